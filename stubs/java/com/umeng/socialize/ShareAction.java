// Stand-in for the Umeng share SDK (not served by any registry): the share builder. share() opens
// nothing; it records this action (activity, platform, media) in ShareAction.last for tests to read.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** The last action whose share() was called, or null. */
    public static volatile ShareAction last;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public void share() {
        last = this;
    }

    public Activity getActivity() {
        return activity;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }
}
