/*
 * Drives the mobile circle through a fake circle server. The first test logs in and serves one
 * post and a reply answer. It then opens the reply dialog under the post, screenshots the typed
 * comment beside Send, and checks the request that Send makes. The second test adds a face with an
 * unreadable image to the shared FaceManager pages and checks that tapping it writes the face's
 * code into the input. The second test clears those pages again afterwards.
 */
package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.CircleServer;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import com.velraNia.mobilecircle.chatface.FaceItem;
import com.velraNia.mobilecircle.chatface.FaceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/** A comment typed under a circle post reads whole beside Send, and Send gives it to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velraNia.mobilecircle.api", qualifiers = "w360dp-h640dp-port-xxhdpi")
public class CircleCommentTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTypedCommentReadsWholeBesideSendAndIsSent() throws Exception {
        // The server must be started before the launcher and the login, which both talk to it.
        CircleServer.start();
        Launcher launcher = Windows.start();
        CircleServer.logIn(launcher, "{\"success\":1,\"UserName\":\"alice\",\"NickName\":\"Alice\"}");
        // One article, ID 11 by bob, with no praises and no replies, so the feed holds exactly one
        // post to reply to.
        CircleServer.reply("getArticleList.aspx", "<Root><ArticleList><Article><ID>11</ID><InfoType>5</InfoType><UserName>bob</UserName>"
                + "<NickName>Bob</NickName><PublishTime>today</PublishTime><Content>first post</Content><VisitCount>3</VisitCount>"
                + "<IsPraised>0</IsPraised><PraisedList></PraisedList><ReplyList></ReplyList></Article></ArticleList></Root>");
        // The fingerprint is computed from the user, the article ID 11, the operation and the
        // exact comment typed later, so changing the comment text in the test means changing it
        // here too.
        CircleServer.reply("articleOperate.aspx", "<Root><FingerPrint>" + com.miraria.data.UserInfo.getFingerPrint("alice11ReplyLovely view!")
                + "</FingerPrint><success>1</success><ID>7</ID></Root>");
        Windows.tapIcon(launcher, "DeskEasyLife");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the tab reports its page after 400 ms
        BaseWindow circle = TopMenuActions.getWindow(launcher, "MobileCircle");
        // The feed fills asynchronously, so the test waits until the logged-in user's name is
        // shown before searching for it.
        CircleServer.await(() -> Windows.find(circle, android.widget.TextView.class, "Alice") != null);
        // Climbs from the name to its enclosing ListView; if no ancestor were a ListView, the loop
        // would leave the view tree and throw.
        View feed = Windows.find(circle, android.widget.TextView.class, "Alice");
        while (!(feed instanceof android.widget.ListView)) feed = (View) feed.getParent();
        android.widget.ListView list = (android.widget.ListView) feed;
        // Position 0 is the user's own head, so a count above 1 means at least one post row
        // exists.
        CircleServer.await(() -> list.getCount() > 1);
        list.setSelection(1); // scrolled down past the user's head to the posts
        CircleServer.await(() -> circle.findViewById(R.id.iv_reply) != null);
        // The reply icon only exists once the post row has been laid out after the scroll, hence
        // the wait above.
        circle.findViewById(R.id.iv_reply).performClick();

        // The reply dialog opened by the click is the most recently shown dialog.
        Dialog reply = ShadowDialog.getLatestDialog();
        EditText input = reply.findViewById(R.id.et_sendmessage);
        input.setText("Lovely view!");
        View panel = reply.getWindow().getDecorView();
        // Runs pending layout and text updates so the screenshot shows the typed comment.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shot = Windows.shot(panel, "comment-reply");
        View send = reply.findViewById(R.id.btn_send);
        Windows.assertReadable(shot, input, panel);
        // Both rectangles are put into the failure message so an overlap can be read off directly.
        assertFalse("Send " + Windows.onScreen(send) + " leaves the comment " + Windows.onScreen(input) + " clear",
                Rect.intersects(Windows.onScreen(send), Windows.onScreen(input)));
        send.performClick();
        // Exactly one articleOperate request is expected, so a second Send or a retry would make
        // this wait time out.
        CircleServer.await(() -> CircleServer.count("articleOperate.aspx") == 1);
        assertTrue(CircleServer.last("articleOperate.aspx"), CircleServer.last("articleOperate.aspx").contains("Operate=Reply"));
        // Only "Lovely" is matched, which keeps the check independent of how the space and "!" are
        // encoded in the request.
        assertTrue(CircleServer.last("articleOperate.aspx"), CircleServer.last("articleOperate.aspx").contains("Para2=Lovely"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFaceWhoseImageCannotBeReadGoesInAsItsCode() throws Exception {
        // The three bytes do not form a decodable image, so the face's picture cannot be read.
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "smile.png");
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        FaceItem face = new FaceItem();
        face.setImagePath(broken.getPath());
        face.setCharacter("[smile]");
        // FaceManager is a shared singleton, so this page stays visible to later tests unless
        // removed.
        FaceManager.getInstance().pages.add(Collections.singletonList(face));
        try {
            Activity screen = Robolectric.setupActivity(Activity.class);
            View panel = screen.getLayoutInflater().inflate(R.layout.mobilecircle_chat_custom_facerelativelayout, null);
            screen.setContentView(panel);
            shadowOf(Looper.getMainLooper()).idle();
            // Taps position 0 of the face grid, the single broken face, with no item view.
            Windows.find(panel, GridView.class, null).performItemClick(null, 0, 0);
            assertEquals("[smile]", ((EditText) panel.findViewById(R.id.et_sendmessage)).getText().toString());
        } finally {
            // Clears all pages, not only the added one, so even a failing assertion leaves the
            // singleton empty.
            FaceManager.getInstance().pages.clear();
        }
    }
}
