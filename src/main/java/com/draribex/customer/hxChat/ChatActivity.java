/*
 * Shows a plain-text, one-to-one conversation with the user whose ID arrives in the intent.
 * onCreate reads that ID and a display name, wires the send button and fills the list. Sending
 * passes the text to the chat manager, clears the input and rebuilds the list from the stored
 * conversation. Each refresh clears the list and reloads every message, labelling the peer's
 * messages with the display name and all others with 我.
 */
package com.draribex.customer.hxChat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.draribex.customer.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.ParamKey;

/**
 * 和一个用户的单聊界面
 */
public class ChatActivity extends BaseActivity {

    private String mUserId;
    private String mMasterName;
    private ArrayAdapter<String> mAdapter;
    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key "userId" must match what the caller puts into the intent. The peer ID both
        // addresses outgoing messages and looks up the conversation.
        mUserId = getIntent().getStringExtra("userId");
        mMasterName = getIntent().getStringExtra(ParamKey.MASTERNAME);
        setTitle(mMasterName);
        getCustomToolbar().enableBackButton();

        // Holds one display line per message; every refresh rebuilds it from scratch.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lvChatMessages)).setAdapter(mAdapter);
        mEtContent = (EditText) findViewById(R.id.etChatContent);
        findViewById(R.id.btnChatSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        refreshMessages();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_chat, null);
    }

    private void sendText() {
        String text = mEtContent.getText().toString().trim();
        // Input that is empty after trimming sends nothing and leaves the text field untouched.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // No callback is attached, and the list is refreshed at once from the local conversation.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, mUserId));
        mEtContent.setText("");
        refreshMessages();
    }

    private void refreshMessages() {
        mAdapter.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mUserId);
        // getConversation returns null when there is no conversation with this peer, so the list
        // stays empty.
        if (conversation == null) {
            return;
        }
        for (EMMessage message : conversation.getAllMessages()) {
            // A message whose sender equals the peer ID shows the peer's name; every other message
            // is treated as the user's own.
            String from = mUserId.equals(message.getFrom()) ? mMasterName : "我";
            // Every body is cast to a text body, so the conversation is expected to hold text
            // messages only.
            mAdapter.add(from + "：" + ((EMTextMessageBody) message.getBody()).getMessage());
        }
    }
}
