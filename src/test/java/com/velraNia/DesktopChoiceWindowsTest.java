package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.GridView;


import com.miraria.control.EventPool;
import com.miraria.mobiletool.NoSortHashtable;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;


/** The random wallpaper set and the side bar choice, as the desktop menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class DesktopChoiceWindowsTest {

    @Test
    public void randomWallpaperSetIsPickedSavedAndShownAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Launcher launcher = Windows.start();
        File dir = new File(Setting.imageDir);
        dir.mkdirs();
        File a = new File(dir, "a.jpg");
        File b = new File(dir, "b.png");
        assertTrue(a.createNewFile() && b.createNewFile() && new File(dir, "notes.txt").createNewFile());

        launcher.handleCommand("RandomWallPaper", true);
        RandomWallpaperView view = Windows.content(launcher, "RandomWallPaperWind");
        GridView grid = view.findViewById(R.id.id_gridView);
        Windows.await(() -> grid.getAdapter() != null);
        assertEquals("only pictures are offered", 2, grid.getAdapter().getCount());
        int index = view.wallpaperPaths.indexOf(b.getPath());
        grid.getAdapter().getView(index, null, grid).performClick();
        view.findViewById(R.id.tv_confirm).performClick();
        assertEquals(b.getPath() + ";", Setting.getConfig(launcher, "RandomWallPaper", ""));
        assertNull("the window closes", TopMenuActions.getWindow(launcher, "RandomWallPaperWind"));

        launcher.handleCommand("RandomWallPaper", true);
        RandomWallpaperView again = Windows.content(launcher, "RandomWallPaperWind");
        assertEquals(List.of(b.getPath()), again.selectedPaths);
    }

    @Test
    public void sideBarChoiceIsSaved() throws Exception {
        Launcher launcher = Windows.start();
        launcher.handleCommand("SettingSideBar", true);
        SideBarSettingView view = Windows.content(launcher, "SettingSideBar");
        NoSortHashtable picked = new NoSortHashtable();
        picked.put("SideBarClock", "Clock");
        picked.put("SideBarWeather", "Weather");
        // what the upper list reports when boxes are ticked
        new ToolBarsChangeListener(view, new EventPool()).onEvent(new EventPool().new OperateEvent(picked));
        assertEquals("the lower list shows the picks", 2, view.bottomList.getChildCount());
        Windows.press(view, launcher.getString(R.string.Confirm));
        assertEquals(",SideBarClock,SideBarWeather,", Setting.getConfig(launcher, "ToolBars", ""));
    }
}
