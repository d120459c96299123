package com.velraNia.mobilecircle.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.TaskListEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The mobile circle's server API against a loopback server, reported through MobileApi.ResultCallback. */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: MobileApi fixes its URLs from Setting.serverHost when first loaded
@Config(instrumentedPackages = "com.velraNia.mobilecircle.api")
public class CircleApiTest {
    private static MockWebServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Object result;

    private final MobileApi.ResultCallback callback = new MobileApi.ResultCallback() {
        public void onObjectResult(Object r) { result = r; events.add("object"); }
        public void onResult(String url) { events.add("start"); }
        public void onMessage(String url) { events.add("end"); }
        public void onFailure(String message) { events.add("failure"); }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        Setting.setServerHost(server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    private void awaitEnd() throws Exception {
        for (int i = 0; i < 100 && !events.contains("end"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void taskListSortsTasksByStatus() throws Exception {
        server.enqueue(new MockResponse().setBody("<Root><IsOtherDoTask>1</IsOtherDoTask><BeginnerTaskList>"
                + "<BeginnerTask><ID>3</ID><Name>Sign in</Name><Coins>5</Coins><Status>0</Status></BeginnerTask>"
                + "<BeginnerTask><ID>4</ID><Name>Avatar</Name><Coins>8</Coins><Status>1</Status></BeginnerTask>"
                + "</BeginnerTaskList><TodayTaskList><TodayTask><ID>9</ID><Name>Share</Name><Status>2</Status>"
                + "</TodayTask></TodayTaskList><CurrentCoins>120</CurrentCoins></Root>"));
        MobileApi.fetchTaskList(context, "alice", false, callback);
        awaitEnd();
        assertTrue(server.takeRequest(2, TimeUnit.SECONDS).getPath().contains("makemoney/taskCenter.aspx"));
        assertEquals(List.of("start", "end", "object"), events);
        TaskListEntity tasks = (TaskListEntity) result;
        assertEquals("Sign in", tasks.getBnTaskNotConpleted().get(0).getTaskName());
        assertEquals("Avatar", tasks.getBnTaskConpleted().get(0).getTaskName());
        // a status other than 0 or 1 lands in neither list
        assertTrue(tasks.getTdTaskConpleted().isEmpty() && tasks.getTdTaskNotConpleted().isEmpty());
        assertEquals("120", tasks.getCurCoins());
        assertEquals(1, tasks.getIsOtherDoTask());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void articleListHidesPraiseWithoutMembership() throws Exception {
        server.enqueue(new MockResponse().setBody("<Root><ArticleList><Article><ID>77</ID><UserName>bob</UserName>"
                + "<Content>first post</Content><IsPraised>1</IsPraised></Article></ArticleList></Root>"));
        MobileApi.fetchArticleList(context, "alice", 1, 1, 10, false, "0", callback);
        awaitEnd();
        assertTrue(server.takeRequest(2, TimeUnit.SECONDS).getPath().contains("api/getArticleList.aspx"));
        List<ArticleEntity> articles = (List<ArticleEntity>) result;
        assertEquals(1, articles.size());
        assertEquals("first post", articles.get(0).getmContent());
        // nobody is logged in, so the member-only praised mark stays off
        assertEquals("0", articles.get(0).getmIsPraised());
    }

    @Test
    public void serverErrorReachesOnFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        MobileApi.fetchArticleList(context, "alice", 1, 1, 10, false, "0", callback);
        awaitEnd();
        assertTrue(server.takeRequest(2, TimeUnit.SECONDS).getPath().contains("api/getArticleList.aspx"));
        assertTrue(events.contains("failure"));
        assertNull(result);
    }
}
