/*
 * Tests the Watch tab and the screens it opens. These are the live schedules list with its empty
 * view after a pull-to-refresh, and a live schedule page that polls the server and can play or
 * close. They also cover the on-demand path from sports to locations to a video list, and that
 * list's games and interviews grouped by date. page finds a fragment by type and waits on its
 * refresh spinner, and row scrolls a position into view. texts and shown join several views' text
 * or visibility into one string, so a single assertEquals checks a whole row. Polling and
 * refreshes are counted from the requests the server logged.
 */
package com.mivoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mivoza.app.activities.LiveScheduleActivity;
import com.mivoza.app.activities.LocationListActivity;
import com.mivoza.app.activities.TabActivity;
import com.mivoza.app.activities.VideoActivity;
import com.mivoza.app.activities.VideoListActivity;
import com.mivoza.app.fragments.WatchFragment;
import com.mivoza.app.fragments.WatchGamesFragment;
import com.mivoza.app.fragments.WatchInterviewsFragment;
import com.mivoza.app.fragments.WatchLiveFragment;
import com.mivoza.app.fragments.WatchOnDemandFragment;
import com.mivoza.stub.ApiServer;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.StringJoiner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Jobs 11-14: Watch > Live, a live schedule, Watch > On Demand, and a location's videos. */
public class WatchTest extends ServerTest {

    @Test
    public void liveListShowsSchedulesAndEmptyViewAfterPullToRefresh() throws Exception {
        // Copies the default data into a temp file, so this test can rewrite what its own server
        // returns without changing the class's shared server.
        Path data = Files.createTempFile("api", ".json");
        Files.copy(Paths.get(ApiServer.DEFAULT_DATA), data, StandardCopyOption.REPLACE_EXISTING);
        ApiServer own = ApiServer.start(data.toString());
        // Points the app at this test's server; the finally block points it back at the shared
        // one, even if an assert fails.
        System.setProperty("connector.baseUrl", own.baseUrl());
        try {
            watchTab();
            View page = page(WatchFragment.instance().getChildFragmentManager(), WatchLiveFragment.class);
            // The default data holds three schedules.
            assertEquals(3, count(page));
            assertEquals(View.GONE, page.findViewById(R.id.layoutEmpty).getVisibility());
            View row = row(page, 0);
            // Texts are joined with "|" in the order the ids are given.
            assertEquals("Panthers|Wolves|Hockey|Panthers Arena, Rink 1|Sat, 18 Jan 2025 07:00 PM EST"
                    + "|Live - 2nd Period|Alex Morgan", texts(row, R.id.tv_home_team, R.id.tv_away_team,
                    R.id.tv_sportsname, R.id.venue, R.id.date, R.id.tvgamedeplay, R.id.comentatorname));
            assertEquals("VVV", shown(row, R.id.ivl_home_team, R.id.ivl_away_team, R.id.ivl_sportslogo));
            row = row(page, 1); // a schedule without teams, status or announcer
            assertEquals("Riverside Youth Cup|Soccer|Sat, 25 Jan 2025 09:30 AM PST",
                    texts(row, R.id.tv_title, R.id.tv_sportsname, R.id.date));
            // With no teams, status or announcer, those views are gone while the sport logo stays
            // visible.
            assertEquals("GGGGGV", shown(row, R.id.tv_home_team, R.id.ivl_home_team, R.id.tv_away_team,
                    R.id.tvgamedeplay, R.id.comentatorname, R.id.ivl_sportslogo));

            // An empty schedules list. The pull below relies on the server reading the file again
            // for each request.
            Files.write(data, "{\"schedules\": []}".getBytes(StandardCharsets.UTF_8));
            pull(page);
            // After the refresh the list is empty, its empty view shows, and the spinner has
            // stopped.
            assertEquals(0, count(page));
            assertEquals(View.VISIBLE, page.findViewById(R.id.layoutEmpty).getVisibility());
            assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.layoutRefresh)).isRefreshing());
            // Exactly two list requests: the first load and the one the pull caused.
            assertEquals(2, own.requests().stream().filter(r -> r.contains("/api/getAllSchedules")).count());
        } finally {
            own.stop();
            System.setProperty("connector.baseUrl", server.baseUrl());
            // Runs after the server has stopped, so the temp file is no longer in use.
            Files.deleteIfExists(data);
        }
    }

    @Test
    public void liveRowOpensScheduleThatPollsAndPlaysOrGoesBack() {
        TabActivity tab = watchTab();
        View page = page(WatchFragment.instance().getChildFragmentManager(), WatchLiveFragment.class);
        row(page, 0).performClick();
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(LiveScheduleActivity.class.getName(), opened.getComponent().getClassName());
        // The schedule travels as JSON text, so the test only checks that the title field is in
        // it.
        assertTrue(opened.getStringExtra("schedule").contains("\"title\":\"Panthers vs Wolves\""));
        LiveScheduleActivity live = Robolectric.buildActivity(LiveScheduleActivity.class, opened).setup().get();
        assertEquals("Panthers vs Wolves|Regular season, round 12|Panthers|Wolves|Live - 2nd Period",
                texts(live.getWindow().getDecorView(), R.id.tv_title, R.id.tvDescription, R.id.tv_home_team,
                        R.id.tv_away_team, R.id.tvgamedeplay));
        // Schedule 1 has a stream, so the action buttons show and the no-stream button is gone.
        assertEquals("VG", shown(live.getWindow().getDecorView(), R.id.layoutActionButton, R.id.bt_no_stream));

        // No poll may reach the server in the first 4.8 seconds.
        idle(4800);
        assertEquals(0, polls(1));
        // The first poll must then arrive within about 6 more seconds.
        for (int i = 0; i < 60 && polls(1) < 1; i++) idle(100);
        assertEquals(1, polls(1));
        // The second poll is given up to about 12 seconds.
        for (int i = 0; i < 120 && polls(1) < 2; i++) idle(100); // re-armed after each reply
        assertEquals(2, polls(1));

        live.findViewById(R.id.bt_watch_live).performClick();
        Intent video = shadowOf(live).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The watch button plays the schedule's own stream, marked s=1.
        assertEquals(server.baseUrl() + "media/stream.m3u8?s=1", video.getStringExtra("videoUrl"));
        assertEquals("Panthers vs Wolves", video.getStringExtra("videoTitle"));

        row(page, 1).performClick(); // schedule 2 has no video_url
        Activity noStream = Robolectric.buildActivity(LiveScheduleActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        // The reverse of schedule 1: no action buttons, only the no-stream button.
        assertEquals("GV", shown(noStream.getWindow().getDecorView(), R.id.layoutActionButton, R.id.bt_no_stream));
        noStream.findViewById(R.id.bt_no_stream).performClick();
        // The no-stream button closes the page.
        assertTrue(noStream.isFinishing());
    }

    @Test
    public void onDemandListsSportsThenLocationsThenOpensVideoList() {
        TabActivity tab = watchTab();
        FragmentManager watch = WatchFragment.instance().getChildFragmentManager();
        ((TabLayout) WatchFragment.instance().requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle(500);
        View sports = page(watch, WatchOnDemandFragment.class);
        assertEquals(2, count(sports));
        assertEquals("Hockey", texts(row(sports, 0), R.id.tvSportslistname));
        assertEquals("Soccer", texts(row(sports, 1), R.id.tvSportslistname));
        row(sports, 0).performClick();
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(LocationListActivity.class.getName(), opened.getComponent().getClassName());
        // The first sport's id is 1; the default of 0 would reveal a missing extra.
        assertEquals(1, opened.getIntExtra("sportId", 0));

        LocationListActivity locations = Robolectric.buildActivity(LocationListActivity.class, opened).setup().get();
        // The locations screen has no fragment, so its own decor view is waited on directly.
        View list = loaded(locations.getWindow().getDecorView());
        assertEquals(2, count(list));
        assertEquals("Panthers Arena", texts(row(list, 0), R.id.tvWatchcityname));
        assertEquals("North Ice Centre", texts(row(list, 1), R.id.tvWatchcityname));
        row(list, 1).performClick();
        Intent videos = shadowOf(locations).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals(1, videos.getIntExtra("sportId", 0));
        // The second location carries id 2 together with the sport id it was reached from.
        assertEquals(2, videos.getIntExtra("locationId", 0));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen
    public void videoListShowsGamesAndInterviewsByDateAndPlaysOne() {
        VideoListActivity activity = videoList(1, 1);
        View games = page(activity.getSupportFragmentManager(), WatchGamesFragment.class);
        // Two date groups. Each group row holds its own list, which count(row(...)) counts.
        assertEquals(2, count(games));
        assertEquals("2025-01-18", texts(row(games, 0), R.id.tvHeader));
        assertEquals(2, count(row(games, 0)));
        assertEquals("2025-01-11", texts(row(games, 1), R.id.tvHeader));
        // The cards of the first date are found through that row's inner list.
        RecyclerView.LayoutManager date = list(row(games, 0)).getLayoutManager();
        View first = date.findViewByPosition(0), second = date.findViewByPosition(1);
        assertOnScreen(first);
        assertOnScreen(second);
        assertEquals("Hawks vs Bears|Hockey|Panthers Arena",
                texts(second, R.id.tvchild_title, R.id.tvchildsportsname, R.id.tvlocationname));
        assertPlays(activity, first, "?g=1", "Panthers vs Wolves");

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle(300);
        View interviews = page(activity.getSupportFragmentManager(), WatchInterviewsFragment.class);
        assertEquals(2, count(interviews));
        assertEquals(View.GONE, interviews.findViewById(R.id.layoutEmpty).getVisibility());
        // Both levels are scrolled into view: the second date group, then its first interview.
        assertEquals("Coach Miller previews the Hawks", texts(row(row(interviews, 1), 0), R.id.tvchild_title));
        assertPlays(activity, row(row(interviews, 0), 1), "?i=2", "Coach Novak on the power play");

        // Sport 1 at location 2 has a game but no interviews: the interviews' empty view shows.
        activity = videoList(1, 2);
        // Location 2 has one game date for sport 1.
        assertEquals(1, count(page(activity.getSupportFragmentManager(), WatchGamesFragment.class)));
        interviews = page(activity.getSupportFragmentManager(), WatchInterviewsFragment.class);
        assertEquals(0, count(interviews));
        assertEquals(View.VISIBLE, interviews.findViewById(R.id.layoutEmpty).getVisibility());
    }

    private TabActivity watchTab() {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        ((BottomNavigationView) tab.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.tab_watch);
        idle(300);
        return tab;
    }

    private VideoListActivity videoList(int sportId, int locationId) {
        // No component is set here; Robolectric.buildActivity fills it in from the class.
        Intent intent = new Intent().putExtra("sportId", sportId).putExtra("locationId", locationId);
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    private static void assertPlays(FragmentActivity host, View video, String query, String title) {
        video.performClick();
        // The click starts VideoActivity at once, so the queue is read without waiting.
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // The query string tells each game or interview stream apart on the shared server.
        assertEquals(server.baseUrl() + "media/stream.m3u8" + query, play.getStringExtra("videoUrl"));
        assertEquals(title, play.getStringExtra("videoTitle"));
    }

    /** The whole view is within its window and its lists' bounds. */
    private static void assertOnScreen(View view) {
        Rect seen = new Rect();
        // getGlobalVisibleRect is false when nothing of the view shows. Matching width and height
        // rules out a view that is only partly clipped.
        assertTrue(view != null && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight());
    }

    /** getScheduleInfo requests so far for that schedule id. */
    private static long polls(int id) {
        // Counts logged requests whose URL-decoded text holds the schedule's JSON body. The
        // closing brace matters: id 1 matches {"schedule_id":1} but not {"schedule_id":12}.
        return server.requests().stream().filter(r -> r.contains("/api/getScheduleInfo?")
                && URLDecoder.decode(r, StandardCharsets.UTF_8).contains("{\"schedule_id\":" + id + "}")).count();
    }

    /** The view of manager's fragment of that type, once its list has its reply. */
    private static View page(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            // The first fragment of that type is used; requireView throws if its view is not
            // created yet.
            if (type.isInstance(fragment)) return loaded(fragment.requireView());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits (bounded) for root's list to get its reply: the call stops the refresh spinner. */
    private static View loaded(View root) {
        SwipeRefreshLayout refresh = root.findViewById(R.id.layoutRefresh);
        // Waits up to about 10 seconds for the spinner to stop. If it never started, the loop
        // exits at once.
        for (int i = 0; i < 100 && refresh.isRefreshing(); i++) idle(100);
        // A further 100 ms lets the list lay out the reply's rows.
        idle(100);
        return root;
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    private static int count(View root) {
        return list(root).getAdapter().getItemCount();
    }

    /** The position-th row of root's list, scrolled into view. */
    private static View row(View root, int position) {
        RecyclerView list = list(root);
        // Scrolling and then idling lets the layout place the row. findViewByPosition returns null
        // if it is still not laid out.
        list.scrollToPosition(position);
        idle(100);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String texts(View root, int... ids) {
        StringJoiner out = new StringJoiner("|");
        // Throws if an id is not a TextView, or is missing from root.
        for (int id : ids) out.add(((TextView) root.findViewById(id)).getText());
        return out.toString();
    }

    /** V for each visible view, G for each gone one. */
    private static String shown(View root, int... ids) {
        StringBuilder out = new StringBuilder();
        // Any state other than VISIBLE, including INVISIBLE, is written as G.
        for (int id : ids) out.append(root.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : 'G');
        return out.toString();
    }

    /**
     * A person's finger pulling the list down from its top. Robolectric runs the spinner's view
     * animation but never tells the view that it ended, which is where the layout calls its
     * listener: that one call is made here.
     */
    private static void pull(View page) throws Exception {
        ViewGroup refresh = page.findViewById(R.id.layoutRefresh);
        // Every event shares the same down time, t; the event times step forward with the finger.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // The finger goes down near the top, then moves down in 40 px steps to y = 800, which is
        // 20 moves in all.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 800; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
        // Lets the spinner's animation run before it is told that it ended.
        idle(500);
        // View.onAnimationEnd is protected, so it is called through reflection, with access opened
        // first.
        Method ended = View.class.getDeclaredMethod("onAnimationEnd");
        ended.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            // Only the child whose class's simple name matches is the spinner; the list itself is
            // left alone.
            if (refresh.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                ended.invoke(refresh.getChildAt(i)); // the spinner
            }
        }
        // Waits for the refresh's reply, which stops the spinner.
        loaded(page);
    }
}
