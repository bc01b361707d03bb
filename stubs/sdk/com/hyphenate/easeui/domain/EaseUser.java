// Stand-in for the Hyphenate EaseUI kit: a contact, known by its user name.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String mUsername;

    public EaseUser(String username) {
        mUsername = username;
    }

    public String getUsername() {
        return mUsername;
    }
}
