package com.mivoza.app.helpers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecorate extends RecyclerView.ItemDecoration {

    private final Context context;
    private int spaceX, spaceY;
    private int marginX, marginY;

    public SpacingDecorate(Context context) {
        this.context = context;
    }

    // Gap between neighbouring items.
    public void setSpace(int horizontalRes, int verticalRes) {
        spaceX = toPixels(horizontalRes);
        spaceY = toPixels(verticalRes);
    }

    // Space between the list's edges and its outer items.
    public void setMargin(int horizontalRes, int verticalRes) {
        marginX = toPixels(horizontalRes);
        marginY = toPixels(verticalRes);
    }

    private int toPixels(int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            // The view has no adapter position (e.g. it is being removed).
            return;
        }
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;

        // Along the scroll direction: the margin before the first item and after the last, the
        // space between neighbours. Across it: the margin on both sides of every item.
        int lineMargin = horizontal ? marginX : marginY;
        int first = position == 0 ? lineMargin : (horizontal ? spaceX : spaceY);
        int last = position == state.getItemCount() - 1 ? lineMargin : 0;
        int side = horizontal ? marginY : marginX;

        if (horizontal) {
            outRect.set(first, side, last, side);
        } else {
            outRect.set(side, first, side, last);
        }
    }
}
