/*
 * Runnable that adds the same tile twice to the home screen. Both tiles carry one generated group
 * id. It calls Setting.findFreeCell with second argument 1 and then 2, and stores each result in
 * launcher.pendingCell.
 */
package com.velraNia.launcher;

import android.graphics.Bitmap;

import com.velraNia.Setting;

class CreateTileRunnable implements Runnable {
    final Bitmap bitmap;
    final int index;
    final Launcher launcher;
    final String title;
    final String urlPrefix;
    final String urlSuffix;
    final String extra;

    CreateTileRunnable(Launcher launcher, int index, String title, String urlPrefix, String urlSuffix, String extra, Bitmap bitmap) {
        this.launcher = launcher;
        this.index = index;
        this.title = title;
        this.urlPrefix = urlPrefix;
        this.urlSuffix = urlSuffix;
        this.extra = extra;
        this.bitmap = bitmap;
    }

    public void run() {
        // One id is shared by both tiles so they are linked as a group.
        String groupId = Setting.generateId(6);
        // When the workspace has an extra screen, an index of 1 or more is lowered by one, so
        // index 3 becomes 2, while index 0 stays 0.
        this.launcher.pendingCell = Setting.findFreeCell(this.launcher.workspace.hasExtraScreen() && this.index >= 1 ? this.index - 1 : this.index, 1, true);
        // A cellX of -1 means no free cell was found. The second lookup is only tried after the
        // first tile was placed.
        if (this.launcher.pendingCell.cellX != -1) {
            this.launcher.pendingCell.groupId = groupId;
            // The tile data is urlPrefix plus urlSuffix, a caret, then extra. For example, "a",
            // "b" and "x" give "ab^x". The overlap argument is the negation of allowOverlap.
            this.launcher.addCreatedTile(this.launcher.pendingCell, !this.launcher.allowOverlap, this.title, (this.urlPrefix + this.urlSuffix) + "^" + this.extra, this.bitmap);
            this.launcher.pendingCell = Setting.findFreeCell(this.launcher.workspace.hasExtraScreen() && this.index >= 1 ? this.index - 1 : this.index, 2, true);
            if (this.launcher.pendingCell.cellX != -1) {
                this.launcher.pendingCell.groupId = groupId;
                this.launcher.addCreatedTile(this.launcher.pendingCell, !this.launcher.allowOverlap, this.title, (this.urlPrefix + this.urlSuffix) + "^" + this.extra, this.bitmap);
            }
        }
    }
}
