/*
 * Extends the shared settings class with geometry holders, enums for screen sizes and desktop
 * styles, and a change listener, so library code can reach all of them through one name.
 * SystemStyle maps numeric codes to styles and falls back to DefaultWindow for any code it does
 * not know.
 */
package com.miraria.mobiletool;

// The library's view of the shared settings; every member lives in com.velraNia.Setting.
public class Setting extends com.velraNia.Setting {
    /** The loading dialog's icon size (LoadingDialog2); com.velraNia.Setting.db is the database. */
    public static int db;

    public static class Bounds {
        public int left, top, right, bottom, width, height;
    }

    // bounds of a view: x, y repeat left, top; the absolute values are its position on the screen
    public static class ViewBounds extends Bounds {
        public int x, y, absoluteLeft, absoluteTop, screenTop, totalHeight, index;
    }

    /**
     * Adds no members, so it can stand wherever a ViewBounds is expected.
     */
    public static class Bound extends ViewBounds {
    }

    public enum ScreenRate { HVGA, WVGA, SWVGA, HD }

    public enum SystemStyle {
        XP(1), Vista(2), Windows7(3), Windows10(4), DefaultWindow(5);

        public final int value;

        SystemStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Codes run from 1 to 5; any other code, such as 0 or 9, gives DefaultWindow.
         */
        public static SystemStyle fromValue(int value) {
            for (SystemStyle s : values()) if (s.value == value) return s;
            return DefaultWindow;
        }

        /**
         * The argument is treated as a code, not an ordinal: fromIndex(1) gives XP and
         * fromIndex(0) gives DefaultWindow.
         */
        public static SystemStyle fromIndex(int index) {
            return fromValue(index);
        }
    }

    // told when a setting changes
    public interface OnChangeListener {
        void onChange();
    }
}
