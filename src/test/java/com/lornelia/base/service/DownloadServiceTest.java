package com.lornelia.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lornelia.base.appupdate.AppUpdateUtils;
import com.lornelia.base.db.SPController;
import com.lornelia.base.io.appupdate.UpdateAppBean;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.init.GameStreamInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/** The update download against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void anErrorPageIsReportedAsAFailureAndNotKeptAsTheApk() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(404).setBody("<html>not found</html>"));
        UpdateAppBean bean = new UpdateAppBean();
        Object[] result = download(server, bean);
        assertNull("nothing is reported as downloaded", result[1]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dl_download_error), result[0]);
        assertEquals("", SPController.getInstance().getString(AppUpdateUtils.getApkName(bean), ""));
    }

    @Test
    public void aConnectionDroppedInTheBodyIsReportedAsAFailure() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new String(new char[8192]).replace('\0', 'a'))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        UpdateAppBean bean = new UpdateAppBean();
        Object[] result = download(server, bean);
        assertNull("nothing is reported as downloaded", result[1]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dl_download_error), result[0]);
        assertEquals("", SPController.getInstance().getString(AppUpdateUtils.getApkName(bean), ""));
    }

    /** Downloads the bean's APK from the server; returns the error and the file reported. */
    private static Object[] download(MockWebServer server, UpdateAppBean bean) throws Exception {
        GameStreamInit.init(RuntimeEnvironment.getApplication());
        server.start(InetAddress.getLoopbackAddress(), 0);
        DownloadService service = Robolectric.buildService(DownloadService.class, new Intent())
                .create().startCommand(0, 1).get();
        bean.setApkFileUrl(server.url("/app/launcher.apk").toString());
        String[] error = {null};
        File[] done = {null};
        service.downloadApk(bean, new DownloadService.AppUpdateDownloadCallback() {
            @Override public void onStart() { }
            @Override public void onProgress(float progress, long total) { }
            @Override public boolean onCompleted(File file) { done[0] = file; return true; }
            @Override public void onError(String msg) { error[0] = msg; }
            @Override public void setMax(long total) { }
        });
        long end = System.currentTimeMillis() + 10000;
        while (error[0] == null && done[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        server.shutdown();
        return new Object[] {error[0], done[0]};
    }
}
