/*
 * Handles the reply to ValidationView.requestStatusChange, the request that applies one action to
 * a whole tab. A status of 0 sets the action on every entry of the current tab's list and passes
 * that list back to the adapter, creating the adapter first if it is null. Any other status shows
 * a failure toast chosen by which tab holds data. onResult shows the progress bar and onMessage
 * hides it, while onFailure only shows the network error toast.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Validation;
import com.miraria.mobiletool.ToastUtils;

class BatchStatusCallback implements MobileApi.ResultCallback {
    final ValidationView validationView;
	final int action;

	BatchStatusCallback(ValidationView signboxview, int action) {
		validationView = signboxview;
		this.action = action;
	}

	@Override
	public void onObjectResult(Object object) {
		// The object must be a non-null Integer; 0 counts as success and every other value takes
		// the failure branch.
		int status = (Integer) object;
        if (status == 0) {
            if (validationView.currentTab == 1
                    && validationView.friendList != null) {
                Validation group = null;
                int i = 0;
                // Unlike the batch callbacks, this loop ignores isChecked and leaves showChecked
                // as it was.
                for (i = 0; i < validationView.friendList.size(); i++) {
                    group = validationView.friendList.get(i);
                    group.setStatus(action);
                }
                if (validationView.adapter == null) {
                    validationView.adapter = new ValidationListAdapter(validationView.context);
                }
                validationView.adapter.setData(validationView.friendList,
                        validationView.currentTab);
            } else if (validationView.currentTab == 2
                    && validationView.roomList != null) {
                Validation group = null;
                int i = 0;
                for (i = 0; i < validationView.roomList.size(); i++) {
                    group = validationView.roomList.get(i);
                    group.setStatus(action);
                }
                if (validationView.adapter == null) {
                    validationView.adapter = new ValidationListAdapter(validationView.context);
                }
                validationView.adapter.setData(validationView.roomList,
                		validationView.currentTab);
            }
        } else {
            // The friend or room failure text is used only when that tab's list has entries;
            // otherwise, including tab 0, the generic network error is shown.
            if (validationView.currentTab == 1 && validationView.friendList != null
                    && validationView.friendList.size() > 0) {
                ToastUtils.showLongRes(R.string.batch_fail_friends);
            } else if (validationView.currentTab == 2 && validationView.roomList != null
                    && validationView.roomList.size() > 0) {
                ToastUtils.showLongRes(R.string.batch_fail_room);
            } else {
                ToastUtils.showLongRes(R.string.net_error);
            }
        }
	}

	@Override
	public void onMessage(String message) {
		if (validationView.progressBar != null) {
			validationView.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResult(String result) {
		if (validationView.progressBar != null) {
			validationView.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(String message) {
		ToastUtils.showLongRes(R.string.net_error);
	}
}
