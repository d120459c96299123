/*
 * Toggles edit mode based on the edit button's current text. When the button shows the edit label,
 * the mode is entered: agree and reject get their single-item texts, and the button reads cancel.
 * Otherwise the mode is left: the bulk texts return, and every request in the current tab's list
 * is unchecked and redrawn.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.mobilecircle.entity.Validation;

import java.util.ArrayList;

/**
 * Switches the request list between handling all requests and handling the checked ones: the
 * agree and reject buttons change their text, and leaving the mode clears the checks.
 */
class EditClickListener implements View.OnClickListener {
    final ValidationView validationView;

    EditClickListener(ValidationView validationView) {
        this.validationView = validationView;
    }

    @Override
    public void onClick(View v) {
        ValidationView view = validationView;
        // The button text is the only state kept. editing is true when the button no longer shows
        // the edit label, that is, while it reads cancel.
        boolean editing = !view.editButton.getText().toString().equals(view.context.getString(R.string.favorite_btn_edit));
        if (!editing) {
            view.agreeButton.setText(view.context.getString(R.string.qq_validation_agree));
            view.rejectButton.setText(view.context.getString(R.string.qq_validation_refuse));
            view.editButton.setText(view.context.getString(R.string.cancel));
            return;
        }
        view.agreeButton.setText(view.context.getString(R.string.agree_all));
        view.rejectButton.setText(view.context.getString(R.string.reject_all));
        view.editButton.setText(view.context.getString(R.string.favorite_btn_edit));
        // Tab 1 uses friendList; any other tab value uses roomList.
        ArrayList<Validation> list = view.currentTab == 1 ? view.friendList : view.roomList;
        if (list != null) {
            // Every row is unchecked, so the checks do not carry over into the next edit session.
            for (Validation item : list) {
                item.setChecked(false);
            }
            // The adapter is given the same list and tab again so the unchecked rows are redrawn;
            // a null list or adapter skips this.
            if (view.adapter != null) {
                view.adapter.setData(list, view.currentTab);
            }
        }
    }
}
