/*
 * Lists games grouped by date for one sport and location; each date row holds a nested list of
 * videos, and tapping a video opens it in VideoActivity. The instance is cached statically and
 * keeps the ids given at its creation. gameListCall is made in onCreate, started on first view
 * creation and on pull to refresh, and stopped in onDestroy. Its callback replaces vos and
 * refreshes the outer adapter, which builds a new inner adapter for each bound date row.
 */
package com.mivoza.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import atirek.pothiwala.connection.Connector;
import atirek.pothiwala.utility.views.SpacingDecoration;

import com.mivoza.app.R;
import com.mivoza.app.activities.VideoActivity;
import com.mivoza.app.callbacks.GameListCall;
import com.mivoza.app.databinding.CellWatchGameBinding;
import com.mivoza.app.databinding.CellWatchHeaderBinding;
import com.mivoza.app.databinding.FragmentWatchGamesBinding;
import com.mivoza.app.vo.GameVO;
import com.mivoza.app.vo.VideoVO;

import java.util.ArrayList;
import java.util.List;

public class WatchGamesFragment extends Fragment {

    private static WatchGamesFragment fragmentInstance;

    private FragmentWatchGamesBinding binding;

    /**
     * The ids only take effect when a new instance is made; while one is cached, other arguments
     * are ignored, so removeInstance() must run first to switch sport or location.
     */
    public static WatchGamesFragment instance(int sportId, int locationId) {
        if (fragmentInstance == null) {
            fragmentInstance = new WatchGamesFragment();
            fragmentInstance.sportId = sportId;
            fragmentInstance.locationId = locationId;
        }

        return fragmentInstance;
    }

    public static void removeInstance() {
        fragmentInstance = null;
    }

    public WatchGamesFragment() {
    }

    /**
     * Set directly by instance() and sent unchanged with every list request.
     */
    private int sportId;
    private int locationId;

    private GameListCall gameListCall;

    /* Games grouped by date, shown by the adapter */
    private List<GameVO> vos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate so it already exists when onCreateView attaches the refresh layout and
        // starts the first request.
        gameListCall = new GameListCall(getContext(), callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and first request happen once; a later onCreateView returns the kept root
        // without reloading.
        if (binding == null) {
            binding = FragmentWatchGamesBinding.inflate(inflater, container, false);

            binding.recyclerView.setAdapter(adapter);

            /* Load the games for the selected sport and location */
            gameListCall.setRefreshLayout(binding.layoutRefresh);
            binding.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    gameListCall.start(sportId, locationId);
                }
            });

            gameListCall.start(sportId, locationId);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        /* Stop any running request */
        gameListCall.stop();

        super.onDestroy();
    }

    private final GameListCall.GameListCallback callback = new GameListCall.GameListCallback() {
        @Override
        public void onSuccess(List<GameVO> list, String status) {
            // The new list replaces vos outright; the adapter reads vos on each call, so notifying
            // is enough.
            vos = list;

            /* Refresh the list with the new games */
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(String message) {
            // Failures with no message stay silent, and the list already shown is left as it was.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /* Recycler view for the nested Recycler view model implementation */
    private final RecyclerView.Adapter<ViewHeaderHolder> adapter = new RecyclerView.Adapter<ViewHeaderHolder>() {
        @NonNull
        @Override
        public ViewHeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHeaderHolder(getLayoutInflater().inflate(R.layout.cell_watch_header, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHeaderHolder holder, int position) {
            final GameVO gameVO = vos.get(position);
            // A null video list becomes an empty one, stored on the game, so the inner adapter's
            // size() and get() calls work.
            if (gameVO.videos == null)
                gameVO.videos = new ArrayList<>();

            holder.binding.tvHeader.setText(gameVO.gamedate);
            // Removes the decoration added on this recycled row's previous bind so spacing is not
            // applied twice.
            if (holder.binding.recyclerView.getItemDecorationCount() > 0) {
                holder.binding.recyclerView.removeItemDecorationAt(0);
            }

            SpacingDecoration decoration = new SpacingDecoration(getContext(), R.dimen.spacing, R.dimen.spacing, true);
            holder.binding.recyclerView.addItemDecoration(decoration);
            // A new inner adapter per bind, reading the gameVO captured from this row.
            holder.binding.recyclerView.setAdapter(new RecyclerView.Adapter<ViewItemHolder>() {
                @NonNull
                @Override
                public ViewItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new ViewItemHolder(getLayoutInflater().inflate(R.layout.cell_watch_game, null));
                }

                @Override
                public void onBindViewHolder(@NonNull ViewItemHolder holder, int position) {
                    //video Model setting the details from the recycler Item view.
                    final VideoVO videoVO = gameVO.videos.get(position);
                    // The location line is hidden when empty, yet its text is still set so a
                    // recycled cell carries no older location.
                    holder.binding.tvlocationname.setVisibility(TextUtils.isEmpty(videoVO.location) ? View.GONE : View.VISIBLE);
                    holder.binding.tvlocationname.setText(videoVO.location);
                    holder.binding.tvchildTitle.setText(videoVO.title);
                    holder.binding.tvchildsportsname.setText(videoVO.sports);
                    holder.binding.ivSports.setImageURI(videoVO.sportImage);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Offline taps only show a toast; otherwise the video URL and title go
                            // to VideoActivity.
                            if (Connector.isNoInternet(getActivity())) {
                                Toast.makeText(getContext(), "Please check internet connection, try again later.", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(getActivity(), VideoActivity.class);
                                intent.putExtra("videoUrl", videoVO.videourl);
                                intent.putExtra("videoTitle", videoVO.title);
                                startActivity(intent);
                            }
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return gameVO.videos.size();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Besides returning the count, this shows layoutEmpty for zero games and hides it
            // otherwise; binding is already set because the adapter is attached after inflation.
            int size = vos.size();
            // Show the empty view when there are no games
            binding.layoutEmpty.setVisibility(size > 0 ? View.GONE : View.VISIBLE);

            return size;
        }
    };


    /*
      Static class level for the recycler View binding via binding view to it.
     */
    static class ViewHeaderHolder extends RecyclerView.ViewHolder {
        private final CellWatchHeaderBinding binding;

        ViewHeaderHolder(@NonNull View itemView) {
            super(itemView);
            // Inflated without a parent, so full-width params are set here before binding.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            binding = CellWatchHeaderBinding.bind(itemView); // Binding the view here on the constructor level.
        }
    }

    /*
     Static class for the recycler view item binding
     */
    static class ViewItemHolder extends RecyclerView.ViewHolder {
        private final CellWatchGameBinding binding;

        ViewItemHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            binding = CellWatchGameBinding.bind(itemView);
        }
    }
}
