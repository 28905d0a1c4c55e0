/*
 * Drives HomeActivity's navigation drawer and settings. Each test builds its own home in a field
 * initializer, which runs when JUnit constructs the test instance, before the inherited newInstall
 * method. tap opens the drawer, fires one menu item and returns the intent that item started. The
 * tests check the screens, share and rate intents, the online and offline handling of the privacy
 * page, closing the drawer on back, and whether saved settings reach a HomeActivity that is
 * started again.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import config.AdConfig;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.Favoritectivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.Global;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.HistoryActivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.HomeActivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.SettingsActivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities.S_WebActivity;

public class DrawerSettingsTest extends AppTestCase {
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    /** Opens the drawer and taps the item; returns what the item started, if anything. */
    private Intent tap(int item) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Takes the started intent off the recorded queue and returns null when nothing was
        // started; the offline privacy check relies on that null.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void historyAndFavoritesItemsOpenTheirScreens() {
        // Each tap takes its own intent off the queue, so the second assertion sees only the
        // favorites screen.
        assertEquals(HistoryActivity.class.getName(), tap(R.id.nav_hist).getComponent().getClassName());
        assertEquals(Favoritectivity.class.getName(), tap(R.id.nav_fav).getComponent().getClassName());
    }

    @Test
    public void shareAppSendsTheBannerAndTheStoreLink() throws Exception {
        // The item starts a chooser; the share intent itself is carried in EXTRA_INTENT.
        Intent share = tap(R.id.nav_share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(home.getPackageName() + ".provider", image.getAuthority());
        File written = new File(home.getExternalCacheDir(), "image.png");
        // The banner has to be written to the external cache as a PNG that decodes, not just
        // referenced by the URI.
        assertTrue(BitmapFactory.decodeFile(written.getPath()) != null);
    }

    @Test
    public void rateAppSendsTheMarketLinkOrSaysThereIsNoStore() {
        assertEquals("market://details?id=" + home.getPackageName(), tap(R.id.nav_rate_app).getDataString());
        // From here on, starting an intent that no activity resolves throws, so the second tap
        // takes the no-store path and shows a toast.
        shadowOf(home.getApplication()).checkActivities(true);
        tap(R.id.nav_rate_app);
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOpensTheLinkOnlineAndToastsOffline() {
        // The shadow WebView only records the URL it is given, so a loopback address loads
        // nothing.
        AdConfig.privacyLink = "http://127.0.0.1/privacy";
        Intent web = tap(R.id.nav_privacy_policy);
        assertEquals(S_WebActivity.class.getName(), web.getComponent().getClassName());
        S_WebActivity page = Robolectric.buildActivity(S_WebActivity.class, web).setup().get();
        // The WebView is the only child that setContentView put under the content frame.
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/privacy", shadowOf(view).getLastLoadedUrl());
        goOffline();
        // Offline, tapping the item starts nothing and shows a toast instead.
        assertEquals(null, tap(R.id.nav_privacy_policy));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back closes the drawer and does not finish the activity.
        home.onBackPressed();
        // the screen draws frames while the drawer slides shut
        Canvas screen = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give about 960 ms, enough for the closing slide to end before the
        // drawer state is checked.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            home.getWindow().getDecorView().draw(screen);
        }
        assertFalse(home.isFinishing());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer already closed, back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsChosenReachHomeWhenItStartsAgain() {
        Intent settings = tap(R.id.nav_settings);
        Activity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference fontSize = (ListPreference) fragment.findPreference(string(R.string.sp_key_fontsize));
        ListPreference language = (ListPreference) fragment.findPreference(string(R.string.sp_key_selectlanguage));
        // These are the defaults on a new install: size 20 and English.
        assertEquals("20", fontSize.getValue());
        assertEquals("English (en)", language.getValue());
        assertTrue(Arrays.asList(language.getEntryValues()).contains("Español (es)"));
        // ListPreference.setValue saves the value right away, so a HomeActivity started afterwards
        // can read it.
        fontSize.setValue("28");
        language.setValue("Español (es)");
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(28, Global.textSize);
        // The chosen size 28 reaches Global.textSize and the input field's text size.
        assertEquals(28f, ((TextView) again.findViewById(R.id.etInput)).getTextSize(), 0f);
        assertEquals("es", again.getApplicationContext().getResources().getConfiguration().locale.getLanguage());
    }
}
