/*
 * Static business-cooperation page. It shows the activity_business layout with the title bar
 * turned off, and newIntent builds the intent that launches it.
 */
package com.brinotro.walian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinotro.walian.R;
import com.brinotro.walian.base.core.TitleActivity;

/**
 * desc   : 商务合作页
 */
public class BusinessActivity extends TitleActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBarEnabled(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, BusinessActivity.class);
    }
}
