/*
 * Plays WeChat's side of an authorisation for seeded user 11, whose shop has no WeChat bound.
 * weChatAuthAnswer builds the intent WXEntryActivity receives, and each answer is launched while
 * the binding screen stays open. The first code belongs to an account bound elsewhere and is
 * refused; the second binds. The test then checks the screen, the toast, the openid stored on the
 * stub server and the shared PersonalInfoManager profile.
 */
package com.selrovex.craftsmen.merchant;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.ui.BindWechatActivity;
import com.selrovex.craftsmen.common.manager.PersonalInfoManager;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

public class BindWechatTest extends MerchantTestBase {

    /** WeChat's answer to the auth request, as WeChat hands it to the app's WXEntryActivity. */
    private static Intent weChatAuthAnswer(String code) {
        // errCode 0 marks the answer as a success; the Resp fields are written into the bundle
        // first, and the message fields are added to it afterwards.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "shouyiren";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + Constant.WXAPPID;
        int sdkVersion = 638058496;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is computed from the same content, version and package values put in the
        // extras above, so changing any of them means passing the new value here as well.
        extras.putByteArray("_mmessage_checksum",
                com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName())
                .putExtras(extras);
    }

    /** J56: a shop without WeChat binds the account WeChat authorises; one bound elsewhere is refused. */
    @Test
    public void j56_bindShopWeChat() {
        // Signing in as user 11 replaces the merchant token set in setUpMerchant, so the mine tab
        // loads user 11's profile.
        signIn("11");
        BindWechatActivity activity = openFromMine(R.id.payment_setting_ll);
        waitFor(() -> activity.findViewById(R.id.already_bind_tv).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.already_bind_tv).getVisibility());
        assertEquals(0, PersonalInfoManager.getInstance().getPersonalInfoBean().getIs_shop_bind_wx());

        // no WeChat on this device: the request is not sent
        click(activity, R.id.bind_wechat_tv);
        assertEquals(activity.getString(R.string.toast_wechat_no), lastToast());

        // The answer activity is launched on its own; the binding screen opened earlier is the one
        // whose views are then checked.
        launch(weChatAuthAnswer("wx-code-lixiang"));
        waitFor(() -> "该微信已绑定其他账号".equals(lastToast()));
        // The refused bind leaves user 11's openid empty on the server.
        assertEquals("", State.str(state.user("11"), "openid"));

        launch(weChatAuthAnswer("wx-code-chen"));
        waitFor(() -> activity.findViewById(R.id.already_bind_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.bind_wechat_tv).getVisibility());
        assertEquals("绑定成功", lastToast());
        // The server stores "wx_" followed by the auth code it received: code "wx-code-chen" gives
        // "wx_wx-code-chen".
        assertEquals("wx_wx-code-chen", State.str(state.user("11"), "openid"));
        assertEquals(1, PersonalInfoManager.getInstance().getPersonalInfoBean().getIs_shop_bind_wx());
    }
}
