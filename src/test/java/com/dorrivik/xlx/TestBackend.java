/*
 * Starts one BackendServer per JVM on the port of Url.IP and shares its phone-to-code and switch
 * maps, then offers helpers that register and log in users over plain HTTP and wait on the app's
 * OkHttp dispatcher and main looper. Every helper that needs the server goes through stashed
 * first, which starts the server lazily; call does this through server before it connects. The
 * waits poll a condition in fixed rounds, with or without idling the main looper.
 */
package com.dorrivik.xlx;

import android.os.Looper;

import com.dorrivik.xlx.http.OkHttpHelper;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.utils.Md5;
import com.dorrivik.xlx.utils.SharePrefUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend replacement for tests, on the port of Url.IP. Robolectric loads this class once per
 * sandbox, so the server runs once per JVM and its code map is kept in the system properties.
 */
public class TestBackend {
    private static final String CODES = "xlx.backend.codes", SWITCHES = "xlx.backend.switches";

    @SuppressWarnings("unchecked")
    private static Map<String, String> stashed(String key) {
        // Locking the properties keeps two sandboxes from both finding the keys absent and
        // starting two servers on one port.
        synchronized (System.getProperties()) {
            if (!System.getProperties().containsKey(CODES)) {
                try {
                    BackendServer server = new BackendServer(URI.create(Url.IP).getPort());
                    System.getProperties().put(CODES, server.codes);
                    System.getProperties().put(SWITCHES, server.switches);
                } catch (Exception e) {
                    // A failed server start, such as a port already bound, ends in
                    // IllegalStateException.
                    throw new IllegalStateException("port of " + Url.IP + " taken by another JVM? Run with -Dbackend=http://127.0.0.1:<free port>", e);
                }
            }
            // The same map objects are handed to every sandbox, so a change made through one is
            // seen by all.
            return (Map<String, String>) System.getProperties().get(key);
        }
    }

    private static Map<String, String> codes() {
        return stashed(CODES);
    }

    /** The server's operator switches (issy, isqb, isrw, isgg); a test that changes one puts it back. */
    public static Map<String, String> switches() {
        return stashed(SWITCHES);
    }

    public static void server() {
        codes();
    }

    public static String newUser() {
        // "13" plus a number from 100000000 to 999999999 gives an 11-digit phone, such as
        // 13100000000.
        String phone = "13" + (100000000 + new Random().nextInt(900000000));
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        call("sendCode", null, body);
        // The code is read back from the server's code map rather than received.
        body.put("code", code(phone));
        body.put("passwd", Md5.encode("123456"));
        JsonObject r = call("userRegistration", null, body);
        // resultCode "0" counts as success; anything else fails the test and shows the whole
        // reply.
        if (!"0".equals(r.get("resultCode").getAsString())) fail("register: " + r);
        return phone;
    }

    public static String token(String phone) {
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("passwd", Md5.encode("123456"));
        JsonObject r = call("userPasswdLogin", null, body);
        if (!r.has("apptoken")) fail("login: " + r);
        return r.get("apptoken").getAsString();
    }

    public static void loginAs(String phone) {
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), AppConsts.TOKEN, token(phone));
    }

    /**
     * Null when no code has been sent for the phone.
     */
    public static String code(String phone) {
        return codes().get(phone);
    }

    public static JsonObject call(String endpoint, String token, Map<String, Object> body) {
        server();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Url.IP + endpoint).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) c.setRequestProperty("apptoken", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            // A status of 400 or more makes getInputStream throw, which surfaces as
            // IllegalStateException named after the endpoint.
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(endpoint, e);
        }
    }

    /** Waits until the app has no request in flight and its callbacks have run, so none lands in a later test. */
    public static void settle() {
        // The second wait idles the looper once more, so callbacks posted as the last call
        // finished also run.
        idleUntil(() -> calls().runningCallsCount() == 0);
        idleUntil(() -> true);
    }

    /** Waits until the app's requests are answered without running the main looper, so their callbacks are still to come. */
    public static void replied() {
        waitUntil(() -> calls().runningCallsCount() == 0, false);
    }

    private static Dispatcher calls() {
        try {
            // The OkHttpHelper singleton's private client is read by reflection; renaming
            // mHttpClient breaks this with IllegalStateException.
            Field client = OkHttpHelper.class.getDeclaredField("mHttpClient");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(OkHttpHelper.getInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Counts idle rounds rather than clock time, since Robolectric's clock stands still. */
    public static void idleUntil(BooleanSupplier cond) {
        waitUntil(cond, true);
    }

    private static void waitUntil(BooleanSupplier cond, boolean idle) {
        // 500 rounds of a 20 ms sleep give the 10 s in the failure message; the condition is
        // checked after each idle, so one that is already true returns without sleeping.
        for (int i = 0; i < 500; i++) {
            if (idle) shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met within 10 s");
    }
}
