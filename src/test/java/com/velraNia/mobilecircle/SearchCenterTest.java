/*
 * Drives the launcher's search window under Robolectric. CircleServer serves the news keywords,
 * the DesktopSettingsTest.Media provider holds one text file, and the launcher is waited on until
 * its app-list file exists. The first test opens the window through a shortcut click and types
 * words into the search box. It then polls the window's listItems through shows and await until
 * the expected app row, file row or no-file line appears, checking layout against the window along
 * the way. The second test checks that WebsiteTouchListener2 opens the browser window only when
 * the finger lifts.
 */
package com.velraNia.mobilecircle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixrinix.ConfigPrefs;
import com.miraria.mobiletool.SystemInfo;
import com.velraNia.Windows;
import com.velraNia.control.BaseWindow;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.DesktopSettingsTest;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.ShortcutInfo;
import com.velraNia.mobilecircle.entity.SearchContentEntity;
import com.velraNia.mobilecircle.entity.WebsiteInfo;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The search window (the start menu's group search): installed apps and the files the launcher indexed at its start. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velraNia.mobilecircle.api", qualifiers = "w360dp-h640dp-port-xxhdpi")
public class SearchCenterTest {
    /**
     * Set by the first test once the window is open; shows reads its listItems, so calling shows
     * before that assignment throws NullPointerException.
     */
    private NewSearchCenter search;

    /**
     * Matches on both type and displayed text. For example, shows(3, "Quarterly report") is true
     * only for a file row whose showName is exactly that string.
     */
    private boolean shows(int type, String name) {
        for (SearchContentEntity item : search.listItems) {
            // Type 2 rows are compared by app name and type 3 rows by the file's showName; any
            // other type falls back to getName, which is how the no-file line (type 0) is found.
            String shown = item.getType() == 2 ? item.getAppInfo().appname
                    : item.getType() == 3 ? item.getFileInfo().showName : item.getName();
            if (item.getType() == type && name.equals(shown)) return true;
        }
        return false;
    }

    /** Waits as the user would, time passing on the main thread (the file search starts 50 ms after typing stops). */
    private static void await(BooleanSupplier done) throws Exception {
        // At most 200 rounds, each sleeping 20 ms of real time and then running 20 ms of
        // main-looper time, so roughly 4 s of both. The sleep lets background work progress, and
        // idleFor runs posted and delayed main-thread tasks.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Re-checks after the loop, so a timeout fails the test here instead of letting it go on
        // with stale results.
        assertTrue(done.getAsBoolean());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void findsAnAppAndADocumentByNameAndSaysWhenNoFileMatches() throws Exception {
        CircleServer.start();
        // Four keyword entries, one for each news line; the test later waits for the fourth one to
        // appear in newsView4.
        CircleServer.reply("GetSearchKeyList.aspx", "<root><keyword url=\"\">first news</keyword><keyword url=\"\">second news</keyword>"
                + "<keyword url=\"\">third news</keyword><keyword url=\"\">fourth news</keyword></root>");
        // A real file is written so the media row below points at content that exists.
        File report = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "report.txt");
        Files.write(report.toPath(), "sales".getBytes());
        // rows is static and shared with other tests, so it is cleared first; otherwise their
        // files could show up in these results.
        DesktopSettingsTest.Media.rows.clear();
        DesktopSettingsTest.Media.rows.add(new String[]{"file", "text/plain", report.getPath(), "Quarterly report"});
        Robolectric.setupContentProvider(DesktopSettingsTest.Media.class, MediaStore.AUTHORITY);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The search reads the files the launcher indexed at start, so the test waits for both the
        // app bar and the allListApk_filedata file before opening the window.
        CircleServer.await(() -> launcher.getAppBar() != null && new File(Setting.dataDir + "allListApk_filedata").exists());

        ShortcutInfo info = new ShortcutInfo();
        info.intent = Setting.getShortcutIntent(launcher, "group_search");
        View icon = new View(launcher);
        icon.setTag(info);
        // onClick reads the ShortcutInfo tag, whose intent is the group_search shortcut, just as a
        // tap on that desktop icon would.
        launcher.onClick(icon);
        BaseWindow window = TopMenuActions.getWindow(launcher, "NewSearchCenter");
        search = (NewSearchCenter) window.getContent();
        // before a search: the box, its button and the four news lines lie in the window, above the task bar
        CircleServer.await(() -> "fourth news".contentEquals(search.newsView4.getText()));
        Windows.draw(launcher, "search_center");
        for (View v : new View[]{search.searchInput, search.findViewById(R.id.tv_search), search.newsView1, search.newsView4}) {
            assertTrue(Windows.assertInside(window, v).bottom <= 1785);
        }

        // the launcher itself is an installed app
        String app = ((SystemInfo.PInfo) SystemInfo.getInstalledApps(launcher).get(launcher.getPackageName() + ":" + Launcher.class.getName())).appname;
        search.searchInput.setText(app);
        await(() -> shows(2, app));
        // after it: the app's row is drawn in the list, inside the window, and a tap there opens it (and keeps the word)
        Windows.shot(launcher, "search_center_results");
        ListView list = search.findViewById(R.id.lv_content);
        View row = null;
        // A ListView only has children for visible rows, so child i belongs to adapter position
        // firstVisiblePosition + i. The last type-2 row found wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (search.listItems.get(list.getFirstVisiblePosition() + i).getType() == 2) row = list.getChildAt(i);
        }
        assertTrue("the app's row is drawn", row != null && Windows.assertInside(window, row).bottom <= 1785);
        assertTrue("the news lines give way to the results, and the app's picture stands beside its name", !search.newsView1.isShown()
                && Windows.onScreen(row.findViewById(R.id.iv_icon)).right <= Windows.onScreen(row.findViewById(R.id.tv_search_content)).left);
        Windows.tap(launcher, row);
        // The tap is asynchronous, so the test waits until the search_history preference holds the
        // typed word.
        await(() -> ConfigPrefs.getString(launcher, "search_history").contains(app));
        search.searchInput.setText("Quarterly");
        await(() -> shows(3, "Quarterly report"));
        search.searchInput.setText("zebra");
        // "zebra" matches no file, so the list should show a type 0 row whose text is
        // search_local_no_file formatted with that word.
        await(() -> shows(0, String.format(launcher.getString(R.string.search_local_no_file), "zebra")));
        // a cancelled search does not hide the files found for the next word
        search.cancelSearch();
        search.searchInput.setText("Quarterly");
        await(() -> shows(3, "Quarterly report"));
    }

    @Test
    public void theDownloadAdOpensItsPageWhenTheFingerLifts() throws Exception {
        // Only needs the server running for the launcher; no page replies are set up.
        CircleServer.start();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        WebsiteInfo ad = new WebsiteInfo();
        ad.setUrl("http://127.0.0.1/ad");
        FrameLayout row = new FrameLayout(launcher);
        ImageView icon = new ImageView(launcher);
        row.addView(icon, 100, 100);
        // An exact 100x100 measure and layout is needed so that events at (50, 50) land on the
        // icon when dispatched through the row.
        row.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 100, 100);
        icon.setOnTouchListener(new WebsiteTouchListener2(new NewSearchCenter(launcher, launcher.getWindowParams()), ad));
        // Down time 0 and event time 0. The UP event below reuses the same down time with an event
        // time of 50, so the pair forms one gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertTrue("a touch alone opens nothing", TopMenuActions.getWindow(launcher, "WindowsIE") == null);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue("lifting the finger opens the page", TopMenuActions.getWindow(launcher, "WindowsIE") != null);
    }
}
