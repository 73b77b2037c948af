/*
 * Hosts two tabs, Live and On Demand, in a view pager whose pages are the cached WatchLiveFragment
 * and WatchOnDemandFragment instances. onCreate clears those caches first, so each new
 * WatchFragment gets fresh child pages instead of ones owned by an earlier pager; its view is
 * built once and then reused.
 */
package com.mivoza.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivoza.app.databinding.FragmentWatchBinding;

public class WatchFragment extends Fragment {

    private static WatchFragment fragmentInstance;

    private FragmentWatchBinding binding;

    public WatchFragment() {
    }

    public static WatchFragment instance() {
        if (fragmentInstance == null) {
            fragmentInstance = new WatchFragment();
        }

        return fragmentInstance;
    }

    public static void removeInstance() {
        fragmentInstance = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Drop the cached live and on-demand fragments so new instances are created */
        WatchLiveFragment.removeInstance();
        WatchOnDemandFragment.removeInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding == null) {

            /* Here inflating the fragment watch fragment and view pager attached to it */
            binding = FragmentWatchBinding.inflate(inflater, container, false);
            FragmentStatePagerAdapter viewPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {

                    // Position 0 is live and any other position on demand; getCount() limits
                    // positions to 0 and 1.
                    return position == 0 ? WatchLiveFragment.instance() : WatchOnDemandFragment.instance();
                }

                @Override
                public int getCount() {
                    return 2; // Live and On Demand

                }

                public CharSequence getPageTitle(int position) {
                    return position == 0 ? "Live" : "On Demand";
                }
            };
            binding.viewPager.setAdapter(viewPagerAdapter);
            // An off-screen limit of 2 keeps both pages alive once created, so switching tabs does
            // not rebuild them.
            binding.viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());

            /* Link the tab layout to the view pager */
            binding.tabLayout.setupWithViewPager(binding.viewPager);
        }

        return binding.getRoot();
    }

}
