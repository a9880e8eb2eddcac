package com.welvato.patient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * The backend stand-in (stubs/backend) for tests: started once per test JVM on ports 80 and 443,
 * where surefire's hosts file and trust store send the app's host names; each test (each new
 * Application) gets its state fresh from the data file. Robolectric loads test
 * classes again for each sandbox, so the one running Backend is reached through the system class
 * loader.
 */
public final class TestBackend {

    private static Object backend() {
        try {
            Class<?> c = ClassLoader.getSystemClassLoader().loadClass("backend.Backend");
            return c.getMethod("startFor", int.class, int.class, Object.class)
                    .invoke(null, 80, 443, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void start() {
        backend();
    }

    private static Object call(String method, String arg) {
        Object b = backend();
        try {
            return b.getClass().getMethod(method, String.class).invoke(b, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The backend's in-memory table, as JSON rows. */
    public static JSONArray rows(String table) throws JSONException {
        return new JSONArray((String) call("rows", table));
    }

    /** The OTP the backend last sent to the number or e-mail. */
    public static String otp(String to) {
        return (String) call("otp", to);
    }

    /** The highest "seq" in the table (rows of the uninstall library's calls carry one). */
    public static long mark(String table) throws JSONException {
        long max = 0;
        JSONArray rows = rows(table);
        for (int i = 0; i < rows.length(); i++) {
            max = Math.max(max, rows.getJSONObject(i).optLong("seq"));
        }
        return max;
    }

    /** Waits for a row stored after the mark that passes the test. */
    public static JSONObject await(String table, long after, Predicate<JSONObject> test) {
        JSONObject[] found = new JSONObject[1];
        await(() -> {
            try {
                JSONArray rows = rows(table);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    if (row.optLong("seq") > after && test.test(row)) {
                        found[0] = row;
                        return true;
                    }
                }
                return false;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        return found[0];
    }

    /** Runs the main looper (for onPostExecute) until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) {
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
}
