/*
 * Turns a navigation-list click into a change of what the file browser shows. A group-header click
 * toggles that group's expansion through the shared visibilityFlags array; a child click picks a
 * view type in curDir, adjusts the path bar and title, and for disks sets the root path and opens
 * it. Views other than disks are loaded by refresh(), disks by changeDir(), and setListHidden is
 * then called with the refresh flag. Any exception stops the handling without a message.
 */
package com.velraNia;

import com.miraria.mobiletool.FileUtils2;

class NavigationSelectListener implements ComputerNavAdapter.OnItemSelectListener {
    final MyComputer.DiskInfoHandler owner;

    NavigationSelectListener(MyComputer.DiskInfoHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int groupPosition, int childPosition) {
        try {

            // 如果点击组，则展开或者闭合
            if (childPosition < 0) {
                // visibilityFlags mirrors which groups are expanded, so a second click on the same
                // header collapses it.
                if (owner.computer.visibilityFlags[groupPosition]) {
                    owner.computer.visibilityFlags[groupPosition] = false;
                    owner.computer.diskListView.collapseGroup(groupPosition);
                } else {
                    owner.computer.visibilityFlags[groupPosition] = true;
                    owner.computer.diskListView.expandGroup(groupPosition);
                }
            }

            // Cleared on every selection; only the disk branches set a new letter.
            owner.computer.diskLetter = "";

            // Stays true except for a header click on the disk group, the only case that reaches
            // the else branch further down; setListHidden receives it at the end.
            boolean refresh = true;
            // 收藏 -- 下载项
            if (groupPosition == 0 && childPosition == 0) {
                // The download and recycle-bin entries leave the navigation bar title unchanged,
                // unlike the apk entry and the library entries.
                owner.computer.curDir = MyComputer.CurDir.Download;
                if (owner.computer.pathBar != null) {
                    owner.computer.pathBar.setMode(2);
                }
            } else if (groupPosition == 0 && childPosition == 1) {
                // 收藏 -- apk
                owner.computer.curDir = MyComputer.CurDir.Apk;
                if (owner.computer.navBar != null) {
                    owner.computer.navBar.setTitle(owner.computer.context11
                            .getString(R.string.apk));
                }
                if (owner.computer.pathBar != null) {
                    owner.computer.pathBar.setMode(2);
                }
            } else if (groupPosition == 0 && childPosition == 2) {
                // 收藏 -- 回收站
                owner.computer.curDir = MyComputer.CurDir.RecycleBin;
                // The recycle bin is the only entry that puts the path bar in mode 1.
                if (owner.computer.pathBar != null) {
                    owner.computer.pathBar.setMode(1);
                }
            } else if (groupPosition == 1 && childPosition == 0) {
                // 库 -- 视频
                owner.computer.curDir = MyComputer.CurDir.Vedio;
                if (owner.computer.navBar != null) {
                    owner.computer.navBar.setTitle(owner.computer.context11
                            .getString(R.string.video));
                }

                if (owner.computer.pathBar != null) {
                    owner.computer.pathBar.setMode(2);
                }
            } else if (groupPosition == 1 && childPosition == 1) {
                // 库 -- 图片
                owner.computer.curDir = MyComputer.CurDir.Picture;
                if (owner.computer.navBar != null) {
                    owner.computer.navBar.setTitle(owner.computer.context11
                            .getString(R.string.picture));
                }

                if (owner.computer.pathBar != null) {
                    owner.computer.pathBar.setMode(2);
                }
            } else if (groupPosition == 1 && childPosition == 2) {
                // 库 -- 文档
                owner.computer.curDir = MyComputer.CurDir.Doc;
                if (owner.computer.navBar != null) {
                    owner.computer.navBar.setTitle(owner.computer.context11
                            .getString(R.string.document));
                }

                if (owner.computer.pathBar != null) {
                    owner.computer.pathBar.setMode(2);
                }

            } else if (groupPosition == 1 && childPosition == 3) {
                // 库 -- 音乐
                owner.computer.curDir = MyComputer.CurDir.Music;

                if (owner.computer.navBar != null) {
                    owner.computer.navBar.setTitle(owner.computer.context11
                            .getString(R.string.music));
                }

                if (owner.computer.pathBar != null) {
                    owner.computer.pathBar.setMode(2);
                }

            } else if (groupPosition == 1 && childPosition == 4) {
                // 库 -- 压缩文件
                owner.computer.curDir = MyComputer.CurDir.Rar;
                if (owner.computer.navBar != null) {
                    owner.computer.navBar.setTitle(owner.computer.context11
                            .getString(R.string.CompressionPackage));
                }

                if (owner.computer.pathBar != null) {
                    owner.computer.pathBar.setMode(2);
                }

            } else if (groupPosition == 2) {

                // Disk entries load their content through changeDir, so curDir is set to Default
                // to skip the refresh below.
                owner.computer.curDir = MyComputer.CurDir.Default;

                // Child 0 is the system disk, always lettered "C", and it also becomes the
                // remembered default disk path and letter.
                if (childPosition == 0) {
                    owner.computer.diskLetter = "C";
                    owner.computer.rootPath = owner.computer.systemRootPath;
                    owner.computer.defaultDiskPath = owner.computer.rootPath;
                    owner.computer.defaultDiskLetter = owner.computer.diskLetter;

                    owner.computer.changeDir(owner.computer.rootPath);
                } else {// 我的电脑
                    if (childPosition > 0) {
                        // Child n maps to largeDisks[n - 1] because child 0 is the system disk; a
                        // list shorter than that throws here and the catch below ends the
                        // handling.
                        FileUtils2.StorageInfo storageInfo = owner.computer.largeDisks
                                .get(childPosition - 1);
                        // Letters count on from D: child 1 gives "DiskD", child 2 gives (char)(2 +
                        // 'D' - 1) = 'E', so "DiskE".
                        owner.computer.diskLetter = "Disk"
                                + ((char) (childPosition + 'D' - 1));
                        owner.computer.rootPath = storageInfo.path;

                        if (!owner.computer.rootPath.endsWith("/"))
                            owner.computer.rootPath += "/";

                        owner.computer.changeDir(owner.computer.rootPath);
                        // 设置路径
                        if (owner.computer.pathBar != null) {
                            owner.computer.pathBar.setMode(3);
                        }
                    } else {
                        refresh = false;
                    }

                }

            }

            // Header clicks on groups 0 and 1 match no branch above, so curDir keeps its old value
            // and that view is refreshed unless it is Default.
            if (owner.computer.curDir != MyComputer.CurDir.Default)
                owner.computer.refresh();

            owner.computer.setListHidden(refresh);
        } catch (Exception e) {
            ;
        }
    }
}
