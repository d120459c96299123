/*
 * Wraps the asynchronous getUserIp call and reduces its outcome to a success flag and one string.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import android.content.Context;
import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Asks the server which public IP this device connects from.
public class UserIpModel {
    public interface ResultCallback {
        void onResult(boolean success, String value);
    }

    public static void checkUserIp(Context context, final ResultCallback callback) {
        ApiFactory.getApi().getUserIp().enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                ApiResponse<String> body = response.body();
                // Success needs status 100 and non-empty data. An empty string with status 100
                // still reports false, with the server message as the value.
                if (body != null && body.isSuccess() && !TextUtils.isEmpty(body.getData())) {
                    callback.onResult(true, body.getData());
                } else {
                    // When there is no body the value is null, so callers cannot count on a
                    // message when the call fails.
                    callback.onResult(false, body == null ? null : body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                // Network and parsing failures pass the exception's message, which may be null.
                callback.onResult(false, t.getMessage());
            }
        });
    }
}
