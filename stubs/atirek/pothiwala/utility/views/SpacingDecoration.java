// Stand-in for the outside library `atirek.pothiwala.utility`, written for this app: even spacing
// for list items.
package atirek.pothiwala.utility.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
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
        boolean vertical = !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        // "across" runs beside each item; "along" runs between items.
        int across = vertical ? horizontalSpacing : verticalSpacing;
        int along = vertical ? verticalSpacing : horizontalSpacing;
        int side, before, after;
        if (includeEdge) {
            side = across;
            before = position == 0 ? along : 0;
            after = along;
        } else {
            side = 0;
            before = position == 0 ? 0 : along;
            after = 0;
        }
        if (vertical) {
            outRect.set(side, before, side, after);
        } else {
            outRect.set(before, side, after, side);
        }
    }
}
