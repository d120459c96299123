/*
 * Result callback for changing one validation's status. A result equal to the integer 1 counts as
 * success: it sets the status to 1 when status 1 was requested and to 2 otherwise, then refreshes
 * the adapter. A null or different result, or a failure, shows the network error toast, and a
 * non-Integer result fails the cast.
 */
package com.velraNia;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Validation;
import com.miraria.mobiletool.ToastUtils;

class ValidationStatusCallback implements MobileApi.ResultCallback {
    final ValidationListAdapter adapter;
    final int status;
    final Validation validation;

    ValidationStatusCallback(ValidationListAdapter adapter, int status, Validation validation) {
        this.adapter = adapter;
        this.status = status;
        this.validation = validation;
    }

    @Override
    public void onResult(String message) {
    }

    @Override
    public void onObjectResult(Object result) {
        if (result == null || ((Integer) result).intValue() != 1) {
            ToastUtils.showLongRes(R.string.net_error);
        } else if (status == 1) {
            validation.setStatus(1);
            adapter.notifyDataSetChanged();
        } else {
            validation.setStatus(2);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showLongRes(R.string.net_error);
    }
}
