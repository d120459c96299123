/*
 * Stores one page of validation entries, requested by ValidationView.loadPage, in the friend or
 * room list of the tab captured when the request was made. Page 0 replaces the list and later
 * pages append, and each stored page advances friendPage or roomPage. The adapter is refreshed
 * only when that tab is still on screen. onMessage ends the pull-to-refresh animation, and
 * onFailure shows the no-data text and a network toast.
 */
package com.velraNia;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Validation;
import com.miraria.mobiletool.ToastUtils;

import java.util.ArrayList;

class LoadListCallback implements MobileApi.ResultCallback {
	final ValidationView validationView;
	final int tab;
	final int page;
	
	LoadListCallback(ValidationView signboxview, int tab, int page){
		validationView = signboxview;
		this.tab = tab;
		this.page = page;
	}

	@Override
	public void onObjectResult(Object object) {
		ArrayList<Validation> result = (ArrayList<Validation>) object;
        // While the cancel button shows the cancel label, newly loaded entries with status 3 are
        // made selectable with showChecked 0 and take the current allChecked value, so they match
        // the rest of the list.
        if (validationView.cancelButton.getText().toString().equals(validationView.context.getString(R.string.cancel))) {
            Validation group = null;
            int i = 0;
            for (i = 0; i < result.size(); i++) {
                group = result.get(i);
                if (group.getStatus() == 3) {
                    group.setShowChecked(0);
                    group.setChecked(validationView.allChecked);
                }
            }
        }
        // The tab changed before the reply arrived: the page is still stored for its own tab and
        // its counter advances, but the adapter, now showing the other tab, is left alone.
        if (tab != validationView.currentTab) {
            if (tab == 1) {
                if (page == 0) {
                    validationView.friendList.clear();
                }
                validationView.friendList.addAll(result);
                validationView.friendPage++;
            } else {
                if (page == 0) {
                	validationView.roomList.clear();
                }
                validationView.roomList.addAll(result);
                validationView.roomPage++;
            }
        } else {
            // On the visible tab an empty page changes neither list nor counter and only sets the
            // no-data text. Example: with friendPage 2 an empty reply leaves it at 2, so the next
            // pull-up asks for page 2 again.
            if (result != null && result.size() > 0) {
                if (validationView.currentTab == 1) {
                    if (page == 0) {
                    	validationView.friendList.clear();
                    }
                    validationView.friendList.addAll(result);
                    if (validationView.adapter == null) {
                        validationView.adapter = new ValidationListAdapter(validationView.context);
                    }
                    validationView.adapter.setData(validationView.friendList, validationView.currentTab);
                    validationView.friendPage++;
                } else {
                    if (page == 0) {
                    	validationView.roomList.clear();
                    }
                    validationView.roomList.addAll(result);
                    if (validationView.adapter == null) {
                        validationView.adapter = new ValidationListAdapter(validationView.context);
                    }
                    validationView.adapter.setData(validationView.roomList, validationView.currentTab);
                    validationView.roomPage++;
                }

            } else {
            	validationView.emptyView.setText(R.string.text_nodata);
            }
        }
	}

	@Override
	public void onMessage(String message) {
		validationView.listView.onRefreshComplete();
	}

	@Override
	public void onResult(String result) {
	}

	@Override
	public void onFailure(String message) {
		validationView.emptyView.setText(R.string.text_nodata);
        ToastUtils.showLongRes(R.string.net_error);
	}
}
