// Plain stand-in for cn.jpush.android.api.TagAliasCallback from the JPush SDK, which is not served
// by any package registry. Only the callback the app implements.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
