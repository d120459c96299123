/*
 * Handles the XML reply to the friend batch sent by ValidationView.batchUpdateFriends. It applies
 * the action to each checked friend entry, hands the list back to the shared adapter and hides the
 * progress bar that batchUpdateFriends showed.
 */
package com.velraNia;

import android.view.View;

import com.androidquery.util.XmlDom;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.mobilecircle.entity.Validation;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

class BatchFriendsCallback implements QqNetworkApi.ResultListener {
	final ValidationView validationView;
	final int action;
	
	BatchFriendsCallback(ValidationView signboxview, int action){
		validationView = signboxview;
		this.action = action;
	}

	@Override
	public void onXmlReceived(XmlDom xmlDom) {
		// A success value of 1 updates the entries; 2 hides the progress bar and shows the
		// reject_all_fail toast; any other value changes nothing.
		int flag = StringUtils2.toInt(xmlDom
				.text("success"));
		if (flag == 1) {
			Validation group = null;
			int i = 0;
			for (i = 0; i < validationView.friendList.size(); i++) {
				group = validationView.friendList.get(i);
				if (group.isChecked()) {
					group.setStatus(action);
					// showChecked 1 stops ValidationItemClickListener from toggling this entry
					// again.
					group.setShowChecked(1);
				}
			}
			if (validationView.adapter == null) {
				validationView.adapter = new ValidationListAdapter(validationView.context);
			}
			validationView.adapter.setData(validationView.friendList, validationView.currentTab);
			if (validationView.progressBar != null) {
				validationView.progressBar.setVisibility(View.GONE);
			}
		} else if (flag == 2) {
			if (validationView.progressBar != null) {
				validationView.progressBar.setVisibility(View.GONE);
			}
			ToastUtils.showLongRes(R.string.reject_all_fail);
		}
		
	}

	@Override
	public void onObjectReceived(Object object) {
		ToastUtils.showLongRes(R.string.send_add_request_fail);
	}
}
