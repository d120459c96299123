/*
 * Opens or creates the database.db SQLite file at version 1 and defines the one channel table,
 * whose _id is an AUTOINCREMENT key.
 */
package com.velraNia.mobilecircle.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChannelDbHelper extends SQLiteOpenHelper {

    private Context context;

    public ChannelDbHelper(Context context) {
        super(context, "database.db", null, 1);
        this.context = context;
    }

    /**
     * @return the context
     */
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db
                .execSQL("create table if not exists channel(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER , " +
                        "name TEXT , Image TEXT , Code TEXT , orderId INTEGER , " +
                        "selected SELECTED)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because creation uses "if not exists", an existing channel table is left untouched, so
        // an upgrade keeps its old columns and rows.
        onCreate(db);
    }

}
