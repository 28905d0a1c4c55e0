/*
 * Exercises HomeActivity's translator screen against TranslationStandIn, whose flags turn its
 * answers empty or down per test. translate types a text, presses search and waits for either
 * output or a toast. savedRows reads back the database rows as text so history and favourites can
 * be compared as strings. Other tests cover paste, voice input, language choice and swap, speech,
 * copy, share, clear and favourites.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.Global;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.HomeActivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.TranslationDatabase;
import standin.TranslationStandIn;

public class HomeActivityTest extends AppTestCase {
    /**
     * The controller is kept so a test can take home through pause, stop and destroy, as the
     * language test does.
     */
    private final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
    private final HomeActivity home = controller.get();
    private final EditText input = home.findViewById(R.id.etInput);
    private final TextView output = home.findViewById(R.id.tvOutput);

    private void translate(String text) throws InterruptedException {
        input.setText(text);
        // Clearing the output first means the wait below sees the new result, not the one left
        // from an earlier translation.
        output.setText("");
        home.findViewById(R.id.btnSearch).performClick();
        // A toast also ends the wait, so failed requests return instead of timing out after 300
        // rounds of 50 ms.
        waitUntil(() -> output.length() > 0 || ShadowToast.getLatestToast() != null);
    }

    /**
     * Joins columns 1 to 5 of each row with '|' and ends each row with ';', giving text,
     * translation, source tag, target tag and favourite flag. Column 0 is skipped. With null, all
     * rows are read; otherwise only rows with that favourite value.
     */
    private String savedRows(String favorite) {
        TranslationDatabase database = new TranslationDatabase(home).openReadable();
        Cursor cursor = favorite == null ? database.queryAll() : database.queryByFavorite(favorite);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            rows.append(cursor.getString(1)).append('|').append(cursor.getString(2)).append('|').append(cursor.getString(3))
                    .append('|').append(cursor.getString(4)).append('|').append(cursor.getString(5)).append(';');
        }
        // Closed after reading so every call opens its own handle.
        database.close();
        return rows.toString();
    }

    @Test
    public void translatesThroughGoogleAndSavesTheTranslationInHistory() throws Exception {
        translate("Hello my friend");
        assertEquals("Hola my amigo", output.getText().toString());
        // One translation gives exactly one history row, with favourite flag 0.
        assertEquals("Hello my friend|Hola my amigo|en|es|0;", savedRows(null));
        // a single known word also gets the first dictionary term
        translate("cat");
        assertEquals("gato\n\ngato", output.getText().toString());
    }

    @Test
    public void anEmptyOrFailedGoogleAnswerFallsBackToMyMemory() throws Exception {
        // An empty answer counts as a failure, so the MyMemory fallback answers; its result has no
        // dictionary part, so the output is the plain "gato".
        TranslationStandIn.googleEmpty = true;
        translate("cat");
        assertEquals("gato", output.getText().toString());
        TranslationStandIn.googleEmpty = false;
        TranslationStandIn.googleDown = true;
        translate("house");
        assertEquals("casa", output.getText().toString());
        // Both fallback results are saved in order, so the history shows no difference between an
        // empty answer and an outage.
        assertEquals("cat|gato|en|es|0;house|casa|en|es|0;", savedRows(null));
    }

    @Test
    public void bothServicesFailingShowsTheConnectionToast() throws Exception {
        // With both services down nothing is shown and nothing is saved; only the connection toast
        // appears.
        TranslationStandIn.googleDown = TranslationStandIn.myMemoryDown = true;
        translate("cat");
        assertEquals(string(R.string.check_internet_connnection), ShadowToast.getTextOfLatestToast());
        assertEquals("", output.getText().toString());
        assertEquals("", savedRows(null));
    }

    @Test
    public void emptyInputAndNoNetworkAreReportedWithoutARequest() {
        // Both checks run before any request: first the empty input, then the network, so no wait
        // is needed.
        home.findViewById(R.id.btnSearch).performClick();
        assertEquals(string(R.string.enter_text), snackbar(home));
        goOffline();
        input.setText("cat");
        home.findViewById(R.id.btnSearch).performClick();
        assertEquals(string(R.string.check_internet_connnection), snackbar(home));
        assertEquals("", output.getText().toString());
    }

    @Test
    public void pasteTranslatesTheClipboardText() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        home.findViewById(R.id.btnPaste).performClick();
        // With an empty clipboard, paste only shows a snackbar and leaves input and output
        // untouched.
        assertEquals(string(R.string.please_copy_text), snackbar(home));
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "water"));
        home.findViewById(R.id.btnPaste).performClick();
        waitUntil(() -> output.length() > 0);
        assertEquals("water", input.getText().toString());
        // Paste fills the input and then translates it, giving the same two-part output a typed
        // single word gets.
        assertEquals("agua\n\nagua", output.getText().toString());
    }

    @Test
    public void voiceInputAsksTheRecognizerInTheSourceSpeechTag() {
        input.setText("old text");
        ComponentName recognizer = new ComponentName("speech", "speech.Recognizer");
        // Registering an activity for ACTION_RECOGNIZE_SPEECH lets the intent resolve, so the
        // recognizer is started instead of the toast being shown.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(recognizer);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(recognizer, new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        home.findViewById(R.id.btnMicrohpone).performClick();
        // Pressing the microphone clears the old text before the recognizer answers.
        assertEquals("", input.getText().toString());
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        // The recognizer is asked in the source language's speech tag, here "en".
        assertEquals("en", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("good morning", "good mourning"))));
        // Of the two results returned, only the first is put into the input.
        assertEquals("good morning", input.getText().toString());
    }

    @Test
    public void voiceInputWithoutARecognizerShowsTheToast() {
        // No recognizer is registered and unresolved intents now throw, so the click shows
        // speech_not_supported.
        shadowOf(home.getApplication()).checkActivities(true);
        home.findViewById(R.id.btnMicrohpone).performClick();
        assertEquals(string(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languagesStartAsEnglishToSpanishAndAChoiceIsKept() {
        Spinner source = home.findViewById(R.id.spinner), target = home.findViewById(R.id.spinner1);
        // On a new install, positions 107 and 404 are English and Spanish; 153 is French.
        assertEquals(107, source.getSelectedItemPosition());
        assertEquals(404, target.getSelectedItemPosition());
        assertEquals("en", Global.sourceTag);
        assertEquals("es", Global.targetTag);
        target.setSelection(153);
        // Idling through snackbar lets the spinner's selection callback run, which sets the tag
        // and saves it under "Right".
        snackbar(home);
        assertEquals("fr", Global.targetTag);
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(home).getString("Right", ""));
        controller.pause().stop().destroy();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A new home restores the right spinner from the saved "Right" tag, so the selection
        // survives the destroy.
        assertEquals(153, ((Spinner) again.findViewById(R.id.spinner1)).getSelectedItemPosition());
    }

    @Test
    public void swapExchangesTextsAndLanguages() {
        input.setText("cat");
        output.setText("gato");
        home.findViewById(R.id.btnSwap).performClick();
        // Swap starts an animation on its button; the exchange is checked after the looper has
        // run.
        assertNotNull(home.findViewById(R.id.btnSwap).getAnimation());
        snackbar(home);
        assertEquals("gato", input.getText().toString());
        assertEquals("cat", output.getText().toString());
        assertEquals("es", Global.sourceTag);
        assertEquals("en", Global.targetTag);
        // The spinner positions are exchanged too, so source and target tags follow the texts.
        assertEquals(404, ((Spinner) home.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(107, ((Spinner) home.findViewById(R.id.spinner1)).getSelectedItemPosition());
    }

    /** Taps the button, and the speech engine reports that it is ready, as the system's does. */
    private ShadowTextToSpeech speak(int button) {
        home.findViewById(button).performClick();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric does not call onInit itself, so the helper reports success the way the
        // system would.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return speech;
    }

    @Test
    public void speaksEachSideInItsLanguageOrSaysItIsUnsupported() {
        input.setText("cat");
        output.setText("gato");
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        assertEquals("cat", speak(R.id.btnToSpeach1).getLastSpokenText());
        assertNull(snackbar(home));
        // Spanish is not yet available, so nothing is spoken and the language_not_supported
        // snackbar appears.
        assertNull(speak(R.id.btnToSpeach2).getLastSpokenText());
        assertEquals(string(R.string.language_not_supported), snackbar(home));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        assertEquals("gato", speak(R.id.btnToSpeach2).getLastSpokenText());
        // a regional speech tag such as fr-BE (French (Belgium)) speaks in that region's locale
        ((Spinner) home.findViewById(R.id.spinner1)).setSelection(154);
        snackbar(home);
        // Only this regional locale is added, so the check shows the engine is set to fr-BE, not
        // just fr.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("fr", "BE"));
        assertEquals(new Locale("fr", "BE"), speak(R.id.btnToSpeach2).getCurrentLanguage());
    }

    @Test
    public void copiesSharesAndClearsTheTranslation() {
        input.setText("cat");
        output.setText("gato");
        home.findViewById(R.id.btnCopy).performClick();
        assertEquals(string(R.string.text_copied), snackbar(home));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy takes the translation side, not the input.
        assertEquals("gato", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        home.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps the translation in a chooser whose EXTRA_INTENT holds the text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("gato", share.getStringExtra(Intent.EXTRA_TEXT));
        // Remove clears both sides at once.
        home.findViewById(R.id.btnRemove).performClick();
        assertEquals("", input.getText().toString());
        assertEquals("", output.getText().toString());
    }

    @Test
    public void addsTheTranslationToFavourites() throws Exception {
        home.findViewById(R.id.btnAddToFavorites).performClick();
        // Pressing before any translation saves no row.
        assertEquals("", savedRows(null));
        translate("friend");
        home.findViewById(R.id.btnAddToFavorites).performClick();
        assertEquals(string(R.string.add_favorite_succ), snackbar(home));
        // After the translation, pressing the button stores it with favourite flag 1, including
        // its dictionary part.
        assertEquals("friend|amigo\n\namigo|en|es|1;", savedRows("1"));
    }
}
