/*
 * Verifies the app's partner credentials against the open API. The result goes to ResultCallback
 * as a code: 1 when the server accepts, 2 when there is no network, a bad or empty HTTP response,
 * or a failed request, and 3 with the server's message when it refuses. The request carries a
 * PartnerStore token, the package name and a fixed version, signed through SignUtils. A null
 * callback just makes the check silent.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.content.Context;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiFactory;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.StringCodec;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppKeyVerifier {

    /**
     * Returns at once when the network is down, so nothing is queued; otherwise the result arrives
     * later through Retrofit's callback. Throws NullPointerException before any request if
     * PartnerStore has no saved partner data.
     */
    public static void checkAppKey(final Context context, final ResultCallback callback) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onResult(2, getStringOrEmpty(context, R.string.dl_no_net));
            }
            return;
        }
        Map<String, String> data = new HashMap<>();
        String token = PartnerStore.createToken(context);
        data.put("token", token);
        data.put("pkg", context.getPackageName());
        data.put("version", "6");
        // auth is computed from the map as it stands after the three entries above, so it must
        // remain the last put.
        data.put("auth", StringCodec.md5(SignUtils.buildSignString(data)));
        ApiFactory.getOpenApi().checkAppkey(data)
                .enqueue(new Callback<SimpleResult>() {
                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                        // A non-2xx status and a 2xx with no body are both treated as server
                        // errors (code 2), separate from the refusal case below.
                        if (!response.isSuccessful() || response.body() == null) {
                            if (callback != null) {
                                callback.onResult(2, getStringOrEmpty(context, R.string.dl_server_err));
                            }
                            return;
                        }
                        SimpleResult result = response.body();
                        if (!result.isSuccess()) {
                            LogUtil.log("jules", "checkAppKey NoAuthority:" + result.getMsg());
                            if (callback != null) {
                                callback.onResult(3, result.getMsg());
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(1, "");
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {
                        if (callback != null) {
                            callback.onResult(2, getStringOrEmpty(context, R.string.dl_net_timeOut));
                        }
                    }
                });
    }

    /**
     * A null context yields an empty string instead of a resource lookup.
     */
    static String getStringOrEmpty(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }

    public interface ResultCallback {
        void onResult(int code, String msg);
    }
}
