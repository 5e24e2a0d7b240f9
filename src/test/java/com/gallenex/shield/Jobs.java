package com.gallenex.shield;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import okhttp3.Dispatcher;
import standin.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the back-end stand-in answering from src/test/resources/&lt;folder&gt;, waiting until the
 * app's requests have been answered, and following the activity the app starts.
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

    /** The next activity the app started, created and resumed as the system would, or null. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
