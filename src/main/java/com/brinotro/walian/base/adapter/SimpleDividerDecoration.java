/*
 * Draws a divider under every visible row except the last one, using a color and a pixel height
 * taken from resources.
 */
package com.brinotro.walian.base.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinotro.walian.base.R;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

	private Paint paint = new Paint();
	private int dividerHeight;

	public SimpleDividerDecoration(Context context) {
		paint.setColor(context.getResources()
				.getColor(R.color.color_d8d7dc));
		dividerHeight = context.getResources()
				.getDimensionPixelSize(R.dimen.base_dimen_divider_1px);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// Reserves dividerHeight pixels below each row, and onDraw paints into that gap.
		outRect.bottom = dividerHeight;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

		int childCount = parent.getChildCount();
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		// childCount - 1 skips the last attached child, so no line is drawn after it, though its
		// gap is still reserved.
		for (int i = 0; i < childCount - 1; i++) {
			View child = parent.getChildAt(i);
			c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, paint);
		}
	}

}
