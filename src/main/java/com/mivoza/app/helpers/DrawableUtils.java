/*
 * Loads the rounded_image_24dp resource and tints it with the given colour using SRC_IN. The
 * colour fills the image's shape and keeps its transparency. The method returns null when the
 * drawable can't be loaded.
 */
package com.mivoza.app.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.mivoza.app.R;

public class DrawableUtils {

    public static Drawable getRoundedDrawable(Context context, int color) {

        Drawable drawable = ContextCompat.getDrawable(context,
                R.drawable.rounded_image_24dp);
        if (drawable != null) {
            drawable.setColorFilter(BlendModeColorFilterCompat
                    .createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN));
        }

        return drawable;
    }
}
