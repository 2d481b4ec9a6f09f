/*
 * Keeps a RecyclerView row's view together with the data binding inflated for it; the binding is
 * set after construction and read back when the row is filled.
 */
package com.brinotro.walian.base.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of SimpleAdapter with the binding of its layout.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {

    private ViewDataBinding binding;

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
