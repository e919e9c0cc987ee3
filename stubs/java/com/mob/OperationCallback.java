// Stand-in for MobSDK (com.mob), not served: completion callback of a MobSDK operation.
package com.mob;

public abstract class OperationCallback<T> {

    public void onComplete(T data) {
    }
}
