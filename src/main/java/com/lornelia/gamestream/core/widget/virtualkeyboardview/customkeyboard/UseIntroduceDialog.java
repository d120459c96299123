/*
 * Shows a four-page full-screen guide to using the custom keyboard. The back key and outside
 * touches cannot close it. Each step button hides its page and reveals the next one, and the
 * fourth step dismisses the dialog. Because dismiss hides page four and show reveals page one,
 * each later show restarts from the first page.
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
 *  自定义键盘使用引导
 */
public class UseIntroduceDialog extends Dialog implements View.OnClickListener {

    /**
     * Guide pages in order; exactly one is meant to be visible at a time.
     */
    private RelativeLayout usePage1;
    private RelativeLayout usePage2;
    private RelativeLayout usePage3;
    private RelativeLayout usePage4;

    public UseIntroduceDialog(@NonNull Context context) {
        super(context, R.style.dl_style_game_stream_guide_dialog);
        // With back-key handling also blocked, only step 4 can close the guide.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_gkeyboard_use_introduce);
        initViews();
    }

    private void initViews() {
        usePage1 = (RelativeLayout) findViewById(R.id.dl_gkeyboard_course_use_1);
        usePage2 = (RelativeLayout) findViewById(R.id.dl_gkeyboard_course_use_2);
        usePage3 = (RelativeLayout) findViewById(R.id.dl_gkeyboard_course_use_3);
        usePage4 = (RelativeLayout) findViewById(R.id.dl_gkeyboard_course_use_4);
        // Page 1 starts visible; the step buttons reveal the other pages in order.
        usePage1.setVisibility(View.VISIBLE);
        findViewById(R.id.dl_gkeyboard_use_step_1).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_use_step_2).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_use_step_3).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_use_step_4).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Pages 1 to 3 were hidden during the previous run and page 4 by dismiss, so re-showing
        // page 1 restarts the guide.
        if (usePage1 != null) {
            usePage1.setVisibility(View.VISIBLE);
        }
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Full-screen window, so the pages cover the whole screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hiding the last page keeps it from staying on top of page 1 when the guide is shown
        // again.
        if (usePage4 != null) {
            usePage4.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key stops it from cancelling the guide.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each step hides the current page and shows the next; step 4 closes the guide.
        if (id == R.id.dl_gkeyboard_use_step_1) {
            usePage1.setVisibility(View.GONE);
            usePage2.setVisibility(View.VISIBLE);
        } else if (id == R.id.dl_gkeyboard_use_step_2) {
            usePage2.setVisibility(View.GONE);
            usePage3.setVisibility(View.VISIBLE);
        } else if (id == R.id.dl_gkeyboard_use_step_3) {
            usePage3.setVisibility(View.GONE);
            usePage4.setVisibility(View.VISIBLE);
        } else if (id == R.id.dl_gkeyboard_use_step_4) {
            this.dismiss();
        }
    }
}
