/*
 * Handles the partner detail reply requested by SdkAccountHelper.getPartnerDetail. It validates
 * the response in three steps, stores the VIP grade and phone number in PhoneStorage, builds a
 * UserDetail and hands it to detailReady. Every failure path goes through answerDetail, which
 * dismisses the dialog and reports a null detail. On the success path detailReady either answers
 * at once or first chains a used-time request.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.text.TextUtils;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.CheckUserData;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that handles partner detail info response.
 */
class DetailInfoCallback implements Callback<ApiResponse<CheckUserData>> {

    final CloudpcSdkProvider.CallBack callback;
    final SdkAccountHelper outer;
    /**
     * When true, detailReady requests used time before answering; when false, it answers with the
     * detail as built here.
     */
    final boolean fetchDetail;

    DetailInfoCallback(SdkAccountHelper outer, CloudpcSdkProvider.CallBack callback, boolean fetchDetail) {
        this.outer = outer;
        this.callback = callback;
        this.fetchDetail = fetchDetail;
    }

    @Override
    public void onFailure(Call<ApiResponse<CheckUserData>> call, Throwable t) {
        outer.answerDetail(callback, false, outer.getResString(R.string.dl_net_timeOut), null);
        LogUtil.log("dev", "getUserDetailInfo err:" + t.getMessage());
    }

    @Override
    public void onResponse(Call<ApiResponse<CheckUserData>> call, Response<ApiResponse<CheckUserData>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            outer.answerDetail(callback, false, outer.getResString(R.string.dl_server_err), null);
            return;
        }
        ApiResponse<CheckUserData> data = response.body();
        // Only status 100 counts as valid data; any other status is reported as a data error even
        // though HTTP succeeded.
        if (data.getStatus() != 100) {
            outer.answerDetail(callback, false, outer.getResString(R.string.dl_data_err), null);
            return;
        }
        CheckUserData userInfo = data.getData();
        if (userInfo == null || userInfo.getInfo() == null) {
            outer.answerDetail(callback, false, outer.getResString(R.string.dl_data_err), null);
            return;
        }
        // Numeric values become strings by concatenation with "", so a grade of 3 is stored and
        // shown as "3".
        PhoneStorage.setUserVip(userInfo.getVipGrade() + "");
        UserDetail userDetail = new UserDetail(userInfo.getInfo().getNickname(),
                userInfo.getInfo().getUseravatar(), userInfo.getVipGrade() + "");
        userDetail.setYundou(userInfo.getExt2() + "");
        userDetail.setGameAuthority(userInfo.getPreSell());
        // A missing or empty mobile clears the stored phone to "" instead of leaving an earlier
        // number in place.
        String phone = "";
        if (!TextUtils.isEmpty(userInfo.getInfo().getMobile())) {
            PhoneStorage.setUserPhone(userInfo.getInfo().getMobile());
            phone = userInfo.getInfo().getMobile();
        } else {
            PhoneStorage.setUserPhone("");
        }
        userDetail.setMobile(phone);
        outer.detailReady(callback, fetchDetail, userDetail);
    }
}
