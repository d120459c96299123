/*
 * Makes the selected grid's checkboxes a single choice for the directory's icon app, storing the
 * clicked row's position in the panel's selectedIndex.
 */
package com.velraNia;

import android.view.View;
import android.widget.CheckBox;

import com.velraNia.launcher.Launcher;

class SelectedCheckListener
        implements View.OnClickListener
{
    final CustomDirPanel.SelectedAppAdapter adapter;

    SelectedCheckListener(CustomDirPanel.SelectedAppAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        try {if (Launcher.getLauncher(this.adapter.getPanel().context) != null)
            Launcher.getLauncher(this.adapter.getPanel().context).closePopups();
        } catch (Exception ex) {
        }


        CheckBox checkBox = (CheckBox)view;

        String appTag = checkBox.getTag().toString();

        boolean isChecked = checkBox.isChecked();

        // All recorded boxes are cleared and the clicked one restored, so at most one stays
        // checked; unchecking leaves selectedIndex unchanged.
        for (CheckBox cb : this.adapter.getPanel().checkBoxes) {
            cb.setChecked(false);
        }

        checkBox.setChecked(isChecked);

        if (checkBox.isChecked())
            this.adapter.getPanel().selectedIndex = Setting.toInt(appTag);
    }
}
