/*
 * Checks the Home tab of TabActivity against the stub ApiServer: the featured pager and its dots,
 * the countdown and LIVE label, the category rows, pull-to-refresh, the error dialog and the rink
 * links. Tests that need other featured data use serveFeatured(), which writes a changed copy of
 * the default data to a temp file, starts a second ApiServer on it and points connector.baseUrl
 * there. backToDefaultServer stops that server after each test and restores the base URL.
 * requests() counts the server's logged requests by path, which shows when a screen has loaded or
 * reloaded.
 */
package com.mivoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivoza.app.activities.RinkActivity;
import com.mivoza.app.activities.TabActivity;
import com.mivoza.app.fragments.HomeFragment;
import com.mivoza.app.vo.RinkInfoVO;
import com.mivoza.stub.ApiServer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends HomeScreenTest {

    /**
     * Null until serveFeatured runs; each call replaces it, so its request log covers only the
     * latest server.
     */
    private ApiServer other;

    @After
    public void backToDefaultServer() {
        // Stops the second server and points the app back at the default one, so later tests are
        // not left on changed data.
        if (other != null) other.stop();
        System.setProperty("connector.baseUrl", server.baseUrl());
    }

    /** Points the app at a server on a copy of the default data with this featured list. */
    private void serveFeatured(JsonArray featured) throws IOException {
        // Parses the whole default data file so only its featured array changes and every other
        // list stays as the default server serves it.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(ApiServer.DEFAULT_DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("featured", featured);
        // The temp file is created under the target directory, which must already exist, and is
        // deleted when the JVM exits.
        Path file = Files.createTempFile(Paths.get("target"), "api", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // A server from an earlier call in the same test is stopped before a new one starts on the
        // new file.
        if (other != null) other.stop();
        other = ApiServer.start(file.toString());
        System.setProperty("connector.baseUrl", other.baseUrl());
    }

    /**
     * Matches by substring of the logged request, so a path counts wherever it appears in the
     * request text.
     */
    private static long requests(ApiServer api, String path) {
        return api.requests().stream().filter(r -> r.contains(path)).count();
    }

    /**
     * The row is the parent of its title's TextView; text() returns null for a missing title,
     * which then throws here.
     */
    private View row(String title) {
        return (View) text(home, title).getParent();
    }

    @Test
    public void bottomNavigationSwitchesHomeAndWatch() {
        open();
        ViewPager pager = tab.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        tab.findViewById(R.id.tab_watch).performClick();
        assertEquals(1, pager.getCurrentItem());
        tab.findViewById(R.id.tab_home).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void featuredGamesFillThePagerWithDots() {
        open();
        // The default data has two featured games, giving two pages.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        View live = page("Panthers vs Wolves Live");
        assertTrue(text(live, "Panthers Arena").isShown());
        assertTrue(text(live, "Watch Live").isShown());
        // A live game shows the Highlights button and hides the big play button; the premiere page
        // below shows the opposite.
        assertEquals(View.VISIBLE, live.findViewById(R.id.btnHighlight).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.btnBigPlay).getVisibility());
        View premiere = page("Panthers vs Bears Premiere");
        assertEquals("North Ice Centre", ((TextView) premiere.findViewById(R.id.tvStadium)).getText().toString());
        assertEquals(View.GONE, premiere.findViewById(R.id.btnHighlight).getVisibility());
        assertEquals(View.VISIBLE, premiere.findViewById(R.id.btnBigPlay).getVisibility());
        // The indicator's first child holds one dot per page, so two dots match the two pages.
        ViewGroup dots = (ViewGroup) ((ViewGroup) home.findViewById(R.id.viewPagerIndicator)).getChildAt(0);
        assertEquals(2, dots.getChildCount());
        assertFalse(text(home, "No featured games").isShown());
    }

    @Test
    public void turnedOrOpenedAgainTheMainScreenShowsItsFeaturedGames() {
        ActivityController<TabActivity> first = Robolectric.buildActivity(TabActivity.class).setup();
        settle();
        // recreate() rebuilds the activity and its fragments; the featured pages must be filled
        // again afterwards.
        first.recreate(); // as on turning the device: the system rebuilds the featured pages
        settle();
        assertTrue(text(first.get().getWindow().getDecorView(), "Panthers vs Wolves Live").isShown());
        // finish() before the lifecycle calls mimics backing out; open() then builds a new
        // TabActivity in the same process, which must show the featured games again.
        first.get().finish(); // backed out; the launcher opens it again in the same process
        first.pause().stop().destroy();
        open();
        assertTrue(text(home, "Panthers vs Wolves Live").isShown());
    }

    @Test
    public void noFeaturedGamesShowsTheTitleInstead() throws IOException {
        // An empty featured array replaces the pager area with the "No featured games" title.
        serveFeatured(new JsonArray());
        open();
        assertTrue(text(home, "No featured games").isShown());
        assertEquals(View.GONE, home.findViewById(R.id.featureLayout).getVisibility());
    }

    @Test
    public void liveGameBlinksItsLiveLabel() {
        open();
        TextView clock = page("Panthers vs Wolves Live").findViewById(R.id.tvClock);
        assertTrue(clock.isShown());
        assertEquals("LIVE", clock.getText().toString());
        // The alpha has changed after 500 ms and is back to its starting value after 1000 ms,
        // which pins down the timing of the blink.
        float alpha = clock.getAlpha();
        idle(500);
        assertNotEquals(alpha, clock.getAlpha(), 0f);
        idle(500);
        assertEquals(alpha, clock.getAlpha(), 0f);
    }

    /** One live game whose show starts at this time. */
    private static JsonArray liveGameAt(long time) {
        JsonObject game = JsonParser.parseString("{\"title\":\"Soon\",\"stadium\":\"Rink\",\"is_live\":true,"
                + "\"showTimeZone\":\"UTC\",\"featuredVideoURL\":\"{base}media/stream.m3u8\"}").getAsJsonObject();
        // The date and time come from one UTC format split on its space, giving the showDate part
        // "yyyy-MM-dd" and the showTime part "HH:mm:ss".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String[] at = format.format(new Date(time)).split(" ");
        game.addProperty("showDate", at[0]);
        game.addProperty("showTime", at[1]);
        JsonArray featured = new JsonArray();
        featured.add(game);
        return featured;
    }

    /** The page compares show times with the real clock, so the second show starts 3 s from now. */
    @Test
    public void countdownRunsToShowTimeThenFeaturedGamesReload() throws IOException {
        // A show far in the future makes the page count down, shown as days, hours, minutes and
        // seconds separated by " : ".
        serveFeatured(liveGameAt(4102444800000L));
        open();
        idle(1000);
        String clock = ((TextView) page("Soon").findViewById(R.id.tvClock)).getText().toString();
        assertTrue(clock, clock.matches("\\d+ : \\d\\d : \\d\\d : \\d\\d"));

        // The second game is due 3 s from now; removeInstance makes open() build a new
        // HomeFragment, which then loads from the new server.
        serveFeatured(liveGameAt(System.currentTimeMillis() + 3000));
        HomeFragment.removeInstance();
        open();
        long deadline = System.currentTimeMillis() + 10_000;
        // The first featured request comes on opening, the second when the countdown reaches the
        // show time; the loop waits up to 10 s for it.
        while (requests(other, "getFeaturedOrLiveGame") < 2 && System.currentTimeMillis() < deadline) {
            idle(100);
        }
        assertEquals(2, requests(other, "getFeaturedOrLiveGame"));
        settle();
        // After the reload the same game shows LIVE instead of a countdown.
        assertEquals("LIVE", ((TextView) page("Soon").findViewById(R.id.tvClock)).getText().toString());
    }

    @Test
    public void categoryRowsListTheirVideos() {
        open();
        // Three category rows; Recent Games lays out all five of its videos because the screen is
        // 1000 dp wide.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        View games = row("Recent Games");
        assertEquals(5, ((ViewGroup) games.findViewById(R.id.recyclerView)).getChildCount());
        // A video with a URL shows the play icon, while the Coming Soon video has none.
        assertEquals(View.VISIBLE, row("Panthers vs Wolves").findViewById(R.id.ivPlay).getVisibility());
        assertEquals(View.GONE, row("Panthers vs Wolves (Coming Soon)").findViewById(R.id.ivPlay).getVisibility());
        assertEquals(View.GONE, games.findViewById(R.id.tvEmpty).getVisibility());
        // The Highlights row has no videos, so its empty text is shown.
        assertEquals(View.VISIBLE, row("Highlights").findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsBothLists() throws Exception {
        open();
        // Counts taken before the swipe, so the checks at the end see exactly one more request of
        // each kind.
        long featured = requests(server, "getFeaturedOrLiveGame");
        long categories = requests(server, "getMediaJSON");
        SwipeRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A press near the top followed by moves of 100 px down to y 650 is a long enough pull to
        // start refreshing.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 650; y += 100) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 650, 0));
        assertTrue(refresh.isRefreshing());
        // Robolectric draws no frames, so the spinner's settling animation, whose end runs the
        // refresh listener, is ended here (robolectric/robolectric#5375).
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i).getAnimation() != null) animationEnd.invoke(refresh.getChildAt(i));
        }
        settle();
        // A refresh reloads both the featured games and the categories once each, then stops the
        // spinner.
        assertEquals(featured + 1, requests(server, "getFeaturedOrLiveGame"));
        assertEquals(categories + 1, requests(server, "getMediaJSON"));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void failureShowsErrorDialogWhoseRetryReloads() throws IOException {
        int closed;
        // Binding to port 0 and closing at once gives a local port that nothing listens on, so
        // every request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("connector.baseUrl", "http://127.0.0.1:" + closed + "/");
        open();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("Error", shadowOf(error).getTitle().toString());
        // When loading fails, no category rows are shown behind the error dialog.
        assertEquals(null, text(home, "Recent Games"));
        // The base URL is restored before Retry so the reload reaches the working server.
        System.setProperty("connector.baseUrl", server.baseUrl());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(error.isShowing());
        assertTrue(text(home, "Recent Games").isShown());
        assertTrue(text(home, "Panthers vs Wolves Live").isShown());
    }

    @Test
    public void rinkTitlesOpenTheirRinks() {
        open();
        // The three rink titles carry rink ids 1, 2 and 3 in this order.
        String[] titles = {"Panthers Stadium Rink", "Panthers Mezzanine Rink", "Panthers Player Rink"};
        for (int i = 0; i < titles.length; i++) {
            // tap() settles after each click, so each title's intent is in place before started()
            // reads it.
            tap(home, titles[i]);
            Intent intent = started();
            assertEquals(RinkActivity.class.getName(), intent.getComponent().getClassName());
            // The rink travels in the intent as a string extra that RinkInfoVO.object turns back
            // into an object.
            RinkInfoVO rink = RinkInfoVO.object(intent.getStringExtra("rink"));
            assertEquals(String.valueOf(i + 1), rink.rink_id);
            assertEquals(titles[i], rink.rink_name);
        }
    }
}
