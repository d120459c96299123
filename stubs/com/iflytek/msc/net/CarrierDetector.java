// Stand-in for the iFlytek speech SDK's carrier detector: the carrier from the SIM's operator code.
package com.iflytek.msc.net;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarrierDetector {
    public enum Carrier { China_Mobile, China_Unicom, China_Telecom, Unknown }

    private final Context context;

    public CarrierDetector(Context context) {
        this.context = context;
    }

    public Carrier detect() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return Carrier.Unknown;
        }
        if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
            return Carrier.China_Mobile;
        }
        if (op.equals("46001")) {
            return Carrier.China_Unicom;
        }
        if (op.equals("46003")) {
            return Carrier.China_Telecom;
        }
        return Carrier.Unknown;
    }
}
