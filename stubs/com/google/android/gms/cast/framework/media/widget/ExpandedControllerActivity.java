// Stand-in for the Google Cast framework, which needs Google Play services and a Cast receiver;
// written for this app: a plain full-screen controller showing what the receiver plays.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

public class ExpandedControllerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CastSession session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        MediaInfo media = session == null || session.getRemoteMediaClient() == null
                ? null : session.getRemoteMediaClient().getMediaInfo();
        MediaMetadata metadata = media == null ? null : media.getMetadata();
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(metadata == null ? "Not casting" : metadata.getString(MediaMetadata.KEY_TITLE));
        setContentView(title);
    }
}
