/*
 * Copies the three entries of a payment result map into fields read by getters. Any key missing
 * from the map, or a null map, leaves the matching field null.
 */
package com.gz.goodneighbor.utils.pay;

import java.util.Map;

/**
 * The result map Alipay's PayTask.payV2 returns. resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map returns early, so all three fields stay null and toString prints "null"
        // inside the braces.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Puts all three fields in one line for logging, in the order status, memo, result.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
