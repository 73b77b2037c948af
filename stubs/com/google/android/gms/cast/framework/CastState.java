// Stand-in for the Google Cast framework, which needs Google Play services and a Cast receiver;
// written for this app: the states CastContext tells its CastStateListeners.
package com.google.android.gms.cast.framework;

public final class CastState {
    public static final int NO_DEVICES_AVAILABLE = 1;
    public static final int NOT_CONNECTED = 2;
    public static final int CONNECTING = 3;
    public static final int CONNECTED = 4;

    private CastState() {
    }
}
