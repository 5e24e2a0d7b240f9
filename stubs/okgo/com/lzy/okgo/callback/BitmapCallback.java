// Replacement for OkGo 2.x: a callback that decodes the response body into a Bitmap.
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {
    @Override
    public Bitmap convertSuccess(Response response) throws Exception {
        byte[] bytes = response.body().bytes();
        response.close();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) throw new IllegalStateException("图片解析失败");
        return bitmap;
    }
}
