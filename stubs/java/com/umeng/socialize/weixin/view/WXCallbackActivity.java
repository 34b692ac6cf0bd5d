// Stand-in for the Umeng share SDK (not served by any registry): the WeChat callback screen the
// app's WXEntryActivity extends; an empty activity, since the stand-in shares nothing.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
