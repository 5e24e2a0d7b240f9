// Plain stand-in for the Baidu map SDK: a marker or line image, from the app's resources or assets.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapDescriptor {
    private final int resourceId;
    private final String assetName;
    private Bitmap bitmap;
    private boolean loaded;

    BitmapDescriptor(int resourceId, String assetName) {
        this.resourceId = resourceId;
        this.assetName = assetName;
    }

    /** The image, decoded once; null when it cannot be found. */
    Bitmap getBitmap(Context context) {
        if (!loaded) {
            loaded = true;
            try {
                if (assetName != null) {
                    InputStream in = context.getAssets().open(assetName);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                }
            } catch (Exception e) {
                bitmap = null;
            }
        }
        return bitmap;
    }
}
