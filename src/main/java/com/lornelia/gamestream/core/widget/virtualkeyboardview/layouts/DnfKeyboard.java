/*
 * Sets up the DNF keyboard. After loading its layout through BaseKeyboard.init, it registers
 * itself on the plain keys, the two mouse buttons and both sticks, so every input goes through the
 * shared forwarding methods. It has no check keys. Its direction stick uses arrow mode, whereas
 * the action, FPS and Qiusheng keyboards use key mode.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * DNF键盘
 */
public class DnfKeyboard extends BaseKeyboard {
    // dnf有的键盘按键
    private int[] dnfKeyIds = {R.id.dl_virtual_dnf_1,R.id.dl_virtual_dnf_2,R.id.dl_virtual_dnf_3,R.id.dl_virtual_dnf_4,R.id.dl_virtual_dnf_m,
                R.id.dl_virtual_dnf_i,R.id.dl_virtual_dnf_f1,R.id.dl_virtual_dnf_k,R.id.dl_virtual_dnf_z,
                R.id.dl_virtual_dnf_x, R.id.dl_virtual_dnf_c,R.id.dl_virtual_dnf_q,R.id.dl_virtual_dnf_w,
                R.id.dl_virtual_dnf_e, R.id.dl_virtual_dnf_r,R.id.dl_virtual_dnf_t,R.id.dl_virtual_dnf_y,R.id.dl_virtual_dnf_a,
                R.id.dl_virtual_dnf_s, R.id.dl_virtual_dnf_d,R.id.dl_virtual_dnf_f,R.id.dl_virtual_dnf_g,
                R.id.dl_virtual_dnf_h, R.id.dl_virtual_dnf_space};

    private int[] mouseKeyIds = {R.id.dl_virtual_dnf_mouse_left,R.id.dl_virtual_dnf_mouse_right};

    public DnfKeyboard(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, ViewGroup parent) {
        // Set before super.init so the right layout is inflated; the lookups below depend on the
        // contentView that init fills.
        setContentViewId(R.layout.dl_virtual_keyboard_dnf);
        super.init(context, parent);

        // 公共按键
        for(int commonKeyId : dnfKeyIds){
            ((CustomCommonKeyView)contentView.findViewById(commonKeyId)).setOnKeyViewListener(this);
        }
        // Each id is cast to the view class of its array, so changing a view's type in the layout
        // makes init fail with a cast error.
        for(int mouseKeyId : mouseKeyIds){
            ((CustomMousekeyView)contentView.findViewById(mouseKeyId)).setOnKeyViewListener(this);
        }
        // 鼠标摇杆
        ((CustomRockerView)contentView.findViewById(R.id.dl_virtual_dnf_rockerView_mouse)).setOnCoordinateListener(this);
        ((CustomRockerView)contentView.findViewById(R.id.dl_virtual_dnf_rockerview_direction))
                .setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8,
                        CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE,
                        this);
    }
}
