/*
 * Opens a storage disk when its view is clicked: the disk letter comes from the view's tag, the
 * root path from the stored StorageInfo, and the browser moves there with the path bar in mode 3.
 */
package com.velraNia;

import android.view.View;

import com.miraria.mobiletool.FileUtils2;

class DiskItemClickListener implements View.OnClickListener {
    final MyComputer.DiskInfoHandler owner;
    final FileUtils2.StorageInfo item;

    DiskItemClickListener(MyComputer.DiskInfoHandler owner, FileUtils2.StorageInfo storageInfo) {
        this.owner = owner;
        item = storageInfo;
    }

    @Override
    public void onClick(View v) {
        if (v == null || v.getTag() == null) {
            return;
        }
        owner.computer.diskLetter = v.getTag().toString();
        // Only the tag's last character is kept, so a tag "DiskE" gives "E".
        owner.computer.diskLetter = owner.computer.diskLetter
                .substring(owner.computer.diskLetter.length() - 1);
        owner.computer.rootPath = item.path;

        if (!owner.computer.rootPath.endsWith("/"))
            owner.computer.rootPath += "/";

        owner.computer.changeDir(owner.computer.rootPath);
        owner.computer.pathBar.setMode(3);
    }
}
