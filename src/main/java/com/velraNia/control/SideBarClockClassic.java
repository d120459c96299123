/*
 * Draws a 100 dp analog clock with a digital time line and a date line beneath, refreshed whenever
 * the launcher calls onResult. All clock layers share the same square, and the view registers with
 * the launcher only while attached to a window. onResult goes straight to updateTime, which turns
 * the hour and minute hands and rewrites the date once per new minute, and moves the second hand
 * and time text on every call.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.control.MyImageView;

import java.util.Calendar;

public class SideBarClockClassic extends AbsoluteLayout
        implements ResultCallback2
{

    private Context context;
    private int clockSize;
    
    // views.
    private MyImageView background;
    private ScaledImageView hourHand;
    private ScaledImageView minuteHand;
    private ScaledImageView secondHand;
    private MyImageView markerA;
    private MyImageView markerB;
    private TextView timeText;
    private TextView dateText;

    /**
     * -1 matches no real minute, so the first updateTime always sets the hour and minute hands and
     * the date.
     */
    private int lastMinute = -1;

    public SideBarClockClassic(Context context)
    {
        super(context);
        this.context = context;
        this.clockSize = Setting.dipToPx(context, 100f);
        initViews();
    }

    public SideBarClockClassic(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.clockSize = Setting.dipToPx(context, 100f);
        initViews();
    }

    public SideBarClockClassic(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        this.clockSize = Setting.dipToPx(context, 100f);
        initViews();
    }

    /**
     * Every layer covers the same clockSize square at the origin, added in this order so the
     * markers are drawn above the hands; the two text lines follow below, each 30 dp high.
     */
    private void initViews()
    {
        background = Setting.addImageView(context, this,
                R.drawable.clock_bg_customstyle, 0, 0, clockSize, clockSize);

        hourHand = Setting
                .addScaledImageView(context, this, R.drawable.clock_h, 0, 0, clockSize,
                        clockSize);
        minuteHand = Setting.addScaledImageView(context, this, R.drawable.clock_m, 0, 0,
                clockSize, clockSize);
        secondHand = Setting
                .addScaledImageView(context, this, R.drawable.clock_s, 0, 0, clockSize,
                        clockSize);

        markerA = Setting.addImageView(context, this, R.drawable.clock_a, 0, 0,
                clockSize, clockSize);
        markerB = Setting.addImageView(context, this, R.drawable.clock_b, 0, 0,
                clockSize, clockSize);

        timeText = Setting.addTextView(context, this, "", 0, clockSize, clockSize,
                Setting.dipToPx(context, 30));
        timeText.setGravity(Gravity.CENTER);
        timeText.setTextColor(Color.parseColor("#565656"));
        timeText.setTextSize(14);

        dateText = Setting.addTextView(context, this, "", 0, clockSize
                + Setting.dipToPx(context, 30), clockSize, Setting.dipToPx(context, 30));
        dateText.setGravity(Gravity.CENTER);
        dateText.setTextColor(Color.parseColor("#4E504F"));
        dateText.setTextSize(14);
        dateText.setText(Setting.formatDate(context, Calendar.getInstance().getTime()));
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Registered on attach and removed on detach; without the removal the launcher would
        // keep calling a view no longer shown.
        if(Launcher.getLauncher(context) != null)
            Launcher.getLauncher(context).registerCallback(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        if(Launcher.getLauncher(context) != null)
            Launcher.getLauncher(context).unregisterCallback(this);
    }

    private void updateTime()
    {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        if (lastMinute != minute)
        {
            lastMinute = minute;
            dateText.setText(Setting.formatDate(context, calendar.getTime()));

            // Each hour is 30 degrees plus half a degree per minute, offset by 270: at 3:30 that
            // is 270 + 90 + 15 = 375. HOUR_OF_DAY is not reduced mod 12, so 15:30 gives 735, which
            // is 375 plus one full turn.
            int angle = 270 + hour * 30 + minute * 30 / 60;
            hourHand.setRotationDegrees(angle);

            // Six degrees per minute from the same 270 offset; 30 minutes gives 450.
            minuteHand.setRotationDegrees(270 + minute * 6);
        }

        // Six degrees per second from the same offset, applied on every call; 45 seconds gives
        // 540.
        int angle = 270 + second * 6;
        secondHand.setRotationDegrees(angle);

        // Pads each field to two digits, so 9:05:07 becomes '09:05:07'.
        String result = (hour < 10 ? "0" + hour : "" + hour)
                + (minute < 10 ? ":0" + minute : ":" + minute)
                + (second < 10 ? ":0" + second : ":" + second);
        timeText.setText(result);
    }

    @Override
    public void onResult(Object value)
    {
        updateTime();
    }
}
