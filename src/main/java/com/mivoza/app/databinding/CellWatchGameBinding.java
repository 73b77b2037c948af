/*
 * Binds the cell_watch_game layout: a CardView root holding a SimpleDraweeView for a sports image
 * and three TextViews for a title, a sports name and a location name. bind looks up the four
 * children in field order, stops at the first missing one, and otherwise hands them all to the
 * private constructor. The inflate overloads inflate the layout, attach it only when asked, and
 * then delegate to bind, so every path to an instance goes through the same checks.
 */
package com.mivoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivoza.app.R;

public final class CellWatchGameBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView ivSports;

  @NonNull
  public final TextView tvchildTitle;

  @NonNull
  public final TextView tvchildsportsname;

  @NonNull
  public final TextView tvlocationname;

  private CellWatchGameBinding(@NonNull CardView rootView, @NonNull SimpleDraweeView ivSports,
      @NonNull TextView tvchildTitle, @NonNull TextView tvchildsportsname,
      @NonNull TextView tvlocationname) {
    this.rootView = rootView;
    this.ivSports = ivSports;
    this.tvchildTitle = tvchildTitle;
    this.tvchildsportsname = tvchildsportsname;
    this.tvlocationname = tvlocationname;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellWatchGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellWatchGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_watch_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellWatchGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout IDs iv_sports and tvchild_title are spelled differently from the fields
      // ivSports and tvchildTitle. Search the layout by the underscore form when tracing a
      // missing-view error.
      id = R.id.iv_sports;
      SimpleDraweeView ivSports = rootView.findViewById(id);
      if (ivSports == null) {
        break missingId;
      }

      id = R.id.tvchild_title;
      TextView tvchildTitle = rootView.findViewById(id);
      if (tvchildTitle == null) {
        break missingId;
      }

      id = R.id.tvchildsportsname;
      TextView tvchildsportsname = rootView.findViewById(id);
      if (tvchildsportsname == null) {
        break missingId;
      }

      id = R.id.tvlocationname;
      TextView tvlocationname = rootView.findViewById(id);
      if (tvlocationname == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new CellWatchGameBinding((CardView) rootView, ivSports, tvchildTitle,
          tvchildsportsname, tvlocationname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
