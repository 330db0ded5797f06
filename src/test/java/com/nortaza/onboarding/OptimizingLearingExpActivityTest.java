package com.nortaza.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nortaza.R;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.SharedPreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J5: the last questionnaire answers lead to the saved profile, the intro video plan and the success screen. */
@RunWith(RobolectricTestRunner.class)
public class OptimizingLearingExpActivityTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + sent);
            }
            byte[] body = "{\"success\":1,\"message\":\"saved\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v5/");
        freshClient();
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        System.clearProperty("backend.url");
        freshClient();
    }

    private static void freshClient() throws Exception {
        Field cached = ApiClient.class.getDeclaredField("apiInterface");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private String request(String prefix) {
        synchronized (requests) {
            return requests.stream().filter(r -> r.startsWith(prefix)).findFirst().orElse(null);
        }
    }

    @Test
    public void leftHandedBeginnerWithoutDeviceIsSavedAndWelcomed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceHelper.setAuthToken("token-1", app);
        SharedPreferenceHelper.setInstrumentType("guitar", app);
        SharedPreferenceHelper.setExperienceLevel("Beginner", app);
        SharedPreferenceHelper.setNeedTuningTutorial(false, app);
        SharedPreferenceHelper.setNeedHoldingTutorial(true, app);
        SharedPreferenceHelper.setNeedNoteTutorial(false, app);
        SharedPreferenceHelper.setNeedChordTutorial(true, app);

        WhichHandDoYouStrumActivity hand = Robolectric.buildActivity(WhichHandDoYouStrumActivity.class).setup().get();
        hand.findViewById(R.id.llLeft).performClick();
        FZLedSystemActivity device = next(hand, FZLedSystemActivity.class);
        device.findViewById(R.id.llno).performClick();
        OptimizingLearingExpActivity optimizing = next(device, OptimizingLearingExpActivity.class);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 250 && request("POST /v5/users/saveUserSettings") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The answers come back on the main looper, then the screen moves on after its pause.
        for (int i = 0; i < 250 && shadowOf(optimizing).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(Arrays.asList("Segment-1", "Segment-2.1", "Segment-2.4", "Segment-3.1B"), SharedPreferenceHelper.getIntroVideoSegment(app));
        String additional = request("PUT /v5/user/updateAdditionalData");
        assertTrue(additional, additional.contains("experience_level=Beginner") && additional.contains("needs_holding_tutorial=true")
                && additional.contains("needs_tuning_tutorial=false"));
        String settings = request("POST /v5/users/saveUserSettings");
        assertTrue(settings, settings.contains("hand_preference=left") && settings.contains("instrument_type=guitar"));
        next(optimizing, SuccessActivity.class);
    }
}
