/*
 * Displays one saved translation passed in through intent extras and offers copy, share, speech
 * and favourite actions on it. onCreate reads the texts and language tags, turns each tag into a
 * Locale for the labels and wires each button. Each speak tap builds a new TextToSpeech engine,
 * and its init callback sets the language and then speaks that view's current text. The favourite
 * button flips the flag on the matching database row and keeps favFlag in step. onDestroy stops
 * and shuts down both engines.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.R;

public class TranslateActivity extends AppCompatActivity {
    ImageView speakSourceButton, copyButton, shareButton, favoriteButton, swapButton, speakTranslatedButton;
    TextView outputView, inputView, sourceLangLabel, targetLangLabel;


    /**
     * Filled from intent extras in onCreate. Before parsing a tag as a language tag, each '_' is
     * replaced with '-', so for example pt_BR becomes pt-BR.
     */
    String sourceText, translatedText, sourceTag, targetTag, favFlag;
    TranslationDatabase database;
    /**
     * One engine per side, each replaced on every speak tap and released in onDestroy.
     */
    private TextToSpeech sourceSpeech, translatedSpeech;

    /**
     * QUEUE_FLUSH drops anything this engine is still saying before speaking. It is called only
     * from the source engine's init callback, after the language was accepted.
     */
    private void speakInput() {
        String toSpeak = this.inputView.getText().toString();
        this.sourceSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Creates a new engine on every tap and shuts down the one before it. It speaks only after
     * initialisation succeeds and the engine accepts sourceTag as a locale. A missing or
     * unsupported language shows a snackbar instead.
     */
    public void createTextToSpeechForSource(final View view) {
        if (this.sourceSpeech != null) {
            this.sourceSpeech.shutdown();
        }
        this.sourceSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // sourceTag is read when initialisation finishes, not when the button is
                    // tapped.
                    int result = sourceSpeech.setLanguage(Locale.forLanguageTag(sourceTag.replace('_', '-')));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                        Snackbar.make(view, getResources().getString(R.string.language_not_supported), Snackbar.LENGTH_SHORT).show();
                    } else {
                        speakInput();
                    }
                } else {
                    Log.e("TTS", "Initilization Failed!");
                }
            }
        });
    }

    /**
     * Follows the same flow as the source side, but uses targetTag and speaks the output view. An
     * unsupported language also logs the localized message before showing the snackbar.
     */
    public void createTextToSpeechForTranslated(final View view) {
        if (this.translatedSpeech != null) {
            this.translatedSpeech.shutdown();
        }
        this.translatedSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = translatedSpeech.setLanguage(Locale.forLanguageTag(targetTag.replace('_', '-')));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", getResources().getString(R.string.language_not_supported));
                        Snackbar.make(view, getResources().getString(R.string.language_not_supported), Snackbar.LENGTH_SHORT).show();
                    } else {
                        speakTranslated();
                    }
                } else {
                    Log.e("TTS", "Initilization Failed!");
                }
            }
        });
    }

    /**
     * Speaks the output view's current text with QUEUE_FLUSH. It needs translatedSpeech to be
     * created and initialised, which the init callback guarantees.
     */
    public void speakTranslated() {
        String toSpeak = this.outputView.getText().toString();
        this.translatedSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.database = new TranslationDatabase(this);
        // The keys match the extras HistoryActivity sets. Both tag extras must be present, because
        // they are dereferenced further down.
        this.sourceText = getIntent().getStringExtra("strLang1");
        this.translatedText = getIntent().getStringExtra("strLang2");
        this.sourceTag = getIntent().getStringExtra("tagLang1");
        this.targetTag = getIntent().getStringExtra("tagLang2");
        this.sourceLangLabel = findViewById(R.id.tvlang1);
        this.targetLangLabel = findViewById(R.id.tvlang2);
        this.favFlag = getIntent().getStringExtra("Fav");
        this.speakSourceButton = findViewById(R.id.btnToSpeach1);
        this.copyButton = findViewById(R.id.btnCopy);
        this.shareButton = findViewById(R.id.btnShare);
        this.favoriteButton = findViewById(R.id.btnAddToFavorites);
        this.speakTranslatedButton = findViewById(R.id.btnToSpeach2);
        this.swapButton = findViewById(R.id.btnSwap);
        // Swapping the languages is turned off on this screen.
        this.swapButton.setEnabled(false);
        this.inputView = findViewById(R.id.etInput);
        // Both text views use the shared Global.textSize in sp, the same size as the history rows.
        this.inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.textSize);
        this.inputView.setText(this.sourceText);
        this.outputView = findViewById(R.id.tvOutput);
        this.outputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.textSize);
        this.outputView.setText(this.translatedText);
        Locale source = Locale.forLanguageTag(this.sourceTag.replace('_', '-'));
        // Shows each language's name in that language itself. For example, tag de gives Deutsch.
        this.sourceLangLabel.setText(source.getDisplayLanguage(source));
        Locale target = Locale.forLanguageTag(this.targetTag.replace('_', '-'));
        this.targetLangLabel.setText(target.getDisplayLanguage(target));
        this.copyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the translated text, not the source, as plain text.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Text Label", outputView.getText().toString()));
                Snackbar.make(view, getResources().getString(R.string.text_copied), Snackbar.LENGTH_SHORT).show();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Shares the translated text as plain text through a chooser titled with the app
                // name.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_transllate));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, outputView.getText().toString());
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
            }
        });
        this.speakTranslatedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                createTextToSpeechForTranslated(view);
            }
        });
        this.speakSourceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                createTextToSpeechForSource(view);
            }
        });
        this.favoriteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Does nothing when the translation is empty, so the database is not opened.
                if (outputView.getText().toString().length() <= 0) {
                    return;
                }
                // The connection is opened only for this update and closed right after it.
                database.openWritable();
                // "1" marks a favourite. The new value is the opposite of the current flag, which
                // starts as the one that arrived with the intent and follows each tap. The update
                // matches rows on both texts and both tags.
                if (favFlag.equalsIgnoreCase("1")) {
                    database.updateFavorite(inputView.getText().toString().trim(),
                            outputView.getText().toString().trim(), sourceTag, targetTag, "0");
                    favFlag = "0";
                    Snackbar.make(view, getResources().getString(R.string.remove_favorite), Snackbar.LENGTH_SHORT).show();
                } else {
                    database.updateFavorite(inputView.getText().toString().trim(),
                            outputView.getText().toString().trim(), sourceTag, targetTag, "1");
                    favFlag = "1";
                    Snackbar.make(view, getResources().getString(R.string.add_favorite_succ), Snackbar.LENGTH_SHORT).show();
                }
                database.close();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops any speech in progress and releases each engine that was created, before the
        // activity is torn down.
        if (this.sourceSpeech != null) {
            this.sourceSpeech.stop();
            this.sourceSpeech.shutdown();
        }
        if (this.translatedSpeech != null) {
            this.translatedSpeech.stop();
            this.translatedSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
