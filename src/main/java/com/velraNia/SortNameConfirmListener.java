/*
 * Validates a new category name, rejects empty or duplicate names with a tip, and otherwise adds
 * it to Setting.appListMap with an empty value, rewrites the whole AppList preference from the
 * map, selects the new name on the page and refreshes it.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velraNia.launcher.Launcher;
import com.ixrinix.ConfigPrefs;

class SortNameConfirmListener implements DialogInterface.OnClickListener {
    final EditText edit;
    final ClassifyAndroidPage page;

    SortNameConfirmListener(ClassifyAndroidPage page, EditText editText) {
        this.page = page;
        this.edit = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String ming = this.edit.getText().toString().trim();
        // strip the separator characters used by the stored app list
        ming = ming.replace("|", "");
        ming = ming.replace("^", "");
        ming = ming.replace(",", "");
        ming = ming.replace(":", "");
        // Checked after stripping, so input of only spaces and separators counts as empty.
        if (ming.equals("")) {
            Setting.showTip(this.page.context, this.page.context.getString(R.string.CreateSortTips));
            return;
        }
        int i = 0;
        // Stored keys are trimmed before comparing, so a key saved with padding still counts as a
        // duplicate.
        while (i < Setting.appListMap.size()) {
            if (ming.equals(((String) Setting.appListMap.keyAt(i)).trim())) {
                Setting.showTip(this.page.context, this.page.context.getString(R.string.CreateSortFailure));
                return;
            }
            i++;
        }
        Setting.appListMap.put(ming, "");
        String applist = "";
        // Each entry is written as key^value| with both parts trimmed; keys Work and Tools with
        // empty values give Work^|Tools^|.
        for (i = 0; i < Setting.appListMap.size(); i++) {
            applist = applist + ((String) Setting.appListMap.keyAt(i)).trim() + "^" + ((String) Setting.appListMap.valueAt(i)).trim() + "|";
        }
        ConfigPrefs.saveString(this.page.context, "AppList", applist);
        this.page.clearSelection();
        this.page.sortName = ming;
        this.page.refreshPage();
        // Pauses the apps window's content only when the apps host and its window exist and the
        // page state is marked changed.
        if (!(Launcher.getLauncher(this.page.context).getAppsHost() == null || Launcher.getLauncher(this.page.context).getAppsHost().appsWnd == null || !this.page.state.isChanged)) {
            Launcher.getLauncher(this.page.context).getAppsHost().appsWnd.pauseContent();
        }
        // Only the success path cancels the dialog; both tip branches return without cancelling
        // it.
        dialog.cancel();
    }
}
