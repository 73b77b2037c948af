/*
 * Drives the Cast integration under Robolectric. castFrom() opens the toolbar's media route item,
 * picks the first route in the chooser dialog and returns the RemoteMediaClient of the new
 * session. The tests then check that the home screen and VideoActivity hand their stream URL,
 * title and artwork to that client instead of playing locally, and that the player's button pauses
 * and resumes it. The last two tests read the CastOptions from the shared CastContext to check the
 * notification setup, the expanded controller and the image picker.
 */
package com.mivoza.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.mivoza.app.activities.TabActivity;
import com.mivoza.app.activities.VideoActivity;
import com.mivoza.app.cast.ExpandedControlsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class CastTest extends ServerTest {

    /**
     * Every test goes through the one shared CastContext of the application, so sessions and
     * options are the same object across calls.
     */
    private static CastContext cast() {
        return CastContext.getSharedInstance(RuntimeEnvironment.getApplication());
    }

    /** Picks "Living Room TV" from the activity's cast button and waits for the session. */
    private static RemoteMediaClient castFrom(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The route item must already be visible, which requires a device to have been discovered
        // before this is called.
        assertTrue(toolbar.getMenu().findItem(R.id.media_route_menu_item).isVisible());
        // Opening the item shows the route chooser as an AlertDialog; clickOnItem(0) picks its
        // first entry.
        toolbar.getMenu().performIdentifierAction(R.id.media_route_menu_item, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The session connects asynchronously, so the test waits before reading the current
        // session.
        idle(600);
        return cast().getSessionManager().getCurrentCastSession().getRemoteMediaClient();
    }

    /**
     * Reads the resource id the drawable was inflated from, so the icon can be compared with
     * R.drawable ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mainScreenIntroducesTheCastButtonAndHomeQueuesToTheReceiver() {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        idle(1200); // the device is found after 1 s
        ViewGroup content = tab.findViewById(android.R.id.content);
        // The Cast introduction is expected as the last child added to the content view; clicking
        // it comes before the cast button is used.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertEquals("Introducing Cast", ((TextView) overlay).getText().toString());
        overlay.performClick();

        RemoteMediaClient receiver = castFrom(tab);
        RinkTest.homeVideo("Panthers vs Wolves").performClick();
        idle(100);
        // While casting, tapping a home video must start no activity; the video goes to the
        // receiver instead.
        assertNull(shadowOf(tab).getNextStartedActivity());
        // The receiver's content id is the full stream URL of that video, built from the stub
        // server's base URL.
        assertEquals(server.baseUrl() + "media/stream.m3u8?v=101", receiver.getMediaInfo().getContentId());
    }

    @Test
    public void playerHandsItsVideoToANewSessionAndItsButtonPausesAndResumes() {
        ActivityController<VideoActivity> controller =
                Robolectric.buildActivity(VideoActivity.class, VideoTest.videoIntent(VideoTest.twoCameras())).setup();
        VideoActivity video = controller.get();
        // Waits for device discovery after the activity exists, so the route item is visible when
        // castFrom runs.
        idle(1100);
        RemoteMediaClient receiver = castFrom(video);
        String media = server.baseUrl() + "media/";
        assertEquals(media + "stream.m3u8?f=1", receiver.getMediaInfo().getContentId());
        assertEquals(media + "thumb_game.png", receiver.getArtwork().getUrl().toString());
        // Once a session takes the video, the local PlayerView is hidden and the cast layout is
        // shown in its place.
        assertEquals(View.GONE, video.findViewById(R.id.playerView).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.layoutCast).getVisibility());
        assertPausesAndResumes(video, receiver);
        // The activity is taken through pause, stop and destroy so it releases its player before
        // the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void gameOpenedWhileCastingHandsItsVideoToTheSession() {
        idle(1100); // cast() makes the context: the device is found after 1 s
        // Here the session is started directly before the activity opens, so VideoActivity must
        // find an existing session and load its video into it on setup.
        cast().getSessionManager().startSession();
        idle(600);
        String url = server.baseUrl() + "media/stream.m3u8?g=2";
        // Only videoUrl and videoTitle extras are given; the title must reach the receiver as the
        // metadata title.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoActivity.class).putExtra("videoUrl", url).putExtra("videoTitle", "Hawks vs Bears")).setup().get();
        RemoteMediaClient receiver = cast().getSessionManager().getCurrentCastSession().getRemoteMediaClient();
        assertEquals(url, receiver.getMediaInfo().getContentId());
        assertEquals("Hawks vs Bears", receiver.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertPausesAndResumes(video, receiver);
    }

    /** Once the receiver plays, btnPlay pauses and resumes it, its icon following. */
    private static void assertPausesAndResumes(Activity video, RemoteMediaClient receiver) {
        idle(600); // the receiver starts playing
        ImageView play = video.findViewById(R.id.btnPlay);
        // Once the receiver plays, the loading view is gone and the button shows the pause icon.
        assertEquals(View.GONE, video.findViewById(R.id.loading).getVisibility());
        assertEquals(R.drawable.exo_icon_pause, icon(play));
        // Each click toggles the receiver's playback and swaps the icon, play while paused and
        // pause while playing.
        play.performClick();
        assertFalse(receiver.isPlaying());
        assertEquals(R.drawable.exo_icon_play, icon(play));
        play.performClick();
        assertTrue(receiver.isPlaying());
        assertEquals(R.drawable.exo_icon_pause, icon(play));
    }

    @Test
    public void optionsNameTheNotificationActionsAndTheExpandedController() {
        CastOptions options = cast().getCastOptions();
        CastMediaOptions media = options.getCastMediaOptions();
        assertEquals(ExpandedControlsActivity.class.getName(), media.getExpandedControllerActivityClassName());
        NotificationOptions notification = media.getNotificationOptions();
        // The action order matters: index 0 is skip next, 1 toggle playback, 2 stop casting.
        assertEquals(Arrays.asList(MediaIntentReceiver.ACTION_SKIP_NEXT, MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                MediaIntentReceiver.ACTION_STOP_CASTING), notification.getActions());
        // The compact view uses indices 1 and 2 of the action list above, so it shows the
        // play/pause toggle and the stop casting button.
        assertArrayEquals(new int[]{1, 2}, notification.getCompatActionIndices());
        assertEquals(ExpandedControlsActivity.class.getName(), notification.getTargetActivityClassName());
    }

    @Test
    public void imagePickerGivesTheOnlyImageToAllTypesTheFirstToTypeZeroAndNoneWithoutImages() {
        ImagePicker picker = cast().getCastOptions().getCastMediaOptions().getImagePicker();
        WebImage first = new WebImage(Uri.parse("http://x/1.png")), second = new WebImage(Uri.parse("http://x/2.png"));
        MediaMetadata meta = new MediaMetadata();
        // With no metadata, or with metadata holding no images, the picker returns null.
        assertNull(picker.onPickImage(null, new ImageHints(0, 0, 0)));
        assertNull(picker.onPickImage(meta, new ImageHints(0, 0, 0)));
        meta.addImage(first);
        // With one image, both hint types 0 and 1 get that image.
        assertEquals(first, picker.onPickImage(meta, new ImageHints(0, 0, 0)));
        assertEquals(first, picker.onPickImage(meta, new ImageHints(1, 0, 0)));
        meta.addImage(second);
        // With two images, type 0 gets the first and type 1 the second.
        assertEquals(first, picker.onPickImage(meta, new ImageHints(0, 0, 0)));
        assertEquals(second, picker.onPickImage(meta, new ImageHints(1, 0, 0)));
    }
}
