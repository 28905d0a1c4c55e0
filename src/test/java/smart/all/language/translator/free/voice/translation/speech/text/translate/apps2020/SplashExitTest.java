/*
 * Tests the splash, second splash, exit and thank-you screens and the promoted-app grid they
 * share. list() builds the JSON the list service returns, and serve() publishes it from a JDK
 * HttpServer on a free local port, which stopServer shuts after each test. fetch() hands that
 * address to AdHelper.fetchApps and waits until the screen's grid shows cards, and names() reads
 * the card titles back. Offline cases instead write JSON through AdConfig.saveJson under
 * splash_json or exit_json. connectivityChanges() broadcasts a connectivity change so that a
 * running exit screen reacts to the saved list.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import config.AdConfig;
import helper.AdHelper;
import model.AppItem;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.HomeActivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities.S_ExitActivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities.S_FirstSplashActivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities.S_SecondSplashActivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities.S_ThankyouActivity;

public class SplashExitTest extends AppTestCase {
    /**
     * Set by serve() and stopped after each test; it stays null when a test serves nothing.
     */
    private HttpServer server;

    /** A promoted-app list as the list service sends it; icons point at a missing file. */
    private static String list(boolean status, String... names) {
        StringBuilder data = new StringBuilder();
        for (String name : names) {
            // A comma goes only between entries: names Alpha and Beta give two objects joined by
            // one comma, and no names give an empty data array.
            data.append(data.length() > 0 ? "," : "").append("{\"name\":\"").append(name)
                    .append("\",\"icon\":\"http://127.0.0.1:9/").append(name).append(".png\",\"link\":\"market://details?id=")
                    .append(name).append("\"}");
        }
        // ac_link and privacy_link sit beside data; the tests expect them to end up in
        // AdConfig.accountLink and AdConfig.privacyLink.
        return "{\"status\":" + status + ",\"ac_link\":\"market://dev?id=maker\",\"privacy_link\":\"http://127.0.0.1/privacy\",\"data\":[" + data + "]}";
    }

    /** Serves the list on this machine; returns its address. */
    private String serve(String json) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to form the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps.json", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length before the body is written;
            // closing the exchange ends the response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json";
    }

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    /**
     * Idles the main looper first so that posted adapter updates apply, then reads txtName from
     * each laid-out child. A grid with no adapter yields an empty list.
     */
    private static List<String> names(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.rvApplist);
        shadowOf(getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    /**
     * Waits until at least one card shows, so it suits only lists expected to be non-empty; the
     * listener must also be an Activity.
     */
    private static void fetch(AdHelper.AdsLoadedListener screen, String url, boolean isPriority) throws Exception {
        new AdHelper().fetchApps(screen, url, isPriority);
        waitUntil(() -> names((Activity) screen).size() > 0);
    }

    private static void connectivityChanges() {
        // Sent through the app context; idling delivers it to the registered receivers on the main
        // thread.
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void splashIsFullScreenAsksForStorageAndHidesTheNativeAdCardWithoutAnAd() {
        S_FirstSplashActivity splash = Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // The splash window carries the fullscreen flag.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, splash.findViewById(R.id.cv_native_ad).getVisibility());
        // The splash grid has 4 columns, against 3 on the exit screen.
        assertEquals(4, ((GridLayoutManager) ((RecyclerView) splash.findViewById(R.id.rvApplist)).getLayoutManager()).getSpanCount());
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Back is ignored on the splash.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // One denial out of the two permissions is enough to show the toast and finish; 111 is the
        // request code passed to the screen.
        splash.onRequestPermissionsResult(111, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsTheFetchedListSavesItAndOpensTheSecondSplash() throws Exception {
        goOffline(); // keeps the splash's own list requests from racing this one
        S_FirstSplashActivity splash = Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get();
        // isPriority is false for the splash's list; the response is saved under splash_json
        // exactly as served.
        fetch(splash, serve(list(true, "Alpha", "Beta")), false);
        assertEquals(List.of("Alpha", "Beta"), names(splash));
        assertEquals(list(true, "Alpha", "Beta"), AdConfig.getSavedJson(splash, "splash_json"));
        assertEquals("market://dev?id=maker", AdConfig.accountLink);
        assertEquals("http://127.0.0.1/privacy", AdConfig.privacyLink);
        // Get-started opens the second splash and finishes this one.
        splash.findViewById(R.id.ll_getstart2).performClick();
        assertEquals(S_SecondSplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aFailedOrRefusedFetchShowsNothingAndSavesNothing() throws Exception {
        S_FirstSplashActivity splash = Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get();
        // The test expects port 9 to refuse the request; the grid still gets an adapter, and that
        // is what the wait watches.
        new AdHelper().fetchApps(splash, "http://127.0.0.1:9/apps.json", false);
        waitUntil(() -> ((RecyclerView) splash.findViewById(R.id.rvApplist)).getAdapter() != null);
        assertEquals(List.of(), names(splash));
        String url = serve(list(false, "Alpha"));
        new AdHelper().fetchApps(splash, url, false);
        // A list with status false brings no card to wait for, so a fixed 500 ms pause gives the
        // fetch time to finish.
        Thread.sleep(500);
        assertEquals(List.of(), names(splash));
        // Neither the failed nor the refused list is saved.
        assertEquals("", AdConfig.getSavedJson(splash, "splash_json"));
    }

    @Test
    public void offlineSplashesShowTheSavedListOnlyWhenItsStatusIsTrue() {
        goOffline();
        // Offline, the splash reads splash_json: nothing saved or status false shows no cards,
        // while status true shows every entry.
        assertEquals(List.of(), names(Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get()));
        AdConfig.saveJson(context(), "splash_json", list(false, "Alpha"));
        assertEquals(List.of(), names(Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get()));
        AdConfig.saveJson(context(), "splash_json", list(true, "Alpha", "Beta"));
        assertEquals(List.of("Alpha", "Beta"), names(Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get()));
        // The second splash shows the same saved list.
        assertEquals(List.of("Alpha", "Beta"), names(Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get()));
        assertEquals("market://dev?id=maker", AdConfig.accountLink);
    }

    @Test
    public void splashDataTaskRunsOncePerInstallWhenOnline() {
        goOffline();
        Robolectric.buildActivity(S_FirstSplashActivity.class).setup();
        // gm in the package-named preferences is "0" after an offline start and "1" after an
        // online one.
        assertEquals("0", context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE).getString("gm", ""));
        goOnline();
        Robolectric.buildActivity(S_FirstSplashActivity.class).setup();
        assertEquals("1", context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE).getString("gm", ""));
    }

    @Test
    public void secondSplashShowsTheLoadedAppsStartsHomeAndBackOpensTheExitScreen() {
        // With normalApps preloaded in AdConfig, the second splash shows them without any fetch.
        AdConfig.normalApps = new ArrayList<>(List.of(new AppItem("Gamma", "", "market://details?id=gamma")));
        S_SecondSplashActivity second = Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get();
        assertEquals(List.of("Gamma"), names(second));
        second.findViewById(R.id.btnStart).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // Back opens the exit screen.
        second.onBackPressed();
        assertEquals(S_ExitActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCardShowsNameRatingAndIconAndOpensItsLink() {
        AdConfig.normalApps = new ArrayList<>(List.of(new AppItem("Gamma", "http://127.0.0.1:9/gamma.png", "market://details?id=gamma")));
        S_SecondSplashActivity second = Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get();
        // Called only for its looper idle, so that the card views exist.
        names(second);
        View card = ((RecyclerView) second.findViewById(R.id.rvApplist)).getChildAt(0);
        double rating = Double.parseDouble(((TextView) card.findViewById(R.id.tv_rate)).getText().toString());
        // The shown rating is a number from 4.3 to 5.0; the exact value is not fixed.
        assertTrue(rating >= 4.3 && rating <= 5.0);
        assertNotNull(((ImageView) card.findViewById(R.id.imgLogo)).getDrawable());
        card.findViewById(R.id.cvApp).performClick();
        assertEquals("market://details?id=gamma", shadowOf(second).getNextStartedActivity().getDataString());
        // checkActivities(true) makes startActivity throw for an intent that no activity resolves,
        // so the second click reaches the app's no-Google-Play toast.
        shadowOf(second.getApplication()).checkActivities(true);
        card.findViewById(R.id.cvApp).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitScreenShowsThePriorityAppsAndTheYesNoPanel() throws Exception {
        goOffline();
        S_ExitActivity exit = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // The exit screen starts with its yes/no panel shown; the test hides it to check that
        // loading cards keeps it hidden.
        assertEquals(View.VISIBLE, exit.findViewById(R.id.exit_dialog).getVisibility());
        exit.findViewById(R.id.exit_dialog).setVisibility(View.GONE);
        // isPriority true requests the exit screen's list.
        fetch(exit, serve(list(true, "Delta", "Epsilon")), true);
        assertEquals(List.of("Delta", "Epsilon"), names(exit));
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) exit.findViewById(R.id.rvApplist)).getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, exit.findViewById(R.id.exit_dialog).getVisibility());
        // Back shows the panel again instead of finishing.
        exit.onBackPressed();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.exit_dialog).getVisibility());
        assertFalse(exit.isFinishing());

        goOnline();
        exit.findViewById(R.id.txtMoreApps).performClick();
        // More apps opens ac_link when online and only shows a toast when offline.
        assertEquals("market://dev?id=maker", shadowOf(exit).getNextStartedActivity().getDataString());
        goOffline();
        exit.findViewById(R.id.txtMoreApps).performClick();
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        // No finishes the screen without starting another.
        exit.findViewById(R.id.txtNo).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void offlineExitScreenFollowsConnectivityToItsSavedList() {
        goOffline();
        S_ExitActivity exit = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        exit.findViewById(R.id.exit_dialog).setVisibility(View.GONE);
        AdConfig.saveJson(context(), "exit_json", list(true, "Zeta"));
        // The saved exit list is picked up only when a connectivity change arrives.
        connectivityChanges();
        assertEquals(List.of("Zeta"), names(exit));
        assertEquals(View.GONE, exit.findViewById(R.id.exit_dialog).getVisibility());
        // An empty saved list brings the yes/no panel back.
        AdConfig.saveJson(context(), "exit_json", list(true));
        connectivityChanges();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.exit_dialog).getVisibility());
    }

    @Test
    public void yesThanksTheUserAndClosesTheApp() {
        S_ExitActivity exit = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        // Yes opens the thank-you screen and finishes the exit screen.
        exit.findViewById(R.id.txtYes).performClick();
        Intent thanks = shadowOf(exit).getNextStartedActivity();
        assertEquals(S_ThankyouActivity.class.getName(), thanks.getComponent().getClassName());
        assertTrue(exit.isFinishing());
        S_ThankyouActivity screen = Robolectric.buildActivity(S_ThankyouActivity.class, thanks).setup().get();
        // The thank-you screen's first content child shows the thank_you text.
        assertEquals(string(R.string.thank_you), ((TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        assertFalse(screen.isFinishing());
        // After three seconds of main-looper time the screen finishes itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
    }
}
