/*
 * Wraps a platform Toast whose view is inflated from a custom layout, with the given text set on
 * that layout's text view. create is a static shortcut for the constructor, and show and
 * setGravity pass straight through to the wrapped Toast.
 */
package com.brinotro.walian.mine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotro.walian.R;

/**
 * 通用的自定义布局Toast
 */

public class CustomToast {
    private Toast toast;

    public CustomToast( Context context , CharSequence text, int duration) {
        // Inflated with a null parent, because the Toast itself hosts the view.
        View view = LayoutInflater.from(context).inflate(R.layout.eplay_toast, null);
        TextView textView = (TextView)view.findViewById(R.id.textView1);
        textView.setText(text);
        // A Toast built with new has no content of its own, so the setView call below is what
        // gives it the inflated layout.
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
    }
    public static CustomToast create( Context context ,CharSequence text, int duration){
        return new CustomToast(context,text,duration);
    }
    public void show(){
        if ( toast != null ){
            toast.show();
        }
    }
    public void setGravity(int gravity, int xOffset, int yOffset){
        if ( toast != null ){
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }
}
