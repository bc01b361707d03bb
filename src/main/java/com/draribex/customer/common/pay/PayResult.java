/*
 * Pulls resultStatus and result out of a raw payment result string shaped like key={value};…, and
 * leaves both fields null when the input is null.
 */
package com.draribex.customer.common.pay;

/**
 * 解析支付宝的支付结果：resultStatus={..};memo={..};result={..}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = content.indexOf("};", start);
        // A value runs up to the next "};". The last field has no trailing semicolon, so its value
        // ends at the final '}'. Example: for "resultStatus={9000};memo={};result={ok}",
        // resultStatus is 9000 and result is ok.
        return content.substring(start, end < 0 ? content.lastIndexOf('}') : end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
