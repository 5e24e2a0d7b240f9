package com.gallenex.shield;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gallenex.shield.activity.FirstActivity;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import okhttp3.Dispatcher;
import standin.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the back-end stand-in answering from src/test/resources/&lt;folder&gt;, waiting until the
 * app's requests have been answered, and logging in, following the activity the app starts.
 */
public final class Jobs {
    private Jobs() {
    }

    /** The stand-in answers from these folders under src/test/resources (first hit wins). */
    public static void serve(String... folders) throws Exception {
        File[] dirs = new File[folders.length];
        for (int i = 0; i < folders.length; i++) dirs[i] = new File("src/test/resources", folders[i]);
        Backend.start(dirs);
    }

    /** Starts the app and logs in through its login dialog as the stand-in's user, storage access granted as a user would. */
    public static void login() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(FirstActivity.class).setup();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_user)).setText("demo");
        ((EditText) dialog.findViewById(R.id.et_password)).setText("demo2024");
        dialog.findViewById(R.id.btn_login).performClick();
        settle();
    }

    /** Runs the main looper until no request is under way and nothing more is due. */
    public static void settle() throws InterruptedException {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (d.runningCallsCount() + d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Settles, then lets a frame pass so that lists lay out their rows. */
    public static void frame() throws InterruptedException {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        settle();
    }

    /** The next activity the app started, created and resumed as the system would, or null. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
