/*
 * Shows this app's network throughput and the last reported delay as two small text rows. It also
 * picks a background image, which switches to a warning image when the delay is over 100 ms or a
 * poor-network flag is set. A Timer fires every 2 seconds on a background thread and posts
 * updateSpeed to the UI thread; updateSpeed diffs the TrafficStats byte counters and then posts
 * updateViews, which redraws the text and the background. Callers push state in through
 * setNetworkDealy, setPoorNetworkConnect, setSupportHevc and startCountDownTimer, and a 10-second
 * CountDownTimer decides whether pressed or normal backgrounds are used. Attaching starts both
 * timers; detaching stops them, saves the view's position and recycles the six decoded bitmaps.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.TrafficStats;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 网速显示、网络检测
 */
public class NetworkSpeedView extends LinearLayout {
    /**
     * Static, so every instance shares it. It only guards posting the redraw runnable, not the
     * fields that runnable later reads.
     */
    private final static Object lock = new Object();
    private TextView speedTextView;
    TextView delayTextView;
    /**
     * Combined received and sent byte count from the previous sample. updateSpeed subtracts it
     * from the current count to get the bytes moved in the last interval.
     */
    private long trafficBytes;
    private Timer timer;
    /**
     * -1 means the uid could not be read. Traffic is then measured for the whole device instead of
     * for this app.
     */
    private int appUid;
    boolean supportHevc;
    /**
     * Number of upcoming speed updates that force the warning background; each update uses up one.
     */
    private int poorNetworkCountdown;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private SpeedCountDownTimer countDownTimer;
    /**
     * True while the 10-second countdown runs. It is written by SpeedCountDownTimer and
     * startCountDownTimer and read when choosing between pressed and normal backgrounds.
     */
    boolean countingDown;
    /**
     * Last non-zero delay in ms. Values above 100 turn the delay text red and switch to the
     * warning background.
     */
    int networkDelay;
    BitmapDrawable normalBg;
    BitmapDrawable pressedBg;
    BitmapDrawable normalHevcBg;
    BitmapDrawable pressedHevcBg;
    BitmapDrawable warningBg;
    BitmapDrawable warningPressedBg;


    public NetworkSpeedView(Context context) {
        this(context, null);
    }

    public NetworkSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Everything below runs once per instance; the six bitmaps it decodes are recycled in
        // onDetachedFromWindow and decoded again in onAttachedToWindow when the view is re-attached.
        init(context);
    }

    private void init(Context context) {
        boolean supportTestNetDelay;
        try {
            appUid = context.getApplicationInfo().uid;
        } catch (Exception e) {
            appUid = -1;
        }
        setFocusable(false);
        loadBackgrounds();
        // The preference defaults to true, so the delay row is shown unless this key was stored as
        // false.
        supportTestNetDelay = SPController.getInstance()
                .getBooleanValue("key_enable_test_network_delay", true);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // 速度
        speedTextView = new TextView(context);
        // 时延
        delayTextView = new TextView(context);
        // isInEditMode is true only in layout tools. There the view keeps the default text size,
        // colour and padding and takes no traffic baseline.
        if (!isInEditMode()) {
            speedTextView.setTextColor(Color.WHITE);
            // Baseline taken at construction, so the first timer sample measures traffic since the
            // view was created rather than since boot.
            if (-1 != appUid) {
                trafficBytes = TrafficStats.getUidRxBytes(appUid) + TrafficStats.getUidTxBytes(appUid);
            } else {
                trafficBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
            }
            speedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    CommonUtils.dp2px(getContext(), 7));
            delayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    CommonUtils.dp2px(getContext(), 7));
            setPadding(CommonUtils.dp2px(getContext(), 37), 0, 0, 0);//重置左边距
        }
        speedTextView.setGravity(Gravity.START);
        delayTextView.setGravity(Gravity.START);

        addView(speedTextView);
        addView(delayTextView);
        if (supportTestNetDelay) {
            delayTextView.setVisibility(View.VISIBLE);
        } else {
            delayTextView.setVisibility(View.GONE);
        }

        // Posted so it runs after the current UI work. It then replaces the layout params the
        // parent assigned with a fixed 70 x 35 dp box.
        post(new Runnable() {
            @Override
            public void run() {
                setLayoutParams(
                        new FrameLayout.LayoutParams(
                                CommonUtils.dp2px(getContext(), 70),
                                CommonUtils.dp2px(getContext(), 35)));
            }
        });

    }

    /**
     * At the 2-second update rate, 3 means about 6 seconds of warning background. Calling again
     * resets the count rather than adding to it.
     */
    public void setPoorNetworkConnect() {
        poorNetworkCountdown = 3;
    }

    /**
     * A zero reading is ignored, so the last non-zero delay stays on screen.
     */
    public synchronized void setNetworkDealy(int networkDelay) {
        if (networkDelay == 0)
            return;
        this.networkDelay = networkDelay;
    }

    public void setSupportHevc(boolean supportHevc) {
        this.supportHevc = supportHevc;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bitmaps are recycled on detach, so a re-attach decodes them again. The first attach
        // finds fresh bitmaps and skips this.
        if (normalBg.getBitmap() != null && normalBg.getBitmap().isRecycled()) {
            loadBackgrounds();
        }
        timer = new Timer();
        // The TimerTask runs on the Timer's own thread, so the update is posted to the UI thread,
        // where the TextViews may be touched. The 2000 ms period must match the 2000 divisor in
        // updateSpeed's rate formula.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateSpeed();
                    }
                });
            }
        }, 0, 2000);

        // 10-second countdown with 1-second ticks; while it runs, the pressed backgrounds are
        // chosen.
        countDownTimer = new SpeedCountDownTimer(10 * 1000, 1 * 1000);
        countDownTimer.start();
    }

    private void loadBackgrounds() {
        normalBg = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dl_float_menu_normal_transparent));
        pressedBg = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dl_float_menu_normal_press));
        normalHevcBg = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dl_float_menu_normal_transparent_new));
        pressedHevcBg = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dl_float_menu_normal_press_new));
        warningBg = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dl_float_menu_warring_transparent));
        warningPressedBg = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dl_float_menu_warring_press));
    }

    /**
     * Sets the flag at once, then restarts the countdown so the pressed look lasts a full 10
     * seconds from this call.
     */
    public void startCountDownTimer() {
        countingDown = true;
        countDownTimer.cancel();
        countDownTimer.start();
    }

    public void setPressedBg() {
        if (pressedBg != null) {
            setBackground(supportHevc ? pressedBg : pressedHevcBg);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The position is stored as strings under fixed keys before teardown.
        SPController.getInstance().setStringValue("key_network_speedview_position_x", String.valueOf(getX()));
        SPController.getInstance().setStringValue("key_network_speedview_position_y", String.valueOf(getY()));
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The background is cleared and the callbacks dropped before recycling, so the view never
        // draws a recycled bitmap. onAttachedToWindow decodes fresh ones.
        setBackgroundResource(0);
        normalBg.setCallback(null);
        normalBg.getBitmap().recycle();
        pressedBg.setCallback(null);
        pressedBg.getBitmap().recycle();
        normalHevcBg.setCallback(null);
        normalHevcBg.getBitmap().recycle();
        pressedHevcBg.setCallback(null);
        pressedHevcBg.getBitmap().recycle();
        warningBg.setCallback(null);
        warningBg.getBitmap().recycle();
        warningPressedBg.setCallback(null);
        warningPressedBg.getBitmap().recycle();
    }

    final void updateSpeed() {
        long trafficBytes;
        if (-1 != appUid) {
            trafficBytes = TrafficStats.getUidRxBytes(appUid) + TrafficStats.getUidTxBytes(appUid);
        } else {
            trafficBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        }
        // Bytes over the 2000 ms interval, scaled to bytes per second. For example, 300,000 bytes
        // gives 150,000 B/s, which is shown as 146 K/s.
        double speed = ((double) ((trafficBytes - this.trafficBytes) * 1000L)) / 2000;
        this.trafficBytes = trafficBytes;
        // If the counter sum drops, the rate is negative. The text then keeps its previous value,
        // while the baseline still moves to the new count.
        if (speed >= 0) {
            speedTextView.setText(formatSpeed(speed));
        }
        // While the count lasts, the warning is shown whatever the current delay is.
        if (poorNetworkCountdown > 0) {
            poorNetworkCountdown--;
            updateViews(true);
        } else {
            updateViews(false);
        }
    }

    private void updateViews(final boolean showWarning) {
        synchronized (lock) {
            // Posted again even though updateSpeed already runs on the UI thread. The redraw
            // therefore happens one message later and uses the flag and delay as they are at that
            // time.
            post(new Runnable() {
                @Override
                public void run() {
                    // 根据网络状态，设置背景图片
                    if (countingDown) {
                        // Four cases: countdown running or not, crossed with warning (delay above
                        // 100 ms or forced) or not. The warning images ignore supportHevc.
                        if (networkDelay <= 100 && !showWarning) {
                            setBackground(supportHevc ? pressedBg : pressedHevcBg);
                        } else {
                            setBackground(warningPressedBg);
                        }
                    } else {

                        if (networkDelay <= 100 && !showWarning) {
                            setBackground(supportHevc ? normalBg : normalHevcBg);
                        } else {
                            setBackground(warningBg);
                        }
                    }
                    delayTextView.setTextColor(networkDelay > 100 ? Color.RED : Color.WHITE);
                    delayTextView.setText(showNetDelay(networkDelay));
                }
            });
        }
    }

    public String showNetDelay(int networkDelay) {
        // For example, 1500 gives "1.50s" and 250 gives "250ms".
        if (networkDelay >= 1000) {
            return decimalFormat.format(networkDelay / 1000d) + "s";
        } else {
            return networkDelay + "ms";
        }
    }

    private String formatSpeed(double bytesPerSecond) {
        // Megabyte rates get two decimals, e.g. 2,097,152 B/s is "2.00 M/s". Below that, the
        // kilobyte value is truncated rather than rounded.
        if (bytesPerSecond >= 1024 * 1024) {
            return decimalFormat.format(bytesPerSecond / (1024 * 1024)) + " M/s";
        } else {
            return ((int) (bytesPerSecond / 1024)) + " K/s";
        }
    }

    private class SpeedCountDownTimer extends CountDownTimer {
        private SpeedCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countingDown = true;
        }

        @Override
        public void onFinish() {
            countingDown = false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
