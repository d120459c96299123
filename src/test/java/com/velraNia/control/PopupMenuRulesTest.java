/*
 * Builds a popup menu from "label:command" items and reads back each row's label, command key and
 * submenu flag, with every other child counted as a divider.
 */
package com.velraNia.control;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** How popup menus read their "label:command" items: blanks are skipped, "-" draws a divider, "：" stays in the label. */
@RunWith(RobolectricTestRunner.class)
public class PopupMenuRulesTest {
    @Test
    public void itemsBecomeRowsWithKeysDividersAndSubmenus() {
        Object[] items = {"Open:OpenApp", "", ":NoLabel", "Close-:CloseWindow", "Time\uff1a10:Clock:Extra",
                new Object[]{"More:MoreKey", new Object[]{"Sub:SubKey"}}};
        PopupMenuPanel menu = new PopupMenuPanel(RuntimeEnvironment.getApplication(), items);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < menu.content.getChildCount(); i++) {
            View child = menu.content.getChildAt(i);
            // Any child that is not a MenuItemView counts as a divider.
            if (child instanceof MenuItemView) {
                MenuItemView row = (MenuItemView) child;
                TextView label = WindowJobsTest.child(row, TextView.class, 0);
                rows.add(label.getText() + "=" + row.menuKey + (row.subMenu != null ? "+" : ""));
            } else {
                rows.add("divider");
            }
        }
        assertEquals(List.of("Open=OpenApp", "Close=CloseWindow", "divider", "Time:10=Clock:Extra", "More=MoreKey+"), rows);
    }
}
