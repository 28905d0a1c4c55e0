/*
 * Loads AdConfig.privacyLink into a full-screen WebView. The link is read once in onCreate, so a
 * link set later only shows in a new instance.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import config.AdConfig;

/**
 * Shows the privacy policy page at AdConfig.privacyLink.
 */
public class S_WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(AdConfig.privacyLink);
    }
}
