/*
 * Two static helpers that build log text: one serialises any object with a fresh Gson, the other
 * assembles a request summary by hand.
 */
package com.nortaza.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Turns responses and requests into JSON text for the logs.
 */
public class JsonToStringConverter {

    public static String convertToJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * One JSON object with the request's url, method and body, e.g.
     * {"url":"https://…/user/login","method":"POST","body":"email=a%40b.c"}. No body gives "".
     */
    public static String mergeAndConvert(String url, String method, RequestBody body) {
        JsonObject request = new JsonObject();
        request.addProperty("url", url);
        request.addProperty("method", method);
        String bodyText = "";
        if (body != null) {
            try {
                // The body is written into an in-memory buffer and read back as UTF-8 text, so the
                // logged body is the bytes the body writes.
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                bodyText = buffer.readUtf8();
            } catch (IOException e) {
                // A failed write still yields a summary, with the exception text in the body
                // field.
                bodyText = e.toString();
            }
        }
        request.addProperty("body", bodyText);
        return request.toString();
    }
}
