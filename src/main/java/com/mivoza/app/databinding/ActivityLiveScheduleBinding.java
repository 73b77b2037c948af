/*
 * Turns the activity_live_schedule layout into typed references. inflate builds the view tree, and
 * bind finds each required view by id, failing fast with the missing id's resource name if any is
 * absent. The included schedule section is handed to ScheduleContentBinding.bind, so its views are
 * reached through incScheduleContent. All fields are set once in the private constructor and never
 * change.
 */
package com.mivoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.mivoza.app.R;

/** Binds R.layout.activity_live_schedule. */
public final class ActivityLiveScheduleBinding implements ViewBinding {
  /**
   * The layout's root, which bind requires to be a LinearLayout; getRoot returns it under that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btListenLive;

  @NonNull
  public final Button btNoStream;

  @NonNull
  public final Button btWatchLive;

  /**
   * Binding for the included schedule section, built from the include's root view rather than from
   * this class's own lookups.
   */
  @NonNull
  public final ScheduleContentBinding incScheduleContent;

  @NonNull
  public final LinearLayout layoutActionButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  private ActivityLiveScheduleBinding(@NonNull LinearLayout rootView, @NonNull Button btListenLive,
      @NonNull Button btNoStream, @NonNull Button btWatchLive,
      @NonNull ScheduleContentBinding incScheduleContent, @NonNull LinearLayout layoutActionButton,
      @NonNull Toolbar toolbar, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btListenLive = btListenLive;
    this.btNoStream = btNoStream;
    this.btWatchLive = btWatchLive;
    this.incScheduleContent = incScheduleContent;
    this.layoutActionButton = layoutActionButton;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout parameters from a container, so the
    // caller must supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root its layout parameters, while false keeps the inflater from
    // attaching; attaching is done below, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_live_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out of
    // the block, id still names that view; with several absent, the first in this order is
    // reported.
    missingId: {
      id = R.id.bt_listen_live;
      Button btListenLive = rootView.findViewById(id);
      if (btListenLive == null) {
        break missingId;
      }

      id = R.id.bt_no_stream;
      Button btNoStream = rootView.findViewById(id);
      if (btNoStream == null) {
        break missingId;
      }

      id = R.id.bt_watch_live;
      Button btWatchLive = rootView.findViewById(id);
      if (btWatchLive == null) {
        break missingId;
      }

      id = R.id.incScheduleContent;
      View incScheduleContent = rootView.findViewById(id);
      if (incScheduleContent == null) {
        break missingId;
      }
      // Runs only after the include was found, so bind receives a non-null view.
      ScheduleContentBinding binding_incScheduleContent = ScheduleContentBinding.bind(incScheduleContent);

      id = R.id.layoutActionButton;
      LinearLayout layoutActionButton = rootView.findViewById(id);
      if (layoutActionButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityLiveScheduleBinding((LinearLayout) rootView, btListenLive, btNoStream,
          btWatchLive, binding_incScheduleContent, layoutActionButton, toolbar, tvDescription);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
