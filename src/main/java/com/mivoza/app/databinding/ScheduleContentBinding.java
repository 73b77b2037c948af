/*
 * Binds the schedule_content layout, a LinearLayout root, into a holder of fifteen views: three
 * SimpleDraweeView images, two plain View dividers, a nested LinearLayout and nine TextViews.
 * inflate creates the tree and passes it to bind, which looks up all fifteen ids in a fixed order.
 * The holder is built only when every id is present. On the first absent id, the labeled block is
 * left and a NullPointerException names that id, so a tree missing several views reports just one.
 */
package com.mivoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivoza.app.R;

public final class ScheduleContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so bind accepts any view class with this id and checks only that it is present.
   */
  @NonNull
  public final View bottomdivider;

  @NonNull
  public final TextView comentatorname;

  @NonNull
  public final TextView date;

  @NonNull
  public final View divider;

  /**
   * If a view with this id is not a SimpleDraweeView, the assignment in bind throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final SimpleDraweeView ivlAwayTeam;

  @NonNull
  public final SimpleDraweeView ivlHomeTeam;

  @NonNull
  public final SimpleDraweeView ivlSportslogo;

  @NonNull
  public final LinearLayout lvcomentatorname;

  @NonNull
  public final TextView tvAwayTeam;

  @NonNull
  public final TextView tvHomeTeam;

  @NonNull
  public final TextView tvSportsname;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVs;

  @NonNull
  public final TextView tvgamedeplay;

  @NonNull
  public final TextView venue;

  /**
   * Arguments follow the order of the lookups in bind. Reordering one without the other would swap
   * views of the same type, such as the TextViews, with no compile error.
   */
  private ScheduleContentBinding(@NonNull LinearLayout rootView, @NonNull View bottomdivider,
      @NonNull TextView comentatorname, @NonNull TextView date, @NonNull View divider,
      @NonNull SimpleDraweeView ivlAwayTeam, @NonNull SimpleDraweeView ivlHomeTeam,
      @NonNull SimpleDraweeView ivlSportslogo, @NonNull LinearLayout lvcomentatorname,
      @NonNull TextView tvAwayTeam, @NonNull TextView tvHomeTeam, @NonNull TextView tvSportsname,
      @NonNull TextView tvTitle, @NonNull TextView tvVs, @NonNull TextView tvgamedeplay,
      @NonNull TextView venue) {
    this.rootView = rootView;
    this.bottomdivider = bottomdivider;
    this.comentatorname = comentatorname;
    this.date = date;
    this.divider = divider;
    this.ivlAwayTeam = ivlAwayTeam;
    this.ivlHomeTeam = ivlHomeTeam;
    this.ivlSportslogo = ivlSportslogo;
    this.lvcomentatorname = lvcomentatorname;
    this.tvAwayTeam = tvAwayTeam;
    this.tvHomeTeam = tvHomeTeam;
    this.tvSportsname = tvSportsname;
    this.tvTitle = tvTitle;
    this.tvVs = tvVs;
    this.tvgamedeplay = tvgamedeplay;
    this.venue = venue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the return value is the LinearLayout root. A given parent only
    // supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.schedule_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleContentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, and that order decides which id the
      // exception names when more than one is absent.
      id = R.id.bottomdivider;
      View bottomdivider = rootView.findViewById(id);
      if (bottomdivider == null) {
        break missingId;
      }

      id = R.id.comentatorname;
      TextView comentatorname = rootView.findViewById(id);
      if (comentatorname == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // date is looked up before divider, so a tree missing both reports date.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivl_away_team;
      SimpleDraweeView ivlAwayTeam = rootView.findViewById(id);
      if (ivlAwayTeam == null) {
        break missingId;
      }

      id = R.id.ivl_home_team;
      SimpleDraweeView ivlHomeTeam = rootView.findViewById(id);
      if (ivlHomeTeam == null) {
        break missingId;
      }

      id = R.id.ivl_sportslogo;
      SimpleDraweeView ivlSportslogo = rootView.findViewById(id);
      if (ivlSportslogo == null) {
        break missingId;
      }

      id = R.id.lvcomentatorname;
      LinearLayout lvcomentatorname = rootView.findViewById(id);
      if (lvcomentatorname == null) {
        break missingId;
      }

      id = R.id.tv_away_team;
      TextView tvAwayTeam = rootView.findViewById(id);
      if (tvAwayTeam == null) {
        break missingId;
      }

      id = R.id.tv_home_team;
      TextView tvHomeTeam = rootView.findViewById(id);
      if (tvHomeTeam == null) {
        break missingId;
      }

      id = R.id.tv_sportsname;
      TextView tvSportsname = rootView.findViewById(id);
      if (tvSportsname == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vs;
      TextView tvVs = rootView.findViewById(id);
      if (tvVs == null) {
        break missingId;
      }

      id = R.id.tvgamedeplay;
      TextView tvgamedeplay = rootView.findViewById(id);
      if (tvgamedeplay == null) {
        break missingId;
      }

      id = R.id.venue;
      TextView venue = rootView.findViewById(id);
      if (venue == null) {
        break missingId;
      }

      // Reached only after all fifteen checks pass. The LinearLayout cast is the last point where
      // bind can fail, with ClassCastException.
      return new ScheduleContentBinding((LinearLayout) rootView, bottomdivider, comentatorname,
          date, divider, ivlAwayTeam, ivlHomeTeam, ivlSportslogo, lvcomentatorname, tvAwayTeam,
          tvHomeTeam, tvSportsname, tvTitle, tvVs, tvgamedeplay, venue);
    }
    // id holds whichever lookup broke out, for example R.id.venue if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
