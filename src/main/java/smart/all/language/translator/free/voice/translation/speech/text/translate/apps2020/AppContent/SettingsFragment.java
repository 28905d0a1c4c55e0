/*
 * Shows a settings screen built entirely from the settings XML resource. The framework preference
 * classes save each value to the default shared preferences.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.R;

public class SettingsFragment extends PreferenceFragment {

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
