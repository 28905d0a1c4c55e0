/*
 * Application subclass that starts the Mobile Ads SDK when the process is created. It holds static
 * state shared across screens: the text size, source and target tags for text and speech
 * (defaulting to "en" and "es"), the last translated text, and the history and favorites lists. It
 * also offers two string helpers for null-or-empty checks and for cutting text at a separator.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class Global extends Application {

    public static int textSize;
    public static String sourceTag = "en";
    public static String targetTag = "es";
    public static String appLanguage = "";
    public static String sourceSpeechTag = "en";
    public static String targetSpeechTag = "es";
    public static String translatedText = "";
    public static ArrayList<HistoryItem> historyItems;
    public static ArrayList<HistoryItem> favorites;
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }


    /**
     * Returns the text before the first separator. "abc-def" with "-" gives "abc", and a missing
     * separator returns the whole string. A null or empty str, or a null separator, returns str
     * unchanged, while an empty separator gives "".
     */
    public static String substringBefore(String str, String separator) {
        if (isEmpty(str) || separator == null) {
            return str;
        }
        if (separator.length() == 0) {
            return "";
        }
        int pos = str.indexOf(separator);
        if (pos == -1) {
            return str;
        }
        return str.substring(0, pos);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this);
    }
}
