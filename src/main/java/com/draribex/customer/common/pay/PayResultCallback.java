/*
 * Two-outcome listener that payment handlers and receivers notify when a payment ends.
 */
package com.draribex.customer.common.pay;

public interface PayResultCallback {
    void onSuccess();//支付成功

    void onFail();//支付失败
}
