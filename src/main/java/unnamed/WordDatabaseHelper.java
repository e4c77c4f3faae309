/*
 * Stores one row per word in the SQLite table "answers", with its language code, translation, date
 * and answered and correct flags. The flag pairs select three states: correct is iscorrect 1 with
 * isanswered 1, wrong is 0 with 1, and unanswered is 0 with 0. The public list and count methods
 * fix these pairs and delegate to queryWords or countWords. A schema version change drops and
 * recreates the table, discarding stored answers.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class WordDatabaseHelper extends SQLiteOpenHelper {
    final String logTag = this.getClass().getSimpleName();

    public WordDatabaseHelper(Context context) {
        // Raising the version passed here makes the open helper call onUpgrade, which discards all
        // stored answers.
        super(context, "itrainerdb", null, 8);
    }

    /**
     * Returns display lines numbered from 1 in word order, formatted as number, dot, word, " - ",
     * translation.
     */
    private ArrayList queryWords(String langCode, String correctFilter, String answeredFilter) {
        // One element holding both expressions still yields two columns, because the query text
        // places it verbatim in the select list.
        String[] columns = new String[]{"word as word, descr as descr"};
        // Bound in order to the three placeholders; the text values still match the integer
        // columns because SQLite applies the columns' numeric affinity when comparing.
        String[] args = new String[]{langCode, correctFilter, answeredFilter};
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("answers", columns,
                "dic = ? AND iscorrect = ? AND isanswered = ?",
                args, null, null, "word");
        ArrayList results = new ArrayList();
        int wordCol = cursor.getColumnIndex("word");
        int descrCol = cursor.getColumnIndex("descr");
        int i = 1;

        while (cursor.moveToNext()) {
            results.add(i + "." + cursor.getString(wordCol) + " - " + cursor.getString(descrCol));
            ++i;
        }

        cursor.close();
        return results;
    }

    /**
     * count() always returns one row, so a language with no matching rows gives 0.
     */
    private long countWords(String langCode, String correctFilter, String answeredFilter) {
        String[] columns = new String[]{"count(word) as wcount"};
        String[] args = new String[]{langCode, correctFilter, answeredFilter};
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("answers", columns,
                "dic = ? AND iscorrect = ? AND isanswered = ?",
                args, null, null, null);
        long count = 0L;
        if (cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex("wcount");
            count = cursor.getLong(idx);
        }

        cursor.close();
        return count;
    }

    /**
     * Returns the id of the stored row, or -1 when replace reports an error or an exception is
     * caught and printed.
     */
    public long saveAnswer(int langCode, String word, String translation, String date, int answered, int correct) {
        long rowId = -1L;
        ContentValues values = new ContentValues();
        values.put("dic", langCode);
        values.put("word", word);
        values.put("descr", translation);
        values.put("answer_date", date);
        values.put("isanswered", answered);
        values.put("iscorrect", correct);

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Because word is the primary key, REPLACE first removes any row with the same word,
            // so the latest answer for a word wins, even one under another language code.
            rowId = db.replace("answers", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowId;
    }

    /**
     * Collects correct words from all languages in no set order; the moveToFirst check keeps the
     * do-while from reading an empty cursor.
     */
    public ArrayList getAllCorrectWords() {
        ArrayList list = new ArrayList();
        String[] columns = new String[]{"word"};
        String[] args = new String[]{"1", "1"};
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("answers", columns,
                "iscorrect = ? AND isanswered = ?",
                args, null, null, null);
        if (cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex("word");

            do {
                list.add(cursor.getString(idx));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    public ArrayList getUnansweredWords(String langCode) {
        return this.queryWords(langCode, "0", "0");
    }

    public ArrayList getCorrectWords(String langCode) {
        return this.queryWords(langCode, "1", "1");
    }

    public ArrayList getWrongWords(String langCode) {
        return this.queryWords(langCode, "0", "1");
    }

    public long countWrongWords(String langCode) {
        return this.countWords(langCode, "0", "1");
    }

    public long countCorrectWords(String langCode) {
        return this.countWords(langCode, "1", "1");
    }

    public long countUnansweredWords(String langCode) {
        return this.countWords(langCode, "0", "0");
    }

    public void onCreate(SQLiteDatabase db) {
        Log.d(this.logTag, "--- onCreate database ---");
        db.execSQL("create table answers (dic integer,answer_date text,isanswered integer,iscorrect integer,word text primary key not null unique,descr text);");
    }

    /**
     * Both version numbers are ignored; the drop and recreate run in one transaction, so a failure
     * before setTransactionSuccessful rolls back and leaves the old table in place.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(this.logTag, " --- onUpgrade database from " + oldVersion + "" + newVersion + " version --- ");
        db.beginTransaction();

        try {
            db.execSQL("DROP TABLE IF EXISTS answers;");
            db.execSQL("create table answers (dic integer,answer_date text,isanswered integer,iscorrect integer,word text primary key not null unique,descr text);");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
