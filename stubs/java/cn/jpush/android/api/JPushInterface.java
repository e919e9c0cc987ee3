// Stand-in for JPush (cn.jpush.android), not served: a plain push-alias service that keeps the alias
// the app sets (JPushInterface.getAlias, for tests).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Set;

/**
 * setAliasAndTags keeps a non-empty alias and answers 0; an empty alias is refused with
 * {@link #ERROR_INVALID_ALIAS} and the kept alias stays as it was. The answer comes on the main
 * thread, after the call returns.
 */
public class JPushInterface {

    /** Code this stand-in answers for an empty alias. */
    public static final int ERROR_INVALID_ALIAS = 6003;

    private static volatile String alias;

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        final int code;
        if (TextUtils.isEmpty(alias)) {
            code = ERROR_INVALID_ALIAS;
        } else {
            JPushInterface.alias = alias;
            code = 0;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, alias, tags);
                }
            });
        }
    }

    /** The alias last set successfully (null: none). For tests. */
    public static String getAlias() {
        return alias;
    }
}
