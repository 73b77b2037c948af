/*
 * Shows two swipeable tabs, games then interviews, each a fragment built for the sport and
 * location ids passed in the intent. Both ids must be positive, otherwise the activity is
 * finished. removeInstance is called on both fragment classes before the pager asks them for
 * instance(sportId, locationId).
 */
package com.mivoza.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivoza.app.databinding.ActivityVideoListBinding;
import com.mivoza.app.fragments.WatchGamesFragment;
import com.mivoza.app.fragments.WatchInterviewsFragment;

public class VideoListActivity extends AppCompatActivity {
    private ActivityVideoListBinding binding;
    /**
     * Zero means not supplied; onCreate treats any value of zero or below as invalid.
     */
    private int sportId = 0;
    private int locationId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        final Intent intent = getIntent();
        if (intent != null && intent.hasExtra("sportId")) {
            sportId = intent.getIntExtra("sportId", 0);
        }
        if (intent != null && intent.hasExtra("locationId")) {
            locationId = intent.getIntExtra("locationId", 0);
        }
        if (sportId <= 0 || locationId <= 0) {
            finish();
        }

        WatchGamesFragment.removeInstance();
        WatchInterviewsFragment.removeInstance();
        // Only the visible page is moved to resumed; the other page stays started.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is games and any other is interviews; getCount limits positions to 0
                // and 1.
                if (position == 0) {
                    return WatchGamesFragment.instance(sportId, locationId);
                } else {
                    return WatchInterviewsFragment.instance(sportId, locationId);
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Games" : "Interviews";
            }
        };
        binding.viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both fragments alive when swiping between tabs.
        binding.viewPager.setOffscreenPageLimit(adapter.getCount());
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
