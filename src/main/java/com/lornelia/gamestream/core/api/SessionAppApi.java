/*
 * Each public do* method builds a form of string pairs, takes a SessionApi service from
 * RetrofitClient and passes the call to send. send enqueues the call and routes the reply to one
 * method of the given listener. A non-null body goes to the success method. A null body becomes a
 * DLFailLog carrying "HTTP <code>", and a transport error becomes a DLFailLog with its Throwable.
 * The returned Call lets the caller cancel, and a canceled call reports nothing. No state is
 * shared between requests.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.api.listener.OnConsumptionByVolumeListener;
import com.lornelia.gamestream.core.api.listener.OnDiscountPeriodListener;
import com.lornelia.gamestream.core.api.listener.OnGetMerryGoRoundListener;
import com.lornelia.gamestream.core.api.listener.OnGetQuitSessionTipListener;
import com.lornelia.gamestream.core.api.listener.OnGetSessionAppListener;
import com.lornelia.gamestream.core.api.listener.OnGetSessionInfoListener;
import com.lornelia.gamestream.core.api.listener.OnGetSessionUserInfoListener;
import com.lornelia.gamestream.core.api.listener.OnGetTimeOffListener;
import com.lornelia.gamestream.core.api.listener.OnPartnerConsumeConfirmListener;
import com.lornelia.gamestream.core.api.listener.OnPostDelayTimeListener;
import com.lornelia.gamestream.core.api.listener.OnQuitSessionAppListener;
import com.lornelia.gamestream.core.api.listener.OnRestartSessionListener;
import com.lornelia.gamestream.core.api.listener.OnSetTimeOffListener;
import com.lornelia.gamestream.core.api.listener.OnSystemResetSessionListener;
import com.lornelia.gamestream.core.io.sessionapp.ConsumptionByVolumeRes;
import com.lornelia.gamestream.core.io.sessionapp.DiscountPeriodRes;
import com.lornelia.gamestream.core.io.sessionapp.GetMerryGoRoundRes;
import com.lornelia.gamestream.core.io.sessionapp.GetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.PartnerConsumeConfirmRes;
import com.lornelia.gamestream.core.io.sessionapp.PostDelayTimeRes;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionAppRes;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionTipRes;
import com.lornelia.gamestream.core.io.sessionapp.RestartSessionRes;
import com.lornelia.gamestream.core.io.sessionapp.SessionAppRes;
import com.lornelia.gamestream.core.io.sessionapp.SessionInfoRes;
import com.lornelia.gamestream.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.gamestream.core.io.sessionapp.SetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.SystemResetSessionRes;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Sends the session requests of SessionApi as forms and reports each reply to its listener.
public class SessionAppApi {

    /**
     * Every request asks RetrofitClient.createService for a service. The post-delay,
     * merry-go-round and partner-confirm requests use other RetrofitClient factories instead.
     */
    private static SessionApi api() {
        return RetrofitClient.createService(SessionApi.class);
    }

    /**
     * Arguments alternate key and value. Keys are cast to String, and values go through
     * String.valueOf, so an int 3 becomes "3" and null becomes "null". An odd trailing argument is
     * ignored: with three arguments the loop stops after the first pair. A repeated key keeps its
     * last value.
     */
    private static Map<String, String> form(Object... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return map;
    }

    /**
     * The listener is only null-checked here, because the success and failed lambdas reach it
     * themselves. With a null listener the request is still sent, but its result is dropped.
     */
    private static <T> Call<T> send(Call<T> call, final Object listener, final Consumer<T> success, final Consumer<DLFailLog> failed) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (listener == null) return;
                // Retrofit gives a null body for non-2xx status codes, so HTTP errors land in the
                // failed branch. Any 2xx reply with a parsed body counts as success, whatever
                // status the body itself reports.
                if (response.body() != null) {
                    success.accept(response.body());
                } else {
                    failed.accept(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A call canceled through the returned Call ends here silently, so cancelling
                // never reaches the listener's failure method.
                if (listener != null && !call.isCanceled()) failed.accept(new DLFailLog(t));
            }
        });
        return call;
    }

    /**
     * Sends an empty form.
     */
    public Call<SessionAppRes> doGetSessionApp(final OnGetSessionAppListener listener) {
        return send(api().getSessionApp(form()), listener,
                r -> listener.onGetSessionAppSuccess(r), e -> listener.onGetSessionAppFailed(e));
    }

    /**
     * The quit request and the quit tip request send platform_token. Restart, reset and
     * consumption requests send api_token instead.
     */
    public Call<QuitSessionAppRes> doQuitSessionApp(String sessionId, String token, String platformToken, final OnQuitSessionAppListener listener) {
        return send(api().quitSession(form("session_id", sessionId, "token", token, "platform_token", platformToken)), listener,
                r -> listener.onQuitSessionAppSuccess(r), e -> listener.onQuitSessionAppFailed(e));
    }

    public Call<SessionInfoRes> doGetSessionInfo(String sessionId, final OnGetSessionInfoListener listener) {
        return send(api().getSessionInfo(form("session_id", sessionId)), listener,
                r -> listener.onGetSessionInfoSuccess(r), e -> listener.onGetSessionInfoFailed(e));
    }

    public Call<RestartSessionRes> doRestartSession(String sessionId, String token, String apiToken, final OnRestartSessionListener listener) {
        return send(api().restartSession(form("session_id", sessionId, "token", token, "api_token", apiToken)), listener,
                r -> listener.onRestartSessionSuccess(r), e -> listener.onRestartSessionFailed(e));
    }

    public Call<SystemResetSessionRes> doSystemResetSession(String sessionId, String apiToken, final OnSystemResetSessionListener listener) {
        return send(api().systemResetSession(form("session_id", sessionId, "api_token", apiToken)), listener,
                r -> listener.onSystemResetSessionSuccess(r), e -> listener.onSystemResetSessionFailed(e));
    }

    /**
     * The form keys are taken literally from these calls, so renaming a key changes what the
     * server receives.
     */
    public Call<SessionUserInfoRes> doGetSessionUserInfo(String sessionId, String token, String partner_id, String api_token, final OnGetSessionUserInfoListener listener) {
        return send(api().getSessionUserInfo(form("session_id", sessionId, "token", token, "partner_id", partner_id, "api_token", api_token)), listener,
                r -> listener.onGetSessionUserInfoSuccess(r), e -> listener.onGetSessionUserInfoFailed(e));
    }

    public Call<ConsumptionByVolumeRes> doConsumptionByVolume(String sessionId, String apiToken, final OnConsumptionByVolumeListener listener) {
        return send(api().consumptionByVolume(form("session_id", sessionId, "api_token", apiToken)), listener,
                r -> listener.onConsumptionByVolumeSuccess(r), e -> listener.onConsumptionByVolumeFailed(e));
    }

    public Call<QuitSessionTipRes> doGetQuitSessionTip(String sessionId, String token, String platformToken, final OnGetQuitSessionTipListener listener) {
        return send(api().quitSessionTip(form("session_id", sessionId, "token", token, "platform_token", platformToken)), listener,
                r -> listener.onGetQuitSessionTipSuccess(r), e -> listener.onGetQuitSessionTipFailed(e));
    }

    /**
     * Sends platform_token with the session id. A null token is sent as the text "null" rather
     * than being left out.
     */
    public Call<GetTimeOffRes> doGetTimeOff(String sessionId, String platformToken, final OnGetTimeOffListener listener) {
        return getTimeOff(form("session_id", sessionId, "platform_token", platformToken), listener);
    }

    /**
     * Leaves platform_token out of the form entirely.
     */
    public Call<GetTimeOffRes> doGetTimeOff(String sessionId, final OnGetTimeOffListener listener) {
        return getTimeOff(form("session_id", sessionId), listener);
    }

    private Call<GetTimeOffRes> getTimeOff(Map<String, String> map, final OnGetTimeOffListener listener) {
        return send(api().getTimeOff(map), listener,
                r -> listener.onGetTimeOffSuccess(r), e -> listener.onGetTimeOffFailed(e));
    }

    /**
     * The only overload that sends a "time" field together with time_off.
     */
    public Call<SetTimeOffRes> doSetTimeOff(String sessionId, String platformToken, String time, String timeOff, final OnSetTimeOffListener listener) {
        return setTimeOff(form("session_id", sessionId, "platform_token", platformToken, "time", time, "time_off", timeOff), listener);
    }

    /**
     * Same request without the "time" key.
     */
    public Call<SetTimeOffRes> doSetTimeOff(String sessionId, String platformToken, String timeOff, final OnSetTimeOffListener listener) {
        return setTimeOff(form("session_id", sessionId, "platform_token", platformToken, "time_off", timeOff), listener);
    }

    private Call<SetTimeOffRes> setTimeOff(Map<String, String> map, final OnSetTimeOffListener listener) {
        return send(api().setTimeOff(map), listener,
                r -> listener.onSetTimeOffSuccess(r), e -> listener.onSetTimeOffFaild(e));
    }

    public Call<PostDelayTimeRes> doPostDelayTime(String sessionId, String token, String platformToken, final OnPostDelayTimeListener listener) {
        // Uses the post-delay service factory instead of the default one, with the same form keys
        // as the quit request.
        return send(RetrofitClient.createPostDelayTimeService(SessionApi.class).postDelayTime(
                        form("session_id", sessionId, "token", token, "platform_token", platformToken)), listener,
                r -> listener.onPostDelayTimeSuccess(r), e -> listener.onPostDelayTimeFailed(e));
    }

    public Call<DiscountPeriodRes> doDiscountPeriod(String sessionId, int count, String platformToken, final OnDiscountPeriodListener listener) {
        // The int count is sent as its decimal text, for example 2 as "2".
        return send(api().discountPeriod(form("session_id", sessionId, "count", count, "platform_token", platformToken)), listener,
                r -> listener.onDiscountPeriodSuccess(r), e -> listener.onDiscountPeriodFailed(e));
    }

    public Call<GetMerryGoRoundRes> doGetMerryGoRound(final OnGetMerryGoRoundListener listener) {
        // Sends an empty form through the Yun service factory.
        return send(RetrofitClient.createServiceYun(SessionApi.class).getMerryGoRound(form()), listener,
                r -> listener.onGetMerryGoRoundSuccess(r), e -> listener.onGetMerryGoRoundFailed(e));
    }

    public Call<PartnerConsumeConfirmRes> doPartnerConsumeConfirm(String sessionId, String apiToken, String contentId, String contentName, String dcurrency, int quantity, final OnPartnerConsumeConfirmListener listener) {
        // Goes through the GW service factory. The int quantity becomes its decimal text, like
        // count above.
        return send(RetrofitClient.createServiceGW(SessionApi.class).partnerConsumeConfirm(form("session_id", sessionId, "api_token", apiToken,
                        "content_id", contentId, "content_name", contentName, "dcurrency", dcurrency, "quantity", quantity)), listener,
                r -> listener.onPartnerConsumeConfirmSuccess(r), e -> listener.onPartnerConsumeConfirmFailed(e));
    }
}
