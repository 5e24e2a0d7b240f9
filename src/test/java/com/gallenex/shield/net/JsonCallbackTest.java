/*
 * Tests that start a local HttpServer with three fixed bodies, send OkGo requests to it and check
 * what the app's callback classes pass to onSuccess or onError. Each anonymous callback stores its
 * result in slot 0 of a two-slot array and any error in slot 1. awaitCallback runs the main looper
 * until either slot is set, because the callbacks arrive through that looper. The server is
 * created before each test and stopped after it, so every test gets a fresh port.
 */
package com.gallenex.shield.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * JsonCallback turns the body into the type argument of the anonymous subclass (also through
 * DialogCallback), and a body that is not JSON of that form ends in onError.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonCallbackTest {

    /**
     * The field names match the JSON keys of /json exactly; the fields are package-private and
     * have no setters, so the parser fills them directly.
     */
    public static class Version {
        int code;
        Data data;
    }

    public static class Data {
        String mobEditionNubmer;
        List<Integer> rings;
    }

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back into base; a backlog
        // of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/json", "{\"code\":1,\"data\":{\"mobEditionNubmer\":\"2.1\",\"rings\":[3,4]}}");
        answer("/list", "[{\"code\":1},{\"code\":0}]");
        answer("/html", "<html>服务器维护中</html>");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void answer(String path, final String body) {
        // A context matches its path for any method, which is why the POST to /list is answered
        // too.
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count rather than the character count, because the
            // /html body contains multibyte Chinese characters.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Runs the main looper until the request has called back. */
    private static void awaitCallback(Object[] result) throws InterruptedException {
        // Gives up after 10 s, so a request that never calls back fails on the asserts instead of
        // hanging.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            // idle runs the callbacks posted to the main looper, and the sleep lets the network
            // thread make progress between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void parsesBodyIntoTheDeclaredType() throws Exception {
        final Object[] result = new Object[2];
        OkGo.<Version>get(base + "/json").execute(new JsonCallback<Version>() {
            @Override
            public void onSuccess(Version version, Call call, Response response) {
                result[0] = version;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The super call keeps JsonCallback's own error handling running before the error
                // is recorded.
                super.onError(call, response, e);
                result[1] = e;
            }
        });
        awaitCallback(result);
        assertNull(result[1]);
        Version version = (Version) result[0];
        assertEquals(1, version.code);
        assertEquals("2.1", version.data.mobEditionNubmer);
        // rings [3,4] becomes a List<Integer>, so index 1 is 4.
        assertEquals(Integer.valueOf(4), version.data.rings.get(1));
    }

    @Test
    public void parsesIntoAParameterizedType() throws Exception {
        final Object[] result = new Object[2];
        // The type argument List<Version> is read from this anonymous subclass; its second element
        // has code 0.
        OkGo.<List<Version>>post(base + "/list").execute(new JsonCallback<List<Version>>() {
            @Override
            public void onSuccess(List<Version> versions, Call call, Response response) {
                result[0] = versions;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                result[1] = e;
            }
        });
        awaitCallback(result);
        List<?> versions = (List<?>) result[0];
        assertEquals(2, versions.size());
        assertEquals(0, ((Version) versions.get(1)).code);
    }

    @Test
    public void bodyThatIsNotJsonGoesToOnError() throws Exception {
        final Object[] result = new Object[2];
        OkGo.<Version>get(base + "/html").execute(new JsonCallback<Version>() {
            @Override
            public void onSuccess(Version version, Call call, Response response) {
                result[0] = version;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                result[1] = e;
            }
        });
        awaitCallback(result);
        assertNull(result[0]);
        // HTML cannot be parsed into Version, so only the error slot is set.
        assertNotNull(result[1]);
    }

    @Test
    public void dialogCallbackShowsLoadingWhileRunningForAnActivity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] result = new Object[2];
        final boolean[] showingDuringCallback = new boolean[1];
        OkGo.<Version>get(base + "/json").execute(new DialogCallback<Version>(activity) {
            @Override
            public void onSuccess(Version version, Call call, Response response) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Checked inside onSuccess because the dialog is dismissed once the request ends,
                // as the last assert shows.
                showingDuringCallback[0] = dialog != null && dialog.isShowing();
                result[0] = version;
            }
        });
        awaitCallback(result);
        assertEquals("2.1", ((Version) result[0]).data.mobEditionNubmer);
        assertTrue(showingDuringCallback[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dialogCallbacksRunWithoutDialogForTheApplicationContext() throws Exception {
        final Object[] result = new Object[2];
        // With the application context no dialog is ever created, so getLatestDialog stays null.
        OkGo.<Version>get(base + "/json").execute(new DialogCallback<Version>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Version version, Call call, Response response) {
                result[0] = version;
            }
        });
        awaitCallback(result);
        assertEquals(1, ((Version) result[0]).code);
        assertNull(ShadowDialog.getLatestDialog());

        final Object[] text = new Object[2];
        // DialogStringCallback passes the raw body through, so the HTML body succeeds here.
        OkGo.<String>get(base + "/html").execute(new DialogStringCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                text[0] = s;
            }
        });
        awaitCallback(text);
        assertEquals("<html>服务器维护中</html>", text[0]);
    }
}
