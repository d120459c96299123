/*
 * Exposes the SQLite database "launcher.db" through a content provider, using the first URI path
 * segment as the table name. Every operation builds a UriQuery from its URI. A one-segment URI
 * addresses a whole table and keeps the caller's selection; a two-segment URI addresses one row by
 * _id. Successful writes notify observers of the URI unless its notify parameter says otherwise.
 * DatabaseHelper creates the config, moban and gestures tables and upgrades older schemas step by
 * step, dropping and rebuilding all three tables if the upgrade does not reach version 4.
 */
package com.miraria.mobiletool;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class LauncherProvider extends ContentProvider {

	public static final Uri resetUri = Uri.parse("content://com.miraria.settings/appWidgetReset");
	private SQLiteOpenHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		DatabaseHelper.UriQuery query = new DatabaseHelper.UriQuery(uri, null, null);
		if (TextUtils.isEmpty(query.selection)) {
			return "vnd.android.cursor.dir/" + query.table;
		}
		return "vnd.android.cursor.item/" + query.table;
	}

	@Override
	public Cursor query(Uri uri, String[] projectionIn, String selection, String[] selectionArgs, String sortOrder) {
		// Any failure, including a rejected URI or an unknown table, returns null instead of
		// throwing to the caller.
		try {
			final DatabaseHelper.UriQuery query = new DatabaseHelper.UriQuery(uri, selection, selectionArgs);
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables(query.table);
			Cursor result = qb.query(dbHelper.getWritableDatabase(), projectionIn, query.selection, query.selectionArgs, null, null, sortOrder);
			if (result != null) {
				// Registering the request URI lets the cursor observe the change notifications
				// that the write methods send through notifyUri.
				result.setNotificationUri(getContext().getContentResolver(), uri);
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// The one-argument UriQuery accepts only table URIs, so inserting at a row URI throws
		// IllegalArgumentException.
		final DatabaseHelper.UriQuery query = new DatabaseHelper.UriQuery(uri);
		final SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		final long rowId = db.insert(query.table, null, initialValues);
		// SQLiteDatabase.insert returns -1 on failure, giving null here. On success the row URI,
		// e.g. .../moban/12, is the one notified and returned.
		if (rowId <= 0) {
			return null;
		}
		uri = ContentUris.withAppendedId(uri, rowId);
		notifyUri(uri);
		return uri;
	}

	/**
	 * Inserts all rows in one transaction; returns 0 as soon as one insert fails.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {

		final DatabaseHelper.UriQuery query = new DatabaseHelper.UriQuery(uri);
		final SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		int length = values.length;
		db.beginTransaction();
		try {
			for (int i = 0; i < length; i++) {
				final long rowId = db.insert(query.table, null, values[i]);
				// Returning here skips setTransactionSuccessful, so endTransaction in finally
				// rolls back the rows already inserted in this call, and no notification is sent.
				if (rowId < 0) {
					return 0;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		notifyUri(uri);
		// Counts every element passed in. An empty array commits nothing but still notifies and
		// returns 0.
		return values.length;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		final DatabaseHelper.UriQuery query = new DatabaseHelper.UriQuery(uri, selection, selectionArgs);
		final int count = dbHelper.getWritableDatabase().delete(query.table, query.selection, query.selectionArgs);
		// Observers are notified only when at least one row was actually removed; update below
		// follows the same rule.
		if (count > 0) {
			notifyUri(uri);
		}

		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		final DatabaseHelper.UriQuery query = new DatabaseHelper.UriQuery(uri, selection, selectionArgs);
		final int count = dbHelper.getWritableDatabase().update(query.table, values, query.selection, query.selectionArgs);
		if (count > 0) {
			notifyUri(uri);
		}
		return count;
	}

	private void notifyUri(Uri uri) {
		final String notify = uri.getQueryParameter("notify");
		// A missing parameter counts as true. "?notify=false", or any value other than "true",
		// suppresses the notification.
		if (notify == null || "true".equals(notify)) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}

	public static class DatabaseHelper extends SQLiteOpenHelper {
		// The gestures table, made by a new database and by the upgrade to version 4.
		private static final String CREATE_GESTURES = "CREATE TABLE gestures (" +
				"_id INTEGER PRIMARY KEY," +
				"title TEXT," +
				"intent TEXT," +
				"itemType INTEGER," +
				"iconType INTEGER," +
				"iconPackage TEXT," +
				"iconResource TEXT," +
				"icon BLOB);";
		private long marker = 222L;


		public DatabaseHelper(Context context) {
			// Version 4 is the target that onUpgrade's steps bring older databases up to.
			super(context, "launcher.db", null, 4);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL("CREATE TABLE config" +
					" (paraname TEXT PRIMARY KEY," +
					"paravalue TEXT);");
			db.execSQL("CREATE TABLE moban (" +
					"_id INTEGER PRIMARY KEY," +
					"title TEXT," +
					"intent TEXT," +
					"container INTEGER," +
					"screen INTEGER," +
					"direction INTEGER," +
					"cellX INTEGER," +
					"cellY INTEGER," +
					"spanX INTEGER," +
					"spanY INTEGER," +
					"itemType INTEGER," +
					"appWidgetId INTEGER NOT NULL DEFAULT -1," +
					"iconType INTEGER," +
					"iconPackage TEXT," +
					"iconResource TEXT," +
					"icon BLOB," +
					"uri TEXT," +
					"displayMode INTEGER," +
					"groupFlag TEXT);");
			db.execSQL(CREATE_GESTURES);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Each step runs in its own transaction and advances oldVersion only when it succeeds.
			// A failure is logged and rolled back. Example: from version 2 the ALTER runs, then
			// the gestures table is created and oldVersion becomes 4. The final drop-and-rebuild
			// runs only if the value is still not 4 after the gestures step.
			if (oldVersion < 3) {
				db.beginTransaction();
				try {
					db.execSQL("ALTER TABLE moban ADD COLUMN appWidgetId INTEGER NOT NULL DEFAULT -1;");
					db.setTransactionSuccessful();
					oldVersion = 3;
				} catch (SQLException e) {
					Log.e("LauncherProvider", e.getMessage(), e);
				} finally {
					db.endTransaction();
				}
			}
			if (oldVersion < 4) {
				db.beginTransaction();
				try {
					// Create the table holding gestures
					db.execSQL(CREATE_GESTURES);
					db.setTransactionSuccessful();
					oldVersion = 4;
				} catch (SQLException e) {
					Log.e("LauncherProvider", e.getMessage(), e);
				} finally {
					db.endTransaction();
				}
			}
			if (oldVersion != 4) {
				Log.w("LauncherProvider", "Destroying all old data.");
				db.execSQL("DROP TABLE IF EXISTS moban");
				db.execSQL("DROP TABLE IF EXISTS gestures");
				db.execSQL("DROP TABLE IF EXISTS config");
				onCreate(db);
			}
		}

		static class UriQuery {
			public final String table;
			public final String selection;
			public final String[] selectionArgs;

			/**
			 * Creates a new query given a content {@link android.net.Uri} and an optional selection and
			 * selection arguments. Uris can be content URIs of tables (ie. content://label/table) or
			 * content URIs of specific rows (ie. content://label/table/1).
			 */
			UriQuery(Uri uri, String selection, String[] selectionArgs) {
				if (uri.getPathSegments().size() == 1) {
					this.table = uri.getPathSegments().get(0);
					this.selection = selection;
					this.selectionArgs = selectionArgs;
				} else if (uri.getPathSegments().size() != 2) {
					throw new IllegalArgumentException("Invalid URI: " + uri);
				} else if (!TextUtils.isEmpty(selection)) {
					throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
				} else {
					this.table = uri.getPathSegments().get(0);
					this.selection = "_id=" + ContentUris.parseId(uri);
					this.selectionArgs = null;
				}
			}

			/**
			 * Accepts only table URIs and never carries a selection; insert and bulkInsert use it.
			 */
			UriQuery(Uri uri) {
				if (uri.getPathSegments().size() != 1) {
					throw new IllegalArgumentException("Invalid URI: " + uri);
				}

				this.table = uri.getPathSegments().get(0);
				this.selection = null;
				this.selectionArgs = null;
			}
		}

	}
}
