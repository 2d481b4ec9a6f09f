/*
 * Shows one coin's chain-index detail screen. onCreate reads the English and Chinese names from
 * the intent, binds the layout, and starts ApiManager requests for the coin list, the tip text and
 * the index detail. When the detail arrives, loadChainIndex stores it in the data-bound field, and
 * refreshDetail colors the thirty.priceFloat text and rebuilds the index, radar, price/volume,
 * mining and rich charts from that one object. Each line chart reverses its list in place and uses
 * the list position as x. On selection it reads the same position back from its entry lists to
 * update the text views. The coin drop-down is built from the coin list and reloads the detail for
 * the chosen coin; the popup helpers dim the window and restore it on dismiss.
 */
package com.brinotro.walian.market.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.ChainIndexDetail;
import com.zalleza.datamanager.model.CoinDetailMore;
import com.zalleza.datamanager.model.CoinDetailTip;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.FloatFormatter;
import com.zalleza.utils.NumberUtils;
import com.brinotro.news.utils.ScreenUtils;
import com.zalleza.widget.ChainTipPopup;
import com.brinotro.market.R;
import com.brinotro.market.databinding.ActivityDigChainIndexBinding;
import com.brinotro.walian.base.SearchTerms;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.base.widget.MenuPopupWindow;
import com.brinotro.walian.market.widget.MyMarkerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 挖矿链指数详情页面
 */

public class DigChainIndexActivity extends TitleActivity implements View.OnClickListener {

    /**
     * Five colors, picked by index in the addLineSet calls. Index 0 is used for the main index,
     * volume, mining and rich lines; 1 for the short-term line, 2 for mining, 3 for control and 4
     * for price. An index above 4 throws ArrayIndexOutOfBoundsException.
     */
    private int[] chartColors = {Color.parseColor("#4D87EA"),
            Color.parseColor("#4DADEA"), Color.parseColor("#FDAA24"),
            Color.parseColor("#3DC28C"), Color.parseColor("#F95453")};
    /**
     * Assigned in onCreate by setBindingContentView. Every view access below goes through it, so
     * nothing that touches binding may run before that assignment.
     */
    ActivityDigChainIndexBinding binding;
    private String enName;
    private String zhName;
    /**
     * Starts as an empty CoinDetailTip and is replaced when loadCoinDetailTip succeeds. A question
     * tap before then builds the popup from this empty object.
     */
    private CoinDetailTip coinTip = new CoinDetailTip();
    private CoinDetailMore coinMore = new CoinDetailMore();
    /**
     * Built lazily by showTipPopup and set back to null when new tip data arrives, so the next tap
     * rebuilds it from that data.
     */
    private ChainTipPopup tipPopup;
    /**
     * Holds the drop-down currently shown. showMenuPopup and dismissMenu dismiss it and clear the
     * field, so at most one menu is kept at a time.
     */
    private MenuPopupWindow menuPopup;
    /**
     * Bound to the layout in onCreate while still empty. It is replaced by the loaded detail in
     * loadChainIndex and then rebound.
     */
    private ChainIndexDetail chainIndexDetail = new ChainIndexDetail();
    /**
     * Replaced with a fresh SearchTerms at the start of loadCoinMenu. Its quota list is filled
     * only when the coin-list request succeeds, and the drop-down reads it at click time.
     */
    private SearchTerms menuData = new SearchTerms();

    /**
     * Carries no name extras, so onCreate gets null for both names from getStringExtra.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, DigChainIndexActivity.class);
        return intent;
    }

    /**
     * The keys "enName" and "zhName" must match the getStringExtra keys in onCreate. The English
     * name drives every request; the Chinese name is shown as the coin label.
     */
    public static Intent createIntentWithNames(Context context, String enName, String zhName) {
        Intent intent = new Intent(context, DigChainIndexActivity.class);
        intent.putExtra("enName", enName);
        intent.putExtra("zhName", zhName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //不使用TitleBar
        setShowTitleBar(false);
        super.onCreate(savedInstanceState);
        initStatusBar();
        // The empty detail object is bound right away, so data-bound views have an object to read
        // before the request returns.
        binding = (ActivityDigChainIndexBinding) setBindingContentView(R.layout.activity_dig_chain_index);
        binding.setChainIndexDetail(chainIndexDetail);
        enName = getIntent().getStringExtra("enName");
        zhName = getIntent().getStringExtra("zhName");
        // The Chinese name goes to the coin label and the English name to the kind text. The
        // drop-down later reads the kind text back, in upper case, as its menu label.
        binding.cbCoin.setText(zhName);
        binding.tvKind.setText(enName);
        binding.rlRank.setOnClickListener(this);
        binding.rlBack.setOnClickListener(this);
        binding.rlQuestion.setOnClickListener(this);
        binding.ivQuestion.setOnClickListener(this);
        // This call must come after the binding, because it attaches the drop-down click listener
        // to binding.llShowMenu. Both calls show the loading indicator, and their callbacks hide
        // it.
        loadCoinMenu(enName);
        loadChainIndex(enName);//获取币链指数详情
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The question row and its icon both open the same tip popup, built
        // from whatever coinTip holds at tap time.
        int id = v.getId();
        if (id == R.id.rl_rank) {
            startActivity(DigRankingActivity.createIntent(this));
        } else if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_question || id == R.id.iv_question) {
            //弹出提示框
            showTipPopup(coinTip);
        }
    }

    /**
     * A null detail is replaced by a fresh ChainIndexDetail so the code below reads fields of an
     * object. The charts are then set up in a fixed order, and each setup method may replace a
     * null list on the detail with an empty one.
     */
    public void refreshDetail(ChainIndexDetail chainIndexDetail) {
        ChainIndexDetail detail;
        if (chainIndexDetail == null) {
            detail = new ChainIndexDetail();
        } else {
            detail = chainIndexDetail;
        }
        // The color follows the text itself. "-2.5%" is shown unchanged in green. The exact
        // strings "0.0%", "0" and "0.00%" are shown in gray. Anything else, e.g. "3.1%", gets a
        // "+" prefix and shows as "+3.1%" in red.
        if (detail.thirty.priceFloat.contains("-")) {
            binding.tvPriceChange.setText(detail.thirty.priceFloat);
            binding.tvPriceChange.setTextColor(Color.parseColor("#3DC28C"));
        } else if (detail.thirty.priceFloat.equals("0.0%")
                || detail.thirty.priceFloat.equals("0")
                || detail.thirty.priceFloat.equals("0.00%")) {
            binding.tvPriceChange.setText(detail.thirty.priceFloat);
            binding.tvPriceChange.setTextColor(Color.parseColor("#98999B"));
        } else {
            binding.tvPriceChange.setText("+" + detail.thirty.priceFloat);
            binding.tvPriceChange.setTextColor(Color.parseColor("#F95453"));
        }
        setupIndexChart(detail);
        setupRadarChart(detail);
        setupPriceChart(detail);
        setupMiningChart(detail);
        setupRichChart(detail);
    }

    /**
     * 获取币链指数详情
     *
     * @param enName 货币英文名
     */
    public void loadChainIndex(String enName) {
        showLoading();
        // The fromCache flag is not read, so every result this callback receives goes through the
        // same steps and rebuilds every chart.
        ApiManager.getInstance().loadChainIndexDetail(enName, true, new ResultCallback<ChainIndexDetail>() {
                    @Override
                    public void onSuccess(ChainIndexDetail chainIndexDetail, boolean fromCache) {
                        hideLoading();
                        // The new object replaces the field, notifyChange tells bound views to
                        // re-read it, and the binding is pointed at the new instance. tvShort then
                        // shows indexScoreCard.investIndex through NumberUtils.format, before the
                        // charts are rebuilt.
                        DigChainIndexActivity.this.chainIndexDetail = chainIndexDetail;
                        DigChainIndexActivity.this.chainIndexDetail.notifyChange();
                        binding.setChainIndexDetail(DigChainIndexActivity.this.chainIndexDetail);
                        binding.tvShort.setText(NumberUtils.format(DigChainIndexActivity.this.chainIndexDetail.indexScoreCard.investIndex));//最新短投指数
                        refreshDetail(DigChainIndexActivity.this.chainIndexDetail);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure only the loading indicator is hidden; the previous detail and
                        // charts stay on screen.
                        super.onFailure(msg);
                        hideLoading();
                    }
                }
        );
    }

    /**
     * 获取币种下拉列表
     *
     * @param enName 货币英文名
     */
    private void loadCoinMenu(final String enName) {
        // One showLoading covers two requests, and whichever callback runs first hides it.
        showLoading();
        menuData = new SearchTerms();
        // Filled in the success callback and assigned to menuData.quota only after the loop, so
        // the menu sees the list once the loop has finished.
        final List<SearchTerms.Term> quotaList = new ArrayList<>();
        ApiManager.getInstance().loadCoinDetailMore(enName, true, new ResultCallback<CoinDetailMore>() {
                    @Override
                    public void onSuccess(CoinDetailMore coinDetailMore, boolean fromCache) {
                        hideLoading();
                        coinMore = coinDetailMore;
                        // Each coin becomes a menu term whose name is the English name and whose
                        // code and label are the Chinese name. The item handler later uses name
                        // for the request and label for display.
                        for (CoinDetailMore.CoinBean bean : coinMore.coins) {
                            SearchTerms.Term term = new SearchTerms.Term();
                            term.name = bean.enName;
                            term.code = bean.zhName;
                            term.label = bean.zhName;
                            quotaList.add(term);
                        }
                        menuData.quota = quotaList;
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        hideLoading();
                    }
                }
        );

        // The tip request takes no coin name. It runs once here and is not repeated when another
        // coin is picked from the menu.
        ApiManager.getInstance().loadCoinDetailTip(new ResultCallback<CoinDetailTip>() {
                                                       @Override
                                                       public void onSuccess(CoinDetailTip coinDetailTip, boolean fromCache) {
                                                           hideLoading();
                                                           // Replacing the tip and clearing tipPopup makes the
                                                           // next question tap build a popup from the loaded
                                                           // text instead of reusing one built from the empty
                                                           // default.
                                                           coinTip = coinDetailTip;
                                                           tipPopup = null;
                                                       }

                                                       @Override
                                                       public void onFailure(String msg) {
                                                           super.onFailure(msg);
                                                           hideLoading();
                                                       }
                                                   }
        );

        // The listener reads menuData.quota when tapped, not when attached, so it picks up the
        // list once loaded. The current kind text in upper case becomes the menu's label.
        binding.llShowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(binding.tvKind.getText().toString().toUpperCase(), binding.llShowMenu, menuData.quota, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The menu is closed first. The chosen row's label then goes to the coin
                        // text and its name, in upper case, to the kind text. The detail request
                        // uses the name in lower case, so "ABC" is requested as "abc".
                        dismissMenu();
                        binding.cbCoin.setText(menuData.quota.get(position).getLabel());
                        binding.tvKind.setText(menuData.quota.get(position).name.toUpperCase());
                        loadChainIndex(menuData.quota.get(position).name.toLowerCase());//根据换币去获取指数
                    }
                });
            }
        });
    }

    /**
     * 显示提示框
     *
     * @param tip 数据
     */
    private void showTipPopup(CoinDetailTip tip) {

        // The popup is built once from the tip passed, and again after loadCoinDetailTip succeeds.
        // If the first tap comes before that, the popup uses the empty default CoinDetailTip.
        if (null == tipPopup) {
            // Each tip entry becomes a map with the keys "title" and "value" (taken from desc), in
            // the tip list's order. A null tips list leaves the list empty, and the popup gets
            // only the header title and desc.
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            if(tip.tips!=null) {
                for (int i = 0; i < tip.tips.size(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("title", tip.tips.get(i).title);
                    map.put("value", tip.tips.get(i).desc);
                    list.add(map);
                }
            }

            tipPopup = new ChainTipPopup(this, list, tip.title, tip.desc);
        }
        // show runs on every tap, whether the popup was just built or reused.
        tipPopup.show();
    }

    //折线坐标往下缩小10%
    public static float scaleDown(float min) {
        // Lowers a positive bound by 10%, e.g. a minimum of 50 becomes 45, so the lowest point
        // sits above the chart floor.
        min *= (1 - 0.1f);
        return min;
    }

    //折线坐标往上放大10%
    public static float scaleUp(float max) {
        // Raises a positive bound by 10%, e.g. a maximum of 200 becomes 220, leaving room above
        // the highest point.
        max *= (1 + 0.1f);
        return max;
    }

    /**
     * Builds one radar series from six overallMerit scores. The order of the entries is the order
     * of the axes: entry i is labeled by label i of RadarXAxisValueFormatter. Adding, removing or
     * reordering an entry must be mirrored in that labels array.
     */
    public void fillRadarData(ChainIndexDetail chainIndexDetail) {

        ArrayList<RadarEntry> entries1 = new ArrayList<>();


        entries1.add(new RadarEntry(chainIndexDetail.overallMerit.priceShocks));
        entries1.add(new RadarEntry(chainIndexDetail.overallMerit.totalMarket));
        entries1.add(new RadarEntry(chainIndexDetail.overallMerit.miningReturns));
        entries1.add(new RadarEntry(chainIndexDetail.overallMerit.exchangeSum));
        entries1.add(new RadarEntry(chainIndexDetail.overallMerit.flowRate));
        entries1.add(new RadarEntry(chainIndexDetail.overallMerit.turnoverRate));

        // The "Last Week" label is not shown, because setupRadarChart disables the radar legend.
        RadarDataSet set1 = new RadarDataSet(entries1, "Last Week");
        set1.setColor(Color.rgb(83, 139, 248));
        set1.setFillColor(Color.rgb(104, 184, 255));
        // 255 / 3.3 is about 77.27, and the cast makes it 77, so the fill is drawn at roughly 30%
        // opacity.
        set1.setFillAlpha((int) (255 / 3.3));
        set1.setDrawFilled(true);
        set1.setLineWidth(1.5F);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);

        List<IRadarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        RadarData data = new RadarData(dataSets);
        // Reads the typeface field that setupRadarChart sets just before calling this method.
        // Calling it any other way passes whatever value the field held before.
        data.setValueTypeface(typeface);
        data.setValueTextSize(8f);
        // Value labels are off, so the size and color set around this line take effect only if
        // they are turned back on.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        binding.radarView.setData(data);


        // invalidate makes the radar redraw with the new data.
        binding.radarView.invalidate();
    }

    /**
     * Null or empty input gives "0". Otherwise the text is parsed as a BigDecimal to drop exponent
     * notation, e.g. "1.2E7" becomes "12000000". Text that is not a number makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    private static String formatPlainNumber(String num) {
        return TextUtils.isEmpty(num) ? "0" : new BigDecimal(num).toPlainString();
    }

    /**
     * Shared look and touch behavior for all four line charts: no grid background, border or
     * description; dragging on; pinch and scale zoom off.
     */
    public void styleLineChart(LineChart chart) {
        //图表设置
        chart.setDrawGridBackground(false);
        chart.setDescription(null);// 设置描述文本
        chart.setDrawBorders(false);//背景边界线
        chart.setBorderWidth(0.5f);
        chart.setTouchEnabled(true);//可操作
        chart.setPinchZoom(false);//拉伸
        chart.setDragEnabled(true);//可拖拽
        chart.setScaleEnabled(false);//缩放
    }

    private void setupIndexChart(final ChainIndexDetail chainIndexDetail) {
        //指数变化
        if (chainIndexDetail.sevenDaysIndexScoreCard == null || chainIndexDetail.sevenDaysIndexScoreCard.size() == 0) {
            // The replacement is stored on the detail itself, so the x formatter and the loops
            // below read a list object and simply produce no entries.
            chainIndexDetail.sevenDaysIndexScoreCard = new ArrayList<>();
        }

        // With n history points, the visible-range call on the next lines shows at most n x units
        // at once.
        styleLineChart(binding.chartIndexChange);
        //图表边框设置
        binding.chartIndexChange.setBorderColor(Color.parseColor("#b3b3b3"));
        //设置一个界面最多显示的数据数量
        binding.chartIndexChange.setVisibleXRangeMaximum(chainIndexDetail.sevenDaysIndexScoreCard.size());


        //x轴设置
        XAxis xAxis = binding.chartIndexChange.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的位置
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(false);//不绘制X轴网格线
        // In this chart library setGranularity also turns granularity back on, so axis steps stay
        // at whole positions and match the integer x of every entry.
        xAxis.setGranularity(1f);

        //自定义X轴显示值
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // Entries below use their list position as x. The modulo keeps the index inside
                // the list, e.g. v = 9 with 7 items reads item 2; with no history the label is empty.
                return chainIndexDetail.sevenDaysIndexScoreCard.isEmpty() ? "" : chainIndexDetail.sevenDaysIndexScoreCard.get((int) v % chainIndexDetail.sevenDaysIndexScoreCard.size()).simpleDate;
            }
        });

        // The x-axis line is drawn 1 wide in light gray.
        xAxis.setAxisLineWidth(1F);

        //改变文字颜色
        xAxis.setAxisLineColor(Color.rgb(199, 200, 203));
        //绘制x轴线
        xAxis.setDrawLabels(true);
        xAxis.setEnabled(true);//x轴文字
        xAxis.setDrawGridLines(false);//设置x方向的网格线
        xAxis.setDrawAxisLine(true);//x轴描述线
        xAxis.setDrawLabels(true);
        // This per-point count is replaced later in the method by setLabelCount(3, true), so three
        // evenly spaced labels are drawn.
        xAxis.setLabelCount(chainIndexDetail.sevenDaysIndexScoreCard.size());
        xAxis.setTextColor(Color.parseColor("#b3b3b3"));// 设置X轴坐标文字颜色
        //y轴设置
        YAxis leftAxis = binding.chartIndexChange.getAxisLeft();

        leftAxis.setEnabled(true);//y轴文字
        leftAxis.setGridColor(Color.rgb(238, 238, 238));//y轴线颜色
        leftAxis.setGridLineWidth(0.5f);
        // The floor is fixed at 0; the top is set after the loops, once the largest value is
        // known.
        leftAxis.setAxisMinimum(0f);//y轴最小值
        leftAxis.setDrawAxisLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//y轴文字显示的位置在外边

        leftAxis.setTextColor(Color.parseColor("#b3b3b3"));// 设置Y轴坐标文字颜色
        leftAxis.setSpaceBottom(10f);// 设置Y轴坐标文字大小


        //右y轴不显示
        YAxis rightAxis = binding.chartIndexChange.getAxisRight();
        // All four series depend on the left axis, so the right one is turned off.
        rightAxis.setEnabled(false);

        // Forced labels fall at evenly spaced positions from axis min to max. With 7 points (x 0
        // to 6) they land at 0, 3 and 6.
        binding.chartIndexChange.getXAxis().setLabelCount(3, true);//设置x轴显示的个数

        final LineData lineData = new LineData();
        // An empty LineData is attached first, and addLineSet appends each series to
        // chart.getData(). This line must therefore come before those calls.
        binding.chartIndexChange.setData(lineData);

        final int[] xLabels = new int[]{0, 20, 40, 60, 80, 100};

        // Starts at 0 and is raised by any larger value in any of the four series, so a single y
        // axis fits every line.
        float maxLimit = 0;//y轴最大值
        // Reverses the history in place on the shared detail object. The x formatter reads this
        // reversed list, so label i and entry i come from the same element, and the last element
        // feeds the default text values. A second refreshDetail on the same object would reverse
        // it back.
        Collections.reverse(chainIndexDetail.sevenDaysIndexScoreCard);
        final ArrayList<Entry> indexValues = new ArrayList<Entry>();//指数
        for (int i = 0; i < chainIndexDetail.sevenDaysIndexScoreCard.size(); i++) {
            float v = chainIndexDetail.sevenDaysIndexScoreCard.get(i).chainIndex;
            //获取最大值
            if (v > maxLimit) {
                maxLimit = v;
            }
            // x is the list position. The selection listener later uses it as an index into all
            // four entry lists.
            indexValues.add(new Entry(i, v));
        }

        final ArrayList<Entry> miningIndexValues = new ArrayList<Entry>();//矿指
        for (int i = 0; i < chainIndexDetail.sevenDaysIndexScoreCard.size(); i++) {
            float v = chainIndexDetail.sevenDaysIndexScoreCard.get(i).miningIndex;
            //获取最大值
            if (v > maxLimit) {
                maxLimit = v;
            }
            miningIndexValues.add(new Entry(i, v));
        }

        final ArrayList<Entry> controlIndexValues = new ArrayList<Entry>();//操控指数
        for (int i = 0; i < chainIndexDetail.sevenDaysIndexScoreCard.size(); i++) {
            float v = chainIndexDetail.sevenDaysIndexScoreCard.get(i).controlIndex;
            //获取最大值
            if (v > maxLimit) {
                maxLimit = v;
            }
            controlIndexValues.add(new Entry(i, v));
        }

        final ArrayList<Entry> investIndexValues = new ArrayList<Entry>();//短投指数
        for (int i = 0; i < chainIndexDetail.sevenDaysIndexScoreCard.size(); i++) {
            float v = chainIndexDetail.sevenDaysIndexScoreCard.get(i).investIndex;
            //获取最大值
            if (v > maxLimit) {
                maxLimit = v;
            }
            investIndexValues.add(new Entry(i, v));
        }


        // Example: if the largest value across the four series is 80, the axis top is 96; with no
        // history it stays at 0.
        leftAxis.setAxisMaximum(maxLimit * 1.2f);//y轴最大值
        // Each call adds one series. The main index line is drawn thicker (1.5) than the other
        // three (1.0). An empty entry list is skipped inside addLineSet.
        addLineSet(indexValues, "指数", binding.chartIndexChange.getData(), binding.chartIndexChange, false, chartColors[0], false, 1.5f);
        addLineSet(miningIndexValues, "矿指", binding.chartIndexChange.getData(), binding.chartIndexChange, false, chartColors[2], false, 1.0f);
        addLineSet(controlIndexValues, "操控", binding.chartIndexChange.getData(), binding.chartIndexChange, false, chartColors[3], false, 1.0f);
        addLineSet(investIndexValues, "短投", binding.chartIndexChange.getData(), binding.chartIndexChange, false, chartColors[1], false, 1.0f);

        binding.chartIndexChange.getLegend().setEnabled(false);//关闭图例

        // 没有数据时不显示最新值
        if (!indexValues.isEmpty()) {
            // Each text view shows the last point of its series, that is, the last element after
            // the reversal above.
            binding.tvTextZhiShu.setText(FloatFormatter.format(indexValues.get(indexValues.size() - 1).getY()));
            binding.tvText.setText(FloatFormatter.format(miningIndexValues.get(miningIndexValues.size() - 1).getY()));
            binding.tvTextControl.setText(FloatFormatter.format(controlIndexValues.get(controlIndexValues.size() - 1).getY()));
            binding.tvTextShort.setText(FloatFormatter.format(investIndexValues.get(investIndexValues.size() - 1).getY()));
        }

        binding.chartIndexChange.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight h) {
                // Touching a point on any of the four lines updates all four texts. This works
                // because every list holds one entry per history element at the same x.
                final int index = (int) entry.getX();
                final Entry indexValue = indexValues.get(index);
                final Entry miningValue = miningIndexValues.get(index);
                final Entry controlValue = controlIndexValues.get(index);
                final Entry investValue = investIndexValues.get(index);

                binding.tvTextZhiShu.setText(FloatFormatter.format(indexValue.getY()));
                binding.tvText.setText(FloatFormatter.format(miningValue.getY()));
                binding.tvTextControl.setText(FloatFormatter.format(controlValue.getY()));
                binding.tvTextShort.setText(FloatFormatter.format(investValue.getY()));

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Set only in setupRadarChart, and only when overallMerit is present. fillRadarData reads it
     * for the value labels.
     */
    protected Typeface typeface;

    public void setupRadarChart(ChainIndexDetail chainIndexDetail) {
        //综合表现
        if (chainIndexDetail.overallMerit != null) {
            // When overallMerit is null the whole block is skipped and the radar keeps whatever it
            // showed before. Otherwise the font is loaded from the app assets on every refresh.
            typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

            binding.radarView.setBackgroundColor(Color.rgb(255, 255, 255));
            binding.radarView.getDescription().setEnabled(false);

            // Lines from the center get zero width, while the inner web is drawn 1 wide in light
            // gray at alpha 100.
            binding.radarView.setWebLineWidth(0f);
            binding.radarView.setWebColor(Color.WHITE);
            binding.radarView.setWebLineWidthInner(1f);
            binding.radarView.setWebColorInner(Color.LTGRAY);
            binding.radarView.setWebAlpha(100);

            // With touch off, the radar cannot be rotated or highlighted.
            binding.radarView.setTouchEnabled(false);
            //动画
            binding.radarView.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad,
                    Easing.EasingOption.EaseInOutQuad);

            // Axis labels come from RadarXAxisValueFormatter, one per entry index.
            XAxis xKAxis = binding.radarView.getXAxis();
            xKAxis.setTypeface(typeface);
            xKAxis.setTextSize(12f);
            xKAxis.setYOffset(0f);
            xKAxis.setXOffset(0);
            xKAxis.setValueFormatter(new RadarXAxisValueFormatter());
            xKAxis.setTextColor(Color.rgb(152, 152, 155));// 设置坐标文字颜色

            YAxis yAxis = binding.radarView.getYAxis();
            yAxis.setTypeface(typeface);
            yAxis.setTextSize(9f);
            // The value axis is fixed from 0 to 1, so each overallMerit score is placed on that
            // scale.
            yAxis.setAxisMinimum(0f);
            yAxis.setAxisMaximum(1f);
            yAxis.setDrawLabels(false);

            // Must come after the typeface assignment above, because fillRadarData applies that
            // typeface to the data.
            fillRadarData(chainIndexDetail);

            binding.radarView.getLegend().setEnabled(false);
        }
    }

    private void setupPriceChart(final ChainIndexDetail chainIndexDetail) {
        //枚数 价格分析
        if (chainIndexDetail.priceAnalysis != null && chainIndexDetail.priceAnalysis.size() != 0) {
            // The section is shown only when price history exists. Otherwise the else branch hides
            // it and stores an empty list.
            binding.llAnay.setVisibility(View.VISIBLE);
            styleLineChart(binding.chartAmountPriceAnalyze);
            //图表边框设置
            binding.chartAmountPriceAnalyze.setBorderColor(Color.parseColor("#b3b3b3"));
            //设置一个界面最多显示的数据数量
            binding.chartAmountPriceAnalyze.setVisibleXRangeMaximum(chainIndexDetail.priceAnalysis.size());
            //标注设置类
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);

            // set the marker to the chart
            mv.setChartView(binding.chartAmountPriceAnalyze);
            // The marker view is drawn over the touched point.
            binding.chartAmountPriceAnalyze.setMarker(mv);
            //x轴设置
            XAxis xAxis = binding.chartAmountPriceAnalyze.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的位置
            xAxis.setAxisMinimum(0);
            xAxis.setGranularityEnabled(false);//不绘制X轴网格线
            xAxis.setGranularity(1f);

            //自定义X轴显示值
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    // x is the list position, and the modulo keeps it inside the list, e.g. v = 9
                    // with 7 items reads item 2. By drawing time the list is back in the order it
                    // had on entry, matching the entries.
                    return chainIndexDetail.priceAnalysis.get((int) v % chainIndexDetail.priceAnalysis.size()).date;
                }
            });

            xAxis.setAxisLineWidth(1F);
            //改变文字颜色
            xAxis.setAxisLineColor(Color.rgb(199, 200, 203));
            //绘制x轴线
            xAxis.setDrawLabels(true);
            xAxis.setEnabled(true);//x轴文字
            xAxis.setDrawGridLines(false);//设置x方向的网格线
            xAxis.setDrawAxisLine(true);//x轴描述线
            xAxis.setDrawLabels(true);
            xAxis.setLabelCount(chainIndexDetail.priceAnalysis.size());
            xAxis.setTextColor(Color.parseColor("#b3b3b3"));// 设置X轴坐标文字颜色

            //左y轴
            YAxis leftAxis = binding.chartAmountPriceAnalyze.getAxisLeft();

            leftAxis.setEnabled(true);//y轴文字
            leftAxis.setGridColor(Color.rgb(238, 238, 238));//y轴线颜色
            leftAxis.setGridLineWidth(0.5f);
            leftAxis.setDrawAxisLine(false);
            // Volumes scale the left axis and prices the right, each over its own range. Volumes
            // from 100 to 500 give a left axis from 90 to 550.
            List<Float> limitLeft = new ArrayList<>();

            for (int i = 0; i < chainIndexDetail.priceAnalysis.size(); i++) {
                limitLeft.add(chainIndexDetail.priceAnalysis.get(i).volume);
            }
            if (limitLeft.size() == 0) {
                return;
            }
            // Collections.min and max need the non-empty list checked just above.
            leftAxis.setAxisMinimum(scaleDown(Collections.min(limitLeft)));//y轴最小值
            leftAxis.setAxisMaximum(scaleUp(Collections.max(limitLeft)));//y轴最大值

            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//y轴文字显示的位置在外边

            leftAxis.setTextColor(Color.parseColor("#b3b3b3"));// 设置Y轴坐标文字颜色
            leftAxis.setSpaceBottom(10f);

            // Six forced labels, evenly spaced between the scaled min and max.
            binding.chartAmountPriceAnalyze.getAxisLeft().setLabelCount(6, true);//设置y轴的显示的个数

            //右y轴
            YAxis rightAxis = binding.chartAmountPriceAnalyze.getAxisRight();
            rightAxis.setEnabled(true);//y轴文字
            rightAxis.setGridColor(Color.rgb(238, 238, 238));//y轴线颜色
            rightAxis.setGridLineWidth(0.5f);
            rightAxis.setDrawAxisLine(false);
            List<Float> limitRight = new ArrayList<>();
            // The list is reversed here and again before the entries are built, so the entries
            // follow the order the list had on entry. Min and max do not depend on the order.
            Collections.reverse(chainIndexDetail.priceAnalysis);
            for (int i = 0; i < chainIndexDetail.priceAnalysis.size(); i++) {
                // Each price string is parsed as a float. Text that is not a number throws
                // NumberFormatException and stops the refresh at this point.
                limitRight.add(Float.parseFloat(chainIndexDetail.priceAnalysis.get(i).price));
            }
            if (limitRight.size() == 0) {
                return;
            }
            rightAxis.setAxisMinimum(scaleDown(Collections.min(limitRight)));//y轴最小值
            rightAxis.setAxisMaximum(scaleUp(Collections.max(limitRight)));//y轴最大值

            rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//y轴文字显示的位置在外边

            rightAxis.setTextColor(Color.parseColor("#b3b3b3"));// 设置Y轴坐标文字颜色
            rightAxis.setSpaceBottom(10f);
            binding.chartAmountPriceAnalyze.getAxisRight().setLabelCount(6, true);//设置y轴的显示的个数

            binding.chartAmountPriceAnalyze.getXAxis().setLabelCount(3, true);//设置x轴显示的个数

            final LineData lineData = new LineData();
            // Empty data is attached before addLineSet appends to it.
            binding.chartAmountPriceAnalyze.setData(lineData);

            final int xLabels[] = new int[]{0, 20, 40, 60, 80, 100};

            // Undoes the earlier reversal, so the entries and the x formatter both use the
            // original order.
            Collections.reverse(chainIndexDetail.priceAnalysis);

            final ArrayList<Entry> volume = new ArrayList<Entry>();//枚数
            for (int i = 0; i < chainIndexDetail.priceAnalysis.size(); i++) {
                volume.add((new Entry(i, chainIndexDetail.priceAnalysis.get(i).volume)));
            }

            final ArrayList<Entry> price = new ArrayList<Entry>();//价格
            for (int i = 0; i < chainIndexDetail.priceAnalysis.size(); i++) {
                price.add(new Entry(i, Float.parseFloat(chainIndexDetail.priceAnalysis.get(i).price)));
            }

            // Volume is drawn against the left axis. Price, with setRightAxis true, is drawn
            // against the right axis in color 4.
            addLineSet(volume, "指数", binding.chartAmountPriceAnalyze.getData(), binding.chartAmountPriceAnalyze, false,
                    chartColors[0], false, 1.5f);
            addLineSet(price, "段投", binding.chartAmountPriceAnalyze.getData(), binding.chartAmountPriceAnalyze, false,
                    chartColors[4], true, 1.5f);

            // The default texts show the last point. String.valueOf(float) can give exponent form
            // such as "1.2E7", which formatPlainNumber turns into "12000000" before the "个"
            // suffix. The price text gets the currency string as a prefix.
            binding.tvAnalyseAmount.setText(formatPlainNumber(
                    String.valueOf(volume.get(volume.size() - 1).getY())) + "个");
            binding.tvAnalysePrice.setText(getString(R.string.loan_money_dollars)
                    + formatPlainNumber(price.get(price.size() - 1).getY() + ""));

            binding.chartAmountPriceAnalyze.getLegend().setEnabled(false);//关闭图例
            binding.chartAmountPriceAnalyze.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight h) {
                    // Both lists share x positions, so the touched index reads the volume and
                    // price of the same element.
                    final int index = (int) entry.getX();
                    final Entry vEntry = volume.get(index);
                    final Entry pEntry = price.get(index);
                    binding.tvAnalyseAmount.setText(formatPlainNumber(
                            String.valueOf(vEntry.getY()))
                            + "个");
                    binding.tvAnalysePrice.setText(getString(R.string.loan_money_dollars)
                            + formatPlainNumber(pEntry.getY() + ""));
                }

                @Override
                public void onNothingSelected() {
                }
            });

        } else {
            // The empty list is stored on the detail, and llAnay is hidden.
            chainIndexDetail.priceAnalysis = new ArrayList<>();
            binding.llAnay.setVisibility(View.GONE);
        }
    }

    private void setupMiningChart(final ChainIndexDetail chainIndexDetail) {
        //挖矿 回报
        if (chainIndexDetail.mining != null && chainIndexDetail.mining.size() != 0) {
            // The section row and the chart are shown together here and hidden together in the
            // else branch.
            binding.llDigMy.setVisibility(View.VISIBLE);
            binding.chartDigChainAnalyze.setVisibility(View.VISIBLE);
            styleLineChart(binding.chartDigChainAnalyze);
            //图表边框设置
            binding.chartDigChainAnalyze.setBorderColor(Color.parseColor("#b3b3b3"));
            //设置一个界面最多显示的数据数量
            binding.chartDigChainAnalyze.setVisibleXRangeMaximum(chainIndexDetail.mining.size());
            //标注设置类
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
            // set the marker to the chart
            mv.setChartView(binding.chartDigChainAnalyze);
            binding.chartDigChainAnalyze.setMarker(mv);

            //x轴设置
            XAxis xAxis = binding.chartDigChainAnalyze.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的位置
            xAxis.setAxisMinimum(0);
            xAxis.setGranularityEnabled(false);//不绘制X轴网格线
            xAxis.setGranularity(1f);

            //自定义X轴显示值
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    // Maps position to label the same way as the price chart, using dateStr.
                    return chainIndexDetail.mining.get((int) v % chainIndexDetail.mining.size()).dateStr;
                }
            });

            xAxis.setAxisLineWidth(1F);
            //改变文字颜色
            xAxis.setAxisLineColor(Color.rgb(199, 200, 203));
            //绘制x轴线
            xAxis.setDrawLabels(true);
            xAxis.setEnabled(true);//x轴文字
            xAxis.setDrawGridLines(false);//设置x方向的网格线
            xAxis.setDrawAxisLine(true);//x轴描述线
            xAxis.setDrawLabels(true);
            xAxis.setLabelCount(chainIndexDetail.mining.size());
            xAxis.setTextColor(Color.parseColor("#b3b3b3"));// 设置X轴坐标文字颜色

            //y轴
            YAxis leftAxis = binding.chartDigChainAnalyze.getAxisLeft();

            leftAxis.setEnabled(true);//y轴文字
            leftAxis.setDrawAxisLine(false);
            leftAxis.setGridColor(Color.rgb(238, 238, 238));//y轴线颜色
            leftAxis.setGridLineWidth(0.5f);
            List<Float> limit = new ArrayList<>();
            // Reversed for the min/max pass and reversed back before the entries are built, so the
            // entries keep the order the list had on entry.
            Collections.reverse(chainIndexDetail.mining);
            for (int i = 0; i < chainIndexDetail.mining.size(); i++) {
                // rate is a string parsed with Float.valueOf; a non-numeric rate throws
                // NumberFormatException.
                limit.add(Float.valueOf(chainIndexDetail.mining.get(i).rate));
            }
            if (limit.size() == 0) {
                return;
            }
            // Example: rates from 2 to 8 give an axis from 1.8 to 8.8.
            leftAxis.setAxisMinimum(scaleDown(Collections.min(limit)));//y轴最小值
            leftAxis.setAxisMaximum(scaleUp(Collections.max(limit)));//y轴最大值


            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//y轴文字显示的位置在外边

            leftAxis.setTextColor(Color.parseColor("#b3b3b3"));// 设置Y轴坐标文字颜色
            leftAxis.setSpaceBottom(10f);
            binding.chartDigChainAnalyze.getAxisLeft().setLabelCount(6, true);//设置y轴的显示的个数

            //右y轴不显示
            YAxis rightAxis = binding.chartDigChainAnalyze.getAxisRight();
            rightAxis.setEnabled(false);
            binding.chartDigChainAnalyze.getXAxis().setLabelCount(3, true);//设置x轴显示的个数

            final LineData lineData = new LineData();
            // Empty data is attached before addLineSet appends the single series.
            binding.chartDigChainAnalyze.setData(lineData);

            Collections.reverse(chainIndexDetail.mining);
            final ArrayList<Entry> miningSet = new ArrayList<Entry>();//回报率
            for (int i = 0; i < chainIndexDetail.mining.size(); i++) {
                miningSet.add(new Entry(i, Float.valueOf(chainIndexDetail.mining.get(i).rate)));
            }

            // The only series on this chart is filled (drawFilled true) with the shared light blue
            // from addLineSet.
            addLineSet(miningSet, "回报率", binding.chartDigChainAnalyze.getData(), binding.chartDigChainAnalyze, true,
                    chartColors[0], false, 1.5f);

            // Axis labels are NumberUtils.format output followed by a percent sign.
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    return NumberUtils.format(v) + "%";
                }
            });

            binding.chartDigChainAnalyze.getLegend().setEnabled(false);//关闭图例
            // The text uses the raw float plus "%", e.g. 3.5 becomes "3.5%", without the
            // NumberUtils.format step the axis uses.
            binding.tvReward.setText(miningSet.get(miningSet.size() - 1).getY() + "%");
            binding.chartDigChainAnalyze.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight highlight) {
                    // There is one list, so the touched x is used directly as its index.
                    final int index = (int) entry.getX();
                    final Entry vEntry = miningSet.get(index);
                    binding.tvReward.setText(vEntry.getY() + "%");
                }

                @Override
                public void onNothingSelected() {

                }
            });

        } else {
            // The empty list is stored on the detail, and both the row and the chart are hidden.
            chainIndexDetail.mining = new ArrayList<>();
            binding.llDigMy.setVisibility(View.GONE);
            binding.chartDigChainAnalyze.setVisibility(View.GONE);
        }
    }

    private void setupRichChart(final ChainIndexDetail chainIndexDetail) {
        //持本币百分比
        if (chainIndexDetail.rich != null && chainIndexDetail.rich.size() != 0) {
            // Follows the same steps as setupMiningChart, applied to the rich list and its own
            // views.
            binding.chartOwnPercent.setVisibility(View.VISIBLE);
            binding.llOwnCoin.setVisibility(View.VISIBLE);
            styleLineChart(binding.chartOwnPercent);
            //图表边框设置
            binding.chartOwnPercent.setBorderColor(Color.parseColor("#b3b3b3"));
            //设置一个界面最多显示的数据数量
            binding.chartOwnPercent.setVisibleXRangeMaximum(chainIndexDetail.rich.size());
            //标注设置类
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
            // set the marker to the chart
            mv.setChartView(binding.chartOwnPercent);
            binding.chartOwnPercent.setMarker(mv);
            //x轴设置
            XAxis xAxis = binding.chartOwnPercent.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的位置
            xAxis.setAxisMinimum(0);
            xAxis.setGranularityEnabled(false);//不绘制X轴网格线
            xAxis.setGranularity(1f);
            //自定义X轴显示值
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    // Labels come from the rich element at the same position, using dateStr.
                    return chainIndexDetail.rich.get((int) v % chainIndexDetail.rich.size()).dateStr;
                }
            });

            xAxis.setAxisLineWidth(1F);
            //改变文字颜色
            xAxis.setAxisLineColor(Color.rgb(199, 200, 203));
            //绘制x轴线
            xAxis.setDrawLabels(true);
            xAxis.setEnabled(true);//x轴文字
            xAxis.setDrawGridLines(false);//设置x方向的网格线
            xAxis.setDrawAxisLine(true);//x轴描述线
            xAxis.setDrawLabels(true);
            xAxis.setLabelCount(chainIndexDetail.rich.size());
            xAxis.setTextColor(Color.parseColor("#b3b3b3"));// 设置X轴坐标文字颜色

            //y轴
            YAxis leftAxis = binding.chartOwnPercent.getAxisLeft();
            leftAxis.setEnabled(true);//y轴文字
            leftAxis.setDrawAxisLine(false);
            leftAxis.setGridColor(Color.rgb(238, 238, 238));//y轴线颜色
            leftAxis.setGridLineWidth(0.5f);

            List<Float> limit = new ArrayList<>();
            // Reversed for the min/max pass and reversed back further down, before the entries are
            // built.
            Collections.reverse(chainIndexDetail.rich);

            for (int i = 0; i < chainIndexDetail.rich.size(); i++) {
                // Each rate string is parsed with Float.valueOf; non-numeric text throws
                // NumberFormatException.
                limit.add(Float.valueOf(chainIndexDetail.rich.get(i).rate));
            }
            if (limit.size() == 0) {
                return;
            }
            // Example: rates from 10 to 40 give an axis from 9 to 44.
            leftAxis.setAxisMinimum(scaleDown(Collections.min(limit)));//y轴最小值
            leftAxis.setAxisMaximum(scaleUp(Collections.max(limit)));//y轴最大值

            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//y轴文字显示的位置在外边

            leftAxis.setTextColor(Color.parseColor("#b3b3b3"));// 设置Y轴坐标文字颜色
            leftAxis.setSpaceBottom(10f);

            binding.chartOwnPercent.getAxisLeft().setLabelCount(6, true);//设置y轴的显示的个数

            //右y轴不显示
            YAxis rightAxis = binding.chartOwnPercent.getAxisRight();
            rightAxis.setEnabled(false);
            binding.chartOwnPercent.getXAxis().setLabelCount(3, true);//设置x轴显示的个数


            final LineData lineData = new LineData();
            binding.chartOwnPercent.setData(lineData);
            Collections.reverse(chainIndexDetail.rich);
            final ArrayList<Entry> richSet = new ArrayList<Entry>();//持币比例
            for (int i = 0; i < chainIndexDetail.rich.size(); i++) {
                richSet.add(new Entry(i, Float.valueOf(chainIndexDetail.rich.get(i).rate)));
            }

            // Same percent labels as the mining chart's axis.
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    return NumberUtils.format(v) + "%";
                }
            });

            // The set's label is not shown, since the legend is turned off on the next line.
            addLineSet(richSet, "回报率", binding.chartOwnPercent.getData(), binding.chartOwnPercent, true, chartColors[0], false, 1.5f);

            binding.chartOwnPercent.getLegend().setEnabled(false);//关闭图例
            // The default text is the last point's raw float plus "%".
            binding.tvOwn.setText(richSet.get(richSet.size() - 1).getY() + "%");
            binding.chartOwnPercent.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight h) {
                    // The touched x indexes richSet directly, since there is only one series.
                    final int index = (int) entry.getX();
                    final Entry vEntry = richSet.get(index);
                    binding.tvOwn.setText(vEntry.getY() + "%");
                }

                @Override
                public void onNothingSelected() {
                }
            });

        } else {
            // The empty list is stored on the detail, and both the chart and its row are hidden.
            chainIndexDetail.rich = new ArrayList<>();
            binding.chartOwnPercent.setVisibility(View.GONE);
            binding.llOwnCoin.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one styled series to lineData and refreshes the chart. It returns without change
     * when the list is null or empty or lineData is null, so callers can pass an empty history
     * without checking.
     */
    private void addLineSet(ArrayList<Entry> entryValues, String label, LineData lineData,
                            LineChart chart, boolean drawFilled, int chartColor, boolean setRightAxis, float lineWidth) {
        if (entryValues == null || entryValues.size() == 0 || lineData == null) {
            return;
        }
        LineDataSet lineDataSet = new LineDataSet(entryValues, label);
        // Only when asked is the series tied to the right axis; otherwise it keeps the library's
        // default left axis.
        if (setRightAxis) {
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        }
        lineDataSet.setLineWidth(lineWidth);
        lineDataSet.setCircleRadius(3.5f);
        lineDataSet.setColor(chartColor);
        lineDataSet.setCircleColor(chartColor);
        lineDataSet.setHighLightColor(chartColor);//高亮颜色
        // 设置数值字体大小
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextColor(chartColor);

        // The highlight line is dashed: 10 on, 5 off, phase 0.
        lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);

        if (drawFilled) {
            lineDataSet.setDrawFilled(true);
            // A fill alpha of 26 out of 255 is about 10% opacity.
            int fillColor = Color.parseColor("#4185FF");
            lineDataSet.setFillColor(fillColor);//填充颜色
            lineDataSet.setFillAlpha(26);
        } else {
            lineDataSet.setDrawFilled(false);
        }
        // Points are joined by smooth cubic curves with an intensity of 0.2.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);//曲线
        lineDataSet.setCubicIntensity(0.2f);//与折点的弧度
        lineDataSet.setDrawVerticalHighlightIndicator(true);
        lineDataSet.setDrawCircles(false);

        // notifyDataChanged recomputes the data's bounds, notifyDataSetChanged makes the chart
        // recalculate, and invalidate redraws. This happens once per added series.
        lineData.addDataSet(lineDataSet);
        lineData.notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();

    }

    /**
     * Closes any open menu before building a new one. It then sets the window alpha and places the
     * popup according to the SDK version.
     */
    public void showMenuPopup(final String label, View anchor,
                              List<SearchTerms.Term> terms, AdapterView.OnItemClickListener listener, DimmingDismissListener dimmingDismissListener, float dimAmount) {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            menuPopup = null;
        }
        menuPopup = new MenuPopupWindow(this, terms, label);

        menuPopup.setOnDismissListener(dimmingDismissListener);
        menuPopup.setOnItemSelectedListener(listener);
        // A dimAmount of 0 becomes 1.0, which is full opacity. showMenu passes 0, so the window is
        // not dimmed.
        dimAmount = 0 == dimAmount ? 1.0f : dimAmount;

        // This alpha applies to the whole activity window. DimmingDismissListener sets it back to
        // 1 when the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = dimAmount; // 0.0-1.0
        getWindow().setAttributes(lp);
        // From API 24 the popup is placed at the anchor's bottom edge in window coordinates, at x
        // = 0.
        if (Build.VERSION.SDK_INT >= 24) { // Android 7.0及以上版本
            int location[] = new int[2];
            anchor.getLocationInWindow(location);
            int anchorBottomY = location[1] + anchor.getHeight();
            int x = 0;

            // From API 25 its height is the screen height minus the anchor's bottom. A 1920-pixel
            // screen with the anchor bottom at 300 gives 1620.
            if (Build.VERSION.SDK_INT >= 25) { // Android 7.1及以上版本，设置高度
                int screenHeight = ScreenUtils.getScreenHeight(this);
                menuPopup.setHeight(screenHeight - anchorBottomY);

            }
            menuPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, anchorBottomY);
        } else {
            // Older versions use the plain drop-down under the anchor.
            menuPopup.showAsDropDown(anchor);
        }


    }

    /**
     * Switches the arrow icon to the "on" image while the menu is open. The dismiss listener calls
     * super.onDismiss to restore the window alpha, then sets the icon back.
     */
    public void showMenu(final String label, View anchor,
                         List<SearchTerms.Term> terms, AdapterView.OnItemClickListener listener) {
        binding.ivDown.setBackgroundResource(R.mipmap.zhishu_rank_on);
        showMenuPopup(label, anchor, terms, listener, new DimmingDismissListener() {
            @Override
            public void onDismiss() {
                super.onDismiss();
                binding.ivDown.setBackgroundResource(R.mipmap.zhishu_rank_below);
            }
        }, 0F);
    }

    /**
     * dismiss also fires the listener set in showMenuPopup, so the icon and alpha are restored.
     * Clearing the field lets the next showMenuPopup start fresh.
     */
    public void dismissMenu() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            menuPopup = null;
        }
    }


    /**
     * Labels the radar axis positions with six fixed names, in the order fillRadarData adds its
     * entries.
     */
    public class RadarXAxisValueFormatter implements IAxisValueFormatter {

        private String[] labels = new String[]{
                "价格震荡",
                "总市值",
                "挖矿回报",
                "交易平台数量",
                "流通率",
                "换手率",
        };

        @Override
        public String getFormattedValue(float v, AxisBase axisBase) {
            // The modulo wraps positions past the end; with six labels, v = 7 reads label 1.
            return labels[(int) v % labels.length];
        }
    }

    /**
     * An inner class, so it can reach the activity's window. It resets the alpha to 1 whatever dim
     * amount was used, and a subclass that overrides onDismiss must call super to keep that.
     */
    public class DimmingDismissListener implements PopupWindow.OnDismissListener {

        public DimmingDismissListener() {

        }

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1; // 0.0-1.0
            getWindow().setAttributes(lp);
        }
    }


}
