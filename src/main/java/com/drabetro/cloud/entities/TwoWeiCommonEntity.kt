/*
 * Holds one article or image item: its id, thumbnail URL and title.
 */
package com.drabetro.cloud.entities

class TwoWeiCommonEntity(var contentid: String? = null, var thumb: String = "", var title: String? = null)
