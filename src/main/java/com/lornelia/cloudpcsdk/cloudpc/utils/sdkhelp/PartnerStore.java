/*
 * Keeps the SDK's partner credentials in one lazily created instance that caches a PartnerData in
 * memory and mirrors it as JSON in SpUtils under "SDK_PartnerData". Saving replaces both copies.
 * Reading uses the cached object and parses the stored JSON only when the cache is empty, such as
 * the first read in a new process. Reading before anything was ever saved throws
 * NullPointerException, so savePartnerData must run first on a fresh install.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerData;
import com.lornelia.cloudpcsdk.cloudpc.utils.DeviceUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.StringCodec;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 合作伙伴凭证存储
 *
 */
public class PartnerStore {

    private static PartnerStore mSingleton;
    private PartnerData mPartnerData;

    private PartnerStore() {
    }

    public static PartnerData getPartnerData(Context context) {
        return getSingleton().loadPartnerData(context);
    }

    private static PartnerStore getSingleton() {
        if (mSingleton == null)
            mSingleton = new PartnerStore();
        return mSingleton;
    }

    public static void savePartnerData(Context context, PartnerData partnerData) {
        getSingleton().persist(context, partnerData);
    }

    public static String createToken(Context context) {
        return StringCodec.obfuscate(
                getPartnerData(context).getAppKey()
                        + ""
                        + getPartnerData(context).getPartnerId()
                        + ""
                        + DeviceUtils.getDeviceId(context));
    }

    private void persist(Context context, PartnerData partnerData) {
        mPartnerData = partnerData;
        SpUtils.put(context, "SDK_PartnerData", new Gson().toJson(partnerData));
    }

    public static String getAppKey2(Context context) {
        return getPartnerData(context).getAppKey();
    }

    public static String getPartnerId2(Context context) {
        return getPartnerData(context).getPartnerId();
    }

    public static String getChannelId2(Context context) {
        return getPartnerData(context).getChannelId();
    }
    public static String getEncryptionKey(Context context) {
        return getPartnerData(context).getEncryptioKey();
    }
    private PartnerData loadPartnerData(Context context) {
        if (mPartnerData == null) {
            String partnerDataJson = (String) SpUtils.get(context, "SDK_PartnerData", "");
            if (TextUtils.isEmpty(partnerDataJson)) {
                // An empty stored value means no credentials were saved, and this is reported as
                // an exception rather than a null result.
                throw new NullPointerException("appkey or partnerId is null");
            }
            mPartnerData = new Gson().fromJson(partnerDataJson, new TypeToken<PartnerData>() {
            }.getType());
            LogUtil.log("jules", "mPartnerData == null");
        }
        LogUtil.log("jules", "mPartnerData != null");
        return mPartnerData;
    }
}
