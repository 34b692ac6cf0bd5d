/*
 * Empty subclass of WXCallbackActivity; every behavior is inherited.
 */
package com.garvanex.activity.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity :WXCallbackActivity(){
    // 微信分享回调由WXCallbackActivity处理
}
