/*
 * Opens a web page that plays video for a rink and view, read from a serialized ViewVO in the
 * "view" extra, and closes when that extra is absent. The page address is the build's videoUrl
 * plus rink_id and view_id query parameters. A WebViewClient shows a loading dialog while each
 * page loads and dismisses it when loading ends.
 */
package com.mivoza.app.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import atirek.pothiwala.utility.helper.Loader;

import com.mivoza.app.BuildConfig;
import com.mivoza.app.R;
import com.mivoza.app.databinding.ActivityVideoWebBinding;
import com.mivoza.app.vo.ViewVO;

import java.util.Locale;

public class VideoWebActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityVideoWebBinding binding = ActivityVideoWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The toolbar and its back button are hidden from the start.
        binding.toolbar.setVisibility(View.GONE);
        final Intent intent = getIntent();
        if (intent != null && intent.hasExtra("view")) {
            final ViewVO viewVO = ViewVO.object(intent.getStringExtra("view"));
            // JavaScript is enabled and media may start without a tap, so the page can begin
            // playback by itself.
            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            binding.webView.setWebViewClient(webViewClient);
            // For example rinkId 7 and viewId 3 give videoUrl followed by ?rink_id=7&view_id=3.
            String url = String.format(Locale.getDefault(), BuildConfig.videoUrl + "?rink_id=%s&view_id=%s", viewVO.rinkId, viewVO.viewId);
            Log.d("video_url>>", url);
            binding.webView.loadUrl(url);
        } else {
            finish();
        }
    }

    /**
     * Assigned when the activity is constructed, so it already exists when onCreate passes it to
     * the WebView.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        // One dialog, created on the first page start and reused for every later page.
        private Dialog dialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("video_url>>", "started" + url);

            if (dialog == null) {
                Loader loader = new Loader(VideoWebActivity.this);
                loader.setColor(R.color.red);
                dialog = loader.getDialog();
            }
            // Shown only if not already visible, so back-to-back page starts do not show it twice.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("video_url>>", "finished" + url);

            // Dismissed only while showing, so a finish without a matching start does nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };
}
