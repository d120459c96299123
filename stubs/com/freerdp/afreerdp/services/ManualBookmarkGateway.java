// Stand-in for the FreeRDP client's bookmark store: the manual bookmarks, kept as JSON in the app's
// preferences.
package com.freerdp.afreerdp.services;

import android.content.SharedPreferences;

import com.freerdp.afreerdp.domain.BookmarkBase;
import com.freerdp.afreerdp.domain.ManualBookmark;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rereads and rewrites the whole JSON list on every call, where FreeRDP's gateway keeps bookmarks
 * as rows of an SQLite database.
 */
public class ManualBookmarkGateway {
    private static final String KEY = "manual_bookmarks";
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public ManualBookmarkGateway(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public List<BookmarkBase> findAll() {
        List<ManualBookmark> saved = gson.fromJson(prefs.getString(KEY, "[]"),
                new TypeToken<List<ManualBookmark>>() { }.getType());
        return new ArrayList<BookmarkBase>(saved);
    }

    public void insert(BookmarkBase bookmark) {
        List<BookmarkBase> all = findAll();
        long next = 1;
        for (BookmarkBase b : all) {
            next = Math.max(next, b.getId() + 1);
        }
        bookmark.setId(next);
        all.add(bookmark);
        save(all);
    }

    public void update(BookmarkBase bookmark) {
        List<BookmarkBase> all = findAll();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getId() == bookmark.getId()) {
                all.set(i, bookmark);
            }
        }
        save(all);
    }

    public void delete(long id) {
        List<BookmarkBase> all = findAll();
        for (Iterator<BookmarkBase> it = all.iterator(); it.hasNext(); ) {
            if (it.next().getId() == id) {
                it.remove();
            }
        }
        save(all);
    }

    private void save(List<BookmarkBase> all) {
        prefs.edit().putString(KEY, gson.toJson(all)).apply();
    }
}
