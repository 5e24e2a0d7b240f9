/*
 * Shows one alarm photo full screen. show(path) opens the dialog, stretches its window to the
 * screen, then downloads a bitmap from Url.IMG_URL joined with path through OkGo. The loading
 * label stays visible until the download succeeds; then it is hidden and the bitmap fills the
 * ImageView. On failure the label switches to a failure message. Tapping the image dismisses the
 * dialog.
 */
package com.gallenex.shield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.net.Url;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 报警图片大图
 */

public class PhotoViewDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View dialogView;
    //大图
    private ImageView miv_photo_full;
    //加载提示
    private TextView mtv_photo_loading;

    /**
     * The view tree is inflated here rather than in onCreate, so the label and image fields exist
     * before show(path) writes to them. onCreate only attaches dialogView.
     */
    public PhotoViewDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_photo_view, null);
        miv_photo_full = (ImageView) dialogView.findViewById(R.id.iv_photo_full);
        mtv_photo_loading = (TextView) dialogView.findViewById(R.id.tv_photo_loading);
        miv_photo_full.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the framework rejects
        // window features once content is set; this keeps a title bar off the photo.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo_full:
                super.dismiss();
                break;
        }
    }

    public void show(String path) {
        // The window is sized after super.show(), which runs onCreate and attaches the content.
        // MATCH_PARENT on both axes makes the photo span the whole screen.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        mtv_photo_loading.setText("图片加载中…");
        mtv_photo_loading.setVisibility(View.VISIBLE);
        // path is appended to IMG_URL as is, so "a/1.jpg" requests IMG_URL + "a/1.jpg". The "img"
        // tag groups the request for cancelling by tag, and each of the three timeouts is 20000
        // ms, that is 20 s.
        OkGo.<Bitmap>get(Url.IMG_URL + path)
                .tag("img")
                .connTimeOut(20000L)
                .readTimeOut(20000L)
                .writeTimeOut(20000L)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        mtv_photo_loading.setVisibility(View.GONE);
                        miv_photo_full.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The label stays visible with the failure text, so the empty image area
                        // says why nothing loaded.
                        super.onError(call, response, e);
                        mtv_photo_loading.setText("图片加载失败");
                    }
                });
    }
}
