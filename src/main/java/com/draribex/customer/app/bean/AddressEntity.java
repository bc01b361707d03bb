package com.draribex.customer.app.bean;

/**
 * Description 地址添加 删除 切换默认的返回数据
 */

public class    AddressEntity {
    /**
     * message : 这是消息体
     */

    public final String message;

    public AddressEntity(String message) {
        this.message = message;
    }
}
