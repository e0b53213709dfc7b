package com.drabetro.cloud.entities

/**
 * 1 turns a source on, 0 turns it off.
 */
class TwoWeiConfigEntity(var showwb: Int = 0, var showwx: Int = 0)
