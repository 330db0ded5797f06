package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.backend.BackendServer;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.utils.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Typing in the Songs tab's search box asks the backend stand-in for suggestions and lists them over the pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchSongFragmentTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void typedTextListsSuggestions() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SharedPreferenceHelper.setAuthToken(ApiClient.getApiInterface().login("application/json",
                RequestBody.createLoginRequest("alex@example.com", "guitar123")).execute().headers().get("authorization"), host);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SearchSongFragment()).commitNow();
        SearchView search = host.findViewById(R.id.search_view);
        search.setQuery("Gre", false);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView suggestions = host.findViewById(2131361914);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertTrue(suggestions.getAdapter().getItemCount() > 0);
    }
}
