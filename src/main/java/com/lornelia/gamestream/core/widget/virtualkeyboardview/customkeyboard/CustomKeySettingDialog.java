/*
 * Dialog for editing one placed key or rocker inside a CustomMoveLayout. It shows the key's label,
 * lets the user pick a respond mode of 1 (immediate) or 2 (hold) and steps the size from 1 to 10,
 * applying each step live to the layout. Confirm commits the mode to the key and keeps the new
 * size; cancel reverts both, and remove deletes the layout. setCustomMoveLayout must be called
 * before the dialog is first shown, because onCreate reads the key view out of that layout.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

public class CustomKeySettingDialog extends Dialog implements View.OnClickListener {
    private TextView keyLabelView;
    private RadioButton immediateButton, holdButton;
    /**
     * Defaults to 1, so a rocker, which never sets it, keeps immediate mode.
     */
    private int respondMode = 1;
    private View targetView;
    private CustomMoveLayout moveLayout;
    private TextView sizeText;
    private int scale;
    private int keyIndex;//当前操作的按钮下标
    /**
     * Size to fall back to on cancel. It is updated on confirm, so a later cancel reverts only to
     * the last confirmed size.
     */
    private int originalScale;//原始大小
    /**
     * True until the first size step within a showing. That first step snapshots the layout so
     * cancelScale can undo every step taken since.
     */
    private boolean firstChange = true;
    private Context context;
    /**
     * Stays -1 for rockers, so cancel does not touch the radio buttons for them.
     */
    private int originalMode = -1;

    public CustomKeySettingDialog(@NonNull Context context, int keyIndex, int scale) {
        super(context, R.style.dl_style_base_dialog);
        this.context = context;
        this.keyIndex = keyIndex;
        this.scale = scale;
        this.originalScale = scale;
    }

    public void setCustomMoveLayout(CustomMoveLayout customMoveLayout) {
        this.moveLayout = customMoveLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_custom_virtual_setting_dialog);
        initViews();
    }

    private void initViews() {
        keyLabelView = (TextView) findViewById(R.id.dl_virtual_setting_keylabel);
        immediateButton = (RadioButton) findViewById(R.id.dl_virtual_setting_immediately);
        holdButton = (RadioButton) findViewById(R.id.dl_virtual_setting_hold);
        sizeText = (TextView) findViewById(R.id.dl_virtual_setting_size);
        // Only the upper bound is clamped for display; a starting scale below 1 is shown as given.
        if (scale > 10) {
            scale = 10;
        }
        sizeText.setText(scale + "");
        holdButton.setOnClickListener(this);
        immediateButton.setOnClickListener(this);
        findViewById(R.id.dl_virtual_setting_cancel).setOnClickListener(this);
        findViewById(R.id.dl_virtual_setting_confirm).setOnClickListener(this);
        findViewById(R.id.dl_virtual_setting_remove).setOnClickListener(this);
        findViewById(R.id.dl_virtual_setting_expend).setOnClickListener(this);
        findViewById(R.id.dl_virtual_setting_reduce).setOnClickListener(this);
        // Reaches the key view through the same nesting the keyboard's save code uses: the
        // layout's first child, then its first child, then the key.
        LinearLayout keyParent = (LinearLayout) ((RelativeLayout) moveLayout.getChildAt(0)).getChildAt(0);
        targetView = keyParent.getChildAt(0);
        if (targetView != null) {
            if (targetView instanceof CustomKeyView) {
                holdButton.setClickable(true);
                CustomKeyView keyView = (CustomKeyView) targetView;
                keyLabelView.setText(keyView.getText());
                respondMode = keyView.getRespondMode();
                originalMode = respondMode;
                // Mode 2 checks the hold button; any other mode is shown as immediate.
                if (respondMode == 2) {
                    holdButton.setChecked(true);
                } else {
                    immediateButton.setChecked(true);
                }
            } else if (targetView instanceof CustomRockerView) {
                // Rockers have no hold mode, so that option is made unclickable and respondMode
                // stays at its default.
                holdButton.setClickable(false);
                CustomRockerView rockerView = (CustomRockerView) targetView;
                int type = rockerView.getRockerType();
                if (type == 100) {
                    keyLabelView.setText(context.getString(R.string.dl_keylabel_keyboard_mouse));
                } else if (type == 102 || type == 101) {
                    keyLabelView.setText(context.getString(R.string.dl_keylabel_keyboard_direction));
                }
            }
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dl_virtual_setting_reduce) {
            //缩小
            scaleDown();
        } else if (id == R.id.dl_virtual_setting_expend) {
            //放大
            scaleUp();
        } else if (id == R.id.dl_virtual_setting_immediately) {
            //立即响应
            respondMode = 1;
        } else if (id == R.id.dl_virtual_setting_hold) {
            //持续响应
            respondMode = 2;
        } else if (id == R.id.dl_virtual_setting_confirm) {
            //确认
            confirmChanges();
            // Confirm and cancel both dismiss afterwards, and cancel first restores the state
            // captured when this showing began.
            dismiss();

        } else if (id == R.id.dl_virtual_setting_cancel) {
            //取消
            cancelChanges();
            dismiss();
        } else if (id == R.id.dl_virtual_setting_remove) {
            //删除
            if (moveLayout != null) {
                // The remove button deletes the whole move layout and then closes the dialog.
                moveLayout.removeView();
            }
            dismiss();
        }
    }


    private void scaleDown() {
        // The value is decremented before the check, so at 1 it becomes 0, is reset to 1 and
        // returns without touching the view or the label.
        scale--;
        if (scale < 1) {
            scale = 1;
            return;
        }
        sizeText.setText(scale + "");
        // Snapshot the layout only on the first change, so cancel returns to the size this showing
        // opened with rather than to an intermediate step.
        if (firstChange) {
            firstChange = false;
            if (moveLayout != null) {
                moveLayout.setTempOriginal();
            }
        }
        if (moveLayout != null) {
            moveLayout.scaleReduce(keyIndex);
        }

    }

    private void scaleUp() {
        // At 10, the value becomes 11, is reset to 10 and returns, so the layout never grows past
        // ten steps.
        scale++;
        if (scale > 10) {
            scale = 10;
            return;
        }
        sizeText.setText(scale + "");
        if (firstChange) {
            firstChange = false;
            if (moveLayout != null) {
                moveLayout.setTempOriginal();
            }
        }
        if (moveLayout != null) {
            moveLayout.scaleExpend(keyIndex);
        }
    }


    private void confirmChanges() {
        // Only a CustomKeyView carries a respond mode; for a rocker, only the size is committed.
        if (targetView instanceof CustomKeyView) {
            ((CustomKeyView) targetView).setRespondMode(respondMode);
            originalMode = respondMode;
        }
        originalScale = scale;
    }

    private void cancelChanges() {
        // cancelScale is skipped when no size step happened in this showing, since no snapshot was
        // taken.
        if (moveLayout != null && !firstChange) {
            moveLayout.cancelScale();
        }
        if (originalMode != -1) {
            respondMode = originalMode;
            if (originalMode == 2) {
                holdButton.setChecked(true);
            } else {
                immediateButton.setChecked(true);
            }
        }
        // Both the counter and the label return to the last confirmed size.
        scale = originalScale;
        sizeText.setText(scale + "");
    }

    @Override
    public void show() {
        // Reset on every showing so the first size step of each session takes a fresh snapshot.
        firstChange = true;
        super.show();
        // Window attributes are set after super.show, once the window exists. Width is 60 percent
        // of the screen, for example 1152 pixels on a 1920-pixel-wide display, and height is the
        // full screen height.
        if (getWindow() != null) {
            WindowManager.LayoutParams windowParams = getWindow().getAttributes();
            windowParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.6D);
            windowParams.height = getContext().getResources().getDisplayMetrics().heightPixels;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(windowParams);
        }
    }

}
