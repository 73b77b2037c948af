/*
 * Shows a splash layout, held in landscape on TV and in portrait elsewhere. Once it has stayed
 * resumed for 2 seconds, it opens TabActivity and finishes itself.
 */
package com.mivoza.app.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.mivoza.app.databinding.ActivitySplashBinding;
import com.mivoza.app.helpers.Constants;

public class SplashActivity extends AppCompatActivity {

  private Handler handler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (Constants.shared().isTV()) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
    super.onCreate(savedInstanceState);
    ActivitySplashBinding binding = ActivitySplashBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // Bound to the main looper, so splashRunnable runs on the UI thread.
    handler = new Handler(getMainLooper());
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Clearing first means repeated resumes never queue two launches, and each resume restarts the
    // full 2000 ms wait.
    handler.removeCallbacks(splashRunnable);
    handler.postDelayed(splashRunnable, 2000);
  }

  @Override
  protected void onPause() {
    // A splash left before the 2 s are up opens nothing; onResume posts the launch again.
    handler.removeCallbacks(splashRunnable);
    super.onPause();
  }

  Runnable splashRunnable = new Runnable() {
    @Override
    public void run() {
      // finish() drops the splash from the back stack, so Back from TabActivity does not return
      // here.
      Intent intent = new Intent(SplashActivity.this, TabActivity.class);
      startActivity(intent);
      finish();
    }
  };
}
