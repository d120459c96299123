// Stand-in for Alipay's PayTask. No payment service is reachable here: a payment always comes back
// unpaid (status 6001, cancelled by the user); only a test's own call may set the answer to paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={not paid};result={}";
    private static String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        // Ignores the order and answers at once, where Alipay's pay blocks while paying.
        return answer;
    }

    /** For tests only: the answer that the next payments get (null: unpaid again). */
    public static void setAnswerForTest(String result) {
        answer = result == null ? UNPAID : result;
    }
}
