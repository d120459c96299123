/*
 * Receives the JSON reply for one page of GroupSaleListWindow, stores the parsed list on the
 * window and pushes its items into the adapter. It also renders the tips line with its digits
 * highlighted. onFinish stops the swipe-refresh spinner whatever the outcome, while onStart and
 * onFailure do nothing.
 */
package com.velraNia.mobilecircle;

import android.text.Html;

import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GroupSaleListCallback implements NetworkUtils.RequestCallback<String> {

	final GroupSaleListWindow window;

	GroupSaleListCallback(GroupSaleListWindow window) {
		this.window = window;
	}

	@Override
	public void onStart(String errorCode) {
	}

	@Override
	public void onFinish(String message) {
		window.swipeLayout.setRefreshing(false);
	}

	@Override
	public void onSuccess(String result, String op) {
		window.groupSaleList = JsonParser
				.fromJson(GroupSaleList.class, result);
		// A reply that fails to parse or has no group list leaves page, loading, the adapter and
		// the tips untouched.
		if (window.groupSaleList == null || window.groupSaleList.getGroupInfoList() == null) {
			return;
		}
		// The second argument is true only while the first page is being handled, because page is
		// advanced just below.
		window.adapter.updateData(window.groupSaleList.getGroupInfoList(), window.page == 0);

		// A full page of 20 or more items leaves loading on, since another page may follow; a
		// shorter page turns it off.
		window.loading = window.groupSaleList.getGroupInfoList().size() >= 20;
		window.page++;
		//  改变tips的显示样子
		String oringialStr = window.groupSaleList.getTips();
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m = p.matcher(oringialStr);
		// If the tips contain any non-digit, every non-digit is stripped and the joined digits are
		// wrapped in red, big, bold HTML where they occur, so "Saved 35 yuan" becomes "Saved <font
		// ...>35</font> yuan". Digits split by other text join into a string that does not occur,
		// so nothing is highlighted.
		if (m.find()) {
			String numString = m.replaceAll("");
			String newStr = oringialStr.replace(numString, "<font color= '#f6344c'><big><b>" + numString + "</b></big></font>");
			window.tv_tips.setText(Html.fromHtml(newStr));
		} else {
			window.tv_tips.setText(Html.fromHtml(oringialStr));
		}
	}

	@Override
	public void onFailure(NetworkUtils.NetworkFialEnum failEnum, String rlt, String op) {
	}

}
