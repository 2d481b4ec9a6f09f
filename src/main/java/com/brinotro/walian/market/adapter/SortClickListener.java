/*
 * Turns header clicks into sort calls on one TableView. Each click reads the column's current
 * SortState from the table and asks it to sort the other way, so the table keeps the sort state
 * and this listener holds none of its own. The context is taken from the table at construction for
 * the lazily created toast.
 */
package com.brinotro.walian.market.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.listener.ITableViewListener;
import com.evrencoskun.tableview.sort.SortState;
import com.brinotro.walian.market.holder.ColumnHeaderViewHolder;

/**
 * Cycles a column's sort order from onColumnHeaderClicked() on the given table view; the other
 * callbacks change nothing.
 */
public class SortClickListener implements ITableViewListener {

    private Context context;
    private Toast toast;
    private TableView tableView;

    public SortClickListener(TableView tableView) {
        this.context = tableView.getContext();
        this.tableView = tableView;
    }

    @Override
    public void onCellClicked(@NonNull RecyclerView.ViewHolder p_jCellView, int p_nColumnPosition, int p_nRowPosition) {

    }

    @Override
    public void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder p_jColumnHeaderView, int p_nColumnPosition) {

        SortState sortState = tableView.getSortingStatus(p_nColumnPosition);
        // Unsorted and ascending both go to descending, and descending goes to ascending. Once
        // clicked, a column never returns to unsorted through this path.
        if (sortState == SortState.UNSORTED) {
            tableView.sortColumn(p_nColumnPosition, SortState.DESCENDING);
        } else if (sortState == SortState.DESCENDING) {
            tableView.sortColumn(p_nColumnPosition, SortState.ASCENDING);
        } else if (sortState == SortState.ASCENDING) {
            tableView.sortColumn(p_nColumnPosition, SortState.DESCENDING);
        }

    }

    @Override
    public void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder p_jColumnHeaderView, int p_nColumnPosition) {
        if (p_jColumnHeaderView != null) {

            if (p_jColumnHeaderView instanceof ColumnHeaderViewHolder) {
            }

        }
    }

    @Override
    public void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder p_jRowHeaderView, int p_nRowPosition) {
    }

    @Override
    public void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder p_jRowHeaderView, int p_nRowPosition) {
    }

    private void showToast(String p_strMessage) {
        // One Toast is created on first use and then reused, so a later message replaces the text
        // of the same toast instead of queueing a new one.
        if (toast == null) {

            // Create toast
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }

        toast.setText(p_strMessage);
        toast.show();
    }
}
