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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Sends the session requests of SessionApi as forms and reports each reply to its listener.
public class SessionAppApi {

    public Call<SessionAppRes> doGetSessionApp(final OnGetSessionAppListener listener) {
        Map<String, String> map = new HashMap<>();

        Call<SessionAppRes> call = RetrofitClient.createService(SessionApi.class).getSessionApp(map);
        call.enqueue(new Callback<SessionAppRes>() {
            @Override
            public void onResponse(Call<SessionAppRes> call, Response<SessionAppRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onGetSessionAppSuccess(response.body());
                } else {
                    listener.onGetSessionAppFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<SessionAppRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onGetSessionAppFailed(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<QuitSessionAppRes> doQuitSessionApp(String sessionId, String token, String platformToken, final OnQuitSessionAppListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        map.put("token", String.valueOf(token));
        map.put("platform_token", String.valueOf(platformToken));
        Call<QuitSessionAppRes> call = RetrofitClient.createService(SessionApi.class).quitSession(map);
        call.enqueue(new Callback<QuitSessionAppRes>() {
            @Override
            public void onResponse(Call<QuitSessionAppRes> call, Response<QuitSessionAppRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onQuitSessionAppSuccess(response.body());
                } else {
                    listener.onQuitSessionAppFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<QuitSessionAppRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onQuitSessionAppFailed(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<SessionInfoRes> doGetSessionInfo(String sessionId, final OnGetSessionInfoListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        Call<SessionInfoRes> call = RetrofitClient.createService(SessionApi.class).getSessionInfo(map);
        call.enqueue(new Callback<SessionInfoRes>() {
            @Override
            public void onResponse(Call<SessionInfoRes> call, Response<SessionInfoRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onGetSessionInfoSuccess(response.body());
                } else {
                    listener.onGetSessionInfoFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<SessionInfoRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onGetSessionInfoFailed(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<RestartSessionRes> doRestartSession(String sessionId, String token, String apiToken, final OnRestartSessionListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        map.put("token", String.valueOf(token));
        map.put("api_token", String.valueOf(apiToken));
        Call<RestartSessionRes> call = RetrofitClient.createService(SessionApi.class).restartSession(map);
        call.enqueue(new Callback<RestartSessionRes>() {
            @Override
            public void onResponse(Call<RestartSessionRes> call, Response<RestartSessionRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onRestartSessionSuccess(response.body());
                } else {
                    listener.onRestartSessionFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<RestartSessionRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onRestartSessionFailed(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<SystemResetSessionRes> doSystemResetSession(String sessionId, String apiToken, final OnSystemResetSessionListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        map.put("api_token", String.valueOf(apiToken));
        Call<SystemResetSessionRes> call = RetrofitClient.createService(SessionApi.class).systemResetSession(map);
        call.enqueue(new Callback<SystemResetSessionRes>() {
            @Override
            public void onResponse(Call<SystemResetSessionRes> call, Response<SystemResetSessionRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onSystemResetSessionSuccess(response.body());
                } else {
                    listener.onSystemResetSessionFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<SystemResetSessionRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onSystemResetSessionFailed(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<SessionUserInfoRes> doGetSessionUserInfo(String sessionId, String token, String partner_id, String api_token, final OnGetSessionUserInfoListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        map.put("token", String.valueOf(token));
        map.put("partner_id", String.valueOf(partner_id));
        map.put("api_token", String.valueOf(api_token));
        Call<SessionUserInfoRes> call = RetrofitClient.createService(SessionApi.class).getSessionUserInfo(map);
        call.enqueue(new Callback<SessionUserInfoRes>() {
            @Override
            public void onResponse(Call<SessionUserInfoRes> call, Response<SessionUserInfoRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onGetSessionUserInfoSuccess(response.body());
                } else {
                    listener.onGetSessionUserInfoFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<SessionUserInfoRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onGetSessionUserInfoFailed(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<ConsumptionByVolumeRes> doConsumptionByVolume(String sessionId, String apiToken, final OnConsumptionByVolumeListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        map.put("api_token", String.valueOf(apiToken));
        Call<ConsumptionByVolumeRes> call = RetrofitClient.createService(SessionApi.class).consumptionByVolume(map);
        call.enqueue(new Callback<ConsumptionByVolumeRes>() {
            @Override
            public void onResponse(Call<ConsumptionByVolumeRes> call, Response<ConsumptionByVolumeRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onConsumptionByVolumeSuccess(response.body());
                } else {
                    listener.onConsumptionByVolumeFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<ConsumptionByVolumeRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onConsumptionByVolumeFailed(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<QuitSessionTipRes> doGetQuitSessionTip(String sessionId, String token, String platformToken, final OnGetQuitSessionTipListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        map.put("token", String.valueOf(token));
        map.put("platform_token", String.valueOf(platformToken));
        Call<QuitSessionTipRes> call = RetrofitClient.createService(SessionApi.class).quitSessionTip(map);
        call.enqueue(new Callback<QuitSessionTipRes>() {
            @Override
            public void onResponse(Call<QuitSessionTipRes> call, Response<QuitSessionTipRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onGetQuitSessionTipSuccess(response.body());
                } else {
                    listener.onGetQuitSessionTipFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<QuitSessionTipRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onGetQuitSessionTipFailed(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<GetTimeOffRes> doGetTimeOff(String sessionId, String platformToken, final OnGetTimeOffListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        map.put("platform_token", String.valueOf(platformToken));
        Call<GetTimeOffRes> call = RetrofitClient.createService(SessionApi.class).getTimeOff(map);
        call.enqueue(new Callback<GetTimeOffRes>() {
            @Override
            public void onResponse(Call<GetTimeOffRes> call, Response<GetTimeOffRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onGetTimeOffSuccess(response.body());
                } else {
                    listener.onGetTimeOffFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<GetTimeOffRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onGetTimeOffFailed(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<GetTimeOffRes> doGetTimeOff(String sessionId, final OnGetTimeOffListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        Call<GetTimeOffRes> call = RetrofitClient.createService(SessionApi.class).getTimeOff(map);
        call.enqueue(new Callback<GetTimeOffRes>() {
            @Override
            public void onResponse(Call<GetTimeOffRes> call, Response<GetTimeOffRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onGetTimeOffSuccess(response.body());
                } else {
                    listener.onGetTimeOffFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<GetTimeOffRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onGetTimeOffFailed(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<SetTimeOffRes> doSetTimeOff(String sessionId, String platformToken, String time, String timeOff, final OnSetTimeOffListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        map.put("platform_token", String.valueOf(platformToken));
        map.put("time", String.valueOf(time));
        map.put("time_off", String.valueOf(timeOff));
        Call<SetTimeOffRes> call = RetrofitClient.createService(SessionApi.class).setTimeOff(map);
        call.enqueue(new Callback<SetTimeOffRes>() {
            @Override
            public void onResponse(Call<SetTimeOffRes> call, Response<SetTimeOffRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onSetTimeOffSuccess(response.body());
                } else {
                    listener.onSetTimeOffFaild(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<SetTimeOffRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onSetTimeOffFaild(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<SetTimeOffRes> doSetTimeOff(String sessionId, String platformToken, String timeOff, final OnSetTimeOffListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        map.put("platform_token", String.valueOf(platformToken));
        map.put("time_off", String.valueOf(timeOff));
        Call<SetTimeOffRes> call = RetrofitClient.createService(SessionApi.class).setTimeOff(map);
        call.enqueue(new Callback<SetTimeOffRes>() {
            @Override
            public void onResponse(Call<SetTimeOffRes> call, Response<SetTimeOffRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onSetTimeOffSuccess(response.body());
                } else {
                    listener.onSetTimeOffFaild(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<SetTimeOffRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onSetTimeOffFaild(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<PostDelayTimeRes> doPostDelayTime(String sessionId, String token, String platformToken, final OnPostDelayTimeListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        map.put("token", String.valueOf(token));
        map.put("platform_token", String.valueOf(platformToken));
        Call<PostDelayTimeRes> call = RetrofitClient.createPostDelayTimeService(SessionApi.class).postDelayTime(map);
        call.enqueue(new Callback<PostDelayTimeRes>() {
            @Override
            public void onResponse(Call<PostDelayTimeRes> call, Response<PostDelayTimeRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onPostDelayTimeSuccess(response.body());
                } else {
                    listener.onPostDelayTimeFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<PostDelayTimeRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onPostDelayTimeFailed(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<DiscountPeriodRes> doDiscountPeriod(String sessionId, int count, String platformToken, final OnDiscountPeriodListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        map.put("count", String.valueOf(count));
        map.put("platform_token", String.valueOf(platformToken));
        Call<DiscountPeriodRes> call = RetrofitClient.createService(SessionApi.class).discountPeriod(map);
        call.enqueue(new Callback<DiscountPeriodRes>() {
            @Override
            public void onResponse(Call<DiscountPeriodRes> call, Response<DiscountPeriodRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onDiscountPeriodSuccess(response.body());
                } else {
                    listener.onDiscountPeriodFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<DiscountPeriodRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onDiscountPeriodFailed(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<GetMerryGoRoundRes> doGetMerryGoRound(final OnGetMerryGoRoundListener listener) {
        Map<String, String> map = new HashMap<>();

        Call<GetMerryGoRoundRes> call = RetrofitClient.createServiceYun(SessionApi.class).getMerryGoRound(map);
        call.enqueue(new Callback<GetMerryGoRoundRes>() {
            @Override
            public void onResponse(Call<GetMerryGoRoundRes> call, Response<GetMerryGoRoundRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onGetMerryGoRoundSuccess(response.body());
                } else {
                    listener.onGetMerryGoRoundFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<GetMerryGoRoundRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onGetMerryGoRoundFailed(new DLFailLog(t));
            }
        });
        return call;
    }

    public Call<PartnerConsumeConfirmRes> doPartnerConsumeConfirm(String sessionId, String apiToken, String contentId, String contentName, String dcurrency, int quantity, final OnPartnerConsumeConfirmListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", String.valueOf(sessionId));
        map.put("api_token", String.valueOf(apiToken));
        map.put("content_id", String.valueOf(contentId));
        map.put("content_name", String.valueOf(contentName));
        map.put("dcurrency", String.valueOf(dcurrency));
        map.put("quantity", String.valueOf(quantity));
        Call<PartnerConsumeConfirmRes> call = RetrofitClient.createServiceGW(SessionApi.class).partnerConsumeConfirm(map);
        call.enqueue(new Callback<PartnerConsumeConfirmRes>() {
            @Override
            public void onResponse(Call<PartnerConsumeConfirmRes> call, Response<PartnerConsumeConfirmRes> response) {
                if (listener == null) return;
                if (response.body() != null) {
                    listener.onPartnerConsumeConfirmSuccess(response.body());
                } else {
                    listener.onPartnerConsumeConfirmFailed(new DLFailLog(new Exception("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<PartnerConsumeConfirmRes> call, Throwable t) {
                if (listener != null && !call.isCanceled()) listener.onPartnerConsumeConfirmFailed(new DLFailLog(t));
            }
        });
        return call;
    }

}
