/*
 * Entity for one chat contact row: a nullable Long id, which stays null until the database assigns
 * one, plus phone, name and portrait.
 */
package com.draribex.customer.messageDao;

/**
 * 聊天对方的信息实体（表 INFO）
 */
public class Info {

    private Long id;
    /**
     * Package-private, so InfoDao can refill these fields directly when it reuses an entity.
     */
    String phone;
    String name;
    String portrait;

    public Info() {
    }

    public Info(String phone, String name, String portrait) {
        this.phone = phone;
        this.name = name;
        this.portrait = portrait;
    }

    public Info(Long id, String phone, String name, String portrait) {
        this(phone, name, portrait);
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }
}
