/*
 * Builds the sports on-screen controls: plain keys, two mouse buttons, a mouse rocker and a
 * direction rocker. init sets the layout id, runs BaseKeyboard's init, then finds each view in
 * contentView and registers this object on it. The direction rocker reports eight directions in
 * SHAKER_DIRECTION_ARROW_MODE each time it moves.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * 类描述：体育类键盘
 */
public class SportsKeyboardLayout extends BaseKeyboard {


    /**
     * Each id must be a CustomCommonKeyView in dl_virtual_keyboard_sports; a wrong type fails the
     * cast in init, and a missing id gives null, so the listener call throws.
     */
    private int[] keyIds = new int[]{
            R.id.dl_virtual_sports_1,
            R.id.dl_virtual_sports_2,
            R.id.dl_virtual_sports_3,
            R.id.dl_virtual_sports_4,
            R.id.dl_virtual_sports_q,
            R.id.dl_virtual_sports_w,
            R.id.dl_virtual_sports_e,
            R.id.dl_virtual_sports_a,
            R.id.dl_virtual_sports_s,
            R.id.dl_virtual_sports_d,
            R.id.dl_virtual_sports_z,
            R.id.dl_virtual_sports_x,
            R.id.dl_virtual_sports_c,
            R.id.dl_virtual_sports_p,
            R.id.dl_virtual_sports_o,
            R.id.dl_virtual_sports_tab,
            R.id.dl_virtual_sports_shift,
            R.id.dl_virtual_sports_ctrl,
            R.id.dl_virtual_sports_alt

    };
    private int[] mouseIds = new int[]{
            R.id.dl_virtual_sports_mouse_left,
            R.id.dl_virtual_sports_mouse_right
    };

    public SportsKeyboardLayout(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, ViewGroup parent) {
        // Set before super.init; the lookups below read contentView only after it returns.
        setContentViewId(R.layout.dl_virtual_keyboard_sports);
        super.init(context, parent);
        for (int keyId : keyIds) {
            CustomCommonKeyView keyView = (CustomCommonKeyView) contentView.findViewById(keyId);
            keyView.setOnKeyViewListener(this);
        }
        for (int id : mouseIds) {
            CustomMousekeyView mouseKeyView = (CustomMousekeyView) contentView.findViewById(id);
            mouseKeyView.setOnKeyViewListener(this);
        }
        // Mouse rocker: its coordinates go to the coordinate listener this class inherits.
        CustomRockerView rockerViewMouse = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_sports_rockerView_mouse);
        rockerViewMouse.setOnCoordinateListener(this);

        CustomRockerView rockerViewDirectionA = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_sports_rockerView_direction);
        // Same setup as the shouwang direction stick, except it reports in arrow mode, not key
        // mode.
        rockerViewDirectionA.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE).setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8,
                CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, this);

    }


}
