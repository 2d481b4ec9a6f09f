/*
 * Collects texts, colours and listeners through chained setters, then builds the whole dialog
 * content in code when the fragment creates its view. show() adds the fragment to the support
 * fragment manager of the activity captured by the factory. onCreate removes the window title,
 * onCreateView assembles the title, message and buttons, and onStart widens the window. Nothing
 * set here is written to the saved state, which is why onCreate drops any instance the system
 * recreates.
 */
package com.zalleza.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message and up to two buttons (negative on the left, positive on the right), shown
 * as a support DialogFragment. The setters only store their values; the views are built when the
 * fragment is shown.
 */
public class StandardDialog extends DialogFragment {

    private static final String TAG = "StandardDialog";

    /**
     * Set only by create(), which every factory goes through. show() needs it to reach the
     * fragment manager.
     */
    private Activity activity;
    private String title;
    private CharSequence message;
    private String positiveText;
    private DialogInterface.OnClickListener positiveListener;
    /** 0 keeps the default dark text colour. */
    private int positiveColor;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public static StandardDialog create(Activity activity) {
        StandardDialog dialog = new StandardDialog();
        dialog.activity = activity;
        return dialog;
    }

    /**
     * Same as create(activity); with() below is a third name for the same factory.
     */
    public static StandardDialog newInstance(Activity activity) {
        return create(activity);
    }

    public static StandardDialog with(Activity activity) {
        return create(activity);
    }

    public StandardDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public StandardDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public StandardDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        // A colour of 0 selects the default positive text colour in onCreateView.
        return setPositiveButton(text, 0, listener);
    }

    public StandardDialog setPositiveButton(String text, int color, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveColor = color;
        this.positiveListener = listener;
        return this;
    }

    public StandardDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * Shows the dialog in the activity given to the factory, which must be a FragmentActivity.
     * Does nothing while the dialog is already added.
     */
    public void show() {
        // Prevents adding the same fragment twice, for example when show() is called again on a
        // double tap.
        if (isAdded()) {
            return;
        }
        show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window's title area; the title, if any, is drawn as a TextView inside the
        // content instead.
        setStyle(STYLE_NO_TITLE, 0);
        // Texts and listeners are not saved, so a dialog recreated by the system (e.g. after a
        // rotation) would be empty and, if not cancelable, impossible to close. It is dropped.
        if (savedInstanceState != null) {
            // No dialog window is created for the dropped instance. Dismissing with state loss
            // allowed keeps the removal from failing if the activity's state has already been
            // saved.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    /**
     * The content is a view rather than an AlertDialog, so that {@link #isVisible()} is true
     * while the dialog shows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = ScreenUtil.dpToPx(20);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The bottom padding is halved because the buttons carry their own vertical padding.
        layout.setPadding(padding, padding, padding, padding / 2);

        // A null title or message leaves that view out, while an empty string still adds it.
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(Color.parseColor("#232426"));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 0, 0, padding / 2);
            layout.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setTextColor(Color.parseColor("#555658"));
            messageView.setGravity(Gravity.CENTER);
            layout.addView(messageView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding / 2, 0, 0);
        layout.addView(buttons);
        // The negative button is added first, so it sits on the left. Each button has width 0 and
        // weight 1, so two buttons split the row equally and a single button takes all of it.
        if (negativeText != null) {
            addButton(buttons, negativeText, Color.parseColor("#98999B"),
                    DialogInterface.BUTTON_NEGATIVE, negativeListener);
        }
        if (positiveText != null) {
            addButton(buttons, positiveText, positiveColor != 0 ? positiveColor : Color.parseColor("#232426"),
                    DialogInterface.BUTTON_POSITIVE, positiveListener);
        }
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A plain dialog window wraps its content; this gives it 80% of the screen width.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Set after super.onStart(), which shows the dialog. Multiplying before dividing keeps
            // precision: a 1080-pixel screen gives 864.
            window.setLayout(ScreenUtil.getScreenWidth() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A button calls its listener with the dialog and which, then closes the dialog, as an
     * AlertDialog's button does.
     */
    private void addButton(LinearLayout buttons, String text, int color, final int which,
                           final DialogInterface.OnClickListener listener) {
        TextView button = new TextView(buttons.getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int padding = ScreenUtil.dpToPx(12);
        button.setPadding(0, padding, 0, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = getDialog();
                // The listener runs while the dialog is still showing and receives the same which
                // constants that an AlertDialog would pass.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                // Skipped if the listener has already dismissed the dialog or if no dialog exists.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
