/*
 * Shows a five-page full-screen guide to editing the custom keyboard. The back key and outside
 * touches cannot close it. Each step button hides its page and reveals the next one, and the fifth
 * step dismisses the dialog. Because dismiss hides page five and show reveals page one, a second
 * show starts again from the first page.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lornelia.gamestream.core.R;

/**
 * 自定义键盘新手引导
 */
public class IntroduceDialog extends Dialog implements View.OnClickListener {

    /**
     * Guide pages in order; exactly one is meant to be visible at a time.
     */
    private RelativeLayout introPage1;
    private RelativeLayout introPage2;
    private RelativeLayout introPage3;
    private RelativeLayout introPage4;
    private RelativeLayout introPage5;

    public IntroduceDialog(@NonNull Context context) {
        super(context, R.style.dl_style_game_stream_guide_dialog);
        // Together with the back-key override, this leaves step 5 as the only way to close the
        // guide.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_gkeyboard_edit_introduce);
        initViews();
    }

    private void initViews() {
        introPage1 = (RelativeLayout) findViewById(R.id.dl_gkeyboard_edit_introduce_1);
        introPage2 = (RelativeLayout) findViewById(R.id.dl_gkeyboard_edit_introduce_2);
        introPage3 = (RelativeLayout) findViewById(R.id.dl_gkeyboard_edit_introduce_3);
        introPage4 = (RelativeLayout) findViewById(R.id.dl_gkeyboard_edit_introduce_4);
        introPage5 = (RelativeLayout) findViewById(R.id.dl_gkeyboard_edit_introduce_5);
        // Page 1 starts visible; the step buttons reveal the other pages in order.
        introPage1.setVisibility(View.VISIBLE);
        findViewById(R.id.dl_gkeyboard_edit_step_1).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_edit_step_2).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_edit_step_3).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_edit_step_4).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_edit_step_5).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // By the end of the previous run, pages 1 to 4 were hidden and dismiss hid page 5, so
        // re-showing page 1 restarts the guide cleanly.
        if (introPage1 != null) {
            introPage1.setVisibility(View.VISIBLE);
        }
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Full-screen window, so the guide pages overlay the whole screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hiding the last page means a later show() does not leave it stacked on top of page 1.
        if (introPage5 != null) {
            introPage5.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it neither cancels the dialog nor reaches
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each step hides the current page and shows the next; step 5 ends the guide.
        if (id == R.id.dl_gkeyboard_edit_step_1) {
            introPage1.setVisibility(View.GONE);
            introPage2.setVisibility(View.VISIBLE);
        } else if (id == R.id.dl_gkeyboard_edit_step_2) {
            introPage2.setVisibility(View.GONE);
            introPage3.setVisibility(View.VISIBLE);
        } else if (id == R.id.dl_gkeyboard_edit_step_3) {
            introPage3.setVisibility(View.GONE);
            introPage4.setVisibility(View.VISIBLE);
        } else if (id == R.id.dl_gkeyboard_edit_step_4) {
            introPage4.setVisibility(View.GONE);
            introPage5.setVisibility(View.VISIBLE);
        } else if (id == R.id.dl_gkeyboard_edit_step_5) {
            this.dismiss();
        }
    }
}
