/*
 * Retrofit callback for a consume-confirm request that reports through SDK callbacks rather than
 * the view. Success goes to the given ConsumeConfirmCallback with true and the SimpleResult. Each
 * failure goes to the static CloudpcSdkProvider.commonFailCallback_ with a code: 103 for a network
 * failure, 101 for a server message and 102 for a busy server or HTTP error. Messages are read
 * from the captured Context's resources.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ServiceInfoActivityP$31 implements Callback<SimpleResult> {
    final Context context;
    final ServiceInfoActivityP presenter;
    final CloudpcSdkProvider.ConsumeConfirmCallback callback;

    ServiceInfoActivityP$31(ServiceInfoActivityP presenter, CloudpcSdkProvider.ConsumeConfirmCallback consumeConfirmCallback, Context context) {
        this.presenter = presenter;
        this.callback = consumeConfirmCallback;
        this.context = context;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<SimpleResult> call, Throwable t) {
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
        // On network failure only commonFailCallback_ has to be set, and the
        // ConsumeConfirmCallback is not checked.
        if (CloudpcSdkProvider.commonFailCallback_ != null) {
            CloudpcSdkProvider.commonFailCallback_.onResult(103, this.context.getResources().getString(R.string.dl_net_timeOut));
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
        // Nothing is reported unless both the callback and commonFailCallback_ are non-null, and
        // this holds even for a successful reply.
        if (this.callback != null && CloudpcSdkProvider.commonFailCallback_ != null) {
            if (response.isSuccessful()) {
                SimpleResult simpleResult = response.body();
                if (simpleResult.isSuccess()) {
                    this.callback.onResult(true, simpleResult);
                    return;
                } else if (!TextUtils.isEmpty(simpleResult.getMsg())) {
                    CloudpcSdkProvider.commonFailCallback_.onResult(101, simpleResult.getMsg());
                    return;
                } else {
                    CloudpcSdkProvider.commonFailCallback_.onResult(102, this.context.getResources().getString(R.string.dl_server_busy));
                    return;
                }
            }
            // An HTTP error status also maps to code 102 with dl_server_busy.
            CloudpcSdkProvider.commonFailCallback_.onResult(102, this.context.getResources().getString(R.string.dl_server_busy));
        }
    }
}
