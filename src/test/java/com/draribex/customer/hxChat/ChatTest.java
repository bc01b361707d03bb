/*
 * Exercises the web bridge's EaseChat and getEaseChatList calls against the chat client and the
 * local Info table under Robolectric. EaseChat rejects chatting with the logged-in phone, stores
 * or refreshes the other party's Info row, and starts ChatActivity with the chat extras.
 * getEaseChatList returns the conversations as a JSON array. infoOf reads the Info table by phone,
 * so the tests can see what EaseChat wrote.
 */
package com.draribex.customer.hxChat;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.briraria.android.frameworkbase.utils.MD5Util;
import com.draribex.customer.R;
import com.draribex.customer.TestSupport;
import com.draribex.customer.app.MyApplication;
import com.draribex.customer.backend.BackendStub;
import com.draribex.customer.common.web.MobileFunImpl;
import com.draribex.customer.messageDao.Info;
import com.draribex.customer.messageDao.InfoDao;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.draribex.customer.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpApp();
        mApp = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns null when no row has the phone.
     */
    private Info infoOf(String phone) {
        return MyApplication.getDaoSession(mApp).getInfoDao().queryBuilder()
                .where(InfoDao.Properties.Phone.eq(phone)).unique();
    }

    @Test
    public void easeChatStoresANewMasterOpensTheChatAndSendsTextButNotWithOneself() throws Exception {
        MobileFunImpl bridge = TestSupport.bridge(TestSupport.logIn("13800000401", "secret1"));
        // Using the logged-in phone as the other party gives a toast, and no activity is started.
        bridge.EaseChat("13800000401", "客户", "c.png", "李大师", "li.png");
        assertEquals("同一手机号不能聊天", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mApp).getNextStartedActivity());

        bridge.EaseChat("13900000401", "客户", "c.png", "李大师", "li.png");
        // A party not yet stored is saved with the portrait the page passed in.
        assertEquals("li.png", infoOf("13900000401").getPortrait());
        Intent intent = waitForStarted(ChatActivity.class);
        assertEquals("13900000401", intent.getStringExtra("userId"));
        assertEquals("客户", intent.getStringExtra("customerName"));
        assertEquals(EMMessage.ChatType.Chat, intent.getSerializableExtra("chatType"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("李大师", ((TextView) chat.findViewById(android.R.id.title)).getText().toString());
        TestSupport.type(chat, R.id.etChatContent, "你好，想咨询一下");
        chat.findViewById(R.id.btnChatSend).performClick();
        // The body's toString is "txt:" plus the quoted text, which shows the send went through
        // the chat manager. The message list shows the same text behind the sender prefix.
        assertEquals("txt:\"你好，想咨询一下\"", EMClient.getInstance().chatManager()
                .getConversation("13900000401").getLastMessage().getBody().toString());
        ListView list = (ListView) chat.findViewById(R.id.lvChatMessages);
        assertEquals("我：你好，想咨询一下", list.getAdapter().getItem(0));
    }

    @Test
    public void aKnownMasterIsRefreshedFromTheServer() throws Exception {
        // Registering the user on the server with a nick name and avatar gives EaseChat something
        // newer than the page's values.
        BackendStub.addUser("13900000402", MD5Util.getMd5("master1"), "王大师", "wang.png");
        MobileFunImpl bridge = TestSupport.bridge(TestSupport.logIn("13800000402", "secret1"));
        bridge.EaseChat("13900000402", "客户", "c.png", "旧名字", "old.png");
        waitForStarted(ChatActivity.class);

        // The first call makes this party known locally. The second call's intent and stored row
        // then carry the server's name and portrait instead of the page's.
        bridge.EaseChat("13900000402", "客户", "c.png", "旧名字", "old.png");
        Intent intent = waitForStarted(ChatActivity.class);
        assertEquals("王大师", intent.getStringExtra("masterName"));
        assertEquals("wang.png", intent.getStringExtra("masterPortrait"));
        assertEquals("王大师", infoOf("13900000402").getName());
    }

    @Test
    public void chatListIsNewestFirstWithDefaultsForAMasterWithoutInfo() throws Exception {
        MobileFunImpl bridge = TestSupport.bridge(TestSupport.logIn("13800000403", "secret1"));
        bridge.EaseChat("13900000403", "客户", "c.png", "赵大师", "zhao.png");
        // Opening a chat sends nothing, so the list is still empty.
        assertEquals(0, new JSONArray(bridge.getEaseChatList()).length());
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("早上好", "13900000403"));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("晚上好", "13900000404"));

        // The list is newest first. The later message goes to a phone with no Info row, so it
        // falls back to the phone as name and a default portrait.
        JSONArray list = new JSONArray(bridge.getEaseChatList());
        assertEquals(2, list.length());
        JSONObject newest = list.getJSONObject(0);
        assertEquals("晚上好", newest.getString("body"));
        assertEquals("13900000404", newest.getString("name"));
        assertEquals("http://cdn.example/8ac9da68-ef50-4c5c-8662-83464a485768.png", newest.getString("portrait"));
        JSONObject older = list.getJSONObject(1);
        assertEquals("早上好", older.getString("body"));
        assertEquals("赵大师", older.getString("name"));
        assertEquals("zhao.png", older.getString("portrait"));
        assertEquals("13900000403", older.getString("phone"));
        // Listing writes no Info row for the logged-in user's own phone.
        assertEquals(0, MyApplication.getDaoSession(mApp).getInfoDao().queryBuilder()
                .where(InfoDao.Properties.Phone.eq("13800000403")).count());
    }
}
