package com.calroto.android.vrsdk;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Round share icons: Glide's own CircleCrop.
 */
class CircleTransform extends CircleCrop {

    CircleTransform(Context context) {
        super();
    }
}
