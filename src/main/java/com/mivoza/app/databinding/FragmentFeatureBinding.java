/*
 * Binds the fragment_feature layout, a FrameLayout root with seven children: two
 * AppCompatImageViews named btnBigPlay and btnHighlight, a TextView named btnFeatured, an
 * ImageView banner, and TextViews for a clock, a match and a stadium. bind looks them up in field
 * order and breaks to one shared throw at the first missing ID. It constructs the binding only
 * when all seven are found. Both inflate overloads inflate the layout, attach it if asked, then
 * call bind, and getRoot returns the FrameLayout cast at construction.
 */
package com.mivoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.mivoza.app.R;

public final class FragmentFeatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnBigPlay;

  @NonNull
  public final TextView btnFeatured;

  @NonNull
  public final AppCompatImageView btnHighlight;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvMatch;

  @NonNull
  public final TextView tvStadium;

  private FragmentFeatureBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnBigPlay, @NonNull TextView btnFeatured,
      @NonNull AppCompatImageView btnHighlight, @NonNull ImageView ivBanner,
      @NonNull TextView tvClock, @NonNull TextView tvMatch, @NonNull TextView tvStadium) {
    this.rootView = rootView;
    this.btnBigPlay = btnBigPlay;
    this.btnFeatured = btnFeatured;
    this.btnHighlight = btnHighlight;
    this.ivBanner = ivBanner;
    this.tvClock = tvClock;
    this.tvMatch = tvMatch;
    this.tvStadium = tvStadium;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBigPlay;
      AppCompatImageView btnBigPlay = rootView.findViewById(id);
      if (btnBigPlay == null) {
        break missingId;
      }

      // btnFeatured is typed as a TextView. Because findViewById is generic, a layout element of
      // an unrelated type would throw ClassCastException at this assignment rather than be
      // reported as missing.
      id = R.id.btnFeatured;
      TextView btnFeatured = rootView.findViewById(id);
      if (btnFeatured == null) {
        break missingId;
      }

      id = R.id.btnHighlight;
      AppCompatImageView btnHighlight = rootView.findViewById(id);
      if (btnHighlight == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.tvClock;
      TextView tvClock = rootView.findViewById(id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tvMatch;
      TextView tvMatch = rootView.findViewById(id);
      if (tvMatch == null) {
        break missingId;
      }

      id = R.id.tvStadium;
      TextView tvStadium = rootView.findViewById(id);
      if (tvStadium == null) {
        break missingId;
      }

      return new FragmentFeatureBinding((FrameLayout) rootView, btnBigPlay, btnFeatured, btnHighlight,
          ivBanner, tvClock, tvMatch, tvStadium);
    }
    // Reaching here means one of the seven was absent. Any views found earlier are discarded,
    // since no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
