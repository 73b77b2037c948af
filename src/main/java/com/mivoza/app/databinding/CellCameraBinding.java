/*
 * Binds the cell_camera layout to typed fields for its cover image, loading indicator, player view
 * and title under a LinearLayout root. It is used both on its own through inflate and, as
 * ActivityVideoBinding does, for an included cell through bind. In either case bind resolves the
 * four ids in order and throws NullPointerException with the first missing id's name.
 */
package com.mivoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mivoza.app.R;

/** Binds R.layout.cell_camera, one camera with its title, cover image and muted preview. */
public final class CellCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCoverArt;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvTitle;

  private CellCameraBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCoverArt,
      @NonNull ProgressBar loading, @NonNull PlayerView playerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCoverArt = ivCoverArt;
    this.loading = loading;
    this.playerView = playerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the cell's root, which is added to parent afterwards only
    // when asked; parent must then be non-null.
    View root = inflater.inflate(R.layout.cell_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCameraBinding bind(@NonNull View rootView) {
    int id;
    // The lookups search only rootView and its descendants, so an included cell resolves its own
    // views and not same-id views elsewhere on the screen.
    missingId: {
      id = R.id.ivCoverArt;
      ImageView ivCoverArt = rootView.findViewById(id);
      if (ivCoverArt == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the cell's root, or the included view passed in, to be a LinearLayout.
      return new CellCameraBinding((LinearLayout) rootView, ivCoverArt, loading, playerView,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
