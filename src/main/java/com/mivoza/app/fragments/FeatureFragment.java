/*
 * Displays one featured game as a banner with a title, a stadium, up to three video buttons and a
 * clock that either counts down to the show time or blinks a live badge. Data and the listener
 * come through newInstance. After the system recreates the fragment, they are rebuilt from the
 * JSON argument and the parent fragment. onResume starts the clock loop on a Handler and onPause
 * removes both runnables, so updates run only while the fragment is resumed. When the countdown
 * reaches the show time it asks the listener to refresh, and every button click is forwarded to
 * the listener with the clicked view.
 */
package com.mivoza.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import atirek.pothiwala.utility.helper.Tools;

import com.google.gson.Gson;
import com.mivoza.app.R;
import com.mivoza.app.databinding.FragmentFeatureBinding;
import com.mivoza.app.vo.FeaturedGameVO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FeatureFragment extends Fragment implements View.OnClickListener {

    public static FeatureFragment newInstance(FeaturedGameVO featuredGameVO, FeatureListener listener) {
        FeatureFragment fragment = new FeatureFragment();
        fragment.featuredGameVO = featuredGameVO;
        fragment.listener = listener;
        // Kept in the arguments too, since a fragment that the system recreates gets only these.
        Bundle arguments = new Bundle();
        arguments.putString("featuredGame", new Gson().toJson(featuredGameVO));
        fragment.setArguments(arguments);
        return fragment;
    }

    private FeatureListener listener;
    /**
     * The no-argument constructor ties it to the looper of the thread that constructs the
     * fragment; both clock runnables are posted to it.
     */
    private final Handler handler = new Handler();
    private FeaturedGameVO featuredGameVO;

    private FragmentFeatureBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null game means the instance was recreated by the system rather than built by
        // newInstance; the parent fragment must then implement FeatureListener or the cast throws.
        if (featuredGameVO == null) {
            featuredGameVO = new Gson().fromJson(requireArguments().getString("featuredGame"), FeaturedGameVO.class);
            listener = (FeatureListener) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding outlives the view, so a returning fragment reuses the same view tree and
        // skips setting the texts and listeners again.
        if (binding == null) {
            binding = FragmentFeatureBinding.inflate(inflater, container, false);
            binding.tvMatch.setText(featuredGameVO.title);
            binding.tvStadium.setText(featuredGameVO.stadium);
            binding.btnFeatured.setText(featuredGameVO.buttonText);
            binding.btnFeatured.setOnClickListener(this);
            binding.btnBigPlay.setOnClickListener(this);
            binding.btnHighlight.setOnClickListener(this);
            // A button is shown only when its URL is non-null and non-empty; otherwise it is
            // hidden with GONE.
            boolean isFeaturedVideo = !TextUtils.isEmpty(featuredGameVO.featuredVideoURL);
            boolean isBigPlay = !TextUtils.isEmpty(featuredGameVO.bigPlayVideoURL);
            boolean isHighLight = !TextUtils.isEmpty(featuredGameVO.highlightVideoURL);
            binding.btnFeatured.setVisibility(isFeaturedVideo ? View.VISIBLE : View.GONE);
            binding.btnBigPlay.setVisibility(isBigPlay ? View.VISIBLE : View.GONE);
            binding.btnHighlight.setVisibility(isHighLight ? View.VISIBLE : View.GONE);
            Tools.loadImage(binding.ivBanner, featuredGameVO.banner, R.drawable.header_bg, true);
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        startRunnable();
        super.onResume();
    }

    @Override
    public void onPause() {
        stopRunnable();
        super.onPause();
    }

    private void startRunnable() {
        // Date and time are joined with a space, trimmed and parsed in the game's time zone;
        // getDate returns null when parsing fails.
        Date showDate = getDate(String
                .format(Locale.getDefault(), "%s %s", featuredGameVO.showDate, featuredGameVO.showTime)
                .trim(), "yyyy-MM-dd HH:mm:ss", featuredGameVO.showTimeZone);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(featuredGameVO.showTimeZone));
        Date currentDate = calendar.getTime();
        // A missing or past show time counts as started: the clock appears only for a live game,
        // as a blinking LIVE badge. Otherwise the countdown starts after one second, and the clock
        // text stays unchanged until that first tick.
        if (showDate == null || currentDate.after(showDate)) {
            binding.tvClock.setVisibility(featuredGameVO.isLive ? View.VISIBLE : View.GONE);
            if (featuredGameVO.isLive) {
                binding.tvClock.setText(R.string.live);
                binding.tvClock.setBackgroundResource(R.drawable.bg_live);
                binding.tvClock.setTextColor(Color.WHITE);
                handler.postDelayed(blinkRunnable, 500);
            }
        } else {
            binding.tvClock.setVisibility(View.VISIBLE);
            binding.tvClock.setBackgroundResource(R.drawable.bg_clock);
            binding.tvClock.setTextColor(Color.WHITE);
            handler.postDelayed(dateRunnable, 1000);
        }
    }

    private void stopRunnable() {
        handler.removeCallbacks(dateRunnable);
        handler.removeCallbacks(blinkRunnable);
    }

    /**
     * Recomputes the remaining time every second; once the show time has passed or cannot be
     * parsed, it stops reposting and asks the listener to refresh.
     */
    private final Runnable dateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Date showDate = getDate(String
                        .format(Locale.getDefault(), "%s %s", featuredGameVO.showDate, featuredGameVO.showTime)
                        .trim(), "yyyy-MM-dd HH:mm:ss", featuredGameVO.showTimeZone);
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(featuredGameVO.showTimeZone));
                Date currentDate = calendar.getTime();

                if (showDate == null || currentDate.after(showDate)) {
                    listener.onFeatureRefresh();
                    return;
                }

                // Get milliseconds difference between two dates
                long different = showDate.getTime() - currentDate.getTime();

                // The L suffix makes the last multiplication long; the int product before it,
                // 3,600,000, fits without overflow.
                long daysInMilli = 1000 * 60 * 60 * 24L;

                // Successive division and remainder split the gap, e.g. 93,784,000 ms gives 1 day,
                // the remaining 7,384,000 gives 2 hours, 184,000 gives 3 minutes and the last
                // 4,000 gives 4 seconds, shown as 01 : 02 : 03 : 04.
                long elapsedDays = different / daysInMilli;
                different = different % daysInMilli;

                long hoursInMilli = daysInMilli / 24;
                long elapsedHours = different / hoursInMilli;
                different = different % hoursInMilli;

                long minutesInMilli = hoursInMilli / 60;
                long elapsedMinutes = different / minutesInMilli;
                different = different % minutesInMilli;

                long elapsedSeconds = different / (minutesInMilli / 60);
                String time = String.format(Locale.getDefault(), "%02d : %02d : %02d : %02d", elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);
                binding.tvClock.setText(time);

                handler.postDelayed(this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
                binding.tvClock.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Switches the clock between fully transparent and opaque every 500 ms, so each blink cycle
     * lasts one second.
     */
    private final Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.tvClock.getAlpha() > 0) {
                binding.tvClock.setAlpha(0f);
            } else {
                binding.tvClock.setAlpha(1f);
            }
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Returns the parsed instant for the given pattern and zone, or null on any exception; callers
     * treat null as a show that has already started. An unknown zone id falls back to GMT, as
     * TimeZone.getTimeZone does.
     */
    public static Date getDate(String dateStr, String pattern, String timeZone) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
            return simpleDateFormat.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // All three buttons share this handler, and the listener tells them apart by the view
        // passed.
        listener.onFeatureClick(featuredGameVO, view);
    }

    /**
     * onFeatureRefresh is called from the countdown once the show time is reached or can no longer
     * be parsed.
     */
    public interface FeatureListener {
        void onFeatureClick(FeaturedGameVO featuredGameVO, View view);

        void onFeatureRefresh();
    }
}
