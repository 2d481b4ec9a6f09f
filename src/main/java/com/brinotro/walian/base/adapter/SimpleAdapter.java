/*
 * Adapter driven by data binding. Every row inflates layoutId and gets its item through
 * setVariable with variableId. Binding and clicks are reported through the overridable onItemBound
 * and onItemClick hooks. The list may be null, in which case the adapter shows no rows.
 */
package com.brinotro.walian.base.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SimpleAdapter<T> extends RecyclerView.Adapter {

	protected List<T> items;

	private int layoutId;

	private int variableId;

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.bindViewHolder((SimpleViewHolder) holder, position);
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return this.createHolder(parent, viewType);
	}

	public SimpleAdapter(List<T> items, int layoutId, int variableId) {
		// Stored as given, without a copy, and may be null.
		this.items = items;
		this.layoutId = layoutId;
		this.variableId = variableId;
		notifyDataSetChanged();
	}

	/**
	 * Neither setItems nor addItems notifies the adapter, so callers must call
	 * notifyDataSetChanged themselves. A null argument is ignored.
	 */
	public void setItems(List<T> newItems) {
		if (newItems != null)
			items = newItems;
	}

	public List<T> getItems() {
		return items;
	}

	public void addItems(List<T> newItems) {
		if (items == null)
			items = new ArrayList<T>();
		if (newItems != null)
			items.addAll(newItems);
	}

	public T getItem(int position) {
		T item = null;
		// Returns null instead of throwing for an out-of-range position or a null list.
		try {
			item = items.get(position);
		} catch (Exception ignored) {

		}
		return item;
	}

	public SimpleViewHolder createHolder(ViewGroup parent, int viewType) {
		ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
		SimpleViewHolder holder = new SimpleViewHolder(binding.getRoot());
		holder.setBinding(binding);
		return holder;
	}

	public void bindViewHolder(SimpleViewHolder holder, final int position) {
		final T item = items.get(position);
		holder.getBinding().setVariable(variableId, item);
		onItemBound(holder.itemView, item);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The item is captured at bind time, so the click reports the item this row was
				// bound with.
				onItemClick(v, item);
			}
		});
		// Applies the binding now rather than on the next frame, so the row is measured with its
		// new data.
		holder.getBinding().executePendingBindings();
	}

	protected void onItemBound(View view, T item) {
	}

	protected void onItemClick(View view, T item) {

	}

	@Override public int getItemCount() {
		return items == null ? 0 : items.size();
	}

}
