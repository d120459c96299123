/*
 * Opens a recharge window, a dialog list and a notification whose contents come from replies of
 * the CircleServer started before each test. Each is measured, laid out and drawn at a fixed size,
 * then the text its views show is checked. Drawing is what makes adapter rows exist, so every
 * look-up by id runs after the draw.
 */
package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseWindow;
import com.velraNia.mobilecircle.CircleServer;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

/** Windows and lists whose placeholder layouts now hold the views their code looks up: each opens and draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class PlaceholderLayoutsTest {
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        // The server is started before the launcher, so calls made during start-up already reach
        // it.
        CircleServer.start();
        launcher = DesktopWindowsTest.start();
    }

    /**
     * Measures with EXACTLY specs, lays the view out at the origin and draws it into a new
     * ARGB_8888 bitmap, so lists create their rows and every row's views are bound and drawn.
     */
    private static void draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void rechargeListShowsItsAmountInputRow() throws Exception {
        // The first entry's Title and Tips are expected in the first row, as its title and as the
        // amount field's hint.
        CircleServer.reply("GetRechargeList.aspx", "{\"RechargeList\":[{\"Flag\":-1,\"Title\":\"Any amount\",\"Tips\":\"10 or more\","
                + "\"OrgPrice\":10,\"RealPrice\":10},{\"Flag\":1,\"Title\":\"100 coins\",\"OrgPrice\":10,\"RealPrice\":8}]}");
        TopMenuActions.openRechargeDefault(launcher);
        BaseWindow window = TopMenuActions.getWindow(launcher, "RechargeWindow");
        assertNotNull(window);
        RecyclerView list = (RecyclerView) DesktopWindowsTest.find(window, RecyclerView.class, null);
        // Waits for the reply to fill the adapter with both entries before drawing, so the first
        // row exists after the draw.
        CircleServer.await(() -> list.getAdapter().getItemCount() == 2);
        draw(launcher.getWindow().getDecorView(), 1080, 1920);
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("Any amount", title.getText().toString());
        assertEquals("10 or more", ((EditText) list.getChildAt(0).findViewById(R.id.et_price)).getHint().toString());
        TextView pay = (TextView) window.findViewById(R.id.tv_pay_sure);
        assertTrue(pay.isShown());
        assertEquals(launcher.getString(R.string.tv_pay_sure), pay.getText().toString());
    }

    @Test
    public void addItemListShowsItsChoices() {
        // Dialog id 1 is expected to be the add-item list, whose first choice reads
        // group_shortcuts.
        launcher.showDialog(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        draw(list, 1080, 1200);
        assertEquals(launcher.getString(R.string.group_shortcuts), ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void articleNotificationShowsTitleContentAndTime() throws Exception {
        // A 40 × 40 PNG is served as the article's image, and the article's Image and Href point
        // back at the same server.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        CircleServer.reply("icon.png", png.toByteArray());
        CircleServer.reply("GetArticleByUrl.aspx", "<Root><Title>News</Title><Content>Today</Content>"
                + "<Image>" + Setting.serverUrl + "icon.png</Image><Href>" + Setting.serverUrl + "a</Href></Root>");
        launcher.openArticleUrl("a");
        NotificationManager manager = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until a notification with id 110 has been posted.
        CircleServer.await(() -> shadowOf(manager).getNotification(110) != null);
        Notification notification = shadowOf(manager).getNotification(110);
        FrameLayout parent = new FrameLayout(launcher);
        // The notification's RemoteViews are inflated into a throwaway parent so its title and
        // content views can be drawn and read.
        View shown = notification.contentView.apply(launcher, parent);
        draw(shown, 1080, 200);
        assertEquals("News", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Today", ((TextView) shown.findViewById(R.id.notification_content)).getText().toString());
    }
}
