/*
 * Wraps the Cast framework's shared context in a lazily created singleton and exposes static
 * helpers over it. Callers can register or remove session and cast-state listeners, check whether
 * a Cast session is connected, and send a video to the receiver. addToQueue reads the video
 * details from Intent extras under the KEY_EXTRA constants and builds a single HLS queue item from
 * them. It then loads that item on the current session's remote media client. Every static helper
 * goes through shared(), so the Cast context is obtained on first use.
 */
package com.mivoza.app.cast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.mivoza.app.helpers.MyApplication;

public class CastConfig {
    /**
     * Single cached instance, created by shared() the first time it is needed.
     */
    private static CastConfig config;
    private final CastContext castContext;
    /**
     * Intent extra keys; buildMediaInfo reads the title, subtitle, URL, image URL and live flag.
     */
    public static final String KEY_EXTRA_VIDEO_URL = "videoUrl";
    public static final String KEY_EXTRA_VIDEO_TITLE = "videoTitle";
    public static final String KEY_EXTRA_VIDEO_SUBTITLE = "videoSubtitle";
    public static final String KEY_EXTRA_VIDEO_CAMERAS = "videoCameras";
    public static final String KEY_EXTRA_VIDEO_IMAGE_URL = "imageUrl";
    public static final String KEY_EXTRA_VIDEO_IS_LIVE = "videoIsLive";

    public CastConfig() {
        Context context = MyApplication.shared();
        castContext = CastContext.getSharedInstance(context);
    }

    private static CastConfig shared() {
        if (config == null) {
            config = new CastConfig();
        }

        return config;
    }

    private CastContext castContext() {
        return castContext;
    }

    private static SessionManager sessionManager() {
        CastConfig config = CastConfig.shared();
        return config.castContext().getSessionManager();
    }

    public static void addSession(SessionManagerListener<CastSession> listener) {
        CastConfig.sessionManager().addSessionManagerListener(
                listener, CastSession.class);
    }

    public static void removeSession(SessionManagerListener<CastSession> listener) {
        CastConfig.sessionManager().removeSessionManagerListener(
                listener, CastSession.class);
    }

    public static void addState(CastStateListener listener) {
        CastConfig.shared().castContext.addCastStateListener(listener);
    }

    public static void removeState(CastStateListener listener) {
        CastConfig.shared().castContext.removeCastStateListener(listener);
    }

    /**
     * True only when a current session exists and reports itself connected; false when there is no
     * session.
     */
    public static boolean isConnected() {
        CastSession session = CastConfig.sessionManager().getCurrentCastSession();
        return (session != null && session.isConnected());
    }

    public static RemoteMediaClient addToQueue(Intent intent) {
        MediaQueueItem mediaQueueItem = buildMediaInfo(intent);

        CastSession session = CastConfig.sessionManager().getCurrentCastSession();
        RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();

        // Returns null when the session has no remote media client, so nothing is loaded.
        if (remoteMediaClient == null) {
            return null;
        }

        // Loads a one-item queue starting at index 0 with repeat-all, so that single video loops;
        // no custom data is sent.
        remoteMediaClient.queueLoad(
                new MediaQueueItem[]{mediaQueueItem}, 0,
                MediaStatus.REPEAT_MODE_REPEAT_ALL, null
        );

        return remoteMediaClient;
    }

    private static MediaQueueItem buildMediaInfo(Intent extras) {
        MediaMetadata movieMetadata = new MediaMetadata(
                MediaMetadata.MEDIA_TYPE_MOVIE
        );

        String movieTitle = extras.getStringExtra(CastConfig.KEY_EXTRA_VIDEO_TITLE);
        String movieSubtitle = extras.getStringExtra(CastConfig.KEY_EXTRA_VIDEO_SUBTITLE);
        // The URL is parsed to a Uri and turned back into a string for the builder.
        Uri videoUrl = Uri.parse(extras.getStringExtra(CastConfig.KEY_EXTRA_VIDEO_URL));
        String movieImageURL = extras.getStringExtra(CastConfig.KEY_EXTRA_VIDEO_IMAGE_URL);
        // The live flag defaults to false when the extra is missing, which gives a buffered
        // stream.
        boolean isLive = extras.getBooleanExtra(CastConfig.KEY_EXTRA_VIDEO_IS_LIVE, false);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, movieTitle);
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, movieSubtitle);
        // Only one image is attached, so the image picker in CastOptionsProvider returns it for
        // every hint type.
        movieMetadata.addImage(new WebImage(Uri.parse(movieImageURL)));

        // Streams are declared as HLS playlists (application/x-mpegURL) whether they are live or
        // not.
        MediaInfo mediaInfo = new MediaInfo.Builder(videoUrl.toString())
                .setStreamType(isLive ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("application/x-mpegURL")
                .setMetadata(movieMetadata)
                .build();

        return new MediaQueueItem.Builder(mediaInfo).build();
    }
}
