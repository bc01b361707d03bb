// Stand-in for the Hyphenate chat SDK: client singleton (login state + chat manager), all in memory.
package com.hyphenate.chat;

public class EMClient {
    private static final EMClient sInstance = new EMClient();

    private final EMChatManager mChatManager = new EMChatManager(this);
    private volatile String mCurrentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return sInstance;
    }

    /**
     * Accepts any non-empty name and password at once; Hyphenate checks them with its server.
     */
    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
            callback.onError(101, "用户名或密码不能为空");
            return;
        }
        mCurrentUser = userName;
        callback.onSuccess();
    }

    /** 退出登录；会话按用户保留（如同本地库） */
    public void logout(boolean unbindToken) {
        mCurrentUser = null;
    }

    public String getCurrentUser() {
        return mCurrentUser;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }
}
