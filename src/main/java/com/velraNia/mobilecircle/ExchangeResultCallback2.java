/*
 * Receives the network result of a gift code exchange. onStart and onFinish show and then drop a
 * loading dialog kept on the exchange view, so each request gets a fresh dialog. onSuccess parses
 * the reply into Common and branches on its success code: 0 shows the message as a toast, 1 shows
 * it in a tip dialog, and 2 reports a missing address and opens the address manager shortly after.
 * onFailure only shows a network error toast.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.Common;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class ExchangeResultCallback2 implements NetworkUtils.Callback<String>
        {
final GiftsExchangeView owner;

ExchangeResultCallback2(GiftsExchangeView owner) {
        this.owner = owner;
        }

@Override
public void onStart(String url) {
        if (owner.loadingDialog == null) {
        owner.loadingDialog = new LoadingDialog2();
        }
        owner.loadingDialog.show(owner.context, true);
        }

@Override
public void onFinish(String url) {
        if (owner.loadingDialog != null) {
        owner.loadingDialog.dismiss();
        // Nulling the field makes the next onStart create a new dialog instead of reusing the
        // dismissed one.
        owner.loadingDialog = null;
        }
        }

@Override
public void onSuccess(String json, String url) {
        Common common = JsonParser.parseJson(Common.class, json);
        if (common != null) {
        if (common.getSuccess() == 0) {
        ToastUtils.showLong(common.getMessage());

        } else if (common.getSuccess() == 1) {
        CustomAlertDialog tips = new CustomAlertDialog(owner.context);
        tips.setTitle(owner.context.getString(R.string.Tips));
        tips.setMessage(common.getMessage()).setConfirm(owner.context.getString(R.string
        .confirm), new ExchangeTipCancelListener(this)).show();

        } else if (common.getSuccess() == 2) {
        ToastUtils.showLong(owner.getResources().getString(R.string.address_is_null));

        if (Launcher.getInstance(owner.context).getHostView() != null) {
        // The address manager opens 600 ms after the toast; nothing opens if the launcher has no
        // host view.
        Launcher.getInstance(owner.context).getHostView().postDelayed(new DelayedAddressShowTask(this), 600);
        }
        }
        }

        // Runs for any code, including an unknown one or a null Common, so the launcher state is
        // refreshed after every successful response.
        if (Launcher.getInstance(owner.context) != null) {
        Launcher.getInstance(owner.context).refreshState(3);
        }
        }

@Override
public void onFailure(NetworkUtils.NetworkFialEnum failType, String descript, String url) {
        ToastUtils.showLongRes(R.string.net_error);
        }
        }
