// Stand-in for a device (the host's part): under Robolectric it starts the app (MyApp, then FirstActivity) against the
// back-end stand-in, follows every activity the app starts and plays a steps file. Not a test: run it with the pom's
// device profile, e.g. mvn -B -q test -Pdevice -Dsteps=stubs/device/login.steps -Ddata=stubs/server/data
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallenex.shield.activity.FirstActivity;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;
import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class DeviceRunner {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Backend.start(new File(System.getProperty("data", "stubs/server/data")));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String[] perms = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Every requested permission is granted before the app starts, so no permission prompt
        // shows as it would on a device.
        if (perms != null) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        stack.add(Robolectric.buildActivity(FirstActivity.class).setup());
        settle(false);
        File steps = new File(System.getProperty("steps", "stubs/device/login.steps"));
        for (String line : Files.readAllLines(steps.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String cmd = line.split("\\s+", 2)[0];
            step(cmd, line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "");
            settle(cmd.equals("wait"));
        }
        System.out.println("stand-in log: " + System.getProperty("standin.log", "target/standin.log"));
    }

    private void step(String cmd, String arg) throws Exception {
        String[] a = arg.split("\\s+", 2);
        switch (cmd) {
            case "type":
                ((EditText) view(a[0])).setText(a.length > 1 ? a[1] : "");
                break;
            case "click":
                click(arg);
                break;
            case "select":
                ((Spinner) view(a[0])).setSelection(Integer.parseInt(a[1].trim()));
                break;
            case "tab":
                ((TabLayout) view(a[0])).getTabAt(Integer.parseInt(a[1].trim())).select();
                break;
            case "js":
                js((WebView) view(a[0]), a.length > 1 ? a[1] : "");
                break;
            case "back":
                back();
                break;
            case "restart":
                restart();
                break;
            case "network":
                network(arg.equals("on"));
                break;
            case "pick":
                pick(new File(arg));
                break;
            case "pull":
                drag(view(a[0]), (a[1].trim().equals("down") ? 200 : -200)
                        * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
                break;
            case "broadcast":
                broadcast(a[0], a.length > 1 ? a[1] : "");
                break;
            case "wait":
                if (!arg.isEmpty()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                break;
            case "screen":
                screen();
                break;
            case "shot":
                shot(new File(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + cmd);
        }
    }

    /** Runs what the main looper has due and follows started activities; for wait, until no request is under way. */
    private void settle(boolean network) throws InterruptedException {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // A device's main looper runs by itself; here due tasks are run by hand in a loop, for at
        // most 60 s of wall time.
        long end = System.currentTimeMillis() + 60000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            finishPages();
            boolean quiet = !network || d.runningCallsCount() + d.queuedCallsCount() == 0;
            if (quiet && shadowOf(Looper.getMainLooper()).isIdle()) break;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Here a WebView loads no page: tell its client when a local page it loaded has finished, as a device would. */
    private void finishPages() {
        List<View> webs = new ArrayList<>();
        for (View root : roots()) find(root, v -> v instanceof WebView, webs);
        for (View v : webs) {
            WebView w = (WebView) v;
            String url = shadowOf(w).getLastLoadedUrl();
            if (url != null && !url.startsWith("javascript:")) pages.put(w, url);
            // each load once: a page loaded again after a script (javascript: URL) finishes again
            if (url == null || url.equals(finished.put(w, url)) || !url.startsWith("file:") || shadowOf(w).getWebViewClient() == null) continue;
            shadowOf(w).getWebViewClient().onPageFinished(w, url);
        }
    }

    private final Map<WebView, String> finished = new WeakHashMap<>(), pages = new WeakHashMap<>();

    private static void find(View v, Predicate<View> match, List<View> found) {
        if (match.test(v)) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), match, found);
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("  (started outside the app: " + next + ")");
                outside = next;
                outsideFrom = top();
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> prev = top();
                // Keeps a device's order: the old activity pauses before the new one is set up and
                // stops after it. An activity already finishing is skipped and is torn down by the
                // loop below.
                if (prev != null && !prev.get().isFinishing()) prev.pause();
                stack.add(Robolectric.buildActivity(cls, next).setup());
                if (prev != null && !prev.get().isFinishing()) prev.stop();
                System.out.println("  started " + cls.getSimpleName());
            } catch (ClassNotFoundException e) {
                System.out.println("  (no such activity: " + next + ")");
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            c.pause().stop().destroy();
            System.out.println("  finished " + c.get().getClass().getSimpleName());
            // The activity below comes back with restart and resume only when the finished one was
            // on top, as after back on a device.
            if (wasTop && top() != null) top().restart().resume();
        }
    }

    private Intent outside;
    private ActivityController<? extends Activity> outsideFrom;

    /** The album (or camera) started outside the app answers its caller with this file. */
    private void pick(File file) {
        if (outside == null) throw new IllegalStateException("nothing was started outside the app");
        // No album or camera runs here. The file URI goes straight to the activity that was on top
        // when the outside intent was started, and the result is always RESULT_OK.
        shadowOf(outsideFrom.get()).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
        outside = null;
    }

    /** As when the app is closed and opened again: every activity finished, FirstActivity started anew. */
    private void restart() {
        // Unlike a device closing the app, this runs in the same process: static state survives
        // and the application object is not created again.
        for (boolean first = true; !stack.isEmpty(); first = false) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            c.get().finish();
            (first ? c.pause().stop() : c).destroy();
        }
        outside = null;
        stack.add(Robolectric.buildActivity(FirstActivity.class).setup());
        System.out.println("  started FirstActivity");
    }

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network that ConnectivityManager reports changes; off gives null, on
        // gives a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** As the push service does: the intent, with these string extras, to the app's package. */
    private void broadcast(String action, String extras) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(action).setPackage(pkg).addCategory(pkg);
        // Extras are split on ";;" and each is cut at its first "=". For example "a=1;;b=x=y"
        // gives a="1" and b="x=y". A part with no "=" is dropped.
        for (String kv : extras.split(";;"))
            if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')).trim(), kv.substring(kv.indexOf('=') + 1));
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    private ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Activity top = top() == null ? null : top().get();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            // a dialog goes with the window of the activity that owns it
            Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && (!(c instanceof Activity) || c == top)) return d;
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dlg = dialog();
        if (dlg != null) roots.add(dlg.getWindow().getDecorView());
        if (top() != null) roots.add(top().get().getWindow().getDecorView());
        return roots;
    }

    /** The view with this id; where several have it (pager pages keep hidden twins), the one shown. */
    private View view(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> all = new ArrayList<>();
        for (View root : roots()) if (id != 0) find(root, v -> v.getId() == id, all);
        for (View v : all) if (onScreen(v)) return v;
        if (!all.isEmpty()) return all.get(0);
        throw new IllegalStateException("no view " + idName + " on the screen");
    }

    private void click(String target) {
        View v;
        try {
            v = view(target);
        } catch (IllegalStateException notAnId) {
            v = null;
            for (View root : roots()) if (v == null) v = withText(root, target);
            if (v == null) throw new IllegalStateException("nothing shows \"" + target + "\"");
        }
        if (!v.isShown()) throw new IllegalStateException(target + " is not visible");
        drag(v, 0);
    }

    /** As a finger would, on the view's window: down at the view's centre, moved by dy (if any), up. */
    private static void drag(View v, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A device sends moves at its touch rate. Here there are ten evenly spaced moves, 20 ms
        // apart, and the up comes at 250 ms; with dy 0 only the down and up are sent.
        for (int i = 1; dy != 0 && i <= 10; i++)
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private View withText(View v, String text) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return null;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View hit = withText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        return text.equals(String.valueOf(v.getContentDescription())) ? v : null;
    }

    private HandlerThread bridgeThread;

    /** Calls a method of the page's "android" bridge object on a thread with a looper, as a device's JavaBridge thread. */
    private void js(WebView web, String call) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        if (bridge == null) throw new IllegalStateException("the page has no android object");
        String[] parts = call.split("\\s+", 2);
        for (Method m : bridge.getClass().getMethods()) {
            if (!m.getName().equals(parts[0]) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
            Class<?>[] types = m.getParameterTypes();
            String[] given = types.length == 0 ? new String[0]
                    : types.length == 1 ? new String[]{parts.length > 1 ? parts[1] : ""} : parts[1].split("\\s+");
            if (given.length != types.length) continue;
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) args[i] = value(types[i], given[i]);
            Object[] result = new Object[1];
            Exception[] failed = new Exception[1];
            if (bridgeThread == null) (bridgeThread = new HandlerThread("JavaBridge")).start();
            CountDownLatch done = new CountDownLatch(1);
            new Handler(bridgeThread.getLooper()).post(() -> {
                try {
                    result[0] = m.invoke(bridge, args);
                } catch (Exception e) {
                    failed[0] = e;
                }
                done.countDown();
            });
            done.await();
            if (failed[0] != null) throw failed[0];
            if (m.getReturnType() != void.class) System.out.println("  returned " + result[0]);
            return;
        }
        throw new IllegalStateException("the android object has no method " + parts[0] + " for these arguments");
    }

    private static Object value(Class<?> type, String s) {
        if (type == int.class || type == Integer.class) return Integer.parseInt(s);
        if (type == long.class || type == Long.class) return Long.parseLong(s);
        if (type == double.class || type == Double.class) return Double.parseDouble(s);
        if (type == float.class || type == Float.class) return Float.parseFloat(s);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(s);
        return s;
    }

    private void back() {
        Dialog dlg = dialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent e = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dlg != null) dlg.dispatchKeyEvent(e);
            else if (top() != null) top().get().dispatchKeyEvent(e);
        }
    }

    private void screen() {
        Dialog dlg = dialog();
        System.out.println("  [" + (top() == null ? "no activity" : top().get().getClass().getSimpleName())
                + (dlg == null ? "" : " + " + dlg.getClass().getSimpleName()) + "]");
        texts(roots().get(0));
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        // each WebView on the screen (here they measure 0x0): its page and the last script run in it
        List<View> webs = new ArrayList<>();
        find(roots().get(0), v -> v instanceof WebView && onScreen(v), webs);
        for (View w : webs) {
            String name = w.getId() == View.NO_ID ? "webview" : w.getResources().getResourceEntryName(w.getId());
            String url = shadowOf((WebView) w).getLastLoadedUrl(), js = shadowOf((WebView) w).getLastEvaluatedJavascript();
            if (url != null && url.startsWith("javascript:")) {
                js = url.substring("javascript:".length());
                url = pages.get(w);
            }
            System.out.println("  " + name + ": " + url + (js == null ? "" : "\n    script: " + js));
        }
    }

    /** Shown and placed on the screen (not on a pager page off to the side), also when it measures 0x0. */
    private static boolean onScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View w = v.getRootView();
        return v.isShown() && (v.getGlobalVisibleRect(new Rect()) || at[0] >= 0 && at[1] >= 0 && at[0] < w.getWidth() && at[1] < w.getHeight());
    }

    private void texts(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            String text = tv.getText().toString().trim();
            if (text.isEmpty() && tv.getHint() != null) text = "(" + tv.getHint() + ")";
            if (!text.isEmpty()) System.out.println("  " + text.replace("\n", " / "));
        } else if (v instanceof Spinner && ((Spinner) v).getSelectedItem() != null) {
            System.out.println("  <" + ((Spinner) v).getSelectedItem() + ">");
        }
        if (v instanceof ViewGroup && !(v instanceof Spinner))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
    }

    /** The top activity with the top dialog drawn over it, centred as a dialog window is. */
    private void shot(File file) throws Exception {
        View screen = top().get().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        screen.draw(canvas);
        Dialog dlg = dialog();
        if (dlg != null) {
            View d = dlg.getWindow().getDecorView();
            // A device draws a dialog in its own window with its own gravity. Here it is painted
            // onto the same bitmap, over a black dim of alpha 96, and always centred.
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            canvas.translate((bmp.getWidth() - d.getWidth()) / 2f, (bmp.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + file);
    }
}
