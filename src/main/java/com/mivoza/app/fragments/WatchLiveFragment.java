/*
 * Shows a pull-to-refresh list of live schedule entries, each a card with title, teams and logos,
 * sport, venue, a formatted start time with a time zone name, status and announcer. onCreate
 * builds a LiveListCall tied to the callback. onCreateView inflates once, adds spacing and the
 * adapter, and starts the first load, and swipes start it again. A successful load replaces the
 * list and redraws it, and tapping a card opens LiveScheduleActivity with the entry as text.
 */
package com.mivoza.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import atirek.pothiwala.utility.helper.DateHelper;
import atirek.pothiwala.utility.views.SpacingDecoration;

import com.mivoza.app.R;
import com.mivoza.app.activities.LiveScheduleActivity;
import com.mivoza.app.callbacks.LiveListCall;
import com.mivoza.app.databinding.CellWatchScheduleBinding;
import com.mivoza.app.databinding.FragmentWatchLiveBinding;
import com.mivoza.app.databinding.ScheduleContentBinding;
import com.mivoza.app.vo.ScheduleVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WatchLiveFragment extends Fragment {

    private static WatchLiveFragment fragmentInstance;

    /**
     * Every caller gets the same cached fragment, with its loaded list, until removeInstance
     * clears the static field.
     */
    public static WatchLiveFragment instance() {
        if (fragmentInstance == null) {
            fragmentInstance = new WatchLiveFragment();
        }
        return fragmentInstance;
    }

    public static void removeInstance() {
        fragmentInstance = null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ScheduleContentBinding binding;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cell wraps an included content layout; only that inner binding is kept, since
            // every view the adapter sets lives there.
            CellWatchScheduleBinding cellBinding = CellWatchScheduleBinding.bind(itemView);
            this.binding = cellBinding.inclScheduleContent;
        }
    }

    private FragmentWatchLiveBinding binding;

    private LiveListCall liveListCall;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        liveListCall = new LiveListCall(getContext(),callback);

    }


    private final LiveListCall.LiveListCallback callback=new LiveListCall.LiveListCallback() {
        @Override
        public void onSuccess(List<ScheduleVO> scheduleVOList,String message) {
            // Replaces the rows with the returned list as given and rebinds every card.
            vos=scheduleVOList;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(String message) {
            // Null or empty failure messages are skipped, so nothing is shown for them.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
            }
        }
    };
    private List<ScheduleVO> vos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (binding == null) {
            binding = FragmentWatchLiveBinding.inflate(inflater, container, false);
            // Inside the null-binding guard, so the spacing decoration is added once per inflated
            // view and is not stacked by repeated view creation.
            binding.recyclerView.addItemDecoration(new SpacingDecoration(getContext(), R.dimen.spacing, R.dimen.spacing, true));
            binding.recyclerView.setAdapter(adapter);

            liveListCall.setRefreshLayout(binding.layoutRefresh);
            binding.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    liveListCall.start();
                }
            });
            liveListCall.start();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        liveListCall.stop();
        // A cached instance shown again builds a new view for the call that onCreate makes.
        binding = null;
        super.onDestroy();
    }

    private final RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.cell_watch_schedule, null));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            final ScheduleVO scheduleVO=vos.get(position);

            holder.binding.tvTitle.setText(scheduleVO.title);
            holder.binding.tvHomeTeam.setText(scheduleVO.home_team);
            holder.binding.ivlHomeTeam.setImageURI(Uri.parse(scheduleVO.home_team_logo));
            holder.binding.tvAwayTeam.setText(scheduleVO.away_team);
            holder.binding.ivlAwayTeam.setImageURI(Uri.parse(scheduleVO.away_team_logo));
            holder.binding.tvSportsname.setText(scheduleVO.sport_name);
            holder.binding.ivlSportslogo.setImageURI(Uri.parse(scheduleVO.sport_image));
            holder.binding.venue.setText(scheduleVO.venue);

            // Reformats date_time from the first pattern to the second; hh with a gives a 12-hour
            // clock, so an hour of 13 in the source shows as 01 PM.
            final String strDateTime= DateHelper.getDate(scheduleVO.date_time,"yyyy-MM-dd HH:mm:ss","EEE, d MMM yyyy hh:mm a");

            if(!TextUtils.isEmpty(scheduleVO.time_zone)) {

                // An id TimeZone does not recognise falls back to GMT, so the suffix then reads
                // GMT instead of failing; the short non-daylight name is used, e.g. EST for
                // America/New_York all year.
                TimeZone tz=TimeZone.getTimeZone(scheduleVO.time_zone);
                String tzStr=tz.getDisplayName(false,TimeZone.SHORT, Locale.getDefault());

                holder.binding.date.setText(String.format(Locale.getDefault(),"%s %s",strDateTime,tzStr));

            } else {
                holder.binding.date.setText(strDateTime);
            }

            // Each view gets an explicit state in both branches because holders are recycled: a
            // card hidden for a teamless entry must be shown again when the holder is bound to a
            // match. The block is hidden only when both teams are empty; one team alone keeps all
            // of it.
            if (TextUtils.isEmpty(scheduleVO.home_team) && TextUtils.isEmpty(scheduleVO.away_team)) {
                holder.binding.tvAwayTeam.setVisibility(View.GONE);
                holder.binding.ivlAwayTeam.setVisibility(View.GONE);
                holder.binding.tvHomeTeam.setVisibility(View.GONE);
                holder.binding.ivlHomeTeam.setVisibility(View.GONE);
                holder.binding.tvVs.setVisibility(View.GONE);
                holder.binding.divider.setVisibility(View.GONE);
                holder.binding.ivlSportslogo.setVisibility(View.GONE);
            } else {
                holder.binding.tvAwayTeam.setVisibility(View.VISIBLE);
                holder.binding.ivlAwayTeam.setVisibility(View.VISIBLE);
                holder.binding.tvHomeTeam.setVisibility(View.VISIBLE);
                holder.binding.ivlHomeTeam.setVisibility(View.VISIBLE);
                holder.binding.tvVs.setVisibility(View.VISIBLE);
                holder.binding.divider.setVisibility(View.VISIBLE);
                holder.binding.ivlSportslogo.setVisibility(View.VISIBLE);
            }

            // Status and announcer are each capped at two lines when shown.
            if (TextUtils.isEmpty(scheduleVO.status)) {
                holder.binding.tvgamedeplay.setVisibility(View.GONE);
            } else {
                holder.binding.tvgamedeplay.setVisibility(View.VISIBLE);
                holder.binding.tvgamedeplay.setText(scheduleVO.status);
                holder.binding.tvgamedeplay.setMaxLines(2);
            }

            if (TextUtils.isEmpty(scheduleVO.announcer)) {
                holder.binding.comentatorname.setVisibility(View.GONE);
            } else {
                holder.binding.comentatorname.setVisibility(View.VISIBLE);
                holder.binding.comentatorname.setText(scheduleVO.announcer);
                holder.binding.comentatorname.setMaxLines(2);
            }

            // The bottom divider stays while either status or announcer is shown and goes only
            // when both are empty.
            if (TextUtils.isEmpty(scheduleVO.status) && TextUtils.isEmpty(scheduleVO.announcer)) {
                holder.binding.bottomdivider.setVisibility(View.GONE);
            } else {
                holder.binding.bottomdivider.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(scheduleVO.title)) {
                holder.binding.tvTitle.setVisibility(View.GONE);
            } else {
                holder.binding.tvTitle.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(scheduleVO.venue)) {
                holder.binding.venue.setVisibility(View.GONE);
            } else {
                holder.binding.venue.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(scheduleVO.sport_name)){
                holder.binding.tvSportsname.setVisibility(View.GONE);
            } else {
                holder.binding.tvSportsname.setVisibility(View.VISIBLE);
            }

            // Runs after the team check, so it decides the sport logo's final state: with no teams
            // but a sport_image the logo ends up visible, and with teams but no image it is
            // hidden.
            if(TextUtils.isEmpty(scheduleVO.sport_image)){
                holder.binding.ivlSportslogo.setVisibility(View.GONE);
            } else {
                holder.binding.ivlSportslogo.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getContext(), LiveScheduleActivity.class);
                    // The whole entry goes across as its toString text under the schedule key, so
                    // LiveScheduleActivity must read that same key.
                    intent.putExtra("schedule",scheduleVO.toString());
                    getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {

            int count = vos.size();
            // Toggles the empty view each time RecyclerView asks for the count, e.g. showing
            // layoutEmpty for 0 entries; binding exists because the adapter is attached only after
            // inflation.
            binding.layoutEmpty.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            return count;
        }
    };
}
