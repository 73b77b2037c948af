/*
 * Tests VideoActivity with its ExoPlayer. The main stream shows a spinner only while buffering and
 * keeps its position across pause and resume. The drawer, built from the videoCameras extra, holds
 * muted previews, and tapping one switches the main stream. An absent, empty or malformed cameras
 * extra leaves only the main video. start() stores each activity's controller so the @After hook
 * can pause, stop and destroy it. Tests that close the activity themselves set controller to null,
 * so the hook does not destroy it again.
 */
package com.mivoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mivoza.app.activities.VideoActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class VideoTest extends ServerTest {

    /**
     * Set by start and read by closeVideo; null means there is nothing left to close.
     */
    private ActivityController<VideoActivity> controller;

    @After
    public void closeVideo() {
        if (controller != null) controller.pause().stop().destroy(); // releases the ExoPlayers
    }

    /** The extras HomeFragment.openPlayer puts; cameras as the featured game's JSON, or none. */
    static Intent videoIntent(String cameras) {
        // Every URL points at the class's server. The query strings, such as f, cam and cif, keep
        // the streams apart in the asserts.
        String base = server.baseUrl() + "media/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("videoTitle", "Panthers vs Wolves Live").putExtra("videoSubtitle", "Round 12")
                .putExtra("imageUrl", base + "thumb_game.png").putExtra("videoIsLive", false)
                .putExtra("videoUrl", base + "stream.m3u8?f=1");
        // null leaves the extra out entirely, which is a different case from the empty string
        // tested below.
        return cameras == null ? intent : intent.putExtra("videoCameras", cameras);
    }

    /**
     * A JSON array of two cameras. Each has hls_url for the full stream and cif_url, which is the
     * same URL plus &cif=1. Example: the second camera's URLs end in cam=2 and cam=2&cif=1.
     */
    static String twoCameras() {
        String s = server.baseUrl() + "media/stream.m3u8?f=1&cam=";
        return "[{\"cameraTitle\":\"Center Ice\",\"hls_url\":\"" + s + "1\",\"cif_url\":\"" + s + "1&cif=1\"},"
                + "{\"cameraTitle\":\"Home Goal\",\"hls_url\":\"" + s + "2\",\"cif_url\":\"" + s + "2&cif=1\"}]";
    }

    static String uri(PlayerView view) {
        // Throws if the view has no player or the player has no current media item.
        return view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** Robolectric draws no frames: drawing by hand runs the drawer's slide (computeScroll). */
    static void slide(View view) {
        // A 1x1 bitmap is enough because only the draw pass matters, not its pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty draws, each followed by 50 ms of idling, give about one second for the drawer's
        // slide to finish.
        for (int i = 0; i < 20; i++) {
            view.getRootView().draw(canvas);
            idle(50);
        }
    }

    private VideoActivity start(Intent intent) {
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void playsTheHlsUrlWithASpinnerWhileBuffering() {
        VideoActivity video = start(videoIntent(null));
        Toolbar toolbar = video.findViewById(R.id.toolbar);
        assertEquals("Panthers vs Wolves Live", toolbar.getTitle());
        assertEquals("Round 12", toolbar.getSubtitle());
        PlayerView playerView = video.findViewById(R.id.playerView);
        Player player = playerView.getPlayer();
        assertEquals(server.baseUrl() + "media/stream.m3u8?f=1", uri(playerView));
        View loading = video.findViewById(R.id.loading);
        // Waits up to about 10 seconds for the player to become ready.
        for (int i = 0; i < 100 && player.getPlaybackState() != Player.STATE_READY; i++) idle(100);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertEquals(View.GONE, loading.getVisibility());
        player.seekTo(0); // as the user scrubs back: the player buffers again
        // seekTo moves the player to buffering at once, so the spinner must already show with no
        // idle in between.
        assertEquals(Player.STATE_BUFFERING, player.getPlaybackState());
        assertEquals(View.VISIBLE, loading.getVisibility());
        for (int i = 0; i < 100 && player.getPlaybackState() == Player.STATE_BUFFERING; i++) idle(100);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(player.isPlaying());
        // Plays for 300 ms, so the position read next is above zero.
        idle(300);
        long at = player.getCurrentPosition();
        controller.pause().resume(); // leaving the screen and coming back goes on where it was
        // at > 0 shows that playback had advanced, and >= at shows that resuming did not restart
        // from the beginning.
        assertTrue(at > 0 && playerView.getPlayer().getCurrentPosition() >= at);
    }

    @Test
    public void camerasDrawerListsMutedPreviewsAndATapSwitchesTheStream() {
        VideoActivity video = start(videoIntent(twoCameras()));
        DrawerLayout drawer = video.findViewById(R.id.drawerLayout);
        View navigation = video.findViewById(R.id.navigationView);
        Toolbar toolbar = video.findViewById(R.id.toolbar);
        assertFalse(drawer.isDrawerOpen(navigation));
        // Opens the drawer through the toolbar's cameras item, as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.menu_cameras, 0);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(navigation));

        RecyclerView list = video.findViewById(R.id.recyclerView);
        // Three items: the main video plus the two cameras from twoCameras().
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() >= 2);
        String[] titles = {"Panthers vs Wolves Live", "Center Ice", "Home Goal"};
        for (int c = 0; c < list.getChildCount(); c++) { // the cells on screen
            View cell = list.getChildAt(c);
            // Titles are matched by adapter position rather than child index, because the laid-out
            // children need not start at position 0.
            int i = list.getChildAdapterPosition(cell);
            assertEquals(titles[i], ((TextView) cell.findViewById(R.id.tvTitle)).getText().toString());
            PlayerView preview = cell.findViewById(R.id.playerView);
            // the main video's cell shows its cover; each camera plays a muted preview
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, preview.getVisibility());
            // Each camera preview's volume must be exactly 0.
            if (i > 0) assertEquals(0f, preview.getPlayer().getVolume(), 0f);
        }

        // The second laid-out child is expected to be the first camera, so the main player's URL
        // becomes its cam=1 stream.
        list.getChildAt(1).performClick();
        slide(drawer);
        assertEquals(server.baseUrl() + "media/stream.m3u8?f=1&cam=1", uri(video.findViewById(R.id.playerView)));
        assertFalse(drawer.isDrawerOpen(navigation));
        View mini = video.findViewById(R.id.layoutCamera);
        assertEquals("Center Ice", ((TextView) mini.findViewById(R.id.tvTitle)).getText().toString());
        // The small camera view shows the chosen camera's title and plays its cif_url.
        assertEquals(server.baseUrl() + "media/stream.m3u8?f=1&cam=1&cif=1", uri(mini.findViewById(R.id.playerView)));

        Player preview = null;
        for (int c = 0; c < list.getChildCount(); c++) { // a cell that plays a preview
            PlayerView cell = list.getChildAt(c).findViewById(R.id.playerView);
            // Keeps the last visible preview found; if there were none, preview stays null and the
            // next line throws.
            if (cell.getVisibility() == View.VISIBLE) preview = cell.getPlayer();
        }
        // A preview that is not idle was preparing or playing, which gives the release check below
        // something to observe.
        assertTrue(preview.getPlaybackState() != Player.STATE_IDLE);
        closeVideo(); // leaving the player releases the drawer's previews
        // Cleared so the @After hook does not destroy the activity a second time.
        controller = null;
        assertEquals(Player.STATE_IDLE, preview.getPlaybackState());
    }

    @Test
    public void missingEmptyOrMalformedCamerasLeaveOnlyTheMainVideo() {
        // Covers an absent extra, an empty string and text that is not JSON.
        for (String cameras : new String[]{null, "", "{not json"}) {
            VideoActivity video = start(videoIntent(cameras));
            RecyclerView list = video.findViewById(R.id.recyclerView);
            assertEquals(1, list.getAdapter().getItemCount());
            // An empty toolbar menu means the cameras item was not added.
            assertEquals(0, ((Toolbar) video.findViewById(R.id.toolbar)).getMenu().size());
            assertEquals(server.baseUrl() + "media/stream.m3u8?f=1", uri(video.findViewById(R.id.playerView)));
            // Each activity is closed before the next iteration, so its players are released
            // first.
            closeVideo();
        }
        controller = null;
    }
}
