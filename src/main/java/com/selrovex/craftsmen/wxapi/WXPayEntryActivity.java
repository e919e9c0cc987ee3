/*
 * Receives WeChat SDK payment results and relays them through EventBus, following the same
 * intent-handling pattern as the login entry activity. A response of type 5 becomes a WxEvent of
 * type 3 carrying the error code and an empty code. Every other response type is dropped, and the
 * activity finishes in all cases.
 */
package com.selrovex.craftsmen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.WxEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application instance and signature check match the login entry activity, so both
        // register under the same app id.
        iwxapi = WXAPIFactory.createWXAPI(CraftApplication.getInstance(), Constant.WXAPPID, true);
        if (!iwxapi.handleIntent(getIntent(), this)) {
            return;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == 5) {//支付
            // Subscribers recognize payment results by WxEvent type 3, not by the SDK's response
            // type 5.
            WxEvent wxEvent = new WxEvent(3, baseResp.errCode, "");
            EventBus.getDefault().post(wxEvent);
        }
        finish();
    }
}
