/*
 * A long press remembers the item at that position and starts a drag with this folder as the
 * source. onDropCompleted removes that item from the FolderInfo's list and resets the shown items,
 * but only if the item was dropped successfully on another target. draggedItem carries the item
 * between the two calls and is cleared after every drop.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.view.View;

// An open folder the user made: its items are the FolderInfo's shortcuts.
public class UserFolder extends Folder {
    private ShortcutInfo draggedItem;

    public UserFolder(Context context) {
        super(context);
        content.setOnItemLongClickListener((parent, view, position, id) -> {
            // Without a drag layer the long press is not consumed, and no item is remembered.
            if (dragLayer == null) {
                return false;
            }
            draggedItem = items.get(position);
            dragLayer.startDrag(view, this, draggedItem, 1);
            return true;
        });
    }

    static UserFolder create(Context context) {
        return new UserFolder(context);
    }

    @Override
    void bind(BaseInfo info) {
        super.bind(info);
        setItems(((FolderInfo) info).items);
    }

    /** An item dragged out and dropped elsewhere leaves the folder. */
    @Override
    public void onDropCompleted(View target, boolean success) {
        if (success && target != this && draggedItem != null) {
            ((FolderInfo) info).items.remove(draggedItem);
            setItems(((FolderInfo) info).items);
        }
        draggedItem = null;
    }
}
