/*
 * Shows a spinning image with optional hint text while work is running. show and showWithHint
 * choose the window size by whether a hint is given, show through BaseDialog, then set the hint
 * and start the animation. dismiss closes the window and stops the animation.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;

public class LoadingDialog extends BaseDialog {

    private ImageView imageView;
    private TextView hintView;
    private Animation animation;

    public LoadingDialog(Context context) {
        super(context, R.layout.dl_dialog_sdk_loading);
        setTitleVisible(false);
        setCloseVisible(false);
        imageView = (ImageView) findView(R.id.dialog_loading_img);
        hintView = (TextView) findView(R.id.dialog_loading_hint);
        animation = AnimationUtils.loadAnimation(context, R.anim.dl_loading_animation);
    }

    @Override
    public void show() {
        showWithHint(null);
    }

    public void setHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(hint);
        }
    }

    /**
     * 显示带提示文字的加载
     *
     * @param hint 提示
     */
    public void showWithHint(String hint) {
        int width;
        int hight;
        // No hint gives size indexes 250 by 160, and a hint gives 430 by 200. The size is set
        // before super.show because it is applied there.
        if (hint == null || "".equals(hint)) {
            width = 250;
            hight = 160;
        } else {
            width = 430;
            hight = 200;
        }
        setSize(width, hight);
        super.show();

        // Called after showing; a null or empty hint hides the hint view.
        setHint(hint);

        imageView.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        // Exceptions from closing are caught and dropped.
        try {
            super.dismiss();
            imageView.clearAnimation();
        } catch (Exception e) {
        }
    }
}
