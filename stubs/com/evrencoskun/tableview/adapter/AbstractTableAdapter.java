/*
 * Part of a small working replacement for TableView 0.8.5.x (com.evrencoskun.tableview), which is
 * not served: the adapter a table takes its column headers, row headers and cells from. The
 * subclass creates and binds the views; the table lays them out.
 */
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.Collections;
import java.util.List;

public abstract class AbstractTableAdapter<CH, RH, C> {

    protected Context m_jContext;

    private List<CH> columnHeaderItems = Collections.emptyList();
    private List<RH> rowHeaderItems = Collections.emptyList();
    private List<List<C>> cellItems = Collections.emptyList();
    private TableView tableView;

    public AbstractTableAdapter(Context context) {
        m_jContext = context;
    }

    public void setTableView(TableView tableView) {
        this.tableView = tableView;
    }

    public ITableView getTableView() {
        return tableView;
    }

    /**
     * Replaces all items; row i of cellItems belongs to row header i. Null lists count as empty.
     */
    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        this.columnHeaderItems = columnHeaderItems == null ? Collections.<CH>emptyList() : columnHeaderItems;
        this.rowHeaderItems = rowHeaderItems == null ? Collections.<RH>emptyList() : rowHeaderItems;
        this.cellItems = cellItems == null ? Collections.<List<C>>emptyList() : cellItems;
        if (tableView != null) {
            tableView.notifyItemsChanged();
        }
    }

    public List<CH> getColumnHeaderItems() {
        return columnHeaderItems;
    }

    public List<RH> getRowHeaderItems() {
        return rowHeaderItems;
    }

    public List<List<C>> getCellItems() {
        return cellItems;
    }

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, Object cellItem, int column, int row);

    public abstract RecyclerView.ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItem, int column);

    public abstract RecyclerView.ViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItem, int row);

    public abstract View onCreateCornerView();

    public abstract int getColumnHeaderItemViewType(int column);

    public abstract int getRowHeaderItemViewType(int row);

    public abstract int getCellItemViewType(int column);
}
