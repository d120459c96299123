/*
 * Stores and reads channel rows in the channel table that ChannelDbHelper creates. saveChannel and
 * queryChannels each open the database, run one operation, turn any exception into a false or
 * partial result, and close the database in finally. clearChannels empties the table and then
 * resets its AUTOINCREMENT counter.
 */
package com.velraNia.mobilecircle.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velraNia.mobilecircle.entity.ChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDao {
    /**
     * Each DAO instance makes its own helper over the database.db file.
     */
    private ChannelDbHelper helper = null;

    public ChannelDao(Context context) {
        this.helper = new ChannelDbHelper(context);
    }

    public boolean saveChannel(ChannelItem item) {
        SQLiteDatabase db = null;
        boolean saved = false;
        try {
            db = this.helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", item.getName());
            values.put("id", item.getId());
            values.put("orderId", item.getOrderId());
            values.put("selected", item.getSelected());
            values.put("Image", item.getImage());
            values.put("Code", item.getCode());
            // insert reports failure as -1 rather than throwing, so both that case and a caught
            // exception leave saved false.
            long rowId = db.insert("channel", null, values);
            if (rowId != -1)
                saved = true;
        } catch (Exception ex) {
        } finally {
            if (db != null)
                db.close();
        }
        return saved;
    }

    public List<Map<String, String>> queryChannels(String selection, String[] selectionArgs) {
        SQLiteDatabase db = null;
        List<Map<String,String>> result = new ArrayList<Map<String, String>>();
        try {
            db = this.helper.getReadableDatabase();
            // Reads all columns of channel. selection and selectionArgs act as a WHERE clause with
            // ? placeholders, and a null selection returns every row.
            Cursor cursor = db.query(false, "channel", null,
                    selection, selectionArgs,
                    null, null, null, null);

            // 列
            int count = cursor.getColumnCount();

            while (cursor.moveToNext()) {
                Map<String, String> rowMap = new HashMap<String, String>();
                for (int i = 0; i < count; i++) {
                    String columnName = cursor.getColumnName(i);
                    int columnIndex = cursor.getColumnIndex(columnName);
                    // Every column is read as a string, and SQL NULL becomes an empty string, so
                    // callers cannot tell NULL apart from "".
                    String value = cursor.getString(columnIndex);
                    if (value == null) {
                        value = "";
                    }
                    rowMap.put(columnName, value);
                }
                result.add(rowMap);
            }
        } catch (Exception ex) {
        } finally {
            if (db != null)
                db.close();
        }
        // If the query throws, the rows gathered before the failure are returned instead of an
        // error.
        return result;
    }

    public void clearChannels(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("DELETE FROM channel;");
        // Runs after the delete so that the next insert gets _id 1: with the table empty and the
        // counter at 0, AUTOINCREMENT picks 0 + 1.
        resetSequence();
    }

    /**
     * 重置自增id从0开始
     */
    private void resetSequence() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("update sqlite_sequence set seq=0 where name='channel'");
    }

}
