/*
 * Receives WeChat SDK callbacks for login authorization and sharing and relays them through
 * EventBus as WxEvent objects. onCreate and onNewIntent hand the launching intent to the IWXAPI,
 * which calls back into onResp. onResp maps the response type to a WxEvent type, posts it on the
 * default bus, and then finishes the activity. Incoming requests in onReq are ignored.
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created from the application instance with signature checking enabled,
        // and is rebuilt each time the activity is created.
        iwxapi = WXAPIFactory.createWXAPI(CraftApplication.getInstance(), Constant.WXAPPID, true);
        if (!iwxapi.handleIntent(getIntent(), this)) {
            return;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent rather than the one that
        // first started the activity.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        /**
         * WxEvent.type:类型 1：登录授权 2：分享
         * WxEvent.errCode:错误码
         * WxEvent.code:登录授权Code
         */
        if (baseResp.getType() == 2) {//分享
            WxEvent wxEvent = new WxEvent(2, baseResp.errCode, "");
            EventBus.getDefault().post(wxEvent);
        } else if (baseResp.getType() == 1) {
            // The cast relies on type-1 responses being SendAuth.Resp; the authorization code
            // rides in WxEvent.code, while share events carry an empty code.
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            WxEvent wxEvent = new WxEvent(1, baseResp.errCode, authResp.code);
            EventBus.getDefault().post(wxEvent);
        }
        // finish runs for every response, including types that post no event.
        finish();
    }
}
