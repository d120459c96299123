/*
 * Builds the shouwangxianfeng on-screen controls and registers this object on every control it
 * uses. Besides plain keys and mouse buttons, it has a ctrl key cast to CustomCheckKeyView and two
 * rockers. One rocker reports coordinates for the mouse. The other reports eight directions in
 * SHAKER_DIRECTION_KEY_MODE on each move.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

public class ShouwangKeyboardLayout extends BaseKeyboard {

    /**
     * The comma after the last id is legal in a Java array initializer and adds no element.
     */
    private int[] keyIds = new int[]{
            R.id.dl_virtual_shouwang_r,
            R.id.dl_virtual_shouwang_1,
            R.id.dl_virtual_shouwang_2,
            R.id.dl_virtual_shouwang_shift,
            R.id.dl_virtual_shouwang_e,
            R.id.dl_virtual_shouwang_q,
            R.id.dl_virtual_shouwang_c,
            R.id.dl_virtual_shouwang_z,
            R.id.dl_virtual_shouwang_h,
            R.id.dl_virtual_shouwang_space,

    };
    private int[] mouseIds = new int[]{
            R.id.dl_virtual_shouwang_mouse_right,
            R.id.dl_virtual_shouwang_mouse_left
    };

    /**
     * These views are cast to CustomCheckKeyView instead of CustomCommonKeyView, so they need
     * their own loop in init.
     */
    private int[] ctrlIds = new int[]{
            R.id.dl_virtual_shouwang_ctrl
    };

    public ShouwangKeyboardLayout(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, ViewGroup parent) {
        // As in the other layouts, the layout id is set before super.init and contentView is read
        // only after it.
        setContentViewId(R.layout.dl_virtual_keyboard_shouwangxianfeng);
        super.init(context, parent);

        for (int keyId : keyIds) {
            CustomCommonKeyView keyView = (CustomCommonKeyView) contentView.findViewById(keyId);
            keyView.setOnKeyViewListener(this);
        }
        for (int keyId : ctrlIds) {
            CustomCheckKeyView checkKeyView = (CustomCheckKeyView) contentView.findViewById(keyId);
            checkKeyView.setOnKeyViewListener(this);
        }
        for (int id : mouseIds) {
            CustomMousekeyView mouseKeyView = (CustomMousekeyView) contentView.findViewById(id);
            mouseKeyView.setOnKeyViewListener(this);
        }
        // Mouse rocker: gives coordinates through the coordinate listener.
        CustomRockerView rockerViewMouse = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_shouwang_rockerView_mouse);
        rockerViewMouse.setOnCoordinateListener(this);

        CustomRockerView rockerViewDirectionA = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_shouwang_rockerView_direction);
        // Direction stick: callbacks come on move, eight directions, in key mode, while the sports
        // layout uses arrow mode.
        rockerViewDirectionA.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE).setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8,
                CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this);

    }


}
