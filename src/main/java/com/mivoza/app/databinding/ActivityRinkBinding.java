/*
 * Holds typed references to the activity_rink views: two Fresco drawee images, the camera
 * container and the toolbar. bind finds them in a fixed order and stops at the first that is
 * absent, throwing with that id's resource name. inflate only builds the tree and delegates to
 * bind.
 */
package com.mivoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivoza.app.R;

/** Binds R.layout.activity_rink. */
public final class ActivityRinkBinding implements ViewBinding {
  /**
   * Root view, required to be a RelativeLayout by the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivBackground;

  @NonNull
  public final SimpleDraweeView ivRink;

  @NonNull
  public final RelativeLayout layoutCameras;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRinkBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivBackground, @NonNull SimpleDraweeView ivRink,
      @NonNull RelativeLayout layoutCameras, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivRink = ivRink;
    this.layoutCameras = layoutCameras;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root rather than the
    // parent, and that root is what bind expects; adding to parent follows only when asked.
    View root = inflater.inflate(R.layout.activity_rink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRinkBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it identifies the view that was not
    // found.
    missingId: {
      id = R.id.ivBackground;
      SimpleDraweeView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivRink;
      SimpleDraweeView ivRink = rootView.findViewById(id);
      if (ivRink == null) {
        break missingId;
      }

      id = R.id.layoutCameras;
      RelativeLayout layoutCameras = rootView.findViewById(id);
      if (layoutCameras == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the cast fails with ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityRinkBinding((RelativeLayout) rootView, ivBackground, ivRink, layoutCameras,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
