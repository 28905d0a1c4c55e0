package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts SettingsFragment; HomeActivity applies the chosen values the next time it starts.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing into android.R.id.content makes the fragment the whole screen, with no layout
        // inflated.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
}
