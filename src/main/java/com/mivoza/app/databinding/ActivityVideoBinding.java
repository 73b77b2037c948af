/*
 * Binds activity_video, whose root is a DrawerLayout, to typed fields for the player, its cover
 * and loading views, the cast area, the drawer's navigation panel with its list, and an included
 * camera cell. bind walks the ids in a fixed order, hands the include's view to
 * CellCameraBinding.bind, and throws NullPointerException naming the first id it cannot resolve.
 * The rootView and drawerLayout fields refer to the same object.
 */
package com.mivoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mivoza.app.R;

/** Binds R.layout.activity_video. */
public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  /**
   * Same object as rootView: bind takes it from the root rather than looking it up by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivCoverArt;

  /**
   * Views of the included camera cell, reached through this nested binding.
   */
  @NonNull
  public final CellCameraBinding layoutCamera;

  @NonNull
  public final FrameLayout layoutCast;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout navigationView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityVideoBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnPlay,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView ivCoverArt,
      @NonNull CellCameraBinding layoutCamera, @NonNull FrameLayout layoutCast,
      @NonNull ProgressBar loading, @NonNull LinearLayout navigationView,
      @NonNull PlayerView playerView, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.drawerLayout = drawerLayout;
    this.ivCoverArt = ivCoverArt;
    this.layoutCamera = layoutCamera;
    this.layoutCast = layoutCast;
    this.loading = loading;
    this.navigationView = navigationView;
    this.playerView = playerView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the DrawerLayout root, which bind requires; it is added
    // to parent below only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnPlay;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      // The drawer is the root itself, so no lookup or null check is needed and id is left
      // unchanged.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The ivCoverArt, loading and playerView ids also exist in the camera cell. findViewById
      // returns the first match in a depth-first search from the root, so which view each field
      // gets depends on where it sits in the layout.
      id = R.id.ivCoverArt;
      ImageView ivCoverArt = rootView.findViewById(id);
      if (ivCoverArt == null) {
        break missingId;
      }

      id = R.id.layoutCamera;
      View layoutCamera = rootView.findViewById(id);
      if (layoutCamera == null) {
        break missingId;
      }
      // CellCameraBinding.bind requires this view to be a LinearLayout holding the cell's four
      // views, or it throws itself.
      CellCameraBinding binding_layoutCamera = CellCameraBinding.bind(layoutCamera);

      id = R.id.layoutCast;
      FrameLayout layoutCast = rootView.findViewById(id);
      if (layoutCast == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.navigationView;
      LinearLayout navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityVideoBinding((DrawerLayout) rootView, btnPlay, drawerLayout, ivCoverArt,
          binding_layoutCamera, layoutCast, loading, navigationView, playerView, recyclerView,
          toolbar);
    }
    // id holds the first id in lookup order whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
