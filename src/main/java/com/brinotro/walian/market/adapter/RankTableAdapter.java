/*
 * Feeds a ranking TableView through the table library's create-then-bind cycle. Cells show their
 * data as two-decimal text in the colour resource each Cell carries. Column headers are bound by
 * RankColumnHeaderViewHolder, and row headers split a dashed label into two text lines. The corner
 * view inflated in onCreateCornerView is held in a field and shown when cells are bound. Every
 * view-type method returns 0, so one holder type per table region is reused.
 */
package com.brinotro.walian.market.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.brinotro.market.R;
import com.brinotro.walian.market.holder.CellViewHolder;
import com.brinotro.walian.market.holder.RankColumnHeaderViewHolder;
import com.brinotro.walian.market.holder.RowHeaderViewHolder;
import com.brinotro.walian.market.model.Cell;
import com.brinotro.walian.market.model.ColumnHeader;
import com.brinotro.walian.market.model.RowHeader;

import java.text.DecimalFormat;

public class RankTableAdapter extends AbstractTableAdapter<ColumnHeader, RowHeader, Cell> {

    private static final String TAG = RankTableAdapter.class.getSimpleName();

    private View cornerView;

    public RankTableAdapter(Context p_jContext) {
        super(p_jContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        // Get cell xml layout
        View layout = LayoutInflater.from(m_jContext).inflate(R.layout.table_view_cell_layout, parent, false);

        // Create a Cell ViewHolder
        return new CellViewHolder(layout);
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object p_jValue, int xPosition, int yPosition) {

        Cell cell = (Cell) p_jValue;
        CellViewHolder viewHolder = (CellViewHolder) holder;
        // The colour comes straight from the cell's resource id, so each Cell must carry a valid
        // colour resource. A new holder and a recycled one are coloured the same way.
        viewHolder.dataText.setTextColor(m_jContext.getResources().getColor(cell.getColorResId()));
        // DecimalFormat "#0.00" keeps at least one integer digit and exactly two decimals,
        // rounding half-even: 3.14159 shows "3.14" and 0.5 shows "0.50". format() throws
        // IllegalArgumentException if the data is not a Number.
        viewHolder.dataText.setText(String.valueOf((new DecimalFormat("#0.00")).format(cell.getData())));
        viewHolder.dataText.requestLayout();
        // Null until onCreateCornerView() runs; once any cell is bound the corner is visible.
        if(null != cornerView){
            cornerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {

        // Get Column Header xml Layout
        View layout = LayoutInflater.from(m_jContext).inflate(R.layout.table_view_column_header_layout, parent, false);

        // Create a ColumnHeader ViewHolder
        return new RankColumnHeaderViewHolder(layout, getTableView());

    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object p_jValue, int xPosition) {

        ColumnHeader columnHeader = (ColumnHeader) p_jValue;
        RankColumnHeaderViewHolder viewHolder = (RankColumnHeaderViewHolder) holder;
        // Header text and sort display are left to the holder's bindData.
        viewHolder.bindData(columnHeader);
    }

    @Override
    public RecyclerView.ViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {

        // Get Row Header xml Layout
        View layout = LayoutInflater.from(m_jContext).inflate(R.layout.table_view_row_header_layout, parent, false);

        // Create a Row Header ViewHolder
        return new RowHeaderViewHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object p_jValue, int yPosition) {


        RowHeader rowHeader = (RowHeader) p_jValue;
        RowHeaderViewHolder rowHeaderViewHolder = (RowHeaderViewHolder) holder;
        // The label must be a String with text after its first dash: "ab-cd" shows "cd" as primary
        // and "ab" as secondary. "a-b-c" drops "c"; with no dash or nothing after it, parts[1]
        // throws.
        String[] parts = ((String)rowHeader.getData()).split("-");

        rowHeaderViewHolder.primaryText.setText(parts[1]);
        rowHeaderViewHolder.secondaryText.setText(parts[0]);
    }

    @Override
    public View onCreateCornerView() {
        // No parent is passed, so the corner root gets no container layout params. The field keeps
        // it for onBindCellViewHolder.
        cornerView = LayoutInflater.from(m_jContext).inflate(R.layout.table_view_corner_layout, null);
        return cornerView;
    }

    /**
     * A single view type for every region means any holder of that region can be rebound at any
     * position.
     */
    @Override
    public int getColumnHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCellItemViewType(int position) {
        return 0;
    }
}
