/*
 * Toggles the checked flag of a tapped entry in the current tab's list, then passes the list back
 * to the shared adapter so the row redraws with its new state.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.mobilecircle.entity.Validation;

class ValidationItemClickListener implements AdapterView.OnItemClickListener {
	final ValidationView validationView;

	ValidationItemClickListener(
			ValidationView signboxview) {
		validationView = signboxview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as the list index, so it must lie within the list; taps while
		// currentTab is 0 match neither branch and do nothing.
		if (validationView.currentTab == 1 && validationView.friendList != null
				&& validationView.friendList.get(position) != null) {
			Validation remove = validationView.friendList.get(position);
			// Only entries with showChecked 0 toggle; the batch callbacks set it to 1 once an
			// entry has been processed, and LoadListCallback sets 0 on status 3 entries while the
			// cancel button shows its cancel label.
			if (remove.getShowChecked() == 0) {
				remove.setChecked(!remove.isChecked());
				if (validationView.adapter == null) {
					validationView.adapter = new ValidationListAdapter(validationView.context);
				}
				validationView.adapter.setData(validationView.friendList, validationView.currentTab);
			}
		} else if (validationView.currentTab == 2 && validationView.roomList != null
				&& validationView.roomList.get(position) != null) {
			Validation remove = validationView.roomList.get(position);
			if (remove.getShowChecked() == 0) {
				remove.setChecked(!remove.isChecked());
				if (validationView.adapter == null) {
					validationView.adapter = new ValidationListAdapter(validationView.context);
				}
				validationView.adapter.setData(validationView.roomList, validationView.currentTab);
			}
		}

	}
}
