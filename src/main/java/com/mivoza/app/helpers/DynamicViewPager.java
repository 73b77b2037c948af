/*
 * A ViewPager that measures itself once as usual, then asks the adapter for the current page's
 * fragment. It measures that fragment's view at its natural height and measures itself again at
 * exactly that height. The adapter's instantiateItem must return a Fragment whose view already
 * exists.
 */
package com.mivoza.app.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public class DynamicViewPager extends ViewPager {

    public DynamicViewPager(Context context) {
        super(context);
    }

    public DynamicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Sizes the pager to the height of the current page's fragment view.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // AT_MOST comes from wrap_content or a bounded parent, so the page's own height should
        // decide.
        boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
        // With no page attached yet, the first measure pass stands.
        if (getChildAt(0) == null) {
            return;
        }

        int measuredWidth = getMeasuredWidth();
        if (wrapHeight) {
            // Fixes the width the first pass settled on, so the page is measured at the pager's
            // real width.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, getMeasureExactly(
                ((Fragment) getAdapter().instantiateItem(this, getCurrentItem())).getView(),
                widthMeasureSpec));
    }

    int getMeasureExactly(View child, int widthMeasureSpec) {

        // UNSPECIFIED lets the child report its full height. A page that needs 640px yields an
        // EXACTLY 640 spec for the pager.
        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
    }
}
