package com.RenraRo.fahmidromo;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Puts an even space around each cell of the grid. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

  /** Space on each side of a cell, in pixels. */
  private final int spacing;

  public GridSpacingDecoration(Context context) {
    spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(spacing, spacing, spacing, spacing);
  }
}
