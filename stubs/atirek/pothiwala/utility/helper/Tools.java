// Stand-in for the outside library `atirek.pothiwala.utility`, written for this app: image
// loading through Picasso.
package atirek.pothiwala.utility.helper;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class Tools {

    /**
     * Loads url into imageView, showing placeholderRes (0: none) until then and on error.
     *
     * @param fitAndCrop when true the image is resized to the view's size and centre-cropped to
     *                   fill it; when false it is loaded at its own size
     */
    public static void loadImage(ImageView imageView, String url, int placeholderRes, boolean fitAndCrop) {
        if (url == null || url.trim().isEmpty()) {
            Picasso.get().cancelRequest(imageView);
            if (placeholderRes != 0) {
                imageView.setImageResource(placeholderRes);
            } else {
                imageView.setImageDrawable(null);
            }
            return;
        }
        RequestCreator request = Picasso.get().load(url.trim());
        if (placeholderRes != 0) {
            request.placeholder(placeholderRes).error(placeholderRes);
        }
        if (fitAndCrop) {
            request.fit().centerCrop();
        }
        request.into(imageView);
    }
}
