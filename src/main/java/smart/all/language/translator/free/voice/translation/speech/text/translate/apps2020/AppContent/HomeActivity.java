/*
 * Drives the main translation screen: two spinners pick the source and target language from three
 * parallel arrays, and a tap on search or paste sends the input to the Google Translate endpoint
 * on a worker thread. A Handler on the main thread then shows the result and stores it through
 * TranslationDatabase, or falls back to a MyMemory request that reports to a second Handler.
 * Language choices are written to SharedPreferences and copied into static fields of Global, which
 * the network threads, the speech recognizer and the text-to-speech engines read later. Worker
 * threads pass results back only through Global.translatedText plus a message code. The drawer
 * opens history, favorites, sharing, rating, a privacy web page and settings.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import config.AdConfig;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.R;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities.S_WebActivity;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Opened writable just before each insert and closed right after it, both in the two handlers
     * and in the favorite button, so no connection stays open between calls.
     */
    TranslationDatabase translationDatabase;
    /**
     * Replaced by a new engine on each speak tap and shut down in onPause, onStop and onDestroy;
     * speakInput and speakOutput use it only from that engine's onInit callback, once it is ready.
     */
    private TextToSpeech textToSpeech;
    /**
     * Loaded anew in every onResume and set back to null by its listener once the ad closes or
     * fails to load, so showInterstitialAd finds null until the next load.
     */
    private InterstitialAd interstitialAd;
    EditText inputText;
    TextView outputText;
    Spinner targetSpinner,sourceSpinner;
    ImageView  swapButton,speakInputButton,pasteButton, clearButton, shareButton, favoriteButton, speakOutputButton, copyButton,searchButton,micButton;
    /**
     * Assigned first in loadSavedLocale, which runs before setContentView, and again in onCreate;
     * holds the app language, the font size and the Left/Right language choices with their spinner
     * positions.
     */
    public SharedPreferences prefs;
    ProgressBar progressBar;
    /**
     * sourceIndex and targetIndex hold the current spinner rows; only the spinner listeners change
     * them, and swapLanguagesAndText reads both to exchange the two sides.
     */
    int sourceIndex;
    int targetIndex;
    /**
     * Built from the saved app language in loadSavedLocale and re-applied by
     * onConfigurationChanged; it stays null when loadSavedLocale throws before reaching its
     * assignment, and onConfigurationChanged then does nothing.
     */
    private Locale currentLocale;
    /**
     * Display names for both spinners. The selected position indexes languageCodes and
     * speechLocaleCodes directly, so all three arrays must keep the same order and length. Index
     * 107 is "English" and index 404 is "Spanish", the default source and target rows used when no
     * position is saved.
     */
    String[] languageNames = {
        "Afrikaans",
        "Afrikaans (Namibia)",
        "Afrikaans (South Africa)",
        "Aghem",
        "Aghem (Cameroon)",
        "Akan",
        "Akan (Ghana)",
        "Albanian",
        "Albanian (Albania)",
        "Amharic",
        "Amharic (Ethiopia)",
        "Arabic",
        "Arabic (Algeria)",
        "Arabic (Bahrain)",
        "Arabic (Egypt)",
        "Arabic (Iraq)",
        "Arabic (Jordan)",
        "Arabic (Kuwait)",
        "Arabic (Lebanon)",
        "Arabic (Libya)",
        "Arabic (Morocco)",
        "Arabic (Oman)",
        "Arabic (Qatar)",
        "Arabic (Saudi Arabia)",
        "Arabic (Sudan)",
        "Arabic (Syria)",
        "Arabic (Tunisia)",
        "Arabic (United Arab Emirates)",
        "Arabic (World)",
        "Arabic (Yemen)",
        "Armenian",
        "Armenian (Armenia)",
        "Assamese",
        "Assamese (India)",
        "Asu",
        "Asu (Tanzania)",
        "Azerbaijani",
        "Azerbaijani (Cyrillic)",
        "Azerbaijani (Cyrillic, Azerbaijan)",
        "Azerbaijani (Latin)",
        "Azerbaijani (Latin, Azerbaijan)",
        "Bafia",
        "Bafia (Cameroon)",
        "Bambara",
        "Bambara (Mali)",
        "Basaa",
        "Basaa (Cameroon)",
        "Basque",
        "Basque (Spain)",
        "Belarusian",
        "Belarusian (Belarus)",
        "Bemba",
        "Bemba (Zambia)",
        "Bena",
        "Bena (Tanzania)",
        "Bengali",
        "Bengali (Bangladesh)",
        "Bengali (India)",
        "Bodo",
        "Bodo (India)",
        "Bosnian",
        "Bosnian (Bosnia and Herzegovina)",
        "Breton",
        "Breton (France)",
        "Bulgarian",
        "Bulgarian (Bulgaria)",
        "Burmese",
        "Burmese (Myanmar [Burma])",
        "Catalan",
        "Catalan (Spain)",
        "Central Morocco Tamazight",
        "Central Morocco Tamazight (Latin)",
        "Central Morocco Tamazight (Latin, Morocco)",
        "Cherokee",
        "Cherokee (United States)",
        "Chiga",
        "Chiga (Uganda)",
        "Chinese",
        "Chinese (Simplified)",
        "Chinese (Simplified, China)",
        "Chinese (Simplified, Hong Kong SAR China)",
        "Chinese (Simplified, Macau SAR China)",
        "Chinese (Simplified, Singapore)",
        "Chinese (Traditional)",
        "Chinese (Traditional, Hong Kong SAR China)",
        "Chinese (Traditional, Macau SAR China)",
        "Chinese (Traditional, Taiwan)",
        "Congo Swahili",
        "Congo Swahili (Congo - Kinshasa)",
        "Cornish",
        "Cornish (United Kingdom)",
        "Croatian",
        "Croatian (Croatia)",
        "Czech",
        "Czech (Czech Republic)",
        "Danish",
        "Danish (Denmark)",
        "Duala",
        "Duala (Cameroon)",
        "Dutch",
        "Dutch (Aruba)",
        "Dutch (Belgium)",
        "Dutch (Curaçao)",
        "Dutch (Netherlands)",
        "Dutch (Sint Maarten)",
        "Embu",
        "Embu (Kenya)",
        "English",
        "English (American Samoa)",
        "English (Australia)",
        "English (Barbados)",
        "English (Belgium)",
        "English (Belize)",
        "English (Bermuda)",
        "English (Botswana)",
        "English (Canada)",
        "English (Guam)",
        "English (Guyana)",
        "English (Hong Kong SAR China)",
        "English (India)",
        "English (Ireland)",
        "English (Jamaica)",
        "English (Malta)",
        "English (Marshall Islands)",
        "English (Mauritius)",
        "English (Namibia)",
        "English (New Zealand)",
        "English (Northern Mariana Islands)",
        "English (Pakistan)",
        "English (Philippines)",
        "English (Singapore)",
        "English (South Africa)",
        "English (Trinidad and Tobago)",
        "English (U.S. Minor Outlying Islands)",
        "English (U.S. Virgin Islands)",
        "English (United Kingdom)",
        "English (United States)",
        "English (United States, Computer)",
        "English (Zimbabwe)",
        "Esperanto",
        "Estonian",
        "Estonian (Estonia)",
        "Ewe",
        "Ewe (Ghana)",
        "Ewe (Togo)",
        "Ewondo",
        "Ewondo (Cameroon)",
        "Faroese",
        "Faroese (Faroe Islands)",
        "Filipino",
        "Filipino (Philippines)",
        "Finnish",
        "Finnish (Finland)",
        "French",
        "French (Belgium)",
        "French (Benin)",
        "French (Burkina Faso)",
        "French (Burundi)",
        "French (Cameroon)",
        "French (Canada)",
        "French (Central African Republic)",
        "French (Chad)",
        "French (Comoros)",
        "French (Congo - Brazzaville)",
        "French (Congo - Kinshasa)",
        "French (Côte d’Ivoire)",
        "French (Djibouti)",
        "French (Equatorial Guinea)",
        "French (France)",
        "French (French Guiana)",
        "French (Gabon)",
        "French (Guadeloupe)",
        "French (Guinea)",
        "French (Luxembourg)",
        "French (Madagascar)",
        "French (Mali)",
        "French (Martinique)",
        "French (Mayotte)",
        "French (Monaco)",
        "French (Niger)",
        "French (Rwanda)",
        "French (Réunion)",
        "French (Saint Barthélemy)",
        "French (Saint Martin)",
        "French (Senegal)",
        "French (Switzerland)",
        "French (Togo)",
        "Fulah",
        "Fulah (Senegal)",
        "Galician",
        "Galician (Spain)",
        "Ganda",
        "Ganda (Uganda)",
        "Georgian",
        "Georgian (Georgia)",
        "German",
        "German (Austria)",
        "German (Belgium)",
        "German (Germany)",
        "German (Liechtenstein)",
        "German (Luxembourg)",
        "German (Switzerland)",
        "Greek",
        "Greek (Cyprus)",
        "Greek (Greece)",
        "Gujarati",
        "Gujarati (India)",
        "Gusii",
        "Gusii (Kenya)",
        "Hausa",
        "Hausa (Latin)",
        "Hausa (Latin, Ghana)",
        "Hausa (Latin, Niger)",
        "Hausa (Latin, Nigeria)",
        "Hawaiian",
        "Hawaiian (United States)",
        "Hebrew",
        "Hebrew (Israel)",
        "Hindi",
        "Hindi (India)",
        "Hungarian",
        "Hungarian (Hungary)",
        "Icelandic",
        "Icelandic (Iceland)",
        "Igbo",
        "Igbo (Nigeria)",
        "Indonesian",
        "Indonesian (Indonesia)",
        "Irish",
        "Irish (Ireland)",
        "Italian",
        "Italian (Italy)",
        "Italian (Switzerland)",
        "Japanese",
        "Japanese (Japan)",
        "Jola-Fonyi",
        "Jola-Fonyi (Senegal)",
        "Kabuverdianu",
        "Kabuverdianu (Cape Verde)",
        "Kabyle",
        "Kabyle (Algeria)",
        "Kalaallisut",
        "Kalaallisut (Greenland)",
        "Kalenjin",
        "Kalenjin (Kenya)",
        "Kamba",
        "Kamba (Kenya)",
        "Kannada",
        "Kannada (India)",
        "Kazakh",
        "Kazakh (Cyrillic)",
        "Kazakh (Cyrillic, Kazakhstan)",
        "Khmer",
        "Khmer (Cambodia)",
        "Kikuyu",
        "Kikuyu (Kenya)",
        "Kinyarwanda",
        "Kinyarwanda (Rwanda)",
        "Konkani",
        "Konkani (India)",
        "Korean",
        "Korean (South Korea)",
        "Koyra Chiini",
        "Koyra Chiini (Mali)",
        "Koyraboro Senni",
        "Koyraboro Senni (Mali)",
        "Kwasio",
        "Kwasio (Cameroon)",
        "Langi",
        "Langi (Tanzania)",
        "Latvian",
        "Latvian (Latvia)",
        "Lingala",
        "Lingala (Congo - Brazzaville)",
        "Lingala (Congo - Kinshasa)",
        "Lithuanian",
        "Lithuanian (Lithuania)",
        "Luba-Katanga",
        "Luba-Katanga (Congo - Kinshasa)",
        "Luo",
        "Luo (Kenya)",
        "Luyia",
        "Luyia (Kenya)",
        "Macedonian",
        "Macedonian (Macedonia)",
        "Machame",
        "Machame (Tanzania)",
        "Makhuwa-Meetto",
        "Makhuwa-Meetto (Mozambique)",
        "Makonde",
        "Makonde (Tanzania)",
        "Malagasy",
        "Malagasy (Madagascar)",
        "Malay",
        "Malay (Brunei)",
        "Malay (Malaysia)",
        "Malayalam",
        "Malayalam (India)",
        "Maltese",
        "Maltese (Malta)",
        "Manx",
        "Manx (United Kingdom)",
        "Marathi",
        "Marathi (India)",
        "Masai",
        "Masai (Kenya)",
        "Masai (Tanzania)",
        "Meru",
        "Meru (Kenya)",
        "Morisyen",
        "Morisyen (Mauritius)",
        "Mundang",
        "Mundang (Cameroon)",
        "Nama",
        "Nama (Namibia)",
        "Nepali",
        "Nepali (India)",
        "Nepali (Nepal)",
        "North Ndebele",
        "North Ndebele (Zimbabwe)",
        "Norwegian Bokmål",
        "Norwegian Bokmål (Norway)",
        "Norwegian Nynorsk",
        "Norwegian Nynorsk (Norway)",
        "Nuer",
        "Nuer (Sudan)",
        "Nyankole",
        "Nyankole (Uganda)",
        "Oriya",
        "Oriya (India)",
        "Oromo",
        "Oromo (Ethiopia)",
        "Oromo (Kenya)",
        "Pashto",
        "Pashto (Afghanistan)",
        "Persian",
        "Persian (Afghanistan)",
        "Persian (Iran)",
        "Polish",
        "Polish (Poland)",
        "Portuguese",
        "Portuguese (Angola)",
        "Portuguese (Brazil)",
        "Portuguese (Guinea-Bissau)",
        "Portuguese (Mozambique)",
        "Portuguese (Portugal)",
        "Portuguese (São Tomé and Príncipe)",
        "Punjabi",
        "Punjabi (Arabic)",
        "Punjabi (Arabic, Pakistan)",
        "Punjabi (Gurmukhi)",
        "Punjabi (Gurmukhi, India)",
        "Philippines",
        "Romanian",
        "Romanian (Moldova)",
        "Romanian (Romania)",
        "Romansh",
        "Romansh (Switzerland)",
        "Rombo",
        "Rombo (Tanzania)",
        "Rundi",
        "Rundi (Burundi)",
        "Russian",
        "Russian (Moldova)",
        "Russian (Russia)",
        "Russian (Ukraine)",
        "Rwa",
        "Rwa (Tanzania)",
        "Samburu",
        "Samburu (Kenya)",
        "Sango",
        "Sango (Central African Republic)",
        "Sangu",
        "Sangu (Tanzania)",
        "Sena",
        "Sena (Mozambique)",
        "Serbian",
        "Serbian (Cyrillic)",
        "Serbian (Cyrillic, Bosnia and Herzegovina)",
        "Serbian (Cyrillic, Montenegro)",
        "Serbian (Cyrillic, Serbia)",
        "Serbian (Latin)",
        "Serbian (Latin, Bosnia and Herzegovina)",
        "Serbian (Latin, Montenegro)",
        "Serbian (Latin, Serbia)",
        "Shambala",
        "Shambala (Tanzania)",
        "Shona",
        "Shona (Zimbabwe)",
        "Sichuan Yi",
        "Sichuan Yi (China)",
        "Sinhala",
        "Sinhala (Sri Lanka)",
        "Slovak",
        "Slovak (Slovakia)",
        "Slovenian",
        "Slovenian (Slovenia)",
        "Soga",
        "Soga (Uganda)",
        "Somali",
        "Somali (Djibouti)",
        "Somali (Ethiopia)",
        "Somali (Kenya)",
        "Somali (Somalia)",
        "Spanish",
        "Spanish (Argentina)",
        "Spanish (Bolivia)",
        "Spanish (Chile)",
        "Spanish (Colombia)",
        "Spanish (Costa Rica)",
        "Spanish (Dominican Republic)",
        "Spanish (Ecuador)",
        "Spanish (El Salvador)",
        "Spanish (Equatorial Guinea)",
        "Spanish (Guatemala)",
        "Spanish (Honduras)",
        "Spanish (Latin America)",
        "Spanish (Mexico)",
        "Spanish (Nicaragua)",
        "Spanish (Panama)",
        "Spanish (Paraguay)",
        "Spanish (Peru)",
        "Spanish (Puerto Rico)",
        "Spanish (Spain)",
        "Spanish (United States)",
        "Spanish (Uruguay)",
        "Spanish (Venezuela)",
        "Swahili",
        "Swahili (Kenya)",
        "Swahili (Tanzania)",
        "Swedish",
        "Swedish (Finland)",
        "Swedish (Sweden)",
        "Swiss German",
        "Swiss German (Switzerland)",
        "Tagalog",
        "Tachelhit",
        "Tachelhit (Latin)",
        "Tachelhit (Latin, Morocco)",
        "Tachelhit (Tifinagh)",
        "Tachelhit (Tifinagh, Morocco)",
        "Taita",
        "Taita (Kenya)",
        "Tamil",
        "Tamil (India)",
        "Tamil (Sri Lanka)",
        "Tasawaq",
        "Tasawaq (Niger)",
        "Telugu",
        "Telugu (India)",
        "Teso",
        "Teso (Kenya)",
        "Teso (Uganda)",
        "Thai",
        "Thai (Thailand)",
        "Tibetan",
        "Tibetan (China)",
        "Tibetan (India)",
        "Tigrinya",
        "Tigrinya (Eritrea)",
        "Tigrinya (Ethiopia)",
        "Tongan",
        "Tongan (Tonga)",
        "Turkish",
        "Turkish (Turkey)",
        "Ukrainian",
        "Ukrainian (Ukraine)",
        "Urdu",
        "Urdu (India)",
        "Urdu (Pakistan)",
        "Uzbek",
        "Uzbek (Arabic)",
        "Uzbek (Arabic, Afghanistan)",
        "Uzbek (Cyrillic)",
        "Uzbek (Cyrillic, Uzbekistan)",
        "Uzbek (Latin)",
        "Uzbek (Latin, Uzbekistan)",
        "Vai",
        "Vai (Latin)",
        "Vai (Latin, Liberia)",
        "Vai (Vai)",
        "Vai (Vai, Liberia)",
        "Vietnamese",
        "Vietnamese (Vietnam)",
        "Vunjo",
        "Vunjo (Tanzania)",
        "Welsh",
        "Welsh (United Kingdom)",
        "Yangben",
        "Yangben (Cameroon)",
        "Yoruba",
        "Yoruba (Nigeria)",
        "Zarma",
        "Zarma (Niger)",
        "Zulu",
        "Zulu (South Africa)",
        "Haitian Creole",
        "Turkmen",
        "Tajik",
        "Twi",
        "Javanese (Indonesia)",
        "Lao (Laos)",
        "Sundanese (Indonesia)",
        "Tamil (Singapore)",
        "Tamil (Malaysia)"
    };
    /**
     * Codes stored under Left/Right and copied into Global.sourceTag and targetTag. The Google
     * request sends them as they stand, for example "en_US" at the row of "English (United
     * States)", while translateWithMyMemory first passes them through Global.substringBefore with
     * "_". They hold only letters, digits and underscores, so they go into the URL unencoded.
     */
    String[] languageCodes = {
        "af",
        "af_NA",
        "af_ZA",
        "agq",
        "agq_CM",
        "ak",
        "ak_GH",
        "sq",
        "sq_AL",
        "am",
        "am_ET",
        "ar",
        "ar_DZ",
        "ar_BH",
        "ar_EG",
        "ar_IQ",
        "ar_JO",
        "ar_KW",
        "ar_LB",
        "ar_LY",
        "ar_MA",
        "ar_OM",
        "ar_QA",
        "ar_SA",
        "ar_SD",
        "ar_SY",
        "ar_TN",
        "ar_AE",
        "ar_001",
        "ar_YE",
        "hy",
        "hy_AM",
        "as",
        "as_IN",
        "asa",
        "asa_TZ",
        "az",
        "az_Cyrl",
        "az_Cyrl_AZ",
        "az_Latn",
        "az_Latn_AZ",
        "ksf",
        "ksf_CM",
        "bm",
        "bm_ML",
        "bas",
        "bas_CM",
        "eu",
        "eu_ES",
        "be",
        "be_BY",
        "bem",
        "bem_ZM",
        "bez",
        "bez_TZ",
        "bn",
        "bn_BD",
        "bn_IN",
        "brx",
        "brx_IN",
        "bs",
        "bs_BA",
        "br",
        "br_FR",
        "bg",
        "bg_BG",
        "my",
        "my_MM",
        "ca",
        "ca_ES",
        "tzm",
        "tzm_Latn",
        "tzm_Latn_MA",
        "chr",
        "chr_US",
        "cgg",
        "cgg_UG",
        "zh",
        "zh_Hans",
        "zh_Hans_CN",
        "zh_Hans_HK",
        "zh_Hans_MO",
        "zh_Hans_SG",
        "zh_Hant",
        "zh_Hant_HK",
        "zh_Hant_MO",
        "zh_Hant_TW",
        "swc",
        "swc_CD",
        "kw",
        "kw_GB",
        "hr",
        "hr_HR",
        "cs",
        "cs_CZ",
        "da",
        "da_DK",
        "dua",
        "dua_CM",
        "nl",
        "nl_AW",
        "nl_BE",
        "nl_CW",
        "nl_NL",
        "nl_SX",
        "ebu",
        "ebu_KE",
        "en",
        "en_AS",
        "en_AU",
        "en_BB",
        "en_BE",
        "en_BZ",
        "en_BM",
        "en_BW",
        "en_CA",
        "en_GU",
        "en_GY",
        "en_HK",
        "en_IN",
        "en_IE",
        "en_JM",
        "en_MT",
        "en_MH",
        "en_MU",
        "en_NA",
        "en_NZ",
        "en_MP",
        "en_PK",
        "en_PH",
        "en_SG",
        "en_ZA",
        "en_TT",
        "en_UM",
        "en_VI",
        "en_GB",
        "en_US",
        "en_US_POSIX",
        "en_ZW",
        "eo",
        "et",
        "et_EE",
        "ee",
        "ee_GH",
        "ee_TG",
        "ewo",
        "ewo_CM",
        "fo",
        "fo_FO",
        "fil",
        "fil_PH",
        "fi",
        "fi_FI",
        "fr",
        "fr_BE",
        "fr_BJ",
        "fr_BF",
        "fr_BI",
        "fr_CM",
        "fr_CA",
        "fr_CF",
        "fr_TD",
        "fr_KM",
        "fr_CG",
        "fr_CD",
        "fr_CI",
        "fr_DJ",
        "fr_GQ",
        "fr_FR",
        "fr_GF",
        "fr_GA",
        "fr_GP",
        "fr_GN",
        "fr_LU",
        "fr_MG",
        "fr_ML",
        "fr_MQ",
        "fr_YT",
        "fr_MC",
        "fr_NE",
        "fr_RW",
        "fr_RE",
        "fr_BL",
        "fr_MF",
        "fr_SN",
        "fr_CH",
        "fr_TG",
        "ff",
        "ff_SN",
        "gl",
        "gl_ES",
        "lg",
        "lg_UG",
        "ka",
        "ka_GE",
        "de",
        "de_AT",
        "de_BE",
        "de_DE",
        "de_LI",
        "de_LU",
        "de_CH",
        "el",
        "el_CY",
        "el_GR",
        "gu",
        "gu_IN",
        "guz",
        "guz_KE",
        "ha",
        "ha_Latn",
        "ha_Latn_GH",
        "ha_Latn_NE",
        "ha_Latn_NG",
        "haw",
        "haw_US",
        "he",
        "he_IL",
        "hi",
        "hi_IN",
        "hu",
        "hu_HU",
        "is",
        "is_IS",
        "ig",
        "ig_NG",
        "id",
        "id_ID",
        "ga",
        "ga_IE",
        "it",
        "it_IT",
        "it_CH",
        "ja",
        "ja_JP",
        "dyo",
        "dyo_SN",
        "kea",
        "kea_CV",
        "kab",
        "kab_DZ",
        "kl",
        "kl_GL",
        "kln",
        "kln_KE",
        "kam",
        "kam_KE",
        "kn",
        "kn_IN",
        "kk",
        "kk_Cyrl",
        "kk_Cyrl_KZ",
        "km",
        "km_KH",
        "ki",
        "ki_KE",
        "rw",
        "rw_RW",
        "kok",
        "kok_IN",
        "ko",
        "ko_KR",
        "khq",
        "khq_ML",
        "ses",
        "ses_ML",
        "nmg",
        "nmg_CM",
        "lag",
        "lag_TZ",
        "lv",
        "lv_LV",
        "ln",
        "ln_CG",
        "ln_CD",
        "lt",
        "lt_LT",
        "lu",
        "lu_CD",
        "luo",
        "luo_KE",
        "luy",
        "luy_KE",
        "mk",
        "mk_MK",
        "jmc",
        "jmc_TZ",
        "mgh",
        "mgh_MZ",
        "kde",
        "kde_TZ",
        "mg",
        "mg_MG",
        "ms",
        "ms_BN",
        "ms_MY",
        "ml",
        "ml_IN",
        "mt",
        "mt_MT",
        "gv",
        "gv_GB",
        "mr",
        "mr_IN",
        "mas",
        "mas_KE",
        "mas_TZ",
        "mer",
        "mer_KE",
        "mfe",
        "mfe_MU",
        "mua",
        "mua_CM",
        "naq",
        "naq_NA",
        "ne",
        "ne_IN",
        "ne_NP",
        "nd",
        "nd_ZW",
        "nb",
        "nb_NO",
        "nn",
        "nn_NO",
        "nus",
        "nus_SD",
        "nyn",
        "nyn_UG",
        "or",
        "or_IN",
        "om",
        "om_ET",
        "om_KE",
        "ps",
        "ps_AF",
        "fa",
        "fa_AF",
        "fa_IR",
        "pl",
        "pl_PL",
        "pt",
        "pt_AO",
        "pt_BR",
        "pt_GW",
        "pt_MZ",
        "pt_PT",
        "pt_ST",
        "pa",
        "pa_Arab",
        "pa_Arab_PK",
        "pa_Guru",
        "pa_Guru_IN",
        "fil_PH",
        "ro",
        "ro_MD",
        "ro_RO",
        "rm",
        "rm_CH",
        "rof",
        "rof_TZ",
        "rn",
        "rn_BI",
        "ru",
        "ru_MD",
        "ru_RU",
        "ru_UA",
        "rwk",
        "rwk_TZ",
        "saq",
        "saq_KE",
        "sg",
        "sg_CF",
        "sbp",
        "sbp_TZ",
        "seh",
        "seh_MZ",
        "sr",
        "sr_Cyrl",
        "sr_Cyrl_BA",
        "sr_Cyrl_ME",
        "sr_Cyrl_RS",
        "sr_Latn",
        "sr_Latn_BA",
        "sr_Latn_ME",
        "sr_Latn_RS",
        "ksb",
        "ksb_TZ",
        "sn",
        "sn_ZW",
        "ii",
        "ii_CN",
        "si",
        "si_LK",
        "sk",
        "sk_SK",
        "sl",
        "sl_SI",
        "xog",
        "xog_UG",
        "so",
        "so_DJ",
        "so_ET",
        "so_KE",
        "so_SO",
        "es",
        "es_AR",
        "es_BO",
        "es_CL",
        "es_CO",
        "es_CR",
        "es_DO",
        "es_EC",
        "es_SV",
        "es_GQ",
        "es_GT",
        "es_HN",
        "es_419",
        "es_MX",
        "es_NI",
        "es_PA",
        "es_PY",
        "es_PE",
        "es_PR",
        "es_ES",
        "es_US",
        "es_UY",
        "es_VE",
        "sw",
        "sw_KE",
        "sw_TZ",
        "sv",
        "sv_FI",
        "sv_SE",
        "gsw",
        "gsw_CH",
        "tl",
        "shi",
        "shi_Latn",
        "shi_Latn_MA",
        "shi_Tfng",
        "shi_Tfng_MA",
        "dav",
        "dav_KE",
        "ta",
        "ta_IN",
        "ta_LK",
        "twq",
        "twq_NE",
        "te",
        "te_IN",
        "teo",
        "teo_KE",
        "teo_UG",
        "th",
        "th_TH",
        "bo",
        "bo_CN",
        "bo_IN",
        "ti",
        "ti_ER",
        "ti_ET",
        "to",
        "to_TO",
        "tr",
        "tr_TR",
        "uk",
        "uk_UA",
        "ur",
        "ur_IN",
        "ur_PK",
        "uz",
        "uz_Arab",
        "uz_Arab_AF",
        "uz_Cyrl",
        "uz_Cyrl_UZ",
        "uz_Latn",
        "uz_Latn_UZ",
        "vai",
        "vai_Latn",
        "vai_Latn_LR",
        "vai_Vaii",
        "vai_Vaii_LR",
        "vi",
        "vi_VN",
        "vun",
        "vun_TZ",
        "cy",
        "cy_GB",
        "yav",
        "yav_CM",
        "yo",
        "yo_NG",
        "dje",
        "dje_NE",
        "zu",
        "zu_ZA",
        "ht",
        "tk",
        "tg",
        "tw",
        "jv_ID",
        "lo_LA",
        "su_ID",
        "ta_SG",
        "ta_MY"
    };
    /**
     * Hyphenated tags for Locale.forLanguageTag in the text-to-speech setup and for the
     * recognizer's EXTRA_LANGUAGE, both of which take hyphens rather than the underscores of
     * languageCodes. Several regional rows share one tag: all seven German rows map to "de-DE" and
     * all nine Serbian rows to "sr-RS".
     */
    String[] speechLocaleCodes = {
        "af-ZA",
        "af-ZA",
        "af-ZA",
        "agq",
        "agq-CM",
        "ak",
        "ak-GH",
        "sq",
        "sq-AL",
        "am-ET",
        "am-ET",
        "ar",
        "ar-DZ",
        "ar-BH",
        "ar-EG",
        "ar-IQ",
        "ar-JO",
        "ar-KW",
        "ar-LB",
        "ar-LY",
        "ar-MA",
        "ar-OM",
        "ar-QA",
        "ar-SA",
        "ar-SD",
        "ar-SY",
        "ar-TN",
        "ar-AE",
        "ar-001",
        "ar-YE",
        "hy-AM",
        "hy-AM",
        "as",
        "as-IN",
        "asa",
        "asa-TZ",
        "az-AZ",
        "az-AZ",
        "az-AZ",
        "az-AZ",
        "az-AZ",
        "ksf",
        "ksf-CM",
        "bm",
        "bm-ML",
        "bas",
        "bas-CM",
        "eu-ES",
        "eu-ES",
        "be",
        "be-BY",
        "bem",
        "bem-ZM",
        "bez",
        "bez-TZ",
        "bn-BD",
        "bn-BD",
        "bn-IN",
        "brx",
        "brx-IN",
        "bs",
        "bs-BA",
        "br",
        "br-FR",
        "bg-BG",
        "bg-BG",
        "my",
        "my-MM",
        "ca-ES",
        "ca-ES",
        "tzm",
        "tzm-Latn",
        "tzm-Latn-MA",
        "chr",
        "chr-US",
        "cgg",
        "cgg-UG",
        "zh",
        "zh-HK",
        "zh",
        "zh-HK",
        "zh-Hans-MO",
        "zh-Hans-SG",
        "zh-TW",
        "yue-Hant-HK",
        "zh-Hant-MO",
        "zh-TW",
        "swc",
        "swc-CD",
        "kw",
        "kw-GB",
        "hr-HR",
        "hr-HR",
        "cs-CZ",
        "cs-CZ",
        "da-DK",
        "da-DK",
        "dua",
        "dua-CM",
        "nl-NL",
        "nl-AW",
        "nl-BE",
        "nl-CW",
        "nl-NL",
        "nl-SX",
        "ebu",
        "ebu-KE",
        "en",
        "en-AS",
        "en-AU",
        "en-BB",
        "en-BE",
        "en-BZ",
        "en-BM",
        "en-BW",
        "en-CA",
        "en-GU",
        "en-GY",
        "en-HK",
        "en-IN",
        "en-IE",
        "en-JM",
        "en-MT",
        "en-MH",
        "en-MU",
        "en-NA",
        "en-NZ",
        "en-MP",
        "en-PK",
        "en-PH",
        "en-SG",
        "en-ZA",
        "en-TT",
        "en-UM",
        "en-VI",
        "en-GB",
        "en-US",
        "en-US",
        "en-ZW",
        "eo",
        "et",
        "et-EE",
        "ee",
        "ee-GH",
        "ee-TG",
        "ewo",
        "ewo-CM",
        "fo",
        "fo-FO",
        "fil-PH",
        "fil-PH",
        "fi-FI",
        "fi-FI",
        "fr",
        "fr-BE",
        "fr-BJ",
        "fr-BF",
        "fr-BI",
        "fr-CM",
        "fr-CA",
        "fr-CF",
        "fr-TD",
        "fr-KM",
        "fr-CG",
        "fr-CD",
        "fr-CI",
        "fr-DJ",
        "fr-GQ",
        "fr-FR",
        "fr-GF",
        "fr-GA",
        "fr-GP",
        "fr-GN",
        "fr-LU",
        "fr-MG",
        "fr-ML",
        "fr-MQ",
        "fr-YT",
        "fr-MC",
        "fr-NE",
        "fr-RW",
        "fr-RE",
        "fr-BL",
        "fr-MF",
        "fr-SN",
        "fr-CH",
        "fr-TG",
        "ff",
        "ff-SN",
        "gl-ES",
        "gl-ES",
        "lg",
        "lg-UG",
        "ka-GE",
        "ka-GE",
        "de-DE",
        "de-DE",
        "de-DE",
        "de-DE",
        "de-DE",
        "de-DE",
        "de-DE",
        "el-GR",
        "el-CY",
        "el-GR",
        "gu-IN",
        "gu-IN",
        "guz",
        "guz-KE",
        "ha",
        "ha-Latn",
        "ha-Latn-GH",
        "ha-Latn-NE",
        "ha-Latn-NG",
        "haw",
        "haw-US",
        "he-IL",
        "he-IL",
        "hi-IN",
        "hi-IN",
        "hu-HU",
        "hu-HU",
        "is-IS",
        "is-IS",
        "ig",
        "ig-NG",
        "id-ID",
        "id-ID",
        "ga",
        "ga-IE",
        "it-IT",
        "it-IT",
        "it-CH",
        "ja-JP",
        "ja-JP",
        "dyo",
        "dyo-SN",
        "kea",
        "kea-CV",
        "kab",
        "kab-DZ",
        "kl",
        "kl-GL",
        "kln",
        "kln-KE",
        "kam",
        "kam-KE",
        "kn-IN",
        "kn-IN",
        "kk",
        "kk-Cyrl",
        "kk-Cyrl-KZ",
        "km-KH",
        "km-KH",
        "ki",
        "ki-KE",
        "rw",
        "rw-RW",
        "kok",
        "kok-IN",
        "ko-KR",
        "ko-KR",
        "khq",
        "khq-ML",
        "ses",
        "ses-ML",
        "nmg",
        "nmg-CM",
        "lag",
        "lag-TZ",
        "lv-LV",
        "lv-LV",
        "ln",
        "ln-CG",
        "ln-CD",
        "lt-LT",
        "lt-LT",
        "lu",
        "lu-CD",
        "luo",
        "luo-KE",
        "luy",
        "luy-KE",
        "mk",
        "mk-MK",
        "jmc",
        "jmc-TZ",
        "mgh",
        "mgh-MZ",
        "kde",
        "kde-TZ",
        "mg",
        "mg-MG",
        "ms-MY",
        "ms-MY",
        "ms-MY",
        "ml-IN",
        "ml-IN",
        "mt",
        "mt-MT",
        "gv",
        "gv-GB",
        "mr-IN",
        "mr-IN",
        "mas",
        "mas-KE",
        "mas-TZ",
        "mer",
        "mer-KE",
        "mfe",
        "mfe-MU",
        "mua",
        "mua-CM",
        "naq",
        "naq-NA",
        "ne-NP",
        "ne-NP",
        "ne-NP",
        "nd",
        "nd-ZW",
        "nb-NO",
        "nb-NO",
        "nn",
        "nn-NO",
        "nus",
        "nus-SD",
        "nyn",
        "nyn-UG",
        "or",
        "or-IN",
        "om",
        "om-ET",
        "om-KE",
        "ps",
        "ps-AF",
        "fa-IR",
        "fa-AF",
        "fa-IR",
        "pl-PL",
        "pl-PL",
        "pt-BR",
        "pt-AO",
        "pt-BR",
        "pt-GW",
        "pt-MZ",
        "pt-PT",
        "pt-ST",
        "pa",
        "pa-Arab",
        "pa-Arab-PK",
        "pa-Guru",
        "pa-Guru-IN",
        "fil-PH",
        "ro-RO",
        "ro-MD",
        "ro-RO",
        "rm",
        "rm-CH",
        "rof",
        "rof-TZ",
        "rn",
        "rn-BI",
        "ru-RU",
        "ru-MD",
        "ru-RU",
        "ru-UA",
        "rwk",
        "rwk-TZ",
        "saq",
        "saq-KE",
        "sg",
        "sg-CF",
        "sbp",
        "sbp-TZ",
        "seh",
        "seh-MZ",
        "sr-RS",
        "sr-RS",
        "sr-RS",
        "sr-RS",
        "sr-RS",
        "sr-RS",
        "sr-RS",
        "sr-RS",
        "sr-RS",
        "ksb",
        "ksb-TZ",
        "sn",
        "sn-ZW",
        "ii",
        "ii-CN",
        "si-LK",
        "si-LK",
        "sk-SK",
        "sk-SK",
        "sl-SI",
        "sl-SI",
        "xog",
        "xog-UG",
        "so",
        "so-DJ",
        "so-ET",
        "so-KE",
        "so-SO",
        "es",
        "es-AR",
        "es-BO",
        "es-CL",
        "es-CO",
        "es-CR",
        "es-DO",
        "es-EC",
        "es-SV",
        "es-GQ",
        "es-GT",
        "es-HN",
        "es-419",
        "es-MX",
        "es-NI",
        "es-PA",
        "es-PY",
        "es-PE",
        "es-PR",
        "es-ES",
        "es-US",
        "es-UY",
        "es-VE",
        "sw",
        "sw-KE",
        "sw-TZ",
        "sv-SE",
        "sv-FI",
        "sv-SE",
        "gsw",
        "gsw-CH",
        "tl",
        "shi",
        "shi-Latn",
        "shi-Latn-MA",
        "shi-Tfng",
        "shi-Tfng-MA",
        "dav",
        "dav-KE",
        "ta-IN",
        "ta-IN",
        "ta-LK",
        "twq",
        "twq-NE",
        "te-IN",
        "te-IN",
        "teo",
        "teo-KE",
        "teo-UG",
        "th-TH",
        "th-TH",
        "bo",
        "bo-CN",
        "bo-IN",
        "ti",
        "ti-ER",
        "ti-ET",
        "to",
        "to-TO",
        "tr-TR",
        "tr-TR",
        "uk-UA",
        "uk-UA",
        "ur-PK",
        "ur-IN",
        "ur-PK",
        "uz",
        "uz-Arab",
        "uz-Arab-AF",
        "uz-Cyrl",
        "uz-Cyrl-UZ",
        "uz-Latn",
        "uz-Latn-UZ",
        "vai",
        "vai-Latn",
        "vai-Latn-LR",
        "vai-Vaii",
        "vai-Vaii-LR",
        "vi-VN",
        "vi-VN",
        "vun",
        "vun-TZ",
        "cy",
        "cy-GB",
        "yav",
        "yav-CM",
        "yo",
        "yo-NG",
        "dje",
        "dje-NE",
        "zu-ZA",
        "zu-ZA",
        "ht",
        "tk",
        "tg",
        "tw",
        "jv-ID",
        "lo-LA",
        "su-ID",
        "ta-SG",
        "ta-MY"
    };
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
     * thread. The worker threads post here instead of touching views. what 0 means a result is in
     * Global.translatedText; 1 and 99 mean failure.
     */
    @SuppressLint("HandlerLeak")
    private Handler myMemoryHandler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
            switch (inputMessage.what) {
                // translation received
                case 0:
                    // This handler is the last step of every MyMemory request, including one
                    // started as the Google fallback, so the bar that translateWithGoogle showed
                    // is hidden here in each case.
                    progressBar.setVisibility(View.GONE);

                    // A successful MyMemory reply can still carry an empty translatedText; the
                    // output then shows the not-available message and no record is saved.
                    if(Global.translatedText==null || TextUtils.isEmpty(Global.translatedText))
                        outputText.setText(getResources().getString(R.string.language_not));
                    else {
                        outputText.setText(Global.translatedText);
                        // Save to database
                        translationDatabase.openWritable();
                        // Both texts are trimmed before storing; the final argument "0" is what
                        // both translation handlers pass, whereas the favorite button passes "1"
                        // for the same kind of record.
                        translationDatabase.insertRecord(inputText.getText().toString().trim(), Global.translatedText.trim(), Global.sourceTag, Global.targetTag, "0");
                        translationDatabase.close();

                    }
                    break;
                //failed
                case 1:
                // translateWithMyMemory posts 1 for a non-200 status or for any exception; both
                // codes end with the bar hidden and a connection toast.
                case 99:
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connnection), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Receives the outcome of translateWithGoogle on the main thread. A result with text is shown
     * and saved. An empty result or a failure hands the trimmed input to translateWithMyMemory
     * without hiding the progress bar, which myMemoryHandler hides later. Code 99 only hides the
     * bar and toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler googleTranslateHandler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
            switch (inputMessage.what) {
                // translation received
                case 0:
                    progressBar.setVisibility(View.GONE);

                    // translateWithGoogle sets Global.translatedText to "" before each request, so
                    // an empty value here means no sentence text was built from the reply, not a
                    // leftover from an earlier translation.
                    if (Global.translatedText!=null && !TextUtils.isEmpty(Global.translatedText)) {
                        outputText.setText(Global.translatedText);
                        // Save to database
                        translationDatabase.openWritable();
                        translationDatabase.insertRecord(inputText.getText().toString().trim(), Global.translatedText.trim(), Global.sourceTag, Global.targetTag, "0");
                        translationDatabase.close();

                    } else {
                        // empty result: fall back to MyMemory
                        translateWithMyMemory(inputText.getText().toString().trim());
                    }
                    Log.e("Read Schedule List:-", "Read Schedule List Succeeed...");
                    break;
                //failed
                case 1:
                    // Reached from the worker's outer catch, for example after a timeout, a body
                    // that isn't JSON, or a reply without "sentences"; the bar stays visible
                    // through the fallback request.
                    translateWithMyMemory(inputText.getText().toString().trim());
                    Log.e("Read Schedule List:-", "Read Schedule List Failed...");
                    break;
                case 99:
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connnection), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Creates an interstitial with the unit id from resources and starts loading it. The listener
     * clears the field after the ad closes or fails to load, so a closed or failed ad is not shown
     * again; onResume calls this once more to prepare the next one.
     */
    private void loadInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // With the field null, showInterstitialAd skips the show call until onResume has
                // requested a new ad.
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load also clears the field, so no ad is shown until the next onResume;
                // the error code is only logged.
                interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();


            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();


            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadSavedLocale throws when, after cutting at the first "(", no ")" remains; catching
        // here lets the screen open with the device's own configuration instead.
        try {
            loadSavedLocale();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout is inflated after the locale update above, so its strings come from the
        // resources of the saved app language.
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        translationDatabase = new TranslationDatabase(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this.getApplicationContext());
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu icon to the drawer, and syncState sets the icon to
        // match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this, drawer, toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item taps go to onNavigationItemSelected, which closes the drawer after handling
        // each one.
        navigationView.setNavigationItemSelectedListener(this);

        // Font size from settings, 20 by default
        try {
            // The setting is stored as a string, so it is parsed; a value that isn't a number
            // keeps whatever Global.textSize already holds.
            Global.textSize = Integer.parseInt(prefs.getString(getString(R.string.sp_key_fontsize), "20"));
        } catch (NumberFormatException nfe) {
            System.out.println("Could not parse " + nfe);
        }


        searchButton = findViewById(R.id.btnSearch);
        micButton = findViewById(R.id.btnMicrohpone);
        speakInputButton = findViewById(R.id.btnToSpeach1);
        copyButton = findViewById(R.id.btnCopy);
        shareButton = findViewById(R.id.btnShare);
        favoriteButton = findViewById(R.id.btnAddToFavorites);
        speakOutputButton = findViewById(R.id.btnToSpeach2);
        clearButton = findViewById(R.id.btnRemove);
        swapButton = findViewById(R.id.btnSwap);
        pasteButton = findViewById(R.id.btnPaste);
        inputText = findViewById(R.id.etInput);
        outputText = findViewById(R.id.tvOutput);
        progressBar = findViewById(R.id.progressBar1);
        // Applied in scaled pixels, so the default "20" gives 20sp in both the input and the
        // output field.
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.textSize);
        outputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.textSize);
        sourceSpinner = findViewById(R.id.spinner);
        targetSpinner = findViewById(R.id.spinner1);

        // onCreate already runs on the main thread, so runOnUiThread executes the spinner setup at
        // once; the spinners have to be looked up before this point.
        HomeActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                setupSourceSpinner();
                setupTargetSpinner();
            }
        });

       swapButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                animateSwap();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {
                // The raw length is tested, so whitespace-only text passes and is then sent
                // trimmed.
                if (inputText.getText().toString().length() > 0) {
                    // The keyboard is hidden before the connectivity check, so it closes even when
                    // the snackbar then reports no network.
                    hideKeyboard(view);
                    if (isNetworkAvailable()) {
                        try {
                            translateWithGoogle(inputText.getText().toString().trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Snackbar.make(view, getResources().getString(R.string.check_internet_connnection), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(view, getResources().getString(R.string.enter_text), Snackbar.LENGTH_SHORT).show();
                }
            }


        });

        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field is cleared first so that only the recognized speech ends up in it once
                // onActivityResult receives a result.
                inputText.setText("");
                startVoiceInput();
            }
        });

        pasteButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // When the clipboard holds no text, getText() returns null and toString throws
                    // into the outer catch, which shows the please-copy message.
                    inputText.setText(clipboard.getText().toString());

                    // Pasted text is translated at once, under the same empty-text and
                    // connectivity checks as the search button.
                    if (inputText.getText().toString().length() > 0) {
                        if (isNetworkAvailable()) {
                            try {
                                translateWithGoogle(inputText.getText().toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Snackbar.make(view, getResources().getString(R.string.check_internet_connnection), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(view, getResources().getString(R.string.enter_text), Snackbar.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Snackbar.make(view, getResources().getString(R.string.please_copy_text), Snackbar.LENGTH_SHORT).show();
                }

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Only the two fields are cleared; the language choices and saved records are left
                // as they are.
                inputText.setText("");
                outputText.setText("");
            }
        });

        speakInputButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // A new engine is built per tap, so speech starts only after its onInit callback
                // reports success.
                createTextToSpeechForSource(view);
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The database is opened before the length check and closed after it, so with an
                // empty output it is opened and closed without an insert.
                translationDatabase.openWritable();
                if (outputText.getText().toString().length() > 0) {
                    // The final argument is "1" here, where the translation handlers pass "0"; the
                    // snackbar appears only when a record was inserted.
                    translationDatabase.insertRecord(inputText.getText().toString().trim(), outputText.getText().toString().trim(), Global.sourceTag, Global.targetTag, "1");
                    Snackbar.make(view, getResources().getString(R.string.add_favorite_succ), Snackbar.LENGTH_SHORT).show();
                }
                translationDatabase.close();
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The output is copied even when empty, and the confirmation snackbar appears
                // whether or not the clipboard service was found.
                ClipData clip = ClipData.newPlainText("Text Label", outputText.getText().toString());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Snackbar.make(view, getResources().getString(R.string.text_copied), Snackbar.LENGTH_SHORT).show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only the translated text is shared, as plain text with a fixed subject, through
                // the system chooser titled with the app name.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                final String shareSubject = getResources().getString(R.string.share_transllate);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, outputText.getText().toString());
                HomeActivity.this.startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
            }
        });

        speakOutputButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                createTextToSpeechForTranslated(view);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new ad is requested on every resume, replacing any instance the field still held.
        loadInterstitialAd(this);
    }

    /**
     * Shows the progress bar, then runs the request on a new thread, since network calls may not
     * run on the main thread. After parsing, the worker posts 0 to googleTranslateHandler, or 1 on
     * any exception; views are changed only in that handler. Global.translatedText carries the
     * text across threads.
     */
    private void translateWithGoogle(final String strInput) {

        this.progressBar.setVisibility(View.VISIBLE);
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                String strInputSentence = inputText.getText().toString();
                HttpResponse httpResponse;
                Global.translatedText = "";
                String googleUrl = "";
                DefaultHttpClient httpclient = new DefaultHttpClient();
                try {

                    HttpParams httpParameters = httpclient.getParams();
                    // Both the connect timeout and the read timeout are 10000 ms, 10 seconds each;
                    // a timeout throws into the outer catch, which leads to the MyMemory fallback.
                    int connectionTimeout = 10000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeout);
                    int socketTimeout = 10000;
                    HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);

                    String userAgent = "AndroidTranslate/2.5.3 2.5.3 (gzip)";
                    HttpProtocolParams.setUserAgent(httpParameters, userAgent);

                    httpParameters.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);

                    String strSourceTag, strTargetTag;
                    // The current Global tags are read when the thread runs, so a language change
                    // made during the request still affects it if made before this point.
                    strSourceTag = Global.sourceTag;
                    strTargetTag = Global.targetTag;

                    // The sentence is trimmed and URL-encoded as UTF-8 before it becomes the text
                    // parameter; the tags are appended unencoded.
                    String encodedSentence = URLEncoder.encode(strInputSentence.trim(), "UTF-8");
                    googleUrl = "https://translate.google.com/translate_a/t?client=at&sc=1&v=2.0&sl=" + strSourceTag + "&tl=" + strTargetTag + "&ie=UTF-8&oe=UTF-8" + "&text=" + encodedSentence;
                    BufferedReader reader = null;
                    // A POST is sent with every parameter in the query string and no body.
                    HttpPost httpPost = new HttpPost(googleUrl);
                    httpResponse = httpclient.execute(httpPost);
                    reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), Charset.forName(HTTP.UTF_8)), 8);

                    StringBuilder builder = new StringBuilder();
                    // Only the first line of the body is parsed; an empty body yields null, and
                    // the JSONObject constructor then throws into the outer catch, which posts 1.
                    String result = reader.readLine();
                    JSONArray sentences = null;
                    JSONObject obj = new JSONObject(result);
                    JSONObject dictObject;
                    String sentenceString = "";
                    String firstTerm = "";
                    JSONArray termArray = null;

                    // pass 0 builds the sentence text, pass 1 appends the further dictionary terms
                    for (int i = 0; i < obj.length(); i++) {

                        // The loop runs once per top-level key, but only passes 0 and 1 do
                        // anything, so pass 1 happens only when the object has two or more keys.
                        // Example: {"sentences":[{"trans":"Hola
                        // "},{"trans":"amigo"}],"dict":[{"terms":["hola"]},{"terms":["saludo","buenas"]}]}
                        // gives "Hola amigo\n\nhola" after pass 0 and "Hola
                        // amigo\n\nhola\nsaludo\nbuenas\n" after pass 1.
                        if (i == 0) {
                            // A reply without "sentences" throws here, outside any inner try, and
                            // is handled as a failed request.
                            sentences = obj.getJSONArray("sentences");
                            builder = new StringBuilder();
                            for (int j = 0; j < sentences.length(); j++) {
                                // A sentence entry without "trans" is skipped silently, so a
                                // partial reply still produces the text of the entries that have
                                // it.
                                try {
                                    JSONObject trans_obj = sentences.getJSONObject(j);
                                    builder.append(trans_obj.getString("trans"));
                                } catch (Exception e) {

                                }
                            }

                            sentenceString = builder.toString();

                            // With a dictionary block, the first term of its first entry follows a
                            // blank line. A dict entry without "terms", or an empty terms list,
                            // throws into the outer catch, and the whole reply is then treated as
                            // failed.
                            if(obj.has("dict")) {
                                JSONArray dictArray = obj.getJSONArray("dict");
                                dictObject = dictArray.getJSONObject(0);
                                termArray = dictObject.getJSONArray("terms");
                                firstTerm = termArray.getString(0);
                                Global.translatedText = sentenceString + "\n\n" + firstTerm;
                            } else {
                                Global.translatedText = sentenceString;
                            }

                            Log.d("i", strInputSentence + i);
                            System.out.println(sentenceString);
                        } else if (i == 1) {
                            // A dict with fewer than two entries, or no dict at all, throws here;
                            // the inner catch leaves the text from pass 0 in place.
                            try {

                                JSONArray dictArray = obj.getJSONArray("dict");
                                JSONObject parentJsonTermBaseObject = dictArray.getJSONObject(1);
                                JSONArray jsonArray = parentJsonTermBaseObject.getJSONArray("terms");

                                StringBuilder stringBuilder = new StringBuilder();

                                for (int j = 0; j < jsonArray.length(); j++) {
                                    stringBuilder.append(jsonArray.getString(j)).append("\n");
                                }
                                // Every further term ends with a newline, so the combined text
                                // ends with one, and firstTerm is repeated ahead of the list.
                                Global.translatedText = sentenceString + "\n\n" + firstTerm + "\n" + stringBuilder.toString();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Posted after the whole loop, so the handler sees the text left by the last
                    // pass.
                    googleTranslateHandler.sendMessage(googleTranslateHandler.obtainMessage(0));


                } catch (Exception e) {
                    googleTranslateHandler.sendMessage(googleTranslateHandler.obtainMessage(1));

                } finally {
                    // Closes the connection and the response stream with it.
                    httpclient.getConnectionManager().shutdown();
                }


            }
        });
        thread.start();
    }

    /**
     * Fallback started only from googleTranslateHandler, so it runs while the progress bar is
     * still showing. On a new thread it sends a GET with the word and a source|target pair, then
     * posts to myMemoryHandler: 0 with the result in Global.translatedText, or 1 on a non-200
     * status or any exception.
     */
    private void translateWithMyMemory(final String strWord) {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                try {

                    String encodedWord = "";
                    String sourceTag, targetTag;
                    // Both tags pass through Global.substringBefore with "_" before they are
                    // paired, unlike the Google request, which sends them whole.
                    sourceTag = Global.substringBefore(Global.sourceTag, "_");
                    targetTag = Global.substringBefore(Global.targetTag, "_");
                    encodedWord = URLEncoder.encode(strWord, "UTF-8");
                    // The pair is joined with "|" and encoded as a single value, so the bar
                    // travels as %7C.
                    String langpair = URLEncoder.encode(sourceTag + "|" + targetTag, "UTF-8");
                    HttpGet get = new HttpGet("http://mymemory.translated.net/api/get?q=" + encodedWord + "&langpair=" + langpair);
                    HttpResponse responseGet = client.execute(get);
                    HttpEntity resEntityGet = responseGet.getEntity();
                    if (responseGet.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String response = EntityUtils.toString(resEntityGet);

                        JSONObject json = new JSONObject(response);
                        JSONObject responseData = json.getJSONObject("responseData");
                        // A reply without responseData, or without translatedText inside it,
                        // throws into the catch below and posts 1.
                        Global.translatedText = responseData.getString("translatedText");
                        myMemoryHandler.sendMessage(myMemoryHandler.obtainMessage(0));
                    } else {
                        myMemoryHandler.sendMessage(myMemoryHandler.obtainMessage(1));
                    }

                } catch (Exception e) {
                    myMemoryHandler.sendMessage(myMemoryHandler.obtainMessage(1));
                    e.printStackTrace();
                } finally {
                    // Runs after either message is posted and releases the client's connections.
                    client.getConnectionManager().shutdown();
                }
            }
        });
        thread.start();
    }


    /**
     * Stores the chosen row under Left, LeftSpeak and Leftposition, then copies the tag and the
     * speech tag into Global. apply() updates the in-memory preferences at once, so the getString
     * calls below read back the values just put. Example: position 107 stores "en" and "en", and
     * Global.sourceTag and sourceSpeechTag both become "en".
     */
    private void selectSourceLanguage(int position) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Left", languageCodes[position]);
        editor.putString("LeftSpeak", speechLocaleCodes[position]);
        editor.putInt("Leftposition", position);
        editor.apply();

        // Overwritten a few lines below by the value read back from prefs, so the final tag always
        // comes from the stored string.
        Global.sourceTag = languageCodes[position];
        String langspinner = prefs.getString("Left", "");
        String langspinnerSpeak = prefs.getString("LeftSpeak", "");
        if (!langspinner.equalsIgnoreCase("") && !langspinnerSpeak.equalsIgnoreCase("")) {
            Global.sourceTag = langspinner;
            Global.sourceSpeechTag = langspinnerSpeak;

        } else {
            // In this branch the index-107 codes are stored, but the Global tags keep their
            // earlier values.
            editor.putString("Left", languageCodes[107]);
            editor.putString("LeftSpeak", speechLocaleCodes[107]);
            editor.apply();
        }

    }

    /**
     * Mirror of selectSourceLanguage for the Right keys, except that Global.targetTag is set only
     * from the values read back, and the fallback branch stores the index-404 codes.
     */
    private void selectTargetLanguage(int position) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("Right", languageCodes[position]);
        editor.putString("RightSpeak", speechLocaleCodes[position]);

        editor.putInt("Rightposition", position);
        editor.apply();
        String langspinner = prefs.getString("Right", "");
        String langspinnerSpeak = prefs.getString("RightSpeak", "");
        if (!langspinner.equalsIgnoreCase("") && !langspinnerSpeak.equalsIgnoreCase("")) {
            Global.targetTag = langspinner;
            Global.targetSpeechTag = langspinnerSpeak;
            Log.d(Global.targetTag, Global.targetTag);
        } else {
            editor.putString("Right", languageCodes[404]);
            editor.putString("RightSpeak", speechLocaleCodes[404]);
            editor.apply();
        }

    }

    private void animateSwap() {
        // The rotation is only visual; the swap itself happens at once and does not wait for the
        // animation to end.
        swapButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate));
        swapLanguagesAndText();
    }

    /**
     * Binds languageNames to the source spinner, restores the saved position (107 when none is
     * saved) and sends every selection to selectSourceLanguage. Global.sourceTag and
     * sourceSpeechTag change only through that method, so until a selection arrives they keep
     * whatever Global already held.
     */
    private void setupSourceSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, languageNames) {
            @SuppressLint("ResourceType")
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Dropdown rows are built with getView, so open and closed rows share one layout,
                // and both start with black text.
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return v;
            }

            @SuppressLint("ResourceType")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return v;
            }
        };

        sourceSpinner.setAdapter(adapter);
        sourceIndex = prefs.getInt("Leftposition", 107);
        sourceSpinner.setSelection(sourceIndex);
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Child 0 is the view shown in the closed spinner; it is turned white after
                // getView painted it black, so the closed spinner shows white text while the
                // dropdown rows stay black.
                TextView textView = (TextView) adapterView.getChildAt(0);
                if (textView != null) {
                    textView.setTextColor(Color.WHITE);
                }
                // Recorded here so that swapLanguagesAndText knows the current source row.
                sourceIndex = position;

                selectSourceLanguage(position);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Same setup as setupSourceSpinner for the target side: restores position 404 when none is
     * saved and sends selections to selectTargetLanguage.
     */
    private void setupTargetSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, languageNames) {
            @SuppressLint("ResourceType")
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return v;
            }

            @SuppressLint("ResourceType")
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return v;
            }
        };

        targetSpinner.setAdapter(adapter);
        targetIndex = prefs.getInt("Rightposition", 404);
        targetSpinner.setSelection(targetIndex);
        targetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                TextView textView = (TextView) adapterView.getChildAt(0);
                if (textView != null) {
                    textView.setTextColor(Color.WHITE);
                }
                // Recorded here so that swapLanguagesAndText knows the current target row.
                targetIndex = position;
                selectTargetLanguage(position);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }


        });
    }

    /**
     * Reads the app language setting, "English (en)" by default, keeps the text between the first
     * "(" and the next ")", and applies it as the locale of the application resources. It must run
     * before setContentView so that inflated views pick up strings in that language.
     */
    private void loadSavedLocale() {
        prefs = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this.getApplicationContext());
        Global.appLanguage = prefs.getString(getString(R.string.sp_key_selectlanguage), "English (en)");

        // Example: "English (en)" becomes "en)" after this cut and "en" after the next one; a
        // value with no "(" is kept whole here because indexOf returns -1 and substring(0) returns
        // the full string.
        Global.appLanguage = Global.appLanguage.substring(Global.appLanguage.indexOf("(") + 1);
        Global.appLanguage = Global.appLanguage.substring(0,Global.appLanguage.indexOf(")"));

        // لوکیل اپ ڈیٹ کریں
        Resources resources = this.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = new Locale(Global.appLanguage);
        // The same locale is stored in currentLocale so onConfigurationChanged can put it back
        // later.
        config.locale = locale;
        currentLocale = new Locale(Global.appLanguage);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Exchanges the two texts and the two language choices. selectSourceLanguage and
     * selectTargetLanguage don't change sourceIndex or targetIndex, so both calls use the rows
     * from before the swap. Example: with source 107 and target 404, codes[404] is stored under
     * Left and codes[107] under Right, and the spinners are then moved to 404 and 107.
     */
    private void swapLanguagesAndText() {
        String strInputText = inputText.getText().toString();
        String strTranslatedText = outputText.getText().toString();
        inputText.setText(strTranslatedText);
        outputText.setText(strInputText);
        selectSourceLanguage(targetIndex);
        selectTargetLanguage(sourceIndex);
        syncSpinnerSelection();
    }


    /**
     * Moves each spinner to the other's old row; when their listeners fire, they record the new
     * indices and store the choices again.
     */
    private void syncSpinnerSelection() {
        sourceSpinner.setSelection(targetIndex);
        targetSpinner.setSelection(sourceIndex);
    }

    /**
     * Shows the ad only when one is held and fully loaded; otherwise the call does nothing, and
     * the next onResume requests another one.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Every branch falls through to closing the drawer, and returning true marks the tapped
        // item as handled.
        int id = item.getItemId();

        Intent intent;

        if (id == R.id.nav_hist) {
            intent = new Intent(this,
                HistoryActivity.class);
            // With CLEAR_TOP, if the history screen is already in the task, the screens above it
            // are closed instead of another copy being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // The interstitial is shown right after the history screen is started, and only if one
            // has finished loading.
            showInterstitialAd();

        } else if (id == R.id.nav_fav) {
            intent = new Intent(this,
                Favoritectivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            showInterstitialAd();

        } else if (id == R.id.nav_share_app) {


            // Writes the banner resource as a PNG into the external cache and shares it with a
            // store link to this package; when writing fails, only the link is shared.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
            // The cache file has a fixed name, so each share overwrites the image written by the
            // previous one.
            File imagePath = new File(getExternalCacheDir() + "/image.png");
            boolean imageSaved = false;
            try (FileOutputStream fout = new FileOutputStream(imagePath)) {
                icon.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
                imageSaved = true;
            } catch (Exception e) {
                // Without the cached image the link is shared alone.
                e.printStackTrace();
            }
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // The MIME type follows whether the PNG was written, so the stream extra is attached
            // only together with an image type.
            sendIntent.setType(imageSaved ? "image/*" : "text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            if (imageSaved) {
                // From API 23 the file is exposed through a FileProvider whose authority is the
                // package name plus ".provider"; older versions pass a plain file Uri.
                sendIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, getPackageName() + ".provider", imagePath) : Uri.fromFile(imagePath));
            }
            Intent shareIntent = Intent.createChooser(sendIntent, "Share Image using");

            startActivity(shareIntent);

        } else if (id == R.id.nav_rate_app) {
            // The market: scheme needs a store app to handle it; without one, startActivity throws
            // ActivityNotFoundException and a toast is shown.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.nav_privacy_policy) {

            // The web page opens only when AdConfig.canShowAds is true and an interstitial id is
            // set; otherwise a connection toast is shown instead.
            if (AdConfig.canShowAds(HomeActivity.this) && AdConfig.interstitialId != null) {
                intent = new Intent(HomeActivity.this, S_WebActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Hides the soft keyboard for the window of the given view; any exception is ignored, so a
     * failure here never stops the translation that follows.
     */
    public void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        } catch (Exception e) {
        }
    }


    /**
     * True only when an active network exists and reports itself connected; this says nothing
     * about whether the translation hosts can actually be reached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Launches the system speech recognizer in free-form mode, with Global.sourceSpeechTag as the
     * language. Request code 100 must match the case in onActivityResult; a device without a
     * recognizer gets a toast instead.
     */
    public void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Global.sourceSpeechTag);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                // Only the first result, the recognizer's best guess, is used; it replaces the
                // input, but no translation starts until the user taps search.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    inputText.setText(result.get(0));
                }
                break;
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        // The engine is stopped and released, but the field keeps its reference, so the next speak
        // tap calls shutdown on it once more before building a new engine.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onStop();
    }


    /**
     * QUEUE_FLUSH drops any utterance still queued; this is called only from onInit, after the
     * engine has been initialised and its language set.
     */
    private void speakInput() {
        textToSpeech.speak(inputText.getText()
            .toString(), TextToSpeech.QUEUE_FLUSH, null);
    }


    public void speakOutput() {
        // Speaks the current output text with the same flush behaviour, and is also called only
        // from an onInit callback.
        textToSpeech.speak(outputText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Builds a new engine on every tap and shuts down the one before it. Speech starts only after
     * onInit reports success, and the language comes from Global.sourceSpeechTag.
     */
    public void createTextToSpeechForSource(final View view) {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(HomeActivity.this, new TextToSpeech.OnInitListener() {
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The hyphenated tag is what forLanguageTag expects; missing voice data or an
                    // unsupported language shows a snackbar and nothing is spoken.
                    int result = textToSpeech.setLanguage(Locale.forLanguageTag(Global.sourceSpeechTag));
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
     * Same as createTextToSpeechForSource, but it uses the target speech tag and speaks the
     * translated text.
     */
    public void createTextToSpeechForTranslated(final View view) {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(HomeActivity.this, new TextToSpeech.OnInitListener() {
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Uses the target speech tag instead, with the same snackbar when the language
                    // isn't available.
                    int result = textToSpeech.setLanguage(Locale.forLanguageTag(Global.targetSpeechTag));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                        Snackbar.make(view, getResources().getString(R.string.language_not_supported), Snackbar.LENGTH_SHORT).show();
                    } else {
                        speakOutput();
                    }
                } else {
                    Log.e("TTS", "Initilization Failed!");
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Releases the engine if the screen is destroyed without an earlier pause or stop having
        // done so.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Speech stops and the engine is released whenever the screen leaves the foreground; a
        // speak tap afterwards builds a fresh engine.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Puts the saved app locale back into the new configuration and the default locale, so a
        // configuration change delivered here keeps the app's language instead of reverting to the
        // system's.
        if (currentLocale != null) {
            newConfig.locale = currentLocale;
            Locale.setDefault(currentLocale);
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        }
    }
}
