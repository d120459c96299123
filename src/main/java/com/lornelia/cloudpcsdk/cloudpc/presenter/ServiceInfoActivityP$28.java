/*
 * Retrofit callback for the cancelQue request. Both paths dismiss the loading dialog. On success
 * it toasts dl_cancel_succ and calls checkNetAndJoin, and otherwise it toasts the server message.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ServiceInfoActivityP$28 implements Callback<SimpleResult> {
    final ServiceInfoActivityP presenter;

    ServiceInfoActivityP$28(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<SimpleResult> call, Throwable t) {
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
        // An HTTP error status or a null body is dropped with no message.
        if (response.isSuccessful() && response.body() != null) {
            SimpleResult body = response.body();
            if (body.isSuccess()) {
                this.presenter.view.showToast(this.presenter.getString3(R.string.dl_cancel_succ));
                // After a successful cancel, checkNetAndJoin starts the join flow again. The
                // return stops the server-message toast from also showing.
                this.presenter.checkNetAndJoin();
                return;
            }
            this.presenter.view.showToast(body.getMsg());
        }
    }
}
