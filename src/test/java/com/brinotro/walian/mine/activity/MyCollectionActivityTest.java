package com.brinotro.walian.mine.activity;

import static com.zalleza.datamanager.TestBackend.await;
import static com.zalleza.datamanager.TestBackend.into;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brinotro.walian.R;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.CollectResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsWhatWasCollectedOnEachTab() throws Exception {
        TestBackend.login("13800000051");
        List<CollectResult> results = new ArrayList<>();
        ApiManager.getInstance().collect(1, "1002", into(results, new ArrayList<String>()));
        ApiManager.getInstance().collect(2, "2003", into(results, new ArrayList<String>()));
        ApiManager.getInstance().collect(5, "3002", into(results, new ArrayList<String>()));
        await(() -> results.size() == 3);

        MyCollectionActivity activity = Robolectric.setupActivity(MyCollectionActivity.class);
        ViewPager pager = activity.findViewById(R.id.collection_viewpager);
        String[] titles = {"以太坊升级进入测试网阶段", "走进北欧水电矿场", "周末聊链：稳定币的前世今生"};
        for (int page = 0; page < titles.length; page++) {
            pager.setCurrentItem(page, false);
            String title = titles[page];
            await(() -> shows(activity, title));
        }
    }

    private static boolean shows(MyCollectionActivity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                return true;
            }
        }
        return false;
    }
}
