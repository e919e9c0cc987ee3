/*
 * Turns each Novate response body into a String, decoded with the platform default charset, and
 * hands it to the simpler onNext that omits the Call.
 */
package com.selrovex.craftsmen.common.other;

import com.tamic.novate.callback.ResponseCallback;

import okhttp3.Call;
import okhttp3.ResponseBody;

public abstract class RxStringCallback extends ResponseCallback<String, ResponseBody> {

    public abstract void onNext(Object tag, String value);

    @Override
    public String onHandleResponse(ResponseBody responseBody) throws Exception {
        return new String(responseBody.bytes());
    }

    @Override
    public void onNext(Object tag, Call call, String response) {
        onNext(tag, response);
    }
}
