/*
 * Binds the fragment_watch_games layout: a SwipeRefreshLayout root containing a LinearLayout and a
 * RecyclerView. The static inflate methods create the tree and pass it to bind. bind looks up the
 * two children by id and reuses the root as the refresh layout. It then returns a holder with all
 * fields non-null or throws naming the first absent id.
 */
package com.mivoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mivoza.app.R;

public final class FragmentWatchGamesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Receives the root twice, as rootView and as layoutRefresh, because bind passes the same
   * SwipeRefreshLayout for both.
   */
  private FragmentWatchGamesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout layoutEmpty, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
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
  public static FragmentWatchGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as from the one-argument inflate, the root's layout params are not
    // applied. attachToParent must then be false, or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_watch_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchGamesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so only the two child ids can trigger the
      // missing-view exception.
      SwipeRefreshLayout layoutRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentWatchGamesBinding((SwipeRefreshLayout) rootView, layoutEmpty, layoutRefresh,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
