/*
 * Loads a coin ranking from the API and shows it in a TableView, with one row per coin labelled
 * "enName-zhName" and four colored numeric index columns. Each response item's four indices are
 * converted to doubles in a RankEntry. The entries are then sorted by chainIndex from highest to
 * lowest, and the header and cell lists are rebuilt and handed to the RankTableAdapter in one
 * call. An empty or failed response hides the table and shows the empty view instead. Clicks on
 * the table go to a SortClickListener built around the table.
 */
package com.brinotro.walian.market.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.sort.SortState;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.DiggingChainRank;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.Logger;
import com.brinotro.market.R;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.market.adapter.RankTableAdapter;
import com.brinotro.walian.market.adapter.SortClickListener;
import com.brinotro.walian.market.model.Cell;
import com.brinotro.walian.market.model.ColumnHeader;
import com.brinotro.walian.market.model.RowHeader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DigRankingActivity extends TitleActivity {

    private View emptyView;
    TableView table;

    private RankTableAdapter adapter;

    private List<RowHeader> rowHeaders = new ArrayList<>();
    private List<ColumnHeader> columnHeaders = new ArrayList<>();
    private List<List<Cell>> cellRows = new ArrayList<>();

    /**
     * Column header texts. Their order fixes column positions 0 to 3, which the switch in
     * showRanking maps to chainIndex, miningIndex, controlIndex and investIndex in that order.
     */
    private String[] indexNames = {"挖链指数","挖矿指数","被操控指数","短期投资指数"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBarEnabled(false);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dig_ranking);
        table = findViewById(R.id.tableView);
        emptyView = findViewById(R.id.emptyView);

        table.setIgnoreSelectionColors(true);

        adapter = new RankTableAdapter(this);
        table.setAdapter(adapter);

        table.setTableViewListener(new SortClickListener(table));

        ApiManager.getInstance().loadDiggingChainRank(new ResultCallback<DiggingChainRank>() {
            @Override
            public void onSuccess(DiggingChainRank result, boolean cached) {
                Logger.e("---ok");
                // A null or empty list is treated the same as a failure: the empty view is shown
                // in place of the table.
                if (result.result == null || result.result.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    table.setVisibility(View.GONE);
                }else {
                    DecimalFormat df = new DecimalFormat("#.00");
                    List<RankEntry> entries = new ArrayList<>();
                    for (DiggingChainRank.RankItem rankItem : result.result) {
                        RankEntry rankEntry = new RankEntry();
                        rankEntry.zhName = rankItem.zhName;
                        rankEntry.enName = rankItem.enName;
                        // Each index is converted to a double so that sortByChainIndex can compare
                        // it numerically and the cells can hold numeric content.
                        rankEntry.chainIndex = Double.valueOf(rankItem.chainIndex);
                        rankEntry.miningIndex = Double.valueOf(rankItem.miningIndex);
                        rankEntry.investIndex = Double.valueOf(rankItem.investIndex);
                        rankEntry.controlIndex = Double.valueOf(rankItem.controlIndex);
                        entries.add(rankEntry);
                    }
                    showRanking(entries);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                emptyView.setVisibility(View.VISIBLE);
                table.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Holds one ranking item in parsed form, with its four indices as doubles.
     */
    public class RankEntry {
        public String zhName;
        public String enName;
        public double chainIndex;
        public double miningIndex;
        public double investIndex;
        public double controlIndex;
    }

    /**
     * Sorts in place with the highest chainIndex first, because right is compared against left;
     * for example, 3.5, 7.0, 5.2 becomes 7.0, 5.2, 3.5. The list is raw, so every element must be
     * a RankEntry or the cast throws ClassCastException.
     */
    public static void sortByChainIndex(List list) {
        Collections.sort(list, new Comparator() {
            public int compare(Object first, Object second) {
                RankEntry left = (RankEntry) first;
                RankEntry right = (RankEntry) second;
                return Double.valueOf(right.chainIndex).compareTo(Double.valueOf(left.chainIndex));
            }
        });

        for (int i = 0; i < list.size(); i++) {
            Logger.e("st.chainIndex=" + ((RankEntry) list.get(i)).chainIndex);
        }
    }


    public void showRanking(List<RankEntry> data) {
        // Puts column 0 (chainIndex) into the descending sort state; the rows are sorted by hand
        // on the next line so that they arrive in that same order.
        table.sortColumn(0, SortState.DESCENDING);

        sortByChainIndex(data);

        rowHeaders = new ArrayList<>();
        columnHeaders = new ArrayList<>();
        cellRows = new ArrayList<>();

        for (int i = 0; i < indexNames.length; i++) {
            columnHeaders.add(new ColumnHeader(String.valueOf(i), indexNames[i]));
        }

        for (int i = 0; i < data.size(); i++) {
            RankEntry rowEntry = data.get(i);
            // The row header id is the row index as a string; its text is enName and zhName joined
            // by a hyphen.
            rowHeaders.add(new RowHeader(String.valueOf(i), rowEntry.enName + "-" + rowEntry.zhName));

            List<Cell> cells = new ArrayList<>();
            double value = 0;
            int colorKey = R.color.color_555658;
            // j only runs from 0 to 3, so each pass sets both colorKey and value in its switch
            // case, and the initial values are never used.
            for (int j = 0; j < indexNames.length; j++) {
                switch (j) {
                    case 0:
                        colorKey = R.color.color_4D87EA;
                        value = rowEntry.chainIndex;;
                        break;
                    case 1:
                        colorKey = R.color.color_555658;
                        value = rowEntry.miningIndex;
                        break;
                    case 2:
                        colorKey = R.color.color_3dc28c;
                        value = rowEntry.controlIndex;
                        break;
                    case 3:
                        colorKey = R.color.color_555658;
                        value = rowEntry.investIndex;
                        break;
                }

                // The cell id is column-row, so the controlIndex cell of the sixth row is "2-5".
                String id = j + "-" + i;
                // The four-argument constructor stores colorKey as a color resource id, and value
                // is boxed as the Double content.
                cells.add(new Cell(id, value, colorKey, true));
            }
            cellRows.add(cells);
        }
        adapter.setAllItems(columnHeaders, rowHeaders, cellRows);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, DigRankingActivity.class);
    }

}
