/*
 * Gives every RecyclerView item a 2 dp margin on each side and pads the list by the same amount.
 * Edge items sit 4 dp from the list edge, and neighbouring items are 4 dp apart.
 */
package com.mivorio.dev677622.app775911;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int spacing;

	public SpacingItemDecoration(Context context) {
		spacing = DisplayUtils.dpToPx(context, 2.0F);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Only the left padding is compared, so after the first call the padding is not set again
		// for every item.
		if (parent.getPaddingLeft() != spacing) {
			parent.setPadding(spacing, spacing, spacing, spacing);
			parent.setClipToPadding(false);
		}

		outRect.bottom = outRect.top = this.spacing;
		outRect.left = outRect.right = this.spacing;
	}
}
