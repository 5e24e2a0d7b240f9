// Plain stand-in for the project's back-end, not a rebuild of it (a rebuild would outgrow all its callers): it answers
// any method on any path with <data>/<path>.json (query ignored), 404 otherwise, and logs one line per request.
// Standalone: java stubs/server/standin/Backend.java <data dir>... (run from the repo root; ports < 1024 need root).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One stand-in per JVM. Its settings live in system properties, so tests that run in other class loaders (each
 * Robolectric sandbox has its own) share the running one: standin.data (folders, first hit wins), standin.log (the
 * log file, default target/standin.log), standin.keystore (default stubs/server/standin.p12, password changeit).
 */
public final class Backend implements HttpHandler {
    /** Every port the app's URLs name; HTTPS is 443. */
    public static final int[] HTTP_PORTS = {20001, 8080, 8008, 8001, 8006, 80};
    public static final int HTTPS_PORT = 443;
    private static final String STARTED = "standin.started", MARK = "standin.mark";
    private static long waitUntil;

    private Backend() {
    }

    /** Starts the stand-in (once per JVM) and answers from these folders from now on; the log starts anew here. */
    public static synchronized void start(File... data) throws Exception {
        StringBuilder dirs = new StringBuilder();
        for (File d : data) dirs.append(dirs.length() > 0 ? File.pathSeparator : "").append(d.getAbsolutePath());
        System.setProperty("standin.data", dirs.toString());
        File log = logFile();
        System.setProperty(MARK, String.valueOf(log.length()));
        if (System.getProperty(STARTED) != null) return;
        System.setProperty(STARTED, "true");
        Backend handler = new Backend();
        waitUntil = System.currentTimeMillis() + 60000;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        for (int port : HTTP_PORTS) {
            HttpServer s = bind(HttpServer.create(), local, port);
            if (s != null) serve(s, handler);
        }
        HttpsServer https = bind(HttpsServer.create(), local, HTTPS_PORT);
        if (https != null) {
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            serve(https, handler);
        }
    }

    /** The lines logged since the last start(...). */
    public static List<String> requests() throws IOException {
        File log = logFile();
        List<String> lines = new ArrayList<>();
        if (!log.exists()) return lines;
        byte[] all = Files.readAllBytes(log.toPath());
        int from = (int) Math.min(all.length, Long.parseLong(System.getProperty(MARK, "0")));
        for (String l : new String(all, from, all.length - from, StandardCharsets.UTF_8).split("\n"))
            if (!l.isEmpty()) lines.add(l);
        return lines;
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: Backend <data dir>...");
            System.exit(2);
        }
        File[] dirs = new File[args.length];
        for (int i = 0; i < args.length; i++) dirs[i] = new File(args[i]);
        start(dirs);
        System.out.println("stand-in answering from " + System.getProperty("standin.data") + "; log " + logFile());
        Thread.currentThread().join();
    }

    private static File logFile() {
        File f = new File(System.getProperty("standin.log", "target/standin.log")).getAbsoluteFile();
        f.getParentFile().mkdirs();
        return f;
    }

    /** Binds, waiting (up to a minute in all) while another run holds the port; a port that stays closed is reported. */
    private static <S extends HttpServer> S bind(S server, InetAddress local, int port) throws InterruptedException {
        while (true) {
            try {
                server.bind(new InetSocketAddress(local, port), 50);
                return server;
            } catch (BindException e) {
                if (System.currentTimeMillis() > waitUntil || String.valueOf(e.getMessage()).contains("ermission")) {
                    System.err.println("stand-in: port " + port + " not open: " + e.getMessage());
                    return null;
                }
                Thread.sleep(250);
            } catch (IOException e) {
                System.err.println("stand-in: port " + port + " not open: " + e);
                return null;
            }
        }
    }

    private static void serve(HttpServer s, HttpHandler handler) {
        s.createContext("/", handler);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.start();
    }

    private static SSLContext tls() throws Exception {
        char[] pass = System.getProperty("standin.keystorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "stubs/server/standin.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            String text = new String(body, StandardCharsets.UTF_8);
            String shown = type.startsWith("multipart/") ? "(multipart, " + body.length + " bytes)"
                    : type.startsWith("application/x-www-form-urlencoded") ? decode(text) : text;
            log(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + " " + decode(path)
                    + (query == null ? "" : "?" + decode(query)) + (shown.isEmpty() ? "" : " " + shown));
            File answer = find(decode(path));
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = Files.readAllBytes(answer.toPath());
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private static File find(String path) {
        String name = path.replaceAll("^/+|/+$", "");
        if (name.isEmpty() || name.contains("..")) return null;
        for (String dir : System.getProperty("standin.data", "").split(File.pathSeparator)) {
            File f = new File(dir, name + ".json");
            if (!dir.isEmpty() && f.isFile()) return f;
        }
        return null;
    }

    private static synchronized void log(String line) throws IOException {
        try (PrintStream p = new PrintStream(new java.io.FileOutputStream(logFile(), true), true, "UTF-8")) {
            p.println(line.replace('\n', ' ').replace('\r', ' '));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }
}
