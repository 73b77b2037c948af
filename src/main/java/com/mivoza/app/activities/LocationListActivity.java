/*
 * Lists the locations for a sport whose id comes from the "sportId" intent extra. LocationListCall
 * loads them into vos, and the anonymous adapter shows them. The first load and each
 * pull-to-refresh make the same start(sportId) request. Tapping a row opens VideoListActivity with
 * the sport id and that row's location id. The empty-state layout is toggled from the adapter's
 * item count.
 */
package com.mivoza.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import atirek.pothiwala.utility.views.SpacingDecoration;

import com.mivoza.app.R;
import com.mivoza.app.callbacks.LocationListCall;
import com.mivoza.app.databinding.ActivityLocationListBinding;
import com.mivoza.app.databinding.CellWatchCityBinding;
import com.mivoza.app.vo.LocationVO;

import java.util.ArrayList;
import java.util.List;

public class LocationListActivity extends AppCompatActivity {
    private int sportId = 0;
    private ActivityLocationListBinding binding;
    private LocationListCall locationListCall;
    /**
     * Starts empty so the adapter shows the empty layout before the first reply. A success
     * replaces the whole list instead of changing it in place.
     */
    private List<LocationVO> vos = new ArrayList<>();
    private final LocationListCall.LocationListCallback callback = new LocationListCall.LocationListCallback() {
        @Override
        public void onSuccess(List<LocationVO> vos, String message) {
            LocationListActivity.this.vos = vos;
            // The whole list is swapped, so every row is rebound rather than notifying individual
            // items.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(String message) {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(LocationListActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    };
    private final RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the cell's root layout params are not applied.
            // ViewHolder sets full width and wrap-content height to compensate.
            return new ViewHolder(getLayoutInflater().inflate(R.layout.cell_watch_city, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The listener is replaced on every bind and captures this row's LocationVO, so a
            // recycled view always opens the location it currently shows.
            LocationVO locationVO = vos.get(position);
            holder.binding.tvWatchcityname.setText(locationVO.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LocationListActivity.this, VideoListActivity.class);
                    intent.putExtra("sportId", sportId);
                    intent.putExtra("locationId", locationVO.id);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The RecyclerView calls this whenever it lays out, so it doubles as the empty-state
            // switch. A count of 0 shows layoutEmpty, and any positive count hides it.
            int count = vos.size();
            binding.layoutEmpty.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            return count;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLocationListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.recyclerView.addItemDecoration(new SpacingDecoration(this,
                R.dimen.spacing, R.dimen.spacing, true));
        binding.recyclerView.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("sportId")) {
            sportId = intent.getIntExtra("sportId", 0);
        }
        // A missing extra leaves sportId at 0, so both a missing and a non-positive id close the
        // screen. locationListCall then stays null, which onDestroy checks.
        if (sportId <= 0) {
            finish();
        } else {
            locationListCall = new LocationListCall(this, callback);
            locationListCall.setRefreshLayout(binding.layoutRefresh);
            binding.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    locationListCall.start(sportId);
                }
            });
            locationListCall.start(sportId);
        }
    }

    @Override
    protected void onDestroy() {
        if (locationListCall != null) {
            locationListCall.stop();
        }
        super.onDestroy();
    }

    /**
     * Holds the cell binding so onBindViewHolder can set the city name without looking up views
     * each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CellWatchCityBinding binding;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            binding = CellWatchCityBinding.bind(itemView);
        }
    }
}
