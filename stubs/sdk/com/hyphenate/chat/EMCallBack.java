// Stand-in for the Hyphenate chat SDK: result callback of asynchronous calls (login).
package com.hyphenate.chat;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
