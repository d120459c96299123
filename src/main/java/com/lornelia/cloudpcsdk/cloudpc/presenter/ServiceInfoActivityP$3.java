/*
 * Retrofit callback for the usable-idc check, which decides how connecting goes on. Failures and
 * unusable replies dismiss the loading dialog and show a toast. On a successful reply, statuses
 * 100 and 105 leave the loading dialog up and go on to connectWithTimeSlot. Status 102 offers an
 * idc choice through a HintDialog with ServiceInfoActivityP$3$1, and status 106 offers a network
 * retest through ServiceInfoActivityP$3$2. A false isSuccess or any other status falls through to
 * a toast of the server message.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.UsableIdc;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.utils.IdcSelector;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ServiceInfoActivityP$3 implements Callback<ApiResponse<UsableIdc>> {
    final ServiceInfoActivityP presenter;

    ServiceInfoActivityP$3(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<ApiResponse<UsableIdc>> call, Throwable t) {
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
        this.presenter.view.showToast(this.presenter.getString3(R.string.dl_net_timeOut));
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<ApiResponse<UsableIdc>> call, Response<ApiResponse<UsableIdc>> response) {
        // An HTTP error status or a null body gets the generic dl_server_err toast.
        if (!response.isSuccessful() || response.body() == null) {
            if (this.presenter.loadingDialog.isShowing()) {
                this.presenter.loadingDialog.dismiss();
            }
            this.presenter.view.showToast(this.presenter.getString3(R.string.dl_server_err));
            return;
        }
        ApiResponse<UsableIdc> t = response.body();
        if (t.isSuccess()) {
            // Each handled status returns, so only unhandled ones reach the toast at the end. On
            // 100 and 105 the loading dialog stays showing while connectWithTimeSlot carries on.
            if (t.getStatus() == 100) {
                // The IdcSelector user-IP-changed flag is cleared on 100 and 102 but not on 105 or
                // 106.
                IdcSelector.getInstance().setUserIpChanged(false);
                this.presenter.connectWithTimeSlot(null);
                return;
            } else if (t.getStatus() == 102) {
                if (this.presenter.loadingDialog.isShowing()) {
                    this.presenter.loadingDialog.dismiss();
                }
                // Status 102 needs UsableIdc data because ServiceInfoActivityP$3$1 reads its id on
                // button 1. Without that data only dl_server_err is shown.
                if (t.getData() == null) {
                    this.presenter.view.showToast(this.presenter.getString3(R.string.dl_server_err));
                    return;
                }
                IdcSelector.getInstance().setUserIpChanged(false);
                // A new HintDialog is built here instead of reusing presenter.hintDialog, so that
                // dialog's tag and listener stay untouched.
                HintDialog hintDialog = new HintDialog(this.presenter.view.getContext());
                hintDialog.setContent(t.getMsg());
                hintDialog.setListener(new ServiceInfoActivityP$3$1(this, t));
                hintDialog.show();
                return;
            } else if (t.getStatus() == 105) {
                // Status 105 turns off automatic idc selection in PhoneStorage before connecting.
                PhoneStorage.setAutoSelectIdc(false);
                this.presenter.connectWithTimeSlot(null);
                return;
            } else if (t.getStatus() == 106) {
                if (this.presenter.loadingDialog.isShowing()) {
                    this.presenter.loadingDialog.dismiss();
                }
                HintDialog hintDialog2 = new HintDialog(this.presenter.view.getContext());
                hintDialog2.setContent(t.getMsg());
                String loc_retest = this.presenter.getString3(R.string.dl_retest_netDelay);
                hintDialog2.setButtonTexts(this.presenter.getString3(R.string.dl_cancel), loc_retest);
                hintDialog2.setListener(new ServiceInfoActivityP$3$2(this));
                hintDialog2.show();
                return;
            }
        }
        // This point is reached for a false isSuccess or for any status other than 100, 102, 105
        // and 106.
        if (this.presenter.loadingDialog.isShowing()) {
            this.presenter.loadingDialog.dismiss();
        }
        this.presenter.view.showToast(t.getMsg());
    }
}
