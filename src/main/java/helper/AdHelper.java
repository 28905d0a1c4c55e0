package helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.AdConfig;
import model.AppItem;

/**
 * Downloads the promoted-app lists. A list is the JSON
 * {"status":true,"ac_link":"...","privacy_link":"...","data":[{"name":..,"icon":..,"link":..}]}.
 */
public class AdHelper {

    public interface AdsLoadedListener {
        void onAppsLoaded(ArrayList<AppItem> apps, boolean isPriority);
    }

    /**
     * Downloads the list at url off the UI thread and saves it for the offline fallback (the
     * priority list under "exit_json", the normal one under "splash_json"). The listener, an
     * activity, gets the parsed apps on the UI thread, or null when anything failed.
     */
    public void fetchApps(final AdsLoadedListener listener, final String url, final boolean isPriority) {
        // Throws ClassCastException unless the listener is a Context. The application context
        // outlives the activity and is what the preference writes use.
        final Context context = ((Context) listener).getApplicationContext();
        // Bound to the main looper because the listener touches views; results are posted back
        // there.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppItem> apps = null;
                try {
                    // Order matters: the raw JSON is saved before its items are parsed, so a list
                    // with a bad item is still saved. A status-false list throws before saving and
                    // leaves apps null.
                    apps = parseApps(saveList(context, download(url), isPriority ? "exit_json" : "splash_json"));
                } catch (Exception e) {
                    // Every failure ends here, so the listener is always called, with null on
                    // failure.
                    Log.w("AdHelper", "list not loaded: " + e);
                }
                final ArrayList<AppItem> result = apps;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAppsLoaded(result, isPriority);
                    }
                });
            }
        }).start();
    }

    public static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A stalled connect or a single stalled read fails after 10 s instead of blocking the
        // thread.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any code but 200, even another 2xx, counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on every path, including the non-200 throw.
            connection.disconnect();
        }
    }

    /**
     * Saves a list whose status is true under key and takes its non-empty links, as the offline
     * fallbacks do; returns its "data" array. Any other list throws JSONException.
     */
    public static JSONArray saveList(Context context, String json, String key) throws JSONException {
        JSONObject jObj = new JSONObject(json);
        // A missing status throws as well, so that list is rejected too.
        if (!jObj.getBoolean("status")) {
            throw new JSONException("status false");
        }
        // Read before saving: a list without a "data" array throws here and is never saved.
        JSONArray data = jObj.getJSONArray("data");
        AdConfig.saveJson(context, key, json);
        // Missing or empty links keep the previous values, so a list without them cannot clear
        // them.
        if (!TextUtils.isEmpty(jObj.optString("ac_link"))) {
            AdConfig.accountLink = jObj.optString("ac_link");
        }
        if (!TextUtils.isEmpty(jObj.optString("privacy_link"))) {
            AdConfig.privacyLink = jObj.optString("privacy_link");
        }
        return data;
    }

    /**
     * name and link are required and icon defaults to ""; one bad entry fails the whole list.
     * Empty data gives an empty list, not null.
     */
    public ArrayList<AppItem> parseApps(JSONArray data) throws JSONException {
        ArrayList<AppItem> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.getJSONObject(i);
            apps.add(new AppItem(app.getString("name"), app.optString("icon"), app.getString("link")));
        }
        return apps;
    }
}
