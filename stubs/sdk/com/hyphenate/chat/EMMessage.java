// Stand-in for the Hyphenate chat SDK: a chat message (text only here).
package com.hyphenate.chat;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    private String mFrom;
    private final String mTo;
    private long mMsgTime;
    private final EMMessageBody mBody;

    private EMMessage(String to, EMMessageBody body) {
        mTo = to;
        mBody = body;
    }

    /**
     * Unlike Hyphenate's SDK, the sender and time stay null and 0 until they are set.
     */
    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        return new EMMessage(toChatUsername, new EMTextMessageBody(content));
    }

    void setFrom(String from) {
        mFrom = from;
    }

    void setMsgTime(long time) {
        mMsgTime = time;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getTo() {
        return mTo;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public EMMessageBody getBody() {
        return mBody;
    }
}
