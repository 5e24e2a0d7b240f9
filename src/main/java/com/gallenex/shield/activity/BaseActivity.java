package com.gallenex.shield.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.gallenex.shield.R;

/**
 * 所有界面的基类: registers each screen in MyApp's activity list while it lives (MyApp.exit
 * closes them all) and styles the status bar through setStatusBar, which screens override.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.addActivity(this);
        setStatusBar();
    }

    /**
     * Status bar in the app's primary color; screens with their own style override this.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    @Override
    protected void onDestroy() {
        MyApp.removeActivity(this);
        super.onDestroy();
    }
}
