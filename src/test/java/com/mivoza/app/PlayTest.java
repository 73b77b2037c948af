/*
 * Follows what tapping Home videos and featured buttons leads to. A plain video starts
 * VideoActivity at once; a video with languages first shows LanguageSelectionDialog; a secure one
 * first shows AccessCodeDialog, which sends name and code to the server and, once the code is
 * accepted, plays the video or asks for the language. played() checks the next started intent for
 * VideoActivity and the expected query of the server's stream URL, and the tests read titles,
 * subtitles and images from its extras.
 */
package com.mivoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mivoza.app.activities.VideoActivity;
import com.mivoza.app.dialogs.AccessCodeDialog;
import com.mivoza.app.dialogs.LanguageSelectionDialog;
import com.mivoza.app.vo.LanguageVO;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PlayTest extends HomeScreenTest {

    /** The started activity, which must be VideoActivity on this stream of the server. */
    private Intent played(String media) {
        // Robolectric's next started activity is removed from its queue, so each intent is checked
        // once.
        Intent intent = started();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.baseUrl() + "media/stream.m3u8?" + media, intent.getStringExtra("videoUrl"));
        return intent;
    }

    /**
     * The most recently created dialog, which after a tap is the language or access code dialog it
     * opened.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Fills the access code dialog and submits it. */
    private static void submitCode(Dialog access, String name, String code) {
        ((EditText) access.findViewById(R.id.etName)).setText(name);
        ((EditText) access.findViewById(R.id.etAccessCode)).setText(code);
        // Submitting may send a request, so settle() waits for the reply before the test reads the
        // result.
        access.findViewById(R.id.btnSubmit).performClick();
        settle();
    }

    /**
     * Counts only the access code checks, so a test can prove a refused form sent none.
     */
    private long accessRequests() {
        return server.requests().stream().filter(r -> r.contains("isValidAccessCodeOfSecureGame")).count();
    }

    @Test
    public void tapOnVideoPlaysItInVideoActivity() {
        open();
        tap(home, "Panthers vs Wolves");
        Intent intent = played("v=101");
        assertEquals("Panthers vs Wolves", intent.getStringExtra("videoTitle"));
        assertEquals("Full game replay", intent.getStringExtra("videoSubtitle"));
        assertEquals(server.baseUrl() + "media/thumb_game.png", intent.getStringExtra("imageUrl"));
        // The intent from the tap is fed to a real VideoActivity, which must show the same title
        // and subtitle and load the same URL into its player.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        assertEquals("Panthers vs Wolves", video.get().getSupportActionBar().getTitle());
        assertEquals("Full game replay", video.get().getSupportActionBar().getSubtitle());
        PlayerView player = video.get().findViewById(R.id.playerView);
        assertEquals(intent.getStringExtra("videoUrl"), VideoTest.uri(player));
        video.pause().stop().destroy();
    }

    @Test
    public void offlineTapShowsToastAndOpensNothing() {
        open();
        ConnectivityManager connectivity = (ConnectivityManager) tab.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap shows a toast and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(home, "Panthers vs Wolves");
        assertEquals("Please check internet connection, try again later.", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void languageVideoPlaysTheChosenLanguage() {
        open();
        tap(home, "Panthers vs Hawks");
        Dialog languages = dialog();
        assertTrue(languages instanceof LanguageSelectionDialog);
        View root = languages.findViewById(R.id.recyclerView);
        assertTrue(text(root, "English").isShown());
        // French is selected at first, the video's default language; tapping Spanish moves the
        // single selection to it.
        assertTrue(text(root, "French").isSelected());
        assertFalse(text(root, "English").isSelected());
        tap(root, "Spanish");
        assertTrue(text(root, "Spanish").isSelected());
        assertFalse(text(root, "French").isSelected());
        languages.findViewById(R.id.btnSubmit).performClick();
        // Submitting closes the dialog and plays the chosen language, added to the URL as lang=es.
        assertFalse(languages.isShowing());
        Intent intent = played("v=102&lang=es");
        assertEquals("Panthers vs Hawks", intent.getStringExtra("videoTitle"));
        assertEquals("Choose your commentary", intent.getStringExtra("videoSubtitle"));
    }

    @Test
    public void languageDialogStartsOnTheFirstWhenNoneIsDefault() {
        // A bare Activity is enough to host the dialog without the home screen or server.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<LanguageVO> languages = new ArrayList<>();
        for (String name : Arrays.asList("English", "French")) {
            LanguageVO language = new LanguageVO();
            language.langName = name;
            language.produceUrl = "http://example.test/" + name;
            languages.add(language);
        }
        LanguageSelectionDialog dialog = new LanguageSelectionDialog(activity);
        // Neither language is marked default, and no cameras are given.
        dialog.setData("Title", "Subtitle", "", languages, new ArrayList<>());
        String[] played = new String[1];
        dialog.setListener((title, subtitle, image, url, cameras) -> played[0] = url);
        dialog.show();
        idle(100);
        // With no default, the first language starts selected, so submitting plays its produceUrl.
        assertTrue(text(dialog.findViewById(R.id.recyclerView), "English").isSelected());
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("http://example.test/English", played[0]);
    }

    @Test
    public void secureVideoPlaysAfterTheServerAcceptsItsCode() {
        open();
        tap(home, "Panthers vs Bears (Members)");
        Dialog access = dialog();
        assertTrue(access instanceof AccessCodeDialog);
        assertTrue(text(access.getWindow().getDecorView(), "Panthers vs Bears (Members)").isShown());
        submitCode(access, "Ann", "WRONG");
        // A rejected code shows a toast and keeps the dialog open without playing anything.
        assertEquals("Invalid Code", ShadowToast.getTextOfLatestToast());
        assertTrue(access.isShowing());
        assertNull(started());
        // The last logged request is URL-decoded and must carry the video id, name and code as
        // JSON.
        String asked = server.requests().get(server.requests().size() - 1);
        assertTrue(asked, URLDecoder.decode(asked, StandardCharsets.UTF_8)
                .contains("{\"id\":\"103\",\"name\":\"Ann\",\"access_code\":\"WRONG\"}"));
        submitCode(access, "Ann", "BEARS103");
        // An accepted code closes the dialog and plays the video at once, as it has one language.
        assertFalse(access.isShowing());
        assertEquals("Panthers vs Bears (Members)", played("v=103").getStringExtra("videoTitle"));
    }

    @Test
    public void accessCodeDialogRefusesEmptyFields() {
        open();
        tap(home, "Panthers vs Bears (Members)");
        Dialog access = dialog();
        long asked = accessRequests();
        // An empty name is refused with an error on the name field.
        submitCode(access, "", "BEARS103");
        assertNotNull(((EditText) access.findViewById(R.id.etName)).getError());
        // A code of only a space counts as empty: the code field gets the error and the name
        // field's error is cleared.
        submitCode(access, "Ann", " ");
        assertNull(((EditText) access.findViewById(R.id.etName)).getError());
        assertNotNull(((EditText) access.findViewById(R.id.etAccessCode)).getError());
        // Neither refused form sends a request to the server.
        assertEquals(asked, accessRequests());
        assertTrue(access.isShowing());
    }

    @Test
    public void validCodeForMultilingualVideoAsksTheLanguage() {
        open();
        tap(home, "Championship Final (Members)");
        // For a secure video with languages, the accepted code leads to the language dialog, whose
        // default French is played.
        submitCode(dialog(), "Ann", "PRESS104");
        Dialog languages = dialog();
        assertTrue(languages instanceof LanguageSelectionDialog);
        languages.findViewById(R.id.btnSubmit).performClick();
        Intent intent = played("v=104&lang=fr");
        assertEquals("Championship Final (Members)", intent.getStringExtra("videoTitle"));
        assertEquals("Members only, two languages", intent.getStringExtra("videoSubtitle"));
        assertEquals(server.baseUrl() + "media/thumb_secure.png", intent.getStringExtra("imageUrl"));
    }

    @Test
    public void featuredButtonsAndVideosWithoutUrlTakeTheirBranches() {
        open();
        // A video without a URL opens no activity, and the last dialog is not left showing.
        tap(home, "Panthers vs Wolves (Coming Soon)");
        assertNull(started());
        assertFalse(dialog().isShowing());

        View live = page("Panthers vs Wolves Live");
        live.findViewById(R.id.btnHighlight).performClick();
        settle();
        // The Highlights button plays the featured game's highlight stream and passes its cameras
        // in the videoCameras extra.
        Intent highlights = played("f=1&hl=1");
        assertEquals("Highlights", highlights.getStringExtra("videoTitle"));
        assertTrue(highlights.getStringExtra("videoCameras").contains("Home Goal"));

        // Watch Live asks for the language before playing the live stream.
        tap(live, "Watch Live");
        assertTrue(dialog() instanceof LanguageSelectionDialog);
        dialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("Panthers vs Wolves Live", played("f=1&lang=fr").getStringExtra("videoTitle"));

        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The second page is only reached after moving the pager; its big play button asks for an
        // access code and then plays the big play stream.
        page("Panthers vs Bears Premiere").findViewById(R.id.btnBigPlay).performClick();
        assertTrue(dialog() instanceof AccessCodeDialog);
        submitCode(dialog(), "Ann", "FEATURED99");
        assertEquals("Big Play", played("f=2&bp=1").getStringExtra("videoTitle"));
    }
}
