// Stand-in for Umeng share UMShareAPI: result relay for share screens; no share is ever in flight here, written from this app's calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Nothing to relay: ShareAction never starts another app, so no result belongs to a share. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
