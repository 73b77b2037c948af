package com.mivoza.app.helpers;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.squareup.picasso.Picasso;

/**
 * The app's Application, kept for shared(). Sets up the image loaders and records whether the app
 * runs on a TV, which Constants.isTV() reads.
 */
public class MyApplication extends Application {

    private static MyApplication application;

    public static MyApplication shared() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Fresco.initialize(this);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // Robolectric starts the app again for each test in one process: keep the first.
        }

        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        boolean isTV = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        Constants.shared().setDevice(isTV ? "tv" : "mobile");
    }
}
