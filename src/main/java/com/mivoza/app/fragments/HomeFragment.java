/*
 * Shows the home screen: a swipeable pager of featured games above a vertical list of categories,
 * each holding a horizontal row of videos, and routes taps on either to a rink screen, an access
 * code dialog, a language picker or the player. Both lists are fetched by two calls that
 * loadData() starts together on first view creation, on pull to refresh and from the error
 * dialog's Retry. Their callbacks swap featureList or categoryList and notify the matching
 * adapter. Video taps go through openMatch() and feature taps through onFeatureClick(); both share
 * one 500 ms guard and end in checkAccess(), selectLanguage() or openPlayer().
 */
package com.mivoza.app.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import atirek.pothiwala.connection.Connector;
import atirek.pothiwala.utility.helper.Tools;

import com.google.gson.Gson;
import com.mivoza.app.R;
import com.mivoza.app.activities.RinkActivity;
import com.mivoza.app.activities.VideoActivity;
import com.mivoza.app.callbacks.CategoryListCall;
import com.mivoza.app.callbacks.FeaturedGameCall;
import com.mivoza.app.callbacks.RinkInfoCall;
import com.mivoza.app.cast.CastConfig;
import com.mivoza.app.databinding.CellCategoryBinding;
import com.mivoza.app.databinding.CellCategoryVideoBinding;
import com.mivoza.app.databinding.FragmentHomeBinding;
import com.mivoza.app.dialogs.AccessCodeDialog;
import com.mivoza.app.dialogs.LanguageSelectionDialog;
import com.mivoza.app.helpers.SpacingDecorate;
import com.mivoza.app.vo.CategoryVO;
import com.mivoza.app.vo.FeaturedGameVO;
import com.mivoza.app.vo.LanguageVO;
import com.mivoza.app.vo.MatchVO;
import com.mivoza.app.vo.RinkInfoVO;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements FeatureFragment.FeatureListener {

    /**
     * Shared by every caller of instance() until removeInstance() clears it; because the fragment
     * keeps its binding, a reused instance also keeps its built views and loaded lists.
     */
    private static HomeFragment fragmentInstance;

    private FragmentHomeBinding binding;

    private FragmentStatePagerAdapter featureAdapter;
    /**
     * Starts empty, so the pager shows no pages before the first load; the featured games callback
     * replaces it with the list it receives.
     */
    private List<FeaturedGameVO> featureList = new ArrayList<>();

    public HomeFragment() {
    }

    /**
     * Lazily creates the shared instance; later calls return the same object, so the setup in
     * onCreateView runs once per instance.
     */
    public static HomeFragment instance() {
        if (fragmentInstance == null) {
            fragmentInstance = new HomeFragment();
        }

        return fragmentInstance;
    }

    public static void removeInstance() {
        fragmentInstance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree, both adapters and both calls are built only on the first onCreateView;
        // later calls return the kept root without reloading anything.
        if (binding == null) {
            binding = FragmentHomeBinding.inflate(inflater, container, false);

            // Only the visible feature page reaches RESUMED. Pages are built from featureList when
            // requested, getCount() reads it live, and getItemPosition() drops every page, so
            // notifyDataSetChanged() after swapping the list rebuilds the pages.
            featureAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    return FeatureFragment.newInstance(featureList.get(position), HomeFragment.this);
                }

                public CharSequence getPageTitle(int position) {
                    return featureList.get(position).title;
                }

                @Override
                public int getCount() {
                    return featureList.size();
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    return POSITION_NONE;
                }
            };
            binding.viewPager.setAdapter(featureAdapter);
            binding.viewPagerIndicator.setViewPager(binding.viewPager);

            SpacingDecorate spacingDecorate = new SpacingDecorate(getContext());
            spacingDecorate.setSpace(R.dimen.dp0, R.dimen.dp15);
            spacingDecorate.setMargin(R.dimen.dp15, R.dimen.dp15);
            binding.recyclerView.addItemDecoration(spacingDecorate);
            // categoryAdapter is a field initialised with the instance, so it already exists here
            // even though it is declared further down.
            binding.recyclerView.setAdapter(categoryAdapter);

            /* Calls that load the featured games and the category lists */
            featuredGameCall = new FeaturedGameCall(getContext(), featuredGameCallback);
            featuredGameCall.setRefreshLayout(binding.refreshLayout);

            categoryListCall = new CategoryListCall(getContext(), categoryListCallback);
            categoryListCall.setRefreshLayout(binding.refreshLayout);

            // A pull to refresh reloads both lists, not only the one on screen.
            binding.refreshLayout.setOnRefreshListener(() -> loadData());
            loadData();
        }

        return binding.getRoot();
    }

    private FeaturedGameCall featuredGameCall;
    private final FeaturedGameCall.FeaturedGameCallback featuredGameCallback = new FeaturedGameCall.FeaturedGameCallback() {
        @Override
        public void onSuccess(List<FeaturedGameVO> vos, String status) {
            featureList = vos;
            featureAdapter.notifyDataSetChanged();

            // With zero featured games the tvTitle text is shown in place of the whole feature
            // block; with one or more games the reverse.
            binding.tvTitle.setVisibility(vos.isEmpty() ? View.VISIBLE : View.GONE);
            binding.featureLayout.setVisibility(vos.isEmpty() ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onFailure(String message) {
            // Failures of either list call share one error dialog.
            showError(message);
        }
    };

    private CategoryListCall categoryListCall;
    private List<CategoryVO> categoryList = new ArrayList<>();
    private final CategoryListCall.CategoryListCallback categoryListCallback = new CategoryListCall.CategoryListCallback() {
        @Override
        public void onSuccess(List<CategoryVO> vos, String status) {
            categoryList = vos;
            categoryAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(String message) {
            showError(message);
        }
    };

    private RinkInfoCall rinkInfoCall;
    /**
     * Receives openRink() results: the first rink entry, turned into a string with toString(),
     * goes to RinkActivity under the "rink" extra; an empty list opens nothing, and a failure
     * shows a toast instead of the retry dialog.
     */
    private final RinkInfoCall.RinkInfoCallback rinkInfoCallback = new RinkInfoCall.RinkInfoCallback() {
        @Override
        public void onSuccess(List<RinkInfoVO> vos, String status) {
            if (!vos.isEmpty()) {
                Intent intent = new Intent(getActivity(), RinkActivity.class);
                intent.putExtra("rink", vos.get(0).toString());
                startActivity(intent);
            }
        }

        @Override
        public void onFailure(String message) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Each request reports through its own callback, so the two lists may arrive in either order.
     */
    private void loadData() {
        /* Call the API's to get the values */
        featuredGameCall.start();
        categoryListCall.start();
    }

    /* Adapter for the category rows, each holding a horizontal list of videos */
    private final RecyclerView.Adapter<ViewHolder> categoryAdapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so ViewHolder sets its own full width layout params.
            return new ViewHolder(getLayoutInflater().inflate(R.layout.cell_category, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final CategoryVO categoryVO = categoryList.get(position);
            holder.binding.tvTitle.setText(categoryVO.categories);

            // A null video list becomes an empty one, stored back on the category, so the inner
            // adapter can call size() and get() on it.
            if (categoryVO.data == null) {
                categoryVO.data = new ArrayList<>();
            }

            // Holders are recycled, so the spacing added on an earlier bind is removed first;
            // otherwise each rebind would stack another decoration and widen the gaps.
            if (holder.binding.recyclerView.getItemDecorationCount() > 0) {
                holder.binding.recyclerView.removeItemDecorationAt(0);
            }

            SpacingDecorate spacingDecorate = new SpacingDecorate(getContext());
            spacingDecorate.setSpace(R.dimen.dp15, R.dimen.dp0);
            spacingDecorate.setMargin(R.dimen.dp20, R.dimen.dp15);
            holder.binding.recyclerView.addItemDecoration(spacingDecorate);

            // A new inner adapter per bind captures this row's categoryVO; its onBindViewHolder
            // parameter named holder shadows the outer row holder.
            holder.binding.recyclerView.setAdapter(new RecyclerView.Adapter<VideoViewHolder>() {
                @NonNull
                @Override
                public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new VideoViewHolder(getLayoutInflater().inflate(R.layout.cell_category_video, null));
                }

                @Override
                public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
                    final MatchVO matchVO = categoryVO.data.get(position);
                    // The empty string stored here is what openMatch() later receives as the title
                    // and calls equalsIgnoreCase on.
                    if (matchVO.title == null) {
                        matchVO.title = "";
                    }
                    holder.binding.tvTitle.setText(matchVO.title);
                    Tools.loadImage(holder.binding.ivVideo, matchVO.thumbURL, R.drawable.logo_image, true);

                    // The play icon appears only when the match has a non-empty video URL, the
                    // same test openMatch() applies before opening anything other than a rink.
                    holder.binding.ivPlay.setVisibility(TextUtils.isEmpty(matchVO.videoURL) ? View.GONE : View.VISIBLE);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps within 500 ms of the last accepted tap are dropped: a tap
                            // accepted at 10,000 ms blocks one at 10,300 but not one at 10,600.
                            if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                                return;

                            lastClickTime = SystemClock.elapsedRealtime();
                            openMatch(matchVO);
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    // Besides returning the count, this toggles the row's tvEmpty label: shown for
                    // a category with zero videos, hidden otherwise.
                    int size = categoryVO.data.size();
                    holder.binding.tvEmpty.setVisibility(size > 0 ? View.GONE : View.VISIBLE);

                    return size;
                }
            });
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CellCategoryBinding binding;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Set here because the row is inflated with no parent; MATCH_PARENT width makes each
            // category row span the list.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            binding = CellCategoryBinding.bind(itemView);
        }
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        private final CellCategoryVideoBinding binding;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            binding = CellCategoryVideoBinding.bind(itemView);
        }
    }

    /**
     * Built on the first failure and reused for every later one.
     */
    private AlertDialog errorDialog;

    private void showError(String message) {
        if (errorDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Error");
            builder.setMessage(message);

            // Not cancelable, so the dialog is left only through Retry, which reloads both lists.
            builder.setCancelable(false);
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loadData();
                }
            });

            errorDialog = builder.create();
        }

        // Stops the same dialog being shown twice when both calls fail together.
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    private void dismissError() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    /**
     * Elapsed-realtime value of the last accepted tap, 0 until the first; shared by video cells
     * and feature pages.
     */
    private long lastClickTime = 0;

    /**
     * Titles matching the three rink names, ignoring case, open rinks 1, 2 and 3. Any other title
     * needs a non-empty URL, then goes to the access code dialog when isSecure is set, else
     * straight to the player when there are no languages, else to the language picker.
     */
    private void openMatch(MatchVO matchVO) {
        String title = matchVO.title;
        String url = matchVO.videoURL;

        if (title.equalsIgnoreCase("Panthers Stadium Rink")) {
            openRink(1);
        } else if (title.equalsIgnoreCase("Panthers Mezzanine Rink")) {
            openRink(2);
        } else if (title.equalsIgnoreCase("Panthers Player Rink")) {
            openRink(3);
        } else {
            if (!TextUtils.isEmpty(url)) {
                List<LanguageVO> languages = new ArrayList<>();
                List<FeaturedGameVO.CameraVO> cameras = new ArrayList<>();

                // A null language list counts as empty, which means playing without asking for a
                // language.
                if (matchVO.languages != null) {
                    languages = matchVO.languages;
                }

                if (matchVO.isSecure) {
                    checkAccess(matchVO.id, title, matchVO.description, matchVO.thumbURL, url, languages, cameras);
                } else {
                    if (languages.isEmpty()) {
                        openPlayer(title, matchVO.description, matchVO.thumbURL, url, new ArrayList<>());
                    } else {
                        selectLanguage(title, matchVO.description, matchVO.thumbURL, languages, cameras);
                    }
                }
            }
        }
    }

    /**
     * The rink call is created on first use and reused; its result arrives in rinkInfoCallback.
     */
    private void openRink(int id) {
        if (rinkInfoCall == null) {
            rinkInfoCall = new RinkInfoCall(getActivity(), rinkInfoCallback);
        }

        rinkInfoCall.start(id);
    }

    /**
     * Offline it only shows a toast. Otherwise it fills one intent with the video extras; with a
     * cast session that intent goes to the cast queue with no target class, else it is pointed at
     * VideoActivity and started.
     */
    private void openPlayer(String title, String description, String imageUrl, String videoURL, List<FeaturedGameVO.CameraVO> cameraList) {
        if (Connector.isNoInternet(getActivity())) {
            Toast.makeText(getActivity(), "Please check internet connection, try again later.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("videoTitle", title);
        intent.putExtra("videoSubtitle", description);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("videoUrl", videoURL);
        intent.putExtra("videoIsLive", false);
        // Cameras travel as a Gson JSON string; an empty list becomes "[]".
        intent.putExtra("videoCameras", new Gson().toJson(cameraList));

        if (CastConfig.isConnected()) {
            CastConfig.addToQueue(intent);
        } else {
            /* No cast session, so play the video locally */
            intent.setClass(getActivity(), VideoActivity.class);
            startActivity(intent);
        }
    }

    private void selectLanguage(String title, String description, String imageUrl, List<LanguageVO> languages, List<FeaturedGameVO.CameraVO> cameraList) {
        LanguageSelectionDialog selectionDialog = new LanguageSelectionDialog(getActivity());

        /* Set the title, details and image and all */
        selectionDialog.setData(title, description, imageUrl, languages, cameraList);
        // The listener's method takes openPlayer's parameters, so the chosen language's data flows
        // straight into the same play path.
        selectionDialog.setListener(this::openPlayer);

        /* Opens the player once a language is chosen */
        selectionDialog.show();
    }

    /**
     * Once the dialog calls back, the same choice as for open videos follows: no languages means
     * play at once, otherwise pick a language first.
     */
    private void checkAccess(String matchID, String title, String description, String imageUrl, String videoUrl, List<LanguageVO> languages, List<FeaturedGameVO.CameraVO> cameraList) {
        AccessCodeDialog accessCodeDialog = new AccessCodeDialog(getActivity());
        accessCodeDialog.setData(matchID, title, description, imageUrl, videoUrl, languages, cameraList);

        /* After a valid code, play directly or ask for a language first */
        accessCodeDialog.setListener(new AccessCodeDialog.AccessCodeListener() {
            @Override
            public void onAccessCodeVideo(String title, String subtitle, String imageUrl, String videoUrl, List<LanguageVO> languages, List<FeaturedGameVO.CameraVO> cameraList) {
                if (languages.isEmpty()) {
                    openPlayer(title, subtitle, imageUrl, videoUrl, cameraList);
                } else {
                    selectLanguage(title, subtitle, imageUrl, languages, cameraList);
                }
            }
        });

        /* Shows the access code dialog */
        accessCodeDialog.show();
    }

    /* Handles clicks on the featured game pages */
    @Override
    public void onFeatureClick(FeaturedGameVO vo, View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        // Description stays empty for every feature button; title and URL depend on the tapped
        // button, and a view matching none of the three leaves both empty.
        String url = "";
        String title = "";
        String description = "";
        String imageUrl = vo.thumbURL;
        List<LanguageVO> languages = new ArrayList<>();
        boolean isSecure = vo.isSecure;
        List<FeaturedGameVO.CameraVO> cameraList = new ArrayList<>();

        // Only the featured button passes the game's languages, so big play and highlight videos
        // never reach the language step.
        if (view.getId() == R.id.btnBigPlay) {
            title = "Big Play";
            url = vo.bigPlayVideoURL;
        } else if (view.getId() == R.id.btnHighlight) {
            title = "Highlights";
            url = vo.highlightVideoURL;
        } else if (view.getId() == R.id.btnFeatured) {
            title = vo.title;
            url = vo.featuredVideoURL;

            if (vo.languages != null) {
                languages = vo.languages;
            }
        }

        // Cameras, unlike languages, come with any of the three buttons.
        if (vo.cameras != null) {
            cameraList = vo.cameras;
        }

        if (isSecure) {
            // Feature games pass "0" as the match id to the access code dialog.
            checkAccess("0", title, description, imageUrl, url, languages, cameraList);
        } else {
            if (languages.isEmpty()) {
                openPlayer(title, description, imageUrl, url, cameraList);
            } else {
                selectLanguage(title, description, imageUrl, languages, cameraList);
            }
        }
    }

    /**
     * Reloads only the featured games, leaving the categories as they are.
     */
    @Override
    public void onFeatureRefresh() {
        featuredGameCall.start();
    }

}
