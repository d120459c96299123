/*
 * Folder view that fills its items from a content provider each time it is bound. bind casts the
 * info to ShortcutItemInfo and queries its uri. Each row's LiveFolders.NAME becomes a title and
 * its LiveFolders.INTENT a parsed Intent. The resulting list always reaches setItems, even when
 * the uri is null or the query fails.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.LiveFolders;

import java.util.ArrayList;

// An open live folder: its items come from the content provider at the info's uri.
public class LiveFolder extends Folder {
    public LiveFolder(Context context) {
        super(context);
    }

    static LiveFolder createLiveFolder(Context context, BaseInfo info) {
        // info is not read here; its contents are read later in bind.
        return new LiveFolder(context);
    }

    @Override
    void bind(BaseInfo info) {
        super.bind(info);
        ArrayList<ShortcutInfo> list = new ArrayList<>();
        // Any BaseInfo that is not a ShortcutItemInfo throws ClassCastException here, before
        // setItems runs.
        ShortcutItemInfo folderInfo = (ShortcutItemInfo) info;
        if (folderInfo.uri != null) {
            // try-with-resources closes the cursor afterwards, and skips the close when query
            // returned null.
            try (Cursor cursor = getContext().getContentResolver().query(folderInfo.uri, null, null, null, null)) {
                // -1 stands for a null cursor or a missing column. A missing name column skips the
                // loop entirely.
                int nameColumn = cursor == null ? -1 : cursor.getColumnIndex(LiveFolders.NAME);
                int intentColumn = cursor == null ? -1 : cursor.getColumnIndex(LiveFolders.INTENT);
                while (nameColumn >= 0 && cursor.moveToNext()) {
                    ShortcutInfo item = new ShortcutInfo();
                    item.title = cursor.getString(nameColumn);
                    // A row whose intent column is absent or null is still added, just without an
                    // intent.
                    String uri = intentColumn >= 0 ? cursor.getString(intentColumn) : null;
                    if (uri != null) {
                        // A malformed string throws here and ends the loop in the catch below.
                        // Rows read before it stay in the list.
                        item.intent = Intent.parseUri(uri, 0);
                    }
                    list.add(item);
                }
            } catch (Exception e) {
                // a provider that is gone or broken shows an empty folder
            }
        }
        // Runs after the catch, so the folder always gets a list, which may be partial or empty.
        setItems(list);
    }
}
