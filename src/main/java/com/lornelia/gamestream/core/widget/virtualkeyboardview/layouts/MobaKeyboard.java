/*
 * Sets up the MOBA keyboard. It loads its layout through BaseKeyboard.init and registers itself on
 * the keys and both mouse buttons. It attaches only a mouse stick, with no direction stick, and
 * finally shows the title bar's tab key.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * MOBA游戏通用虚拟键盘
 */
public class MobaKeyboard extends BaseKeyboard {

    private int[] keyIds = {R.id.dl_virtual_moba_1, R.id.dl_virtual_moba_2, R.id.dl_virtual_moba_3, R.id.dl_virtual_moba_4,
            R.id.dl_virtual_moba_r, R.id.dl_virtual_moba_e, R.id.dl_virtual_moba_f, R.id.dl_virtual_moba_p,
            R.id.dl_virtual_moba_b, R.id.dl_virtual_moba_f1, R.id.dl_virtual_moba_f2,R.id.dl_virtual_moba_f3,
            R.id.dl_virtual_moba_d, R.id.dl_virtual_moba_f, R.id.dl_virtual_moba_q, R.id.dl_virtual_moba_w,
            R.id.dl_virtual_moba_e, R.id.dl_virtual_moba_r, R.id.dl_virtual_moba_y, R.id.dl_virtual_moba_space};

    private int[] mouseIds = {R.id.keyboard_moba_mouse_left, R.id.keyboard_moba_mouse_right};
    public MobaKeyboard(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, ViewGroup parent) {
        // Must precede super.init, which inflates the stored layout id and fills contentView for
        // the loops below.
        setContentViewId(R.layout.dl_virtual_keyboard_moba);
        super.init(context, parent);
        // 键盘按键
        for (int commonKeyId : keyIds) {
            ((CustomCommonKeyView) contentView.findViewById(commonKeyId)).setOnKeyViewListener(this);
        }
        // The mouse button ids use a different prefix from the other ids, but they must still
        // exist in this layout as mouse key views.
        for (int mouseKeyId : mouseIds) {
            ((CustomMousekeyView) contentView.findViewById(mouseKeyId)).setOnKeyViewListener(this);
        }
        // 鼠标摇杆
        ((CustomRockerView) contentView.findViewById(R.id.dl_virtual_moba_rockerView_mouse)).setOnCoordinateListener(this);
        // Runs after super.init because titleTabKey is only bound there.
        setTitleTabVisibility(View.VISIBLE);
    }

}
