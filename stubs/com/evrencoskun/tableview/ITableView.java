/*
 * Part of a small working replacement for TableView 0.8.5.x (com.evrencoskun.tableview), which is
 * not served: what holders and menus may ask of the table.
 */
package com.evrencoskun.tableview;

import android.support.v7.widget.RecyclerView;

import com.evrencoskun.tableview.sort.SortState;

public interface ITableView {

    RecyclerView getColumnHeaderRecyclerView();

    SortState getSortingStatus(int column);

    void sortColumn(int column, SortState sortState);

    void remeasureColumnWidth(int column);
}
