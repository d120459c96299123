/*
 * Builds the action-game virtual keyboard. It loads its own layout through the shared BaseKeyboard
 * setup, then registers itself as listener on every key view and both sticks. Presses, toggles,
 * mouse buttons, scroll steps and stick movement all end up in BaseKeyboard's forwarding methods.
 * Each id array also fixes the view class its ids are cast to, so an id must sit in the array that
 * matches its view type in the layout.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMouseScrollView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * 动作游戏通用虚拟键盘
 */
public class ActionKeyboard extends BaseKeyboard {

    private int[] commonKeyIds = {R.id.dl_virtual_action_g,R.id.dl_virtual_action_b,R.id.dl_virtual_action_v,R.id.dl_virtual_action_m,R.id.dl_virtual_action_p,
            R.id.dl_virtual_action_j,R.id.dl_virtual_action_k,R.id.dl_virtual_action_l,R.id.dl_virtual_action_q,R.id.dl_virtual_action_e,R.id.dl_virtual_action_r,
            R.id.dl_virtual_action_z,R.id.dl_virtual_action_x,R.id.dl_virtual_action_c,R.id.dl_virtual_action_1,R.id.dl_virtual_action_2,
            R.id.dl_virtual_action_3,R.id.dl_virtual_action_4,R.id.dl_virtual_action_t,R.id.dl_virtual_action_f,R.id.dl_virtual_action_space,R.id.dl_virtual_action_shift,
            R.id.dl_virtual_action_ctrl,R.id.dl_virtual_action_alt,R.id.dl_virtual_action_tab};

    private int[] mouseKeyIds = {R.id.dl_virtual_action_mouse_left, R.id.dl_virtual_action_mouse_right};
    private int[] scrollKeyIds = {R.id.dl_virtual_action_scroll_down, R.id.dl_virtual_action_scroll_up};
    private int[] checkKeyIds = {R.id.dl_virtual_action_mouse_right_checked};
    public ActionKeyboard(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, ViewGroup parent) {
        // Must come before super.init, which inflates whatever layout id is stored at that moment;
        // after it, contentView holds the views the loops below look up.
        setContentViewId(R.layout.dl_virtual_keyboard_action);
        super.init(context, parent);

        // 公共按键
        for(int commonKeyId : commonKeyIds){
            ((CustomCommonKeyView)contentView.findViewById(commonKeyId)).setOnKeyViewListener(this);
        }
        // Check keys, mouse buttons and scroll keys each need their own view class, so an id
        // cannot move between these arrays unless the layout's view type changes with it.
        for (int checkKeyId : checkKeyIds) {
            ((CustomCheckKeyView) contentView.findViewById(checkKeyId)).setOnKeyViewListener(this);
        }
        for(int mouseKeyId : mouseKeyIds){
            ((CustomMousekeyView)contentView.findViewById(mouseKeyId)).setOnKeyViewListener(this);
        }
        // After the scroll keys come the two sticks. The mouse stick reports coordinates to this
        // keyboard. The direction stick reports shakes in move callback mode with eight directions
        // in key mode.
        for(int scrollKeyId : scrollKeyIds){
            ((CustomMouseScrollView)contentView.findViewById(scrollKeyId)).setOnKeyViewListener(this);
        }
        // 鼠标摇杆
        ((CustomRockerView)contentView.findViewById(R.id.dl_virtual_action_rockerView_mouse)).setOnCoordinateListener(this);
        ((CustomRockerView)contentView.findViewById(R.id.dl_virtual_action_rockerView_direction))
                .setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8,
                        CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE,
                        this);
    }


}
