package com.mivoza.app.helpers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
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
        int cells = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;

        // Lines follow the scroll direction; cells sit side by side within a line.
        int line = position / cells;
        int lastLine = (state.getItemCount() - 1) / cells;
        int lineMargin = horizontal ? marginX : marginY;
        int lineSpace = horizontal ? spaceX : spaceY;
        int first = line == 0 ? lineMargin : lineSpace;
        int last = line == lastLine ? lineMargin : 0;

        // Every cell gets the same share of margins and gaps so the cells stay equal in size.
        int cellMargin = horizontal ? marginY : marginX;
        int cellSpace = horizontal ? spaceY : spaceX;
        int share = (2 * cellMargin + (cells - 1) * cellSpace) / cells;
        int leading = cellMargin + (position % cells) * (cellSpace - share);
        int trailing = share - leading;

        if (horizontal) {
            outRect.set(first, leading, last, trailing);
        } else {
            outRect.set(leading, first, trailing, last);
        }
    }
}
