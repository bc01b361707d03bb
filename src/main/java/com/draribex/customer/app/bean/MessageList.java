/*
 * Holds one conversation summary and builds its JSON object text by hand for the web page.
 */
package com.draribex.customer.app.bean;

import org.json.JSONObject;

/**
 * 会话列表中的一项，传给web
 */
public class MessageList {

    /** 最后一条消息，已经带引号的JSON字符串 */
    private String body;
    private String portrait;
    private String name;
    private String phone;

    public void setBody(String body) {
        this.body = body;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        // body goes in unquoted because it already holds JSON text, and a null body becomes JSON
        // null. The other fields pass through JSONObject.quote, which escapes quotes and turns
        // null into "".
        return "{\"body\":" + body + ",\"portrait\":" + JSONObject.quote(portrait)
                + ",\"name\":" + JSONObject.quote(name) + ",\"phone\":" + JSONObject.quote(phone) + "}";
    }
}
