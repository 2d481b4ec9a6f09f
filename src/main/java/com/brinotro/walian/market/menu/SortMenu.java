/*
 * Shows a popup anchored on a column header that offers ascending and descending sort for that
 * column. The constructor records the column's adapter position, builds the two items, hides the
 * one matching the table's current sort state and registers itself as the click listener. A click
 * sorts the column through the table and then remeasures its width.
 */
package com.brinotro.walian.market.menu;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.sort.SortState;
import com.brinotro.market.R;
import com.brinotro.walian.market.holder.ColumnHeaderViewHolder;

public class SortMenu extends PopupMenu implements PopupMenu.OnMenuItemClickListener {

    private static final String TAG = SortMenu.class.getSimpleName();
    private ColumnHeaderViewHolder columnHeaderViewHolder;
    private Context context;
    private ITableView tableView;
    private int columnPosition;


    private static final int MENU_ID_ASCENDING = 1;
    private static final int MENU_ID_DESCENDING = 2;
    private static final int MENU_ID_UNSORTED = 3;

    public SortMenu(ColumnHeaderViewHolder p_jColumnHeader, ITableView tableView) {
        super(p_jColumnHeader.itemView.getContext(), p_jColumnHeader.itemView);

        this.columnHeaderViewHolder = p_jColumnHeader;
        this.tableView = tableView;
        this.context = columnHeaderViewHolder.itemView.getContext();
        // The position must be read before setupMenu, since updateMenuVisibility and
        // onMenuItemClick both use it.
        columnPosition = columnHeaderViewHolder.getAdapterPosition();
        this.columnHeaderViewHolder = (ColumnHeaderViewHolder) tableView.getColumnHeaderRecyclerView().findViewHolderForAdapterPosition(columnPosition);

        setupMenu();
    }

    private void setupMenu() {
        addMenuItems();
        updateMenuVisibility();

        // add listener
        setOnMenuItemClickListener(this);
    }

    /**
     * Items get order 0 and 1, so ascending sits at menu index 0 and descending at index 1.
     * updateMenuVisibility relies on these indices, which is why the items are added before it
     * runs.
     */
    private void addMenuItems() {

        // Ascending
        getMenu().add(0, MENU_ID_ASCENDING, 0, context.getString(R.string.sort_ascending));

        // Descending
        getMenu().add(0, MENU_ID_DESCENDING, 1, context.getString(R.string.sort_descending));
    }

    private void updateMenuVisibility() {
        // Hide the item if you are already in that status
        SortState sortingStatus = tableView.getSortingStatus(columnPosition);
        // An unsorted column leaves both items visible; a descending column shows only the
        // ascending item, and an ascending column only the descending one.
        if (sortingStatus != SortState.UNSORTED) {
            if (sortingStatus == SortState.DESCENDING) {
                getMenu().getItem(1).setVisible(false);

            } else if (sortingStatus == SortState.ASCENDING) {
                getMenu().getItem(0).setVisible(false);

            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case MENU_ID_ASCENDING:
                // Sort ascending
                tableView.sortColumn(columnPosition, SortState.ASCENDING);
                break;

            case MENU_ID_DESCENDING:
                // Sort DESC
                tableView.sortColumn(columnPosition, SortState.DESCENDING);
                break;
            default:
                break;

        }

        // Runs after any item, including unknown ids, so the column width is recomputed for the
        // re-sorted values. Returning true marks the click as handled.
        tableView.remeasureColumnWidth(columnPosition);

        return true;
    }
}
