/*
 * Handles the reply to ValidationView.batchUpdateRooms. A result equal to Integer 1 marks every
 * checked room entry with the action, makes it unselectable with showChecked 1 and refreshes the
 * adapter; any other result, including null, shows the reject_all_fail toast. onResult shows the
 * progress bar and onMessage hides it.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Validation;
import com.miraria.mobiletool.ToastUtils;

class RejectAllCallback implements MobileApi.ResultCallback {
	final ValidationView validationView;
	final int action;
	
	RejectAllCallback(ValidationView signboxview, int action){
		validationView = signboxview;
		this.action = action;
	}

	@Override
	public void onObjectResult(Object object) {
		boolean ret = false;
		// The null check runs first, so the unboxing cast is reached only for a non-null result.
		if (object != null&&(Integer)object==1) {
			ret = true;
		}
		if (ret) {
			Validation group = null;
			int i = 0;
			for (i = 0; i < validationView.roomList.size(); i++) {
				group = validationView.roomList.get(i);
				if (group.isChecked()) {
					group.setStatus(action);
					group.setShowChecked(1);
				}
			}
			if (validationView.adapter == null) {
				validationView.adapter = new ValidationListAdapter(validationView.context);
			}
			validationView.adapter.setData(validationView.roomList, validationView.currentTab);
		} else {
			ToastUtils.showLongRes(R.string.reject_all_fail);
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
