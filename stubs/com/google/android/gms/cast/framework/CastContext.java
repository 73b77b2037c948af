// Stand-in for the Google Cast framework, which needs Google Play services and a Cast receiver;
// written for this app: one stand-in receiver, DEVICE_NAME, is found DEVICE_FOUND_DELAY_MS after
// the context is made (NO_DEVICES_AVAILABLE to NOT_CONNECTED, posted on the main Looper).
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    public static final String DEVICE_NAME = "Living Room TV";
    public static final long DEVICE_FOUND_DELAY_MS = 1000;

    private static CastContext shared;

    final Handler handler = new Handler(Looper.getMainLooper());
    private final CastOptions castOptions;
    private final SessionManager sessionManager;
    private final List<CastStateListener> stateListeners = new ArrayList<>();
    private final Runnable deviceFound = () -> setCastState(CastState.NOT_CONNECTED);
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext(Context context) {
        castOptions = readOptionsProvider(context).getCastOptions(context);
        sessionManager = new SessionManager(this);
        handler.postDelayed(deviceFound, DEVICE_FOUND_DELAY_MS);
    }

    /** Must be called on the main thread, as the framework requires. */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (shared == null) {
            shared = new CastContext(context.getApplicationContext());
        }
        return shared;
    }

    private static OptionsProvider readOptionsProvider(Context context) {
        String name = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            name = info.metaData == null ? null : info.metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
            if (name == null) {
                throw new IllegalStateException("The manifest's application has no meta-data "
                        + OPTIONS_PROVIDER_CLASS_NAME_KEY);
            }
            return (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot make the OptionsProvider " + name, e);
        }
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
        // A test runner may drop the main Looper's queue between tests: look for the device again.
        if (castState == CastState.NO_DEVICES_AVAILABLE && !handler.hasCallbacks(deviceFound)) {
            handler.postDelayed(deviceFound, DEVICE_FOUND_DELAY_MS);
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * Stand-in only, for tests sharing one CastContext: ends any session quietly, forgets every
     * listener and looks for the device again, as when just made.
     */
    public void reset() {
        sessionManager.reset();
        stateListeners.clear();
        castState = CastState.NO_DEVICES_AVAILABLE;
        handler.removeCallbacks(deviceFound);
        handler.postDelayed(deviceFound, DEVICE_FOUND_DELAY_MS);
    }

    void setCastState(int state) {
        if (state == castState) {
            return;
        }
        castState = state;
        for (CastStateListener listener : new ArrayList<>(stateListeners)) {
            listener.onCastStateChanged(state);
        }
    }
}
