/*
 * Shows the coins fetched from the API in a four-column grid, and tapping a coin returns its
 * enName to the caller as the "coinEnName" result extra. For logged-in users, an edit button
 * toggles between selection mode and drag-sort mode. Leaving drag-sort mode posts the adapter's
 * current order as a comma-joined list, then turns dragging off. The coin named by the "enName"
 * intent extra is drawn in the highlight color. The adapter and touch helper exist only after
 * showCoins has received a non-empty list, and enableDrag, disableDrag and saveCoinOrder all rely
 * on them.
 */
package com.brinotro.walian.market.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.CoinDetailMore;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.Logger;
import com.brinotro.market.R;
import com.brinotro.market.databinding.ActivityCoinSwitchBinding;
import com.brinotro.walian.base.core.RouteDispathActivity;
import com.brinotro.walian.base.core.TitleActivity;

import java.util.List;

public class CoinSwitchActivity extends TitleActivity {
    private ActivityCoinSwitchBinding binding;
    CoinAdapter adapter;
    String enName;
    ItemDragAndSwipeCallback dragCallback;
    ItemTouchHelper touchHelper;

    /**
     * All three callbacks are empty, so registering this listener in enableDrag adds no behaviour
     * of its own.
     */
    OnItemDragListener dragListener = new OnItemDragListener() {


        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

        }
    };

    /**
     * Holds the last order sent by saveCoinOrder, for example "A,B,C" for three coins.
     */
    String coinNames = "";


    public static Intent createIntent(Context context) {
        return new Intent(context, CoinSwitchActivity.class);
    }

    /**
     * onCreate reads the "enName" extra to pick the coin that bindCoin highlights.
     */
    public static Intent createIntentForCoin(Context context, String coinName) {
        Logger.e("123321===Intent" + coinName);
        Intent intent = new Intent(context, CoinSwitchActivity.class);
        intent.putExtra("enName", coinName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBarEnabled(false);

        super.onCreate(savedInstanceState);
        initWindow();

        enName = getIntent().getStringExtra("enName");
        binding = (ActivityCoinSwitchBinding) setBindingContentView(R.layout.activity_coin_switch);

        // The tag records the mode: 1 is selection and 2 is drag-sort. onViewClick reads it to
        // decide which way to switch, so this initial 1 must match the selection-mode texts set
        // here.
        binding.tvEditCoin.setTag(1);
        binding.tvEditCoin.setBackgroundResource(R.drawable.text_nomal_shape);
        binding.tvEditCoin.setText("编辑");
        binding.tvCoinSwitch.setText("切换币种");
        binding.tvEditCoin.setTextColor(Color.parseColor("#4d87ea"));

        binding.dragRecycler.setLayoutManager(new GridLayoutManager(this, 4));

        loadCoins();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the back key's ACTION_DOWN is consumed, ending the screen. Every other key or
        // action gets the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://监控/拦截/屏蔽返回键
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The caller gets RESULT_OK with no coinEnName extra. Callers must cope with
                    // that extra being absent.
                    setResult(RESULT_OK);
                    finish();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    public void loadCoins() {
        showLoading();
        // On failure only the loading indicator is hidden. The grid stays empty and adapter stays
        // null, a case onViewClick checks for.
        ApiManager.getInstance().loadCoinDetailMore("1", true, new ResultCallback<CoinDetailMore>() {
            @Override
            public void onSuccess(CoinDetailMore result, boolean cached) {
                hideLoading();
                showCoins(result);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoading();
            }
        });

    }

    public void showCoins(CoinDetailMore more) {
        // An absent or empty list returns early without building an adapter, so adapter,
        // dragCallback and touchHelper stay null.
        if (more == null || more.coins == null || more.coins.size() == 0) {
            return;
        }

        adapter = new CoinAdapter(more.coins);
        dragCallback = new ItemDragAndSwipeCallback(adapter);
        // The helper is attached now, but items only become draggable once enableDrag hands this
        // same helper to the adapter.
        touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(binding.dragRecycler);
        binding.dragRecycler.setAdapter(adapter);

        // Fires for clicks on ll_drag, the child view registered in bindCoin. The position is
        // looked up in more.coins, the list the adapter was built from.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("coinEnName", more.coins.get(position).enName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void enableDrag() {
        // ll_drag serves as the drag handle, the same view that carries the child-click listener.
        adapter.enableDragItem(touchHelper, R.id.ll_drag, true);
        adapter.setOnItemDragListener(dragListener);
        // Setting the same adapter again makes the RecyclerView rebind its items under the new
        // drag state.
        binding.dragRecycler.setAdapter(adapter);
    }

    public void disableDrag() {
        adapter.disableDragItem();
        binding.dragRecycler.setAdapter(adapter);
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_edit_coin) {
            // Only logged-in users can switch modes; anyone else is routed to the login screen.
            if (UserManager.getInstance().isLoggedIn()) {
                // With no coins loaded there is nothing to sort, and the mode stays as it is.
                if (adapter == null) {
                    return;
                }
                // The tag flips the mode: 1 switches to drag-sort and sets the tag to 2, while 2
                // saves the order, restores selection mode and sets the tag back to 1.
                int tag = (int) binding.tvEditCoin.getTag();
                if (tag == 1) {
                    binding.tvEditCoin.setTag(2);
                    binding.tvEditCoin.setBackgroundResource(R.drawable.text_edit_shape);
                    binding.tvEditCoin.setText("完成");
                    binding.tvCoinSwitch.setText("拖动排序");
                    binding.tvEditCoin.setTextColor(Color.parseColor("#ffffff"));
                    enableDrag();
                } else {
                    binding.tvEditCoin.setTag(1);
                    binding.tvEditCoin.setBackgroundResource(R.drawable.text_nomal_shape);
                    binding.tvEditCoin.setText("编辑");
                    binding.tvCoinSwitch.setText("切换币种");
                    binding.tvEditCoin.setTextColor(Color.parseColor("#4d87ea"));
                    // The order is read from the adapter's data and saved before dragging is
                    // switched off.
                    saveCoinOrder();
                    disableDrag();
                }
            } else {
                RouteDispathActivity.navigate(this, "/user/login");
            }
        } else if (id == R.id.iv_close_switch) {
            // Closing returns RESULT_OK without a coinEnName extra, the same as the back key.
            setResult(RESULT_OK);
            finish();
        }
    }

    public void saveCoinOrder() {
        StringBuilder sb = new StringBuilder();
        // Each enName is followed by a comma, so coins A and B give "A,B,"; the substring then
        // drops the final comma to leave "A,B". The adapter only exists for a non-empty list, so
        // sb always holds at least one name.
        for (int i = 0; i < adapter.getData().size(); i++) {
            sb.append(adapter.getData().get(i).enName + ",");
        }
        coinNames = sb.toString().substring(0, sb.length() - 1).trim();


        showLoading();
        // The response is not inspected; success and failure both just hide the loading indicator.
        ApiManager.getInstance().saveCoinsSort(coinNames, false, new ResultCallback<StringResult>() {
            @Override
            public void onSuccess(StringResult result, boolean cached) {
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoading();
            }
        });
    }

    /**
     * Binds each coin to R.layout.item. The draggable base class supplies the drag support that
     * enableDrag and disableDrag switch on and off.
     */
    class CoinAdapter extends BaseItemDraggableAdapter<CoinDetailMore.CoinBean, BaseViewHolder> {

        public CoinAdapter(List<CoinDetailMore.CoinBean> datas) {
            super(R.layout.item, datas);

        }

        @Override
        protected void convert(BaseViewHolder helper, CoinDetailMore.CoinBean item) {
            bindCoin(helper, item);
        }

        protected void bindCoin(BaseViewHolder helper, CoinDetailMore.CoinBean item) {
            // enName is the intent extra; createIntent sets none, and then no coin is marked.
            if (enName != null && enName.equals(item.enName)) {
                TextView tv_list_title = helper.getView(R.id.tv_list_title);
                tv_list_title.setTextColor(getResources().getColor(R.color.color_4D87EA));

                TextView tv_list_context = helper.getView(R.id.tv_list_context);
                tv_list_context.setTextColor(getResources().getColor(R.color.color_4D87EA));
            }

            // The title shows the English name and the context line shows the Chinese name.
            helper.setText(R.id.tv_list_title, item.enName)
                    .setText(R.id.tv_list_context, item.zhName);

            // Registers ll_drag for the child-click listener set in showCoins.
            helper.addOnClickListener(R.id.ll_drag);

        }
    }
}
