package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppItem;

/**
 * State shared by the splash, exit and home screens: the links and lists last loaded, and the list
 * JSON saved for the offline fallback.
 */
public class AdConfig {
    /**
     * Empty until a list supplies a value; saveList only overwrites a link with a non-empty one,
     * and each test resets all three to "".
     */
    public static String accountLink = "";
    public static String privacyLink = "";
    public static String interstitialId = "";
    public static ArrayList<AppItem> normalApps = new ArrayList<>();
    public static ArrayList<AppItem> priorityApps = new ArrayList<>();

    private static final String PREFS = "AdConfig";

    /**
     * True only when an active network exists and reports connected; no active network counts as
     * offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Ads and the pages behind them need the network.
     */
    public static boolean canShowAds(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The JSON last saved under key ("splash_json" or "exit_json"), or "" when none was saved.
     */
    public static String getSavedJson(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * apply() writes to disk later, but getSavedJson on the same preferences sees the new value at
     * once.
     */
    public static void saveJson(Context context, String key, String json) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, json).apply();
    }
}
