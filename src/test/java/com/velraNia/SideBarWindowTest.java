package com.velraNia;

import static org.junit.Assert.assertEquals;


import com.miraria.control.EventPool;
import com.miraria.mobiletool.NoSortHashtable;
import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The side bar choice, as the desktop menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class SideBarWindowTest {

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
