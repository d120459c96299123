/*
 * Reacts to a click on a checkbox in the all-apps grid. It adds or removes that row's position key
 * in the owner's shared selection list and refuses more than ten selections. It then refreshes the
 * empty-state text and rebuilds the selected-apps grid from the list.
 */
package com.velraNia;

import android.view.View;
import android.widget.CheckBox;

class AppCheckListener2 implements View.OnClickListener {
	AppCheckListener2(StartMenuAppListView.AllAppsAdapter start){
		this.owner = start;
	}
	final StartMenuAppListView.AllAppsAdapter owner;
	@Override
	public void onClick(View v) {
		CheckBox checkBox = (CheckBox) v;
		String key = checkBox.getTag().toString();
		boolean checked = ((CheckBox) v).isChecked();
		if (checked) {
			// The check runs before the add, so at ten keys the new tick is undone with a message
			// and the list stays at ten.
			if (owner.outer.selectedKeys.size() >= 10) {
				checkBox.setChecked(false);
				Setting.showMessage(owner.outer.context88, owner.outer.context88
						.getString(R.string.StartMenTenAppNotice));
				return;
			}
			owner.outer.selectedKeys.add(key);
		} else {
			owner.outer.selectedKeys.remove(key);
		}
		owner.outer.emptyText.setVisibility(owner.outer.selectedKeys.size() > 0 ? View.GONE
				: View.VISIBLE);
		owner.outer.selectedGrid
				.setAdapter(owner.outer.new SelectedAppsAdapter(owner.outer.context88,
						owner.outer.selectedKeys));
	}

}
