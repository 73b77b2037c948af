/*
 * Binds the cell_watch_city layout, a CardView root with one TextView for a city name.
 * ivlCvItemParent is not looked up by ID but taken from the root itself, so it and getRoot return
 * the same CardView. Only tvWatchcityname is searched for in bind, which the inflate overloads
 * reach after inflating and optionally attaching.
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

import com.mivoza.app.R;

public final class CellWatchCityBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView ivlCvItemParent;

  @NonNull
  public final TextView tvWatchcityname;

  private CellWatchCityBinding(@NonNull CardView rootView, @NonNull CardView ivlCvItemParent,
      @NonNull TextView tvWatchcityname) {
    this.rootView = rootView;
    this.ivlCvItemParent = ivlCvItemParent;
    this.tvWatchcityname = tvWatchcityname;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellWatchCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellWatchCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_watch_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellWatchCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException before the name view is checked.
      CardView ivlCvItemParent = (CardView) rootView;

      id = R.id.tvWatchcityname;
      TextView tvWatchcityname = rootView.findViewById(id);
      if (tvWatchcityname == null) {
        break missingId;
      }

      return new CellWatchCityBinding((CardView) rootView, ivlCvItemParent, tvWatchcityname);
    }
    // Only one ID can reach here, so a failure always names tvWatchcityname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
