/*
 * Binds the fragment_watch_demand layout, whose root is a SwipeRefreshLayout, into a holder with
 * an ImageView, a LinearLayout, the refresh layout and a RecyclerView. inflate builds the tree and
 * bind resolves the children by id. The refresh field is not looked up but taken from the root
 * itself, so layoutRefresh and getRoot return the same object. Any absent child id ends in a
 * NullPointerException naming it.
 */
package com.mivoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mivoza.app.R;

public final class FragmentWatchDemandBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView ivSportslistIcon;

  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * Holds the same object as rootView, since bind assigns it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentWatchDemandBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView ivSportslistIcon, @NonNull LinearLayout layoutEmpty,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivSportslistIcon = ivSportslistIcon;
    this.layoutEmpty = layoutEmpty;
    this.layoutRefresh = layoutRefresh;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchDemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_watch_demand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchDemandBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivSportslistIcon;
      ImageView ivSportslistIcon = rootView.findViewById(id);
      if (ivSportslistIcon == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      // No id check here because the root itself is the refresh layout. The cast throws
      // ClassCastException, not the missing-view exception, if the root has another type.
      SwipeRefreshLayout layoutRefresh = (SwipeRefreshLayout) rootView;

      // id is reassigned before this lookup, so a missing RecyclerView reports R.id.recyclerView
      // rather than the earlier layoutEmpty id.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentWatchDemandBinding((SwipeRefreshLayout) rootView, ivSportslistIcon,
          layoutEmpty, layoutRefresh, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
