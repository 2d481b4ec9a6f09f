/*
 * Inflates the splash layout into a bare AppCompatActivity under the app theme. It checks that the
 * plain button comes out as an AppCompatButton and that the animation view is clickable.
 */
package com.brinotro.walian;

import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void inflatesProjectLayoutUnderAppTheme() {
        // AppCompatActivity refuses a theme that is not an AppCompat one.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.setContentView(R.layout.activity_splash);
        assertTrue(activity.findViewById(R.id.ok) instanceof AppCompatButton);
        assertTrue(activity.findViewById(R.id.animview).isClickable());
    }
}
