// Stand-in for the Google Cast framework, which needs Google Play services and a Cast receiver;
// written for this app: show() lays a plain full-screen TextView with the title, in the overlay
// colour, over the activity's content; a tap dismisses it. With setSingleTime it shows only once
// per title (remembered in the SharedPreferences PREFERENCES).
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public interface IntroductoryOverlay {
    String PREFERENCES = "cast_stand_in_overlays";

    void show();

    void remove();

    interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    class Builder {
        private final Activity activity;
        private String title = "";
        private int color = Color.argb(0xE6, 0, 0, 0);
        private boolean singleTime;
        private OnOverlayDismissedListener listener;

        /** The menu item is the cast button the overlay introduces; the stand-in covers the screen. */
        public Builder(Activity activity, MenuItem menuItem) {
            this.activity = activity;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setOverlayColor(int colorRes) {
            color = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public Builder setSingleTime() {
            singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.listener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            TextView view = new TextView(activity);
            view.setText(title);
            view.setTextColor(Color.WHITE);
            view.setTextSize(24);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(color);
            view.setClickable(true);
            SharedPreferences shown = activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
            return new IntroductoryOverlay() {
                @Override
                public void show() {
                    ViewGroup content = activity.findViewById(android.R.id.content);
                    if (content == null || view.getParent() != null || (singleTime && shown.getBoolean(title, false))) {
                        return;
                    }
                    if (singleTime) {
                        shown.edit().putBoolean(title, true).apply();
                    }
                    view.setOnClickListener(v -> {
                        remove();
                        if (listener != null) {
                            listener.onOverlayDismissed();
                        }
                    });
                    content.addView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                @Override
                public void remove() {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            };
        }
    }
}
