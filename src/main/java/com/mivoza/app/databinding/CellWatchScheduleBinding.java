/*
 * Binds the cell_watch_schedule layout, a LinearLayout root holding an included schedule_content
 * section and a CardView. The included section is exposed as a nested ScheduleContentBinding
 * rather than a plain view, so callers reach its children through inclScheduleContent. bind finds
 * the include root by ID, binds it, then looks up the CardView, and the inflate overloads end in
 * the same bind.
 */
package com.mivoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.mivoza.app.R;

public final class CellWatchScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScheduleContentBinding inclScheduleContent;

  @NonNull
  public final CardView ivlCvItemParent;

  private CellWatchScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull ScheduleContentBinding inclScheduleContent, @NonNull CardView ivlCvItemParent) {
    this.rootView = rootView;
    this.inclScheduleContent = inclScheduleContent;
    this.ivlCvItemParent = ivlCvItemParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellWatchScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellWatchScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_watch_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellWatchScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.incl_schedule_content;
      // The include is fetched as a plain View because resolving its contents is left to
      // ScheduleContentBinding.bind.
      View inclScheduleContent = rootView.findViewById(id);
      if (inclScheduleContent == null) {
        break missingId;
      }
      // The nested bind runs before the CardView lookup, so any failure raised inside it surfaces
      // first. A missing incl_schedule_content never reaches this call because of the null check
      // above.
      ScheduleContentBinding binding_inclScheduleContent = ScheduleContentBinding.bind(inclScheduleContent);

      id = R.id.ivl_cvItemParent;
      CardView ivlCvItemParent = rootView.findViewById(id);
      if (ivlCvItemParent == null) {
        break missingId;
      }

      return new CellWatchScheduleBinding((LinearLayout) rootView, binding_inclScheduleContent,
          ivlCvItemParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
