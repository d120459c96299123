/*
 * Sets up the racing keyboard. Plain keys, mouse buttons and a mouse stick go through the shared
 * BaseKeyboard listeners, while W is a toggle handled here. Changing W's checked state sends the W
 * key code, read from an integer resource, together with that state. Touching S unchecks W first,
 * so W is reported released before S's own handling runs.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * 飞车键盘
 */
public class FlycarKeyboard extends BaseKeyboard {
    // 公共按键
    private int[] flycarKeyIds = {R.id.dl_virtual_flaycar_s, R.id.dl_virtual_flaycar_r, R.id.dl_virtual_flaycar_f,
    R.id.dl_virtual_flaycar_a,R.id.dl_virtual_flaycar_d,R.id.dl_virtual_flaycar_space,R.id.dl_virtual_flaycar_ctrl,
    R.id.dl_virtual_flaycar_shift};

    // 鼠标按键
    private int[] mouseKeyIds = {R.id.dl_virtual_flaycar_mouse_left,R.id.dl_virtual_flaycar_mouse_right};
    CustomCheckKeyView wKey;
    private Handler handler = new Handler();

    public FlycarKeyboard(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, ViewGroup parent) {
        setContentViewId(R.layout.dl_virtual_keyboard_flycar);
        super.init(context, parent);
        // Kept for the W listener, which needs resources to look up the key code after init has
        // returned.
        savedContext = context;
        // 公共按键
        for(int commonKeyId : flycarKeyIds){
            ((CustomCommonKeyView)contentView.findViewById(commonKeyId)).setOnKeyViewListener(this);
        }
        for(int mouseKeyId : mouseKeyIds){
            ((CustomMousekeyView)contentView.findViewById(mouseKeyId)).setOnKeyViewListener(this);
        }
        // 鼠标摇杆
        ((CustomRockerView)contentView.findViewById(R.id.dl_virtual_flycar_rockerView_mouse)).setOnCoordinateListener(this);
        wKey = (CustomCheckKeyView)contentView.findViewById(R.id.dl_virtual_flaycar_w);
        wKey.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GSLog.info("BY000 checkChange = "+isChecked);
                if(keyCallback != null){
                    // Sent as a non-press event whose last argument is the toggle state, in the
                    // same form BaseKeyboard.checkChanged uses.
                    keyCallback.onKey(false,savedContext.getResources().getInteger(R.integer.dl_keycode_w),isChecked);
                }
            }
        });
        // S is also among the plain keys; this extra touch listener only adds the unchecking of W.
        contentView.findViewById(R.id.dl_virtual_flaycar_s).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if(wKey.isChecked()){
                        wKey.setChecked(false);
                    }
                }
                // Returning false lets the view's own touch handling still run after this.
                return false;
            }
        });


    }
    Context savedContext ;


}
