// Stand-in for JPush (cn.jpush.android), not served: answer of setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** code 0: done; any other code: failed. */
    void gotResult(int code, String alias, Set<String> tags);
}
