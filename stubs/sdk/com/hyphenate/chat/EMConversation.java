// Stand-in for the Hyphenate chat SDK: one conversation (own user with another user), in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String mOwner;
    private final String mOther;
    private final List<EMMessage> mMessages = new ArrayList<EMMessage>();

    EMConversation(String owner, String other) {
        mOwner = owner;
        mOther = other;
    }

    synchronized void append(EMMessage msg) {
        mMessages.add(msg);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(mMessages);
    }

    public synchronized EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    /** 假的本地目录，最后两段为 自己/对方 */
    public String getMessageAttachmentPath() {
        return "/data/hyphenate/" + mOwner + "/" + mOther;
    }
}
