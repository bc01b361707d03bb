/*
 * Holds the order string returned by the server and exposes it read-only.
 */
package com.draribex.customer.common.pay;

/**
 * 服务器返回的支付宝订单信息
 */
public class AliPayInfo {

    private String orderString;

    public String getOrderString() {
        return orderString;
    }
}
