/*
 * Downloads a JSON document off the main thread, saves it under the app's files directory and
 * parses it into a map from long keys to lists of sysex data, then hands that map to a callback.
 * The caller runs execute with the URL as its first argument. doInBackground fetches, writes and
 * parses the document, and onPostExecute then passes the map to the callback, or null if any step
 * failed. The context is held only through a weak reference and is read once, to find the files
 * directory.
 */
package com.nortaza.courses;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class FzDataParserTask extends AsyncTask<String, Void, TreeMap<Long, List<FzSysexData>>> {

    public interface FzDataParserCallback {
        void onCompleted(TreeMap<Long, List<FzSysexData>> data);
    }
    private final FzDataParserCallback callback;
    private WeakReference<Context> contextWeakReference;

    public FzDataParserTask(Context context, FzDataParserCallback callback){
        contextWeakReference = new WeakReference<>(context);
        this.callback = callback;
    }

    @Override
    protected TreeMap<Long, List<FzSysexData>> doInBackground(String... strings) {
        // Only the first argument is used, so any further URLs passed to execute are ignored.
        return downloadFile(strings[0]);
    }

    @Override
    protected void onPostExecute(TreeMap<Long, List<FzSysexData>> data) {
        super.onPostExecute(data);
        // The callback gets null when the URL was null, when the response was not successful, or
        // when any step threw.
        callback.onCompleted(data);
    }

    private TreeMap<Long, List<FzSysexData>> readJson(File jsonFile) throws IOException {
        Gson gson = new Gson();
        FileInputStream stream = new FileInputStream(jsonFile);
        // Gson converts the JSON object's keys to Long values, and the TreeMap keeps them in
        // ascending key order.
        return gson.fromJson(new BufferedReader(new InputStreamReader(stream)),
                new TypeToken<TreeMap<Long, List<FzSysexData>>>() {
                }.getType());
    }

    private TreeMap<Long, List<FzSysexData>> downloadFile(String url) {
        if (url != null) {
            try {
                // execute blocks until the response arrives, which works here because this runs on
                // the background thread.
                Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                if (response.isSuccessful()) {
                    final File parentDir = new File(contextWeakReference.get().getFilesDir(), ".fzf");
                    if(!parentDir.exists()){
                        parentDir.mkdirs();
                    }
                    // The same file name is used on every download, so each run replaces the
                    // previous contents before they are parsed.
                    final File jsonFile = new File(parentDir, "lesson_json.json");
                    jsonFile.createNewFile();
                    BufferedSink sink = Okio.buffer(Okio.sink(jsonFile));
                    sink.writeAll(response.body().source());
                    sink.close();
                    return readJson(jsonFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
