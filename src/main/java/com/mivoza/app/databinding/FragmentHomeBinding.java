/*
 * Inflates or wraps the fragment_home layout and holds typed references to six of its views, with
 * the LinearLayout root exposed through getRoot. Both inflate overloads end in bind. bind looks
 * each view up by id in a fixed order and either builds the immutable holder or throws naming the
 * first absent id. Callers therefore get an object with every reference non-null, or no object at
 * all. The constructor is private, so instances come only from these static methods.
 */
package com.mivoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mivoza.app.R;
import com.mivoza.app.helpers.DynamicViewPager;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout featureLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final DynamicViewPager viewPager;

  @NonNull
  public final WormDotsIndicator viewPagerIndicator;

  /**
   * Stores views that bind has already checked; being private, it cannot be reached without those
   * null checks.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout featureLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView tvTitle, @NonNull DynamicViewPager viewPager,
      @NonNull WormDotsIndicator viewPagerIndicator) {
    this.rootView = rootView;
    this.featureLayout = featureLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout params are not applied and the returned view
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, because inflating with attach set returns the
    // parent rather than the layout root, and bind needs the root. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.featureLayout;
      FrameLayout featureLayout = rootView.findViewById(id);
      if (featureLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      DynamicViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      WormDotsIndicator viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout, so bind only
      // fits roots of that type.
      return new FragmentHomeBinding((LinearLayout) rootView, featureLayout, recyclerView,
          refreshLayout, tvTitle, viewPager, viewPagerIndicator);
    }
    // With refreshLayout and tvTitle both absent, id is R.id.refreshLayout here, since the block
    // exits before tvTitle is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
