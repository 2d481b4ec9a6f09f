/*
 * Opens the manual screen against the test backend and moves its pager to the second section. It
 * waits until that section's banner holds an image, clicks the first image, and checks that the
 * started activity's url extra is the calculator page under the H5 base URL.
 */
package com.brinotro.walian.mine.activity;

import static com.zalleza.datamanager.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.brinotro.walian.R;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewManualActivityTest {

    @Test
    public void secondSectionsAdOpensItsPageInTheBrowser() throws Exception {
        TestBackend.start();
        NewManualActivity activity = Robolectric.setupActivity(NewManualActivity.class);
        ViewPager pages = activity.findViewById(R.id.manual_viewpager);
        // The second section is selected only once the pager has an adapter to page through.
        await(() -> pages.getAdapter() != null);
        pages.setCurrentItem(1, false);
        View root = activity.getWindow().getDecorView();
        // the second section's page, and its banner's first image once the section has loaded
        await(() -> {
            // Layout is redone on every poll, so the pager's child pages and the banner's inner
            // views exist once the section's data arrives.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            // The pager's second child is taken as the second section's page; the banner's first
            // child holds the image views.
            ViewGroup banner = pages.getChildAt(1).findViewById(R.id.manual_banner_cover);
            return ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0;
        });
        ViewGroup banner = pages.getChildAt(1).findViewById(R.id.manual_banner_cover);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // Waits until a start has been recorded, then reads that intent.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AppConfig.h5BaseUrl + "/tool/calculator.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
