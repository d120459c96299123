/*
 * Models a Home screen folder: a list of shortcuts that grows through addItem, tagged with type
 * code 2. It writes its title into the content values on top of the base fields.
 */
package com.velraNia.launcher;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * Represents a folder of shortcuts in the Home screen.
 */
class FolderInfo extends BaseInfo {
    ArrayList<ShortcutInfo> items;

    FolderInfo() {
        super();
        items = new ArrayList<ShortcutInfo>();
        infoType = 2;
    }

    public void addItem(ShortcutInfo item) {
        items.add(item);
    }

    @Override
    void writeToValues(ContentValues values) {
        super.writeToValues(values);
        // title is dereferenced directly here, so a folder must have a title before it is written
        // or toString throws a NullPointerException.
        values.put("title", title.toString());
    }
}
