/*
 * Sets up the FPS keyboard in the same order as the other layouts. Its layout id is set, then
 * BaseKeyboard.init inflates it and binds the title bar. After that, this keyboard is registered
 * on the number, letter, space and tab keys, the ctrl and shift check keys, both mouse buttons and
 * two sticks.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * FPS游戏虚拟键盘
 */
public class FpsKeyboard extends BaseKeyboard {
    // 公共按键
    private int[] fpsKeyIds = {R.id.dl_virtual_fps_1, R.id.dl_virtual_fps_2, R.id.dl_virtual_fps_3, R.id.dl_virtual_fps_4, R.id.dl_virtual_fps_tab,
            R.id.dl_virtual_fps_r,R.id.dl_virtual_fps_q,R.id.dl_virtual_fps_e,
            R.id.dl_virtual_fps_v, R.id.dl_virtual_fps_f,R.id.dl_virtual_fps_b,R.id.dl_virtual_fps_g,
            R.id.dl_virtual_fps_space };

    // 鼠标按键
    private int[] mouseKeyIds = {R.id.dl_virtual_fps_mouse_right, R.id.dl_virtual_fps_mouse_left };
    // ctrl shift 可锁定按键
    private int[] ctrlShiftKeyIds = {R.id.dl_virtual_fps_ctrl, R.id.dl_virtual_fps_shift};
    public FpsKeyboard(Context context) {
        super(context);

    }

    @Override
    public void init(Context context, ViewGroup parent) {
        // Needed before super.init, which inflates whatever id is stored at that point.
        setContentViewId(R.layout.dl_virtual_keyboard_fps);
        super.init(context, parent);

        // 公共按键
        for (int commonKeyId : fpsKeyIds) {
            ((CustomCommonKeyView) contentView.findViewById(commonKeyId)).setOnKeyViewListener(this);
        }
        // Ctrl and shift are registered as check views rather than plain keys, so the layout must
        // declare them with that class.
        for (int check_KeyId : ctrlShiftKeyIds) {
            ((CustomCheckKeyView) contentView.findViewById(check_KeyId)).setOnKeyViewListener(this);
        }
        // After the mouse buttons, the mouse stick reports coordinates and the direction stick
        // reports eight-direction shakes in key mode, both to this keyboard.
        for (int mouseKeyId : mouseKeyIds) {
            ((CustomMousekeyView) contentView.findViewById(mouseKeyId)).setOnKeyViewListener(this);
        }
        // 鼠标摇杆
        ((CustomRockerView) contentView.findViewById(R.id.dl_virtual_fps_rockerView_mouse)).setOnCoordinateListener(this);
        ((CustomRockerView) contentView.findViewById(R.id.dl_virtual_fps_rockerView_direction))
                .setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8,
                        CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE,
                        this);
    }
}
