// Stand-in for the Google Cast framework, which needs Google Play services and a Cast receiver;
// written for this app: a session with the stand-in receiver and its RemoteMediaClient.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    private final String sessionId;
    private final RemoteMediaClient remoteMediaClient;
    boolean connected;

    CastSession(String sessionId, CastOptions options) {
        this.sessionId = sessionId;
        this.remoteMediaClient = new RemoteMediaClient(
                options.getCastMediaOptions() == null ? null : options.getCastMediaOptions().getImagePicker());
    }

    void end() {
        connected = false;
        remoteMediaClient.release();
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Null until the session is connected, like the framework's. */
    public RemoteMediaClient getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
    }
}
