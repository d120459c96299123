/*
 * Receives the reply to the money-transfer request started by SdkAccountHelper.transferUserMoney
 * and ignores it on both paths, so the outcome never reaches a caller or the UI.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fire-and-forget callback for money transfer.
 */
class EmptyTransferCallback implements Callback<SimpleResult> {

    final SdkAccountHelper outer;

    EmptyTransferCallback(SdkAccountHelper outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(Call<SimpleResult> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
    }
}
