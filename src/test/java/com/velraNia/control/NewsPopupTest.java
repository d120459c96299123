package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Windows;
import com.velraNia.WindowsIE;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The news popup over the task bar: it shows the item, opens its link in the browser window and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class NewsPopupTest {
    private static NewsPopup popup(Launcher launcher) {
        for (int i = 0; i < launcher.desktopLayout.getChildCount(); i++) {
            View child = launcher.desktopLayout.getChildAt(i);
            if (child instanceof NewsPopup) return (NewsPopup) child;
        }
        return null;
    }

    @Test
    public void newsOpensItsLinkAndCloses() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        launcher.showNewsPopup(new NewsItem("Rain tomorrow", "Bring an umbrella", "http://news.example/rain", ""));
        NewsPopup news = popup(launcher);
        assertNotNull(news);
        assertEquals("Rain tomorrow", ((TextView) news.findViewById(R.id.news_title_tv)).getText().toString());
        TextView content = news.findViewById(R.id.news_content_tv);
        assertEquals("Bring an umbrella", content.getText().toString());

        content.performClick();
        assertNull(popup(launcher));
        BaseWindow browser = null;
        for (int i = 0; i < launcher.desktopLayout.getChildCount(); i++) {
            View child = launcher.desktopLayout.getChildAt(i);
            if (child instanceof BaseWindow && ((BaseWindow) child).getContent() instanceof WindowsIE) browser = (BaseWindow) child;
        }
        assertNotNull("the link opens in the browser window", browser);

        launcher.showNewsPopup(new NewsItem("Second", "", "http://news.example/2", ""));
        popup(launcher).findViewById(R.id.close_news).performClick();
        assertNull(popup(launcher));
    }

    @Test
    public void newsWithNoPictureIsPostedAsASystemNotification() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        launcher.showNotification(new NewsItem("Rain tomorrow", "Bring an umbrella", "http://news.example/rain", ""));
        assertEquals(1, org.robolectric.Shadows.shadowOf(launcher.notificationManager).getAllNotifications().size());
        // on a device since Android 8 a notification shows only in a channel the app made
        String channel = org.robolectric.Shadows.shadowOf(launcher.notificationManager).getAllNotifications().get(0).getChannelId();
        assertNotNull(launcher.notificationManager.getNotificationChannel(channel));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void atFullSizeEachPartShowsInsideThePopupAndItsCloseButtonCloses() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        launcher.showNewsPopup(new NewsItem("Rain tomorrow", "Bring an umbrella", "http://news.example/rain", ""));
        NewsPopup news = popup(launcher);
        Bitmap shot = Windows.draw(launcher, "news-popup");
        assertTrue("above the task bar", Windows.onScreen(news).bottom <= 1785);
        for (int id : new int[] {R.id.news_title_tv, R.id.news_content_tv, R.id.news_share_tv, R.id.view_more_news_tv, R.id.favor_setting_tv}) {
            Windows.assertReadable(shot, (TextView) news.findViewById(id), news);
        }
        ImageView close = news.findViewById(R.id.close_news);
        assertNotNull("the close button has a picture", close.getDrawable());
        Windows.tapInside(launcher, news, close);
        assertNull(popup(launcher));
    }
}
