/*
 * Shared base for the game keyboards. A subclass stores its layout id, then init shows the parent
 * container, inflates the layout into it and wires the title bar. Key views then call back into
 * the listener methods here, which turn presses, toggles, mouse buttons and scroll steps into
 * calls on the VirtualKeyboardListener set through setVirtualKeyboardCall. Nothing is sent while
 * that listener is null. Title buttons switch or close the keyboard through the
 * SwitchKeyboardListener, and touches on the background are handed to the streaming activity.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.KeyEventListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.BaseKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;

public class BaseKeyboard extends BaseKeyView implements View.OnClickListener, View.OnTouchListener,KeyEventListener,KeyboardController {

    public VirtualKeyboardListener keyCallback;
    public ViewGroup container;
    private Context context;
    private int contentViewId;
    public View contentView;
    public VirtualKeyboardManager.SwitchKeyboardListener switchCallback;

    private RelativeLayout titleLayout;
    private CustomCheckKeyView titleTabKey;

    public BaseKeyboard(Context context) {
        super(context);
    }


    @Override
    public void init(final Context context, ViewGroup parent) {
        parent.setVisibility(View.VISIBLE);
        this.context = context;
        container = parent;
        // Inflation happens only on the first init of an instance. With attachToRoot true,
        // LayoutInflater returns the parent itself, so contentView is the container and lookups
        // search everything inside it.
        if(contentView==null){
            contentView = LayoutInflater.from(context).inflate(contentViewId, parent,true);
        }
        // Every layout passed through here must contain the title ids, since each lookup result is
        // used without a null check.
        bindTitleViews();
    }
    private void bindTitleViews(){
        titleLayout =  contentView.findViewById(R.id.dl_virtual_keyboard_title);
        ((CustomCommonKeyView)contentView.findViewById(R.id.dl_virtual_title_esc)).setOnKeyViewListener(this);
        titleTabKey = contentView.findViewById(R.id.dl_virtual_title_tab);
        titleTabKey.setOnKeyViewListener(this);
        contentView.findViewById(R.id.dl_virtual_title_siwtch).setOnClickListener(this);
        contentView.findViewById(R.id.dl_virtual_title_exit).setOnClickListener(this);
        contentView.findViewById(R.id.dl_virtual_keyboard_bg).setOnTouchListener(this);
    }

    /**
     * Only usable after init, because titleTabKey is bound in bindTitleViews.
     */
    public void setTitleTabVisibility(int visibility){
        titleTabKey.setVisibility(visibility);
    }


    public void setContentViewId(int contentViewId){
        this.contentViewId = contentViewId;
    }

    @Override
    public void setVirtualKeyboardCall(VirtualKeyboardListener keyboardCall) {
        super.setVirtualKeyboardCall(keyboardCall);
        // A second copy is kept because every listener method below reads keyCallback.
        this.keyCallback =keyboardCall;
    }

    @Override
    public void removeView() {
        // Removes children from the last index down, so removing one never shifts the index of
        // those still to visit.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            container.removeView(container.getChildAt(i));
        }
    }

    @Override
    public void setSwitchListener(VirtualKeyboardManager.SwitchKeyboardListener switchListener) {
        this.switchCallback = switchListener;
    }

    @Override
    public void onKeyDown(int keyCode) {
        if(keyCallback != null){
            keyCallback.onKey(true,keyCode,false);
        }
    }

    @Override
    public void onKeyUp(int keyCode) {
        if(keyCallback != null){
            keyCallback.onKey(false,keyCode,false);
        }
    }

    /**
     * Toggle keys send onKey with false for pressed and the new checked state as the last
     * argument; the byte overload below does the same for mouse toggles through onMouse.
     */
    @Override
    public void checkChanged(int keyCode, boolean checked) {
        if(keyCallback != null){
            keyCallback.onKey(false,keyCode,checked);
        }
    }

    @Override
    public void checkChanged(byte key, boolean checked) {
        if(keyCallback != null){
            keyCallback.onMouse(false,key,checked);
        }
    }

    @Override
    public void onMouseDown(byte key) {
        if(keyCallback != null){
            keyCallback.onMouse(true,key,false);
        }
    }

    @Override
    public void onMouseUp(byte key) {
        if(keyCallback != null){
            keyCallback.onMouse(false,key,false);
        }
    }

    @Override
    public void onMouseScroll(byte state) {
        if(keyCallback != null){
            keyCallback.onMouseScroll(state);
        }
    }




    @Override
    public void onClick(View v) {
        // Switching leaves the container visible and lets the switch listener pick the next
        // keyboard. Exiting hides the container first, even when no listener is set.
        if(v.getId()==R.id.dl_virtual_title_siwtch){  //切换键盘
            if(switchCallback!=null){
                switchCallback.switchKeyboard();
            }
        }else if(v.getId() == R.id.dl_virtual_title_exit){ // 退出键盘

            container.setVisibility(View.GONE);
            if(switchCallback!=null){
                switchCallback.exitKeyboard();
            }
        }
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Background touches are passed on only when init received the streaming activity as its
        // context. True is returned either way, so the background consumes every touch.
        if(context instanceof GameStreamActivity){

            ((GameStreamActivity)context).onTouchEvent(event);
        }
        return true;
    }
}
