/*
 * Lets the user turn push reception on or off and choose which of four tag groups to receive. Each
 * sub-switch's state lives in the key-value store as a key whose value is the key's own name, so a
 * non-empty read means on. initSwitches first reads JPush's stopped flag and the stored keys to
 * set the switches, then attaches the listeners. As a result, only user changes (or the master
 * switch's cascade) send new tag sets through JPushManager.setTags. Turning reception off stops
 * push and hides the panel but leaves the stored keys in place.
 */
package com.brinotro.walian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.storage.CacheStore;
import com.zalleza.datamanager.storage.KeyValueStore;
import com.zalleza.utils.Logger;
import com.brinotro.walian.R;
import com.brinotro.walian.XCApplication;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.databinding.ActivityPushManageBinding;
import com.brinotro.walian.thrid.jpush.JPushManager;

public class PushManageActivity extends TitleActivity {

    private ActivityPushManageBinding binding;
    private Context context;
    /**
     * Shared by all the listeners; its four keys are the only record of which tag groups are on
     * between visits.
     */
    KeyValueStore dataStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        suppoerSwipe(false);
        super.onCreate(savedInstanceState);
        context = this;
        binding = (ActivityPushManageBinding) setBindingContentView(R.layout.activity_push_manage);
        dataStore = CacheStore.getInstance();
        initSwitches();
    }

    private void initSwitches() {

        // With reception off, the sub-switches keep their layout defaults and are hidden, even if
        // keys are still stored from an earlier visit.
        if (JPushInterface.isPushStopped(context)) {

            //接收消息开关
            binding.stcReceive.setChecked(false);

            binding.pushPanel.setVisibility(View.GONE);
        } else {

            binding.stcReceive.setChecked(true);
            binding.pushPanel.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty counts null as empty, so a key that was never written reads as
            // off.
            binding.stcSpeedMessage.setChecked(!TextUtils.isEmpty(dataStore.get("shanxunOn", String.class)));
            binding.stcVideo.setChecked(!TextUtils.isEmpty(dataStore.get("shipinOn", String.class)));
            binding.stcAudio.setChecked(!TextUtils.isEmpty(dataStore.get("yinpinOn", String.class)));
            binding.stcArticle.setChecked(!TextUtils.isEmpty(dataStore.get("wenzhangOn", String.class)));
        }

        // Listeners are attached only after the initial setChecked calls above, so restoring state
        // never re-sends tags.
        binding.stcReceive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Logger.log("开启");
                    JPushInterface.resumePush(context);
                    binding.pushPanel.setVisibility(View.VISIBLE);
                    // All four sub-switches are checked in this order. CompoundButton fires
                    // onCheckedChanged only when the state actually changes, so each one that was
                    // off runs its own listener, sends a tag set and stores its key. Ones that
                    // were already on send nothing.
                    binding.stcArticle.setChecked(true);
                    binding.stcSpeedMessage.setChecked(true);
                    binding.stcVideo.setChecked(true);
                    binding.stcAudio.setChecked(true);
                    // Called after the four switches have updated the store.
                    XCApplication.setupJPushTags(PushManageActivity.this);
                } else {
                    Logger.log("关闭");
                    // Stored keys and switch states are kept, so re-enabling later starts from the
                    // same per-group choices before all four are forced on.
                    JPushInterface.stopPush(context);
                    binding.pushPanel.setVisibility(View.GONE);
                }
            }
        });

        binding.stcArticle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When on, this group's tag is passed literally, and each other group contributes
                // its tag only if its key is stored, otherwise null. Example: with only shanxunOn
                // and yinpinOn stored, this sends shanxunOn, null, yinpinOn, wenzhangOn.
                if (isChecked) {
                    Logger.log("开启");
                    //设置多组标签
                    JPushManager.setTags(AppConfig.context,
                            (TextUtils.isEmpty(dataStore.get("shanxunOn", String.class)) ? null : "shanxunOn"),
                            (TextUtils.isEmpty(dataStore.get("shipinOn", String.class)) ? null : "shipinOn"),
                            (TextUtils.isEmpty(dataStore.get("yinpinOn", String.class)) ? null : "yinpinOn"),
                            "wenzhangOn");
                    // The store is written after setTags, so the other-group reads above never see
                    // this switch's own key.
                    dataStore.put("wenzhangOn", "wenzhangOn");
                } else {
                    // When off, the same three lookups run without this group's tag. The key is
                    // then removed, so later tag sets and the next visit treat the group as off.
                    Logger.log("关闭");
                    //设置多组标签
                    JPushManager.setTags(AppConfig.context,
                            (TextUtils.isEmpty(dataStore.get("shanxunOn", String.class)) ? null : "shanxunOn"),
                            (TextUtils.isEmpty(dataStore.get("yinpinOn", String.class)) ? null : "yinpinOn"),
                            (TextUtils.isEmpty(dataStore.get("shipinOn", String.class)) ? null : "shipinOn"));
                    dataStore.remove("wenzhangOn");
                }
            }
        });

        // Same pattern as the article switch, with this group's tag passed first when it is on.
        binding.stcSpeedMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Logger.log("开启");
                    //设置多组标签
                    JPushManager.setTags(AppConfig.context,
                            "shanxunOn",
                            (TextUtils.isEmpty(dataStore.get("wenzhangOn", String.class)) ? null : "wenzhangOn"),
                            (TextUtils.isEmpty(dataStore.get("shipinOn", String.class)) ? null : "shipinOn"),
                            (TextUtils.isEmpty(dataStore.get("yinpinOn", String.class)) ? null : "yinpinOn"));
                    dataStore.put("shanxunOn", "shanxunOn");
                } else {
                    Logger.log("关闭");
                    //设置多组标签
                    JPushManager.setTags(AppConfig.context,
                            (TextUtils.isEmpty(dataStore.get("wenzhangOn", String.class)) ? null : "wenzhangOn"),
                            (TextUtils.isEmpty(dataStore.get("yinpinOn", String.class)) ? null : "yinpinOn"),
                            (TextUtils.isEmpty(dataStore.get("shipinOn", String.class)) ? null : "shipinOn"));
                    dataStore.remove("shanxunOn");
                }
            }
        });

        // Same pattern again; only the order of the other groups' arguments differs between
        // listeners.
        binding.stcVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Logger.log("开启");
                    //设置多组标签
                    JPushManager.setTags(AppConfig.context,
                            "shipinOn",
                            (TextUtils.isEmpty(dataStore.get("wenzhangOn", String.class)) ? null : "wenzhangOn"),
                            (TextUtils.isEmpty(dataStore.get("yinpinOn", String.class)) ? null : "yinpinOn"),
                            (TextUtils.isEmpty(dataStore.get("shanxunOn", String.class)) ? null : "shanxunOn"));
                    dataStore.put("shipinOn", "shipinOn");
                } else {
                    Logger.log("关闭");
                    //设置多组标签
                    JPushManager.setTags(AppConfig.context,
                            (TextUtils.isEmpty(dataStore.get("wenzhangOn", String.class)) ? null : "wenzhangOn"),
                            (TextUtils.isEmpty(dataStore.get("yinpinOn", String.class)) ? null : "yinpinOn"),
                            (TextUtils.isEmpty(dataStore.get("shanxunOn", String.class)) ? null : "shanxunOn"));
                    dataStore.remove("shipinOn");
                }
            }
        });

        // Last of the four; identical apart from its own key.
        binding.stcAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Logger.log("开启");
                    //设置多组标签
                    JPushManager.setTags(AppConfig.context,
                            "yinpinOn",
                            (TextUtils.isEmpty(dataStore.get("wenzhangOn", String.class)) ? null : "wenzhangOn"),
                            (TextUtils.isEmpty(dataStore.get("shipinOn", String.class)) ? null : "shipinOn"),
                            (TextUtils.isEmpty(dataStore.get("shanxunOn", String.class)) ? null : "shanxunOn"));
                    dataStore.put("yinpinOn", "yinpinOn");
                } else {
                    Logger.log("关闭");
                    //设置多组标签

                    JPushManager.setTags(AppConfig.context,
                            (TextUtils.isEmpty(dataStore.get("wenzhangOn", String.class)) ? null : "wenzhangOn"),
                            (TextUtils.isEmpty(dataStore.get("shipinOn", String.class)) ? null : "shipinOn"),
                            (TextUtils.isEmpty(dataStore.get("shanxunOn", String.class)) ? null : "shanxunOn"));
                    dataStore.remove("yinpinOn");
                }
            }
        });
    }

    /**
     * Used by SettingActivity to open this screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PushManageActivity.class);
    }
}
