// Stand-in for the Alipay SDK (com.alipay.sdk.app), not served: there is no Alipay app here, so a
// payment is never made; payV2 answers "6001" (cancelled by the user). Only tests may change the
// answer, through PayTask.setResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The answer of payV2; "6001" (cancelled) unless a test sets another. */
    private static volatile String resultStatus = "6001";
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * Blocking call (run it off the main thread, as the app does). Returns resultStatus, result and
     * memo; result is empty.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        String status = resultStatus;
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("result", "");
        answer.put("memo", "6001".equals(status) ? "用户取消" : "");
        return answer;
    }

    /** TESTS ONLY: sets the resultStatus payV2 answers from now on (e.g. "9000"); null restores "6001". */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? "6001" : status;
    }

    /** TESTS ONLY: the order string given to the last payV2 call (null: none). */
    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }
}
