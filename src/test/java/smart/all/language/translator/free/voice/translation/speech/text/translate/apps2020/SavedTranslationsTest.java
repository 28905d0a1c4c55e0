/*
 * Drives the history, favourites and saved-translation screens from end to end under Robolectric.
 * Translations are made on a home screen built for each test instance, and each list screen is
 * built afterwards so that it shows what those translations stored. The helpers read list rows as
 * label text joined by semicolons, click a row to capture the activity it starts, or tap a row's
 * delete control and answer the confirmation dialog. The last test opens a saved row and checks
 * speech, clipboard, sharing and the favourite toggle, then does the same for a regional language
 * pair.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.Favoritectivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.HistoryActivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.HomeActivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent.TranslateActivity;

public class SavedTranslationsTest extends AppTestCase {
    /**
     * Built once per test instance, since JUnit 4 creates a fresh instance for each test method;
     * translate() and the regional part of the last test both use it.
     */
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    /** Translates on the home screen, and adds the translation to favourites when asked. */
    private void translate(String text, boolean favourite) throws InterruptedException {
        TextView output = home.findViewById(R.id.tvOutput);
        // Cleared first so that the wait below ends only when this request's output arrives, not
        // when an earlier translation is still showing.
        output.setText("");
        ((EditText) home.findViewById(R.id.etInput)).setText(text);
        home.findViewById(R.id.btnSearch).performClick();
        // The result arrives later, so this waits for the output to become non-empty before the
        // favourite button can be pressed.
        waitUntil(() -> output.length() > 0);
        if (favourite) {
            // Tapped only after the wait, so the tap applies to the translation just shown.
            home.findViewById(R.id.btnAddToFavorites).performClick();
        }
    }

    /**
     * Builds each adapter row through getView with no recycled view and appends its tvHistoryName
     * text plus a trailing ';'. For example, two rows give "a;b;" and an empty list gives "".
     */
    private static String rows(Activity screen) {
        ListView list = screen.findViewById(R.id.list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvHistoryName)).getText()).append(';');
        }
        return rows.toString();
    }

    /**
     * Clicks the row at that position through the ListView and returns the next activity the
     * screen started, or null if the click started none.
     */
    private static Intent open(Activity screen, int row) {
        ListView list = screen.findViewById(R.id.list);
        list.performItemClick(null, row, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Taps the row's delete control, then presses the given button (BUTTON_POSITIVE or
     * BUTTON_NEGATIVE) on the latest alert dialog.
     */
    private static void delete(Activity screen, int row, int answer) {
        ListView list = screen.findViewById(R.id.list);
        list.getAdapter().getView(row, null, list).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(answer).performClick();
        // Idling the main looper lets work queued by the answer run before the rows are read
        // again.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void historyListsEveryTranslationAndOpensOrDeletesOne() throws Exception {
        translate("good friend", false);
        // Only the second translation becomes a favourite, which the opened row's Fav extra of "1"
        // reflects below.
        translate("my house", true);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Each row holds the input and its translation separated by a blank line, oldest first, so
        // "good friend" is row 0.
        assertEquals("good friend\n\nbueno amigo;my house\n\nmy casa;", rows(history));
        ListView list = history.findViewById(R.id.list);
        TextView row = list.getAdapter().getView(1, null, list).findViewById(R.id.tvHistoryName);
        // getTextSize reports pixels, so 20f is the row text size in pixels.
        assertEquals(20f, row.getTextSize(), 0f);
        // In "my house\n\nmy casa" the translation starts at index 10 (8 characters for "my house"
        // plus 2 newlines) and ends at 17. A span that overlaps 13..20 must therefore cover the
        // translated part, not the input.
        ForegroundColorSpan[] colour = ((Spanned) row.getText()).getSpans(13, 20, ForegroundColorSpan.class);
        assertEquals(Color.parseColor("#f50057"), colour[0].getForegroundColor());
        // tvHistory is the empty-list message; it is gone while rows exist.
        assertEquals(View.GONE, history.findViewById(R.id.tvHistory).getVisibility());

        Intent opened = open(history, 1);
        assertEquals(TranslateActivity.class.getName(), opened.getComponent().getClassName());
        // The extras carry input text, output text, both language tags and the favourite flag, all
        // read as strings.
        assertEquals("my house|my casa|en|es|1", opened.getStringExtra("strLang1") + "|" + opened.getStringExtra("strLang2") + "|"
                + opened.getStringExtra("tagLang1") + "|" + opened.getStringExtra("tagLang2") + "|" + opened.getStringExtra("Fav"));

        // Cancelling keeps both rows; confirming then deletes row 0 alone.
        delete(history, 0, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("good friend\n\nbueno amigo;my house\n\nmy casa;", rows(history));
        delete(history, 0, AlertDialog.BUTTON_POSITIVE);
        assertEquals("my house\n\nmy casa;", rows(history));
    }

    @Test
    public void emptyListsShowTheirMessages() {
        // Nothing is translated in this test, so both screens show their tvHistory message.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvHistory).getVisibility());
        Favoritectivity favorites = Robolectric.buildActivity(Favoritectivity.class).setup().get();
        TextView message = favorites.findViewById(R.id.tvHistory);
        assertEquals(View.VISIBLE, message.getVisibility());
        // The favourites screen uses its own no_data_favorite text.
        assertEquals(string(R.string.no_data_favorite), message.getText().toString());
    }

    @Test
    public void favoritesListOnlyTheFavourites() throws Exception {
        // The favourite is made first and the plain translation second, so the favourites list
        // must hold exactly one row.
        translate("good friend", true);
        translate("my house", false);
        Favoritectivity favorites = Robolectric.buildActivity(Favoritectivity.class).setup().get();
        assertEquals("good friend\n\nbueno amigo;", rows(favorites));
        // A favourite row opens a screen with the same strLang1 extra that history rows send.
        assertEquals("good friend", open(favorites, 0).getStringExtra("strLang1"));
        delete(favorites, 0, AlertDialog.BUTTON_POSITIVE);
        // Deleting the only row leaves the list empty.
        assertEquals("", rows(favorites));
    }

    @Test
    public void savedTranslationSpeaksCopiesSharesAndTogglesItsFavourite() throws Exception {
        translate("good friend", true);
        // Kept as a controller so that pause().resume() can later make the screen show the changed
        // list.
        ActivityController<Favoritectivity> favorites = Robolectric.buildActivity(Favoritectivity.class).setup();
        // The intent captured from the favourite row is handed to TranslateActivity, which fills
        // its fields from those extras.
        ActivityController<TranslateActivity> controller = Robolectric.buildActivity(TranslateActivity.class, open(favorites.get(), 0)).setup();
        TranslateActivity saved = controller.get();
        assertEquals("good friend", ((TextView) saved.findViewById(R.id.etInput)).getText().toString());
        assertEquals("bueno amigo", ((TextView) saved.findViewById(R.id.tvOutput)).getText().toString());
        assertEquals("English", ((TextView) saved.findViewById(R.id.tvlang1)).getText().toString());
        assertEquals("español", ((TextView) saved.findViewById(R.id.tvlang2)).getText().toString());
        // Swapping languages is disabled on a saved translation.
        assertTrue(!saved.findViewById(R.id.btnSwap).isEnabled());

        // Only Spanish is registered as available, so speaking the Spanish output succeeds while
        // speaking the English input shows language_not_supported.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        saved.findViewById(R.id.btnToSpeach2).performClick();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // onInit is called by hand with SUCCESS so that the screen goes on to speak.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("bueno amigo", speech.getLastSpokenText());
        saved.findViewById(R.id.btnToSpeach1).performClick();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(string(R.string.language_not_supported), snackbar(saved));

        // Copy puts the output, not the input, on the clipboard.
        saved.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) saved.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("bueno amigo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        saved.findViewById(R.id.btnShare).performClick();
        // Share starts a wrapping intent whose EXTRA_INTENT holds the text intent.
        Intent share = shadowOf(saved).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("bueno amigo", share.getStringExtra(Intent.EXTRA_TEXT));

        // The item is already a favourite, so this first tap removes it.
        saved.findViewById(R.id.btnAddToFavorites).performClick();
        assertEquals(string(R.string.remove_favorite), snackbar(saved));
        // Pausing and resuming the favourites screen makes it show the list as it is now.
        favorites.pause().resume();
        assertEquals("", rows(favorites.get()));
        // a second tap on the same screen makes it a favourite again
        saved.findViewById(R.id.btnAddToFavorites).performClick();
        favorites.pause().resume();
        assertEquals("good friend\n\nbueno amigo;", rows(favorites.get()));
        // Home in the action bar finishes the screen.
        saved.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(saved.isFinishing());
        // History still lists the item, because the toggle changes only favourites.
        assertEquals("good friend\n\nbueno amigo;", rows(Robolectric.buildActivity(HistoryActivity.class).setup().get()));

        // a regional pair (en -> fr_BE, French (Belgium)) shows each language's own name and speaks in its region
        ((Spinner) home.findViewById(R.id.spinner1)).setSelection(154);
        // The target language is changed on the same home screen that translate() uses, so the
        // next translation uses the new pair.
        snackbar(home);
        translate("hello friend", false);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Row 1, because history now holds "good friend" first and "hello friend" second.
        TranslateActivity regional = Robolectric.buildActivity(TranslateActivity.class, open(history, 1)).setup().get();
        assertEquals("English", ((TextView) regional.findViewById(R.id.tvlang1)).getText().toString());
        // The target label shows the language's own name without the region.
        assertEquals("français", ((TextView) regional.findViewById(R.id.tvlang2)).getText().toString());
        ShadowTextToSpeech.addLanguageAvailability(new Locale("fr", "BE"));
        regional.findViewById(R.id.btnToSpeach2).performClick();
        speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Speech uses the full fr_BE locale, not just fr.
        assertEquals(new Locale("fr", "BE"), speech.getCurrentLanguage());
        assertEquals("bonjour ami", speech.getLastSpokenText());
    }
}
