/*
 * Keeps favourite entries in one SQLite table that has a TEXT column for each of eight fields plus
 * allData, which is those eight values joined in a fixed order. addMods inserts a row and builds
 * that key, and deleteMods rebuilds the same key to find the rows to remove. getAllModsRows turns
 * each stored row back into a ModelsFav, and numberOfRows counts the rows. The schema is at
 * version 1, and onUpgrade discards every stored row.
 */
package com.rensanix.mcpe.zombie.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rensanix.mcpe.zombie.Models.ModelsFav;

import java.util.ArrayList;

public class DataHelper extends SQLiteOpenHelper
{
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_PHOTO = "photo";
    private static final String COLUMN_DESCRIPTION = "description";
    private static final String COLUMN_DOWNLOAD = "downloads";
    private static final String COLUMN_PREVIEW = "preview";
    private static final String COLUMN_CHECKER = "checker";
    private static final String COLUMN_MODE = "mode";
    private static final String COLUMN_PACKAGE = "packageName";
    private static final String COLUMN_ALL_DATA = "allData";
    /**
     * Raising this number makes the platform call onUpgrade on existing installs, which empties
     * the table.
     */
    private static final int DB_VERSION = 1;

    private static final String DATABASE_NAME = "mDatabase.sqlite";
    private static final String TABLE_NAME = "motya";

    public DataHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        // There is no primary key or unique constraint, so the same entry can be stored more than
        // once.
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "(" + COLUMN_TITLE + " TEXT," + COLUMN_PHOTO + " TEXT," + COLUMN_DESCRIPTION + " TEXT," + COLUMN_DOWNLOAD + " TEXT," + COLUMN_PREVIEW + " TEXT," + COLUMN_CHECKER + " TEXT," + COLUMN_MODE + " TEXT," + COLUMN_PACKAGE + " TEXT," + COLUMN_ALL_DATA + " TEXT" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        // The old table is dropped before it is recreated, so no rows survive an upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    /**
     * Inserts one row without checking whether an equal row already exists.
     */
    public void addMods(String title, String photo, String description, String download, String preview,
                        String checker, String mode, String packageName)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TITLE, title);
        cv.put(COLUMN_PHOTO, photo);
        cv.put(COLUMN_DESCRIPTION, description);
        cv.put(COLUMN_DOWNLOAD, download);
        cv.put(COLUMN_PREVIEW, preview);
        cv.put(COLUMN_CHECKER, checker);
        cv.put(COLUMN_MODE, mode);
        cv.put(COLUMN_PACKAGE, packageName);
        // The values are joined with no separator, so different field splits can give the same
        // key. For example, title "ab" with photo "c" and title "a" with photo "bc" both start
        // with "abc". A null argument is joined as the text "null", while its own column stores
        // SQL NULL.
        cv.put(COLUMN_ALL_DATA, title + photo + description + download + preview + checker + mode + packageName);
        db.insert(TABLE_NAME, null, cv);
        // The connection is closed after the insert, and the next getWritableDatabase call reopens
        // it.
        db.close();
    }

    public void deleteMods(String title, String photo, String description, String download, String preview,
                           String checker, String mode, String packageName)
    {
        // Rebuilds the allData key, so arguments must come in the same order as for addMods.
        // Every row with an equal key is removed, duplicates included.
        String all = title + photo + description + download + preview + checker + mode + packageName;
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, COLUMN_ALL_DATA + " = ?",
                new String[]{all});
    }

    public int numberOfRows()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // queryNumEntries returns a long, which is narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
    }

    public ArrayList<ModelsFav> getAllModsRows()
    {
        ArrayList<ModelsFav> arrayList = new ArrayList<>();
        // The allData column is read but never used, because ModelsFav builds its own key from the
        // eight fields.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = db.rawQuery(selectQuery, null))
        {
            // An empty table makes moveToFirst return false, so the method returns an empty list.
            if (cursor.moveToFirst())
            {
                do
                {
                    // Columns are looked up by name, so table column order does not matter. The
                    // values are passed by position as title, photo, description, downloads,
                    // preview, checker, mode and packageName.
                    ModelsFav motyaStruct = new ModelsFav(
                            cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_PHOTO)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_PREVIEW)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_CHECKER)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_MODE)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE)));
                    arrayList.add(motyaStruct);
                }
                while (cursor.moveToNext());
            }
        }
        return arrayList;
    }
}
