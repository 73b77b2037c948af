/*
 * Shows the details of one scheduled event, received as JSON in the "schedule" intent extra, and
 * refreshes them every 5 seconds while the screen is open. onCreate parses the extra, renders it
 * with loadDetails and posts the runnable. The runnable asks scheduleInfoCall for the event by id.
 * A successful reply replaces scheduleVO, renders it again and posts the next poll, so polling is
 * a chain that goes on only while calls succeed. The watch button opens VideoActivity with the
 * event's stream URL and title, and onDestroy removes any pending poll and stops the call.
 */
package com.mivoza.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import atirek.pothiwala.connection.Connector;
import atirek.pothiwala.utility.helper.DateHelper;

import com.google.gson.Gson;
import com.mivoza.app.R;
import com.mivoza.app.callbacks.ScheduleInfoCall;
import com.mivoza.app.databinding.ActivityLiveScheduleBinding;
import com.mivoza.app.databinding.ScheduleContentBinding;
import com.mivoza.app.vo.ScheduleVO;

import java.util.Locale;
import java.util.TimeZone;

public class LiveScheduleActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityLiveScheduleBinding binding;
    private ScheduleContentBinding contentBinding;
    private ScheduleInfoCall scheduleInfoCall; // Object Of Call
    /**
     * Data currently on screen. It starts as the parsed intent extra and is replaced by each
     * successful poll, and its id is what the next poll requests.
     */
    private ScheduleVO scheduleVO;
    /**
     * Created only when the schedule extra is present, so it stays null when the activity finishes
     * early. onDestroy checks for that.
     */
    private Handler handler;
    //Callback of Call Response
    private final ScheduleInfoCall.ScheduleInfoCallback callback = new ScheduleInfoCall.ScheduleInfoCallback() {
        @Override
        public void onSuccess(ScheduleVO scheduleVO, String message) {
            LiveScheduleActivity.this.scheduleVO = scheduleVO;
            loadDetails();
            handler.postDelayed(runnable, 5000);
        }

        @Override
        public void onFailure(String message) {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(LiveScheduleActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    };
    //Runnable
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            scheduleInfoCall.start(scheduleVO.id);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLiveScheduleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.contentBinding = binding.incScheduleContent;
        this.binding.btListenLive.setOnClickListener(this);
        this.binding.btWatchLive.setOnClickListener(this);
        this.binding.btNoStream.setOnClickListener(this);
        Intent intent = getIntent();
        // Without the extra there is nothing to display, so the activity finishes without creating
        // the call or the handler.
        if (intent != null && intent.hasExtra("schedule")) {
            this.scheduleVO = new Gson().fromJson(intent.getStringExtra("schedule"), ScheduleVO.class);
            this.scheduleInfoCall = new ScheduleInfoCall(this, callback);
            loadDetails(); // Load details
            // Bound to the looper of the thread running onCreate, so the delayed runnable runs on
            // that same thread.
            handler = new Handler(Looper.myLooper());
            handler.postDelayed(runnable, 5000);
        } else {
            finish();
        }
    }

    /**
     * Load Details
     */
    private void loadDetails() {
        // Set values
        this.contentBinding.tvTitle.setText(scheduleVO.title);
        this.binding.tvDescription.setText(scheduleVO.description);
        this.contentBinding.tvHomeTeam.setText(scheduleVO.home_team);
        this.contentBinding.ivlHomeTeam.setImageURI(scheduleVO.home_team_logo);
        this.contentBinding.tvAwayTeam.setText(scheduleVO.away_team);
        this.contentBinding.ivlAwayTeam.setImageURI(scheduleVO.away_team_logo);
        this.contentBinding.tvSportsname.setText(scheduleVO.sport_name);
        this.contentBinding.ivlSportslogo.setImageURI(scheduleVO.sport_image);
        this.contentBinding.venue.setText(scheduleVO.venue);

        // Converts the server pattern to a readable one, with a 12-hour clock, for example hour 18
        // becomes 06 with the PM marker.
        String date = DateHelper.getDate(scheduleVO.date_time, "yyyy-MM-dd HH:mm:ss", "EEE, d MMM yyyy hh:mm a");
        if (!TextUtils.isEmpty(scheduleVO.time_zone)) {
            // With daylight=false and SHORT, this gives the short standard-time name of the zone.
            // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
            String strTimeZone = TimeZone.getTimeZone(scheduleVO.time_zone).getDisplayName(false,
                    TimeZone.SHORT,
                    Locale.getDefault());
            this.contentBinding.date.setText(String.format(Locale.getDefault(), "%s %s", date, strTimeZone));
        } else {
            this.contentBinding.date.setText(date);
        }

        // If Sport does not has teams
        if (TextUtils.isEmpty(scheduleVO.home_team) && TextUtils.isEmpty(scheduleVO.away_team)) {
            this.contentBinding.tvAwayTeam.setVisibility(View.GONE);
            this.contentBinding.ivlAwayTeam.setVisibility(View.GONE);
            this.contentBinding.tvHomeTeam.setVisibility(View.GONE);
            this.contentBinding.ivlHomeTeam.setVisibility(View.GONE);
            this.contentBinding.tvVs.setVisibility(View.GONE);
            this.contentBinding.divider.setVisibility(View.GONE);
            this.contentBinding.ivlSportslogo.setVisibility(View.GONE);
        } else {
            this.contentBinding.tvAwayTeam.setVisibility(View.VISIBLE);
            this.contentBinding.ivlAwayTeam.setVisibility(View.VISIBLE);
            this.contentBinding.tvHomeTeam.setVisibility(View.VISIBLE);
            this.contentBinding.ivlHomeTeam.setVisibility(View.VISIBLE);
            this.contentBinding.tvVs.setVisibility(View.VISIBLE);
            this.contentBinding.divider.setVisibility(View.VISIBLE);
            this.contentBinding.ivlSportslogo.setVisibility(View.VISIBLE);
        }
        //if status is set
        if (TextUtils.isEmpty(scheduleVO.status)) {
            this.contentBinding.tvgamedeplay.setVisibility(View.GONE);
        } else {
            this.contentBinding.tvgamedeplay.setVisibility(View.VISIBLE);
            this.contentBinding.tvgamedeplay.setText(scheduleVO.status);
            this.contentBinding.tvgamedeplay.setMaxLines(2);
        }
        //if announcer is set
        if (TextUtils.isEmpty(scheduleVO.announcer)) {
            this.contentBinding.comentatorname.setVisibility(View.GONE);
        } else {
            this.contentBinding.comentatorname.setVisibility(View.VISIBLE);
            this.contentBinding.comentatorname.setText(scheduleVO.announcer);
            this.contentBinding.comentatorname.setMaxLines(2);
        }
        //if neither status nor announcer is set
        if (TextUtils.isEmpty(scheduleVO.status) && TextUtils.isEmpty(scheduleVO.announcer)) {
            this.contentBinding.bottomdivider.setVisibility(View.GONE);
        } else {
            this.contentBinding.bottomdivider.setVisibility(View.VISIBLE);
        }

        // If Empty schedule title
        if (TextUtils.isEmpty(scheduleVO.title)) {
            this.contentBinding.tvTitle.setVisibility(View.GONE);
        } else {
            this.contentBinding.tvTitle.setVisibility(View.VISIBLE);
        }

        // If Empty venue
        if (TextUtils.isEmpty(scheduleVO.venue)) {
            this.contentBinding.venue.setVisibility(View.GONE);
        } else {
            this.contentBinding.venue.setVisibility(View.VISIBLE);
        }

        // If Empty Sport name
        if (TextUtils.isEmpty(scheduleVO.sport_name)) {
            this.contentBinding.tvSportsname.setVisibility(View.GONE);
        } else {
            this.contentBinding.tvSportsname.setVisibility(View.VISIBLE);
        }

        // If Empty sports image
        if (TextUtils.isEmpty(scheduleVO.sport_image)) {
            this.contentBinding.ivlSportslogo.setVisibility(View.GONE);
        } else {
            this.contentBinding.ivlSportslogo.setVisibility(View.VISIBLE);
        }

        // If Empty description
        if (TextUtils.isEmpty(scheduleVO.description)) {
            this.binding.tvDescription.setVisibility(View.GONE);
        } else {
            this.binding.tvDescription.setVisibility(View.VISIBLE);
        }

        // If No Stream is available
        if (!TextUtils.isEmpty(scheduleVO.video_url)) {
            this.binding.layoutActionButton.setVisibility(View.VISIBLE);
            this.binding.btNoStream.setVisibility(View.GONE);
        } else {
            this.binding.layoutActionButton.setVisibility(View.GONE);
            this.binding.btNoStream.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_no_stream:
                onBackPressed();
                break;
            case R.id.bt_listen_live:
                Toast.makeText(this, "Please check internet connection, try again later.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.bt_watch_live:
                // The network check happens before launching the player. The "videoUrl" and
                // "videoTitle" keys carry the stream and its title to VideoActivity.
                if (!Connector.isNoInternet(this)) {
                    Intent intent = new Intent(this, VideoActivity.class);
                    intent.putExtra("videoUrl", scheduleVO.video_url);
                    intent.putExtra("videoTitle", scheduleVO.title);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Please check internet connection, try again later.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Removing the pending runnable keeps a poll from starting after destroy. Both members are
     * null-checked because they are only set when the schedule extra existed.
     */
    @Override
    protected void onDestroy() {
        // Destroy Handler
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (scheduleInfoCall != null) {
            scheduleInfoCall.stop(); // stop schedule info call
        }
        super.onDestroy();
    }
}
