/*
 * Three-button top bar for Taobao shopping through the Alibaba Baichuan SDK, with an order list, a
 * cart and a login/logout toggle. Titles and listeners are built as parallel arrays, so index i of
 * one belongs to index i of the other. Static helpers open the cart or orders page with the same
 * extra parameters and a callback that toasts the outcome. Two more helpers wrap the SDK's login
 * singleton.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.app.Activity;
import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.velraNia.R;
import com.velraNia.Setting;

import java.util.HashMap;

public class TaoBaoTopMenuBar extends CommonTopMenuBar {

	public TaoBaoTopMenuBar(Context context, AbsoluteLayout.LayoutParams params) {
		super(context);
		setLayoutParams(params);
	}

	private OnClickListener[] createClickListeners() {
		// Slot order must match the three titles returned by getMenuTitles.
		OnClickListener[] listeners = new OnClickListener[3];
		listeners[0] = new TaoBaoOrdersClickListener(this);
		listeners[1] = new HostActionClickListener(this);
		listeners[2] = new LoginToggleClickListener(this);
		return listeners;
	}

	/**
	 * The context is cast to Activity for AlibcTrade.show, so passing any other Context throws
	 * ClassCastException. The same context shows the result toasts.
	 */
	public static void showCart(Context context) {
		HashMap<String, String> exParams = new HashMap<String, String>();
		exParams.put("isv_code", "appisvcode");
		exParams.put("alibaba", "阿里巴巴");

		AlibcShowParams showParams = new AlibcShowParams(OpenType.Auto, false);
		AlibcMyCartsPage myCartsPage = new AlibcMyCartsPage();
		AlibcTrade.show((Activity) context, myCartsPage, showParams,
				Setting.getTaokeParams(), exParams, new AlibcTradeCallback() {

					@Override
					public void onTradeSuccess(AlibcTradeResult result) {
						Toast.makeText(context, "成功", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFailure(int code, String message) {
						// Failure toasts join the SDK's code and message with " , ", e.g. code 100
						// with message "fail" shows "100 , fail".
						Toast.makeText(context, code + " , " + message, Toast.LENGTH_LONG).show();

					}
				});
	}

	/**
	 * Same flow as showCart but opens the orders page. The same Activity cast and toast callbacks
	 * apply.
	 */
	public static void showOrders(Context context) {
		HashMap<String, String> exParams = new HashMap<String, String>();
		AlibcShowParams showParams = new AlibcShowParams(OpenType.Auto, false);
		exParams.put("isv_code", "appisvcode");
		exParams.put("alibaba", "阿里巴巴");
		AlibcMyOrdersPage orderPage = new AlibcMyOrdersPage(0,
				true);
		AlibcTrade.show((Activity) context, orderPage, showParams,
				Setting.getTaokeParams(), exParams, new AlibcTradeCallback() {

					@Override
					public void onTradeSuccess(AlibcTradeResult result) {
						Toast.makeText(context, "成功", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFailure(int code, String message) {
						Toast.makeText(context, code + " , " + message, Toast.LENGTH_LONG).show();

					}
				});
	}

	/**
	 * Login and logout both delegate to the AlibcLogin singleton and pass the callback through.
	 */
	public static void login(AlibcLoginCallback callback) {
		AlibcLogin.getInstance().showLogin(callback);
	}

	public static void logout(AlibcLoginCallback callback) {
		AlibcLogin.getInstance().logout(callback);
	}

	@Override
	public String[] getMenuTitles() {
		String[] titles = new String[3];
		titles[0] = this.context.getString(R.string.string_taobao_order);
		titles[1] = this.context.getString(R.string.string_taobao_cart);
		// The third title is chosen from the login state at the moment titles are requested. It
		// reads logout while logged in and login otherwise.
		titles[2] = this.context.getString(AlibcLogin.getInstance().isLogin() ? R.string.string_taobao_logout : R.string.string_taobao_login);
		return titles;
	}

	@Override
	public OnClickListener[] getMenuListeners() {
		return createClickListeners();
	}
}
