// Stand-in for the share kit: result callback of a share.
package com.cncn.youmengsharelib;

import android.app.Activity;

public interface ShareListener {
    void onShareSuccess(Activity shareActivity, SharePlatform platform);

    void onShareFailed(Activity shareActivity, SharePlatform platform);

    void onShareCancel(Activity shareActivity, SharePlatform platform);
}
