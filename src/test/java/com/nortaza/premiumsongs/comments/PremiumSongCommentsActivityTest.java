package com.nortaza.premiumsongs.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.SharedPreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10: a subscriber reads a premium song's comments and adds one, against a loopback backend. */
@RunWith(RobolectricTestRunner.class)
public class PremiumSongCommentsActivityTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + sent);
            }
            String body = path.contains("getAllComments")
                    ? "{\"success\":1,\"message\":\"\",\"data\":{\"nextPage\":false,\"comments\":"
                    + "[{\"id\":\"c1\",\"comment\":\"Nice riff\",\"userName\":\"Ann Lee\",\"date\":\"2024-01-02T10:00:00.000Z\"}]}}"
                    : "{\"success\":1,\"message\":\"\",\"data\":{\"id\":\"c2\",\"comment\":\"Great lesson\",\"userName\":\"Bo Ray\"}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v5/");
        freshClient();
        SharedPreferenceHelper.setAuthToken("token-1", RuntimeEnvironment.getApplication());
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String commentAt(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvReviewDesc)).getText().toString();
    }

    @Test
    public void listsTheSongsCommentsAndPutsANewOneFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumSongCommentsActivity.class)
                .putExtra("song_id", "s1").putExtra("is_subscribed", true);
        PremiumSongCommentsActivity activity = Robolectric.buildActivity(PremiumSongCommentsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvPremiumSongComments);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Nice riff", commentAt(list, 0));
        assertTrue(requests.get(0).startsWith("GET /v5/premiumSong/getAllComments/s1?pageNo=1"));

        EditText comment = activity.findViewById(R.id.etComment);
        comment.setText("  Great lesson ");
        comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Great lesson", commentAt(list, 0));
        assertEquals("", comment.getText().toString());
        String posted = requests.get(requests.size() - 1);
        assertTrue(posted, posted.startsWith("POST /v5/premiumSong/premiumSongFeedback")
                && posted.contains("\"comment\":\"Great lesson\"") && posted.contains("\"premiumSongId\":\"s1\""));
    }
}
