/*
 * A DialogFragment that inflates a caller-given layout, pins its window to the bottom of the
 * screen at full width, and slides the content in and out with AnimationUtil. newInstance stores
 * the layout id in the arguments, onCreateView reads it back and inflates it, and onViewCreated
 * hands the new view to the optional InitViewListener. Back presses and touches that reach the
 * window's decor view all go through dismiss, which plays the slide-down animation before the
 * dialog is really dismissed.
 */
package com.lornelia.base.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lornelia.base.util.AnimationUtil;

public class BaseBottomDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    private int layoutId;
    private View contentView;

    /**
     * Puts layoutId into the arguments Bundle under the same key string that readArguments reads,
     * so the id survives fragment recreation.
     */
    public static BaseBottomDialog newInstance(@LayoutRes int layoutId) {
        Bundle args = new Bundle();
        String SP_KEY = "";
        args.putInt(SP_KEY, layoutId);
        BaseBottomDialog fragment = new BaseBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //在ACTION_DOWN的时候关闭对话框
        window.getDecorView().setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    BaseBottomDialog.this.dismiss();
                }
                // Returning true consumes every touch on the decor view, including the MOVE and UP
                // events that follow the dismissing DOWN.
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, which is why it is
        // called here and not in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(this);
        // readArguments must run before the inflate below, because it is what fills layoutId.
        readArguments();
        contentView = inflater.inflate(layoutId , container, false);
        AnimationUtil.slideToUp(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (initViewListener != null){
            initViewListener.doInitView(view);
        }
    }

    /**
     * 解析fragment保存的参数
     */
    protected void readArguments(){
        if (getArguments() != null){
            String SP_KEY = "";
            layoutId = getArguments().getInt(SP_KEY);
        }
    }

    /**
     * Set while the slide-down animation runs, so repeated dismiss calls such as a second tap
     * start only one animation; onFinish clears it.
     */
    boolean dismissing;
    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        AnimationUtil.slideToDown(contentView, new AnimationUtil.AnimationListener() {
            @Override
            public void onFinish() {
                dismissing = false;
                // The real dismissal waits for the animation to end; the state-loss variant lets
                // it go through even if the host has already saved its state by then.
                BaseBottomDialog.super.dismissAllowingStateLoss();
                if (initViewListener != null){
                    initViewListener.onDismiss();
                }
            }
        });
    }

    public interface InitViewListener{
        void doInitView(View view);
        void onDismiss();
    }

    public void setInitViewListener(InitViewListener initViewListener) {
        this.initViewListener = initViewListener;
    }

    private InitViewListener initViewListener;//初始化控件的接口回调


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // onKey receives both the down and the up event of a back press, so dismiss runs twice and
        // the dismissing flag makes the second call do nothing; returning true keeps the dialog's
        // default cancel from running.
        if(keyCode== KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }
}
