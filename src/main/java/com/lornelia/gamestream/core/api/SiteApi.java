/*
 * Funnels session-related network requests through one shared instance. Each public method builds
 * a new SessionAppApi, lets it issue the request with the caller's listener, and keeps the
 * returned Call in a static map keyed by the listener's toString() value. cancelRequestByTag later
 * looks up that same string to cancel the request. When a caller passes a null listener, the
 * request is still sent, but it is never recorded and so cannot be cancelled this way.
 */
package com.lornelia.gamestream.core.api;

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

import java.util.HashMap;

import retrofit2.Call;

public class SiteApi {

    /**
     * Static, so the map is shared across the whole process and holds one entry per tag. A second
     * request with the same listener string replaces the first, which leaves only the newest Call
     * cancellable. Entries stay in the map after a call finishes or is cancelled.
     */
    private static HashMap<String, Call> callsHashMap = new HashMap<>();

    private void addTag(String tag, Call call){
        callsHashMap.put(tag, call);
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates the single instance,
     * only on the first getInstance call. Class-initialisation locking makes that creation
     * thread-safe.
     */
    private static final class SiteApiHolder {
        private static final SiteApi INSTANCE = new SiteApi();
    }

    private SiteApi() {
    }

    public static SiteApi getInstance() {
        return SiteApiHolder.INSTANCE;
    }

    /**
     * The tag must equal the listener's toString() at the time of the request. An unknown tag is
     * ignored, and cancelling does not remove the map entry.
     */
    public void cancelRequestByTag(String tag){
        if (callsHashMap.get(tag) != null){
            callsHashMap.get(tag).cancel();
        }
    }

    public void getSessionApp(OnGetSessionAppListener listener) {
        // A fresh SessionAppApi is built for each request, and the returned Call is the only
        // handle kept for cancellation.
        Call call = new SessionAppApi().doGetSessionApp(listener);
        // Without a listener there is no tag, so the request is sent but not tracked.
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    public void quitSessionApp(String sessionId, String token, String platformToken, OnQuitSessionAppListener listener) {
        Call call = new SessionAppApi().doQuitSessionApp(sessionId, token, platformToken, listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    public void getSessionInfo(String sessionId, OnGetSessionInfoListener listener) {
        Call call = new SessionAppApi().doGetSessionInfo(sessionId,listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    public void restartSession(String sessionId, String token, String apiToken, OnRestartSessionListener listener) {
        Call call = new SessionAppApi().doRestartSession(sessionId, token, apiToken, listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    public void systemResetSession(String sessionId, String apiToken, OnSystemResetSessionListener listener) {
        Call call = new SessionAppApi().doSystemResetSession(sessionId, apiToken, listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    public void getSessionUserInfo(String sessionId, String token, String partner_id, String api_token, OnGetSessionUserInfoListener listener) {
        Call call = new SessionAppApi().doGetSessionUserInfo(sessionId, token, partner_id, api_token, listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    public void consumpionByVolume(String sessionId, String apiToken, OnConsumptionByVolumeListener listener) {
        Call call = new SessionAppApi().doConsumptionByVolume(sessionId, apiToken, listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    public void getQuitSessionTip(String sessionId, String token, String platformToken, OnGetQuitSessionTipListener listener) {
        Call call = new SessionAppApi().doGetQuitSessionTip(sessionId, token, platformToken, listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    /**
     * This overload also forwards a platform token to doGetTimeOff; the two-argument version below
     * omits it.
     */
    public void getTimeOff(String sessionId, String platformToken, OnGetTimeOffListener listener) {
        Call call = new SessionAppApi().doGetTimeOff(sessionId, platformToken, listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    public void getTimeOff(String sessionId, OnGetTimeOffListener listener) {
        Call call = new SessionAppApi().doGetTimeOff(sessionId, listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    public void setTimeOff(String sessionId, String platformToken, String time, String timeOff, OnSetTimeOffListener listener) {
        Call call = new SessionAppApi().doSetTimeOff(sessionId, platformToken, time, timeOff, listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    /**
     * This overload has no separate time argument and forwards only timeOff to doSetTimeOff.
     */
    public void setTimeOff(String sessionId, String platformToken, String timeOff, OnSetTimeOffListener listener) {
        Call call = new SessionAppApi().doSetTimeOff(sessionId, platformToken, timeOff, listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    /**
     * Sends the session id plus both tokens, the same trio used by quitSessionApp and
     * getQuitSessionTip.
     */
    public void postDelayTime(String sessionId, String token, String platformToken, OnPostDelayTimeListener listener) {
        Call call = new SessionAppApi().doPostDelayTime(sessionId, token, platformToken, listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    public void discountPeriod(String sessionId, int count, String platformToken, OnDiscountPeriodListener listener) {
        Call call = new SessionAppApi().doDiscountPeriod(sessionId, count, platformToken, listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    /**
     * Takes no session arguments; the listener alone is forwarded and also used as the tag.
     */
    public void getMerryGoRound(OnGetMerryGoRoundListener listener){
        Call call = new SessionAppApi().doGetMerryGoRound(listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

    /**
     * All seven values, including the numeric quantity, go straight to doPartnerConsumeConfirm,
     * and the tag comes from the listener as in the other methods.
     */
    public void partnerConsumeConfirm(String sessionId, String apiToken, String contentId, String contentName,  String dcurrency, int quantity, OnPartnerConsumeConfirmListener listener) {
        Call call = new SessionAppApi().doPartnerConsumeConfirm(sessionId, apiToken, contentId, contentName, dcurrency, quantity, listener);
        if (listener != null) {
            addTag(listener.toString(), call);
        }
    }

}
