/*
 * Builds the rows of a scrolling marquee of coin quotes. For each data item it inflates a row
 * layout, binds the item as a HomeCoin and returns the view. The two static binding adapters, used
 * through the coinColor and coinImage layout attributes, style a row by the coin's flag: -1 picks
 * the down colour and icon, 1 the up ones, and any other value a neutral colour with no icon.
 */
package com.brinotro.news.widget;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalleza.datamanager.model.HomeCoin;
import com.brinotro.news.R;
import com.brinotro.news.databinding.HomeMarqueCoinitem2Binding;

public class CoinMarqueeAdapter<T extends View, E extends Object> extends com.gongwen.marqueen.MarqueeFactory<T, E> {
    private Context context ;
    public CoinMarqueeAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected T generateMarqueeItemView(E e) {
        // Inflated with a null parent, so no parent layout params are applied at inflate time.
        View view = LayoutInflater.from(context).inflate(R.layout.home_marque_coinitem2, null);
        HomeMarqueCoinitem2Binding binding = DataBindingUtil.bind(view);
        // The cast assumes every data item is a HomeCoin; any other type throws
        // ClassCastException.
        binding.setCoin((HomeCoin) e);
        // Unchecked cast: the caller's T must be a type the inflated root view actually is.
        return (T) view;
    }

    @BindingAdapter(value = {"coinColor"})
    public static void applyCoinTextColor(TextView textView, HomeCoin coin) {
        if (coin.flag == -1) {
            textView.setTextColor(Color.parseColor("#3dc28c"));
        } else if (coin.flag == 1) {
            textView.setTextColor(Color.parseColor("#f95453"));
        } else {
            textView.setTextColor(Color.parseColor("#232426"));
        }
    }

    @BindingAdapter(value = {"coinImage"})
    public static void applyCoinImage(ImageView imageView, HomeCoin coin) {
        if (coin.flag == -1) {
            imageView.setImageResource(R.mipmap.home_bobao_down);
            imageView.setVisibility(View.VISIBLE);
        } else if (coin.flag == 1) {
            imageView.setImageResource(R.mipmap.home_bobao_up);
            imageView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the icon takes no space for a coin with a neutral
            // flag.
            imageView.setVisibility(View.GONE);
        }
    }
}
