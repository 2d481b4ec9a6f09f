/*
 * Registers this device with JPush under the user alias from AppConfig and a tag set built from
 * that alias plus any extra tags given. setTags sends alias and tags together, then sets or
 * deletes the alias on its own and sets the tags once more. Each result is only logged or not
 * checked, and any exception is printed and swallowed.
 */
package com.brinotro.walian.thrid.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalleza.datamanager.AppConfig;
import com.zalleza.utils.Logger;

import java.util.HashSet;
import java.util.Set;

public class JPushManager {
    /**
     * GuideActivity stores each of these four switch keys under a key with the same text.
     */
    public static final String WENZHANG_ON = "wenzhangOn";
    public static final String SHANXUN_ON = "shanxunOn";
    public static final String SHIPIN_ON = "shipinOn";
    public static final String YINPIN_ON = "yinpinOn";

    public static void setTags(Context context,String... tags) {
        try {
            String alias = AppConfig.userAlias;
            Set<String> mSet = buildTagSet();

            // Null varargs and null entries are skipped, and duplicates collapse because the tags
            // are held in a HashSet.
            if ( tags!= null){
                for ( String s : tags){
                    if ( s != null){
                        mSet.add(s);
                    }
                }
            }
            JPushInterface.setAliasAndTags(AppConfig.context, alias, mSet, new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String resultAlias, Set<String> resultTags) {
                    Logger.e("JPUSH :" + responseCode +">>" + resultAlias + ">>" +resultTags);
                }
            });
            // A null or empty alias leads to deleteAlias rather than setting an empty alias.
            if(TextUtils.isEmpty(alias))
            {
                JPushInterface.deleteAlias(context, 99);
            }
            else
            {
                JPushInterface.setAlias(context, 99, alias);
            }

            JPushInterface.setTags(context, 109, mSet);
        }catch ( Exception e){
            e.printStackTrace();
        }

    }



    public static Set<String> buildTagSet(){
        Set<String> mTagSet = new HashSet<String>();
        // The alias is added as a tag even when it is null or empty; a HashSet accepts one null
        // element.
        mTagSet.add(AppConfig.userAlias);
        return mTagSet;
    }
}
