/*
 * Turns each JPush custom-message broadcast into a Message row. It reads the type from the JSON
 * extras, takes the title and the message body from the intent extras, and inserts the row through
 * the shared message DAO. Broadcasts with any other action are ignored.
 */
package com.draribex.customer.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.draribex.customer.common.web.MobileFunImpl;
import com.draribex.customer.messageDao.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收JPush自定义消息，存入消息表
 */
public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = JPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        String type = "";
        try {
            // Missing extras default to "{}", so type becomes an empty string. optString also
            // returns empty when the key is absent, and malformed JSON leaves type empty after
            // logging the error.
            type = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, "{}")).optString("type");
        } catch (JSONException e) {
            Log.e(TAG, "extras不是JSON: " + e.getMessage());
        }
        Message message = new Message(null, type, bundle.getString(JPushInterface.EXTRA_TITLE),
                bundle.getString(JPushInterface.EXTRA_MESSAGE));
        MobileFunImpl.getMessageDao().insert(message);
    }
}
