package com.nortaza.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendServerTest {
    private BackendServer server;
    private final HttpClient client = HttpClient.newHttpClient();

    @Before
    public void start() throws IOException {
        server = BackendServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Bodies as Retrofit's Gson converter sends a String: a JSON string holding the JSON. */
    private HttpResponse<String> post(String path, String token, String contentType, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", contentType).POST(HttpRequest.BodyPublishers.ofString(body));
        if (token != null) {
            request.header("Authorization", token);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static String asRetrofitString(JsonObject json) {
        return new Gson().toJson(json.toString());
    }

    private static JsonObject json(HttpResponse<String> response) {
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

    @Test
    public void signUpLogInAndFavourites() throws Exception {
        JsonObject signUp = new JsonObject();
        signUp.addProperty("first_name", "Kim");
        signUp.addProperty("email", "kim@example.com");
        signUp.addProperty("password", "s3cret");
        HttpResponse<String> created = post("signup/userSignup", null, "application/json", asRetrofitString(signUp));
        String userId = json(created).getAsJsonObject("data").getAsJsonObject("user").get("userId").getAsString();

        JsonObject login = new JsonObject();
        login.addProperty("username", "kim@example.com");
        login.addProperty("password", "s3cret");
        HttpResponse<String> loggedIn = post("login/userLogin", null, "application/json", asRetrofitString(login));
        assertEquals(1, json(loggedIn).get("success").getAsInt());
        String token = loggedIn.headers().firstValue("authorization").orElseThrow();
        // The app's JWTHelper reads the user id from the payload's "userId" claim.
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(userId, claims.get("userId").getAsString());

        // A wrong password is a 200 with success 0 and a message for the snackbar, and no token.
        login.addProperty("password", "wrong");
        HttpResponse<String> refused = post("login/userLogin", null, "application/json", asRetrofitString(login));
        assertEquals(200, refused.statusCode());
        assertEquals(0, json(refused).get("success").getAsInt());
        assertEquals("Invalid email or password", json(refused).get("message").getAsString());
        assertFalse(refused.headers().firstValue("authorization").isPresent());

        String form = "application/x-www-form-urlencoded";
        assertEquals(1, json(post("songs/favSong", token, form, "songId=5f1000000000000000000004&favourite=true")).get("success").getAsInt());
        assertEquals(404, post("songs/favSong", token, form, "songId=nope&favourite=true").statusCode());
        HttpResponse<String> favourites = client.send(HttpRequest.newBuilder(URI.create(server.baseUrl()
                + "users/getFavourites?transcoderVersion=8.3")).header("Authorization", token).build(), HttpResponse.BodyHandlers.ofString());
        JsonObject favourite = json(favourites).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, json(favourites).getAsJsonArray("data").size());
        assertEquals("Campfire Blues", favourite.getAsJsonObject("song").get("songName").getAsString());
        assertTrue(favourite.getAsJsonObject("song").get("isFavourate").getAsBoolean());

        // After log-out the token is refused with the 401 the app logs out on.
        post("user/logout", token, "application/json", asRetrofitString(new JsonObject()));
        assertEquals(401, post("songs/favSong", token, form, "songId=5f1000000000000000000004&favourite=false").statusCode());
    }

    /** The app names the saved zip after the value of the first response header. */
    @Test
    public void chordsZipHoldsTheChordTablesAndNamesItselfFirst() throws Exception {
        HttpResponse<String> login = post("login/userLogin", null, "application/json",
                "{\"username\":\"alex@example.com\",\"password\":\"guitar123\"}");
        String token = login.headers().firstValue("authorization").orElseThrow();
        String firstHeader;
        byte[] zip;
        try (Socket socket = new Socket("127.0.0.1", URI.create(server.baseUrl()).getPort())) {
            socket.getOutputStream().write(("POST /v5/chords/getChordsZip HTTP/1.1\r\nHost: x\r\nAuthorization: " + token
                    + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            byte[] all = socket.getInputStream().readAllBytes();
            String head = new String(all, StandardCharsets.ISO_8859_1);
            firstHeader = head.split("\r\n")[1];
            int bodyStart = head.indexOf("\r\n\r\n") + 4;
            zip = Arrays.copyOfRange(all, bodyStart, all.length);
        }
        assertEquals("chords.zip", firstHeader.split("=")[1].split(";")[0]);

        Path db = Files.createTempFile("chords", ".sqlite");
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            assertEquals("chords_database_new.sqlite", in.getNextEntry().getName());
            Files.write(db, in.readAllBytes());
        }
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db);
             ResultSet rows = c.createStatement().executeQuery(
                     "SELECT Fret_Locations FROM Standard WHERE Root_Note = 'C' AND Chord_Type = 'Major' AND Voicing = '1'")) {
            assertTrue(rows.next());
            assertTrue(rows.getString(1).contains("\"f_loc\""));
        } finally {
            Files.delete(db);
        }
    }
}
