package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.Connect.Meal;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo.ServiceMealInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The plan dialogs of the connect flow on a 360x740 dp phone: the plans to buy stand side by side, each and OK taking a finger; a plan to choose is a row a finger picks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class MealDialogsOnAPhoneTest {

    private static Bitmap shot;

    // the dialog's window laid out at the size BaseDialog gives it, and drawn into target/NAME.png
    private static View layOut(Dialog dialog, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager.LayoutParams size = dialog.getWindow().getAttributes();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(size.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, size.width, size.height);
        shot = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return root;
    }

    private static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static int luma(int c) {
        return (android.graphics.Color.red(c) * 299 + android.graphics.Color.green(c) * 587 + android.graphics.Color.blue(c) * 114) / 1000;
    }

    /** As last drawn, the text's ink stands out from the colour most of its place has. */
    private static void readable(TextView label) {
        Rect at = box(label);
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (int x = Math.max(at.left, 0); x < Math.min(at.right, shot.getWidth()); x++) {
            for (int y = Math.max(at.top, 0); y < Math.min(at.bottom, shot.getHeight()); y++) counts.merge(shot.getPixel(x, y), 1, Integer::sum);
        }
        int back = java.util.Collections.max(counts.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
        int ink = 0;
        for (java.util.Map.Entry<Integer, Integer> c : counts.entrySet()) {
            if (Math.abs(luma(c.getKey()) - luma(back)) > 96) ink += c.getValue();
        }
        assertTrue(label.getText() + " stands out from its background", ink > 20);
    }

    /** The control shows its word inside the dialog and a finger at its middle, put down and lifted, presses it. */
    private static void tap(View root, TextView control) {
        Rect at = box(control);
        assertTrue(control.getText() + " " + at + " shows its word inside the dialog", control.isShown() && control.length() > 0
                && !at.isEmpty() && new Rect(0, 0, root.getWidth(), root.getHeight()).contains(at));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getTapTimeout() + 10));
        assertTrue(control.getText() + " takes the finger", control.isPressed());
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePlansToBuyStandSideBySideAndOkBuysTheOneAFingerChose() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BuyMealDialog buy = new BuyMealDialog(activity);
        List<ServiceMealInfo> plans = new ArrayList<>();
        for (String name : new String[] {"Day", "Week", "Month"}) {
            ServiceMealInfo plan = new ServiceMealInfo();
            plan.setAttr_name(name);
            plan.setPrice(name + " price");
            plans.add(plan);
        }
        buy.setMeals(plans);
        List<ServiceMealInfo> bought = new ArrayList<>();
        buy.setListener(bought::add);
        buy.show();
        View root = layOut(buy, "cloudpc-buy-plan-360x740");
        ViewGroup kinds = (ViewGroup) buy.findView(R.id.dialog_buyMeal_mealKinds);
        assertEquals(3, kinds.getChildCount());
        for (int i = 1; i < 3; i++) {
            assertFalse("plan " + i + " clear of the one before", Rect.intersects(box(kinds.getChildAt(i - 1)), box(kinds.getChildAt(i))));
        }
        readable((TextView) buy.findView(R.id.dialog_buyMeal_price));
        readable((TextView) buy.findView(R.id.dialog_buyMeal_ok));
        tap(root, (TextView) kinds.getChildAt(1));
        assertEquals("Week price", ((TextView) buy.findView(R.id.dialog_buyMeal_price)).getText().toString());
        tap(root, (TextView) buy.findView(R.id.dialog_buyMeal_ok));
        assertEquals(Arrays.asList(plans.get(1)), bought);
    }

    @Test
    public void aFingerOnAPlanRowChoosesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseMealDialog choose = new ChooseMealDialog(activity);
        List<Meal> plans = new ArrayList<>();
        for (String end : new String[] {"2027-01-01", "2027-02-01"}) {
            Meal plan = new Meal();
            plan.setEtime(end);
            plans.add(plan);
        }
        choose.setPrefix("Plan ");
        choose.setMeals(plans);
        List<Meal> chosen = new ArrayList<>();
        choose.setListener(chosen::add);
        choose.show();
        View root = layOut(choose, "cloudpc-choose-plan-360x740");
        ListView list = (ListView) choose.findView(R.id.dialog_chooseMeal_list);
        assertEquals(2, list.getChildCount());
        TextView name = list.getChildAt(1).findViewById(R.id.choose_meal_item_name);
        assertEquals("Plan 1", name.getText().toString());
        readable(name);
        readable((TextView) list.getChildAt(1).findViewById(R.id.choose_meal_item_etime));
        tap(root, name);
        assertEquals(Arrays.asList(plans.get(1)), chosen);
    }
}
