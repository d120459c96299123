/*
 * Wraps a custom on-screen key in a RelativeLayout that the user can tap, drag and resize, and
 * places it only through RelativeLayout margins. Each touch gesture is either a tap or a drag. A
 * tap opens a settings dialog that is created once and notifies ShowDialogListener. A drag moves
 * the view step by step, kept inside the area from the display metrics or setViewWidthHeight.
 * scaleExpend and scaleReduce resize it within the screen, maxLength and the minimum sizes.
 * setTempOriginal takes a snapshot that cancelScale restores, and deletion is only reported to a
 * DeleteMoveLayoutListener with the layout's identity.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 自定义键盘外部相对布局，实现拖拽、点击、伸缩
 */
public class CustomMoveLayout extends RelativeLayout {
    private final String logTag = "BY";
    /**
     * Edge bounds in parent coordinates, captured on ACTION_DOWN and rewritten by each drag or
     * resize step; the next LayoutParams takes its size and left/top margins from them.
     */
    private int left, right, top, bottom;
    /**
     * Snapshot written by setTempOriginal and restored by cancelScale.
     */
    private int savedLeft,savedTop,savedRight,savedBottom;
    /**
     * Area the view is kept inside; defaults to the display size and can be replaced by
     * setViewWidthHeight.
     */
    private int screenHeight, screenWidth;
    private boolean editing;
    private int identity = 0;
    /**
     * Raw screen point of the last handled touch, moved forward on every drag step so each delta
     * covers only the movement since the previous event.
     */
    private float downX, downY;
    private boolean enabled = false;
    /**
     * maxLength caps both width and height, minWidth and minHeight are the smallest sizes after
     * resizing, and perLength is only passed on to the settings dialog.
     */
    private int minHeight, minWidth, maxLength, perLength;
    private CustomKeySettingDialog keyboardDialog;  //按键设置弹框
    /**
     * True while the current gesture still counts as a tap; cleared once it turns into a drag.
     */
    private boolean pressed = false;
    private int clickSensitivity = 10;  //判定点击事件的灵敏度（移动距离）
    private DeleteMoveLayoutListener deleteListener = null;
    private ShowDialogListener showDialogListener = null;
    private int keySizeLevel;


    public CustomMoveLayout(Context context) {
        super(context);
        initScreenMetrics();
    }

    public CustomMoveLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScreenMetrics();
    }

    public CustomMoveLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenMetrics();
    }

    private void initScreenMetrics(){   //初始化屏幕宽高
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        Log.d(logTag, "init: screenHeight = " + screenHeight + " , screenWdith = " + screenWidth);
    }

    public void setViewWidthHeight(int width,int height){    //设置可移动区域的宽高
        this.screenWidth =  width;
        this.screenHeight = height;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }
    public void setMinWidth(int minWidth) { this.minWidth = minWidth; }
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
    public void setPerLength(int perLength) {
        this.perLength = perLength;
    }
    public void setKeySizeLevel(int level){
        this.keySizeLevel = level;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float moveX = event.getRawX();
        float moveY = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: // 手指压下屏幕
                pressed = true;
                left = getLeft();
                right = getRight();
                top = getTop();
                bottom = getBottom();
                downX = moveX;
                downY = moveY;
                break;
            case MotionEvent.ACTION_MOVE: // 手指在屏幕上移动
                // A drag starts once the finger moves clickSensitivity or more on either axis from
                // the down point, and lasts for the rest of the gesture because pressed stays
                // false. With the default 10, moving from (100,100) to (105,103) stays a tap,
                // while (112,100) starts a drag with deltaX 12.
                if(Math.abs(moveX - downX) >= clickSensitivity || Math.abs(moveY - downY) >= clickSensitivity || !pressed){
                    pressed = false;
                    moveX = event.getRawX();
                    moveY = event.getRawY();
                    float deltaX = moveX - downX;
                    float deltaY = moveY - downY;
                    downX = moveX;
                    downY = moveY;
                    // clampToScreen writes the new bounds into left/top/right/bottom, which the
                    // layout params below are built from.
                    clampToScreen((int) deltaX, (int) deltaY);
                    // Position is applied as top-left margins inside the parent rather than by
                    // offsetting the view.
                    LayoutParams layoutParams = new LayoutParams(right - left, bottom - top);
                    layoutParams.setMargins(left, top, 0, 0);
                    setLayoutParams(layoutParams);
                    requestLayout();
                }else {
                    pressed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that never became a drag opens the dialog; the dialog is built on
                // the first tap and reused for later ones.
                if(pressed){
                    if(keyboardDialog==null){
                        keyboardDialog = new CustomKeySettingDialog(getContext(),perLength ,keySizeLevel);
                        keyboardDialog.setCustomMoveLayout(this);
                    }
                    keyboardDialog.show();
                    Log.d(logTag, "[MoveLayout--onClick]");
                    if(showDialogListener!=null){
                        showDialogListener.showedDialog();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shifts the current bounds by the delta and pushes them back into 0..screenWidth and
     * 0..screenHeight while keeping the size. Example: left 5, width 100, deltaX -20 gives newLeft
     * -15, which is pinned to left 0, right 100.
     */
    private void clampToScreen(int deltaX, int deltaY) {
        int newLeft = getLeft() + deltaX;
        int newTop = getTop() + deltaY;
        int newRight = getRight() + deltaX;
        int newBottom = getBottom() + deltaY;

        if (newLeft < 0) {
            newLeft = 0;
            newRight = newLeft + getWidth();
        }
        if (newRight > screenWidth) {
            newRight = screenWidth;
            newLeft = newRight - getWidth();
        }
        if (newTop < 0) {
            newTop = 0;
            newBottom = newTop + getHeight();
        }
        if (newBottom > screenHeight) {
            newBottom = screenHeight;
            newTop = newBottom - getHeight();
        }
        left = newLeft;
        top = newTop;
        right = newRight;
        bottom = newBottom;
    }

    /**
     * 扩展layout
     * @param delta 拉伸长度
     */
    public void scaleExpend(int delta) {
        resizeLayout(delta, 0);
    }

    /**
     * 缩小layout
     * @param delta 缩小长度
     */
    public void scaleReduce(int delta) {
        resizeLayout(delta, 1);
    }

    /**
     * direction 0 moves every edge outward by delta and 1 moves it inward, so the view stays
     * centered. Growing stops once the width already reaches maxLength, and shrinking stops once
     * it is at or below minWidth; only the width is checked for this.
     */
    private void resizeLayout(int delta, int direction) {
        Log.d(logTag, "[moveLayout] width " + getWidth() + " , " + getHeight() + ", " + getTop());

        if(getWidth() >= maxLength && direction == 0) {
            Log.d(logTag, "max max max");
            return;
        } else if(getWidth() <= minWidth && direction == 1) {
            Log.d(logTag, "min min min");
            return;
        }

        requestLayout();
        int newLeft;
        int newTop;
        int newRight;
        int newBottom;

        if(direction == 0) {    //拉伸
            newLeft = getLeft() - delta;
            newTop = getTop() - delta;
            newRight = getRight() + delta;
            newBottom = getBottom() + delta;
        } else if(direction == 1) { //缩小
            newLeft = getLeft() + delta;
            newTop = getTop() + delta;
            newRight = getRight() - delta;
            newBottom = getBottom() - delta;
        } else {
            newLeft = 0;
            newTop = 0;
            newRight = 0;
            newBottom = 0;
        }


        Log.d(logTag,"LEFT0 = "+newLeft+", "+getWidth());

        // Horizontal overflow moves both edges by the overflow amount, so the width is kept and a
        // grown view near a border slides inward.
        if (newLeft < 0) {
            newRight += -newLeft;
            newLeft = 0;
        }
        if (newRight > screenWidth) {
            int overflow = newRight - screenWidth;
            newRight = screenWidth;
            newLeft -= overflow;
        }
        if (newTop < 0) {
            newBottom = getHeight() + (-newTop);
            newTop = 0;
        }
        if (newBottom > screenHeight) {
            int overflow = newBottom - screenHeight;
            newBottom = screenHeight;
            newTop -= overflow;
        }

        int _height = (newBottom - newTop);
        // Any excess over maxLength is trimmed half from each side. Example: a width of 100 grown
        // by 10 per side becomes 120; with maxLength 110 the excess of 10 takes 5 off each side,
        // leaving 110.
        if(_height > maxLength) {   //高度超过最大限制
            newBottom -= (_height - maxLength) / 2;
            newTop += (_height - maxLength) / 2;
        }

        int _width = (newRight - newLeft);
        if(_width > maxLength) {   //宽度超过最大限制
            newRight -= (_width - maxLength) / 2;
            newLeft += (_width - maxLength) / 2;
        }

        _height = (newBottom - newTop);
        // A size below the minimum is padded back out, half on each side, in the same centered
        // way.
        if (_height < minHeight) {    //缩小到最小高度
            newTop -= (minHeight - _height) / 2;
            newBottom += (minHeight - _height) / 2;
        }

        _width = (newRight - newLeft);
        if(_width < minWidth) { //缩小到最小宽度
            newRight += (minWidth - _width) / 2;
            newLeft -= (minWidth - _width) / 2;
        }

        left = newLeft;
        top = newTop;
        right = newRight;
        bottom = newBottom;


        LayoutParams layoutParams = new LayoutParams(right-left, bottom-top);
        layoutParams.setMargins(left, top, 0, 0);
        setLayoutParams(layoutParams);
    }


    /**
     * 保存临时的数值，用于配置取消时回退
     */
    public void setTempOriginal(){
        savedBottom = bottom;
        savedLeft = left;
        savedRight= right;
        savedTop = top;

    }

    /**
     * 在配置(keyboardDialog)被取消时，对当前布局进行回退
     */
    public void cancelScale(){
        requestLayout();
        // If setTempOriginal was never called, every saved value is 0 and the view gets zero size
        // at the origin.
        LayoutParams layoutParams = new LayoutParams(savedRight-savedLeft, savedBottom-savedTop);
        layoutParams.setMargins(savedLeft, savedTop, 0, 0);
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public int getIdentity() {
        return identity;
    }

    /**
     * Value handed to DeleteMoveLayoutListener so it can tell layouts apart; defaults to 0.
     */
    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setClickSensitive(int sensitive){
        this.clickSensitivity = sensitive;
    }


    /**
     * 通知监听器删除该view
     */
    public void removeView(){
        // The view is not detached here; without a listener this call does nothing.
        if(deleteListener!=null){
            deleteListener.onDeleteMoveLayout(identity);
        }
    }
    public void setOnDeleteMoveLayout(DeleteMoveLayoutListener listener){
        this.deleteListener = listener;
    }

    //显示按钮设置弹框时的回调
    public interface ShowDialogListener{
        public void showedDialog();
    }
    public void setShowDialogListener(ShowDialogListener l){
        this.showDialogListener = l;
    }


    /**
     * 删除事件的接口
     */
    public interface DeleteMoveLayoutListener{
        void onDeleteMoveLayout(int identity);
    }
}
