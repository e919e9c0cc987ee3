/*
 * Holds one lazily created instance that asks JPush to set this device's alias, and records in
 * isOpen whether the last attempt succeeded. setAlias sends the alias with null tags; the result
 * arrives later in mAliasCallback, which sets isOpen true for code 0 and false for any other code.
 * Until that callback runs, isOpen keeps its previous value.
 */
package com.selrovex.craftsmen.jpush;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.apkfuns.logutils.LogUtils;
import com.selrovex.craftsmen.CraftApplication;

import java.util.Set;

public class JpushUtil {
    private static JpushUtil util;
    private boolean isOpen = false;

    /**
     * Created on first call; the second null check inside the class lock stops two threads that
     * both saw null from building two instances.
     */
    public static JpushUtil getInstance() {
        if (util == null) {
            synchronized (JpushUtil.class) {
                if (util == null) {
                    util = new JpushUtil();
                }

            }
        }
        return util;
    }

    public void setAlias(String alias) {
        // An empty alias clears isOpen at once, but the request is still sent and the callback
        // then sets the final value.
        if (TextUtils.isEmpty(alias)) {
            isOpen = false;
        }
        JPushInterface.setAliasAndTags(CraftApplication.getInstance(), alias, null, mAliasCallback);
    }

    public boolean isOpen() {
        return isOpen;
    }

    private TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    isOpen = true;
                    LogUtils.d("Set tag and alias success极光推送别名设置成功");
                    break;
                // Code 6002 is logged separately as a timeout; like every non-zero code, it leaves
                // isOpen false.
                case 6002:
                    isOpen = false;
                    LogUtils.i("Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试");
                    break;
                default:
                    isOpen = false;
                    LogUtils.e("极光推送设置失败，Failed with errorCode = " + code);
                    break;
            }

        }
    };
}
