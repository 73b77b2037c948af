// Stand-in for the Google Cast framework, which needs Google Play services and a Cast receiver;
// written for this app: the stand-in receiver's player. queueLoad starts the first item playing
// LOAD_DELAY_MS later (posted on the main Looper); play and pause act at once. Each change calls
// the callbacks' onStatusUpdated.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.images.WebImage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RemoteMediaClient {
    public static final long LOAD_DELAY_MS = 500;

    private final ImagePicker imagePicker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<>();
    private final Runnable loaded = () -> setPlaying(true);
    private List<MediaQueueItem> queue = Collections.emptyList();
    private int currentIndex;
    private WebImage artwork;
    private boolean playing;

    /** Made by CastSession with the ImagePicker of the app's CastMediaOptions (may be null). */
    public RemoteMediaClient(ImagePicker imagePicker) {
        this.imagePicker = imagePicker;
    }

    /** Replaces the queue; the item at startIndex plays once loaded. */
    public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, JSONObject customData) {
        if (items == null || startIndex < 0 || startIndex >= items.length) {
            throw new IllegalArgumentException("No queue item at " + startIndex);
        }
        handler.removeCallbacks(loaded);
        queue = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(items)));
        currentIndex = startIndex;
        MediaInfo media = items[startIndex].getMedia();
        artwork = imagePicker == null || media == null ? null : imagePicker.onPickImage(
                media.getMetadata(), new ImageHints(ImagePicker.IMAGE_TYPE_UNKNOWN, 0, 0));
        playing = false;
        handler.postDelayed(loaded, LOAD_DELAY_MS);
    }

    public void play() {
        setPlaying(true);
    }

    public void pause() {
        setPlaying(false);
    }

    public boolean isPlaying() {
        return playing;
    }

    public MediaQueueItem getCurrentItem() {
        return queue.isEmpty() ? null : queue.get(currentIndex);
    }

    public MediaInfo getMediaInfo() {
        MediaQueueItem item = getCurrentItem();
        return item == null ? null : item.getMedia();
    }

    /** Stand-in only: the artwork the app's ImagePicker chose for the current item. */
    public WebImage getArtwork() {
        return artwork;
    }

    public void registerCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** Called by CastSession when the session ends: stops and forgets the callbacks. */
    public void release() {
        handler.removeCallbacks(loaded);
        playing = false;
        callbacks.clear();
    }

    private void setPlaying(boolean playing) {
        if (getCurrentItem() == null) {
            return;
        }
        this.playing = playing;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }
}
