/*
 * Confirm handler for SelectDir. It requires a chosen path in tipsView's tag, saves that path's
 * folder under settingKey, sends the full selection to onSelectListener and then closes the
 * dialog.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.EventPool;

class SelectConfirmListener implements View.OnClickListener {
    final SelectDir dir;
    final Context context;
    final SelectDir.SelectMode mode;
    final String settingKey;

    SelectConfirmListener(SelectDir selectDir, Context ownerContext,
                          SelectDir.SelectMode selectMode, String key) {
        dir = selectDir;
        context = ownerContext;
        mode = selectMode;
        settingKey = key;
    }

    @Override
    public void onClick(View view) {
        // With nothing chosen, the prompt names a folder in Dir and DirFile modes and a file in
        // other modes, and nothing else happens.
        if (dir.tipsView.getTag() == null || dir.tipsView.getText().toString().equals("")) {
            String[] formatArgs = new String[1];
            if (mode != SelectDir.SelectMode.Dir && mode != SelectDir.SelectMode.DirFile)
                formatArgs[0] = context.getString(R.string.File);
            else
                formatArgs[0] = context.getString(R.string.Foler);
            Setting.showMessage(context, String.format(
                    context.getString(R.string.ConfirmSelectDir), formatArgs));
            return;
        }
        String folder=Setting.asString(dir.tipsView.getTag());
        // Cuts a path that does not end in a slash after its last slash, so "/sdcard/music/a.mp3"
        // becomes "/sdcard/music/"; a path with no slash becomes empty.
        if(!folder.endsWith("/"))
            folder=folder.substring(0,folder.lastIndexOf("/")+1);
        Setting.saveSetting(context, settingKey, folder);
        EventPool ospool = new EventPool();
        EventPool.EventDispatcher os = ospool.new EventDispatcher();
        os.register(dir.onSelectListener);
        // In DirFile mode, the typed name and fileName are appended to the path; other modes send
        // the path alone.
        os.dispatch(Setting.asString(dir.tipsView.getTag()) +
                ((mode == SelectDir.SelectMode.DirFile) ? dir.nameInput.getInputText() + dir.fileName : ""));
        dir.close();
    }
}
