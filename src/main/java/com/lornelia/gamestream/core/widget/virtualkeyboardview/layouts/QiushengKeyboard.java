/*
 * Sets up the Qiusheng keyboard and its repeating mouse event. Once the layout loads, the keys,
 * the shift and mouse_right check keys, the mouse buttons and two sticks are wired to the shared
 * BaseKeyboard listeners. A separate check box drives setRepeating. While it is checked, a
 * Runnable on the handler sends mouse code 3 events every 20 ms. Unchecking it, or calling
 * removeView, cancels the Runnable and sends one onMouse call with both flags false.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * 绝地求生键盘
 */
public class QiushengKeyboard extends BaseKeyboard {
    // 键盘按键
    private int[] qiushengKeyIds = {R.id.dl_virtual_qiusheng_1, R.id.dl_virtual_qiusheng_2, R.id.dl_virtual_qiusheng_3, R.id.dl_virtual_qiusheng_4,
    R.id.dl_virtual_qiusheng_5,R.id.dl_virtual_qiusheng_g,R.id.dl_virtual_qiusheng_z,R.id.dl_virtual_qiusheng_c,
    R.id.dl_virtual_qiusheng_f, R.id.dl_virtual_qiusheng_x,R.id.dl_virtual_qiusheng_b,R.id.dl_virtual_qiusheng_m,
    R.id.dl_virtual_qiusheng_space,R.id.dl_virtual_qiusheng_r,R.id.dl_virtual_qiusheng_tab};
    // shift 按住锁定
    private int[] shiftMouseKeyIds = {R.id.dl_virtual_qiusheng_shift,R.id.dl_virtual_qiusheng_mouse_right};

    // 鼠标点击事件
    private int[] mouseMouseKeyIds = {R.id.dl_virtual_qiusheng_mouse_left,R.id.dl_virtual_qiusheng_mouse_left_mouse,R.id.dl_virtual_qiusheng_mouse_right_mouse};
    private int clickCount = 0;
    private long lastPressTime = 0;
    private long lastReleaseTime = 0;
    private final long repeatDelay = 500;
    private boolean pressed = false;
    /**
     * Created on the thread that builds the keyboard, so the repeat Runnable runs on that thread's
     * looper.
     */
    Handler handler = new Handler();
    /**
     * Counts repeat ticks since repeating started; it decides which tick sends the unchecked
     * event.
     */
    int repeatCount = 0;
    public QiushengKeyboard(Context context) {
        super(context);
    }


    @Override
    public void init(Context context, ViewGroup parent) {
        setContentViewId(R.layout.dl_virtual_keyboard_juediqiusheng);
        super.init(context, parent);

        // 公共按键
        for(int commonKeyId : qiushengKeyIds){
            ((CustomCommonKeyView)contentView.findViewById(commonKeyId)).setOnKeyViewListener(this);
        }
        for(int mouseKeyId : shiftMouseKeyIds){
            ((CustomCheckKeyView)contentView.findViewById(mouseKeyId)).setOnKeyViewListener(this);
        }
        for(int mouseKeyId : mouseMouseKeyIds){
            ((CustomMousekeyView)contentView.findViewById(mouseKeyId)).setOnKeyViewListener(this);
        }
        // 鼠标摇杆
        ((CustomRockerView)contentView.findViewById(R.id.dl_virtual_qiusheng_rockerview_mouse)).setOnCoordinateListener(this);
        ((CustomRockerView)contentView.findViewById(R.id.dl_virtual_qiusheng_rockerview_direction))
                .setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8,
                        CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE,
                        this);

        // 双击右键
        doubleClickBox = contentView.findViewById(R.id.dl_virtual_qiusheng_mouse_right_double);
        doubleClickBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change of the box starts or stops the repeat, so calling setChecked on the
                // box elsewhere has the same effect.
                setRepeating(isChecked);
            }
        });
    }
    private CheckBox doubleClickBox;
    private Runnable repeatRunnable;

    /**
     * The double-click box is unchecked first, so a running pulse stops and the right button is
     * released before the keyboard's views go.
     */
    @Override
    public void removeView() {
        // setChecked only calls the listener when the state changes, so a box that is already
        // unchecked sends nothing extra here.
        if (doubleClickBox != null) {
            doubleClickBox.setChecked(false);
        }
        super.removeView();
    }

    final void setRepeating(boolean repeating) {
        // Stopping resets the tick count, so the next start again sends its unchecked event on the
        // second tick. It also removes any pending tick and sends one onMouse call with both flags
        // false, even if nothing was running.
        if (!repeating) {
            repeatCount = 0;
            if (repeatRunnable != null) {
                handler.removeCallbacks(repeatRunnable);
            }
            if(keyCallback != null){
                keyCallback.onMouse(false,(byte)3,false);
            }
            return;
        }
        // The Runnable is built once and reused on later starts; it reposts itself every 20 ms and
        // ends only when removeCallbacks drops it.
        if (repeatRunnable == null) {
            // 每隔20ms重复发送鼠标按键状态
            repeatRunnable = new Runnable() {
                @Override
                public void run() {
                if (repeating) {
                    if(keyCallback !=null){
                        repeatCount ++;
                        // Tick 1 sends checked true, tick 2 sends false, and every later tick
                        // sends true. Past 1000 ticks, about 20 s at 20 ms, the count drops back
                        // to 2, so the next tick is 3 and the false event is not repeated.
                        if(repeatCount == 2){
                            keyCallback.onMouse(false,(byte)3,false);
                        }else {
                            keyCallback.onMouse(false,(byte)3,true);
                        }
                        if(repeatCount > 1000){
                            repeatCount = 2;
                        }

                    }

                }
                handler.postDelayed(this, 20);
                }
            };
        }
        // A zero delay posts the first tick at once; the rest follow from the Runnable's own
        // reposting.
        handler.postDelayed(repeatRunnable, 0);
    }


}
