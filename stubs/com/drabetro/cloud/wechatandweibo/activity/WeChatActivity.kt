// Stand-in for the app's article screen, which would load the article from a server that nothing
// here names: it shows the "contentid" it was opened with.
package com.drabetro.cloud.wechatandweibo.activity

import com.drabetro.cloud.activities.ExtrasActivity

class WeChatActivity : ExtrasActivity()
