/*
 * Retrofit callback for the joinQue request. Both paths first dismiss the presenter's loading
 * dialog. A network failure shows a timeout toast and shows presenter.hintDialog again. A
 * successful reply saves state and opens NewWaitActivity, while status 103 opens the cancel-queue
 * dialog and any other rejection toasts the server message.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.NewWaitActivity;
import com.lornelia.cloudpcsdk.cloudpc.bean.Connect;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ServiceInfoActivityP$26 implements Callback<ApiResponse<Connect.QueBean>> {
    final ServiceInfoActivityP presenter;

    ServiceInfoActivityP$26(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<ApiResponse<Connect.QueBean>> call, Throwable t) {
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
        this.presenter.view.showToast(this.presenter.getString3(R.string.dl_net_timeOut));
        this.presenter.hintDialog.show();
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<ApiResponse<Connect.QueBean>> call, Response<ApiResponse<Connect.QueBean>> response) {
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
        // An HTTP error status or a null body ends here with no toast and no dialog.
        if (response.isSuccessful() && response.body() != null) {
            ApiResponse<Connect.QueBean> body = response.body();
            if (body.isSuccess()) {
                // saveServiceAd runs and Wait_ProductCode is stored before NewWaitActivity starts.
                // The order from getData() is passed as a string, so order 3 becomes "3".
                this.presenter.saveServiceAd();
                // The static ServiceInfoActivityP.productCode is written under the key
                // Wait_ProductCode.
                SpUtils.put(this.presenter.view.getContext(), "Wait_ProductCode", ServiceInfoActivityP.productCode);
                NewWaitActivity.start(this.presenter.view.getContext(), this.presenter.view.getServiceName(), this.presenter.view.getServiceCode(), body.getData().getOrder() + "");
            } else if (body.getStatus() == 103) {
                this.presenter.showCancelQueDialog();
            } else {
                this.presenter.view.showToast(body.getMsg());
            }
        }
    }
}
