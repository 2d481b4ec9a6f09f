/*
 * Extends BaseRecyclerAdapter with a trailing footer row for loading more. The item count is the
 * data size plus one, the last position always gets the footer type, and the footer view's look
 * follows state through updateFooter. An inner scroll listener, attached in the constructor,
 * tracks the last visible position. When scrolling stops with the footer in view, it calls the
 * OnPullUpListener with the current state, and the caller reports back through setState.
 */
package com.brinotro.walian.base.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.brinotro.walian.base.widget.FooterView;

import java.util.Collection;

public abstract class BasePullUpRecyclerAdapter<T> extends BaseRecyclerAdapter {
	public static final int TYPE_FOOTER = 0;//是上拉加载更多类型
	public static final int TYPE_ITEM = 1;//是正常的item类型

	public static final int STATE_IDLE = 0; // 初始状态
	public static final int STATE_LOADING = 1; // 加载状态
	public static final int STATE_ERROR = 2; // error状态
	public static final int STATE_END = 3; // end状态

	// 当前加载状态
	protected int state = STATE_LOADING;

	protected FooterView footer;

	private OnPullUpListener pullUpListener;


	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((RecyclerHolder) holder,position);
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent,viewType);
	}

	public BasePullUpRecyclerAdapter(RecyclerView recyclerView, Collection items, int layoutResId) {
		super(recyclerView, items, layoutResId);
		recyclerView.addOnScrollListener(new BasePullUpScrollListener());
		// Created once; createHolder wraps this same view for the footer row.
		this.footer = new FooterView(context);
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with 3 items the count is 4, so positions 0 to 2 are items and position 3 is
		// the footer.
		return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
	}

	@Override
	public int getItemCount() {
		return super.getItemCount() + 1;
	}

	@Override
	public RecyclerHolder createHolder(ViewGroup parent, int viewType) {
		RecyclerHolder holder = null;
		if (viewType == TYPE_ITEM) {
			holder = super.createHolder(parent,viewType);
		} else if (viewType == TYPE_FOOTER) {
			// Applies the current state to the footer before it is attached; the state is
			// STATE_LOADING until setState is first called.
			this.updateFooter();
			holder = new RecyclerHolder(this.footer);
		}

		return holder;
	}

	@Override
	public void bindViewHolder(RecyclerHolder holder, int position) {
		// With no items the footer sits alone at position 0 and is hidden. Otherwise it is left as
		// createHolder and setState styled it.
		if (position == this.getItemCount() - 1) {
			//footer
			if (position == 0) {
				this.getFooter()
						.setVisibility(View.GONE);
			}
		}else {
			super.bindViewHolder(holder, position);
		}
	}

	public int getState() {
		return state;
	}

	/**
	 * Only restyles the footer; no data change is notified.
	 */
	public void setState(int state) {
		this.state = state;
		updateFooter();
	}

	public FooterView getFooter() {
		return footer;
	}

	public interface OnPullUpListener {
		void onPullUp(int state);
	}

	public void setPullUpListener(OnPullUpListener pullUpListener) {
		this.pullUpListener = pullUpListener;
	}

	private void updateFooter() {
		switch (state) {
			case STATE_IDLE:
				footer.showIdle();
				break;
			case STATE_LOADING:
				footer.showLoading();
				break;
			case STATE_ERROR:
				footer.showError();
				break;
			case STATE_END:
				footer.showEnd();
				break;
			default:
				break;
		}
	}


	/**
	 * Inner, non-static class so it can read the adapter's item count, state and pullUpListener.
	 */
	public class BasePullUpScrollListener extends RecyclerView.OnScrollListener {

		public static final int TYPE_LINEAR = 0;
		public static final int TYPE_GRID = 1;
		public static final int TYPE_STAGGERED = 2;

		protected int layoutType;

		protected int lastVisiblePosition;
		protected int[] lastPositions;

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);

			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				// Fires once the footer is visible: with 10 items the count is 11, and a last
				// visible position of 10 gives 10 + 1 >= 11. lastVisiblePosition stays 0 until
				// onScrolled first runs. The listener receives the state and decides whether to
				// load.
				if (lastVisiblePosition + 1 >= getItemCount() && pullUpListener != null) {
					pullUpListener.onPullUp(state);
				}
			}

		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
			if (lm instanceof LinearLayoutManager) {
				layoutType = TYPE_LINEAR;
			} else if (lm instanceof GridLayoutManager) {
				layoutType = TYPE_GRID;
			} else if (lm instanceof StaggeredGridLayoutManager) {
				layoutType = TYPE_STAGGERED;
			} else {
				throw new RuntimeException(
						"Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
			}

			switch (layoutType) {
				case TYPE_LINEAR:
					lastVisiblePosition =
							((LinearLayoutManager) lm).findLastVisibleItemPosition();
					break;
				case TYPE_GRID:
					lastVisiblePosition =
							((GridLayoutManager) lm).findLastVisibleItemPosition();
					break;
				case TYPE_STAGGERED:
					StaggeredGridLayoutManager layoutManager =
							(StaggeredGridLayoutManager) lm;
					lastPositions = new int[layoutManager.getSpanCount()];
					layoutManager.findLastVisibleItemPositions(lastPositions);
					// A staggered grid reports one last position per span, and the largest stands
					// for the whole list.
					lastVisiblePosition = maxOf(lastPositions);
					break;
				default:
					break;
			}
		}

		private int maxOf(int[] positions) {
			int max = positions[0];
			for (int value : positions) {
				max = value > max ? value : max;
			}
			return max;
		}

	}

}
