// Plain stand-in for cn.jpush.android.api.JPushInterface from the JPush SDK, which is not served by
// any package registry. Only the members the app calls. There is no push service: the stopped flag
// and the alias and tags last set are kept in this process only, nothing is registered anywhere,
// and so a TagAliasCallback is never told of a result.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Alias, tags and the stopped flag live only in static fields of this process. The contexts and
 * sequence numbers passed in are ignored, whereas the JPush SDK hands the sequence back with each
 * asynchronous alias or tag result.
 */
public class JPushInterface {
    private static boolean pushStopped;
    private static String alias;
    private static Set<String> tags = new HashSet<String>();

    public static synchronized boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static synchronized void stopPush(Context context) {
        pushStopped = true;
    }

    public static synchronized void resumePush(Context context) {
        pushStopped = false;
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags == null ? new HashSet<String>() : new HashSet<String>(newTags);
    }

    public static synchronized void setAliasAndTags(Context context, String newAlias,
                                                    Set<String> newTags, TagAliasCallback callback) {
        alias = newAlias;
        tags = newTags == null ? new HashSet<String>() : new HashSet<String>(newTags);
    }
}
