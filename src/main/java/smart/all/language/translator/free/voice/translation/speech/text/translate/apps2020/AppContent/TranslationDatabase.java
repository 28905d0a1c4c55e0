/*
 * Wraps one SQLite table, translator, which stores each translation's source text, translated
 * text, both language tags and a favourite flag. A caller opens it with openReadable or
 * openWritable, runs queries or changes, and then calls close. Each open builds a new helper over
 * database MY_DATABASE, version 2. Query methods return raw cursors, which the caller reads and
 * closes before calling close.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class TranslationDatabase {
    private Context context;
    private DatabaseHelper helper;
    private SQLiteDatabase database;

    /**
     * Creates the table on first open. The UNIQUE pair of source and translated text is what lets
     * insertRecord replace duplicates. onUpgrade is empty, so a version change leaves the schema
     * as it is.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                              int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table translator (_id integer primary key autoincrement, strlang1 text not null , strlang2 text not null , taglang1 text not null, taglang2 text not null, fav text not null,"
                    + "UNIQUE ( strlang1, strlang2));");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
    }

    public TranslationDatabase(Context context) {
        this.context = context;
    }

    /**
     * Returns all rows and columns. openReadable or openWritable must be called first.
     */
    public Cursor queryAll() {
        return this.database.rawQuery("select * from translator", null);
    }

    /**
     * Returns the rows whose fav column equals the given value, which is bound as a parameter.
     */
    public Cursor queryByFavorite(String fav) {
        return this.database.rawQuery("select * from translator where fav = ? ", new String[]{fav});
    }

    /**
     * Since id is an int, it is concatenated into the where clause as digits.
     */
    public void deleteRecord(int id) {
        this.database.delete("translator", "_id=" + id, null);
    }


    /**
     * Sets fav on every row matching all four values exactly. If no row matches, nothing changes
     * and no error is raised. SQLite column names ignore case, so strLang2 refers to strlang2.
     */
    public void updateFavorite(String strLang1, String strLang2, String tagLang1, String tagLang2, String flag) {
        String[] args = new String[]{flag, strLang1, strLang2, tagLang1, tagLang2};
        Log.d("fav", flag + "..." + strLang1 + "....." + strLang2 + "..........." + tagLang1 + "............" + tagLang2);
        this.database.execSQL("update translator set fav = ? where strlang1 = ? and strLang2 = ? and taglang1 = ? and taglang2 = ?", args);
    }

    public long insertRecord(String strLang1, String strLang2, String tagLang1, String tagLang2,
                             String flag) {
        ContentValues values = new ContentValues();
        values.put("strlang1", strLang1);
        values.put("strlang2", strLang2);
        values.put("taglang1", tagLang1);
        values.put("taglang2", tagLang2);
        values.put("fav", flag);
        // A duplicate text pair replaces the existing row instead of failing. The return value is
        // the new row id, or -1 on error.
        return this.database.insertWithOnConflict("translator", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Closes the helper from the latest open call, together with its database.
     */
    public void close() {
        this.helper.close();
    }

    /**
     * Each open replaces both fields, so later calls always use the connection from the most
     * recent open.
     */
    public TranslationDatabase openReadable() {
        this.helper = new DatabaseHelper(this.context, "MY_DATABASE", null, 2);
        this.database = this.helper.getReadableDatabase();
        return this;
    }

    public TranslationDatabase openWritable() {
        this.helper = new DatabaseHelper(this.context, "MY_DATABASE", null, 2);
        this.database = this.helper.getWritableDatabase();
        return this;
    }

}
