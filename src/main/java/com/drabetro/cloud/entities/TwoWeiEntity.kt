package com.drabetro.cloud.entities

/**
 * Every MetaData field is optional, so an empty MetaData() binds an empty card. isExpand is
 * written back by the weibo card on tap.
 */
class TwoWeiEntity {
    /**
     * One wechat account with its latest articles in list, or one weibo post.
     */
    class MetaData(
        var wechatid: String? = null,
        var weiboid: String? = null,
        var name: String? = null,
        var icon: String? = null,
        var time: String? = null,
        var list: List<TwoWeiCommonEntity>? = null,
        var content: String? = null,
        var isExpand: Boolean = false,
        var images: List<TwoWeiCommonEntity>? = null,
        var videourl: String? = null,
        var videothumb: String? = null,
        var contentid: String? = null
    )
}
