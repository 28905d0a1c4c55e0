/*
 * Runs the first splash screen, which shows a four-column grid of promoted apps, a native ad and
 * an interstitial, and leads to the second splash screen. onCreate uses a preference flag to start
 * SplashDataTask once, asks for storage permissions and sets up the grid. Each onResume loads a
 * new interstitial and registers a network receiver whose callback, onNetworkChanged, works in one
 * of two ways. Online, it fetches the normal and priority app lists through AdHelper and loads the
 * native ad. Offline, it rebuilds the list from the saved splash JSON. Fetch results arrive in
 * onAppsLoaded and are cached in AdConfig, where the exit screen reads the priority list.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.FirstSplashListAdapter;
import task.SplashDataTask;
import crypto.CryptoUtil;
import config.AdConfig;
import model.AppItem;
import helper.AdHelper;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.R;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.Receiver.S_NetworkChangeReceiver;

public class S_FirstSplashActivity extends AppCompatActivity implements AdHelper.AdsLoadedListener, View.OnClickListener {

    RecyclerView appList;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Value of the "gm" preference: empty before the first run, "0" until SplashDataTask has been
     * started, and "1" after that.
     */
    String gmFlag;
    static SharedPreferences prefs;
    private AdHelper adHelper;
    private FirstSplashListAdapter adapter;
    static SharedPreferences.Editor prefsEditor;
    private int launchCount;
    private S_NetworkChangeReceiver networkReceiver;
    /**
     * Replaced on each onResume and reset to null when the ad closes or fails to load, so
     * showInterstitial skips an ad that is spent or failed.
     */
    private InterstitialAd interstitialAd;

    /**
     * Creates and requests a new interstitial with the unit id from resources. The listener clears
     * the field after the ad closes or fails, so a later showInterstitial does nothing until the
     * next onResume loads another ad.
     */
    private void loadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        interstitialAd.loadAd(requestBuilder.build());
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                interstitialAd = null;

                // The error code is only logged; no retry is made, so no interstitial is available
                // until the next resume.
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }
        });
    }


    /**
     * Binds an ad to the inflated small ad layout. A video ad gets the media view and the still
     * image is hidden; otherwise the first image is shown and the media view is hidden. Headline,
     * body and call-to-action text are set without null checks. Icon, price, store, rating and
     * advertiser are checked one by one: a missing icon is GONE, while the others are INVISIBLE so
     * they keep their space. setNativeAd comes last, after every asset view has been registered.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            // An ad with neither video nor images hides the image view as well.
            if (images.isEmpty()) {
                mainImageView.setVisibility(View.GONE);
            } else {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);

        } else {

            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);

        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {

            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);


        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Starts SplashDataTask with the app name once, driven by the "gm" preference. For example, on
     * the first run the flag is empty and becomes "0". If the device is online, the task starts
     * and the flag becomes "1", so later launches skip it. If the first run is offline, the flag
     * stays "0" and the task starts on the next online launch.
     */
    private void fetchSplashData(String appName) {
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        gmFlag = prefs.getString("gm", "");

        if (launchCount == 0 && gmFlag.equals("")) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("gm", "0");
            ed.commit();

            // Re-read after the synchronous commit, so gmFlag holds "0" for the check below.
            gmFlag = prefs.getString("gm", "");
        }
        if (AdConfig.isNetworkAvailable(this)) {
            try {
                // Runs the task only once, then marks it as done
                if (gmFlag.equals("0")) {
                    new SplashDataTask(getApplicationContext()).execute(new String[]{appName});
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();

                }
            } catch (Exception e) {
            }
        }


    }

    /**
     * Unlike on the exit screen, an empty list here just leaves an empty grid; no dialog is shown.
     */
    private void showApps(ArrayList<AppItem> apps) {
        appList.setVisibility(View.VISIBLE);
        adapter = new FirstSplashListAdapter(this, apps);
        appList.setAdapter(adapter);
    }

    /**
     * Adds checkPermission to the list when it is not granted on API 23 or later. In that case it
     * returns false when shouldShowRequestPermissionRationale is false, which happens on the first
     * request and after the user chose not to be asked again. A granted permission, an older API
     * level, or a case that calls for a rationale returns true.
     */
    private boolean addMissingPermission(List<String> permissions, String checkPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(checkPermission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(checkPermission);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !shouldShowRequestPermissionRationale(checkPermission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects whichever of read and write storage are still missing and asks for them in one
     * dialog under code 111, which onRequestPermissionsResult checks. Nothing is requested when
     * both are already granted.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> storagePermissions = new ArrayList<>();
            List<String> missingPermissionsDetail = new ArrayList<>();
            if (!addMissingPermission(storagePermissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                missingPermissionsDetail.add("Read Storage");
            }
            if (!addMissingPermission(storagePermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                missingPermissionsDetail.add("Write Storage");
            }
            if (storagePermissions.size() > 0) {
                requestPermissions(storagePermissions.toArray(new String[storagePermissions.size()]),
                        111);
            }
        }
    }

    private void loadNormalApps() {
        // The false flag routes the result to the normal branch of onAppsLoaded, which caches and
        // shows it.
        adHelper.fetchApps(this, CryptoUtil.decrypt("716E45FE85DDC084DB5FC61D60DEAF31CDFB04AFDBB8962F5342A9BA4D72BDC9"), false);
    }

    private void loadPriorityApps() {
        // The true flag makes onAppsLoaded only cache this list, for the exit screen; it is not
        // shown here.
        adHelper.fetchApps(this, CryptoUtil.decrypt("716E45FE85DDC084DB5FC61D60DEAF311FB52BA9DF7E2E0A9571E1EF1BC8760E"), true);
    }

    private void showInterstitial() {
        // Shows the ad only if one exists and has finished loading; otherwise the call does
        // nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Offline fallback from the JSON saved under "splash_json". When "status" is true, non-empty
     * "ac_link" and "privacy_link" values update the shared links, and a non-empty "data" array is
     * parsed and shown. Unlike on the exit screen, the parsed list is not cached in AdConfig, and
     * an empty array leaves the grid unchanged. A missing key throws JSONException, which is
     * printed.
     */
    private void loadSplashJson() {
        String json = AdConfig.getSavedJson(this, "splash_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jObj = new JSONObject(json);
                boolean status = jObj.getBoolean("status");
                if (status) {
                    if (jObj.optString("ac_link") != null && !TextUtils.isEmpty(jObj.optString("ac_link"))) {
                        AdConfig.accountLink = jObj.optString("ac_link");
                    }

                    if (jObj.optString("privacy_link") != null && !TextUtils.isEmpty(jObj.optString("privacy_link"))) {
                        AdConfig.privacyLink = jObj.optString("privacy_link");
                    }

                    JSONArray appListJson = jObj.getJSONArray("data");
                    ArrayList<AppItem> items = new ArrayList<>();
                    if (appListJson.length() != 0) {
                        items = adHelper.parseApps(appListJson);
                        showApps(items);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests one unified native ad. When it arrives, it is inflated into the small ad layout,
     * filled by populateNativeAd, and replaces whatever the container held, so repeated network
     * changes do not stack ads. The ad listener shows the cv_native_ad card when the ad loads and
     * hides it when loading fails.
     */
    public void loadNativeAd(final LinearLayout nativeAdContainer) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                populateNativeAd(unifiedNativeAd, adView);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);


            }

        });


        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                findViewById(R.id.cv_native_ad).setVisibility(View.GONE);

                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                findViewById(R.id.cv_native_ad).setVisibility(View.VISIBLE);
            }

        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * A null or empty result becomes a fresh empty list, so the AdConfig list assigned here is
     * never null. Normal lists are cached and shown, while priority lists are only cached, for the
     * exit screen.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppItem> apps, boolean isPriority) {
          if (!isPriority) {
            if (apps == null || apps.size() <= 0) {
                apps = new ArrayList<>();
            }
            AdConfig.normalApps = apps;
            showApps(apps);
        } else {
            if (apps == null || apps.size() <= 0) {
                apps = new ArrayList<>();
            }
            AdConfig.priorityApps = apps;
        }
    }

    /**
     * Called by the receiver. Online, it starts a normal-list fetch and a native ad request, and
     * fetches the priority list only if none is cached. A cached normal list is shown right away,
     * while the fetch that was just started replaces it once results arrive through onAppsLoaded.
     * Offline, the saved splash JSON is used instead.
     */
    public void onNetworkChanged() {
        if (AdConfig.isNetworkAvailable(this)) {
            loadNormalApps();
            loadNativeAd(findViewById(R.id.native_ad_container));
            if (AdConfig.priorityApps.size() <= 0) {
                loadPriorityApps();
            }
            if (AdConfig.normalApps.size() > 0) {
                showApps(AdConfig.normalApps);
            } else {
                loadNormalApps();
            }

        } else {
            loadSplashJson();
        }
    }

    /**
     * Empty override: Back is ignored here, so this screen is left through the get-started
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Handles only request code 111 and passes any other code to the superclass. Both storage
     * permissions start as granted in the map, so a permission left out of the request because it
     * was already granted counts as granted. The returned results then overwrite those entries.
     * For example, if only write is requested and denied, the map holds read granted and write
     * denied, so the toast appears and the screen finishes.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode != 111) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        Map<String, Integer> perms = new HashMap<>();
        // Initialize the map with both permissions
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        // Fill with actual results from user
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
        }
        if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                Toast.makeText(getApplicationContext(), "My App cannot run without Storage & Microphone Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                finish();
            }

        }
    }

    /**
     * Both get-started buttons open the second splash screen and finish this one. The interstitial
     * is shown after that, if it has loaded.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_getstart:
            case R.id.ll_getstart2:
                startActivity(new Intent(this, S_SecondSplashActivity.class));
                finish();

                showInterstitial();
                break;

            default:
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_first_splash);


        adHelper = new AdHelper();

        // Runs before the grid is set up. The grid itself is only filled once the receiver
        // registered in onResume reports a network state.
        fetchSplashData(getResources().getString(R.string.app_name));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }

        appList = findViewById(R.id.rvApplist);
        appList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        appList.setLayoutManager(layoutManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so onNetworkChanged only runs while this screen
        // is in front.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Each resume loads a fresh interstitial and registers a new receiver. Because the
        // connectivity broadcast is sticky, the current state typically arrives right after
        // registration, which starts the first list and ad loads.
        loadInterstitial(this);
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
