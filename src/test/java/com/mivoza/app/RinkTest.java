/*
 * Robolectric tests of the rink screen. They reach it from a Home category cell, lay camera icons
 * over the rink picture, skip a camera whose colour string is cut short, and pop up a list of
 * camera views. Server replies arrive off the main thread, so every helper polls with idle() up to
 * a bound instead of asserting at once. rinkIntent fetches rink 1 through RinkInfoCall and turns
 * the first reply into the "rink" extra. rink() then starts RinkActivity with that extra and waits
 * for its three icons. assertIconsOnTheirCameras reads the same extra back to compute where each
 * icon belongs.
 */
package com.mivoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mivoza.app.activities.RinkActivity;
import com.mivoza.app.activities.TabActivity;
import com.mivoza.app.activities.VideoActivity;
import com.mivoza.app.activities.VideoWebActivity;
import com.mivoza.app.callbacks.RinkInfoCall;
import com.mivoza.app.fragments.HomeFragment;
import com.mivoza.app.vo.CameraVO;
import com.mivoza.app.vo.RinkInfoVO;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Extends ServerTest, so the API server is started once for the class and connector.baseUrl points
 * at it during every test here.
 */
public class RinkTest extends ServerTest {

    /** The video cell titled title in Home's category rows, waiting for the lists to load. */
    static View homeVideo(String title) {
        idle(500); // Robolectric's clock starts near 0, and Home drops taps within 500 ms of 0
        // Rescans every laid-out cell up to 100 times, with idle(100) between passes, about 10
        // seconds in all, because the category replies and their rows appear over several looper
        // turns.
        for (int wait = 0; wait < 100; wait++, idle(100)) {
            View home = HomeFragment.instance().getView();
            // Home's view is null until the fragment has created it; the rows null check then
            // skips the scan for this pass instead of throwing.
            RecyclerView rows = home == null ? null : home.findViewById(R.id.recyclerView);
            for (int r = 0; rows != null && r < rows.getChildCount(); r++) {
                // Each outer child is a category row that holds its own horizontal list under the
                // same id. Only children already laid out are searched, so a cell scrolled out of
                // a row is not found.
                RecyclerView row = rows.getChildAt(r).findViewById(R.id.recyclerView);
                for (int c = 0; c < row.getChildCount(); c++) {
                    TextView text = row.getChildAt(c).findViewById(R.id.tvTitle);
                    // contentEquals compares the characters of any CharSequence, so a styled or
                    // spanned title still matches the plain string.
                    if (title.contentEquals(text.getText())) return row.getChildAt(c);
                }
            }
        }
        // Reached only after all 100 passes, about 10.5 seconds of idling, found no matching
        // title.
        throw new AssertionError("No video " + title + " in Home");
    }

    /**
     * Polls the activity's shadow up to 50 times, 100 ms apart. It returns null if nothing was
     * started in about 5 seconds, and the caller then fails on getComponent.
     */
    static Intent next(Activity activity) {
        Intent intent = null;
        // The assignment inside the condition ends the loop as soon as an intent appears. Each
        // getNextStartedActivity call removes that intent from the shadow's queue, so a later call
        // sees only newer starts.
        for (int i = 0; i < 50 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) idle(100);
        return intent;
    }

    /** RinkActivity's intent for rink 1, as Home builds it from RinkInfoCall's reply. */
    private static Intent rinkIntent() {
        // A one-element array, because the anonymous callback can only write into an effectively
        // final local.
        String[] rink = {null};
        new RinkInfoCall(RuntimeEnvironment.getApplication(), new RinkInfoCall.RinkInfoCallback() {
            // The first RinkInfoVO's toString becomes the extra. assertIconsOnTheirCameras parses
            // it back with RinkInfoVO.object, so these two must round-trip.
            public void onSuccess(List<RinkInfoVO> vos, String message) { rink[0] = vos.get(0).toString(); }
            public void onFailure(String message) { throw new AssertionError(message); }
        }).start(1);
        // Waits up to about 5 seconds. Without a reply, rink[0] stays null and the intent carries
        // a null "rink" extra.
        for (int i = 0; i < 50 && rink[0] == null; i++) idle(100);
        return new Intent(RuntimeEnvironment.getApplication(), RinkActivity.class).putExtra("rink", rink[0]);
    }

    /** Starts RinkActivity and waits for its camera icons (the picture loads on a thread). */
    private static RinkActivity rink(Intent intent) {
        RinkActivity rink = Robolectric.buildActivity(RinkActivity.class, intent).setup().get();
        ViewGroup icons = rink.findViewById(R.id.layoutCameras);
        // Icons are added only after the picture has loaded on its thread, so this waits up to
        // about 10 seconds for three. The assert then reports whatever count was reached.
        for (int i = 0; i < 100 && icons.getChildCount() < 3; i++) idle(100);
        assertEquals(3, icons.getChildCount());
        return rink;
    }

    /** Each icon's corner sits on its camera's point of the 400x200 picture, fitted whole and centred. */
    private static void assertIconsOnTheirCameras(RinkActivity activity, boolean barsLeftRight) {
        View picture = activity.findViewById(R.id.ivRink);
        ViewGroup icons = activity.findViewById(R.id.layoutCameras);
        // The scale that fits the whole 400x200 picture is the smaller of the two ratios. Example:
        // a view of 800x300 px gives min(2, 1.5) = 1.5, so the picture is 600x300 with bars of
        // (800 - 600) / 2 = 100 px on the left and right.
        float w = picture.getWidth(), h = picture.getHeight(), scale = Math.min(w / 400, h / 200);
        // Wider than 2:1 means the height limits the scale and the bars fall left and right. This
        // checks that the screen qualifiers really produced the case being tested.
        assertEquals(barsLeftRight, w / h > 2);
        // The cameras come from the same extra the activity was started with, so icon i is
        // expected to belong to camera i in list order.
        List<CameraVO> cameras = RinkInfoVO.object(activity.getIntent().getStringExtra("rink")).cameras;
        for (int i = 0; i < cameras.size(); i++) {
            // The coordinates are strings in picture pixels; parseInt throws on any value that is
            // not an integer.
            float x = Integer.parseInt(cameras.get(i).coordinatorX), y = Integer.parseInt(cameras.get(i).coordinatorY);
            // The icon's top-left corner should sit at scaled point plus half the unused width,
            // within 2 px for rounding. Example: x = 100 at scale 1.5 with 100 px bars gives 250.
            assertEquals(x * scale + (w - 400 * scale) / 2, icons.getChildAt(i).getX(), 2);
            assertEquals(y * scale + (h - 200 * scale) / 2, icons.getChildAt(i).getY(), 2);
        }
    }

    @Test
    public void stadiumRinkInHomeShowsItsCamerasAndAnIconPlaysItLive() {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        // homeVideo waits for the cell, then performClick taps it as a user would.
        homeVideo("Panthers Stadium Rink").performClick();
        Intent intent = next(tab);
        assertEquals(RinkActivity.class.getName(), intent.getComponent().getClassName());

        RinkActivity rink = rink(intent);
        assertEquals("Panthers Stadium Rink", ((Toolbar) rink.findViewById(R.id.toolbar)).getTitle());
        assertIconsOnTheirCameras(rink, false); // a phone held upright: bars above and below

        ((ViewGroup) rink.findViewById(R.id.layoutCameras)).getChildAt(0).performClick();
        // The icon's click starts VideoActivity at once, so the queue is read without waiting.
        Intent video = shadowOf(rink).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("North Goal", video.getStringExtra("videoTitle"));
        // The first camera of rink 1 is expected to stream with r=1 and c=1 on the server's base
        // URL.
        assertEquals(server.baseUrl() + "media/stream.m3u8?r=1&c=1", video.getStringExtra("videoUrl"));
        assertTrue(video.getBooleanExtra("videoIsLive", false));
    }

    @Test
    @Config(qualifiers = "w800dp-h300dp")
    public void iconsFollowThePictureOnAWideScreen() {
        assertIconsOnTheirCameras(rink(rinkIntent()), true); // bars left and right
    }

    @Test
    public void aCameraWhoseColourFailsToParseIsSkipped() {
        Intent intent = rinkIntent();
        // String.replace cuts every occurrence of that colour by one hex digit. Expecting two
        // icons out of three means exactly one camera in the reply uses it.
        intent.putExtra("rink", intent.getStringExtra("rink").replace("#1E88E5", "#1E88E"));
        ViewGroup icons = Robolectric.buildActivity(RinkActivity.class, intent).setup().get().findViewById(R.id.layoutCameras);
        // Waits until at least two icons exist, or about 10 seconds.
        for (int i = 0; i < 100 && icons.getChildCount() < 2; i++) idle(100);
        // The extra 500 ms gives a wrongly added third icon time to appear before the count is
        // checked.
        idle(500);
        assertEquals(2, icons.getChildCount());
    }

    @Test
    public void viewsMenuPopsUpTheViewsAndOneOpensItsStreamPage() {
        RinkActivity rink = Robolectric.buildActivity(RinkActivity.class, rinkIntent()).setup().get();
        ((Toolbar) rink.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.tab_camera_views, 0);
        ListView views = null;
        // Up to 50 passes, about 5 seconds. If no popup is ever found, views stays null and the
        // next assert throws.
        for (int i = 0; i < 50 && views == null; i++, idle(100)) {
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                // A shown window without the rink picture is not the activity's own window, so it
                // is taken to be the popup, and its first ListView is used.
                if (window.isShown() && window.findViewById(R.id.ivRink) == null) views = find(window);
            }
        }
        assertEquals(2, views.getAdapter().getCount());
        assertEquals("Full Rink", views.getAdapter().getItem(0));
        assertEquals("Both Goals", views.getAdapter().getItem(1));
        // Clicks position 1, the second view, with no item view and id 1.
        views.performItemClick(null, 1, 1);

        Intent page = shadowOf(rink).getNextStartedActivity();
        // The started intent is fed straight into a new VideoWebActivity, since Robolectric does
        // not launch it.
        VideoWebActivity web = Robolectric.buildActivity(VideoWebActivity.class, page).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page URL must carry rink 1 and the id of the second view; the URL is included as the
        // failure message.
        assertTrue(url, url.endsWith("/play-stream.html?rink_id=1&view_id=2"));
    }

    /**
     * Depth-first, pre-order search that returns the first ListView found. It returns null for any
     * leaf that is not a ListView and for any group with none inside it.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        // The instanceof test in the condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
