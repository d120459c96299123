/*
 * Retrofit callback for an update check that reports only to the given
 * CloudpcSdkProvider.UpdateCallBack and shows no UI itself. The boolean passed to onUpdate is true
 * only when the server's is_force field equals "1". Every other outcome, network failure included,
 * passes false with a message.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.UpdateInfo;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ServiceInfoActivityP$29 implements Callback<UpdateInfo> {
    final ServiceInfoActivityP presenter;
    final CloudpcSdkProvider.UpdateCallBack updateCallBack;

    ServiceInfoActivityP$29(ServiceInfoActivityP presenter, CloudpcSdkProvider.UpdateCallBack updateCallBack) {
        this.presenter = presenter;
        this.updateCallBack = updateCallBack;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<UpdateInfo> call, Throwable t) {
        this.updateCallBack.onUpdate(false, this.presenter.getString3(R.string.dl_server_busy));
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<UpdateInfo> call, Response<UpdateInfo> response) {
        UpdateInfo baseModel = response.body();
        // An HTTP error, a null body or a false status all report false. The server msg is used
        // when a body exists, and dl_server_busy is used otherwise.
        if (!response.isSuccessful() || baseModel == null || !baseModel.isStatus()) {
            this.updateCallBack.onUpdate(false, baseModel != null ? baseModel.getMsg() : this.presenter.getString3(R.string.dl_server_busy));
        } else if (baseModel.getData().getIs_force().equals("1")) {
            this.updateCallBack.onUpdate(true, this.presenter.getString3(R.string.dl_update_hint));
        } else {
            this.updateCallBack.onUpdate(false, this.presenter.getString3(R.string.dl_update_newest_hint));
        }
    }
}
