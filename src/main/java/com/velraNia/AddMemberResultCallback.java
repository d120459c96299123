/*
 * Reports the outcome of the add-member request that ConfirmClickListener2 sends, reaching the
 * AddMemberView through that listener's host. A result code of 1 counts as success, and any other
 * code or a failure closes the view with an error toast.
 */
package com.velraNia;

import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.ToastUtils;

class AddMemberResultCallback implements MobileApi.ResultCallback {
    final ConfirmClickListener2 host;

    AddMemberResultCallback(ConfirmClickListener2 confirmListener) {
        this.host = confirmListener;
    }

    @Override
    public void onObjectResult(Object result) {
        // The object result must be an Integer. A code of 1 notifies the optional add listener
        // before the success toast.
        int code = ((Integer)result).intValue();
        if(1 == code) {
            if(this.host.host.listener != null) {
                this.host.host.listener.onAdded();
            }

            ToastUtils.showShort(host.host.context.getString(R.string.add_room_member_success));
        } else {
            ToastUtils.showShort(host.host.context.getString(R.string.add_room_member_fail));
        }

        // Runs on both branches, so the view closes whatever the code.
        this.host.host.dismiss();
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onMessage(String message) {
        // Hides the loading dialog that the confirm click showed.
        this.host.host.selectorHelper.dismiss();
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.showShort(host.host.context.getString(R.string.add_room_member_fail));
        this.host.host.dismiss();
    }
}
