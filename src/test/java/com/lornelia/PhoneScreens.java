package com.lornelia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** A 360x740 dp phone (1080x2220 px) for the screen tests: lays a window out, draws it into target/NAME.png, and puts a finger on a control. */
public final class PhoneScreens {
    public static final int W = 1080, H = 2220;
    private static Bitmap shot;

    public static View layOut(Activity screen, String name) throws IOException {
        return layOut(screen.getWindow().getDecorView(), W, H, name);
    }

    public static View layOut(Dialog dialog, String name) throws IOException {
        return layOut(dialog.getWindow().getDecorView(), W, H, name);
    }

    /** The window's root laid out at width x height once the main looper is idle, and drawn; readable() looks at this drawing. */
    public static View layOut(View root, int width, int height, String name) throws IOException {
        idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return root;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static String name(View v) {
        if (v.getId() != View.NO_ID) return v.getResources().getResourceEntryName(v.getId());
        return v instanceof TextView ? ((TextView) v).getText().toString() : v.toString();
    }

    /** The view shows, has a size and lies inside its window (the screen, or a dialog at the size its code gives). */
    public static Rect shown(View v) {
        Rect at = box(v);
        View root = v.getRootView();
        assertTrue(name(v) + " " + at + " shows on the screen", v.isShown() && !at.isEmpty() && new Rect(0, 0, root.getWidth(), root.getHeight()).contains(at));
        return at;
    }

    /** The shown views under root that match, parents before their children and in the order they are drawn. */
    public static List<View> shownViews(View root, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        if (!root.isShown()) return out;
        if (match.test(root)) out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) out.addAll(shownViews(((ViewGroup) root).getChildAt(i), match));
        return out;
    }

    private static int luma(int c) {
        return (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
    }

    /** The word shows, and as last drawn its ink stands out from the colour most of its place has. */
    public static void readable(TextView label) {
        Rect at = shown(label);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = Math.max(0, at.left); x < Math.min(shot.getWidth(), at.right); x++) {
            for (int y = Math.max(0, at.top); y < Math.min(shot.getHeight(), at.bottom); y++) counts.merge(shot.getPixel(x, y), 1, Integer::sum);
        }
        int back = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        int ink = 0;
        for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
            if (Math.abs(luma(c.getKey()) - luma(back)) > 96) ink += c.getValue();
        }
        assertTrue(label.getText() + " stands out from its background", ink > 20);
    }

    /** The control shows with its word or picture, and a finger put down at its middle presses it; the finger then slides off. */
    public static Rect reaches(View root, View control) {
        return press(root, control, MotionEvent.ACTION_CANCEL);
    }

    /** As reaches, and the finger is lifted, so the control is clicked. */
    public static void tap(View root, View control) {
        press(root, control, MotionEvent.ACTION_UP);
        idle();
    }

    /** Two options of one choice: after a finger on each, only the second is chosen. */
    public static void oneChoice(View root, CompoundButton first, CompoundButton second) {
        tap(root, first);
        tap(root, second);
        assertTrue(second.getText() + " chosen", second.isChecked());
        assertFalse(first.getText() + " no longer chosen", first.isChecked());
    }

    private static Rect press(View root, View control, int end) {
        Rect at = shown(control);
        String name = name(control);
        if (control instanceof TextView && !(control instanceof CheckBox) && !(control instanceof EditText)) assertTrue(name + " has its word", ((TextView) control).length() > 0);
        if (control instanceof ImageView) assertNotNull(name + " has its picture", ((ImageView) control).getDrawable());
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        idleFor(ViewConfiguration.getTapTimeout() + 10); // inside a list or a scrolling parent the press shows once the tap wait has passed
        assertTrue(name + " takes the finger", control.isPressed());
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), end, at.exactCenterX(), at.exactCenterY(), 0));
        return at;
    }
}
