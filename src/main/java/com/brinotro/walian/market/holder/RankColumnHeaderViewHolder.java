/*
 * Column header holder for the ranking table that draws its own pair of sort arrows. The
 * constructor loads four arrow drawables and attaches a click handler to the sort container. A tap
 * asks the table to sort this column, cycling the direction from the current sort state. The table
 * then reports the new state through onSortingStatusChanged, which swaps arrow images and
 * visibility and forces a relayout. bindData only sets the header text and resizes the container.
 */
package com.brinotro.walian.market.holder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractSorterViewHolder;
import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.sort.SortState;
import com.brinotro.market.R;
import com.brinotro.walian.market.model.ColumnHeader;

/**
 * ColumnHeader ViewHolder has the layout of the cell column header item in TableView
 * 排行榜的 Column Header；自定义了表头右上排序图标
 */
public class RankColumnHeaderViewHolder extends AbstractSorterViewHolder {

    private static final String TAG = RankColumnHeaderViewHolder.class.getSimpleName();

    public final TextView headerText;
    public final LinearLayout sortContainer;
    /**
     * The table that the click handler asks to sort; the column index passed to it is this
     * holder's adapter position.
     */
    public final ITableView sorter;
    public final ImageView upImage;
    public final ImageView downImage;
    /**
     * The four arrow drawables are loaded once per holder and paired by sort state in
     * onSortingStatusChanged.
     */
    public final Drawable upSelectedDrawable;
    public final Drawable downDrawable;

    private final Drawable upUnselectedDrawable;
    private final Drawable downSelectedDrawable;

    public RankColumnHeaderViewHolder(View itemView, ITableView sorter) {
        super(itemView);
        this.sorter = sorter;
        headerText = itemView.findViewById(R.id.column_header_textView);
        sortContainer = itemView.findViewById(R.id.column_header_container_sort);
        upImage = itemView.findViewById(R.id.upImage);
        downImage = itemView.findViewById(R.id.downImage);
        upSelectedDrawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.zhishu_rank_on);
        downDrawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.zhishu_rank_below);
        upUnselectedDrawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.zhishu_rank_on_unselceted);
        downSelectedDrawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.zhishu_rank_below_selceted);
        // Only taps on the sort container start a sort change; see sortClickListener for the
        // cycle.
        sortContainer.setOnClickListener(sortClickListener);
    }

    public void bindData(final ColumnHeader columnHeader) {
        // String.valueOf turns whatever getData returns into text, so numeric header data displays
        // without a cast.
        headerText.setText(String.valueOf(columnHeader.getData()));
        // Let the sort container wrap its content
        sortContainer.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        // 强制重新布局
        downImage.requestLayout();
        upImage.requestLayout();
        headerText.requestLayout();
        itemView.requestLayout();
    }

    @Override
    public void onSortingStatusChanged(SortState sorting) {

        Log.e(TAG, " + onSortingStatusChanged : x:  " + getAdapterPosition() + " old state " + getSortState()
                + " current state : " + sorting
                + " visiblity: ");
        // Passes the state to the base sorter holder, whose getSortState the click handler reads
        // to pick the next direction.
        super.onSortingStatusChanged(sorting);

        // Arrows may have just appeared or vanished, so the container width is reset to wrap its
        // current content.
        sortContainer.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Ascending shows the selected up arrow with the plain down arrow; descending shows the
        // selected down arrow with an unselected up arrow.
        if (sorting == SortState.ASCENDING) {
            downImage.setImageDrawable(downDrawable);
            upImage.setImageDrawable(upSelectedDrawable);
            downImage.setVisibility(View.VISIBLE);
            upImage.setVisibility(View.VISIBLE);
        } else if (sorting == SortState.DESCENDING) {
            downImage.setImageDrawable(downSelectedDrawable);
            upImage.setImageDrawable(upUnselectedDrawable);
            downImage.setVisibility(View.VISIBLE);
            upImage.setVisibility(View.VISIBLE);
        } else {
            // With no sort, both arrows are GONE, so they take no space and the container shrinks
            // to nothing.
            downImage.setVisibility(View.GONE);
            upImage.setVisibility(View.GONE);
        }

        Log.e(TAG, " - onSortingStatusChanged : x:  " + getAdapterPosition() + " old state " + getSortState()
                + " current state : " + sorting
                + " visiblity: ");

        // 强制重新布局
        headerText.requestLayout();
        // Drawable and visibility changes above alter sizes, so every affected view is remeasured.
        sortContainer.requestLayout();
        downImage.requestLayout();
        upImage.requestLayout();
        itemView.requestLayout();
    }

    /**
     * Cycles the direction on each tap: unsorted goes to DESCENDING, then ASCENDING, then
     * DESCENDING again; taps never return the column to unsorted.
     */
    private View.OnClickListener sortClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (getSortState() == SortState.ASCENDING) {

                // The adapter position is used as the column index in the table.
                sorter.sortColumn(getAdapterPosition(), SortState.DESCENDING);

            } else if (getSortState() == SortState.DESCENDING) {

                sorter.sortColumn(getAdapterPosition(), SortState.ASCENDING);

            } else {

                sorter.sortColumn(getAdapterPosition(), SortState.DESCENDING);
            }
        }
    };
}
