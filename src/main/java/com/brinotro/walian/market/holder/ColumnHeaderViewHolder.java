/*
 * Holds one column header cell of a TableView table. The constructor finds the text view once, and
 * setColumnHeader writes the header's data into it.
 */
package com.brinotro.walian.market.holder;

import android.view.View;
import android.widget.TextView;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.brinotro.market.R;
import com.brinotro.walian.market.model.ColumnHeader;

/**
 * ColumnHeader ViewHolder has the layout of the column header item in the index table
 * 行情页市场表的表头，只显示列名
 */
public class ColumnHeaderViewHolder extends AbstractViewHolder {

    public final TextView headerText;
    public final ITableView tableView;

    public ColumnHeaderViewHolder(View itemView, ITableView tableView) {
        super(itemView);
        this.tableView = tableView;
        headerText = itemView.findViewById(R.id.column_header_textView);
    }

    public void setColumnHeader(ColumnHeader columnHeader) {
        // String.valueOf turns whatever getData returns into the text that is shown.
        headerText.setText(String.valueOf(columnHeader.getData()));
    }
}
