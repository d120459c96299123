/*
 * Retrofit callback for a purchase request that reports through OneButtonDialog instead of toasts.
 * A network failure shows dl_buy_failed, and a successful reply shows dl_buy_succ. A rejected body
 * shows its own message with ServiceInfoActivityP$30$1 as the confirm listener, so status 109
 * still leads to notifySuccess.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.OneButtonDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ServiceInfoActivityP$30 implements Callback<SimpleResult> {
    final ServiceInfoActivityP presenter;

    ServiceInfoActivityP$30(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<SimpleResult> call, Throwable t) {
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
        OneButtonDialog.show(this.presenter.view.getContext(), this.presenter.getString3(R.string.dl_buy_failed));
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
        // The loading dialog is made cancelable before it is dismissed. onFailure leaves that
        // setting as it is.
        this.presenter.loadingDialog.setCancelable(true);
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
        // An HTTP error status or a null body shows no dialog at all.
        if (response.isSuccessful() && response.body() != null) {
            SimpleResult simpleResult = response.body();
            if (simpleResult.isSuccess()) {
                OneButtonDialog.show(this.presenter.view.getContext(), this.presenter.getString3(R.string.dl_buy_succ));
                return;
            }
            OneButtonDialog.showWithListener(this.presenter.view.getContext(), simpleResult.getMsg(), new ServiceInfoActivityP$30$1(this, simpleResult));
        }
    }
}
