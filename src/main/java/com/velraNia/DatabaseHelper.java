/*
 * SQLiteOpenHelper for launcher_data.db. A new database gets both tables in onCreate. An upgrade
 * adds the message column when coming from version 1 and makes sure the download table exists.
 */
package com.velraNia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velraNia.launcher.QQMsgDao;

// The app's own database: chat messages (qqmsgdb, see QQMsgDao) and downloads (see download.DownloadDao).
public class DatabaseHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "launcher_data.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases the next
     * time they are opened.
     */
    static final int DB_VERSION = 2;
    /**
     * url is the primary key, so each download URL has one row; every other column is text.
     */
    static final String CREATE_DOWNLOAD_SQL = "create table if not exists download ("
            + "url text PRIMARY KEY," + "type text," + "name text," + "size text,"
            + "status text," + "path text," + "pkg text" + ");";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(QQMsgDao.CREATE_TABLE_SQL);
        db.execSQL(CREATE_DOWNLOAD_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 had no send flag on messages
        if (oldVersion < 2) {
            db.execSQL(QQMsgDao.ADD_SEND_SUCCESS_SQL);
        }
        // Because of "if not exists", this runs on every upgrade whatever the old version, without
        // failing when the table already exists.
        db.execSQL(CREATE_DOWNLOAD_SQL);
    }
}
