package com.brinotro.walian.market.holder;

import android.view.View;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.brinotro.market.R;

/**
 * RowHeader ViewHolder has the layout of the cell row header item in TableView
 * 针对排行榜首页，自定义了行头的布局，两个TextView形成上下两行
 */
public class RowHeaderViewHolder extends AbstractViewHolder {

    public final TextView primaryText;
    public final TextView secondaryText;

    /**
     * Binds the two stacked row-header lines; either field is null if the layout lacks its id.
     */
    public RowHeaderViewHolder(View itemView) {
        super(itemView);
        primaryText = itemView.findViewById(R.id.row_header_textview);
        secondaryText = itemView.findViewById(R.id.row_header_textview2);
    }
}
