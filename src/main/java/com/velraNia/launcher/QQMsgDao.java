/*
 * Stores chat messages in the SQLite table qqmsgdb, mapping QQMsg objects to rows and back. Each
 * database call opens a writable database through DatabaseHelper, does its work inside a static
 * lock shared by every instance, and closes the database in finally. Reads return at most 40 rows
 * in descending order, and the Before variants page back by _id; failures come back as -1 or null
 * rather than exceptions. The short methods at the end are aliases for the main ones.
 */
package com.velraNia.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velraNia.DatabaseHelper;
import com.velraNia.Setting;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class QQMsgDao extends Observable {
	private Context context;
	private static final String[] COLUMNS = new String[] { "_id", "content",
			"user", "time", "type", "tag", "nick", "bubble",
			"msg_send_success", "sound_id", "news_desc", "news_title",
			"news_url", "icon_url", "email" };
	public static String CREATE_TABLE_SQL = "create table qqmsgdb ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "user text,"
			+ "content text," + "time text," + "type INTEGER," + "nick text,"
			+ "bubble text," + "tag text,"
			+ "msg_send_success INTEGER,"
			+ "sound_id text," + "email text," + "news_desc text,"
			+ "news_title text," + "news_url text," + "icon_url text"
			+ ");";
	/**
	 * Adds the send flag with default 0 to a table created without it, so old rows read as 0.
	 */
	public static String ADD_SEND_SUCCESS_SQL = "ALTER table qqmsgdb add "
			+ "msg_send_success INTEGER default 0";
	/**
	 * Adding a column that already exists makes SQLite throw, so callers must expect a failure
	 * here.
	 */
	private void addEmailColumn(SQLiteDatabase db)
	{
		db.execSQL("ALTER table qqmsgdb add email text");

    }
	private static final byte[] lock = new byte[0];
	
	/**
	 * One ContentValues reused by every toContentValues call on this instance, so a returned
	 * object is overwritten by the next call.
	 */
	private ContentValues contentValues = new ContentValues();
	
	public QQMsgDao(Context context) {
		this.context = context;
	}
	
	/**
	 * Null string fields are left out so the insert stores NULL there; type is always put, the
	 * send flag only when nonzero, and neither _id nor sound_id is ever put, since the database
	 * assigns the id and updateSoundId writes the sound.
	 */
	public ContentValues toContentValues(QQMsg o) {
		if (o == null)
			return null;
		
		contentValues.clear();
		
		if (o.getContent() != null)
			contentValues.put("content", o.getContent());
		
		if (o.getEmail() != null)
			contentValues.put("email", o.getEmail());
		
		if (o.getTime() != null)
			contentValues.put("time", o.getTime());
		
		if (o.getUser() != null)
			contentValues.put("user", o.getUser());
		
		contentValues.put("type", o.getType());
		
		if (o.getTag() != null)
			contentValues.put("tag", o.getTag());
		
		if (o.getNick() != null)
			contentValues.put("nick", o.getNick());
		
		if (o.getSendSuccess() != 0)
			contentValues.put("msg_send_success", o.getSendSuccess());
		
		if (o.getBubble() != null)
			contentValues.put("bubble", o.getBubble());
		
		if (o.getNewsTitle() != null)
			contentValues.put("news_title", o.getNewsTitle());
		
		if (o.getNewsDesc() != null)
			contentValues.put("news_desc", o.getNewsDesc());
		
		if (o.getNewsUrl() != null)
			contentValues.put("news_url", o.getNewsUrl());
		
		if (o.getIconUrl() != null)
			contentValues.put("icon_url", o.getIconUrl());
		
		return contentValues;
	}
	
	// user + content of the last inserted message, to skip an immediate duplicate
	private static String lastKey = "";
	
	/**
	 * Returns the new row id, or -1 for null input, no database, an exception or a repeat. The
	 * repeat check compares user plus content with the previous insert only: a/hi twice in a row
	 * stores once, but a/hi, b/x, a/hi stores all three.
	 */
	public long insertMessage(QQMsg o) {
		if (o == null)
			return -1;
		
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				ContentValues values = toContentValues(o);
				db = new DatabaseHelper(context)
						.getWritableDatabase();
				
				if (db == null)
					return -1;
				
				if (values != null) {
					String key = o.getUser() + o.getContent();
					if (key.equals(lastKey))
						return -1;
					
					lastKey = key;
					
					long re = db.insert("qqmsgdb", null, values);
					return re;
				}
			} catch (Exception e) {

			} finally {
				if (db != null)
					db.close();
			}
			
			return -1;
		}
	}
	
	/**
	 * Returns up to 40 rows for exactly this user value, highest _id first, an empty list if none
	 * match, or null when the database is unavailable or the query fails.
	 */
	public List<QQMsg> loadMessagesByUser(String user) {
		SQLiteDatabase db = null;
		try {
			List<QQMsg> qqMsgs = new ArrayList<QQMsg>();
			synchronized (lock) {
				db = new DatabaseHelper(context)
						.getWritableDatabase();

				if (db == null)
					return null;

				Cursor c = db.rawQuery("select * from qqmsgdb "
						+ "where user = ? order by _id desc limit 40",
						new String[] { user });
				while (c.moveToNext()) {
					QQMsg o = new QQMsg();
					fillMessage(db, c, o);
					qqMsgs.add(o);
				}

				if (c != null)
					c.close();
			}

			return qqMsgs;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * Like loadMessagesByUser but only rows with _id below id: after a page holding ids 100 down
	 * to 61, passing 61 returns 60 down to 21.
	 */
	public List<QQMsg> loadMessagesByUserBefore(String user, long id) {
		SQLiteDatabase db = null;
		try {
			List<QQMsg> qqMsgs = new ArrayList<QQMsg>();
			synchronized (lock) {
				db = new DatabaseHelper(context)
						.getWritableDatabase();

				if (db == null)
					return null;

				Cursor c = db.rawQuery("select * from qqmsgdb "
						+ "where user = ? and  _id < " + id + " order by _id desc limit 40",
						new String[] { user });
				while (c.moveToNext()) {
					QQMsg o = new QQMsg();
					fillMessage(db, c, o);
					qqMsgs.add(o);
				}

				if (c != null)
					c.close();
			}
			return qqMsgs;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (db != null)
				db.close();
		}
	}

	
	/**
	 * Returns up to 40 rows sharing this tag, or null on failure; unlike the user query it sorts
	 * by the time column rather than by _id.
	 */
	public List<QQMsg> loadMessagesByTag(String tag) {
		SQLiteDatabase db = null;
		try {
			List<QQMsg> qqMsgs = new ArrayList<QQMsg>();
			synchronized (lock) {
				db = new DatabaseHelper(context)
						.getWritableDatabase();

				if (db == null)
					return null;

				// time is a text column, so this orders by string comparison, not by numeric
				// value.
				Cursor c = db.rawQuery("select * from qqmsgdb "
						+ "where tag = ? order by time desc limit 40",
						new String[] { tag });
				while (c.moveToNext()) {
					QQMsg o = new QQMsg();
					fillMessage(db, c, o);
					qqMsgs.add(o);
				}

				if (c != null)
					c.close();
			}

			return qqMsgs;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * Keeps rows with _id below id and sorts the survivors by time text, so the boundary is by id
	 * while the order is by time.
	 */
	public List<QQMsg> loadMessagesByTagBefore(String tag, long id) {
		SQLiteDatabase db = null;
		try {
			List<QQMsg> qqMsgs = new ArrayList<QQMsg>();
			synchronized (lock) {
				db = new DatabaseHelper(context)
						.getWritableDatabase();

				if (db == null)
					return null;

				Cursor c = db.rawQuery("select * from qqmsgdb "
						+ "where tag = ? and  _id < " + id + " order by time desc limit 40",
						new String[] { tag });
				while (c.moveToNext()) {
					QQMsg o = new QQMsg();
					fillMessage(db, c, o);
					qqMsgs.add(o);
				}

				if (c != null)
					c.close();
			}

			return qqMsgs;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (db != null)
				db.close();
		}
	}


	/**
	 * Writes only msg_send_success for the row with this _id and returns the number of rows
	 * changed; a zero flag is never written, so this cannot reset a message to 0, and that case
	 * returns -1.
	 */
	public int updateSendSuccess (QQMsg o) {
		if (o == null)
			return -1;
		
		int ret = -1;
		SQLiteDatabase db = null;
		
		synchronized (lock) {
			try {
				db = new DatabaseHelper(context)
						.getWritableDatabase();
				
				if (db == null)
					return -1;
				
				if (o != null) {
					if ("-1".equals(o.getId()))
						return -1;
					
					ContentValues values = new ContentValues();
					if (o.getSendSuccess() != 0) {
						values.put("msg_send_success", o.getSendSuccess());
						ret = db.update("qqmsgdb", values, "_id = ?",
								new String[] { o.getId() + "" });
					}
				}
			} catch (Exception e) {
			} finally {
				if (db != null)
					db.close();
			}
		}
		
		return ret;
	}
	
	public int updateSoundId(QQMsg o) {
		if (o == null)
			return -1;
		
		int ret = -1;
		SQLiteDatabase db = null;
		
		synchronized (lock) {
			try {
				db = new DatabaseHelper(context)
						.getWritableDatabase();
				
				if (db == null)
					return -1;
				
				if (o != null) {
					if ("-1".equals(o.getId()))
						return -1;
					
					ContentValues values = new ContentValues();
					// The sound id is written whatever the send flag, since that flag is not
					// part of this update.
					values.put("sound_id", o.getSoundId());
					// Returns the count of rows changed; -1 stays for null input, no database or
					// an exception.
					ret = db.update("qqmsgdb", values, "_id = ?",
							new String[] { o.getId() + "" });
				}
			} catch (Exception e) {
			} finally {
				if (db != null)
					db.close();
			}
		}
		
		return ret;
	}

	/**
	 * Copies one cursor row into the message by column name, so column order does not matter; _id
	 * is read as an int and widened to long. It needs the caller's open database, used to add the
	 * email column when reading it fails.
	 */
	private void fillMessage(SQLiteDatabase db, Cursor c, QQMsg o) {
		o.setId((long) c.getInt(c.getColumnIndex("_id")));
		o.setTime(c.getString(c.getColumnIndex("time")));
		o.setContent(c.getString(c.getColumnIndex("content")));
		try
		{
			o.setEmail(c.getString((c.getColumnIndex("email"))));
		}catch (Exception ex)
		{
			// older tables have no email column yet; a later row finds it already added
			try
			{
				addEmailColumn(db);
			}catch (Exception ignored)
			{
			}
		}



		o.setUser(c.getString(c.getColumnIndex("user")));
		o.setType(c.getInt(c.getColumnIndex("type")));
		o.setTag(c.getString(c.getColumnIndex("tag")));
		o.setNick(c.getString(c.getColumnIndex("nick")));
		o.setBubble(c.getString(c.getColumnIndex("bubble")));
		o.setSendSuccess(c.getInt(c.getColumnIndex("msg_send_success")));
		o.setSoundId(c.getString(c.getColumnIndex("sound_id")));
		o.setNewsDesc(c.getString(c.getColumnIndex("news_desc")));
		o.setNewsTitle(c.getString(c.getColumnIndex("news_title")));
		o.setNewsUrl(c.getString(c.getColumnIndex("news_url")));
		o.setIconUrl(c.getString(c.getColumnIndex("icon_url")));
	}
	
	/**
	 * Rows are keyed by both name orders joined with an underscore: for user bob and current user
	 * me, rows for bob_me and then me_bob are deleted. Only the second delete's count is returned,
	 * since the first is overwritten.
	 */
	public int deleteByUser(String user) {
		int re = -1;
		SQLiteDatabase db = null;
		
		synchronized (lock) {
			try {
				db = new DatabaseHelper(context)
						.getWritableDatabase();
				
				if (db == null)
					return -1;
				
				re = db.delete("qqmsgdb", "user = ?", new String[] { user + "_" +  Setting.currentUser });
				
				re = db.delete("qqmsgdb", "user = ?", new String[] { Setting.currentUser + "_" + user });
			} catch (Exception e) {
			} finally {
				if (db != null)
					db.close();
			}
		}
		
		return re;
	}
	
	public int deleteByTag(String tag) {
		int re = -1;
		SQLiteDatabase db = null;
		
		synchronized (lock) {
			try {
				db = new DatabaseHelper(context)
						.getWritableDatabase();
				
				if (db == null)
					return -1;
				
				re = db.delete("qqmsgdb", "tag = ?", new String[] { tag });
			} catch (Exception e) {
			} finally {
				if (db != null)
					db.close();
			}
		}
		
		return re;
	}
	
	public int deleteMessage(QQMsg o) {
		if (o == null)
			return -1;
		
		int re = -1;
		
		SQLiteDatabase db = null;
		
		synchronized (lock) {
			try {
				db = new DatabaseHelper(context)
						.getWritableDatabase();
				
				if (db == null)
					return -1;
				
				if (o != null) {
					if ("-1".equals(o.getId()))
						return -1;
					re = db.delete("qqmsgdb", "_id = ?",
							new String[] { o.getId() + "" });
				}
			} catch (Exception e) {
			} finally {
				if (db != null)
					db.close();
			}
		}
		
		return re;
	}
	/**
	 * insert and saveMessage both go through insertMessage, so both share its repeat check and -1
	 * results.
	 */
	public long insert(QQMsg o) {
		return insertMessage(o);
	}

	public long saveMessage(QQMsg o) {
		return insertMessage(o);
	}

	public int update(QQMsg o) {
		return updateSendSuccess(o);
	}

	public List<QQMsg> loadMessages(String user) {
		return loadMessagesByUser(user);
	}

	public List<QQMsg> loadGroupMessages(String tag) {
		return loadMessagesByTag(tag);
	}

	public List<QQMsg> getMessages(String user, long beforeId) {
		return loadMessagesByUserBefore(user, beforeId);
	}

	public List<QQMsg> getGroupMessages(String tag, long beforeId) {
		return loadMessagesByTagBefore(tag, beforeId);
	}
}
