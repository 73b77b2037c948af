/*
 * Plays one HLS video full screen, either on a local ExoPlayer or on a Cast receiver, and lets the
 * user switch among several camera streams of it. Intent extras fill the title, cover, URL and the
 * cameras list, whose first entry is always the main video; the selected index drives both the
 * main player and the mini preview in layoutCamera. A drawer lists every camera, running muted
 * looping previews of the unselected ones. Lifecycle callbacks and the Cast session listener
 * decide which player is live: a connected session stops and hides the local player and queues the
 * video remotely, and the local player is rebuilt when the session ends or the screen resumes
 * without one. Releasing a player saves its position and play state so the next one starts from
 * there.
 */
package com.mivoza.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import atirek.pothiwala.utility.helper.Tools;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoza.app.R;
import com.mivoza.app.cast.CastConfig;
import com.mivoza.app.databinding.ActivityVideoBinding;
import com.mivoza.app.databinding.CellCameraBinding;
import com.mivoza.app.helpers.SpacingDecorate;
import com.mivoza.app.vo.FeaturedGameVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends AppCompatActivity {
    /**
     * Saved from the local player by stopPlayer and reapplied by startPlayer, so a rebuilt player
     * resumes at the same window, position and play or pause state.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private ActivityVideoBinding binding;
    private SimpleExoPlayer player;
    private RemoteMediaClient remoteMediaClient;
    private MiniVideoPlayer miniVideoPlayer;
    private String videoTitle = "", videoSubtitle = "", videoCoverUrl = "", videoUrl = "";
    /**
     * Index 0 is the main video built in setupIntent; any extra cameras parsed from the intent
     * follow it.
     */
    private final List<FeaturedGameVO.CameraVO> cameras = new ArrayList<>();
    private boolean isLive = false;
    /**
     * Index into cameras for the stream the main player and mini preview show; changed only by a
     * drawer cell click.
     */
    private int selectedCamera = 0;
    /**
     * Hands playback between the local player and Cast: a starting session releases the local
     * player, a started or ended session goes through setupCast, and an ending session rebuilds
     * the local player.
     */
    private final SessionManagerListener<CastSession> castSessionListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionStarting(CastSession session) {
            stopPlayer();
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            setupCast(session);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
            startPlayer();
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            // With the session no longer connected, setupCast restores the local player view and
            // detaches remoteCallback.
            setupCast(session);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }
    };
    /**
     * Mirrors the receiver's status onto this screen: any update means loading is over, and the
     * play button shows pause while the remote media plays.
     */
    RemoteMediaClient.Callback remoteCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            super.onStatusUpdated();
            binding.loading.setVisibility(View.GONE);
            if (remoteMediaClient.isPlaying()) {
                binding.btnPlay.setImageResource(R.drawable.exo_icon_pause);
            } else {
                binding.btnPlay.setImageResource(R.drawable.exo_icon_play);
            }
        }
    };
    /**
     * Elapsed-realtime of the last accepted camera tap, used to drop taps that come within 500 ms
     * of it.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = ActivityVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs before the toolbar titles and cover image are set, as it fills the fields they
        // read.
        setupIntent();
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        getSupportActionBar().setTitle(videoTitle);
        getSupportActionBar().setSubtitle(videoSubtitle);

        Tools.loadImage(binding.ivCoverArt, videoCoverUrl, R.drawable.logo_image, true);

        // Drives only the remote player; the local player has its own controls in playerView.
        binding.btnPlay.setOnClickListener(view -> {
            if (CastConfig.isConnected()) {
                if (remoteMediaClient.isPlaying()) {
                    remoteMediaClient.pause();
                } else {
                    remoteMediaClient.play();
                }
            }
        });

        binding.ivCoverArt.setOnClickListener(view -> {
            // Toggles the same toolbar that the player's controller listener also shows and hides.
            int visibility = binding.toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            binding.toolbar.setVisibility(visibility);
        });
        // videoUrl keeps its empty default unless the intent supplies one; with nothing to play
        // the screen is closed.
        if (videoUrl.isEmpty()) {
            finish();
        }
        configureDrawer();
    }

    /**
     * Each extra is read only when present, so missing ones keep their defaults: empty strings and
     * isLive false.
     */
    private void setupIntent() {
        final Intent intent = getIntent();
        if (intent != null && intent.hasExtra("videoTitle")) {
            videoTitle = intent.getStringExtra("videoTitle");
        }
        if (intent != null && intent.hasExtra("videoSubtitle")) {
            videoSubtitle = intent.getStringExtra("videoSubtitle");
        }
        if (intent != null && intent.hasExtra("imageUrl")) {
            videoCoverUrl = intent.getStringExtra("imageUrl");
        }
        if (intent != null && intent.hasExtra("videoIsLive")) {
            isLive = intent.getBooleanExtra("videoIsLive", false);
        }
        if (intent != null && intent.hasExtra("videoUrl")) {
            videoUrl = intent.getStringExtra("videoUrl");
        }
        // Added whether or not videoUrl was supplied, so cameras holds at least this entry once
        // the method returns.
        cameras.add(0, new FeaturedGameVO.CameraVO(videoTitle, videoUrl, videoCoverUrl));
        if (intent != null && intent.hasExtra("videoCameras")) {
            String videoCameras = intent.getStringExtra("videoCameras");
            try {
                Type type = new TypeToken<List<FeaturedGameVO.CameraVO>>() {
                }.getType();
                // videoCameras holds a JSON array of camera objects; a null result counts as no
                // extra cameras, and a parse failure is logged and leaves only the main entry.
                List<FeaturedGameVO.CameraVO> cameraVOS = new Gson().fromJson(videoCameras, type);
                if (cameraVOS == null) {
                    cameraVOS = new ArrayList<>();
                }
                cameras.addAll(cameraVOS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /********** Local Player start**********/

    private void startPlayer() {
        // Releasing first saves the old player's position; switching camera this way carries it
        // over, so leaving camera 0 at 42,000 ms starts camera 2 seeking to 42,000 ms.
        stopPlayer();

        player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this))
                .setTrackSelector(new DefaultTrackSelector(this)).setLoadControl(new DefaultLoadControl()).build();
        binding.playerView.setPlayer(player);

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)));
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_BUFFERING) {
                    binding.loading.setVisibility(View.VISIBLE);
                } else {
                    binding.loading.setVisibility(View.GONE);
                }
            }
        });
        // Crops to fill the view; no repeat here, unlike the looping previews.
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        // Applies the state stopPlayer saved; both values are zero for the first player.
        player.seekTo(currentWindow, playbackPosition);
        // The main player plays the selected camera's hlsUrl, while previews use cifUrl.
        final HlsMediaSource source = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(cameras.get(selectedCamera).hlsUrl));
        // The two false flags keep the seek above instead of resetting position and state.
        player.prepare(source, false, false);
        // Shows the toolbar together with the player controls and hides it with them.
        binding.playerView.setControllerVisibilityListener(visibility -> {
            binding.toolbar.setVisibility(visibility);
        });
        player.setPlayWhenReady(playWhenReady);
    }

    /**
     * Does nothing when no player exists; otherwise records window, position and play state before
     * release so startPlayer can resume from them.
     */
    private void stopPlayer() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    /**
     * Clears the reference so the next startMiniPlayer builds a new preview on layoutCamera.
     */
    private void stopMiniPlayer() {
        if (miniVideoPlayer != null) {
            miniVideoPlayer.stopPlayer();
        }
        miniVideoPlayer = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The camera and Cast menu appears only when extra cameras exist beyond the main entry at
        // index 0.
        if (cameras != null && cameras.size() > 1) {
            getMenuInflater().inflate(R.menu.menu_player, menu);
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_cameras:
                toggleDrawer();
                break;
        }
        // Every item, handled here or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /*Player UI Defaults*/

    @Override
    protected void onResume() {
        // The Cast listener is registered only between resume and pause, so session changes made
        // while paused reach this screen through onResumePlayer instead.
        CastConfig.addSession(castSessionListener);
        onResumePlayer();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Removed here to match the registration in onResume.
        CastConfig.removeSession(castSessionListener);
        onPausePlayer();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopPlayer();
        stopMiniPlayer();
        // Recycles every cell, which releases its preview player.
        binding.recyclerView.setAdapter(null);
        // remoteMediaClient is set only once setupCast has queued media, so it can still be null
        // here.
        if (remoteMediaClient != null) {
            remoteMediaClient.unregisterCallback(remoteCallback);
        }
        super.onDestroy();
    }

    private void onResumePlayer() {
        // With Cast connected the local player stays released and the cast layout replaces the
        // video view.
        if (CastConfig.isConnected()) {
            binding.playerView.setVisibility(View.GONE);
            binding.layoutCast.setVisibility(View.VISIBLE);
            stopPlayer();
            // A session started before this player existed gets its video here.
            if (remoteMediaClient == null) {
                setupCast(CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession());
            }
        } else {
            binding.playerView.setVisibility(View.VISIBLE);
            binding.layoutCast.setVisibility(View.GONE);
            startPlayer();
        }
    }

    /**
     * Leaves the views matching the Cast state so the screen looks the same on return; the local
     * player is released either way and rebuilt in onResumePlayer.
     */
    private void onPausePlayer() {
        if (CastConfig.isConnected()) {
            binding.playerView.setVisibility(View.GONE);
            binding.layoutCast.setVisibility(View.VISIBLE);
        } else {
            binding.playerView.setVisibility(View.VISIBLE);
            binding.layoutCast.setVisibility(View.GONE);
        }
        stopPlayer();
    }

    /********** Local Player end**********/


    /********** Google Cast start**********/

    private void setupCast(CastSession session) {
        // Refreshes the menu so the Cast button reflects the new session state.
        invalidateOptionsMenu();
        if (session.isConnected()) {
            // Queues the main video's fields, not the selected camera, under the same extra keys
            // setupIntent reads.
            Intent intent = new Intent();
            intent.putExtra("videoTitle", videoTitle);
            intent.putExtra("videoSubtitle", videoSubtitle);
            intent.putExtra("imageUrl", videoCoverUrl);
            intent.putExtra("videoUrl", videoUrl);
            intent.putExtra("videoIsLive", isLive);
            // On a null result the local views are left as they are and remoteCallback is not
            // registered.
            remoteMediaClient = CastConfig.addToQueue(intent);
            if (remoteMediaClient != null) {
                remoteMediaClient.registerCallback(remoteCallback);
                // The spinner stays up until remoteCallback reports the first status.
                binding.loading.setVisibility(View.VISIBLE);
                binding.playerView.setVisibility(View.GONE);
                binding.layoutCast.setVisibility(View.VISIBLE);
            }
        } else {
            binding.loading.setVisibility(View.GONE);
            binding.playerView.setVisibility(View.VISIBLE);
            binding.layoutCast.setVisibility(View.GONE);
            if (remoteMediaClient != null) {
                remoteMediaClient.unregisterCallback(remoteCallback);
            }
        }
    }

    /********** Google Cast end**********/


    /********** Cameras start**********/

    private void configureDrawer() {
        binding.drawerLayout.setVisibility(cameras.isEmpty() ? View.GONE : View.VISIBLE);
        // A transparent scrim leaves the video uncovered behind the open drawer.
        binding.drawerLayout.setScrimColor(Color.TRANSPARENT);
        configureCameras();
    }

    /**
     * Opens or closes the camera list; used by the menu item and after each camera pick.
     */
    private void toggleDrawer() {
        if (binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
            binding.drawerLayout.closeDrawer(binding.navigationView);
        } else {
            binding.drawerLayout.openDrawer(binding.navigationView);
        }
    }

    private void configureCameras() {
        SpacingDecorate spacingDecorate = new SpacingDecorate(this);
        spacingDecorate.setSpace(R.dimen.dp10, R.dimen.dp10);
        spacingDecorate.setMargin(R.dimen.dp10, R.dimen.dp15);
        binding.recyclerView.addItemDecoration(spacingDecorate);
        binding.recyclerView.setAdapter(new RecyclerView.Adapter<VideoViewHolder>() {
            @NonNull
            @Override
            public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated without a parent; VideoViewHolder sets the layout params itself.
                return new VideoViewHolder(getLayoutInflater().inflate(R.layout.cell_camera, null));
            }

            @Override
            public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
                final FeaturedGameVO.CameraVO cam = cameras.get(position);
                holder.setTitle(cam.cameraTitle);
                // A reused holder may still hold a preview from its previous position, so it is
                // released before rebinding.
                holder.stopPlayer();
                // The selected camera's cell shows the main cover image rather than a second
                // stream of what the main player shows.
                if (selectedCamera == position) {
                    holder.loadImage(videoCoverUrl);
                } else {
                    holder.startPlayer(VideoActivity.this, cam.cifUrl);
                }
                holder.itemView.setOnClickListener(v -> {
                    // Debounce: taps at 10,000 ms and 10,300 ms differ by 300, under 500, so the
                    // second is ignored.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // position is this cell's bound index; the main player, drawer and mini
                    // preview then all move to that camera.
                    selectedCamera = position;
                    startPlayer();
                    toggleDrawer();
                    startMiniPlayer();
                });
            }

            @Override
            public int getItemCount() {
                return cameras.size();
            }

            @Override
            public void onViewRecycled(@NonNull VideoViewHolder holder) {
                // Releases a preview as soon as its cell is recycled, so off-screen cells hold no
                // players.
                holder.stopPlayer();
            }
        });

        // Shows the initially selected camera, index 0, in the mini preview.
        startMiniPlayer();
    }

    /**
     * Created on first call and reused afterwards; the old preview is released before the new one
     * starts, since MiniVideoPlayer.startPlayer builds a player without releasing any previous
     * one.
     */
    private void startMiniPlayer() {
        if (miniVideoPlayer == null) {
            miniVideoPlayer = new MiniVideoPlayer(binding.layoutCamera);
        }
        miniVideoPlayer.stopPlayer();
        final FeaturedGameVO.CameraVO cameraVO = cameras.get(selectedCamera);
        miniVideoPlayer.setTitle(cameraVO.cameraTitle);
        miniVideoPlayer.stopPlayer();
        // Camera 0 is the main video, so the preview shows its cover art rather than a stream.
        if (selectedCamera == 0) {
            miniVideoPlayer.loadImage(videoCoverUrl);
        } else {
            miniVideoPlayer.startPlayer(this, cameraVO.cifUrl);
        }
    }

    /**
     * Wraps one drawer cell; its MiniVideoPlayer is bound to the cell layout and lives as long as
     * the holder.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        private final MiniVideoPlayer player;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            // Full width and wrapped height, giving the params a view inflated without a parent
            // lacks.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            player = new MiniVideoPlayer(CellCameraBinding.bind(itemView));
            // No player exists yet, so this only makes the holder start with none.
            stopPlayer();
        }

        public void setTitle(String title) {
            player.setTitle(title);
        }

        public void loadImage(String imageUrl) {
            player.loadImage(imageUrl);
        }

        public void startPlayer(Context context, String url) {
            player.startPlayer(context, url);
        }

        private void stopPlayer() {
            player.stopPlayer();
        }
    }

    /**
     * Preview of one camera bound to a cell layout, switching between cover art and a muted
     * looping stream; its own position fields let a restarted preview resume where it stopped.
     */
    static class MiniVideoPlayer {
        private final CellCameraBinding binding;
        private SimpleExoPlayer player;
        private boolean playWhenReady = true;
        private int currentWindow = 0;
        private long playbackPosition = 0;

        MiniVideoPlayer(CellCameraBinding binding) {
            this.binding = binding;
        }

        public void setTitle(String title) {
            binding.tvTitle.setText(title);
        }

        public void loadImage(String imageUrl) {
            binding.ivCoverArt.setVisibility(View.VISIBLE);
            binding.playerView.setVisibility(View.GONE);
            binding.loading.setVisibility(View.GONE);
            Tools.loadImage(binding.ivCoverArt, imageUrl, R.drawable.logo_image, true);
        }

        /**
         * Builds a new player on each call; callers release the previous one with stopPlayer
         * first.
         */
        public void startPlayer(Context context, String url) {
            binding.ivCoverArt.setVisibility(View.GONE);
            binding.playerView.setVisibility(View.VISIBLE);
            binding.loading.setVisibility(View.VISIBLE);
            player = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context))
                    .setTrackSelector(new DefaultTrackSelector(context)).setLoadControl(new DefaultLoadControl()).build();
            binding.playerView.setPlayer(player);

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)));
            player.addListener(new Player.Listener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (playbackState == Player.STATE_BUFFERING) {
                        binding.loading.setVisibility(View.VISIBLE);
                    } else {
                        binding.loading.setVisibility(View.GONE);
                    }
                }
            });
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            // Previews loop, unlike the main player.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.seekTo(currentWindow, playbackPosition);
            final HlsMediaSource source = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url));
            // Keeps the restored position and state rather than resetting them.
            player.prepare(source, false, false);
            player.setPlayWhenReady(playWhenReady);
            // previews play muted
            player.setVolume(0);
        }

        /**
         * Records the preview's state before release for the next startPlayer; does nothing
         * without a player.
         */
        private void stopPlayer() {
            if (player != null) {
                playbackPosition = player.getCurrentPosition();
                currentWindow = player.getCurrentWindowIndex();
                playWhenReady = player.getPlayWhenReady();
                player.release();
                player = null;
            }
        }
    }
}
