/*
 * Shows a date line above an HH:mm:ss clock drawn from digit bitmaps. The constructor loads ten
 * digit images and lays out six digit views and two separator images, centred in a row under the
 * date text. Attaching the view posts a ClockTickRunnable on its handler, which calls refreshTime
 * every second and keeps reposting until detaching removes it. refreshTime rotates the date line
 * and maps each character of the formatted time to a digit bitmap.
 */
package com.velraNia.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.LunarDateUtil;
import com.miraria.mobiletool.Setting.ViewBounds;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint({"SimpleDateFormat", "ViewConstructor"})
/**
 * 时钟视图
 */
public class ClockView extends AbsoluteLayout {
    private Context context;
    private TextView dateText;
    private MyImageView hourTens, hourOnes, minuteTens, minuteOnes, secondTens, secondOnes;
    // Index i holds the bitmap for digit i, loaded from the drawables clock_0 to clock_9, so a
    // parsed digit indexes it directly.
    private Bitmap[] digitBitmaps = new Bitmap[10];
    private String lastText = "";
    // Counts refreshTime calls; it starts at -1 so the first call makes it 0 and shows the plain
    // date at once.
    private int tick = -1;
    // Static, so each new ClockView rebuilds it for the current language and every instance then
    // shares that pattern.
    private static SimpleDateFormat dateFormat;
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public ClockView(Context context, LayoutParams layoutParams) {
        super(context);
        this.context = context;
        dateFormat = new SimpleDateFormat(Setting.isEnglish ? "yyyy-MM-dd" : "yyyy年MM月dd日");
        setLayoutParams(layoutParams);

        for (int i = 0; i <= 9; i++) {
            digitBitmaps[i] = Setting.getResourceBitmap(context,
                    Setting.getDrawableId(context, "clock_"
                            + i));
        }

        dateText = Setting.addTextView(context, this, "", 0, 0, layoutParams.width, Setting.textHeight);
        dateText.setGravity(Gravity.CENTER);
        dateText.setTextColor(Color.WHITE);
        dateText.setTextSize(Setting.scaleFont(17));
        dateText.getPaint().setFakeBoldText(true);
        dateText.setSingleLine();
        dateText.bringToFront();

        ViewBounds b = Setting.getBounds(dateText);

        // Left offset that centres six 26-unit digits and two 7-unit separators; e.g. with width
        // 300, paddingX 0 and scale returning its input, (300 - 156 - 14) / 2 = 65.
        int margin = (layoutParams.width - Setting.paddingX - Setting.scale(26) * 6 - Setting.scale(7) * 2) / 2;

        // Every image sits at the date text's bottom edge, and each x is the previous x plus the
        // width of the image before it.
        hourTens = Setting.addImageView(context, this, R.drawable.clock_0, margin, b.bottom, Setting.scale(26), Setting.digitHeight);
        hourOnes = Setting.addImageView(context, this, R.drawable.clock_0, margin + Setting.scale(26), b.bottom, Setting.scale(26), Setting.digitHeight);
        Setting.addImageView(context, this, R.drawable.clock_10, margin + Setting.scale(26) * 2, b.bottom, Setting.scale(7), Setting.digitHeight);
        minuteTens = Setting.addImageView(context, this, R.drawable.clock_0, margin + Setting.scale(26) * 2 + Setting.scale(7), b.bottom, Setting.scale(26), Setting.digitHeight);
        minuteOnes = Setting.addImageView(context, this, R.drawable.clock_0, margin + Setting.scale(26) * 3 + Setting.scale(7), b.bottom, Setting.scale(26), Setting.digitHeight);
        Setting.addImageView(context, this, R.drawable.clock_10, margin + Setting.scale(26) * 4 + Setting.scale(7), b.bottom, Setting.scale(7), Setting.digitHeight);
        secondTens = Setting.addImageView(context, this, R.drawable.clock_0, margin + Setting.scale(26) * 4 + Setting.scale(7) * 2, b.bottom, Setting.scale(26), Setting.digitHeight);
        secondOnes = Setting.addImageView(context, this, R.drawable.clock_0, margin + Setting.scale(26) * 5 + Setting.scale(7) * 2, b.bottom, Setting.scale(26), Setting.digitHeight);
    }

    // Field initialisers run before the constructor body, so the handler and the runnable exist
    // before the view can be attached.
    Handler handler = new Handler();
    private Runnable tickRunnable = new ClockTickRunnable(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first refresh runs at once; after that ClockTickRunnable repeats it every second
        // until the view is detached.
        handler.post(tickRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tickRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * 刷新时间显示
     */
    final void refreshTime() {
        Calendar calendar = Calendar.getInstance();

        // Wraps the counter so it cannot grow without limit: the call that finds 1001 resets it to
        // -1, and that same call then shows the plain date.
        if (tick > 1000) {
            tick = -1;
        }

        tick += 1;

        // The date line changes every 4 seconds among the plain date, the lunar date
        // and Setting.getDateText; the other ticks leave it unchanged.
        switch (tick % 12) {
            case 0:
                lastText = dateFormat.format(calendar.getTime());
                dateText.setText(lastText);
                break;
            case 4:
                lastText = LunarDateUtil.getLunarDate(calendar, false);
                dateText.setText(lastText);
                break;
            case 8:
                lastText = Setting.getDateText(context, calendar.getTime());
                dateText.setText(lastText);
                break;
        }

        // With the pattern HH:mm:ss, characters 0-1 are the hour, 3-4 the minute and 6-7 the
        // second; e.g. 09:05:42 gives 0, 9, 0, 5, 4, 2.
        String time = timeFormat.format(calendar.getTime());
        // Any failure is swallowed, so digits not yet set on this tick keep their previous images.
        try {
            hourTens.setImageBitmap(digitBitmaps[Setting.parseInt(time.substring(0, 1))]);
            hourOnes.setImageBitmap(digitBitmaps[Setting.parseInt(time.substring(1, 2))]);
            minuteTens.setImageBitmap(digitBitmaps[Setting.parseInt(time.substring(3, 4))]);
            minuteOnes.setImageBitmap(digitBitmaps[Setting.parseInt(time.substring(4, 5))]);
            secondTens.setImageBitmap(digitBitmaps[Setting.parseInt(time.substring(6, 7))]);
            secondOnes.setImageBitmap(digitBitmaps[Setting.parseInt(time.substring(7, 8))]);
        } catch (Exception e) {
        }
    }
}
