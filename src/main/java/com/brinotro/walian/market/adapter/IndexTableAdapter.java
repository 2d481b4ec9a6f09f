/*
 * Feeds a TableView grid of index rows. The table library calls the onCreate…ViewHolder methods to
 * inflate cell, column header, row header and corner layouts, then calls the onBind… methods to
 * fill recycled holders with Cell, ColumnHeader and RowHeader values. Cell binding picks the text
 * colour and an arrow icon from the cell's colour type and its column. The corner view kept from
 * onCreateCornerView is made visible once cells are bound. All three view-type methods return 0,
 * so every holder of one kind can be reused for any item of that kind.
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
import com.brinotro.walian.market.holder.ColumnHeaderViewHolder;
import com.brinotro.walian.market.holder.RowHeaderViewHolder;
import com.brinotro.walian.market.model.Cell;
import com.brinotro.walian.market.model.ColumnHeader;
import com.brinotro.walian.market.model.RowHeader;

public class IndexTableAdapter extends AbstractTableAdapter<ColumnHeader, RowHeader, Cell> {

    private static final String TAG = IndexTableAdapter.class.getSimpleName();

    private View cornerView;

    public IndexTableAdapter(Context p_jContext) {
        super(p_jContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the parent for its layout params but with attachToRoot
        // false, because the RecyclerView attaches the holder's view itself.
        View layout = LayoutInflater.from(m_jContext).inflate(R.layout.index_table_view_cell_layout, parent, false);
        return new CellViewHolder(layout);
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object p_jValue, int xPosition, int yPosition) {
        Cell cell = (Cell) p_jValue;
        CellViewHolder viewHolder = (CellViewHolder) holder;
        // Only column 4 gets the 万 (ten thousand) suffix. String concatenation turns the data into
        // text, so a value of 12.5 shows as "12.5万" there and as "12.5" in other columns.
        String append = xPosition == 4 ? "万" : "";
        viewHolder.dataText.setText(String.valueOf(cell.getData() + append));
        // Holders are recycled, so every branch sets the image visibility explicitly; otherwise a
        // reused holder could keep the arrow from an earlier row. Colour type 1 gives red text
        // with a rise arrow, -1 gives green text with a fall arrow, and any other value gives gray
        // text with no arrow. The arrow can appear only in column 0.
        if (cell.getColorType() == 1) {
            if (xPosition == 0) {
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.image.setImageResource(R.mipmap.shanxun_rise);
            } else {
                viewHolder.image.setVisibility(View.GONE);
            }
            viewHolder.dataText.setTextColor(m_jContext.getResources().getColor(R.color.index_red));
        } else if (cell.getColorType() == -1) {
            if (xPosition == 0) {
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.image.setImageResource(R.mipmap.shanxun_fall);
            } else {
                viewHolder.image.setVisibility(View.GONE);
            }
            viewHolder.dataText.setTextColor(m_jContext.getResources().getColor(R.color.index_green));
        } else {
            viewHolder.image.setVisibility(View.GONE);
            viewHolder.dataText.setTextColor(m_jContext.getResources().getColor(R.color.index_gray));
        }

        // Columns 2 to 4 are always gray, overriding the colour chosen above. For example, a
        // colour type 1 cell in column 3 is first set red, then gray, and shows no arrow.
        if (xPosition == 2 || xPosition == 3 || xPosition == 4) {
            viewHolder.dataText.setTextColor(m_jContext.getResources().getColor(R.color.index_gray));
        }
        viewHolder.dataText.requestLayout();
        // Null until onCreateCornerView() has inflated the corner.
        if(null != cornerView){
            cornerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(m_jContext).inflate(R.layout.index_table_view_column_header_layout, parent, false);
        return new ColumnHeaderViewHolder(layout, getTableView());
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object p_jValue, int xPosition) {
        ColumnHeader columnHeader = (ColumnHeader) p_jValue;
        ColumnHeaderViewHolder viewHolder = (ColumnHeaderViewHolder) holder;
        viewHolder.setColumnHeader(columnHeader);
    }

    @Override
    public RecyclerView.ViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(m_jContext).inflate(R.layout.index_table_view_row_header_layout, parent, false);
        return new RowHeaderViewHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object p_jValue, int yPosition) {
        RowHeader rowHeader = (RowHeader) p_jValue;
        RowHeaderViewHolder rowHeaderViewHolder = (RowHeaderViewHolder) holder;
        rowHeaderViewHolder.primaryText.setText(String.valueOf(rowHeader.getData()));
    }

    @Override
    public View onCreateCornerView() {
        // No parent is passed, so the corner root gets no layout params from a container. The
        // reference is kept so later cell binds can show the corner.
        cornerView = LayoutInflater.from(m_jContext).inflate(R.layout.index_table_view_corner_layout, null);
        return cornerView;
    }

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
