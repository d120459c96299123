/*
 * Click handler that switches the file browser to the system disk. It sets the letter to C, makes
 * the system root both the current and the default disk path, then lists that root through
 * changeDir.
 */
package com.velraNia;

import android.view.View;

class DriveClickListener implements View.OnClickListener {
    final MyComputer computer;

    DriveClickListener(MyComputer computer) {
        this.computer = computer;
    }

    @Override
    public void onClick(View v) {
        // Change to the system disk
        computer.diskLetter = "C";
        computer.rootPath = computer.systemRootPath;
        computer.defaultDiskPath = computer.rootPath;
        computer.defaultDiskLetter = computer.diskLetter;
        computer.changeDir(computer.rootPath);
    }
}
