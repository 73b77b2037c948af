// Stand-in for the Google Cast framework, which needs Google Play services and a Cast receiver;
// written for this app: startSession() connects to CastContext.DEVICE_NAME CONNECT_DELAY_MS later
// (onSessionStarting, then onSessionStarted); endCurrentSession(true) ends it at once.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    public static final long CONNECT_DELAY_MS = 500;

    private final CastContext castContext;
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private final Runnable connect = this::connect;
    private CastSession session;
    private int sessionCount;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    @SuppressWarnings("unchecked")
    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener != null && sessionClass.isAssignableFrom(CastSession.class)
                && !listeners.contains(listener)) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    /** The session being started or connected, or null. */
    public CastSession getCurrentCastSession() {
        return session;
    }

    /**
     * What choosing the device in the cast menu does. False, doing nothing, while no device has
     * been found yet or a session exists.
     */
    public boolean startSession() {
        if (session != null || castContext.getCastState() == CastState.NO_DEVICES_AVAILABLE) {
            return false;
        }
        session = new CastSession("stand-in-session-" + (++sessionCount), castContext.getCastOptions());
        castContext.setCastState(CastState.CONNECTING);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        castContext.handler.postDelayed(connect, CONNECT_DELAY_MS);
        return true;
    }

    private void connect() {
        session.connected = true;
        castContext.setCastState(CastState.CONNECTED);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, session.getSessionId());
        }
    }

    void reset() {
        castContext.handler.removeCallbacks(connect);
        if (session != null) {
            session.end();
            session = null;
        }
        listeners.clear();
    }

    /** What "Stop casting" in the cast menu does; nothing without a session. */
    public void endCurrentSession(boolean stopCasting) {
        CastSession ending = session;
        if (ending == null) {
            return;
        }
        castContext.handler.removeCallbacks(connect);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(ending);
        }
        ending.end();
        session = null;
        castContext.setCastState(CastState.NOT_CONNECTED);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(ending, 0);
        }
    }
}
