/*
 * A single shared instance keeps the group list in memory, mirrored in the "catalogs" preferences
 * as a count plus one "title_<i>" entry per group, and a ThemeItem holding the selected group id.
 * init must run first: it fills the list and the selection, and until it has run, addGroup changes
 * memory only. The four ThemeItem getters return the same object, so a change made through
 * setIndex is seen through all of them.
 */
package com.velraNia.launcher.callback;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

// The app groups ("catalogs") the user made, the selected one, and the icon size of the app list.
public class ImageCacheManager {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();
    private static final String PREFS = "catalogs";

    public static class CatalogInfo {
        private final int index;
        private final String title;

        CatalogInfo(int index, String title) {
            this.index = index;
            this.title = title;
        }

        public int getIndex() {
            return index;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class IconCache {
        private int iconSize;

        public void setIconSize(int size) {
            iconSize = size;
        }

        public int getIconSize() {
            return iconSize;
        }
    }

    private final List<CatalogInfo> catalogs = new ArrayList<>();
    private final ThemeItem current = new ThemeItem();
    private final IconCache iconCache = new IconCache();
    private SharedPreferences prefs;

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    /** Loads the groups and the selected one (GestureSettings' "selectedGroup"). */
    public synchronized void init(Context context) {
        // Each call clears and reloads from storage, so groups added before the first init are
        // dropped.
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        catalogs.clear();
        int count = prefs.getInt("count", 0);
        for (int i = 0; i < count; i++) {
            // Indexes are the positions 0 to count-1; a missing title reads as empty.
            catalogs.add(new CatalogInfo(i, prefs.getString("title_" + i, "")));
        }
        // The selection comes from a separate "settings" file and is -1 when absent; this class
        // only reads it there and never writes it.
        current.setValue(context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("selectedGroup", -1));
    }

    public synchronized List<CatalogInfo> getCatalogs() {
        // A copy is returned, so callers can iterate while groups are being added.
        return new ArrayList<>(catalogs);
    }

    /** Adds a group and returns its index. */
    public synchronized int addGroup(String title) {
        // The new index equals the current size; with groups 0 and 1 the next is 2, and the stored
        // count becomes 3.
        int index = catalogs.size();
        catalogs.add(new CatalogInfo(index, title));
        if (prefs != null) {
            prefs.edit().putString("title_" + index, title).putInt("count", catalogs.size()).apply();
        }
        return index;
    }

    /** -1 (all apps) and then every group's index. */
    public synchronized List<Integer> getThemeIds() {
        List<Integer> ids = new ArrayList<>();
        ids.add(-1);
        for (CatalogInfo catalog : catalogs) {
            ids.add(catalog.getIndex());
        }
        return ids;
    }

    public ThemeItem getCurrent() {
        return current;
    }

    public ThemeItem getCurrentTheme() {
        return current;
    }

    public ThemeItem getCache() {
        return current;
    }

    public ThemeItem getGroupSelection() {
        return current;
    }

    public void setIndex(int index) {
        current.setValue(index);
    }

    public IconCache getIconCache() {
        return iconCache;
    }
}
