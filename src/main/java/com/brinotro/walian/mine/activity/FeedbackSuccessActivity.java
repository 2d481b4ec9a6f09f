/*
 * Confirmation screen shown after feedback is sent: its back control is hidden, and any view click
 * that reaches onViewClick closes it after the base handling.
 */
package com.brinotro.walian.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.brinotro.walian.R;
import com.brinotro.walian.base.core.TitleActivity;

public class FeedbackSuccessActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_success);
        setBackVisible(false);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        finish();
    }
}
