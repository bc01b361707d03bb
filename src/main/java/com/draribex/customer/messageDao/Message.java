/*
 * Holds one pushed message as id, type, title and content. MessageDao refills the package-visible
 * fields directly when it reads rows, and toString renders all four fields as a JSON object
 * string.
 */
package com.draribex.customer.messageDao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息实体（表 MESSAGE）
 */
public class Message {

    private Long id;
    /**
     * Package-private so MessageDao's readEntity can overwrite them without setters; a null value
     * is stored as a NULL column.
     */
    String type;
    String title;
    String content;

    public Message() {
    }

    public Message(Long id, String type, String title, String content) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * @return 消息的JSON对象
     */
    @Override
    public String toString() {
        try {
            // JSONObject.put with a null value removes the key, so null fields are left out of the
            // text instead of written as null.
            return new JSONObject().put("id", id).put("type", type).put("title", title).put("content", content).toString();
        } catch (JSONException e) {
            // Wrapped as unchecked because toString cannot declare a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
