// Stand-in for the app's account screen, which would load an account's articles from a server that
// nothing here names: it shows the "id", "type" (0 weibo, 1 wechat) and "title" it was opened with.
package com.drabetro.cloud.wechatandweibo.activity

import com.drabetro.cloud.activities.ExtrasActivity

class WeiboPublicIDActivity : ExtrasActivity()
