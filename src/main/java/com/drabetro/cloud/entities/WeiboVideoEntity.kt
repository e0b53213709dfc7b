/*
 * Parsed video reply: msg gives the status and url the playable address.
 */
package com.drabetro.cloud.entities

class WeiboVideoEntity(var msg: String? = null, var url: String? = null)
