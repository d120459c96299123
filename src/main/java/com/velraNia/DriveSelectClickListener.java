/*
 * Dialog button handler that runs a keyword search in the folder mapped to "D" in
 * MyComputer.diskPaths. It passes the keyword that was captured when the dialog was built.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * 在 D 盘中搜索关键字
 */
class DriveSelectClickListener implements DialogInterface.OnClickListener {
    final MyComputer computer;
    final String searchKeyword;

    DriveSelectClickListener(MyComputer computer, String keyword) {
        this.computer = computer;
        this.searchKeyword = keyword;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        computer.showSearchResults(searchKeyword, computer.diskPaths.get("D"), "D");
    }
}
