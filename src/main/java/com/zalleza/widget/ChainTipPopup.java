/*
 * Builds a scrollable dialog with no title bar, entirely in code: a white vertical LinearLayout of
 * TextViews inside a ScrollView, set as the Dialog's content. The constructor does all the
 * building, so show only has to display the existing dialog. The close label's click handler
 * dismisses it.
 */
package com.zalleza.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * A dialog explaining the chain index: a title, a description, then one row per map with its
 * "title" and "value" entries. A tap outside or on "知道了" closes it.
 */
public class ChainTipPopup {

    /**
     * Assigned at the end of the constructor. The close handler reads it only when tapped, and by
     * then it is set.
     */
    private final Dialog dialog;

    public ChainTipPopup(Activity activity, List<Map<String, Object>> rows, String title, String desc) {
        // One 16 dp unit sets the outer padding. Row titles get half of it above them, and the
        // close label gets all of it.
        int padding = ScreenUtil.dpToPx(16);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = addText(content, title, 17, true);
            titleView.setGravity(Gravity.CENTER);
        }
        if (!TextUtils.isEmpty(desc)) {
            addText(content, desc, 14, false);
        }
        // A null list shows only the title, the description and the close label. A row missing
        // "title" or "value" shows an empty line, through valueOf.
        if (rows != null) {
            for (Map<String, Object> row : rows) {
                TextView rowTitle = addText(content, valueOf(row.get("title")), 15, true);
                rowTitle.setPadding(0, padding / 2, 0, 0);
                addText(content, valueOf(row.get("value")), 14, false);
            }
        }

        TextView closeView = addText(content, "知道了", 15, false);
        closeView.setTextColor(Color.parseColor("#4d87ea"));
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(0, padding, 0, 0);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(content);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A MATCH_PARENT width lets the content span the dialog window, while the height wraps the
        // ScrollView.
        dialog.setContentView(scrollView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        // Calling show again while the dialog is open does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private static TextView addText(LinearLayout parent, String text, int sizeSp, boolean bold) {
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        // The one-argument setTextSize takes scaled pixels, so these sizes follow the user's font
        // scale.
        textView.setTextSize(sizeSp);
        textView.setTextColor(Color.parseColor("#232426"));
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        parent.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
