// Stand-in for the outside library `atirek.pothiwala.utility`, written for this app: even spacing
// for list and grid items.
package atirek.pothiwala.utility.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    /** @param includeEdge when true the outer edges of the list get the spacing too */
    public SpacingDecoration(Context context, int horizontalSpacingRes, int verticalSpacingRes, boolean includeEdge) {
        horizontalSpacing = context.getResources().getDimensionPixelSize(horizontalSpacingRes);
        verticalSpacing = context.getResources().getDimensionPixelSize(verticalSpacingRes);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spans = 1, column = 0, row = position;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spans = grid.getSpanCount();
            column = grid.getSpanSizeLookup().getSpanIndex(position, spans);
            row = grid.getSpanSizeLookup().getSpanGroupIndex(position, spans);
        }
        boolean vertical = !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        // "across" runs between the spans of a row, split so every span keeps the same size;
        // "along" runs between rows.
        int across = vertical ? horizontalSpacing : verticalSpacing;
        int along = vertical ? verticalSpacing : horizontalSpacing;
        int start, end, before, after;
        if (includeEdge) {
            start = across - column * across / spans;
            end = (column + 1) * across / spans;
            before = row == 0 ? along : 0;
            after = along;
        } else {
            start = column * across / spans;
            end = across - (column + 1) * across / spans;
            before = row == 0 ? 0 : along;
            after = 0;
        }
        if (vertical) {
            outRect.set(start, before, end, after);
        } else {
            outRect.set(before, start, after, end);
        }
    }
}
