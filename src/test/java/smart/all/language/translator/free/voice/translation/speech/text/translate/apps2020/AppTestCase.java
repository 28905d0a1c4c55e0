package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import config.AdConfig;
import standin.TranslationStandIn;

/**
 * Starts each test as a new install on a connected phone, with the translation stand-in up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void newInstall() throws Exception {
        // The static flags are reset here because they persist from one test to the next.
        TranslationStandIn.start();
        TranslationStandIn.googleDown = TranslationStandIn.googleEmpty = TranslationStandIn.myMemoryDown = false;
        // Static fields survive between tests in the same JVM. New lists are assigned rather than
        // cleared, so old references are unaffected.
        AdConfig.accountLink = AdConfig.privacyLink = AdConfig.interstitialId = "";
        AdConfig.normalApps = new ArrayList<>();
        AdConfig.priorityApps = new ArrayList<>();
        // the system's connectivity state, delivered to each receiver as it registers
        context().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Lets shown snackbars time out: their manager outlives the test. */
    @After
    public void letSnackbarsTimeOut() {
        // Ten seconds of looper time outlasts the short and long snackbar durations.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void goOffline() {
        // A null active network is what isNetworkAvailable reads as offline.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void goOnline() {
        // Wi-Fi, connected and available, so isConnected returns true.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the condition holds, while other threads do their work. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 50 ms, about 15 s, before the assertion below fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Background threads post their results to the main looper; idling runs them so the
            // condition can change.
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The text of the snackbar the activity shows, or null. */
    static String snackbar(Activity activity) {
        // Idles first so a snackbar posted by the last click is on screen.
        shadowOf(getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static String string(int id) {
        return context().getString(id);
    }
}
