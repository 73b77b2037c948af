package com.mivoza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivoza.app.activities.TabActivity;
import com.mivoza.app.fragments.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The main screen opened on Home, wide enough that every video of a row is laid out. */
@Config(qualifiers = "w1000dp-h500dp")
public abstract class HomeScreenTest extends ServerTest {

    protected TabActivity tab;
    protected View home;

    protected void open() {
        tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        settle();
        home = HomeFragment.instance().requireView();
    }

    private static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getClass() == Dialog.class && d.isShowing());
    }

    /** Idles at least 600 ms, then on until no request's loader shows (at most 10 s of real time). */
    protected static void settle() {
        idle(600);
        long end = System.currentTimeMillis() + 10_000;
        while (loading() && System.currentTimeMillis() < end) {
            idle(50);
        }
    }

    /** The view under root showing exactly this text, or null. */
    protected static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps this text, or the cell holding it, and lets the reply arrive and the 500 ms guard pass. */
    protected static void tap(View root, String text) {
        View view = text(root, text);
        (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
        settle();
    }

    /** The featured page showing this title. */
    protected View page(String title) {
        ViewGroup pager = home.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), title) != null) return pager.getChildAt(i);
        }
        throw new AssertionError("No page " + title);
    }

    protected Intent started() {
        return shadowOf(tab).getNextStartedActivity();
    }
}
