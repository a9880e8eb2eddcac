package com.velvirio.uninstall;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * The library's server for tests, on 127.0.0.1 at a port the OS picks. The library's address
 * (Constants.SERVER_ADDRESS, http://api.example) is reached through it as an HTTP proxy
 * (http.proxyHost/http.proxyPort), so nothing leaves this machine. It checks each request's
 * Authorization signature as HashUtilNew makes it, answers 200 (401 when the signature is wrong)
 * and records what it is sent.
 */
final class LibraryServer {
    static final String TOKEN = "test-app-token";
    static final String SECRET = "test-app-secret";

    static final class Request {
        final String path;
        final boolean signed;
        final JSONObject body;

        Request(String path, boolean signed, JSONObject body) {
            this.path = path;
            this.signed = signed;
            this.body = body;
        }
    }

    final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    LibraryServer(Context context) throws Exception {
        ApplicationInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("com.velvirio.uninstall.APP_TOKEN", TOKEN);
        info.metaData.putString("com.velvirio.uninstall.APP_SECRET", SECRET);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Lets the library's queued tasks finish first, so none of them reaches the next test's server. */
    void stop() throws InterruptedException {
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        drained.await(10, TimeUnit.SECONDS);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String body = read(exchange.getRequestBody());
        String url = exchange.getRequestURI().toString();
        String expected;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((SECRET + "YOUR_HASH_SALT").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body.getBytes(StandardCharsets.UTF_8))));
            String signed = "POST\n" + md5 + "\napplication/json\n" + exchange.getRequestHeaders().getFirst("X-Date") + "\n" + url;
            expected = "SDKTOKEN " + TOKEN + ":" + Base64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new java.io.IOException(e);
        }
        boolean ok = expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
        try {
            requests.add(new Request(exchange.getRequestURI().getPath(), ok, new JSONObject(body)));
        } catch (Exception e) {
            requests.add(new Request(exchange.getRequestURI().getPath(), ok, null));
        }
        byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(ok ? 200 : 401, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    /** The body of the first request to the path (and, if given, a track event of that name), signed. */
    JSONObject await(String path, String event) {
        Request[] found = new Request[1];
        await(() -> {
            for (Request r : requests) {
                if (r.path.equals(path) && (event == null || event.equals(r.body.optString("event")))) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        assertTrue("signature of " + path, found[0].signed);
        return found[0].body;
    }

    /** Runs the main looper (for onPostExecute) until the condition holds, for at most 10 s. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out");
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
