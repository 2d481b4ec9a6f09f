/*
 * Grid adapter for picked image file paths, plus a trailing "add" tile, capped at maxCount (6 by
 * default). getCount adds one slot for the add tile until the cap is reached. getView shows the
 * add icon for any position past the path list. Otherwise it loads the file with Glide and wires a
 * delete button. Delete removes the file from disk. When a FloatWindowService is set, it also
 * takes that service's list and asks the service to remove the entry. getItem and getItemId return
 * fixed placeholder values.
 */
package com.brinotro.walian.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brinotro.walian.R;
import com.brinotro.walian.mine.service.FloatWindowService;

import java.io.File;
import java.util.ArrayList;

public class PublishedImageAdapter extends BaseAdapter {
    private Context context;

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    private ArrayList<String> imagePaths = new ArrayList<>();
    private int maxCount = 6;
    private LayoutInflater inflater;

    public PublishedImageAdapter(ArrayList<String> imagePaths, Context context) {
        // The given list is kept by reference, not copied.
        this.imagePaths = imagePaths;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {

        // One extra slot holds the add tile, and a null list shows only that tile. Three paths
        // give 4 slots. Six paths with maxCount 6 give 7, which exceeds the cap, so 6 are returned
        // and the add tile disappears.
        int count = imagePaths == null ? 1 : imagePaths.size() + 1;
        return count > maxCount ? imagePaths.size() : count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublishedImageHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new PublishedImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PublishedImageHolder) convertView.getTag();
        }

        // Positions at or beyond the list size show the add icon, and the delete button is hidden
        // there.
        if (imagePaths == null || position >= imagePaths.size()) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH).l();
            Glide.with(context).load(R.mipmap.common_pic_add).apply(options).into(holder.imageView);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            final File file = new File(imagePaths.get(position));
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(file).apply(options).into(holder.imageView);
            holder.deleteButton.setVisibility(View.VISIBLE);
            // A fresh listener is set on each bind. It captures the file and position of this
            // binding, so a recycled view never acts on an old row.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (file.exists()) {
                        file.delete();
                    }
                    // imagePaths is replaced with the service's list before removeImage is called
                    // for this position. Without a service the file is deleted, but its path stays
                    // in imagePaths.
                    if (service != null) {
                        imagePaths = service.getImageList();
                        service.removeImage(position);
                    }

                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }


    /**
     * Caches the row's views and is stored as the convertView tag, so recycled rows skip
     * findViewById.
     */
    public class PublishedImageHolder {
        public final ImageView imageView;
        public final Button deleteButton;
        public final View rootView;

        public PublishedImageHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            deleteButton = (Button) view.findViewById(R.id.bt_del);
            rootView = view;
        }
    }



    public void setService(FloatWindowService service) {
        this.service = service;
    }

    /**
     * Null until setService is called; the delete handler checks this before using it.
     */
    private FloatWindowService service;
}
