// Stand-in for the Google Cast framework, which needs Google Play services and a Cast receiver;
// written for this app: the names of the notification actions it picks.
package com.google.android.gms.cast.framework.media;

public class MediaIntentReceiver {
    public static final String ACTION_SKIP_NEXT = "com.google.android.gms.cast.framework.action.SKIP_NEXT";
    public static final String ACTION_TOGGLE_PLAYBACK =
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK";
    public static final String ACTION_STOP_CASTING =
            "com.google.android.gms.cast.framework.action.STOP_CASTING";
}
