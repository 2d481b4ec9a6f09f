/*
 * Generic RecyclerView adapter base that inflates one layout for every row, hands each row's
 * RecyclerHolder and item to the subclass's convert, and routes row clicks to an optional
 * OnItemClickListener. The items list is the data source. addItem, addItems and replaceItems
 * change it and then call notifyDataSetChanged, each with its own handling of null and empty
 * lists.
 */
package com.brinotro.walian.base.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
	// 渲染的资源
	protected final int layoutResId;
	// 存放列表项的集合
	protected List<T> items;

	protected Context context;

	private OnItemClickListener onItemClickListener;

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.bindViewHolder((RecyclerHolder) holder, position);
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * A List argument is kept as the same object, so later changes by the caller show in the
	 * adapter; other collections are copied into a new ArrayList. The RecyclerView supplies the
	 * context used to inflate every row.
	 */
	public BaseRecyclerAdapter(RecyclerView recyclerView, Collection<T> items, int layoutResId) {
		if (items == null) {
			// 为空时新建集合
			this.items = new ArrayList<T>();
		} else if (items instanceof List) {
			this.items = (List<T>) items;
		} else {
			this.items = new ArrayList<T>(items);
		}
		this.layoutResId = layoutResId;
		// 设置context
		context = recyclerView.getContext();
	}

	public RecyclerHolder createHolder(final ViewGroup parent, int viewType) {
		// 填充指定的布局
		final View v = LayoutInflater.from(context)
				.inflate(layoutResId, parent, false);
		return new RecyclerHolder(v);
	}

	public void bindViewHolder(final RecyclerHolder holder, int position) {
		// 绑定item
		this.convert(holder, this.items.get(position), position);
		// The listener remembers only the position and reads the item at that index when the click
		// happens.
		holder.itemView.setOnClickListener(createClickListener(position));
	}

	public abstract void convert(RecyclerHolder holder, T item, int position);

	@Override
	public int getItemCount() {
		// 获取item的count
		return this.items.size();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		public void onItemClick(View v, Object item, int position);
	}

	public View.OnClickListener createClickListener(final int position) {
		return new View.OnClickListener() {
			@Override
			public void onClick(@Nullable View v) {
				// Clicks are dropped while no listener is set.
				if (onItemClickListener != null && v != null) {
					onItemClickListener.onItemClick(v, items.get(position), position);
				}
			}
		};
	}

	// 獲取集合
	public List<T> getItems() {
		// Returns the live list, not a copy.
		return items;
	}

	// 添加一个新值
	public BaseRecyclerAdapter<T> addItem(T item) {
		// On a non-empty list, an item already present by equals is not added again, yet the
		// adapter is still notified. On an empty list, a null item returns without notifying.
		if (this.items != null && !this.items.isEmpty()) {
			if (!this.items.contains(item)) {
				this.items.add(item);
			}
		} else {
			// 为空或size为0直接添加
			if (item != null) {
				this.items.add(item);
			} else {
				return this;
			}

		}
		this.notifyDataSetChanged();
		return this;
	}

	// 添加一组新值
	public BaseRecyclerAdapter<T> addItems(Collection<T> items) {
		// Applies the same duplicate rule to each item. On an empty list, the given collection
		// itself becomes the backing list. null changes nothing.
		if (items != null && this.items != null && !this.items.isEmpty()) {
			// contains also sees items added earlier in this loop, so repeats inside the argument
			// are dropped too: existing [a] plus [b, b, a] gives [a, b].
			for (T item : items) {
				if (!this.items.contains(item)) {
					this.items.add(item);
				}
			}
		} else {

			// 为空或size为0直接赋值
			if (items != null) {
				if (items instanceof List) {
					this.items = (List<T>) items;
				} else {
					this.items = new ArrayList<T>(items);
				}
			} else {
				return this;
			}
		}
		this.notifyDataSetChanged();
		return this;
	}

	// 替换数据集合
	public BaseRecyclerAdapter<T> replaceItems(Collection<T> items) {
		// A non-empty list is cleared and refilled in place, keeping the same object, unless the
		// argument is that list. Otherwise the argument becomes the list, and null changes nothing.
		if (items != null && items != this.items && this.items != null && !this.items.isEmpty()) {
			this.items.clear();
			// Unlike addItems, no duplicate check is made here.
			this.items.addAll(items);
		} else {
			// 为空直接赋值
			if (items != null) {
				if (items instanceof List) {
					this.items = (List<T>) items;
				} else {
					this.items = new ArrayList<T>(items);
				}
			} else {
				return this;
			}
		}
		this.notifyDataSetChanged();
		return this;
	}

}
