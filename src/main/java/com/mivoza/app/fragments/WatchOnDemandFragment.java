/*
 * Shows a pull-to-refresh list of sports, each a name and icon, and opens LocationListActivity
 * with the tapped sport's id. onCreate builds an OnDemandListCall tied to the callback.
 * onCreateView inflates once, adds spacing and the adapter, and starts the first load, and swipes
 * start it again. A successful load replaces the list and redraws it.
 */
package com.mivoza.app.fragments;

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

import atirek.pothiwala.utility.views.SpacingDecoration;

import com.mivoza.app.R;
import com.mivoza.app.activities.LocationListActivity;
import com.mivoza.app.callbacks.OnDemandListCall;
import com.mivoza.app.databinding.CellWatchSportsBinding;
import com.mivoza.app.databinding.FragmentWatchDemandBinding;
import com.mivoza.app.vo.SportVO;

import java.util.ArrayList;
import java.util.List;

public class WatchOnDemandFragment extends Fragment {

    private static WatchOnDemandFragment fragmentInstance;

    /**
     * Every caller shares one cached fragment and its loaded list until removeInstance clears the
     * field.
     */
    public static WatchOnDemandFragment instance() {
        if (fragmentInstance == null) {
            fragmentInstance = new WatchOnDemandFragment();
        }
        return fragmentInstance;
    }

    public static void removeInstance() {
        fragmentInstance = null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final CellWatchSportsBinding binding;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cell is inflated with a null parent, which drops the XML root's layout
            // parameters, so full width and content height are set here.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.binding = CellWatchSportsBinding.bind(itemView);
        }
    }


    private FragmentWatchDemandBinding binding;
    private OnDemandListCall demandListCall;
    /**
     * Starts empty, so the adapter reports zero rows and shows the empty view before the first
     * response.
     */
    private List<SportVO> vos = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        demandListCall = new OnDemandListCall(getContext(),callback);
    }

    private final OnDemandListCall.OnDemandListCallback callback=new OnDemandListCall.OnDemandListCallback() {
        @Override
        public void onSuccess(List<SportVO> sportVOList,String message) {
            // Swaps in the returned list as given and rebinds every row.
            vos=sportVOList;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(String message) {
            // Blank failure messages are skipped, so only described failures reach the user.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (binding == null) {
            binding = FragmentWatchDemandBinding.inflate(inflater, container, false);

            // Inside the null-binding guard, so the spacing is added once per inflated view, not
            // again on each view creation.
            binding.recyclerView.addItemDecoration(new SpacingDecoration(getContext(), R.dimen.spacing, R.dimen.spacing, true));
            binding.recyclerView.setAdapter(adapter);

            demandListCall.setRefreshLayout(binding.layoutRefresh);
            binding.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    demandListCall.start();
                }
            });
            demandListCall.start();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        demandListCall.stop();
        // A cached instance shown again builds a new view for the call that onCreate makes.
        binding = null;
        super.onDestroy();
    }

    private final RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.cell_watch_sports, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            final SportVO sportVO=vos.get(position);

            holder.binding.tvSportslistname.setText(sportVO.name);

            holder.binding.ivSportslistIcon.setImageURI(Uri.parse(sportVO.sport_image));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(), LocationListActivity.class);
                    // Only the sport id is passed, under the sportId key that the next activity
                    // must read.
                    intent.putExtra("sportId",sportVO.id);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            int count = vos.size();
            // Toggles the empty view on each count query, e.g. 0 sports shows layoutEmpty; binding
            // exists because the adapter is attached only after inflation.
            binding.layoutEmpty.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            return count;
        }
    };
}
