// Stand-in for the Google Cast framework, which needs Google Play services and a Cast receiver;
// written for this app: told each change of CastState.
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
