/*
 * Stores DownloadTaskInfo records as rows of the "download" table and reads them back; the
 * constructor opens a writable database at once. Every method that touches the database takes the
 * static lock, reopens the database if an earlier call closed it, wraps its work in a transaction,
 * and closes the database in finally. Each call therefore leaves the connection closed for the
 * next one to reopen. Exceptions inside the work are caught: queryAll prints them and the other
 * methods drop them. Updates match rows by url and deletes match them by path.
 */
package com.velraNia.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velraNia.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {
	private DatabaseHelper dbHelper;
	/**
	 * Replaced with a fresh handle whenever a method finds it closed, because every method closes
	 * it on the way out.
	 */
	private SQLiteDatabase database;
	private Context context;
	/**
	 * Static, so it serializes database work across all DownloadDao instances, not just this one.
	 */
	private static final byte[] lock = new byte[0];
	/**
	 * Column order for queries; DownloadHelper.startDownload reuses it to read the same table
	 * directly.
	 */
	public static final String[] COLUMNS = new String[] { "url", "type",
			"name", "size", "status", "path", "pkg" };

	public DownloadDao(Context context) {
		this.context = context;
		this.dbHelper = new DatabaseHelper(this.context);
		this.database = this.dbHelper.getWritableDatabase();
	}

	/**
	 * Null input gives null. Otherwise all seven columns are set, null fields included, so a
	 * replace writes the whole row.
	 */
	public ContentValues toContentValues(DownloadTaskInfo info) {
		if (info == null) {
			return null;
		} else {
			ContentValues values = new ContentValues();
			values.put("url", info.getUrl());
			values.put("type", info.getType());
			values.put("name", info.getName());
			values.put("size", info.getSize());
			values.put("status", info.getStatus());
			values.put("path", info.getFilePath());
			values.put("pkg", info.getSource());
			return values;
		}
	}

	public void save(DownloadTaskInfo info) {
		if (info == null) {
			return;
		}
		try {
			synchronized (lock) {
				if (!this.database.isOpen()) {
					this.database = this.dbHelper.getWritableDatabase();
				}

				this.database.beginTransaction();
				ContentValues values = this.toContentValues(info);
				// SQLite replace inserts the row; if the row conflicts with an existing one on a
				// unique constraint, it deletes that row first.
				this.database.replace("download", (String) null, values);
				this.database.setTransactionSuccessful();
			}
		} catch (Exception e) {
		} finally {
			this.database.endTransaction();
			if (this.database.isOpen()) {
				this.database.close();
			}
		}
	}

	/**
	 * Reads every row and inserts each one at index 0, so the list is the reverse of cursor order:
	 * rows A, B, C come back as [C, B, A]. An empty table gives an empty list, and after an error
	 * the rows read so far are returned.
	 */
	public List<DownloadTaskInfo> queryAll() {
		synchronized (lock) {
			ArrayList result = new ArrayList();
			try {
				if (!this.database.isOpen()) {
					this.database = this.dbHelper.getWritableDatabase();
				}

				this.database.beginTransaction();
				Cursor cursor = this.database.query("download", COLUMNS, (String) null, (String[]) null,
						(String) null, (String) null, (String) null);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					DownloadTaskInfo info = new DownloadTaskInfo();
					info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
					info.setType(cursor.getString(cursor.getColumnIndex("type")));
					info.setSize(cursor.getString(cursor.getColumnIndex("size")));
					info.setName(cursor.getString(cursor.getColumnIndex("name")));
					info.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					info.setFilePath(cursor.getString(cursor.getColumnIndex("path")));
					info.setSource(cursor.getString(cursor.getColumnIndex("pkg")));
					result.add(0, info);
				}
				cursor.close();

				this.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				this.database.endTransaction();
				if (this.database.isOpen()) {
					this.database.close();
				}
			}

			return result;
		}
	}

	public void deleteByPath(String filePath) {
		synchronized (lock) {
			try {
				if (!this.database.isOpen()) {
					this.database = this.dbHelper.getWritableDatabase();
				}

				this.database.beginTransaction();
				String[] args = new String[] { filePath };
				// Removes every row whose path equals filePath; if no row matches, the table is
				// unchanged.
				this.database.delete("download", "path=?", args);
				this.database.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				this.database.endTransaction();
				if (this.database.isOpen()) {
					this.database.close();
				}
			}

		}
	}

	public void clearAll() {
		synchronized (lock) {
			try {
				if (!this.database.isOpen()) {
					this.database = this.dbHelper.getWritableDatabase();
				}

				this.database.beginTransaction();
				// A null where clause deletes every row.
				this.database.delete("download", (String) null, (String[]) null);
				this.database.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				this.database.endTransaction();
				if (this.database.isOpen()) {
					this.database.close();
				}
			}

		}
	}

	/**
	 * Partial update of the row for url: only non-empty fields are written. A size of "0MB" is
	 * skipped, which is what getFileSizeLabel reports for a missing file, so it never replaces a
	 * known size. Name and url are never changed here.
	 */
	public void updateInfo(String url, DownloadTaskInfo info) {
		synchronized (lock) {
			try {
				if (!this.database.isOpen()) {
					this.database = this.dbHelper.getWritableDatabase();
				}

				this.database.beginTransaction();
				ContentValues values = new ContentValues();
				if (!TextUtils.isEmpty(info.getStatus())) {
					values.put("status", info.getStatus());
				}

				if (!TextUtils.isEmpty(info.getSize())
						&& !"0MB".equals(info.getSize())) {
					values.put("size", info.getSize());
				}

				if (!TextUtils.isEmpty(info.getType())) {
					values.put("type", info.getType());
				}

				if (!TextUtils.isEmpty(info.getSource())) {
					values.put("pkg", info.getSource());
				}

				if (!TextUtils.isEmpty(info.getFilePath())) {
					values.put("path", info.getFilePath());
				}

				// If no field qualified, values is empty and SQLiteDatabase.update rejects it; the
				// catch turns that into a no-op.
				this.database.update("download", values, "url =?", new String[] { url });
				this.database.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				this.database.endTransaction();
				if (this.database.isOpen()) {
					this.database.close();
				}
			}

		}
	}

	public void updateStatus(String url, String status) {
		synchronized (lock) {
			try {
				if (!this.database.isOpen()) {
					this.database = this.dbHelper.getWritableDatabase();
				}

				this.database.beginTransaction();
				ContentValues values = new ContentValues();
				// A null status leaves values empty, so the update fails and is silently skipped.
				if (status != null) {
					values.put("status", status);
				}

				this.database.update("download", values, "url =?", new String[] { url });
				this.database.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				this.database.endTransaction();
				if (this.database.isOpen()) {
					this.database.close();
				}
			}

		}
	}

	public void updateSizeAndPath(String url, String size, String path) {
		synchronized (lock) {
			try {
				if (!this.database.isOpen()) {
					this.database = this.dbHelper.getWritableDatabase();
				}

				this.database.beginTransaction();
				ContentValues values = new ContentValues();
				// Unlike updateInfo, this writes any non-null size, including an empty string or
				// "0MB"; path is written only when non-empty.
				if (size != null) {
					values.put("size", size);
				}

				if (!TextUtils.isEmpty(path)) {
					values.put("path", path);
				}

				this.database.update("download", values, "url =?", new String[] { url });
				this.database.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				this.database.endTransaction();
				if (this.database.isOpen()) {
					this.database.close();
				}
			}

		}
	}
}
