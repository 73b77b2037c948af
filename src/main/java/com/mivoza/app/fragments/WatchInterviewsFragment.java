/*
 * Shows a pull-to-refresh list of interview groups for one sport and location id pair, each row a
 * header showing the group's gamedate over its own nested list of video cards. onCreate builds an
 * InterviewListCall tied to the callback. onCreateView inflates once, attaches the adapter and
 * starts the first load, and each swipe starts it again with the stored ids. A successful load
 * replaces the whole list and redraws it, and tapping a card opens VideoActivity only when a
 * connection is present.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import atirek.pothiwala.connection.Connector;
import atirek.pothiwala.utility.views.SpacingDecoration;

import com.mivoza.app.R;
import com.mivoza.app.activities.VideoActivity;
import com.mivoza.app.callbacks.InterviewListCall;
import com.mivoza.app.databinding.CellWatchGameBinding;
import com.mivoza.app.databinding.CellWatchHeaderBinding;
import com.mivoza.app.databinding.FragmentWatchInterviewsBinding;
import com.mivoza.app.vo.InterviewVO;
import com.mivoza.app.vo.VideoVO;

import java.util.ArrayList;
import java.util.List;

public class WatchInterviewsFragment extends Fragment {

    private static WatchInterviewsFragment fragmentInstance;

    /**
     * The ids are stored only when the instance is first made, so a later call with other ids gets
     * the cached fragment still holding the first pair; removeInstance must run before switching
     * ids.
     */
    public static WatchInterviewsFragment instance(int sportId, int locationId) {
        if (fragmentInstance == null) {
            fragmentInstance = new WatchInterviewsFragment();
            fragmentInstance.sportId = sportId;
            fragmentInstance.locationId = locationId;
        }
        return fragmentInstance;
    }

    public static void removeInstance() {
        fragmentInstance = null;
    }

    private int locationId;
    private int sportId;

    static class ViewItemHolder extends RecyclerView.ViewHolder {

        private final CellWatchGameBinding binding;

        ViewItemHolder(@NonNull View itemView) {
            super(itemView);
            // The cell is inflated with a null parent, which drops the XML root's layout
            // parameters, so full width and content height are set here; the header holder below
            // does the same for the same reason.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.binding = CellWatchGameBinding.bind(itemView);
        }
    }

    static class ViewHeaderHolder extends RecyclerView.ViewHolder {

        private final CellWatchHeaderBinding binding;

        ViewHeaderHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.binding = CellWatchHeaderBinding.bind(itemView);
        }
    }


    private List<InterviewVO> vos = new ArrayList<>();
    private FragmentWatchInterviewsBinding binding;
    private InterviewListCall interviewListCall;

    /**
     * Reads adapter only when a result arrives; since the first load starts in onCreateView, every
     * field, including the adapter declared further down, is set by then.
     */
    private final InterviewListCall.InterviewListCallback callback=new InterviewListCall.InterviewListCallback() {
        @Override
        public void onSuccess(List<InterviewVO> interviewList,String message) {
            // The returned list is kept as given, replacing rather than extending the old rows,
            // and every header is rebound.
            vos=interviewList;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(String message) {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interviewListCall = new InterviewListCall(getContext(),callback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflation, wiring and the first load run only while binding is null; onDestroy here
        // leaves binding set, so another onCreateView on this instance returns the same root
        // without reloading.
        if (binding == null) {
            binding = FragmentWatchInterviewsBinding.inflate(inflater, container, false);
            binding.recyclerView.setAdapter(adapter);

            interviewListCall.setRefreshLayout(binding.layoutRefresh);
            binding.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    interviewListCall.start(sportId,locationId);
                }
            });
            interviewListCall.start(sportId,locationId);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        interviewListCall.stop();
        super.onDestroy();
    }

    private final RecyclerView.Adapter<ViewHeaderHolder> adapter = new RecyclerView.Adapter<ViewHeaderHolder>() {

        @NonNull
        @Override
        public ViewHeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHeaderHolder(getLayoutInflater().inflate(R.layout.cell_watch_header, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHeaderHolder headerHolder, int position) {

            final InterviewVO interviewVO=vos.get(position);

            // A missing video list is replaced in the VO itself, so the inner get and getItemCount
            // below have a list to read; a group with no videos shows just its header.
            if(interviewVO.videos==null){
                interviewVO.videos=new ArrayList<>();
            }

            headerHolder.binding.tvHeader.setText(interviewVO.gamedate);

            // Recycled holders keep the decoration from their last bind; removing one before
            // adding one holds the count at one, where a holder bound three times would otherwise
            // stack three spacings.
            if (headerHolder.binding.recyclerView.getItemDecorationCount() > 0) {
                headerHolder.binding.recyclerView.removeItemDecorationAt(0);
            }
            headerHolder.binding.recyclerView.addItemDecoration(new SpacingDecoration(getContext(), R.dimen.spacing, R.dimen.spacing, true));
            // A new inner adapter per bind captures this row's interviewVO, so a recycled holder
            // lists the current group's videos and not the previous one's.
            headerHolder.binding.recyclerView.setAdapter(new RecyclerView.Adapter<ViewItemHolder>() {
                @NonNull
                @Override
                public ViewItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new ViewItemHolder(getLayoutInflater().inflate(R.layout.cell_watch_game, null));
                }

                @Override
                public void onBindViewHolder(@NonNull ViewItemHolder itemHolder, int itemPosition) {

                    final VideoVO videoVO=interviewVO.videos.get(itemPosition);

                    // Empty or null location collapses the label so it takes no space; the text is
                    // still set either way.
                    itemHolder.binding.tvlocationname.setVisibility(TextUtils.isEmpty(videoVO.location) ? View.GONE:View.VISIBLE);
                    itemHolder.binding.tvlocationname.setText(videoVO.location);

                    itemHolder.binding.tvchildTitle.setText(videoVO.title);
                    itemHolder.binding.tvchildsportsname.setText(videoVO.sports);
                    itemHolder.binding.ivSports.setImageURI(videoVO.sportImage);

                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Connectivity is checked at tap time; offline, only a toast appears
                            // and no activity starts.
                            if (!Connector.isNoInternet(getActivity())) {
                                Intent intent=new Intent(getActivity(), VideoActivity.class);
                                intent.putExtra("videoUrl",videoVO.videourl);
                                intent.putExtra("videoTitle",videoVO.title);
                                startActivity(intent);

                            } else {
                                Toast.makeText(getContext(), "Please check internet connection, try again later.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return interviewVO.videos.size();
                }
            });
        }

        @Override
        public int getItemCount() {
            int count = vos.size();
            // The empty view is toggled as a side effect whenever RecyclerView asks for the count,
            // e.g. a response with 0 groups shows layoutEmpty; binding is set because the adapter
            // is attached only after inflation.
            binding.layoutEmpty.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            return count;
        }
    };

}
