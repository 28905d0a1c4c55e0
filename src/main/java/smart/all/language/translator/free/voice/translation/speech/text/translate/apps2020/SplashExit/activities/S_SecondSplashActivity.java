/*
 * Shows the promoted apps in a four-column grid, with a start button that opens HomeActivity.
 * onCreate builds the view. onResume registers a new S_NetworkChangeReceiver that is handed this
 * activity, and onPause unregisters it, so the receiver is live only while the screen is in front.
 * onNetworkChanged fills the grid from AdConfig.normalApps when that list has entries, and
 * otherwise from the JSON saved under "splash_json"; if neither gives apps, the grid stays empty.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.SecondSplashListAdapter;
import config.AdConfig;
import helper.AdHelper;
import model.AppItem;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.HomeActivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.R;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.Receiver.S_NetworkChangeReceiver;

/**
 * Second splash screen: the promoted apps in a grid and a start button to the translator. Back
 * goes to the exit screen.
 */
public class S_SecondSplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate and used by showApps, so it must be set before onNetworkChanged runs;
     * the onCreate-then-onResume order ensures this.
     */
    private RecyclerView appList;
    private AdHelper adHelper;
    /**
     * A new receiver is made on each onResume and unregistered in the next onPause, so each
     * registration has exactly one matching unregister.
     */
    private S_NetworkChangeReceiver networkReceiver;

    private void showApps(ArrayList<AppItem> apps) {
        appList.setAdapter(new SecondSplashListAdapter(this, apps));
    }

    /**
     * Offline fallback from the JSON saved under "splash_json".
     */
    private void loadSplashJson() {
        String json = AdConfig.getSavedJson(this, "splash_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jObj = new JSONObject(json);
                // A saved list whose status is false leaves the grid as it is; a missing status
                // throws and ends in the catch below.
                if (jObj.getBoolean("status")) {
                    // parseApps throws if any entry lacks a name or link, so one bad entry drops
                    // the whole saved list.
                    showApps(adHelper.parseApps(jObj.getJSONArray("data")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the receiver: the apps the first splash loaded, else the saved list.
     */
    public void onNetworkChanged() {
        // Apps already loaded by the first splash come first; an empty list, as after an offline
        // start, falls back to the saved JSON.
        if (AdConfig.normalApps.size() > 0) {
            showApps(AdConfig.normalApps);
        } else {
            loadSplashJson();
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this screen is not finished and stays below the exit screen.
        startActivity(new Intent(this, S_ExitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView; requesting a window feature after the content is set
        // fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_second_splash);

        adHelper = new AdHelper();
        appList = findViewById(R.id.rvApplist);
        appList.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.btnStart).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering delivers any sticky connectivity broadcast at once, so the grid can be
        // filled as soon as the screen resumes.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
