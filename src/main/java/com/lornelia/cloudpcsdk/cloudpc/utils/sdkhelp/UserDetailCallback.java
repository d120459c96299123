/*
 * Turns every outcome of the user-info request into exactly one call on the SdkAccountHelper it
 * was given. Transport failures, HTTP errors, empty bodies and unsuccessful API replies all go to
 * answerDetail with false and a message. A successful reply that carries data is copied into
 * PhoneStorage and into a new UserDetail. That object then goes to detailReady together with the
 * fetchDetail flag and the caller's callback.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserInfo;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that handles user info response.
 */
class UserDetailCallback implements Callback<ApiResponse<UserInfo>> {

    /**
     * When true, the successful result is forwarded to fetchUsedTime, which dismisses the dialog
     * and calls back instead of this class.
     */
    final boolean fetchDetail;
    /**
     * Supplies the localized error texts and receives every result. This class keeps no state of
     * its own beyond the three constructor values.
     */
    final SdkAccountHelper outer;
    /**
     * This callback is not called here; it is passed on unchanged, so the helper decides how and
     * when the caller hears back.
     */
    final CloudpcSdkProvider.CallBack callback;

    UserDetailCallback(SdkAccountHelper outer, boolean fetchDetail, CloudpcSdkProvider.CallBack callback) {
        this.outer = outer;
        this.fetchDetail = fetchDetail;
        this.callback = callback;
    }

    /**
     * A transport failure is reported as a network timeout and logged.
     */
    @Override
    public void onFailure(Call<ApiResponse<UserInfo>> call, Throwable t) {
        outer.answerDetail(callback, false, outer.getResString(R.string.dl_net_timeOut), null);
        LogUtil.log("dev", "getUserDetailInfo err:" + t.getMessage());
    }

    @Override
    public void onResponse(Call<ApiResponse<UserInfo>> call, Response<ApiResponse<UserInfo>> response) {
        // An HTTP error or empty body is reported as a server error.
        if (!response.isSuccessful() || response.body() == null) {
            outer.answerDetail(callback, false, outer.getResString(R.string.dl_server_err), null);
        } else {
            ApiResponse<UserInfo> apiResponse = response.body();
            // A success flag without data is treated as a failure, and the server's message is
            // passed through unchanged.
            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                UserInfo userInfo = apiResponse.getData();
                // The phone number and VIP grade are stored globally before the detail object is
                // built.
                PhoneStorage.setUserPhone(userInfo.getPhone());
                PhoneStorage.setUserVip(userInfo.getVipGrade());
                // The VIP grade is turned into text by concatenation, so a grade of 3 becomes "3".
                UserDetail userDetail = new UserDetail(userInfo.getUname(),
                        userInfo.getAvatar(), userInfo.getVipGrade() + "");
                // The yundou value is taken from the ext field.
                userDetail.setYundou(userInfo.getExt());
                userDetail.setGameAuthority(userInfo.getPreSell());
                outer.detailReady(callback, fetchDetail, userDetail);
            } else {
                outer.answerDetail(callback, false, apiResponse.getMsg(), null);
            }
        }
    }
}
