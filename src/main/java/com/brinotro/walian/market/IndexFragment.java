/*
 * Shows one coin's index page: a detail header, a table with one row per market and a price line
 * chart, all for the coin name stored in the arguments by newInstance. View creation, becoming
 * visible, pull-to-refresh, the error view and the retry handler all start loadCoinDetail. On
 * success it binds the detail, fills the header and table through showDetail, then calls
 * loadHuobiData. That method maps the name to a trading symbol, fetches price history and passes
 * it to bindHuobiHistory, which sets the price text and rebuilds the chart. A short history posts
 * MSG_REFRESH, which reruns the whole chain.
 */
package com.brinotro.walian.market;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalleza.datamanager.storage.CacheStore;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.CoinDetail;
import com.zalleza.datamanager.model.HuobiHistoryModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.CalendarDateUtils;
import com.zalleza.utils.Logger;
import com.zalleza.utils.NumberUtils;
import com.brinotro.market.R;
import com.brinotro.market.databinding.FragmentIndexBinding;
import com.brinotro.walian.base.core.BaseFragment;
import com.brinotro.walian.market.adapter.IndexTableAdapter;
import com.brinotro.walian.market.model.Cell;
import com.brinotro.walian.market.model.ColumnHeader;
import com.brinotro.walian.market.model.RowHeader;
import com.brinotro.walian.market.view.DigChainIndexActivity;
import com.brinotro.walian.market.widget.MyMarkerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks itself for the dig-index entry and the network error view, both registered in
 * onViewCreated.
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stays null until onCreateView runs, so code that can run earlier, such as
     * setUserVisibleHint, checks it first.
     */
    private FragmentIndexBinding binding;
    private View emptyView;
    /**
     * Starts as a fresh instance and is replaced by each loaded detail, possibly with null;
     * setUserVisibleHint and onClick read its enName before relying on it.
     */
    private CoinDetail coinDetail = new CoinDetail();
    /**
     * Index 0 colors the chart line, its circles and highlight; index 1 is the fill under the
     * line.
     */
    private int colors[]={Color.parseColor("#4D87EA"),Color.parseColor("#4185FF")};
    private TextView priceText;
    /**
     * Replaced by each successful history load; loadHuobiData swaps a null result for an empty
     * model, so bindHuobiHistory never receives null.
     */
    private HuobiHistoryModel huobiHistory = new HuobiHistoryModel();

    /**
     * Every reload path reads the coin name back from these arguments under "indexCoinName", so
     * the key must match in all of them.
     */
    public static IndexFragment newInstance(String indexName) {
        IndexFragment fragment = new IndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("indexCoinName", indexName);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_index, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.llDigIndex.setOnClickListener(this);
        binding.networkerror.setOnClickListener(this);
        binding.tableView.setIgnoreSelectionColors(true);
        priceText = view.findViewById(R.id.tv_money_price);
        // The adapter is set before loadCoinDetail runs, because showTable hands it the new rows
        // and cells when the detail arrives.
        tableAdapter = new IndexTableAdapter(getContext());
        binding.tableView.setAdapter(tableAdapter);
        setupSwipeRefresh();
        String coinName = getArguments().getString("indexCoinName");
        loadCoinDetail(coinName);
    }

    private void setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.color_4D87EA));
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted 500 ms after the pull; the spinner is stopped by either
                // callback of loadCoinDetail, not here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCoinDetail(getArguments().getString("indexCoinName"));
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This may run before onCreateView, so it checks binding first. It reloads only while
            // no detail with an enName has been loaded yet, a null detail included.
            if (binding != null && binding.tableView != null && (coinDetail == null || TextUtils.isEmpty(coinDetail.enName))) {
                final String coinName = getArguments().getString("indexCoinName");
                loadCoinDetail(coinName);
            }
        }
    }

    /**
     * Set once in onViewCreated; showTable pushes a complete set of headers and cells to it on
     * every load.
     */
    private AbstractTableAdapter tableAdapter;
    /**
     * These three lists are rebuilt from scratch in each showTable call, so rows from an earlier
     * load never linger.
     */
    private List<RowHeader> mRowHeaderList;
    private List<ColumnHeader> mColumnHeaderList;
    private List<List<Cell>> mCellList;

    private void showTable(CoinDetail detail) {
        // A null detail, null markets or an empty market list hides the table instead of showing
        // stale rows.
        if ((detail != null) && (detail.markets != null) && (detail.markets.size() != 0)) {
            binding.tableView.setVisibility(View.VISIBLE);
            mRowHeaderList = new ArrayList<>();
            mColumnHeaderList = new ArrayList<>();
            mCellList = new ArrayList<>();
            // One empty row list per market is created first, so the loop below can fill row i by
            // index; buildCells returns exactly one list per market, so the indices line up.
            for (int i = 0; i < detail.markets.size(); i++) {
                mCellList.add(new ArrayList<Cell>());
            }
            List<RowHeader> rowList = buildRowHeaders(detail);
            List<List<Cell>> cellList = buildCells(detail);
            List<ColumnHeader> columnHeaderList = buildColumnHeaders();
            mRowHeaderList.addAll(rowList);
            for (int i = 0; i < cellList.size(); i++) {
                mCellList.get(i).addAll(cellList.get(i));
            }
            mColumnHeaderList.addAll(columnHeaderList);
            tableAdapter.setAllItems(mColumnHeaderList, mRowHeaderList, mCellList);
        } else {
            binding.tableView.setVisibility(View.GONE);
        }
    }

    private void loadCoinDetail(final String coinName) {
        ApiManager.getInstance().loadCoinDetail(coinName, true, new ResultCallback<CoinDetail>() {
            @Override
            public void onSuccess(CoinDetail coinDetail, boolean isCache) {
                // Both callbacks stop the pull-to-refresh spinner, since a load can also start
                // from the retry handler or the error view.
                if (binding != null && binding.swipeRefresh.isRefreshing()) {
                    binding.swipeRefresh.setRefreshing(false);
                }
                IndexFragment.this.coinDetail = coinDetail;
                // A null detail from a successful call is treated like a failure: the content is
                // hidden and the retry view shown.
                if (IndexFragment.this.coinDetail == null) {
                    binding.rlContentContainer.setVisibility(View.GONE);
                    binding.networkerror.setVisibility(View.VISIBLE);
                } else {
                    binding.indexCoinPageSv.setVisibility(View.VISIBLE);
                    binding.rlContentContainer.setVisibility(View.VISIBLE);
                    binding.networkerror.setVisibility(View.GONE);
                    IndexFragment.this.coinDetail.notifyChange();
                    binding.setCoinDetail(IndexFragment.this.coinDetail);
                    showDetail(IndexFragment.this.coinDetail);
                    // The history load reuses the coin name of this request, so the chart follows
                    // the detail just shown.
                    loadHuobiData(coinName);

                    //-----刷新完毕进行页面强制获取焦点-----
                    binding.tvCoinName.setFocusable(true);
                    binding.tvCoinName.setFocusableInTouchMode(true);
                    binding.tvCoinName.requestFocus();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (binding != null && binding.swipeRefresh.isRefreshing()) {
                    binding.swipeRefresh.setRefreshing(false);
                }
                binding.rlContentContainer.setVisibility(View.GONE);
                binding.networkerror.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Builds a lowercase trading symbol from the coin name; an empty name skips the chart
     * entirely. Example: "BTC" becomes "btcusdt", and "BTG" becomes "btgusdt" and is then swapped
     * for "btgbtc" below.
     */
    public void loadHuobiData(final String coinName) {
        if (TextUtils.isEmpty(coinName)) {
            return;
        }
        String symbol = coinName + "usdt";
        symbol = symbol.toLowerCase();

        // these coins are quoted against btc instead of usdt
        if (symbol.equalsIgnoreCase("sbtcusdt")) {
            symbol = "sbtcbtc";
        } else if (symbol.equalsIgnoreCase("btgusdt")) {
            symbol = "btgbtc";
        } else if (symbol.equalsIgnoreCase("bcdusdt")) {
            symbol = "bcdbtc";
        } else if (symbol.equalsIgnoreCase("bcxusdt")) {
            symbol = "bcxbtc";
        }

        // A final copy is needed for the callback because symbol is reassigned above.
        final String coinKey = symbol;
        // Asks ApiManager for history with period "30min" and size 48; a failed call leaves the
        // chart and price text as they were.
        ApiManager.getInstance().loadHuobiHistory(symbol, "30min", 48, new ResultCallback<HuobiHistoryModel>() {
            @Override
            public void onSuccess(HuobiHistoryModel data, boolean isCache) {
                Logger.e("-------------" + "loadHuobiData" + " ok  ");
                huobiHistory = data;
                if (IndexFragment.this.huobiHistory == null) {
                    IndexFragment.this.huobiHistory = new HuobiHistoryModel();
                }
                // Fewer than 10 entries, or none, schedules a full reload one second later; each
                // short result schedules one more, until a longer result arrives or onDestroyView
                // drops the message. The short data is still drawn below.
                if (huobiHistory.result == null || huobiHistory.result.size() < 10) {
                    handler.sendEmptyMessageDelayed(MSG_REFRESH, 1000);
                }
                // The entries are copied into a new list, so the in-place reversal in
                // bindHuobiHistory changes this copy and not the list the callback delivered.
                List<HuobiHistoryModel.KLine> klines = new ArrayList<>();
                if (huobiHistory.result != null) {
                    for (HuobiHistoryModel.KLine item : huobiHistory.result) {
                        klines.add(item);
                    }
                }
                huobiHistory.result = klines;

                bindHuobiHistory(huobiHistory, coinKey);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    public void showDetail(final CoinDetail coinDetail) {
        // With no coinIndex the method returns before showTable, so neither the header nor the
        // market table is updated.
        if (coinDetail == null || coinDetail.coinIndex == null) {
            return;
        }
        binding.tvCoinName.setText(coinDetail.zhName);
        binding.tvIndex.setText(coinDetail.score);

        binding.tvNewPrice.setText(coinDetail.coinIndex.cnyPrice);
        // Any "-" marks a fall and keeps the text unchanged; the three listed zero forms get the
        // neutral color; anything else gets a "+" prefix, so "3.2%" shows as "+3.2%".
        if (coinDetail.coinIndex.sevenRange.contains("-")) {
            binding.tvWeekPercent.setText(coinDetail.coinIndex.sevenRange);
            binding.tvWeekPercent.setTextColor(Color.parseColor("#3DC28C"));
        } else if (coinDetail.coinIndex.sevenRange.equals("0.0%") || coinDetail.coinIndex.sevenRange.equals("0") || coinDetail.coinIndex.sevenRange.equals("0.00%")) {
            binding.tvWeekPercent.setText(coinDetail.coinIndex.sevenRange);
            binding.tvWeekPercent.setTextColor(Color.parseColor("#98999B"));
        } else {
            binding.tvWeekPercent.setText("+" + coinDetail.coinIndex.sevenRange);
            binding.tvWeekPercent.setTextColor(Color.parseColor("#F95453"));
        }
        // flag picks the sign prefix, the badge drawable and the price color: -1 adds "-", 1 adds
        // "+", and 0 keeps the range as it is.
        switch (coinDetail.coinIndex.flag) {
            case -1:
                binding.tvRange.setText("-" + coinDetail.coinIndex.range);
                binding.tvRange.setBackground(getResources().getDrawable(R.drawable.text_number_shape_green));
                binding.tvNewPrice.setTextColor(Color.parseColor("#3DC28C"));
                break;
            case 0:
                binding.tvRange.setText(coinDetail.coinIndex.range);
                binding.tvRange.setBackground(getResources().getDrawable(R.drawable.text_number_shape_gray));
                binding.tvNewPrice.setTextColor(Color.parseColor("#98999B"));
                break;
            case 1:
                binding.tvRange.setText("+" + coinDetail.coinIndex.range);
                binding.tvRange.setBackground(getResources().getDrawable(R.drawable.text_number_shape));
                binding.tvNewPrice.setTextColor(Color.parseColor("#F95453"));
                break;
            // Any other flag only whitens the badge background and leaves the range text and price
            // color unchanged.
            default:
                binding.tvRange.setBackgroundResource(R.color.white);
                break;
        }
        showTable(coinDetail);
    }

    /**
     * Builds one row per market with one cell per column title, so each row has five cells in the
     * same order as buildColumnHeaders.
     */
    private List<List<Cell>> buildCells(CoinDetail coinDetail) {
        List<List<Cell>> cells = new ArrayList<>();
        for (int i = 0; i < coinDetail.markets.size(); i++) {
            List<Cell> cellList = new ArrayList<>();
            for (int k = 0; k < columnTitles.length; k++) {
                String text = "";
                if (k == 0) {
                    text = getString(R.string.loan_money_dollars) + coinDetail.markets.get(i).newestTransactionPrice;
                } else if (k == 1) {
                    // The sign comes from the float itself: 1.5 gives "+1.5%", -2.0 gives "-2.0%",
                    // and 0 gives "0.0%" through float-to-string conversion.
                    float change = coinDetail.markets.get(i).h24ChangeRate;
                    if (change > 0) {
                        text = "+" + coinDetail.markets.get(i).h24ChangeRate + "%";
                    } else if (change < 0) {
                        text = "" + coinDetail.markets.get(i).h24ChangeRate + "%";
                    } else {
                        text = coinDetail.markets.get(i).h24ChangeRate + "%";
                    }
                } else if (k == 2) {
                    text = getString(R.string.loan_money_dollars) + coinDetail.markets.get(i).h24PriceMax;
                } else if (k == 3) {
                    text = getString(R.string.loan_money_dollars) + coinDetail.markets.get(i).h24PriceMin;
                } else if (k == 4) {
                    // Volume is the only column shown without the currency prefix.
                    text = coinDetail.markets.get(i).h24TransactionAmout;
                }
                // Cell ids are "column-row", so column 2 of row 0 is "2-0"; the trailing -1, 0 or
                // 1 follows the market's 24-hour change and is the same for every cell in the row.
                Cell cell = new Cell(k + "-" + i, text, coinDetail.markets.get(i).h24ChangeRate < 0 ?
                        -1 : (coinDetail.markets.get(i).h24ChangeRate > 0 ? 1 : 0));
                cellList.add(cell);
            }
            cells.add(cellList);
        }
        return cells;
    }

    /**
     * Header ids are the column indexes "0" to "4", matching the k index buildCells uses for each
     * cell.
     */
    private List<ColumnHeader> buildColumnHeaders() {
        List<ColumnHeader> mColumnHeaderList = new ArrayList<>();
        for (int i = 0; i < columnTitles.length; i++) {
            ColumnHeader columnHeader = new ColumnHeader(String.valueOf(i), columnTitles[i]);
            mColumnHeaderList.add(columnHeader);
        }
        return mColumnHeaderList;
    }

    /**
     * Row header ids are the market indexes, and the labels are market names in the order the
     * detail lists them.
     */
    private List<RowHeader> buildRowHeaders(CoinDetail coinDetail) {
        List<RowHeader> mRowHeaderList = new ArrayList<>();
        for (int i = 0; i < coinDetail.markets.size(); i++) {
            mRowHeaderList.add(new RowHeader(String.valueOf(i), coinDetail.markets.get(i).marketName));
        }
        return mRowHeaderList;
    }

    /**
     * The trailing comma adds no element; there are five titles, and both builders size their
     * loops by this array.
     */
    private String[] columnTitles = new String[]{"最新价", "涨幅", "24小时最高", "24小时最低", "24小时成交量",};

    private static final int MSG_REFRESH = 1;
    /**
     * Created with the fragment and posted to only by loadHuobiData when the history is short.
     */
    RefreshHandler handler = new RefreshHandler();

    /**
     * Inner class, so it can read the fragment's arguments and rerun loadCoinDetail, which in turn
     * reruns loadHuobiData.
     */
    public class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                String coinName = getArguments().getString("indexCoinName");
                loadCoinDetail(coinName);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending reload once the view is gone, since the reload chain writes into the
        // binding.
        handler.removeMessages(MSG_REFRESH);
    }

    /**
     * Sets the lower Y bound 10% under the lowest close; for example 100 becomes 90.
     */
    public static float scaleDown(float px) {
        return px * 0.9f;
    }

    /**
     * Sets the upper Y bound 10% over the highest close; for example 200 becomes 220.
     */
    public static float scaleUp(float px) {
        return px * 1.1f;
    }


    /**
     * Writes the number without an exponent; "1E+3" gives "1000", and an empty or null value gives
     * "0".
     */
    private static String formatPlainNumber(String val) {
        if (TextUtils.isEmpty(val)) {
            val = "0";
        }
        BigDecimal largeValue = new BigDecimal(val);
        return largeValue.toPlainString();
    }


    /**
     * Read in this order: the price text and cache use result[0] before the list is reversed, the
     * axes are configured, then the entries are built from the reversed list.
     */
    private void bindHuobiHistory(final HuobiHistoryModel data, final String coinKey) {
        if (data.result == null || data.result.size() == 0) {
            data.result = new ArrayList<>();
        }
        if(data.result.size()>0) {
            // The price shown is the close of the first entry as delivered, read before the
            // reversal below.
            String moneyStr = "" + formatPlainNumber(String.valueOf(data.result.get(0).close));
            priceText.setText(getString(R.string.loan_money_dollars) + moneyStr);

            // Only the btc-usdt symbol stores its close in CacheStore under "btcmoney".
            if (coinKey.equalsIgnoreCase("btcusdt")) {
                CacheStore.getInstance().put("btcmoney", String.valueOf(data.result.get(0).close));
            }
        }
        binding.chart.setDrawGridBackground(false);
        binding.chart.setNoDataText("暂无数据");
        binding.chart.setDescription(null);
        binding.chart.setDrawBorders(false);
        binding.chart.setBorderWidth(0.5f);
        binding.chart.setBorderColor(Color.parseColor("#b3b3b3"));
        binding.chart.setVisibleXRangeMaximum(data.result.size());
        binding.chart.setTouchEnabled(true);
        binding.chart.setPinchZoom(false);
        binding.chart.setDragEnabled(false);
        binding.chart.setScaleEnabled(false);

        MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        markerView.setChartView(binding.chart);
        binding.chart.setMarker(markerView);

        // Tapping a point replaces the price text with that point's value, formatted without an
        // exponent.
        binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                binding.tvMoneyPrice.setText(getString(R.string.loan_money_dollars) + formatPlainNumber(String.valueOf(e.getY())));
            }

            @Override
            public void onNothingSelected() {
            }
        });
        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(3f, 3f, 0);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1.0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String str = "";
                try {
                    // The formatter runs at draw time, after the reversal below, so index value
                    // reads the same entry the chart plotted there. The id is taken as seconds and
                    // multiplied by 1000 for Date; a bad index leaves the label empty.
                    long time = data.result.get((int) value).id;
                    str = CalendarDateUtils.formatTime(new Date(time * 1000));
                } catch (Exception ex) {
                }
                return str;
            }
        });
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(Color.rgb(199, 200, 203));
        xAxis.setDrawLabels(true);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        // setLabelCount(4, true) below overrides this whenever there is data to plot.
        xAxis.setLabelCount(data.result.size());
        xAxis.setTextColor(Color.parseColor("#b3b3b3"));
        binding.chart.getAxisRight().setEnabled(false);
        YAxis leftAxis = binding.chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.rgb(238, 238, 238));
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setEnabled(true);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            public String getFormattedValue(float value, AxisBase axis) {
                return getString(R.string.loan_money_dollars)
                        + NumberUtils.formatNumber(value);
            }
        });
        // The close values go through NumberUtils.formatNumber and back to float only to find the
        // Y-axis bounds; the entries below use the raw close values.
        List<Float> mList = new ArrayList<>();
        for (int m = 0; m < data.result.size(); m++) {
            mList.add(Float.parseFloat(NumberUtils.formatNumber(data.result.get(m).close)));
        }

        // With no entries the method stops before setData, so a line drawn by an earlier load
        // stays on the chart.
        if (mList.size() == 0) {
            return;
        }

        leftAxis.setAxisMinimum(scaleDown(Collections.min(mList)));
        leftAxis.setAxisMaximum(scaleUp(Collections.max(mList)));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextColor(Color.parseColor("#b3b3b3"));
        leftAxis.setSpaceBottom(10f);

        binding.chart.getAxisRight().setEnabled(false);
        binding.chart.getAxisLeft().setLabelCount(6, true);
        // true forces exactly 4 X labels and 6 Y labels, evenly spread, instead of one label per
        // entry.
        binding.chart.getXAxis().setLabelCount(4, true);
        // Replacing the data with an empty LineData makes the set added by addLineDataSet the only
        // line on the chart.
        binding.chart.setData(new LineData());
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // The x position j is the index in the reversed list, so the entry that was first as
        // delivered ends up at the right end.
        Collections.reverse(data.result);
        for (int j = 0; j < data.result.size(); j++) {
            yVals.add(new Entry(j, data.result.get(j).close));
        }
        addLineDataSet(yVals, "数据表");
        binding.chart.getLegend().setEnabled(false);
    }

    /**
     * Styles a single filled, smoothed line, adds it to the chart's current data and redraws.
     */
    private void addLineDataSet(ArrayList<Entry> yVals, String label) {
        LineData data = binding.chart.getData();

        if (data != null) {
            LineDataSet dataSet = new LineDataSet(yVals, label);
            dataSet.setLineWidth(1.5f);
            dataSet.setCircleRadius(3.5f);

            int color = colors[0];
            dataSet.setColor(color);
            dataSet.setCircleColor(color);
            dataSet.setHighLightColor(color);
            dataSet.setValueTextSize(10f);
            dataSet.setDrawValues(false);
            dataSet.setValueTextColor(color);
            dataSet.enableDashedHighlightLine(10f, 5f, 0f);
            dataSet.setDrawFilled(true);
            dataSet.setFillColor(colors[1]);
            // 0x1a is 26 of 255, so the fill under the line is mostly transparent.
            dataSet.setFillAlpha(0x1a);
            dataSet.setDrawCircles(false);
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawVerticalHighlightIndicator(true);
            data.addDataSet(dataSet);
            data.notifyDataChanged();
            binding.chart.notifyDataSetChanged();
            binding.chart.postInvalidate();
        }
    }

    @Override
    public void onClick(View v) {
        // The dig-index page opens only after a detail with an enName has loaded; the error view
        // retries the same coin.
        if (v.getId() == R.id.ll_dig_index) {
            if (coinDetail != null && !TextUtils.isEmpty(coinDetail.enName)) {
                startActivity(DigChainIndexActivity.createIntentWithNames(getActivity(), coinDetail.enName, coinDetail.zhName));
            }
        } else if (v.getId() == R.id.networkerror) {
            String coinName = getArguments().getString("indexCoinName");
            loadCoinDetail(coinName);
        }
    }
}
