/*
 * Lists the saved translations flagged as favorites and lets the user open or delete them.
 * loadFavorites reads the rows through TranslationDatabase into the shared Global.favorites list
 * and installs a new FavoriteListAdapter over that same list. The item click listener sends the
 * tapped entry's fields to TranslateActivity as intent extras. The delete button in each row asks
 * for confirmation, removes the record and calls loadFavorites again. The list is rebuilt in
 * onCreate, onRestart and onResume, so returning to the screen always reflects the database. Two
 * adaptive banner ads are loaded into their own containers when the screen is created.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.R;

public class Favoritectivity extends AppCompatActivity {

    TextView emptyText;
    ListView listView;
    TranslationDatabase database;

    /**
     * Creates an AdView, adds it to the container and asks for an anchored adaptive banner as wide
     * as the screen in density-independent pixels. The ad unit comes from the adaptive_banner
     * string resource.
     */
    private void loadBannerAd(FrameLayout frameLayout) {
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.adaptive_banner));
        frameLayout.addView(mAdView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Pixel width is turned into dp by dividing by density. For example, 1080 / 2.625 gives
        // about 411, which the cast makes 411.
        mAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
        mAdView.loadAd(adRequest);
    }

    private void loadFavorites() {
        listView = findViewById(R.id.list);
        Global.favorites = new ArrayList<>();
        Global.favorites.clear();
        // Global.favorites ends up as the list returned by readFavorites. Both the adapter and the
        // click listener index it, so a click position maps to the same row that was drawn.
        Global.favorites = readFavorites();
        FavoriteListAdapter favoriteListAdapter = new FavoriteListAdapter(this, Global.favorites);
        listView.setAdapter(favoriteListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Intent intent = new Intent(Favoritectivity.this, TranslateActivity.class);
                intent.putExtra("ID", Global.favorites.get(i).getRecordId());
                intent.putExtra("strLang1", Global.favorites.get(i).getSourceText());
                intent.putExtra("strLang2", Global.favorites.get(i).getTranslatedText());
                intent.putExtra("tagLang1", Global.favorites.get(i).getSourceTag());
                intent.putExtra("tagLang2", Global.favorites.get(i).getTargetTag());
                intent.putExtra("Fav", Global.favorites.get(i).getFavorite());
                // If a TranslateActivity is already in the task, the activities above it are
                // cleared rather than another copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Requires database and emptyText to be set first, which onCreate does before the first load.
     * The method also switches the empty message on or off as a side effect of reading.
     */
    private ArrayList<HistoryItem> readFavorites() {
        ArrayList<HistoryItem> items = new ArrayList<>();
        database.openReadable();
        // Only rows whose fav column matches "1" are returned.
        Cursor cursor = database.queryByFavorite("1");
        cursor.moveToFirst();
        // With no rows, the empty message is shown instead.
        if (cursor.getCount() > 0) {
            emptyText.setVisibility(View.GONE);
            // Walks the cursor exactly getCount times, reading the six columns as trimmed strings
            // before moving to the next row. Each entry keeps the record id, both texts, both
            // language tags and the favorite flag.
            for (int i = 0; i < cursor.getCount(); i++) {
                HistoryItem item = new HistoryItem();
                String c_id = cursor.getString(cursor.getColumnIndex("_id")).trim();
                String sourceText = cursor.getString(cursor.getColumnIndex("strlang1")).trim();
                String translateText = cursor.getString(cursor.getColumnIndex("strlang2")).trim();
                String sourcetag = cursor.getString(cursor.getColumnIndex("taglang1")).trim();
                String targettag = cursor.getString(cursor.getColumnIndex("taglang2")).trim();
                String strfav = cursor.getString(cursor.getColumnIndex("fav")).trim();

                item.setRecordId(c_id);
                item.setSourceText(sourceText);
                item.setTranslatedText(translateText);
                item.setSourceTag(sourcetag);
                item.setTargetTag(targettag);
                item.setFavorite(strfav);

                items.add(item);
                cursor.moveToNext();
            }
        } else {
            emptyText.setText(getResources().getString(R.string.no_data_favorite));
            emptyText.setVisibility(View.VISIBLE);
        }
        // The cursor and the database are closed on both branches before the list is returned.
        cursor.close();
        database.close();
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        FrameLayout adContainerView = findViewById(R.id.adview_container_adbanner);
        loadBannerAd(adContainerView);
        FrameLayout adContainerView2 = findViewById(R.id.adview_container_adbanner2);
        loadBannerAd(adContainerView2);
        // The database and the empty-text view must exist before any loadFavorites call, because
        // readFavorites uses both.
        database = new TranslationDatabase(this);
        emptyText = findViewById(R.id.tvHistory);
        Toolbar appBar = findViewById(R.id.toolbar);
        if (appBar != null) {
            appBar.setTitle(getResources().getString(R.string.favorite_list));
            setSupportActionBar(appBar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Lifecycle callbacks already run on the UI thread, so the Runnable executes at once. Any
        // exception while loading is printed and leaves the previous list in place.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadFavorites();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes this screen. The call still falls through to the
            // superclass result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back from a stopped state rebuilds the list, so records deleted or changed
        // elsewhere are re-read.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadFavorites();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadFavorites();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Draws each favorite as its source text above its translation, with a delete button per row.
     * It shares the enclosing activity's database, so deleting from a row writes through the same
     * helper that loadFavorites reads from.
     */
    public class FavoriteListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<HistoryItem> favorites;

        FavoriteListAdapter(Context context, ArrayList<HistoryItem> translationItems) {
            this.context = context;
            this.favorites = translationItems;
        }

        @Override
        public int getCount() {
            return this.favorites.size();
        }

        @Override
        public Object getItem(int i) {
            // The click listener in loadFavorites takes entries from Global.favorites by position,
            // not from getItem or the id returned below.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, ignoring convertView. Inflating without a
            // parent means the layout's own root params are not applied.
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.history_item, null);
            TextView translationText = convertView.findViewById(R.id.tvHistoryName);
            ImageView btnDelete = convertView.findViewById(R.id.delete);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            String txt1 = this.favorites.get(position).getSourceText();
            // Two blank lines separate the source text from the translation. Only the translation
            // gets the colored span, which covers its whole length.
            SpannableString ss = new SpannableString(txt1 + "\n\n");
            stringBuilder.append(ss);
            String txt2 = this.favorites.get(position).getTranslatedText();
            SpannableString ss2 = new SpannableString(txt2);
            int red = Color.parseColor("#f50057");
            ss2.setSpan(new ForegroundColorSpan(red), 0, ss2.length(), 0);
            stringBuilder.append(ss2);
            translationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.textSize);
            translationText.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Are you sure you want delete this?");
                    builder.setCancelable(false);
                    // The dialog cannot be dismissed by back or an outside tap, so the user must
                    // choose YES or NO.
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            database.openWritable();
                            try {
                                // The record id is stored as text and must parse as an int. For
                                // example, "42" deletes row 42, and loadFavorites then rebuilds
                                // the list with a new adapter.
                                int c_id = Integer.parseInt(favorites.get(position).getRecordId());
                                database.deleteRecord(c_id);
                                loadFavorites();
                                dialog.cancel();
                            } catch (NumberFormatException ex) {
                                // A record id that is not a number only closes the dialog, and
                                // nothing is deleted.
                                dialog.cancel();
                            }
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });
                    builder.show();
                }
            });
            return convertView;
        }
    }


}
