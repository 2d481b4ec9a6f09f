/*
 * Adds AudioBottomViewFragment to the base_content container of BaseMusicplayActivity. It is then
 * replaced by an empty Fragment on the back stack, and the back stack is popped. The same instance
 * must be back in the container and resumed.
 */
package com.brinotro.news.fragment;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brinotro.media.BaseMusicplayActivity;
import com.zalleza.datamanager.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AudioBottomViewFragmentTest {

    @Test
    public void barComesBackWithItsViewFromTheBackStack() throws Exception {
        TestBackend.start();
        // The media service is served before the host activity is built.
        TestBackend.serveMediaService();
        BaseMusicplayActivity host = Robolectric.buildActivity(BaseMusicplayActivity.class).setup().get();
        // Runs the work the host queued during setup.
        ShadowLooper.idleMainLooper();
        FragmentManager fragments = host.getSupportFragmentManager();
        AudioBottomViewFragment bar = new AudioBottomViewFragment();
        fragments.beginTransaction().add(com.brinotro.walian.base.R.id.base_content, bar).commitNow();

        fragments.beginTransaction().replace(com.brinotro.walian.base.R.id.base_content, new Fragment())
                .addToBackStack(null).commit();
        // commit is asynchronous, so the replace is run now, before the pop.
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        assertSame(bar, fragments.findFragmentById(com.brinotro.walian.base.R.id.base_content));
        // Resumed after the pop: the fragment got its view back and went through its lifecycle
        // again.
        assertTrue(bar.isResumed());
    }
}
