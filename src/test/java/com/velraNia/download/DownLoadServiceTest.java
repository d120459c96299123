package com.velraNia.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.miraria.mobiletool.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The download service against a loopback server: a whole download, the "completely" answer, pause/resume, remove. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {
    private static final byte[] BODY = new byte[48 * 1024];
    private final MockWebServer server = new MockWebServer();
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private final List<String> succeeded = new CopyOnWriteArrayList<>();
    private final List<String> failed = new CopyOnWriteArrayList<>();
    private volatile boolean slow;
    private volatile boolean gone;
    private volatile boolean chunked;
    private DownLoadService service;
    private String url;
    private File file;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) (i * 31);
        }
        // Serves BODY from the asked range on: 206 for a range, 416 when nothing is left.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                ranges.add(String.valueOf(range));
                if (gone) {
                    return new MockResponse().setResponseCode(404);
                }
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                if (chunked) {
                    return new MockResponse().setChunkedBody(new Buffer().write(BODY), 4096);
                }
                if (from >= BODY.length) {
                    return new MockResponse().setResponseCode(416);
                }
                MockResponse r = new MockResponse().setResponseCode(range == null ? 200 : 206)
                        .setBody(new Buffer().write(BODY, from, BODY.length - from));
                return slow ? r.throttleBody(1024, 40, TimeUnit.MILLISECONDS) : r;
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        url = server.url("/files/app.apk").toString();
        NetworkUtils.updateNetworkState(RuntimeEnvironment.getApplication());
        assertTrue(NetworkUtils.isNetworkConnected(RuntimeEnvironment.getApplication()));
        file = new File(DownloadHelper.buildSavePath(RuntimeEnvironment.getApplication(), url, ""));
        service = Robolectric.setupService(DownLoadService.class);
        service.addListener(new DownloadTask.DownloadListener2() {
            public void onStatusChanged(String u, String done, String total, int progress) { }
            public void onSuccess(String u, String path) { succeeded.add(path); }
            public void onFailure(String u, String path, String state) { failed.add(u); }
        });
    }

    @After
    public void tearDown() throws Exception {
        service.removeTask(url);
        server.shutdown();
        NetworkUtils.networkAvailable = NetworkUtils.wifiConnected = true; // the flags are static: a later test starts with them as a new process does
    }

    private void start() {
        Intent intent = new Intent().putExtra("url", url).putExtra("type", "");
        service.onStartCommand(intent, 0, 1);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private File tmp() {
        return new File(file.getPath() + ".tmp");
    }

    @Test
    public void downloadCompletesIntoTheFileAndIsRecorded() throws Exception {
        start();
        assertTrue(DownLoadService.isDownloading(url));
        await(() -> !succeeded.isEmpty());
        assertEquals(file.getPath(), succeeded.get(0));
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertFalse(tmp().exists());
        assertFalse(DownLoadService.hasTask(url));
        assertEquals(0, service.getTaskCount());
        List<DownloadTaskInfo> rows = new DownloadDao(service).queryAll();
        assertEquals(url, rows.get(0).getUrl());
        assertEquals("0", rows.get(0).getStatus());
    }

    @Test
    public void aTempFileThatIsAlreadyWholeCountsAsDownloadedCompletely() throws Exception {
        tmp().getParentFile().mkdirs();
        Files.write(tmp().toPath(), BODY);
        start();
        await(() -> !succeeded.isEmpty());
        assertEquals("bytes=" + BODY.length + "-", ranges.get(0));
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertFalse(DownLoadService.hasTask(url));
    }

    @Test
    public void aDownloadSentWithoutContentLengthCompletes() throws Exception {
        chunked = true;
        start();
        await(() -> !succeeded.isEmpty());
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertFalse(tmp().exists());
    }

    @Test
    public void pausedDownloadResumesFromWhereItStopped() throws Exception {
        slow = true;
        start();
        await(() -> tmp().length() >= 4096);
        service.pauseTask(url);
        assertFalse(DownLoadService.isDownloading(url));
        assertEquals(DownloadTask.STATUS_STARTED, DownLoadService.tasks.get(url).getStatus());
        Thread.sleep(300);
        long kept = tmp().length();
        assertTrue(kept < BODY.length);
        slow = false;
        service.resumeTask(url);
        assertTrue(DownLoadService.isDownloading(url));
        await(() -> !succeeded.isEmpty());
        assertEquals(2, ranges.size());
        assertEquals("bytes=" + kept + "-", ranges.get(1));
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void removedDownloadStopsAndNeverCompletes() throws Exception {
        slow = true;
        start();
        await(() -> tmp().length() > 0);
        service.removeTask(url);
        assertFalse(DownLoadService.hasTask(url));
        assertEquals(0, service.getTaskCount());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(succeeded.isEmpty());
        assertFalse(file.exists());
        assertNull(service.getNextUrl());
    }

    @Test
    public void aFileTheServerLacksIsTriedOnceMoreThenReportedAndFreesItsSlot() throws Exception {
        gone = true;
        start();
        await(() -> !failed.isEmpty());
        assertEquals(2, ranges.size());
        assertEquals(url, failed.get(0));
        assertFalse(DownLoadService.isDownloading(url));
        assertEquals(DownloadTask.STATUS_STARTED, DownLoadService.tasks.get(url).getStatus());
        assertEquals(0, service.getRunningCount());
        assertTrue(succeeded.isEmpty());
    }
}
