// Stand-in for the Google Cast framework, which needs Google Play services and a Cast receiver;
// written for this app: picks the artwork of a media item (RemoteMediaClient asks with
// IMAGE_TYPE_UNKNOWN).
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public abstract class ImagePicker {
    public static final int IMAGE_TYPE_UNKNOWN = 0;

    public abstract WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints imageHints);
}
