/*
 * Holds one user's profile as a plain mutable bean: each setter stores its value as given and each
 * getter returns it unchanged, with no checks or conversion. The user id, phone and both monthly
 * money amounts are typed Object, so they keep whatever value the filling code passes in, while
 * the nickname and avatar are strings and the two codes are ints.
 */
package com.draribex.customer.app.bean;

public class GetUserInfo {

    /**
     * user_id : 1
     * nick_name : string
     * avatar : string
     * phone : string
     * status : 0  0管理员 1普通用户 2商家
     * state : 0启用 1禁用
     * last_month_money : number // 上月本平台交易量
     * this_month_money : number // 本月本平台交易量
     */

    private Object user_id;
    private String nick_name;
    private String avatar;
    /**
     * Phone is an Object rather than a String, so callers must check its runtime type before using
     * it as text.
     */
    private Object phone;
    /**
     * An unset int stays 0, which the listed codes read as administrator for status and enabled
     * for state.
     */
    private int status;
    private int state;
    private Object last_month_money;
    private Object this_month_money;

    public void setUser_id(Object user_id) {
        this.user_id = user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLast_month_money(Object last_month_money) {
        this.last_month_money = last_month_money;
    }

    public void setThis_month_money(Object this_month_money) {
        this.this_month_money = this_month_money;
    }

    public Object getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public Object getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    public Object getLast_month_money() {
        return last_month_money;
    }

    public Object getThis_month_money() {
        return this_month_money;
    }

    @Override
    public String toString() {
        // Nickname and avatar are wrapped in single quotes; the Object fields print through their
        // own toString, or as null.
        return "GetUserInfo{" +
                "user_id=" + user_id +
                ", nick_name='" + nick_name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phone=" + phone +
                ", status=" + status +
                ", state=" + state +
                ", last_month_money=" + last_month_money +
                ", this_month_money=" + this_month_money +
                '}';
    }
}
