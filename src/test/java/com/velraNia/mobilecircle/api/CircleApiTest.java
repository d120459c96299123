/*
 * Exercises MobileApi's fetch methods against CircleServer, a loopback server started before each
 * test with a canned reply or a failure set per page. Every call reports through the shared
 * callback, which appends "start", "end", "object" or "failure" to events and stores the parsed
 * value in result. awaitEnd polls until "end" arrives. The tests then check how many requests
 * reached the page, the event order and the parsed entities.
 */
package com.velraNia.mobilecircle.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velraNia.mobilecircle.CircleServer;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.TaskListEntity;
import com.velraNia.mobilecircle.entity.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The mobile circle's server API against a loopback server, reported through MobileApi.ResultCallback. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velraNia.mobilecircle.api", qualifiers = "w360dp-h640dp-port-xxhdpi")
public class CircleApiTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The polling loop reads this list while callbacks append to it; a copy-on-write list
     * tolerates both without ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Object result;

    /**
     * onResult is recorded as "start" and onMessage as "end"; awaitEnd and the ordering assertions
     * depend on exactly these labels.
     */
    private final MobileApi.ResultCallback callback = new MobileApi.ResultCallback() {
        public void onObjectResult(Object r) { result = r; events.add("object"); }
        public void onResult(String url) { events.add("start"); }
        public void onMessage(String url) { events.add("end"); }
        public void onFailure(String message) { events.add("failure"); }
    };

    @Before
    public void startServer() throws Exception {
        CircleServer.start();
    }

    private void awaitEnd() throws Exception {
        // At most 100 rounds of 50 ms sleep plus a main-looper idle, about 5 s. There is no
        // assertion at the end, so a timeout surfaces in the checks that follow.
        for (int i = 0; i < 100 && !events.contains("end"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void taskListSortsTasksByStatus() throws Exception {
        CircleServer.reply("taskCenter.aspx", "<Root><IsOtherDoTask>1</IsOtherDoTask><BeginnerTaskList>"
                + "<BeginnerTask><ID>3</ID><Name>Sign in</Name><Coins>5</Coins><Status>0</Status></BeginnerTask>"
                + "<BeginnerTask><ID>4</ID><Name>Avatar</Name><Coins>8</Coins><Status>1</Status></BeginnerTask>"
                + "</BeginnerTaskList><TodayTaskList><TodayTask><ID>9</ID><Name>Share</Name><Status>2</Status>"
                + "</TodayTask></TodayTaskList><CurrentCoins>120</CurrentCoins></Root>");
        MobileApi.fetchTaskList(context, "alice", false, callback);
        awaitEnd();
        assertEquals(1, CircleServer.count("taskCenter.aspx"));
        // The parsed object is expected after "end", so by the time awaitEnd returns the test
        // expects result to be set already.
        assertEquals(List.of("start", "end", "object"), events);
        TaskListEntity tasks = (TaskListEntity) result;
        assertEquals("Sign in", tasks.getBnTaskNotConpleted().get(0).getTaskName());
        // Status 0 lands in the not-completed list and status 1 in the completed list.
        assertEquals("Avatar", tasks.getBnTaskConpleted().get(0).getTaskName());
        // a status other than 0 or 1 lands in neither list
        assertTrue(tasks.getTdTaskConpleted().isEmpty() && tasks.getTdTaskNotConpleted().isEmpty());
        assertEquals("120", tasks.getCurCoins());
        // IsOtherDoTask is parsed to the int 1, while CurrentCoins above stays the string "120".
        assertEquals(1, tasks.getIsOtherDoTask());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void articleListHidesPraiseWithoutMembership() throws Exception {
        CircleServer.reply("getArticleList.aspx", "<Root><ArticleList><Article><ID>77</ID><UserName>bob</UserName>"
                + "<Content>first post</Content><IsPraised>1</IsPraised></Article></ArticleList></Root>");
        MobileApi.fetchArticleList(context, "alice", 1, 1, 10, false, "0", callback);
        awaitEnd();
        assertEquals(1, CircleServer.count("getArticleList.aspx"));
        List<ArticleEntity> articles = (List<ArticleEntity>) result;
        assertEquals(1, articles.size());
        assertEquals("first post", articles.get(0).getmContent());
        // nobody is logged in, so the member-only praised mark stays off
        assertEquals("0", articles.get(0).getmIsPraised());
    }

    @Test
    public void serverErrorReachesOnFailure() throws Exception {
        // The page now answers with an error, so only the failure event is expected and result
        // keeps its initial null.
        CircleServer.fail("getArticleList.aspx");
        MobileApi.fetchArticleList(context, "alice", 1, 1, 10, false, "0", callback);
        awaitEnd();
        assertEquals(1, CircleServer.count("getArticleList.aspx"));
        assertTrue(events.contains("failure"));
        assertNull(result);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void friendsListIsServedFromTheCacheWhenTheServerFails() throws Exception {
        CircleServer.reply("friendsAndFans.aspx", "<Root><Type>2</Type><UserInfoList><UserInfo><UserID>5</UserID>"
                + "<UserName>bob</UserName><NickName>Bob</NickName><FansNum>3</FansNum></UserInfo></UserInfoList></Root>");
        MobileApi.fetchFriendsAndFans(context, "alice", 2, 1, 20, true, callback);
        awaitEnd();
        // The relation type 2 passed to fetchFriendsAndFans must appear as Type=2 in the request
        // sent.
        assertTrue(CircleServer.last("friendsAndFans.aspx").contains("Type=2"));
        List<UserEntity> friends = (List<UserEntity>) result;
        assertEquals("Bob", friends.get(0).getNickName());
        assertEquals(3, friends.get(0).getFansNum());

        // Clears the state from the first call so the second call's outcome is seen on its own.
        result = null;
        events.clear();
        CircleServer.fail("friendsAndFans.aspx");
        MobileApi.fetchFriendsAndFans(context, "alice", 2, 1, 20, true, callback);
        awaitEnd();
        // result was reset to null, so this list comes from the second call while the server
        // failed. The reply stored by the first call is returned, and onFailure is reported as
        // well.
        assertEquals("bob", ((List<UserEntity>) result).get(0).getName());
        assertTrue(events.contains("failure"));
    }
}
