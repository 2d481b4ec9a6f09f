/*
 * Submits feedback as a logged-in user, first without choosing a type and then with one. Without a
 * type, the screen only shows a toast and starts nothing. With the second type tag chosen, it
 * sends the feedback, finishes, and opens the success screen.
 */
package com.brinotro.walian.mine.activity;

import static com.zalleza.datamanager.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brinotro.walian.R;
import com.zalleza.datamanager.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void feedbackWithChosenTypeIsSubmittedAndSuccessScreenOpens() throws Exception {
        TestBackend.login("13800000031");
        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        RecyclerView tags = activity.findViewById(R.id.recycler_text);
        // Waits for the four type tags to be laid out.
        await(() -> tags.getChildCount() == 4);
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("快讯希望能按币种筛选");

        activity.findViewById(R.id.btn_submit).performClick();
        // Runs posted work, so the toast and any screen start have happened before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("请选择意见类型", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Chooses the second tag by clicking its text view.
        tags.getChildAt(1).findViewById(R.id.tv_feedback_context).performClick();
        activity.findViewById(R.id.btn_submit).performClick();
        // The submit reply arrives asynchronously, so finishing is awaited before the started
        // screen is read.
        await(activity::isFinishing);

        assertEquals(FeedbackSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
