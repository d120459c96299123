/*
 * OK button of the rename dialog. It builds the new path as basePath plus the typed name and
 * rejects an empty name. It then renames at once or, when the target exists, opens a yes/no
 * confirmation handled by RenameConfirmListener2 and RenameCancelListener2. After a rename the
 * view is updated according to MyComputer.curDir, and a message names the old name.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.velraNia.newmobiletool.BackgroundExecutor;
import com.ixrinix.Setting;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.ToastUtils;

import java.io.File;

/**
 * 重命名对话框的确定按钮
 */
class RenameFileListener implements DialogInterface.OnClickListener {
    final MyComputer computer;
    /**
     * Prefix joined directly to the typed name with no separator added, so "/sdcard/" and "b.txt"
     * give "/sdcard/b.txt".
     */
    final String basePath;
    final EditText nameInput;
    final String oldName;
    final File oldFile;
    final IconifiedText iconItem;

    RenameFileListener(MyComputer computer, String basePath, EditText editText,
                       String oldText, File sourceFile, IconifiedText item) {
        this.computer = computer;
        this.basePath = basePath;
        this.nameInput = editText;
        this.oldName = oldText;
        this.oldFile = sourceFile;
        this.iconItem = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        String newPath = basePath + nameInput.getText().toString();
        // An empty name shows a toast and returns before dialog.cancel() is reached.
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            ToastUtils.showLongRes(R.string.keyword_cannot_empty);
            return;
        }
        File target = new File(newPath);
        if (target.exists()) {
            // The confirmation receives this listener, so RenameConfirmListener2 can read oldFile,
            // oldName and iconItem from it.
            new CustomAlertDialog(computer.context11)
                    .setTitle(computer.context11.getString(R.string.Alarm))
                    .setMessage(String.format(computer.context11.getString(R.string.RenameFileExists),
                            oldName, basePath + nameInput.getText().toString()))
                    .setIcon(R.drawable.icon_question)
                    .setConfirm(computer.context11.getString(R.string.yes), new RenameConfirmListener2(this, target, newPath))
                    .setCancel(computer.context11.getString(R.string.no), new RenameCancelListener2(this))
                    .show();
        } else {
            try {
                // A refused rename is reported as a failure by the handler below.
                if (!oldFile.renameTo(target)) throw new Exception();
                // In the APK view the item is edited in place and the APK list is saved on
                // BackgroundExecutor. The Default view re-lists with changeDir("."), and other
                // views use refresh().
                if (computer.curDir == MyComputer.CurDir.Apk) {
                    iconItem.mText = basePath + nameInput.getText().toString();
                    BackgroundExecutor.getInstance().execute(new ApkListRefreshTask(this));
                    computer.fileAdapter.notifyDataSetChanged();
                } else if (computer.curDir == MyComputer.CurDir.Default)
                    computer.changeDir(".");
                else
                    computer.refresh();
                Setting.showMessage(computer.context11,
                        String.format(computer.context11.getString(R.string.RenameFileSuccess), oldName));
            } catch (Exception ex) {
                Setting.showMessage(computer.context11,
                        String.format(computer.context11.getString(R.string.RenameFileFailure), oldName));
            }
        }
        dialog.cancel();
    }
}
