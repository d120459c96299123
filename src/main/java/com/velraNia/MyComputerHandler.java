/*
 * Applies results that background tasks post as Handler messages, so the dialog and list state
 * change inside handleMessage rather than in the worker. Message codes other than 1 and 11024 are
 * ignored.
 */
package com.velraNia;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 关闭加载对话框(what=1)，或接收加载好的文件列表并排序(what=11024)。
 */
class MyComputerHandler extends Handler {
    final MyComputer computer;

    MyComputerHandler(MyComputer computer) { this.computer = computer; }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (computer.loadingDialog != null) {
                    computer.loadingDialog.dismiss();
                    // Nulling the field lets a later message 1 pass without dismissing the dialog
                    // a second time.
                    computer.loadingDialog = null;
                }
                break;
            case 11024:
                computer.openFilePathEnabled = true;
                // dirItems is reused when it exists, so anything holding that list sees the new
                // contents.
                if (computer.dirItems != null)
                    computer.dirItems.clear();
                else
                    computer.dirItems = new ArrayList<>();

                List<IconifiedText> sortedList = (List<IconifiedText>) msg.obj;
                if (sortedList != null) {
                    computer.dirItems.addAll(sortedList);
                    if (computer.apkItems != null) {
                        // The delivered list is emptied after its items are copied, unless it is
                        // apkItems itself, which keeps the shared APK list filled for later runs.
                        if (computer.apkItems != sortedList)
                            sortedList.clear();
                    }
                    computer.sortFileItems(computer.dirItems);
                }
                break;
            default:
                break;
        }
    }
}
