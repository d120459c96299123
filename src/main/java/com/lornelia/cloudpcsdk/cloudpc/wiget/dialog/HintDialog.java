/*
 * Asks the user a question with left and right buttons, and can count down on the right button
 * until it times out. show captures the right button's base text. When counting is enabled, show
 * also starts a background thread running run(), which invokes changeTimeCountTextUI once a second
 * and timeoutUI once the count drops below zero. dismiss stops the loop by clearing
 * timeCountEnabled, resets the count to 60 and restores the button text. Results go to an
 * OnHintButtonListener as 1, 2 or 3.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.LogUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.MethodInvoker;

public class HintDialog extends BaseDialog implements View.OnClickListener, Runnable {

    private TextView contentView;
    private Button leftButton, rightButton;
    private OnHintButtonListener listener;
    /**
     * countdown is the number of seconds left and is reset to 60 by dismiss. displayedCountdown is
     * the last value written to the button.
     */
    private int countdown = 60, displayedCountdown;
    private boolean timeCountEnabled;
    private String title, timeCountFormat;
    private Object tag;

    public static interface OnHintButtonListener {
        /**
         * 提示窗口中按钮被点击
         *
         * @param button 被点击的按钮 1左 2右 3超时
         */
        public void onHintBtnClicked(int button);
    }

    // Right button = onSure, left button = onCancel; tag is passed as text.
    public interface HintDialogFragmentListener {
        void onSure(HintDialog dialog, String tag);

        void onCancel(HintDialog dialog, String tag);
    }

    // onSure goes to onClick; also hears when a countdown starts and when it runs out.
    public static abstract class SimpleHintDialogListener implements HintDialogFragmentListener {
        public void onClick(HintDialog dialog, String tag) {
        }

        @Override
        public final void onSure(HintDialog dialog, String tag) {
            onClick(dialog, tag);
        }

        @Override
        public void onCancel(HintDialog dialog, String tag) {
        }

        public void onTimeCountStart(HintDialog dialog, int interval) {
        }

        public void onTimeCountEnd(HintDialog dialog, int interval) {
        }
    }

    private HintDialogFragmentListener fragmentListener;
    /**
     * The value of countdown when counting began, passed to onTimeCountEnd on timeout.
     */
    private int countdownStart;

    public HintDialog(Context context) {
        super(context, R.layout.dl_dialog_hint);
        LogUtil.info("TagContext", context + "");
        setTitle(getStringValue(R.string.dl_hint));
        setCloseVisible(false);
        // Keeps the default width index and uses 400 as the height index.
        setSize(defaultWidth, 400);
        contentView = (TextView) findView(R.id.dialog_hint_content);
        leftButton = (Button) findView(R.id.dialog_hint_leftBtn);
        rightButton = (Button) findView(R.id.dialog_hint_rightBtn);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    // looked up by name from run()
    protected void timeoutUI() {
        // The dialog closes before 3 is reported, so the listener sees a closed dialog.
        dismiss();
        if (listener != null)
            listener.onHintBtnClicked(3);
    }

    public void setListener(OnHintButtonListener listener) {
        this.listener = listener;

    }

    public void setListener(final HintDialogFragmentListener l) {
        fragmentListener = l;
        // This replaces any listener set before. A timeout (3) reaches onTimeCountEnd only for a
        // SimpleHintDialogListener, together with the starting count.
        this.listener = new OnHintButtonListener() {
            @Override
            public void onHintBtnClicked(int button) {
                String t = tag == null ? null : tag.toString();
                if (button == 1) {
                    l.onCancel(HintDialog.this, t);
                } else if (button == 2) {
                    l.onSure(HintDialog.this, t);
                } else if (l instanceof SimpleHintDialogListener) {
                    ((SimpleHintDialogListener) l).onTimeCountEnd(HintDialog.this, countdownStart);
                }
            }
        };
    }

    public void setTag(Object any) {
        this.tag = any;
    }

    public void setButtonTexts(String pos, String neg) {
        // pos sets the left button and neg the right one. A null leaves that button's text as it
        // is.
        if (pos != null)
            leftButton.setText(pos);
        if (neg != null)
            rightButton.setText(neg);
    }

    public Object getTag() {
        return tag;
    }

    public void setContent(String str) {
        if (str == null)
            return;
        contentView.setText(str);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_hint_leftBtn) {
            dismiss();
            if (listener == null)
                return;
            listener.onHintBtnClicked(1);
        } else if (v.getId() == R.id.dialog_hint_rightBtn) {
            dismiss();
            if (listener == null)
                return;
            listener.onHintBtnClicked(2);
        }
    }

    public void setTimeCountEnabled(boolean enabled) {
        // This must be set before show, which decides whether to start the countdown. The format
        // string is loaded only once.
        this.timeCountEnabled = enabled;
        if (timeCountFormat == null)
            timeCountFormat = getStringValue(R.string.dl_timeCountText);
    }

    // looked up by name from run()
    protected void changeTimeCountTextUI() {
        displayedCountdown = countdown;
        // title comes from show, so the button text is the base caption plus the formatted count.
        rightButton.setText(title + String.format(timeCountFormat, countdown));
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        // Example with countdown 3: the button shows 3, 2, 1 and 0 one second apart, then at -1
        // timeoutUI runs, about four seconds after show. Clearing timeCountEnabled in dismiss ends
        // the loop at its next check.
        while (timeCountEnabled) {
            if (countdown < 0) {
                MethodInvoker.invoke(this, "timeoutUI");
                break;
            }
            MethodInvoker.invoke(this, "changeTimeCountTextUI");
            SystemClock.sleep(1000);
            countdown--;
        }
    }

    @Override
    public void show() {
        super.show();
        String text = rightButton.getText().toString();
        // Keeps only the text before the first '(' as the base caption. The countdown text is
        // appended to it, and dismiss restores it.
        title = text.contains("(") ? text.substring(0, text.indexOf("(")) : text;
        if (timeCountEnabled) {
            // Recorded before the thread starts decrementing countdown.
            countdownStart = countdown;
            if (fragmentListener instanceof SimpleHintDialogListener)
                ((SimpleHintDialogListener) fragmentListener).onTimeCountStart(this, countdown);
            new Thread(this).start();
        }
    }

    public int getDisplayedCountdown() {
        return displayedCountdown;
    }

    @Override
    public void dismiss() {
        timeCountEnabled = false;
        // Reset so the next show counts from 60 unless setCountdown is called again.
        countdown = 60;
        rightButton.setText(title);
        super.dismiss();
    }
}
