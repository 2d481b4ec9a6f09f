// Plain stand-in for com.umeng.socialize.Config from the umeng share SDK, which is not served by
// any package registry. Only the member the app sets.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
