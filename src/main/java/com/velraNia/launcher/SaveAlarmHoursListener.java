/*
 * Dialog handler that saves the hours checked in the picker as one comma-delimited string. It
 * stores the string in Setting.alarmHours and the AlarmHours config, then shows a success message.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.CheckBoxGroup;
import com.miraria.mobiletool.NoSortHashtable;

class SaveAlarmHoursListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final CheckBoxGroup picker;

    SaveAlarmHoursListener(Launcher launcher, CheckBoxGroup picker) {
        this.launcher = launcher;
        this.picker = picker;
    }

    /**
     * Puts a comma before and after each checked key, e.g. keys 07 and 09 give ",07,09,". With
     * nothing checked the stored string is ",".
     */
    public void onClick(DialogInterface dialog, int which) {
        NoSortHashtable hs = this.picker.getCheckedItems();
        String hours = ",";
        // Keys are taken in the table's own index order, and no sorting happens here.
        for (int i = 0; i < hs.size(); i++) {
            hours = (hours + (String) hs.keyAt(i)) + ",";
        }
        // The in-memory field and the saved config are set to the same string.
        Setting.alarmHours = hours;
        Setting.setConfig(this.launcher, "AlarmHours", hours);
        Setting.showMessage(this.launcher, this.launcher.getString(R.string.AlarmSpanSuccuss));
    }
}
