/*
 * Drives ServiceInfoActivity against the loopback server. A products.php reply with status 103
 * makes the page show its error layout, and clicking that layout's button must send a second
 * products.php request. The @After method resets ClickUtils' static click time so that a click in
 * the next test is not rejected.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.content.Intent;
import android.view.View;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.Loopback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The product page: a failed load shows the error page, whose retry button loads it again. */
@RunWith(RobolectricTestRunner.class)
public class ServiceInfoRetryTest {
    /** ClickUtils keeps the click's time in a static field, and the next test's clock starts again below it. */
    @After
    public void forgetTheClick() throws Exception {
        java.lang.reflect.Field last = com.lornelia.cloudpcsdk.cloudpc.utils.ClickUtils.class.getDeclaredField("lastFastClickTime");
        last.setAccessible(true);
        // The field is static, so the target object passed to setLong is null.
        last.setLong(null, 0);
    }

    @Test
    public void retryOnTheErrorPageLoadsTheProductAgain() throws Exception {
        Loopback.start();
        // The page treats status 103 as a failed load, so the error page must appear.
        Loopback.reply("products.php", "{\"status\":103,\"msg\":\"busy\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity.class)
                .putExtra("ProductCode_Key", "PRODUCT103");
        ServiceInfoActivity page = Robolectric.buildActivity(ServiceInfoActivity.class, start).setup().get();
        View errPage = page.findViewById(R.id.serviceInfoAct_errpage_layout);
        // Replies are delivered through the main looper, which await keeps idling until the error
        // page is visible.
        Loopback.await(() -> errPage.getVisibility() == View.VISIBLE);

        page.findViewById(R.id.serviceInfoAct_errpage_btn).performClick();
        // Two requests are expected: the first load and the one sent by the retry button.
        Loopback.await(() -> Loopback.requests("products.php").size() == 2);
    }
}
