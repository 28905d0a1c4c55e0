/*
 * Shows every saved translation row in a list, with two adaptive banner ads, and opens a tapped
 * row in TranslateActivity. loadHistory calls queryHistory to read the rows through
 * TranslationDatabase, stores them in the shared Global.historyItems list and attaches a new
 * HistoryAdapter to that same list. The click handler looks rows up by position in
 * Global.historyItems, so the list and the adapter must stay in step. queryHistory also shows or
 * hides the empty-state text. onCreate must set database and emptyView before the first load;
 * onCreate, onRestart, onResume and a confirmed delete all rebuild the list.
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

public class HistoryActivity extends AppCompatActivity {

    ListView listView;
    /**
     * Empty-state text; queryHistory shows it when the table has no rows and hides it otherwise.
     */
    TextView emptyView;
    /**
     * Created once in onCreate and reopened for each query or delete, so it must be set before any
     * loadHistory call.
     */
    TranslationDatabase database;


    /**
     * Called once per banner container in onCreate. It adds a new AdView to the frame and sets the
     * unit id from resources. It sets the adaptive size before loadAd, because an AdView built in
     * code needs a size before it can load.
     */
    private void loadAdBanner(FrameLayout frame) {
        AdView adView = new AdView(HistoryActivity.this);
        adView.setAdUnitId(getResources().getString(R.string.adaptive_banner));

        frame.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from this one registered device receive test ads instead of live ones.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * The adaptive banner call takes a width in density-independent units, so the pixel width is
     * divided by the screen density. For example, 1080 px at density 3.0 gives 360.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast drops the fraction. For example, 1080 / 2.625 = 411.43, which becomes 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Replaces the shared list with fresh rows from the database and installs a new adapter and
     * click handler on it. It must run on the UI thread because it touches views, and only after
     * onCreate has set database and emptyView, which queryHistory uses.
     */
    private void loadHistory() {

        this.listView = findViewById(R.id.list);

        Global.historyItems = new ArrayList<HistoryItem>();
        Global.historyItems.clear();


        Global.historyItems = queryHistory();
        // The adapter gets the same list object the click handler reads, so position i in a click
        // is the row the adapter drew at i.
        this.listView.setAdapter(new HistoryAdapter(HistoryActivity.this, Global.historyItems));
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                Intent intent = new Intent(HistoryActivity.this, TranslateActivity.class);
                // Each column goes out as a string extra under the keys TranslateActivity reads
                // back. The Fav value becomes that screen's starting favourite flag.
                intent.putExtra("ID", Global.historyItems.get(i).getRecordId());
                intent.putExtra("strLang1", Global.historyItems.get(i).getSourceText());
                intent.putExtra("strLang2", Global.historyItems.get(i).getTranslatedText());
                intent.putExtra("tagLang1", Global.historyItems.get(i).getSourceTag());
                intent.putExtra("tagLang2", Global.historyItems.get(i).getTargetTag());
                intent.putExtra("Fav", Global.historyItems.get(i).getFavorite());
                // If a TranslateActivity is already in the task, the activities above it are
                // closed before it is shown.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    /**
     * Opens a read connection and copies each row of the translator table into a HistoryItem, in
     * cursor order. It then closes the cursor and the database. With no rows it returns an empty
     * list and shows emptyView.
     */
    private ArrayList<HistoryItem> queryHistory() {
        ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();
        this.database.openReadable();
        Cursor cursor = this.database.queryAll();
        // Moves to the first row before the count check. With zero rows this simply fails and the
        // loop below never runs.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            this.emptyView.setVisibility(View.GONE);
            for (int i = 0; i < cursor.getCount(); i++) {
                HistoryItem item = new HistoryItem();
                // Every column is read by name and trimmed. The id stays a string here and is
                // parsed back to an int only when a row is deleted.
                String recordId = cursor.getString(cursor.getColumnIndex("_id")).trim();
                String sourceText = cursor.getString(cursor.getColumnIndex("strlang1")).trim();
                String translatedText = cursor.getString(cursor.getColumnIndex("strlang2")).trim();
                String sourceTag = cursor.getString(cursor.getColumnIndex("taglang1")).trim();
                String targetTag = cursor.getString(cursor.getColumnIndex("taglang2")).trim();
                String favourite = cursor.getString(cursor.getColumnIndex("fav")).trim();
                item.setRecordId(recordId);
                item.setSourceText(sourceText);
                item.setTranslatedText(translatedText);
                item.setSourceTag(sourceTag);
                item.setTargetTag(targetTag);
                item.setFavorite(favourite);
                items.add(item);
                // The loop is bounded by getCount, so the cursor never moves past the last row
                // inside it.
                cursor.moveToNext();
            }
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        // The cursor is closed before the database, while its connection is still open.
        cursor.close();
        this.database.close();


        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Two separate containers each get their own banner through the same helper.
        FrameLayout adContainerView = findViewById(R.id.adview_container_adbanner);
        loadAdBanner(adContainerView);
        FrameLayout adContainerView1 = findViewById(R.id.adview_container_adbanner2);
        loadAdBanner(adContainerView1);
        this.database = new TranslationDatabase(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Found before the first loadHistory, because queryHistory sets its visibility.
        this.emptyView = findViewById(R.id.tvHistory);
        // Runs only when the layout has a toolbar. It then becomes the action bar with an up
        // arrow, handled in onOptionsItemSelected.
        if (toolbar != null) {
            toolbar.setTitle(getResources().getString(R.string.history_list));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // onCreate already runs on the UI thread, so the reload runs at once. Any exception is
        // printed and the screen stays open with whatever was loaded.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        // Reloads when the activity returns from the stopped state, so changes made on another
        // screen appear.
        super.onRestart();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads on every resume as well, so after onCreate or onRestart the list is built a
        // second time right away.
        super.onResume();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Draws each HistoryItem as its source text, a blank line and then the translation in a pink
     * colour, with a delete button. getItem and getItemId return null and 0, so the click handler
     * resolves rows by position in Global.historyItems.
     */
    public class HistoryAdapter extends BaseAdapter {
        private Context context;
        /**
         * The list object passed in by loadHistory, which is also Global.historyItems at that
         * moment.
         */
        private ArrayList<HistoryItem> items;

        HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row view on every call, without reusing convertView.
            View vi = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.history_item, null);
            TextView tvData = vi.findViewById(R.id.tvHistoryName);
            ImageView btnDelete = vi.findViewById(R.id.delete);
            SpannableStringBuilder textBuilder = new SpannableStringBuilder();
            String left = this.items.get(position).getSourceText();
            // Two newlines put a blank line between the source and the translation inside one
            // TextView.
            textBuilder.append(new SpannableString(left + "\n\n"));
            SpannableString right = new SpannableString(this.items.get(position).getTranslatedText());
            // The colour span covers only the translated part, from index 0 to its length.
            right.setSpan(new ForegroundColorSpan(Color.parseColor("#f50057")), 0, right.length(), 0);
            textBuilder.append(right);
            // Uses the shared Global.textSize, in sp, for every row.
            tvData.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.textSize);
            tvData.setText(textBuilder, TextView.BufferType.SPANNABLE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog cannot be dismissed by tapping outside it or pressing back, so
                    // the user must choose YES or NO.
                    AlertDialog.Builder builder = new AlertDialog.Builder(HistoryAdapter.this.context);
                    builder.setTitle("Are you sure you want delete this?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // YES opens a write connection and deletes the row whose _id equals
                            // this item's id. loadHistory then rebuilds the list and the adapter
                            // from the database.
                            database.openWritable();
                            try {
                                database.deleteRecord(Integer.parseInt(items.get(position).getRecordId()));
                                loadHistory();
                                dialogInterface.cancel();
                            } catch (NumberFormatException e) {
                                dialogInterface.cancel();
                            }
                        }
                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    builder.show();
                }
            });
            return vi;
        }
    }
}
