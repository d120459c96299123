/*
 * Holds one int that starts at -1 until select() or setValue() stores a group. getValue() and
 * getIndex() both return that same int.
 */
package com.velraNia.launcher.callback;

// The app group the app list shows: value is the group's index, -1 for all apps.
public class ThemeItem {
    private int value = -1;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getIndex() {
        return value;
    }

    public void select(int group) {
        setValue(group);
    }
}
