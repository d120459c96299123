package com.miraria.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Downloading a file with a progress dialog: the listener hears the saved path; a failure closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private static MockWebServer server;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> saved = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private FileDownloader download(String name, File target) {
        FileDownloader downloader = new FileDownloader(activity, server.url("/" + name).toString(), "Picture", target.getPath());
        downloader.setListener(new EventPool().new EventListener() {
            public void onEvent(EventPool.OperateEvent event) { saved.add(event.getData().toString()); }
        });
        return downloader;
    }

    @Test
    public void downloadedFileIsReportedAndTheDialogCloses() throws Exception {
        server.enqueue(new MockResponse().setBody("picture bytes"));
        File target = new File(activity.getCacheDir(), "pics/a.jpg");
        FileDownloader downloader = download("a.jpg", target);
        assertTrue(downloader.progressDialog.isShowing());
        await(() -> !saved.isEmpty());
        assertEquals(List.of(target.getPath()), saved);
        assertEquals(13, target.length());
        assertFalse(downloader.progressDialog.isShowing());
    }

    @Test
    public void aDownloadWithNoContentLengthIsReportedAndTheDialogCloses() throws Exception {
        server.enqueue(new MockResponse().setChunkedBody("picture bytes", 4));
        File target = new File(activity.getCacheDir(), "pics/c.jpg");
        FileDownloader downloader = download("c.jpg", target);
        await(() -> !saved.isEmpty());
        assertEquals(List.of(target.getPath()), saved);
        assertFalse(downloader.progressDialog.isShowing());
    }

    @Test
    public void failedDownloadClosesTheDialogAndReportsNothing() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        FileDownloader downloader = download("missing.jpg", new File(activity.getCacheDir(), "b.jpg"));
        ProgressDialog dialog = downloader.progressDialog;
        await(() -> !dialog.isShowing());
        assertTrue(saved.isEmpty());
    }
}
