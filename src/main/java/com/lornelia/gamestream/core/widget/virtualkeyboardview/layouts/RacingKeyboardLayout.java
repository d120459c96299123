/*
 * Builds the racing on-screen controls from one layout and registers this object as the listener
 * on each of its views. init first sets the layout id, then runs BaseKeyboard's init, then looks
 * up each key, mouse button and the mouse rocker in contentView. The up arrow is a toggle: each
 * change of its checked state goes straight to keyCallback as a press or a release. Touching the
 * down arrow unchecks it, so starting the down arrow releases a held up arrow.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

public class RacingKeyboardLayout extends BaseKeyboard{

    /**
     * Ids of plain keys; each must be a CustomCommonKeyView in the layout, or the cast in init
     * throws, and a missing id gives null and the listener call throws.
     */
    private int[] keyIds = new int[]{
            R.id.dl_virtual_racing_r,
            R.id.dl_virtual_racing_f,
            R.id.dl_virtual_racing_ctrl,
            R.id.dl_virtual_racing_shift,
            R.id.dl_virtual_racing_space,
            R.id.dl_virtual_racing_arrow_down,
            R.id.dl_virtual_racing_arrow_left,
            R.id.dl_virtual_racing_arrow_right

    };
    private int[] mouseIds = new int[]{
            R.id.dl_virtual_racing_mouse_left,
            R.id.dl_virtual_racing_mouse_right
    };

    private Handler handler = new Handler();
    /**
     * Kept for the up-arrow listener, which reads the arrow-up key code from its resources on
     * every toggle change.
     */
    Context savedContext;
    public RacingKeyboardLayout(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, ViewGroup parent) {
        // The layout id has to be set before super.init runs; the lookups below use contentView
        // only after it returns.
        setContentViewId(R.layout.dl_virtual_keyboard_racing);
        super.init(context, parent);
        this.savedContext = context;
        for (int keyId : keyIds) {
            CustomCommonKeyView keyView = (CustomCommonKeyView) contentView.findViewById(keyId);
            keyView.setOnKeyViewListener(this);
        }
        for (int id : mouseIds) {
            CustomMousekeyView mouseKeyView = (CustomMousekeyView) contentView.findViewById(id);
            mouseKeyView.setOnKeyViewListener(this);
        }
        arrowUpKey = (CustomCheckKeyView) contentView.findViewById(R.id.dl_virtual_racing_arrow_up);
        CustomRockerView rockerViewMouse = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_racing_rockerView_mouse);
        rockerViewMouse.setOnCoordinateListener(this);
        arrowUpKey.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // keyCallback may still be unset when the toggle flips; the state change is then
                // dropped, not queued.
                if (keyCallback != null){
                    keyCallback.onKey(false,savedContext.getResources().getInteger(R.integer.dl_keycode_arrow_up),isChecked);
                }
            }
        });
        // The down arrow is also in keyIds, so this touch listener sits next to the key listener
        // already set on the same view.
        contentView.findViewById(R.id.dl_virtual_racing_arrow_down).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    // Unchecking fires the listener above with isChecked false, which sends the up
                    // arrow as released.
                    if (arrowUpKey.isChecked()){
                        arrowUpKey.setChecked(false);
                    }
                }
                return false;  //让点击事件继续传播
            }
        });
    }


    /**
     * Set in init and used by both listeners: one reports its state and the other clears it.
     */
    CustomCheckKeyView arrowUpKey;
}
