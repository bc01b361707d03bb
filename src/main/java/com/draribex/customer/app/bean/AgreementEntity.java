/*
 * Plain Serializable holder for the registration agreement: an id, creation and update times and
 * the agreement text. The field names match the snake_case keys in the sample above, and values
 * are filled through setters and read through getters.
 */
package com.draribex.customer.app.bean;

import java.io.Serializable;

/**
 * Description 注册协议的数据
 */

public class AgreementEntity implements Serializable {


    /**
     * id : 1
     * create_time : 1469012434
     * update_time : 0
     * content : 协议
     */

    private int id;
    private long create_time;
    private long update_time;
    private String content;

    public void setId(int id) {
        this.id = id;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getContent() {
        return content;
    }
}
