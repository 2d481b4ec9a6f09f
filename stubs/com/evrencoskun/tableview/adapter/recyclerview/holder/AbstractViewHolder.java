/*
 * Part of a small working replacement for TableView 0.8.5.x (com.evrencoskun.tableview), which is
 * not served: the holder of a cell, row header or column header view.
 */
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    public AbstractViewHolder(View itemView) {
        super(itemView);
    }
}
