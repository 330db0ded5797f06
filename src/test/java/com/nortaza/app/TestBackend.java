/*
 * A JUnit rule that, for each test, starts either BackendServer or a loopback HttpServer answered
 * by the test's handler, on a free port. It publishes that address as backend.url and clears
 * ApiClient's cached clients, so the next API call is built against it; after() stops the server
 * and clears the settings. logIn, call and baseUrl all depend on before() having run. The wait
 * helpers drive Robolectric's main looper, because server answers arrive on other threads and
 * reach the app through it.
 */
package com.nortaza.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nortaza.backend.BackendServer;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.utils.SharedPreferenceHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The server a test's app talks to, as a JUnit rule: before each test it starts the backend stand-in (or a loopback
 * server that gives the test's own answers) on a free port and points backend.url, which ApiClient reads, at it;
 * after the test it stops it and clears the settings. Also the app's log-in and the wait for the server's answers,
 * which come back on other threads.
 */
public class TestBackend extends ExternalResource {

    /**
     * Null selects BackendServer; otherwise every loopback request goes to this handler.
     */
    private final HttpHandler answers;
    private boolean testCalls;
    private boolean latestVersion;
    /**
     * Exactly one of standIn and loopback is set in before(); baseUrl and after() tell which by
     * testing standIn for null.
     */
    private BackendServer standIn;
    private HttpServer loopback;

    /** The backend stand-in, with its seeded state. */
    public TestBackend() {
        this(null);
    }

    /** A loopback server whose every request the given handler answers. */
    public TestBackend(HttpHandler answers) {
        this.answers = answers;
    }

    /** With the stand-in's test-only calls on (-Dbackend.testCalls). */
    public TestBackend withTestCalls() {
        testCalls = true;
        return this;
    }

    /** With the installed version known as the latest, as after the app's version check, so screens make no such check. */
    public TestBackend withLatestVersion() {
        latestVersion = true;
        return this;
    }

    @Override
    protected void before() throws Exception {
        if (latestVersion) {
            SharedPreferenceHelper.setLatestAppVersion(RuntimeEnvironment.getApplication(), "1.95");
        }
        if (testCalls) {
            System.setProperty("backend.testCalls", "true");
        }
        if (answers == null) {
            // Port 0 lets the system pick a free port, and baseUrl reads back the one chosen.
            standIn = BackendServer.start(0);
        } else {
            loopback = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            loopback.createContext("/", answers);
            loopback.start();
        }
        // Set before the cached clients are cleared, so their rebuild on the next getApiInterface
        // call reads this address.
        System.setProperty("backend.url", baseUrl());
        // The clients are built once a process, against the backend.url of their time.
        for (String cached : new String[]{"apiInterface", "marketPlaceApiService"}) {
            // The fields are private statics, so they are reached by reflection and set to null,
            // which makes ApiClient build them again.
            java.lang.reflect.Field field = ApiClient.class.getDeclaredField(cached);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Override
    protected void after() {
        if (standIn != null) {
            standIn.stop();
        } else {
            loopback.stop(0);
        }
        System.clearProperty("backend.url");
        // Cleared even when it was never set, so one test's flag can't carry into the next.
        System.clearProperty("backend.testCalls");
    }

    /** The API's address, ending in "/v5/". */
    public String baseUrl() {
        // For the loopback server, the loopback address, the bound port and /v5/ are written out,
        // giving the same ending that CloudStorageRedirect rewrites.
        return standIn != null ? standIn.baseUrl() : "http://127.0.0.1:" + loopback.getAddress().getPort() + "/v5/";
    }

    /** Logs in as LoginActivity does and saves the token as the app does; returns it. */
    public String logIn(String email, String password) throws IOException {
        // The token is read from the login answer's authorization header, not from its body.
        String token = ApiClient.getApiInterface().login("application/json",
                RequestBody.createLoginRequest(email, password)).execute().headers().get("authorization");
        SharedPreferenceHelper.setAuthToken(token, RuntimeEnvironment.getApplication());
        return token;
    }

    /** Sends the test's own request with the saved token, to a path under baseUrl(); returns the answer's body. */
    public String call(String method, String path, String json) throws IOException {
        // The path is resolved relative to baseUrl: users/me becomes …/v5/users/me, while a
        // leading slash would drop /v5/.
        HttpURLConnection c = (HttpURLConnection) new URL(new URL(baseUrl()), path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("authorization", SharedPreferenceHelper.getAuthToken(RuntimeEnvironment.getApplication()));
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection's getInputStream throws an IOException on an error status, so a failed
        // call surfaces as an exception rather than a body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Sends a loopback server's answer. */
    public static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // The exact body length is sent as the content length, and closing the exchange ends the
        // response for the client.
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Runs the main looper until the app starts a screen (the server's answer often starts one); its intent, or null. */
    public static Intent awaitStarted() throws InterruptedException {
        // Reads the application's started-activity queue, so it sees screens started from any
        // activity. peek leaves the intent in the queue for getNextStartedActivity to take.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen the app starts next, which must be of the expected class, set up as Android would. */
    public static <T extends Activity> T next(Class<T> expected) throws InterruptedException {
        Intent intent = awaitStarted();
        // An intent to any other class fails the test before that screen is built.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until done holds (for at most about 10 s); returns whether it does. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        return waitFor(null, done);
    }

    /** As waitFor(done), the looper's clock moving on by step at each turn, for the delays that screens post. */
    public static boolean waitFor(Duration step, BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 turns with a 20 ms sleep each, about 10 s plus the looper's own time.
        // done is checked before each turn and once more at the end, so a condition that already
        // holds returns at once.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            if (step == null) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                // idleFor moves the looper's clock on by step and runs whatever falls due, which
                // idle() does not, so work that screens post with a delay gets run.
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
        }
        return done.getAsBoolean();
    }
}
