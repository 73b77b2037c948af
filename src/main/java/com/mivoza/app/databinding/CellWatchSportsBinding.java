/*
 * Binds the cell_watch_sports layout, a CardView root with a SimpleDraweeView icon and a TextView
 * for a sports name. ivlCvItemParent is the root itself, taken by cast rather than found by ID, so
 * it and getRoot share one object. bind checks the icon, takes the root as the card, then checks
 * the name, and both inflate overloads route through it.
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

public final class CellWatchSportsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView ivSportslistIcon;

  @NonNull
  public final CardView ivlCvItemParent;

  @NonNull
  public final TextView tvSportslistname;

  private CellWatchSportsBinding(@NonNull CardView rootView,
      @NonNull SimpleDraweeView ivSportslistIcon, @NonNull CardView ivlCvItemParent,
      @NonNull TextView tvSportslistname) {
    this.rootView = rootView;
    this.ivSportslistIcon = ivSportslistIcon;
    this.ivlCvItemParent = ivlCvItemParent;
    this.tvSportslistname = tvSportslistname;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellWatchSportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellWatchSportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_watch_sports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellWatchSportsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSportslistIcon;
      SimpleDraweeView ivSportslistIcon = rootView.findViewById(id);
      if (ivSportslistIcon == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A non-CardView root therefore passes the icon
      // check and then throws ClassCastException before the name is looked up.
      CardView ivlCvItemParent = (CardView) rootView;

      id = R.id.tvSportslistname;
      TextView tvSportslistname = rootView.findViewById(id);
      if (tvSportslistname == null) {
        break missingId;
      }

      return new CellWatchSportsBinding((CardView) rootView, ivSportslistIcon, ivlCvItemParent,
          tvSportslistname);
    }
    // For example, if ivSportslistIcon is present but tvSportslistname is absent, id was last set
    // to R.id.tvSportslistname, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
