/*
 * Screen at route /user/viewedProduct that shows the product records returned by ApiManager, one
 * row per entry with name, description and logo. onCreate wires the binding's recycler view to an
 * inner adapter, and every onResume calls loadRecords, which moves the title activity's load state
 * and fills the adapter on success. The records field is shared between the load callback and the
 * click listener. The listener looks up the tapped row's url by position and hands any non-empty
 * url to RouteDispathActivity.
 */
package com.brinotro.walian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.ProductRecordsData;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ImageUtils;
import com.brinotro.walian.R;
import com.brinotro.walian.base.adapter.SimpleDividerDecoration;
import com.brinotro.walian.base.core.RouteDispathActivity;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.databinding.ActivityProductRecordsBinding;

@Route(path = "/user/viewedProduct")
public class ProductRecordsActivity extends TitleActivity {

    ActivityProductRecordsBinding binding;
    /**
     * Created along with the activity so onCreate can attach it to the recycler view before any
     * data arrives.
     */
    ProductRecordsAdapter adapter = new ProductRecordsAdapter();
    /**
     * Starts as an empty instance and is replaced wholesale by each successful load; click lookups
     * read its list.
     */
    ProductRecordsData records = new ProductRecordsData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityProductRecordsBinding)bindContentView(R.layout.activity_product_records);
        binding.recordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recordRecyclerView.addItemDecoration(new SimpleDividerDecoration(this));
        binding.recordRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes records.list directly, which lines up with the adapter rows
                // because setNewData was given that same list.
                if(!TextUtils.isEmpty(records.list.get(position).url)){
                    RouteDispathActivity.route(ProductRecordsActivity.this, records.list.get(position).url);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list each time the screen comes
        // back to the foreground.
        loadRecords();
    }

    // Load states: 0 loading, 1 loaded, 2 empty, 3 error
    public void loadRecords() {
        setLoadState(0);
        ApiManager.getInstance().loadProductRecords(10, new ResultCallback<ProductRecordsData>() {
            @Override
            public void onSuccess(ProductRecordsData result, boolean isCache) {
                // Marks the state as loaded first, then switches it to empty when the list is null
                // or has no items; in that case the adapter is not given new data.
                setLoadState(1);
                records = result;
                if(records.list == null || records.list.size()==0){
                    setLoadState(2);
                }else {
                    adapter.setNewData(records.list);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // On failure, records and the adapter keep their previous contents.
                setLoadState(3);
            }
        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ProductRecordsActivity.class);
    }

    private class ProductRecordsAdapter extends BaseQuickAdapter{
        public ProductRecordsAdapter() {
            super(R.layout.item_product_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The adapter is raw-typed, so each item arrives as Object and is cast to ListBean;
            // any other item type would throw ClassCastException.
            bindItem(helper, (ProductRecordsData.ListBean) item);
        }

        protected void bindItem(BaseViewHolder helper, final ProductRecordsData.ListBean item) {
            helper.setText(R.id.tv_card_name, item.name)
                    .setText(R.id.tv_card_introduction, item.desc)
                    .addOnClickListener(R.id.main_credit);
            ImageUtils.load(helper.getView(R.id.iv_card_img), item.logo);
        }

    }
}
