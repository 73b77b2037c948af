// Stand-in for the Google Cast framework, which needs Google Play services and a Cast receiver;
// written for this app: names the app's CastOptions (read by CastContext from the manifest).
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
