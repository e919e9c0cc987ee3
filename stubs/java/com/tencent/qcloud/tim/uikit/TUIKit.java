// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a modified module of Tencent's chat UI kit, not served)
// and the Tencent IM login behind it: init keeps the application context (the app id only matters to
// Tencent's servers); login accepts any non-empty user id and signature (the real service checks the
// signature on Tencent's side) and answers on the main looper, as the SDK does.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {
    private static final String MODULE = "TUIKit";
    // Error codes of the IM SDK: ERR_SDK_NOT_INITIALIZED and ERR_INVALID_PARAMETERS.
    private static final int ERR_SDK_NOT_INITIALIZED = 6013;
    private static final int ERR_INVALID_PARAMETERS = 6017;

    private static Context sAppContext;
    private static String sLoginUser;

    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext();
    }

    public static void login(final String userId, final String userSig, final IUIKitCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (sAppContext == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(MODULE, ERR_SDK_NOT_INITIALIZED, "sdk not init");
                }
            });
            return;
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(MODULE, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                sLoginUser = userId;
                callBack.onSuccess(null);
            }
        });
    }

    /**
     * The user id of the last successful login, or null before one.
     */
    public static String getLoginUser() {
        return sLoginUser;
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
