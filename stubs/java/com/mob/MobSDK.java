// Stand-in for MobSDK (com.mob), not served: keeps the user's answer to the privacy policy.
package com.mob;

public class MobSDK {

    private static volatile Boolean policyGrantResult;

    /** Records whether the user accepted the privacy policy; callback (may be null) is told at once. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGrantResult = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    /** What the app last reported (null: nothing yet). For tests. */
    public static Boolean getPolicyGrantResult() {
        return policyGrantResult;
    }
}
