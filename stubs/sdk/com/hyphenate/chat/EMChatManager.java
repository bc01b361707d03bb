// Stand-in for the Hyphenate chat SDK: chat manager keeping conversations in memory, per logged-in user.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final EMClient mClient;
    // 当前用户 -> (对方用户 -> 会话)
    private final Map<String, Map<String, EMConversation>> mStore = new HashMap<String, Map<String, EMConversation>>();
    private long mLastTime;

    EMChatManager(EMClient client) {
        mClient = client;
    }

    private synchronized Map<String, EMConversation> userMap(String user, boolean create) {
        Map<String, EMConversation> map = mStore.get(user);
        if (map == null && create) {
            map = new LinkedHashMap<String, EMConversation>();
            mStore.put(user, map);
        }
        return map;
    }

    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> map = userMap(mClient.getCurrentUser(), false);
        return map != null ? map : Collections.<String, EMConversation>emptyMap();
    }

    public EMConversation getConversation(String username) {
        Map<String, EMConversation> map = userMap(mClient.getCurrentUser(), false);
        if (map == null) {
            return null;
        }
        synchronized (map) {
            return map.get(username);
        }
    }

    /**
     * Nothing reaches the recipient: the message is only filed under the current user's
     * conversation, whereas Hyphenate sends it through its server.
     */
    public void sendMessage(EMMessage msg) {
        String user = mClient.getCurrentUser();
        long time = System.currentTimeMillis();
        synchronized (this) {
            // 时间严格递增
            if (time <= mLastTime) {
                time = mLastTime + 1;
            }
            mLastTime = time;
        }
        msg.setFrom(user);
        msg.setMsgTime(time);
        Map<String, EMConversation> map = userMap(user, true);
        EMConversation conversation;
        synchronized (map) {
            conversation = map.get(msg.getTo());
            if (conversation == null) {
                conversation = new EMConversation(user, msg.getTo());
                map.put(msg.getTo(), conversation);
            }
        }
        conversation.append(msg);
    }
}
