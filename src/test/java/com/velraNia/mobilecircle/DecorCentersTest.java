/*
 * Checks the theme, wallpaper, font and video wallpaper centres against CircleServer, which is
 * started before each test and given canned replies per path. Each list is built or opened on a
 * set-up Launcher, and CircleServer.await waits until it has loaded. Each test then checks the
 * page parameters of the last request, the parsed items and the grid's pull mode. The items helper
 * builds the XML pages all list tests parse. The native-graphics tests draw the launcher and check
 * that pictures and texts are really visible inside their window.
 */
package com.velraNia.mobilecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Windows;
import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.miraria.pulltorefresh.library.PullToRefreshBase.Mode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** The theme, wallpaper and font centres list the server's items page by page and stop on a short page; a theme's detail shows it; the video wallpaper centre shows its videos. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velraNia.mobilecircle.api", qualifiers = "w360dp-h640dp-port-xxhdpi")
public class DecorCentersTest {
    private Launcher launcher;
    /**
     * A width of 1080 px equals the 360dp screen at xxhdpi (360 × 3).
     */
    private final AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(1080, 1600, 0, 0);

    /**
     * Builds one page of n entries under a fixed count of 99. Entry i gets id i, the name "N"+i
     * under nameTag, package "p"+i, PhotoName "w"+i and mobi 0. For example, items("theme",
     * "title", 2) yields ids 0 and 1 named N0 and N1. The count of 99 exceeds every page served
     * here, so paging is decided by page length.
     */
    static String items(String tag, String nameTag, int n) {
        StringBuilder b = new StringBuilder("<root><count>99</count>");
        for (int i = 0; i < n; i++) {
            b.append('<').append(tag).append("><id>").append(i).append("</id><").append(nameTag).append(">N").append(i)
                    .append("</").append(nameTag).append("><package>p").append(i).append("</package><PhotoName>w").append(i)
                    .append("</PhotoName><mobi>0</mobi></").append(tag).append('>');
        }
        return b.append("</root>").toString();
    }

    @Before
    public void setUp() throws Exception {
        CircleServer.start();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    @Test
    public void themeCentrePagesUntilAShortPage() throws Exception {
        // A page of 8 fills the requested page size of 8, so the grid keeps both pull directions.
        CircleServer.reply("GetThemeList.aspx", items("theme", "title", 8));
        ThemeListView view = new ThemeListView(launcher, params);
        CircleServer.await(() -> view.loaded);
        assertTrue(CircleServer.last("GetThemeList.aspx").contains("page=0&pagesize=8"));
        assertEquals(8, view.items.size());
        assertEquals("N7", view.items.get(7).title);
        assertEquals(Mode.BOTH, view.gridView.getMode());

        // A page of 3 is shorter than 8, so the list grows to 8 + 3 = 11 and the grid keeps only
        // pull-from-start.
        CircleServer.reply("GetThemeList.aspx", items("theme", "title", 3));
        view.loadMore(false);
        CircleServer.await(() -> view.loaded);
        assertTrue(CircleServer.last("GetThemeList.aspx").contains("page=1&pagesize=8"));
        assertEquals(11, view.items.size());
        assertEquals(Mode.PULL_FROM_START, view.gridView.getMode());

        // a personal category needs a login: nothing is asked and the category stays
        int asked = (int) CircleServer.count("GetThemeList.aspx");
        view.switchCategory("buy");
        assertEquals(asked, CircleServer.count("GetThemeList.aspx"));
        view.switchCategory("hot");
        // Waiting on loaded alone could pass at once from the earlier load, so it also waits for a
        // new request.
        CircleServer.await(() -> view.loaded && CircleServer.count("GetThemeList.aspx") > asked);
        assertTrue(CircleServer.last("GetThemeList.aspx").contains("type=hot&page=0"));
        // The switch restarts at page 0 and replaces the 11 items with the 3 just served.
        assertEquals(3, view.items.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themeDetailFromTheCentreShowsTheThemesTitleAndPrice() throws Exception {
        // The centre is opened only once the launcher's app bar exists.
        CircleServer.await(() -> launcher.getAppBar() != null);
        CircleServer.reply("GetThemeList.aspx", items("theme", "title", 1));
        TopMenuActions.openThemeCenter(launcher);
        ThemeListView centre = (ThemeListView) TopMenuActions.getWindow(launcher, "MobileThemeCenter").getContent();
        CircleServer.await(() -> centre.loaded);
        // Draws the launcher before the grid's first cell and its on-screen bounds are read.
        Windows.draw(launcher, "theme-centre");
        android.view.View picture = centre.gridView.getRefreshableView().getChildAt(0).findViewById(R.id.theme_image);
        assertTrue("the first theme's picture lies under the menu bar", Windows.assertInside(centre, picture).top >= Windows.onScreen(centre.topBar).bottom);
        // FileSize 3145728 is 3 × 1024 × 1024 bytes, and mobi 50 is the price shown through
        // new_task_app_modou.
        CircleServer.reply("GetThemeDetail.aspx", "<root><id>7</id><title>Blue</title><package>blue</package>"
                + "<FileSize>3145728</FileSize><mobi>50</mobi></root>");
        // Builds a fresh cell for position 0 and clicks it, which opens the detail window without
        // a touch event.
        centre.adapter.getView(0, null, centre.gridView.getRefreshableView()).performClick();
        BaseWindow window = TopMenuActions.getWindow(launcher, "MobileDecorThemeDetail");
        TextView title = window.findViewById(R.id.detail_title);
        CircleServer.await(() -> title.getText().toString().equals("Blue"));
        Bitmap shot = Windows.draw(launcher, "theme-detail");
        Windows.assertReadable(shot, title, window);
        TextView price = window.findViewById(R.id.detail_money);
        assertEquals(launcher.getString(R.string.new_task_app_modou, 50), price.getText().toString());
        Windows.assertReadable(shot, price, window);
    }

    @Test
    public void wallpaperCentrePagesUntilAShortPage() throws Exception {
        // A first page of 10 sets the page size to 10.
        CircleServer.reply("GetWallpaperList.aspx", items("wallpaper", "DirName", 10));
        ThemeListView2 view = new ThemeListView2(launcher, params);
        CircleServer.await(() -> view.items.size() == 10);
        assertTrue(CircleServer.last("GetWallpaperList.aspx").contains("page=0&pagesize=10"));
        // The picture URL comes from the entry's PhotoName, w0.
        assertTrue(view.items.get(0).imageUrl.contains("w0"));

        CircleServer.reply("GetWallpaperList.aspx", items("wallpaper", "DirName", 4));
        // A page of 4 is shorter than 10, so the list grows to 14 and pull-from-end is dropped.
        view.loadNextPage(false);
        CircleServer.await(() -> view.items.size() == 14);
        assertTrue(CircleServer.last("GetWallpaperList.aspx").contains("page=1&pagesize=10"));
        assertEquals(Mode.PULL_FROM_START, view.gridView.getMode());
    }

    /** The video wallpaper centre from the desktop's command: each of the server's two videos shows its picture, its uploader and its download count. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoWallpaperCellsShowTheirPictureNameAndDownloadCount() throws Exception {
        CircleServer.await(() -> launcher.getAppBar() != null);
        // A solid red 45×80 PNG is served at v.png, so once loaded every cell's picture must be
        // red at its centre.
        BufferedImage red = new BufferedImage(45, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D paint = red.createGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 45, 80);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(red, "png", png);
        CircleServer.reply("v.png", png.toByteArray());
        // Both videos point their pic at the canned server's v.png.
        String pic = "\"pic\":\"" + com.velraNia.Setting.serverHost + "v.png\"";
        CircleServer.reply("GetCategoryList.aspx", "{\"data\":[{\"Code\":\"hot\",\"Name\":\"Hot\"}]}");
        CircleServer.reply("GetVideoList.aspx", "{\"data\":[{\"NickName\":\"Ann\"," + pic + ",\"downCount\":\"12\"},"
                + "{\"NickName\":\"Bob\"," + pic + ",\"downCount\":\"34\"}]}");
        launcher.handleCommand("wallpaper_vedio", true);
        BaseWindow window = TopMenuActions.getWindow(launcher, "MobileVedioWallpaperCenter");
        // Waits until the window holds a grid whose adapter reports both videos.
        CircleServer.await(() -> Windows.find(window, GridView.class, null) != null && Windows.find(window, GridView.class, null).getCount() == 2);
        GridView grid = Windows.find(window, GridView.class, null);
        // A first draw comes before the wait for both cells' drawables; the second draw then
        // captures the loaded pictures.
        Windows.draw(launcher, "video-centre");
        CircleServer.await(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable() != null
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.image)).getDrawable() != null);
        Bitmap shot = Windows.draw(launcher, "video-centre");
        for (int i = 0; i < 2; i++) {
            View cell = grid.getChildAt(i);
            Rect picture = Windows.assertInside(window, cell.findViewById(R.id.image));
            // The centre pixel of each picture's on-screen bounds must be exactly Color.RED.
            assertEquals("cell " + i + " shows its picture", Color.RED, shot.getPixel(picture.centerX(), picture.centerY()));
            Windows.assertReadable(shot, (TextView) cell.findViewById(R.id.tv_name), window);
            Windows.assertReadable(shot, (TextView) cell.findViewById(R.id.tv_downloadcount), window);
        }
    }

    @Test
    public void fontCentrePagesUntilAShortPage() throws Exception {
        // A first page of 5 sets the page size to 5.
        CircleServer.reply("GetFontList.aspx", items("font", "FontName", 5));
        DecorThemeList view = new DecorThemeList(launcher, params);
        CircleServer.await(() -> view.items.size() == 5);
        assertTrue(CircleServer.last("GetFontList.aspx").contains("page=0&pagesize=5"));
        assertEquals("N4", view.items.get(4).title);

        // A page of 2 is shorter than 5, so the list reaches 7 and keeps only pull-from-start.
        CircleServer.reply("GetFontList.aspx", items("font", "FontName", 2));
        view.loadMore();
        CircleServer.await(() -> view.items.size() == 7);
        assertTrue(CircleServer.last("GetFontList.aspx").contains("page=1&pagesize=5"));
        assertEquals(Mode.PULL_FROM_START, view.gridView.getMode());
        assertFalse(view.items.isEmpty());
    }
}
