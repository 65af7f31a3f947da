/*
 * Keeps a single SQLiteOpenHelper for the table of counters, which has an autoincrement id, a
 * title and an integer value. getInstance creates it once with the application context, and every
 * later call returns the same object. The other methods insert, read, update, delete and reset
 * rows. retrieve hands back an open cursor for list display. Some write methods close the database
 * after they run, and the update methods do not.
 */
package com.cyrolin.natassia.theCount;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHandler extends SQLiteOpenHelper {
    private Context context = null;

    // Singleton instance
    private static DBHandler mInstance = null;

    // Database info
    private static final String DB_NAME = "counter.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, and onUpgrade drops every
     * stored counter.
     */
    private static final int DB_VERSION = 4;

    // Database table
    private static final String TABLE_COUNTER = "counter";
    public static final String KEY_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_VALUE = "value";

    SQLiteDatabase db;

    private DBHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Lazily created on first use; the application context is used so the helper does not keep a
     * reference to an activity.
     */
    public static DBHandler getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DBHandler(ctx.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids of deleted rows from being handed out again. The column order is
        // _id, title, value, and getCounterTitle relies on it.
        String CREATE_COUNTER_TABLE = "CREATE TABLE " + TABLE_COUNTER + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_TITLE + " TEXT, " + COLUMN_VALUE + " INTEGER )";
        db.execSQL(CREATE_COUNTER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop old table
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUNTER);
        // No data is carried over: the table is recreated empty.
        onCreate(db);
    }

    /**
     * Stores a writable database in the db field and returns this, so it can be chained after
     * getInstance.
     */
    public DBHandler open() throws SQLException {
        mInstance = getInstance(context);
        db = mInstance.getWritableDatabase();
        return this;
    }

    @Override
    public void close() {
        super.close();
    }

    // Create counter
    public void addCounter(Counter counter) {
        // Get an instance of SQLite db so add a counter
        ContentValues values = new ContentValues();
        values.put(COLUMN_TITLE, counter.getTitle());
        values.put(COLUMN_VALUE, counter.getValue());
        SQLiteDatabase db = this.getWritableDatabase();

        // Insert counter
        db.insert(TABLE_COUNTER, null, values);

        db.close();
    }

    public String getCounterTitle(int id) {
        // The id is an int, so only digits are placed inside the query string.
        String qry = "Select *  FROM " + TABLE_COUNTER + " WHERE " + KEY_ID + " = \"" + id + "\"";
        String title = null;
        Cursor cursor = null;

        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery(qry, null);

        // Move to the first row in your results
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                // Index 1 is the title column, per the column order in onCreate.
                title = cursor.getString(1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return title;
    }

    /**
     * Returns an open cursor already moved to its first row. The caller owns it and is responsible
     * for closing it.
     */
    public Cursor retrieve() {
        //Query Counter table
        String query = "Select * FROM " + TABLE_COUNTER;


        Cursor result = null;

        SQLiteDatabase db = this.getReadableDatabase();
        result = db.rawQuery(query, null);
        if (result != null) {
            result.moveToFirst();
        }
        return result;
    }


    // Update counter
    public int updateCounter(Counter counter) {
        // Updating row
        //Get instance of SQLite
        SQLiteDatabase db = this.getWritableDatabase();
        // Set values to be updated
        ContentValues values = new ContentValues();
        // Writes both the title and the value. For a value-only change, see updateValueCounter.
        values.put(COLUMN_TITLE, counter.getTitle());
        values.put(COLUMN_VALUE, counter.getValue());
        // Update row
        return db.update(TABLE_COUNTER, values, KEY_ID + " = ?",
                new String[]{String.valueOf(counter.getID())});
    }

    /**
     * Changes only the value column and leaves the title alone. Returns the number of rows
     * updated, which is 0 if no row has that id.
     */
    public int updateValueCounter(Counter counter) {
        // Updating row
        //Get instance of SQLite
        SQLiteDatabase db = this.getWritableDatabase();
        // Set values to be updated
        ContentValues values = new ContentValues();

        values.put(COLUMN_VALUE, counter.getValue());
        // Update row
        return db.update(TABLE_COUNTER, values, KEY_ID + " = ?",
                new String[]{String.valueOf(counter.getID())});
    }

    // Delete a counter
    public void delete(Counter counter) {
        //Get instance of SQLite
        SQLiteDatabase db = this.getWritableDatabase();

        //Delete the row
        db.delete(TABLE_COUNTER, KEY_ID + " =?",
                new String[]{String.valueOf(counter.getID())});

        db.close();
    }

    // Delete all counters
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row. AUTOINCREMENT still makes later ids continue past
        // the old ones.
        db.delete(TABLE_COUNTER, null, null);

        db.close();
    }

    // Reset all counters
    public void resetAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Every row's value becomes 0 and titles are kept.
        values.put(DBHandler.COLUMN_VALUE, 0);
        db.update(TABLE_COUNTER, values, null, null);
        db.close();
    }

    // Dump database
    public String getTableAsString() {
        SQLiteDatabase db = this.getReadableDatabase();

        // Produces one line per row of tab-separated name: value pairs, for example "\t_id:
        // 1\t\ttitle: Laps\t\tvalue: 3\t" followed by a newline.
        String tableString = String.format("Table %s:\n", TABLE_COUNTER);
        Cursor allRows = db.rawQuery("SELECT * FROM " + TABLE_COUNTER, null);
        if (allRows.moveToFirst()) {
            String[] columnNames = allRows.getColumnNames();
            do {
                for (String name : columnNames) {
                    tableString += String.format("\t%s: %s\t", name,
                            allRows.getString(allRows.getColumnIndex(name)));
                }
                tableString += "\n";

            } while (allRows.moveToNext());
        }
        allRows.close();
        return tableString;
    }
}
