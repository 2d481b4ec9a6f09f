/*
 * Holds the text, container and image views of one table cell, each looked up once from the
 * inflated item view, so the adapter can bind cell data without repeated lookups.
 */
package com.brinotro.walian.market.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.brinotro.market.R;

/**
 * Cell ViewHolder has the layout of the cell item in TableView
 */
public class CellViewHolder extends AbstractViewHolder {
    public final TextView dataText;
    public final LinearLayout container;
    public final ImageView image;

    public CellViewHolder(View itemView) {
        super(itemView);
        // The IDs must exist in the cell layout; if one is missing, that field is null.
        dataText = itemView.findViewById(R.id.cell_data);
        container = itemView.findViewById(R.id.cell_container);
        image = itemView.findViewById(R.id.image);
    }
}
