/*
 * Shows one rink, read from the "rink" intent extra, as a background image plus a rink image, and
 * places a tappable icon over the rink for each of its cameras. onCreate waits for the rink view's
 * first layout. loadRink then downloads the rink bitmap off the main thread to learn its pixel
 * size and hands each camera to addCameraOnPosition, which maps image pixels to view pixels and
 * adds the icon on the UI thread. A tapped icon opens VideoActivity for that camera's live stream.
 * The camera views menu item fetches the rink's view list once through RinkViewCall, then shows it
 * in a popup whose entries open VideoWebActivity.
 */
package com.mivoza.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;

import atirek.pothiwala.connection.Connector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mivoza.app.R;
import com.mivoza.app.callbacks.RinkViewCall;
import com.mivoza.app.databinding.ActivityRinkBinding;
import com.mivoza.app.helpers.DrawableUtils;
import com.mivoza.app.vo.CameraVO;
import com.mivoza.app.vo.RinkInfoVO;
import com.mivoza.app.vo.RinkViewVO;
import com.mivoza.app.vo.ViewVO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RinkActivity extends AppCompatActivity {

  private ActivityRinkBinding binding;

  private ListPopupWindow popupWindow;
  /**
   * Parsed in onCreate. Later methods assume it is set, which holds because onCreate finishes the
   * activity when the extra is missing.
   */
  private RinkInfoVO rinkInfoVO;

  private RinkViewCall rinkViewCall;
  /**
   * Stays empty until a RinkViewCall response brings views; loadRinkViews uses this emptiness to
   * decide between fetching and showing the popup.
   */
  private List<ViewVO> rinkViewList = new ArrayList<>();

  /**
   * Shared by every camera icon, so a tap on any icon within 500 ms of the last accepted tap is
   * ignored.
   */
  private long lastClickTime = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityRinkBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    setSupportActionBar(binding.toolbar);
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    Intent intent = getIntent();
    // Without the extra there is no rink to show, so the activity closes at once.
    if (intent != null && intent.hasExtra("rink")) {
      rinkInfoVO = RinkInfoVO.object(intent.getStringExtra("rink"));
      getSupportActionBar().setTitle(rinkInfoVO.rink_name);
      rinkViewCall = new RinkViewCall(this, rinkViewCallback);
      setupLayoutObserver();
    } else {
      finish();
    }
  }

  private void setupLayoutObserver() {
    ViewTreeObserver vto = binding.ivRink.getViewTreeObserver();
    if (vto.isAlive()) {
      vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Removed on the first call because the listener fires on every layout pass; if it
          // stayed, each pass would add another full set of camera icons.
          binding.ivRink.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          // Runs only after layout, when ivRink has a real width and height. Before layout both
          // are 0, and the mapping would place every icon at (0,0).
          loadRink();
        }
      });
    }
  }

  private void loadRink() {
    binding.ivBackground.setImageURI(Uri.parse(rinkInfoVO.background_image));
    binding.ivRink.setImageURI(Uri.parse(rinkInfoVO.rink_image));
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // Picasso's get() blocks, which is why this runs on its own thread. The bitmap is used
          // only for its pixel size, the frame in which camera coordinates are given.
          Bitmap bitmap = Picasso.get().load(Uri.parse(rinkInfoVO.rink_image)).get();
          float iconSize = getResources().getDimensionPixelOffset(R.dimen.rink_icon_size);
          Size imageSize = new Size(bitmap.getWidth(), bitmap.getHeight());
          Log.d("rink>>", "imageSize: " + imageSize.toString());
          Size boundSize = new Size(binding.ivRink.getWidth(), binding.ivRink.getHeight());
          Log.d("rink>>", "boundSize: " + boundSize.toString());
          for (CameraVO cameraVO : rinkInfoVO.cameras) {
            addCameraOnPosition(iconSize, boundSize, imageSize, cameraVO);
          }
        } catch (Exception e) {
          e.printStackTrace();
          // Any failure while loading or measuring the image closes the screen.
          finish();
        }
      }
    }).start();
  }

  /**
   * Maps one camera's coordinates from rink image pixels into ivRink's frame, for an image shown
   * whole and centred, then builds and adds its icon on the UI thread. Any parse or arithmetic
   * failure, including a zero image dimension, is caught here and skips only this camera.
   */
  private void addCameraOnPosition(float iconSize, Size boundSize, Size imageSize, CameraVO cameraVO) {
    try {
      Log.d("rink>>", "Camera: " + cameraVO.cameraTitle);
      int x = Integer.parseInt(cameraVO.coordinatorX);
      int y = Integer.parseInt(cameraVO.coordinatorY);
      Point coordinate = new Point(x, y);
      Log.d("rink>>", "Original Coordinate: " + coordinate.toString());

      int newBoundWidth = boundSize.getWidth();
      // Height the image would have if fitted to the view's width; newBoundWidth2 below is its
      // width if fitted to the view's height.
      int newBoundHeight = newBoundWidth * imageSize.getHeight() / imageSize.getWidth();

      int newBoundHeight2 = boundSize.getHeight();
      int newBoundWidth2 = newBoundHeight2 * imageSize.getWidth() / imageSize.getHeight();

      Size newBoundSize = new Size(newBoundWidth2, newBoundHeight);
      Log.d("rink>>", "newBoundSize: " + newBoundSize.toString());

      // The side that gets letterboxed ends up with the larger margin. Example: a 1000x500 image
      // in an 800x800 view gives newBoundHeight 400 and newBoundWidth2 1600, so mh = 200 and mw =
      // -400.
      int mh = (boundSize.getHeight() - newBoundSize.getHeight()) / 2;
      Log.d("rink>>", "Margin Height: " + mh);
      int mw = (boundSize.getWidth() - newBoundSize.getWidth()) / 2;
      Log.d("rink>>", "Margin Width: " + mw);

      int newX, newY;
      // Continuing the example, mh > mw, so x scales by 800/1000 and y by 400/500 plus the 200
      // margin: image point (500,250) lands at (400,400), the view's centre. Multiplying before
      // dividing keeps the integer result from truncating the ratio to 0.
      if (mh > mw) { //real height is greater
        newX = coordinate.x * boundSize.getWidth() / imageSize.getWidth();
        newY = (coordinate.y * newBoundHeight / imageSize.getHeight()) + mh;
      } else { //real width is greater
        newX = (coordinate.x * newBoundWidth2 / imageSize.getWidth()) + mw;
        newY = coordinate.y * boundSize.getHeight() / imageSize.getHeight();
      }

      Point newCoordinate = new Point(newX, newY);
      Log.d("rink>>", "New Coordinate: " + newCoordinate.toString());
      // Parsed here, inside the try, so a bad value skips only this camera.
      final float rotation = Float.parseFloat(cameraVO.rotateDegree);
      final float zoom = Float.parseFloat(cameraVO.zoom);
      final int color = Color.parseColor(cameraVO.colorCode);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          SimpleDraweeView img = new SimpleDraweeView(RinkActivity.this);
          GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(img.getResources());
          builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
          GenericDraweeHierarchy drawee = builder.build();
          img.setRotation(rotation);
          // The zoom value scales the base icon dimension, so zoom 1.5 on a 40 px dimension gives
          // a 60 px square.
          int size = Math.round(iconSize * zoom);
          Log.d("rink>>", "Icon Size: " + size);
          int padding = getResources().getDimensionPixelOffset(R.dimen.rink_icon_padding);
          img.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
          img.setPadding(padding, padding, padding, padding);
          // setX and setY put the icon's top-left corner, not its centre, at the mapped point.
          img.setX(newCoordinate.x);
          img.setY(newCoordinate.y);
          img.setHierarchy(drawee);
          img.setImageURI(cameraVO.cameraImage);
          img.setBackground(DrawableUtils.getRoundedDrawable(RinkActivity.this,
              color));
          binding.layoutCameras.addView(img);
          img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return;
              }
              lastClickTime = SystemClock.elapsedRealtime();
              // Tapping an icon first closes the camera views popup if it is open.
              if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
              }
              // Only with a connection is the player opened, and videoIsLive marks the stream as
              // live; otherwise a toast is shown.
              if (!Connector.isNoInternet(RinkActivity.this)) {
                Intent intent = new Intent(RinkActivity.this, VideoActivity.class);
                intent.putExtra("videoTitle", cameraVO.cameraTitle);
                intent.putExtra("videoUrl", cameraVO.mobileUrl);
                intent.putExtra("imageUrl", cameraVO.cameraImage);
                intent.putExtra("videoIsLive", true);
                startActivity(intent);
              } else {
                Toast.makeText(RinkActivity.this, "Please check internet connection, try again later.", Toast.LENGTH_SHORT).show();
              }
            }
          });
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches the view list only while none is held. The callback shows the popup once results
   * arrive, and later calls show the held list directly.
   */
  private void loadRinkViews() {
    if (rinkViewList.isEmpty()) {
      rinkViewCall.start(Integer.parseInt(rinkInfoVO.rink_id));
    } else {
      popupRinkView();
    }
  }

  private void popupRinkView() {
    // Built only once, so its rows come from rinkViewList as it was when the popup was first
    // shown.
    if (popupWindow == null) {
      popupWindow = new ListPopupWindow(this);
      popupWindow.setWidth(getResources().getDimensionPixelOffset(R.dimen.popupWindow));
      popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
      List<String> strings = new ArrayList<>();
      for (ViewVO vo : rinkViewList) {
        strings.add(vo.viewName);
      }
      ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
          android.R.layout.simple_list_item_1, strings);
      popupWindow.setAdapter(adapter);
      popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
          Intent intent = new Intent(RinkActivity.this, VideoWebActivity.class);
          // Sends the chosen ViewVO's toString() form as the "view" extra. The position indexes
          // rinkViewList, which matches the adapter rows as long as that list has not been
          // replaced.
          intent.putExtra("view", rinkViewList.get(position).toString());
          startActivity(intent);
        }
      });
      // Anchored to the toolbar view for the menu item with the same id, so this needs the options
      // menu to exist already.
      popupWindow.setAnchorView(findViewById(R.id.tab_camera_views));
      popupWindow.setModal(true);
    }
    if (!popupWindow.isShowing()) {
      popupWindow.show();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_rink, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The item toggles: a tap while the popup is showing only closes it.
    if (item.getItemId() == R.id.tab_camera_views) {
      if (popupWindow != null && popupWindow.isShowing()) {
        popupWindow.dismiss();
        return false;
      } else {
        loadRinkViews();
        return true;
      }
    }
    return false;
  }

  private final RinkViewCall.RinkViewCallback rinkViewCallback = new RinkViewCall.RinkViewCallback() {
    @Override
    public void onSuccess(List<RinkViewVO> rinkViews, String message) {
      if (!rinkViews.isEmpty()) {
        // Only the first RinkViewVO's views are used, and an empty response keeps the previous
        // list.
        rinkViewList = rinkViews.get(0).views;
      }
      // No popup opens when there are no views, so the menu item then has no visible effect.
      if (!rinkViewList.isEmpty())
        popupRinkView();
    }

    @Override
    public void onFailure(String error) {
      Toast.makeText(RinkActivity.this, error, Toast.LENGTH_SHORT).show();
    }
  };
}
