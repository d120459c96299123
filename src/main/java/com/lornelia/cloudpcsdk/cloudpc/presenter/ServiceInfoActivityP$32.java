/*
 * Retrofit callback for a partner consume-confirm request. Unlike ServiceInfoActivityP$31, it
 * sends both outcomes through the one ConsumeConfirmCallback. It passes true with the whole
 * ApiResponse when the reply succeeds and carries data, and false with a message otherwise. That
 * message is dl_net_timeOut on network failure, the server msg or dl_server_busy on a rejected
 * reply, and dl_server_busy on an HTTP error or null body. Each path first dismisses the loading
 * dialog, and a null callback gets no report.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerConsumeConfirmResponse;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ServiceInfoActivityP$32 implements Callback<ApiResponse<PartnerConsumeConfirmResponse>> {
    final Context context;
    final ServiceInfoActivityP presenter;
    final CloudpcSdkProvider.ConsumeConfirmCallback callback;

    ServiceInfoActivityP$32(ServiceInfoActivityP presenter, CloudpcSdkProvider.ConsumeConfirmCallback consumeConfirmCallback, Context context) {
        this.presenter = presenter;
        this.callback = consumeConfirmCallback;
        this.context = context;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<ApiResponse<PartnerConsumeConfirmResponse>> call, Throwable t) {
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
        if (this.callback != null) {
            this.callback.onResult(false, this.context.getResources().getString(R.string.dl_net_timeOut));
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<ApiResponse<PartnerConsumeConfirmResponse>> call, Response<ApiResponse<PartnerConsumeConfirmResponse>> response) {
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
        if (this.callback != null) {
            if (response.isSuccessful() && response.body() != null) {
                ApiResponse<PartnerConsumeConfirmResponse> apiResponse = response.body();
                // A successful reply with null data counts as a failure. For example, a success
                // with no data and msg "" gives (false, dl_server_busy).
                if (!apiResponse.isSuccess() || apiResponse.getData() == null) {
                    this.callback.onResult(false, !TextUtils.isEmpty(apiResponse.getMsg()) ? apiResponse.getMsg() : this.context.getResources().getString(R.string.dl_server_busy));
                    return;
                } else {
                    // The second argument is an ApiResponse on success and a String on failure, so
                    // the receiver has to check its type.
                    this.callback.onResult(true, apiResponse);
                    return;
                }
            }
            this.callback.onResult(false, this.context.getResources().getString(R.string.dl_server_busy));
        }
    }
}
