/*
 * Builds CheckBoxGroup views from a NoSortHashtable of keys and labels plus a comma-separated
 * string of checked keys, then clicks boxes and reads what the group's EventListener receives.
 * Boxes are found by the tag "CheckBox" plus the item key. Each event carries the checked items as
 * a NoSortHashtable, and their keys are recorded in picked as one list per change. Setting.init
 * runs before each test, and row positions are checked against Setting.checkBoxRowHeight.
 */
package com.miraria.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;

import com.miraria.mobiletool.NoSortHashtable;
import com.velraNia.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The option boxes of the settings dialogs (e.g. the chime hours): checks, rows and single or many choice. */
@RunWith(RobolectricTestRunner.class)
public class CheckBoxGroupTest {
    private Activity activity;
    private final List<Object> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Setting.init(activity);
    }

    private CheckBoxGroup group(NoSortHashtable items, String checked, int columns, boolean multiple) {
        CheckBoxGroup group = new CheckBoxGroup(activity, new AbsoluteLayout.LayoutParams(600, 400, 0, 0), columns);
        // Of the three flags after the checked keys, only the second, multiple choice, varies
        // here.
        group.setItems(items, checked, true, multiple, true);
        group.setListener(new EventPool().new EventListener() {
            public void onEvent(EventPool.OperateEvent event) {
                NoSortHashtable data = (NoSortHashtable) event.getData();
                List<Object> keys = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) keys.add(data.keyAt(i));
                picked.add(keys);
            }
        });
        return group;
    }

    private static CheckBox box(CheckBoxGroup group, String key) {
        return (CheckBox) group.findViewWithTag("CheckBox" + key);
    }

    @Test
    public void hoursAreLaidOutInRowsAndSeveralCanBeChecked() {
        NoSortHashtable hours = new NoSortHashtable();
        // Keys "00" to "23" are zero-padded to two characters, so "08" and "0" are distinct keys.
        for (int i = 0; i < 24; i++) hours.put((i < 10 ? "0" : "") + i, i + " h");
        CheckBoxGroup group = group(hours, "08,20", 6, true);
        assertEquals(24, group.getChildCount());
        assertTrue(box(group, "08").isChecked() && box(group, "20").isChecked());
        assertFalse("\"0\" is no match inside \"08\"", box(group, "00").isChecked());
        // Six columns across a 600 px group make each column 100 px wide, so "07" (index 7) is in
        // row 1, column 1: x = 100 and y = one row height.
        AbsoluteLayout.LayoutParams seventh = (AbsoluteLayout.LayoutParams) box(group, "07").getLayoutParams();
        assertEquals(100, seventh.x);
        assertEquals(Setting.checkBoxRowHeight, seventh.y);

        // The event lists every checked key in item order, not click order: 08, 09, 20.
        box(group, "09").performClick();
        assertEquals(List.of(List.of("08", "09", "20")), picked);
        // getCheckedItems maps each checked key to its label.
        assertEquals("20 h", group.getCheckedItems().get("20"));
    }

    @Test
    public void singleChoiceKeepsExactlyOneBox() {
        NoSortHashtable sexes = new NoSortHashtable();
        sexes.put("boy", "Boy");
        sexes.put("girl", "Girl");
        CheckBoxGroup group = group(sexes, "boy", 2, false);
        // In single choice, clicking another box unchecks the one that was checked before.
        box(group, "girl").performClick();
        assertFalse(box(group, "boy").isChecked());
        box(group, "girl").performClick(); // a second tap does not clear the choice
        assertTrue(box(group, "girl").isChecked());
        // Both clicks report an event, including the repeat click on the box that was already
        // checked.
        assertEquals(List.of(List.of("girl"), List.of("girl")), picked);
    }
}
