package com.fenvobex.coloringbooks.images.models;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces grid items so every column keeps equal width while gaps between columns equal spacing.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
	private int spanCount;
	private int spacing;
	private boolean includeEdge;

	public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge)
	{
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		int position = parent.getChildAdapterPosition(view); // item position
		// spacing is multiplied before dividing by spanCount, which keeps integer precision.
		int column = position % spanCount; // item column

		if (includeEdge)
		{
			// For spanCount 3 and spacing 30, left/right are 30/10, 20/20 and 10/30. Inner gaps
			// and outer edges are all 30.
			outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
			outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

			// Only the first row gets top spacing, since every item already adds bottom spacing.
			if (position < spanCount)
			{ // top edge
				outRect.top = spacing;
			}
			outRect.bottom = spacing; // item bottom
		}
		else
		{
			// For spanCount 3 and spacing 30, left/right are 0/20, 10/10 and 20/0. Inner gaps are
			// 30 and outer edges are 0.
			outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
			outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
			if (position >= spanCount)
			{ // item top
				outRect.top = spacing;
			}
		}
	}
}
