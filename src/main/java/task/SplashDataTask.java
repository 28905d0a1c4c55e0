package task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import crypto.CryptoUtil;
import helper.AdHelper;

/**
 * Fetches the splash list once in the background and saves it as "splash_json" for the offline
 * splash screen. Failures are ignored: the next online start fetches the list again anyway.
 */
public class SplashDataTask extends AsyncTask<String, Void, Void> {
    private Context context;

    public SplashDataTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... appName) {
        try {
            // Only saves; nothing is parsed or shown. A failed download or a status-false list
            // throws before saving, so the previously saved list stays.
            AdHelper.saveList(context, AdHelper.download(CryptoUtil.decrypt("716E45FE85DDC084DB5FC61D60DEAF31CDFB04AFDBB8962F5342A9BA4D72BDC9")), "splash_json");
        } catch (Exception e) {
            Log.w("SplashDataTask", "splash list not saved: " + e);
        }
        return null;
    }
}
