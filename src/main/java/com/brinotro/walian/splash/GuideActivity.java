/*
 * Shows the first-run guide, a pager of three images with an indicator and an enter button that is
 * visible only on the last page. onCreate stores the four push switch keys, refreshes push tags,
 * builds the layout and calls initIndicator to wire the listeners and load the images. It also
 * requests the channel list and preloads the home model for type-0 channels among the first five
 * returned. Pressing the button saves 'isLearned3' as 'true', which SplashActivity reads to skip
 * this guide, then opens MainActivity and finishes.
 */
package com.brinotro.walian.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zalleza.datamanager.storage.CacheStore;
import com.zalleza.datamanager.storage.KeyValueStore;
import com.zalleza.datamanager.db.table.Channel;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.ChannelsModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.Logger;
import com.zalleza.widget.ImageIndicatorView;
import com.brinotro.walian.R;
import com.brinotro.walian.XCApplication;
import com.brinotro.walian.app.MainActivity;
import com.brinotro.walian.thrid.jpush.JPushManager;

public class GuideActivity extends Activity {

    private ImageIndicatorView indicatorView;
    private Button indicateButton;

    @Override public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, because the platform rejects it
        // once window content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        KeyValueStore store = CacheStore.getInstance();
        store.put("shanxunOn",JPushManager.SHANXUN_ON);
        store.put("shipinOn",JPushManager.SHIPIN_ON);
        store.put("yinpinOn",JPushManager.YINPIN_ON);
        store.put("wenzhangOn",JPushManager.WENZHANG_ON);
        XCApplication.setupJPushTags(this);

        //设置无标题全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_guide);
        Logger.e("imageIndicatorView" + findViewById(R.id.guide_indicate_view));
        indicateButton = (Button) findViewById(R.id.guide_indicate_btn);
        indicatorView = (ImageIndicatorView) findViewById(R.id.guide_indicate_view);

        // initIndicator uses indicateButton and indicatorView at once, so both must be looked up
        // before this call.
        initIndicator();

        ApiManager.getInstance().loadChannels(new ResultCallback<ChannelsModel>() {
            @Override public void onSuccess(ChannelsModel entity, boolean fromCache) {
                Logger.e("========iam channels size=" + entity.result.size());
                // size counts channels visited, not channels preloaded: with types [1,0,0,0,0,0]
                // the first five entries are visited and four home models are requested.
                int size = 0;
                for (Channel home : entity.result) {
                    if (size >= 5) {
                        break;
                    }
                    size++;
                    switch (home.type) {
                        case 0:
                            // The arguments are fixed here (page 1, 20 items, false), and the last
                            // one is null, so nothing in this activity uses the loaded result.
                            ApiManager.getInstance()
                                    .loadHomeModel(home.channelId, 1, 20, false, null);

                            break;
                        case 1:
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    public void initIndicator() {
        Logger.e("imageIndicatorView" + indicatorView);

        //点击了体验按钮
        indicateButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Saved as the string 'true' because SplashActivity reads it back with
                // Boolean.parseBoolean. finish then takes the guide out of the back stack.
                CacheStore.getInstance().save("isLearned3", "true");
                Intent intent = new Intent();
                intent.setClass(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //当前的下标设置监听
        indicatorView.setOnItemChangeListener(
                new ImageIndicatorView.OnItemChangeListener() {
                    @Override public void onItemChange(int currentPosition, int size) {

                        // Positions are zero-based: with three images the button shows only at
                        // position 2 and hides again if the user swipes back.
                        if (currentPosition + 1 != size) {
                            indicateButton.setVisibility(View.GONE);
                        } else {
                            indicateButton.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // The array order is the page order, so adding or removing an image changes which page
        // counts as the last one in the listener above.
        Integer[] ids = new Integer[] {
                R.mipmap.first, R.mipmap.second, R.mipmap.third,
        };

        // The listeners are attached before the pages are built and shown.
        indicatorView.setupLayoutByDrawable(ids);
        indicatorView.setIndicateStyle(1);
        indicatorView.show();
    }
}
