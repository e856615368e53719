// Stand-in for ShareSDK (not served): the base of the app's WeChat callback screen. Messages from WeChat
// would arrive through the two hooks; none come here.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
