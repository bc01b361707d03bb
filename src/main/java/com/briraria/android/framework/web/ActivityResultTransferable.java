/*
 * Lets a view receive results forwarded from a host's onActivityResult.
 */
package com.briraria.android.framework.web;

import android.content.Intent;

/**
 * 可以接收Activity/Fragment的onActivityResult结果
 */
public interface ActivityResultTransferable {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
