/*
 * RecyclerView adapter with a single row kind for audio items: every row inflates the audio
 * layout, binds its AudioItemVO, and opens MediaPlayActivity with the item's articleId under
 * "audioId" when tapped. The list may be replaced or appended to from outside, and neither call
 * notifies the RecyclerView.
 */
package com.brinotro.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotro.media.MediaPlayActivity;
import com.brinotro.news.R;
import com.brinotro.news.databinding.NewsItemAudioBinding;
import com.brinotro.news.vo.AudioItemVO;
import com.brinotro.walian.base.adapter.RecyclerHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsVoiceAdapter extends RecyclerView.Adapter {

    /**
     * Starts as a CopyOnWriteArrayList; setItems swaps in the caller's list, which getItems then
     * returns as is.
     */
    private List<AudioItemVO> items = new CopyOnWriteArrayList<>();
    private Context context;

    public NewsVoiceAdapter(Context context) {
        this.context = context;
    }

    public List<AudioItemVO> getItems() {
        return items;
    }

    public void setItems(List<AudioItemVO> items) {
        this.items = items;
    }

    /**
     * Appends to the current list; the caller still has to refresh the RecyclerView.
     */
    public void addItems( List<AudioItemVO> items){
        this.items.addAll(items);
    }

    /**
     * viewType is ignored because every row uses the audio layout, inflated here without a parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View audioView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.news_item_audio, null);
        return new RecyclerHolder(audioView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsItemAudioBinding audioBinding = DataBindingUtil.bind(holder.itemView);
        final AudioItemVO audio = items.get(position);
        audioBinding.setData(audio);
        // Set on each bind so a recycled row starts the player for the item it now holds.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MediaPlayActivity.class);
                intent.putExtra("audioId", audio.articleId);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
