/*
 * Supplies the Cast framework's configuration: the default media receiver, media notification
 * actions, the expanded controller activity and a custom image picker. getCastOptions builds
 * notification options and wraps them with the picker into media options. It then adds launch
 * options and returns the assembled CastOptions; no extra session providers are offered.
 */
package com.mivoza.app.cast;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;

import java.util.Arrays;
import java.util.List;

public final class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // Three notification actions are listed; indices 1 and 2 put toggle playback and stop
        // casting in the compact view, while skip next appears only in the expanded notification.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(Arrays.asList(
                        MediaIntentReceiver.ACTION_SKIP_NEXT,
                        MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                        MediaIntentReceiver.ACTION_STOP_CASTING), new int[]{1, 2})
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        // The same ExpandedControlsActivity serves as the notification's target and as the
        // expanded controller.
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setImagePicker(new ImagePickerImpl())
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        // With relaunch disabled, joining a receiver app that is already running keeps it rather
        // than restarting it.
        LaunchOptions launchOptions = new LaunchOptions.Builder()
                .setRelaunchIfRunning(false)
                .build();

        return new CastOptions.Builder()
                .setLaunchOptions(launchOptions)
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No additional session providers are supplied.
        return null;
    }

    /**
     * Chooses which of the metadata's images to show for a given UI hint.
     */
    private static class ImagePickerImpl extends ImagePicker {
        @Override
        public WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints imageHints) {
            int type = imageHints.getType();

            // With one image, every hint type gets it. With several, IMAGE_TYPE_UNKNOWN gets the
            // first and every other type gets the second.
            if (mediaMetadata != null && mediaMetadata.hasImages()) {
                List<WebImage> images = mediaMetadata.getImages();

                if (images.size() == 1) {
                    return images.get(0);

                } else {
                    if (type == ImagePicker.IMAGE_TYPE_UNKNOWN) {
                        return images.get(0);
                    }

                    return images.get(1);
                }
            }

            // Null when the metadata is absent or has no images.
            return null;
        }
    }
}
