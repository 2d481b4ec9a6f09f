/*
 * Loads a coin bank list through ApiManager and shows it in two grids: entry 0 of the result's
 * data fills the hot-coins grid and entry 1 fills the other-coins grid. Each grid gets a
 * CoinAdapter that inflates and binds a settings_item_coins row for every coin. Clicking a row
 * opens RouteDispathActivity with the list's detail URL followed by the coin's English name.
 * loadCoinImage handles the "coinurl" binding attribute by adding a scheme when needed and loading
 * the image.
 */
package com.brinotro.settings;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.DataBankList;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ImageLoader;
import com.brinotro.settings.databinding.ActivityCoinsListBinding;
import com.brinotro.settings.databinding.SettingsItemCoinsBinding;
import com.brinotro.walian.base.core.RouteDispathActivity;
import com.brinotro.walian.base.core.TitleActivity;

import java.util.List;

public class CoinsListActivity extends TitleActivity {
    ActivityCoinsListBinding binding;

    private DataBankList bankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleVisible(false);
        super.onCreate(savedInstanceState);
        this.binding = (ActivityCoinsListBinding) bindContentView(R.layout.activity_coins_list);
        // Only the success path is handled here: the result is stored first, because both grid
        // methods and the row click handler read bankList.
        ApiManager.getInstance().loadDataBankList(new ResultCallback<DataBankList>() {
            @Override
            public void onSuccess(DataBankList result, boolean isLocal) {
                CoinsListActivity.this.bankList = result;
                CoinsListActivity.this.bindHotCoins();
                CoinsListActivity.this.bindOtherCoins();
            }
        });
    }

    private void bindHotCoins() {
        // Requires result.data to hold at least two entries. Index 0 is the hot list, and index 1,
        // used by bindOtherCoins, throws IndexOutOfBoundsException if it is missing.
        CoinAdapter adapter = new CoinAdapter(this.bankList.data.get(0).list, this);
        this.binding.hotCoinsGrid.setAdapter(adapter);
    }

    private void bindOtherCoins() {
        CoinAdapter adapter = new CoinAdapter(this.bankList.data.get(1).list, this);
        this.binding.otherCoinsGrid.setAdapter(adapter);
    }

    @BindingAdapter({"coinurl"})
    public static void loadCoinImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        }

        if (!url.startsWith("http")) {
            url = "http://" + url;
        }

        ImageLoader.load(imageView, url, -1);
    }

    public class CoinAdapter extends BaseAdapter {

        protected Context context;
        /**
         * Holds the caller's list itself, so getCount and getView reflect the current contents of
         * that list.
         */
        List<DataBankList.DataBean.CoinItem> coins;

        public CoinAdapter(List<DataBankList.DataBean.CoinItem> coins, Context context) {
            this.coins = coins;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.coins.size();
        }

        @Override
        public Object getItem(int position) {
            return this.getCoin(position);
        }

        public DataBankList.DataBean.CoinItem getCoin(int position) {
            return this.coins.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the coin's own id field rather than its position.
            return this.coins.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates and binds a fresh row, without using convertView.
            View rootView = CoinsListActivity.this.getLayoutInflater().inflate(R.layout.settings_item_coins, null);
            SettingsItemCoinsBinding binding = DataBindingUtil.bind(rootView);
            final DataBankList.DataBean.CoinItem coin = this.getCoin(position);
            String en_name = coin.en_name;
            String zh_name = coin.zh_name;
            if (TextUtils.isEmpty(zh_name)) {
                zh_name = en_name;
            }

            // Writes the fallback back into the coin, so a coin with an empty Chinese name
            // displays its English name from then on.
            coin.zh_name = zh_name;
            binding.setData(coin);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail URL is coinDetailH5Url with the English name appended directly,
                    // with no separator added.
                    RouteDispathActivity.start(CoinAdapter.this.context, CoinsListActivity.this.bankList.coinDetailH5Url + coin.en_name);
                }
            });
            return rootView;
        }
    }
}
