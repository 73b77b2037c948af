// Stand-in for the Google Cast framework, which needs Google Play services and a Cast receiver;
// written for this app: the cast menu item opens a small dialog offering CastContext.DEVICE_NAME,
// or "Stop casting" while a session exists.
package com.google.android.gms.cast.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public final class CastButtonFactory {
    public static final String STOP_CASTING = "Stop casting";

    private CastButtonFactory() {
    }

    /** Makes the menu's item the cast button and returns it. */
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("The menu has no item " + menuResourceId);
        }
        if (TextUtils.isEmpty(item.getTitle())) {
            item.setTitle("Cast");
        }
        item.setVisible(true);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The dialog needs the activity's context, which an app toolbar's menu holds.
        Context dialogContext = menu instanceof MenuBuilder ? ((MenuBuilder) menu).getContext() : context;
        item.setOnMenuItemClickListener(clicked -> {
            showDialog(dialogContext, CastContext.getSharedInstance(context));
            return true;
        });
        return item;
    }

    private static void showDialog(Context context, CastContext castContext) {
        SessionManager sessionManager = castContext.getSessionManager();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setNegativeButton("Cancel", null);
        if (sessionManager.getCurrentCastSession() != null) {
            builder.setTitle(CastContext.DEVICE_NAME).setItems(new CharSequence[]{STOP_CASTING},
                    (dialog, which) -> sessionManager.endCurrentSession(true));
        } else if (castContext.getCastState() == CastState.NO_DEVICES_AVAILABLE) {
            builder.setTitle("No Cast devices found");
        } else {
            builder.setTitle("Cast to").setItems(new CharSequence[]{CastContext.DEVICE_NAME},
                    (dialog, which) -> sessionManager.startSession());
        }
        builder.show();
    }
}
