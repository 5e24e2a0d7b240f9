/*
 * Decodes the image file at Url.IMG_URL plus the given name and wraps it in a BitmapDrawable;
 * decodeFile yields null when it cannot decode.
 */
package com.gallenex.shield.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.gallenex.shield.net.Url;

public class ImgBitmapUtils {
    public static BitmapDrawable getImgDrawable(String url){
        Bitmap mapImg = BitmapFactory.decodeFile(Url.IMG_URL + url);
        BitmapDrawable drawable = new BitmapDrawable(mapImg);
        return drawable;
    }
}
