// Stand-in for the Google Cast framework, which needs Google Play services and a Cast receiver;
// written for this app: only the type of the extra session providers, of which it has none.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
