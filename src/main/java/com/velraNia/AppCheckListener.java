/*
 * Handles clicks on the app grid's checkboxes. Each checkbox tag holds the app's position string,
 * which is added to or removed from the panel's selectedPkgs. The selected grid then gets a fresh
 * adapter over that list.
 */
package com.velraNia;

import android.view.View;
import android.widget.CheckBox;

class AppCheckListener
        implements View.OnClickListener
{
    final CustomDirPanel.AppGridAdapter adapter;

    AppCheckListener(CustomDirPanel.AppGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        CheckBox checkBox = (CheckBox)view;

        String appTag = checkBox.getTag().toString();

        if (checkBox.isChecked()) {
            // Ten is the cap: checking an eleventh app unchecks the box again and shows a notice
            // instead of adding it.
            if (this.adapter.getPanel().selectedPkgs.size() >= 10) {
                checkBox.setChecked(false);
                Setting.showToast(this.adapter.getPanel().context, this.adapter.getPanel().context.getString(R.string.StartMenTenAppNotice));
                return;
            }

            this.adapter.getPanel().selectedPkgs.add(appTag);
        }
        else {
            this.adapter.getPanel().selectedPkgs.remove(appTag);
        }

        this.adapter.getPanel().selectedGrid.setAdapter(this.adapter.getPanel().new SelectedAppAdapter(this.adapter.getPanel().context, this.adapter.getPanel().selectedPkgs));
    }
}
