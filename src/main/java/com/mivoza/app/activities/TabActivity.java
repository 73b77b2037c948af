/*
 * Runs the main screen: a two-page pager of HomeFragment and WatchFragment driven by a bottom
 * navigation bar, with a Cast button in the toolbar. Cast session and state listeners are
 * registered in onResume and removed in onPause. Session changes rebuild the options menu, and any
 * cast state with devices available shows a one-time introductory overlay on the Cast button made
 * in onCreateOptionsMenu. setupHome can instead hide the pager and bottom bar and show a single
 * fragment in the container.
 */
package com.mivoza.app.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivoza.app.R;
import com.mivoza.app.cast.CastConfig;
import com.mivoza.app.databinding.ActivityTabBinding;
import com.mivoza.app.fragments.HomeFragment;
import com.mivoza.app.fragments.WatchFragment;
import com.mivoza.app.helpers.Constants;

/**
 * Hosts the main screen and the Cast UI. onCreate uses setupViewpager, which shows Home and Watch
 * in the pager, switched by the bottom navigation.
 */
public class TabActivity extends AppCompatActivity {

  private ActivityTabBinding binding;

  /**
   * Set by onCreateOptionsMenu and null until then, in which case no overlay is shown.
   */
  private MenuItem mediaRouteButton;
  /**
   * The overlay currently shown; it is cleared on dismissal so a later state change can build a
   * new one.
   */
  private IntroductoryOverlay overlayIntroductory;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (Constants.shared().isTV()) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
    super.onCreate(savedInstanceState);
    binding = ActivityTabBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setTitle("");
    getSupportActionBar().setSubtitle("");
    // A main screen opened again gets new pages, not the ones its last instance destroyed.
    HomeFragment.removeInstance();
    WatchFragment.removeInstance();
    setupViewpager();
  }

  private void setupViewpager() {
    binding.viewPager.setVisibility(View.VISIBLE);
    binding.bottomNavigation.setVisibility(View.VISIBLE);
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page and leaves the other
    // merely started.
    FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      @NonNull
      @Override
      public Fragment getItem(int position) {
        // Any position other than 0 gives the Watch page. Pages come from the fragments' shared
        // instances, which onCreate reset just before this.
        return position == 0 ? HomeFragment.instance() : WatchFragment.instance();
      }

      @Override
      public int getCount() {
        return 2;
      }

      @Nullable
      @Override
      public CharSequence getPageTitle(int position) {
        return position == 0 ? "Home" : "Watch";
      }
    };
    binding.viewPager.setAdapter(adapter);
    // A limit equal to the page count keeps both pages alive while switching between them.
    binding.viewPager.setOffscreenPageLimit(adapter.getCount());
    binding.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Any item other than tab_home selects page 1.
        if (menuItem.getItemId() == R.id.tab_home) {
          binding.viewPager.setCurrentItem(0, true);
        } else {
          binding.viewPager.setCurrentItem(1, true);
        }
        return true;
      }
    });
    // Selecting Home here goes through the listener above, so the pager starts on page 0.
    binding.bottomNavigation.setSelectedItemId(R.id.tab_home);
  }

  /**
   * Switches to a single-fragment layout: the pager and bottom bar are hidden, and the given
   * fragment replaces whatever is in the container.
   */
  void setupHome(Fragment fragment) {
    binding.viewPager.setVisibility(View.GONE);
    binding.bottomNavigation.setVisibility(View.GONE);
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.replace(R.id.container, fragment);
    transaction.commit();
  }

  @Override
  protected void onResume() {
    // Registered on each resume and removed on each pause, so the listeners act only while this
    // screen is in front.
    CastConfig.addSession(castSessionSessionManagerListener);
    CastConfig.addState(castStateListener);
    super.onResume();
  }

  @Override
  protected void onPause() {
    CastConfig.removeSession(castSessionSessionManagerListener);
    CastConfig.removeState(castStateListener);
    super.onPause();
  }

  /**
   * Only started, resumed and ended sessions rebuild the menu, which recreates the Cast button
   * through onCreateOptionsMenu; the other callbacks do nothing.
   */
  private final SessionManagerListener<CastSession> castSessionSessionManagerListener = new SessionManagerListener<CastSession>() {
    @Override
    public void onSessionEnded(CastSession castSession, int error) {
      invalidateOptionsMenu();
    }

    @Override
    public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
      invalidateOptionsMenu();
    }

    @Override
    public void onSessionResumeFailed(CastSession castSession, int error) {
    }

    @Override
    public void onSessionStarted(CastSession castSession, String sessionId) {
      invalidateOptionsMenu();
    }

    @Override
    public void onSessionStartFailed(CastSession castSession, int error) {
    }

    @Override
    public void onSessionStarting(CastSession castSession) {
    }

    @Override
    public void onSessionEnding(CastSession castSession) {
    }

    @Override
    public void onSessionResuming(CastSession castSession, String sessionId) {
    }

    @Override
    public void onSessionSuspended(CastSession castSession, int reason) {
    }
  };

  private final CastStateListener castStateListener = new CastStateListener() {
    @Override
    public void onCastStateChanged(int newState) {
      // Every state with devices, connected or not, tries to show the overlay.
      if (newState != CastState.NO_DEVICES_AVAILABLE) {
        showIntroductoryOverlay();
      }
    }
  };

  private void showIntroductoryOverlay() {
    // The previous overlay is removed first so two never stack.
    if (overlayIntroductory != null) {
      overlayIntroductory.remove();
    }
    if ((mediaRouteButton != null) && mediaRouteButton.isVisible()) {
      // Posted rather than built at once, so it runs on a later pass of the current thread's
      // message loop.
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          // setSingleTime limits the overlay to being shown once. The dismiss listener clears the
          // field so the next call starts fresh.
          overlayIntroductory = new IntroductoryOverlay.Builder(TabActivity.this, mediaRouteButton)
              .setTitleText("Introducing Cast")
              .setOverlayColor(R.color.colorCast)
              .setSingleTime()
              .setOnOverlayDismissedListener(new IntroductoryOverlay.OnOverlayDismissedListener() {
                @Override
                public void onOverlayDismissed() {
                  overlayIntroductory = null;
                }
              })
              .build();
          overlayIntroductory.show();
        }
      });
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The item id is handed to CastButtonFactory, which turns that item into the media route
    // button and returns it for showIntroductoryOverlay to anchor on.
    menu.add(Menu.NONE, R.id.media_route_menu_item, Menu.NONE, "Cast");
    mediaRouteButton = CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
    return true;
  }
}
