/*
 * A small working replacement for TableView 0.8.5.x (com.evrencoskun.tableview), which is not
 * served. Written from the app's calls: it lays out the corner, column headers, row headers and
 * cells its adapter creates and binds, each column as wide as its widest view, scrolls them
 * together in both directions, orders the rows by a column's cell contents on sortColumn, and
 * reports clicks and long presses to its listener. There is no cell selection.
 */
package com.evrencoskun.tableview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractSorterViewHolder;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.ITableViewListener;
import com.evrencoskun.tableview.sort.ISortableModel;
import com.evrencoskun.tableview.sort.SortState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TableView extends FrameLayout implements ITableView {

    private final LinearLayout headerRow;
    private final RecyclerView columnHeaderRecyclerView;
    private final LinearLayout rowsLayout;
    private AbstractTableAdapter adapter;
    private ITableViewListener listener;
    private View cornerView;
    /** Column widths in pixels; index 0 is the row header column, index x + 1 column x. */
    private int[] widths = new int[1];
    private int sortedColumn = -1;
    private SortState sortState = SortState.UNSORTED;
    /** Kept for the callers; this table paints no selection. */
    private boolean ignoreSelectionColors;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnHeaderRecyclerView = new RecyclerView(context);
        columnHeaderRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        columnHeaderRecyclerView.setNestedScrollingEnabled(false);
        columnHeaderRecyclerView.setAdapter(new ColumnHeaderAdapter());
        headerRow = new LinearLayout(context);
        headerRow.addView(columnHeaderRecyclerView);
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.addView(headerRow);
        grid.addView(rowsLayout);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(grid);
        NestedScrollView vertical = new NestedScrollView(context);
        vertical.addView(horizontal);
        addView(vertical, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(AbstractTableAdapter adapter) {
        this.adapter = adapter;
        adapter.setTableView(this);
        notifyItemsChanged();
    }

    public void setTableViewListener(ITableViewListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is only stored; in the TableView library it keeps selected cells, rows and columns
     * from being coloured, but this table has no selection to colour.
     */
    public void setIgnoreSelectionColors(boolean ignoreSelectionColors) {
        this.ignoreSelectionColors = ignoreSelectionColors;
    }

    @Override
    public RecyclerView getColumnHeaderRecyclerView() {
        return columnHeaderRecyclerView;
    }

    @Override
    public SortState getSortingStatus(int column) {
        return column == sortedColumn ? sortState : SortState.UNSORTED;
    }

    /**
     * Orders the rows by the given column (only one column is sorted at a time) and tells the
     * column headers their new state. The order also holds for items set later.
     */
    @Override
    public void sortColumn(int column, SortState sortState) {
        sortedColumn = column;
        this.sortState = sortState;
        notifyItemsChanged();
    }

    /**
     * The column argument is ignored here, and every row is rebuilt and every column measured
     * again, whereas the library re-measures only the given column.
     */
    @Override
    public void remeasureColumnWidth(int column) {
        notifyItemsChanged();
    }

    /**
     * Rebuilds the rows from the adapter's items and measures every column again.
     */
    public void notifyItemsChanged() {
        rowsLayout.removeAllViews();
        if (adapter == null) {
            return;
        }
        List<?> columns = adapter.getColumnHeaderItems();
        List<?> rowHeaders = adapter.getRowHeaderItems();
        List<List<?>> cells = adapter.getCellItems();
        widths = new int[columns.size() + 1];
        if (cornerView == null && !rowHeaders.isEmpty()) {
            cornerView = adapter.onCreateCornerView();
            headerRow.addView(cornerView, 0, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (cornerView != null) {
            widen(0, cornerView);
        }
        for (int x = 0; x < columns.size(); x++) {
            RecyclerView.ViewHolder header = adapter.onCreateColumnHeaderViewHolder(columnHeaderRecyclerView,
                    adapter.getColumnHeaderItemViewType(x));
            adapter.onBindColumnHeaderViewHolder((AbstractViewHolder) header, columns.get(x), x);
            widen(x + 1, header.itemView);
        }
        List<Integer> order = rowOrder(cells);
        List<LinearLayout> rows = new ArrayList<>();
        for (int y = 0; y < order.size() && y < rowHeaders.size(); y++) {
            LinearLayout row = new LinearLayout(getContext());
            addRowHeader(row, rowHeaders.get(order.get(y)), y);
            List<?> rowCells = cells.get(order.get(y));
            for (int x = 0; x < rowCells.size(); x++) {
                addCell(row, rowCells.get(x), x, y);
            }
            rows.add(row);
        }
        for (LinearLayout row : rows) {
            for (int i = 0; i < row.getChildCount() && i < widths.length; i++) {
                ViewGroup.LayoutParams params = row.getChildAt(i).getLayoutParams();
                params.width = widths[i];
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            rowsLayout.addView(row);
        }
        if (cornerView != null) {
            cornerView.getLayoutParams().width = widths[0];
            cornerView.requestLayout();
        }
        columnHeaderRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void addRowHeader(LinearLayout row, Object item, final int y) {
        final RecyclerView.ViewHolder holder = adapter.onCreateRowHeaderViewHolder(row, adapter.getRowHeaderItemViewType(y));
        adapter.onBindRowHeaderViewHolder((AbstractViewHolder) holder, item, y);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRowHeaderClicked(holder, y);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onRowHeaderLongPressed(holder, y);
            }
            return listener != null;
        });
        widen(0, holder.itemView);
        row.addView(holder.itemView);
    }

    private void addCell(LinearLayout row, Object item, final int x, final int y) {
        final RecyclerView.ViewHolder holder = adapter.onCreateCellViewHolder(row, adapter.getCellItemViewType(x));
        adapter.onBindCellViewHolder((AbstractViewHolder) holder, item, x, y);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCellClicked(holder, x, y);
            }
        });
        if (x + 1 < widths.length) {
            widen(x + 1, holder.itemView);
        }
        row.addView(holder.itemView);
    }

    /** Grows the column to the view's own width. */
    private void widen(int index, View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        widths[index] = Math.max(widths[index], view.getMeasuredWidth());
    }

    /** Row indexes in display order: as given, or stably sorted by the sorted column's contents. */
    private List<Integer> rowOrder(final List<List<?>> cells) {
        List<Integer> order = new ArrayList<>();
        for (int y = 0; y < cells.size(); y++) {
            order.add(y);
        }
        if (sortState != SortState.UNSORTED) {
            Comparator<Integer> byContent = (a, b) -> compare(content(cells.get(a)), content(cells.get(b)));
            Collections.sort(order, sortState == SortState.ASCENDING ? byContent : byContent.reversed());
        }
        return order;
    }

    private Object content(List<?> row) {
        Object cell = sortedColumn >= 0 && sortedColumn < row.size() ? row.get(sortedColumn) : null;
        return cell instanceof ISortableModel ? ((ISortableModel) cell).getContent() : cell;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** The column headers, in a RecyclerView so that each holder knows its column. */
    private class ColumnHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return adapter.getColumnHeaderItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder = adapter.onCreateColumnHeaderViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onColumnHeaderClicked(holder, holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onColumnHeaderLongPressed(holder, holder.getAdapterPosition());
                }
                return listener != null;
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            adapter.onBindColumnHeaderViewHolder((AbstractViewHolder) holder, adapter.getColumnHeaderItems().get(position), position);
            holder.itemView.getLayoutParams().width = widths[position + 1];
            if (holder instanceof AbstractSorterViewHolder) {
                ((AbstractSorterViewHolder) holder).onSortingStatusChanged(getSortingStatus(position));
            }
        }

        @Override
        public int getItemCount() {
            return adapter == null ? 0 : adapter.getColumnHeaderItems().size();
        }
    }
}
