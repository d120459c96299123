/*
 * Retrofit callback that lets startConnectFlow run only after a successful reply. Success calls
 * startConnectFlow with the loading dialog still showing. A rejected body dismisses the dialog and
 * calls showBindPhoneTip. An HTTP error, a null body or a network failure dismisses the dialog and
 * shows a toast.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ServiceInfoActivityP$34 implements Callback<SimpleResult> {
    final ServiceInfoActivityP presenter;

    ServiceInfoActivityP$34(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<SimpleResult> call, Throwable t) {
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
        this.presenter.view.showToast(this.presenter.getString3(R.string.dl_net_timeOut));
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
        // An HTTP error status or a null body gets the generic dl_server_err toast, not the
        // bind-phone tip.
        if (!response.isSuccessful() || response.body() == null) {
            if (this.presenter.loadingDialog.isShowing()) {
                this.presenter.loadingDialog.dismiss();
            }
            this.presenter.view.showToast(this.presenter.getString3(R.string.dl_server_err));
        } else if (response.body().isSuccess()) {
            this.presenter.startConnectFlow();
        } else {
            if (this.presenter.loadingDialog.isShowing()) {
                this.presenter.loadingDialog.dismiss();
            }
            this.presenter.showBindPhoneTip();
        }
    }
}
