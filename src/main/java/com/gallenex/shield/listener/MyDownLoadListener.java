/*
 * Receives WebView download-start callbacks and keeps the Context given at construction for use by
 * them.
 */
package com.gallenex.shield.listener;

import android.content.Context;
import android.webkit.DownloadListener;

/**
 * WebView 下载监听
 */

public class MyDownLoadListener implements DownloadListener{
    private Context mcontext;
    private String name;

    public MyDownLoadListener(Context context){
        mcontext=context;
    }

    @Override
    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {

    }
}
