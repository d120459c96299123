/*
 * Declares the product, member and partner endpoints of a second service as Retrofit methods. They
 * cover buying and describing services, phone verification and binding, user info, and partner
 * registration, info, VIP status and consumption. Most take a form map, but getVerifyCode and
 * getUserInfo name each field instead. The return type of each method decides how much of its
 * reply is parsed.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import com.lornelia.cloudpcsdk.cloudpc.bean.CheckUserData;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerConsume;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerConsumeConfirm;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerLoginData;
import com.lornelia.cloudpcsdk.cloudpc.bean.PayComfirm;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;

public interface YunApi {
    /**
     * Uses the same path as getServiceAuthority. This method parses the full ServiceInfo, while
     * that one keeps only status and message, so the two differ in what the caller sends and
     * reads.
     */
    @FormUrlEncoded
    @POST("api/products/products.php")
    Call<ServiceInfo> getServiceInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/products/buy.php")
    Call<PayComfirm> buy(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/member/check_mobile.php")
    Call<SimpleResult> checkMobile(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/products/products.php")
    Call<SimpleResult> getServiceAuthority(@FieldMap Map<String, String> map);

    /**
     * Takes five separate fields rather than a map, so each is sent as its own form field, and
     * Retrofit leaves out any argument that is null.
     */
    @FormUrlEncoded
    @POST("api/member/send_code.php")
    Call<SimpleResult> getVerifyCode(@Field("mobile") String mobile, @Field("type") String type, @Field("code") String code,
                                     @Field("device_id") String deviceId, @Field("time_code") String timeCode);

    @FormUrlEncoded
    @POST("api/member/bind_mobile.php")
    Call<SimpleResult> bindPhone(@FieldMap Map<String, String> map);

    /**
     * Posts uname and token as two fields and returns UserInfo as the data of a standard reply.
     */
    @FormUrlEncoded
    @POST("api/member/user_info.php")
    Call<ApiResponse<UserInfo>> getUserInfo(@Field("uname") String uname, @Field("token") String token);

    /**
     * getDetailInfo and checkUserExist both parse into the same CheckUserData type.
     */
    @FormUrlEncoded
    @POST("api/partners/PartnerUserInfoApi.php")
    Call<ApiResponse<CheckUserData>> getDetailInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/partners/PartnerCheckUserApi.php")
    Call<ApiResponse<CheckUserData>> checkUserExist(@FieldMap Map<String, String> map);

    /**
     * Returns PartnerLoginData, so the new account's name, password and mobile come back in data.
     */
    @FormUrlEncoded
    @POST("api/partners/PartnerRegisterApi.php")
    Call<ApiResponse<PartnerLoginData>> partnerRegister(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/partners/PartnerSetInfoApi.php")
    Call<SimpleResult> setPartnerInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/partners/PartnerOpenVipStatusApi.php")
    Call<SimpleResult> partnerOpenVipStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/partners/PartnerConsumeApi.php")
    Call<PartnerConsume> partnerConsumeApi(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/partners/PartnerConsumeConfirmApi.php")
    Call<PartnerConsumeConfirm> partnerConsumeConfirmApi(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/partners/MobanUserMoneyTransferApi.php")
    Call<SimpleResult> MobanUserMoneyTransferApi(@FieldMap Map<String, String> map);
}
