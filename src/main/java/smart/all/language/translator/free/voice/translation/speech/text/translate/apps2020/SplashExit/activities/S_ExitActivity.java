/*
 * Runs the exit screen: a three-column grid of promoted apps, plus a confirm dialog that slides in
 * when there is nothing to list. A network receiver is registered on resume, and its callback
 * onNetworkChanged works in one of two ways. Online, it fetches the priority app list through
 * AdHelper, which reports back through onAppsLoaded. Offline, it rebuilds the list from the saved
 * exit JSON. A successful result on either path is stored in AdConfig.priorityApps, shared with
 * the first splash screen, and passed to showApps.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.ExitListAdapter;
import config.AdConfig;
import crypto.CryptoUtil;
import model.AppItem;
import helper.AdHelper;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.R;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.Receiver.S_NetworkChangeReceiver;

public class S_ExitActivity extends AppCompatActivity implements AdHelper.AdsLoadedListener, View.OnClickListener {

    private ImageView yesButton, noButton;
    private ImageView moreAppsButton;
    private ExitListAdapter adapter;
    private RecyclerView appList;
    private AdHelper adHelper;
    private LinearLayout exitDialog;
    private S_NetworkChangeReceiver networkReceiver;

    /**
     * Makes the grid visible and replaces its adapter with one over the given list. An empty list,
     * such as the fallback from onAppsLoaded or an empty "data" array, also slides in the exit
     * dialog, so the screen still offers the exit choice.
     */
    private void showApps(ArrayList<AppItem> apps) {
        appList.setVisibility(View.VISIBLE);
        if (apps.size() <= 0) {
            exitDialog.setVisibility(View.VISIBLE);
            exitDialog.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_anim_left_slide));
        }
        adapter = new ExitListAdapter(this, apps);
        appList.setAdapter(adapter);
    }

    /**
     * Picks one of two encrypted endpoint constants by isPriority, decrypts it and starts the
     * fetch. The flag is passed through so onAppsLoaded can tell which list came back. The first
     * splash screen uses the same two constants for its normal and priority lists.
     */
    private void loadApps(boolean isPriority) {
        String url = isPriority ? CryptoUtil.decrypt("716E45FE85DDC084DB5FC61D60DEAF311FB52BA9DF7E2E0A9571E1EF1BC8760E") : CryptoUtil.decrypt("716E45FE85DDC084DB5FC61D60DEAF31CDFB04AFDBB8962F5342A9BA4D72BDC9");
        adHelper.fetchApps(this, url, isPriority);
    }

    private void initViews() {
        appList = findViewById(R.id.rvApplist);
        appList.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        appList.setLayoutManager(layoutManager);
        exitDialog = findViewById(R.id.exit_dialog);
        exitDialog.setSelected(true);
        yesButton = findViewById(R.id.txtYes);
        yesButton.setOnClickListener(this);
        moreAppsButton = findViewById(R.id.txtMoreApps);
        moreAppsButton.setOnClickListener(this);
        noButton = findViewById(R.id.txtNo);
        noButton.setOnClickListener(this);
    }

    /**
     * Opens AdConfig.accountLink with a view intent only when the link is non-empty; otherwise the
     * tap does nothing. If no app can handle the link, startActivity throws
     * ActivityNotFoundException and a toast is shown instead.
     */
    private void openStoreLink() {
        try {
            if (AdConfig.accountLink != null && !AdConfig.accountLink.equals("")) {
                Uri uri = Uri.parse(AdConfig.accountLink);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Offline fallback that reads the JSON saved under "exit_json". With no saved text, the dialog
     * is shown at once, and with "status" false nothing changes. Otherwise, non-empty "ac_link"
     * and "privacy_link" values overwrite the shared links, and the "data" array becomes the
     * priority list, which is empty when the array is empty. A missing "status" or "data" key
     * throws JSONException, which is printed and leaves the screen as it was.
     */
    private void loadExitJson() {
        String json = AdConfig.getSavedJson(this, "exit_json");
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
                    ArrayList<AppItem> items;
                    if (appListJson.length() != 0) {
                        items = adHelper.parseApps(appListJson);
                        AdConfig.priorityApps = items;
                    } else {
                        items = new ArrayList<>();
                        AdConfig.priorityApps = items;
                    }
                    showApps(items);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            exitDialog.setVisibility(View.VISIBLE);
            exitDialog.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_anim_left_slide));
        }
    }

    /**
     * Only priority results are used here; a normal list reported to this listener is ignored. A
     * null list becomes an empty one, so AdConfig.priorityApps is not set to null here, and
     * showApps then slides in the dialog.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppItem> apps, boolean isPriority) {
        if (isPriority) {
            if (apps == null) {
                apps = new ArrayList<>();
            }
            AdConfig.priorityApps = apps;
            showApps(AdConfig.priorityApps);
        }
    }

    /**
     * Called by the receiver. Online, a priority list cached earlier, for example by the first
     * splash screen, is shown at once and then refreshed by a new fetch. Offline, the saved JSON
     * is used.
     */
    public void onNetworkChanged() {
        if (AdConfig.isNetworkAvailable(this)) {
            if (AdConfig.priorityApps.size() > 0) {
                showApps(AdConfig.priorityApps);
            }
            loadApps(true);
        } else {
            loadExitJson();
        }
    }

    /**
     * Back never leaves the screen directly, because super is not called. It only reveals the exit
     * dialog when the dialog is GONE, and does nothing while the dialog is already showing.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog.getVisibility() == View.GONE) {
            exitDialog.setVisibility(View.VISIBLE);
            exitDialog.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_anim_left_slide));
        }
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.txtYes:
                startActivity(new Intent(this, S_ThankyouActivity.class));
                // falls through: both Yes and No close this screen
            case R.id.txtNo:
                finish();
                break;

            case R.id.txtMoreApps:

                if (AdConfig.isNetworkAvailable(this)) {

                    openStoreLink();
                } else {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                }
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
        setContentView(R.layout.s_activity_exit);


        adHelper = new AdHelper();

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the same instance created in onResume, so network callbacks only reach this
        // screen while it is in front.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is built on each resume. CONNECTIVITY_ACTION is a sticky broadcast, so
        // registering typically delivers the current state right away, and onNetworkChanged runs
        // soon after every resume.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
