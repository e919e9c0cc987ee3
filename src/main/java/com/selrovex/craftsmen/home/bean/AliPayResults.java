/*
 * Picks resultStatus and result out of the raw map by key. Either stays null when the map is null
 * or lacks that key.
 */
package com.selrovex.craftsmen.home.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果（PayTask.payV2的返回）：resultStatus 9000成功，6001取消；result为同步返回的信息
 */
public class AliPayResults {
    private String resultStatus;
    private String result;

    public AliPayResults(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Every key is visited, and keys other than the two named ones are ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
