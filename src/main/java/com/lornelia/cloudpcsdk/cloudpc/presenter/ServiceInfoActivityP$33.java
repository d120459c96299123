/*
 * Retrofit callback for a check made before connecting. On success it goes on to
 * checkMobileBinding with the loading dialog still showing. Otherwise it dismisses the dialog and
 * reports the reply. Statuses 102 and 103 use showTipDialog, 104 uses a one-button dialog labelled
 * dl_i_know, and any other status toasts the server message.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.OneButtonDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ServiceInfoActivityP$33 implements Callback<SimpleResult> {
    final ServiceInfoActivityP presenter;

    ServiceInfoActivityP$33(ServiceInfoActivityP presenter) {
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
        // An HTTP error status or a null body gets the generic dl_server_err toast.
        if (!response.isSuccessful() || response.body() == null) {
            if (this.presenter.loadingDialog.isShowing()) {
                this.presenter.loadingDialog.dismiss();
            }
            this.presenter.view.showToast(this.presenter.getString3(R.string.dl_server_err));
            return;
        }
        SimpleResult simpleResult = response.body();
        if (simpleResult.isSuccess()) {
            // The loading dialog is not dismissed here, so it stays up while checkMobileBinding
            // runs.
            this.presenter.checkMobileBinding();
            return;
        }
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
        // Statuses 102 and 103 share the same tip dialog with the server message as its text.
        if (simpleResult.getStatus() == 102 || simpleResult.getStatus() == 103) {
            this.presenter.showTipDialog(simpleResult.getMsg());
        } else if (simpleResult.getStatus() == 104) {
            OneButtonDialog.showWithButtonText(this.presenter.view.getContext(), simpleResult.getMsg(), this.presenter.getString3(R.string.dl_i_know));
        } else {
            this.presenter.view.showToast(simpleResult.getMsg());
        }
    }
}
