/*
 * Reads the raw Alipay payment result map and keeps only its resultStatus entry; a null map leaves
 * the status null.
 */
package cn.md.bs.aliapi;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
