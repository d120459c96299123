/*
 * Posts the user name and token to the login endpoint with an md5 signature over those two fields.
 * On success it saves the returned user token, the name and the auth token in shared storage, and
 * marks the user type as member. The reply arrives asynchronously through Retrofit's enqueue, so
 * callers learn the outcome only through BindCallback.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.bean.LoginBean;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.StringCodec;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Signs a user in with an auth token instead of a password. resCode: 2 signed in, 1 refused, 0 no reply.
public class AccountBinder {
    public interface BindCallback {
        void onResult(int resCode, String resMsg);
    }

    public static void login(final Context context, final String uname, final String authToken, final BindCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uname", uname);
        params.put("token", authToken);
        // The signature is built from the map before "auth" is added, so it covers only uname and
        // token. Any field added after this line is left out of the signature.
        params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));
        ApiFactory.getApi().login(params).enqueue(new Callback<ApiResponse<LoginBean>>() {
            @Override
            public void onResponse(Call<ApiResponse<LoginBean>> call, Response<ApiResponse<LoginBean>> response) {
                ApiResponse<LoginBean> body = response.body();
                if (body == null) {
                    // A reply with no parsable body, such as an HTTP error status, is reported
                    // with code 0, the same as no reply, along with the HTTP status message.
                    callback.onResult(0, response.message());
                } else if (body.isSuccess() && body.getData() != null) {
                    SpUtils.put(context, "UserToken", body.getData().getToken());
                    SpUtils.put(context, "UserPhoneNum", uname);
                    // The auth token is stored under the "UserPsw" key, so code that reads that
                    // key gets this token.
                    SpUtils.put(context, "UserPsw", authToken);
                    PhoneStorage.setUserType("member");
                    callback.onResult(2, body.getMsg());
                } else {
                    callback.onResult(1, body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<LoginBean>> call, Throwable t) {
                // Network and parsing failures end here with code 0 and the exception's message,
                // which may be null.
                callback.onResult(0, t.getMessage());
            }
        });
    }
}
