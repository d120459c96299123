/*
 * Draws a slide-to-unlock bar and turns drags that start on a circular handle into a horizontal
 * slide position, notifying a listener when the handle reaches the far end. Construction reads the
 * styled attributes and decodes both lock bitmaps, and onMeasure rescales those bitmaps to the
 * view height. onTouchEvent updates the shared fields slideOffset and dragging, and onDraw paints
 * the background, prompt text, green progress rectangle and the locked or unlocked bitmap from
 * just those two fields. On a release short of the end, an animator eases slideOffset back to
 * zero; restLock sets it to zero directly.
 */
package com.lornelia.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.gamestream.core.R;

/**
 * 滑动开锁View
 */
public class SlidingLockView extends View {
    private String tipsText;
    private String successTipsText;
    private int tipsTextColor;
    private int tipsTextSize;
    private int lockRadius;
    private int unlockDrawableId;
    private int lockedDrawableId;
    private Paint textPaint;
    private Bitmap unlockedBitmap;
    private Bitmap lockedBitmap;
    private Rect textBounds = new Rect();
    private RectF progressRect = new RectF();
    private RectF backgroundRect = new RectF();
    /**
     * Left x of the handle in pixels. onDraw treats values below zero as the resting state, and
     * the drag code keeps it between 0 and the track width.
     */
    float slideOffset;     //滑块的x坐标
    /**
     * Set only by an ACTION_DOWN inside the handle circle and cleared on release or on completion;
     * MOVE and UP events are ignored while it is false.
     */
    private boolean dragging = false; //是否开始滑动
    private Paint successPaint, backgroundPaint;
    private OnOpenLockListener openLockListener;
    private int cornerRadiusX, cornerRadiusY;
    private Matrix scaleMatrix;

    public SlidingLockView(Context context) {
        this(context, null);
    }

    public SlidingLockView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }


    /**
     * Both drawable ids are required, and -1 marks an unset one, which throws
     * IllegalArgumentException. If the attributes are absent, lockRadius defaults to 1 px and the
     * text size to 12 px.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DLSlidingView, defStyleAttr, 0);
        unlockDrawableId = typedArray.getResourceId(R.styleable.DLSlidingView_lock_unlock_drawable, -1);
        lockedDrawableId = typedArray.getResourceId(R.styleable.DLSlidingView_lock_locked_drawable, -1);
        lockRadius = typedArray.getDimensionPixelOffset(R.styleable.DLSlidingView_lock_radius, 1);
        tipsText = typedArray.getString(R.styleable.DLSlidingView_lock_tips_txt);
        // Replaced with an empty string so that getTextBounds and drawText in onDraw get a
        // non-null string.
        if (tipsText == null) tipsText = "";
        successTipsText = typedArray.getString(R.styleable.DLSlidingView_lock_tips_success_txt);
        tipsTextColor = typedArray.getColor(R.styleable.DLSlidingView_lock_tips_txt_color, Color.BLACK);
        tipsTextSize = typedArray.getDimensionPixelSize(R.styleable.DLSlidingView_lock_tips_txt_size, 12);
         /*解锁锁*/
        if (unlockDrawableId == -1)
            throw new IllegalArgumentException("Please set unLockDrawableId");
       /*关闭锁*/
        if (lockedDrawableId == -1)
            throw new IllegalArgumentException("Please set lockedDrawableId");

        typedArray.recycle();
        // initView decodes bitmaps from the drawable ids, so it must run after they are read.
        initView();
    }

    private void initView() {
        scaleMatrix = new Matrix();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(tipsTextSize);
        textPaint.setColor(tipsTextColor);

        successPaint = new Paint();
        successPaint.setColor(Color.parseColor("#41d85e"));
        successPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#d6d6d6"));
        backgroundPaint.setAntiAlias(true);

        // Decoded at their resource size here; onMeasure replaces them with copies scaled to the
        // view height.
        unlockedBitmap = BitmapFactory.decodeResource(getResources(), unlockDrawableId);
        lockedBitmap = BitmapFactory.decodeResource(getResources(), lockedDrawableId);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Crops a square whose side is the unlocked bitmap's height from the top-left of each
        // bitmap and scales it so the side equals the measured height. Example: a 120 px bitmap in
        // a 60 px tall view gives scale 0.5 and 60x60 bitmaps.
        float showWidth = unlockedBitmap.getHeight();
        float scale = (1.0f * getMeasuredHeight()) / showWidth;
        scaleMatrix.setScale(scale, scale);

        unlockedBitmap = Bitmap.createBitmap(unlockedBitmap, 0, 0,
                (int)showWidth, (int)showWidth, scaleMatrix, true);
        lockedBitmap = Bitmap.createBitmap(lockedBitmap, 0, 0,
                (int)showWidth, (int)showWidth, scaleMatrix, true);
        // The corner radius is one nineteenth of the scaled bitmap width, so a 60 px bitmap gives
        // 3 px corners.
        cornerRadiusX = lockedBitmap.getWidth()/19;
        cornerRadiusY = cornerRadiusX;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The clip bounds supply the canvas size. textBounds is then reused for the text box,
        // which is why both sizes are read first.
        canvas.getClipBounds(textBounds);
        int cWidth = textBounds.height();  //控件高

        int cWidthWithLeft = textBounds.width();  //宽
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.getTextBounds(tipsText, 0, tipsText.length(), textBounds);  //文本的包围盒
        // Centres the text box, correcting for the glyph bearing in left and bottom. Example: a
        // 300 px canvas and 100 px of text with left 2 give x = 98.
        float x = (cWidthWithLeft / 2f - textBounds.width() / 2f) - textBounds.left;
        float y = (cWidth / 2f + textBounds.height() / 2f) - textBounds.bottom;
        // The track ends one handle diameter short of the view width. Example: width 400 and
        // lockRadius 30 give maxWidth 340.
        int maxWidth = getWidth() - lockRadius * 2 ; //滑块的最大范围
        //滑动后绿色背景的绘制范围
        progressRect.left = 10;
        progressRect.right = (int) slideOffset + 20;
        progressRect.top = 0;
        progressRect.bottom = lockedBitmap.getHeight();
        //文字颜色
        textPaint.setColor(tipsTextColor);
        //初始状态背景矩形范围
        backgroundRect.left = 10;
        backgroundRect.right = maxWidth;
        backgroundRect.top = 0;
        backgroundRect.bottom = lockedBitmap.getHeight();
        //绘制背景
        canvas.drawRoundRect(backgroundRect, cornerRadiusX, cornerRadiusY, backgroundPaint);
        //绘制文本
        canvas.drawText(tipsText, x, y, textPaint);

        //绘制滑块、滑块移动后的绿色背景
        if (slideOffset < 0) {      //初始状态
            canvas.drawBitmap(lockedBitmap, 0, 0, textPaint); //最左边画一把锁
        } else if (slideOffset >= maxWidth - lockedBitmap.getWidth()) {    //完成滑动（绿色矩形范围）
            canvas.drawRoundRect(progressRect, cornerRadiusX, cornerRadiusY, successPaint);

            // The unlocked bitmap is pinned to the end of the track rather than to slideOffset,
            // which the drag code sets to maxWidth.
            canvas.drawBitmap(unlockedBitmap, maxWidth - lockedBitmap.getWidth(), 0, textPaint);  // 右边画一把解锁的锁

            //更改文字内容
            textPaint.getTextBounds(successTipsText, 0, successTipsText.length(), textBounds);  //文本的包围盒
            x = (cWidthWithLeft / 2f - textBounds.width() / 2f) - textBounds.left;
            y = (cWidth / 2f + textBounds.height() / 2f) - textBounds.bottom;
            textPaint.setColor(Color.WHITE);
            // White text, drawn after the green bar so that it shows on top of it.
            canvas.drawText(successTipsText, x, y, textPaint);
        } else {  //开锁过程中
            //绘制绿色矩形
            canvas.drawRoundRect(progressRect, cornerRadiusX, cornerRadiusY, successPaint);

            //拖动中且滑块越过半个锁宽时，锁头中心对齐滑块位置，否则锁头左边对齐滑块位置
            if (dragging) {
                // Example: with a 60 px bitmap and an offset of 100, the bitmap is centred on the
                // offset and drawn at x 70.
                if (slideOffset > lockedBitmap.getWidth() / 2) {
                    canvas.drawBitmap(lockedBitmap, slideOffset - lockedBitmap.getWidth() / 2, 0, textPaint);
                } else {
                    canvas.drawBitmap(lockedBitmap, slideOffset, 0, textPaint);
                }
            } else {
                canvas.drawBitmap(lockedBitmap, slideOffset, 0, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN always returns true so that the later MOVE and UP events of the gesture
        // reach this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float touchX = event.getX();
                float touchY = event.getY();
                //判断按下的点是否在滑块范围内
                if (isTouchingHandle(touchX, touchY)) {
                    // Subtracting the radius makes the handle's centre sit under the finger.
                    slideOffset = touchX - lockRadius;
                    dragging = true;
                    invalidate();
                } else {
                    dragging = false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return true;
                }
                int maxWidth = getWidth() - lockRadius * 2 ;
                // Moves the handle with the finger, kept between 0 and maxWidth.
                clampSlide(event.getX(), maxWidth);
                invalidate();
                //判断是否完成滑动
                if (slideOffset >= maxWidth - lockedBitmap.getWidth()) {
                    // Completion snaps the handle to the track end and clears dragging, so the UP
                    // of this gesture does not call the listener again.
                    dragging = false;
                    slideOffset = maxWidth;
                    invalidate();
                    if (openLockListener != null) {
                        openLockListener.onOpenLocked(true);
                    }
                }

                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    return true;
                } else {
                    dragging = false;
                    maxWidth = getWidth() - lockRadius * 2;
                    //若完成滑动，滑动监听
                    if (slideOffset >= maxWidth - lockedBitmap.getWidth()) {
                        if (openLockListener != null) {
                            openLockListener.onOpenLocked(true);
                        }
                    }
                    //若未完成滑动，滑块粘回去
                    maxWidth = getWidth() - lockRadius * 2 ;
                    // Example: with maxWidth 340 and a 60 px bitmap, a release below 310 springs
                    // back.
                    if (slideOffset < maxWidth   - lockedBitmap.getWidth() / 2) {
                        animateBack();
                    }
                }
                // UP while dragging falls through to the default View handling, and so does any
                // other action.
                break;
        }
        return super.onTouchEvent(event);
    }

    private void animateBack() {
        // Starts half a bitmap width to the left, where the drag last drew the centred bitmap, and
        // moves slideOffset to 0 over 400 ms, redrawing on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(slideOffset-lockedBitmap.getWidth()/2, 0);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                slideOffset = value;
                invalidate();
            }
        });
        valueAnimator.start();
    }


    /**
     * Example: with lockRadius 30 and max 340, a touch at x 20 gives 0 and a touch at x 400 gives
     * 340.
     */
    private void clampSlide(float touchX, float max) {
        slideOffset = touchX - lockRadius;
        if (slideOffset < 0) {
            slideOffset = 0;
        } else if (slideOffset > max) {
            slideOffset = max;
        }
    }

    /**
     * Hit test against a circle of radius lockRadius centred at (slideOffset + lockRadius,
     * lockRadius). Example: radius 30, offset 0 and a touch at (40, 35) give 10² + 5² = 125 ≤ 900,
     * so true.
     */
    private boolean isTouchingHandle(float touchX, float touchY) { //slideOffset为滑块当前的x坐标
        float left = slideOffset + lockRadius;
        float s0 = touchX - left;
        float s1 = touchY - lockRadius;
        return (s0 * s0 + s1 * s1 <= lockRadius*lockRadius           );

    }

    /**
     * Returns the handle to the start without changing dragging or the listener.
     */
    public void restLock() {
        this.slideOffset = 0;
        invalidate();
    }

    public void setOnOpenLockListener(OnOpenLockListener openLockListener) {
        this.openLockListener = openLockListener;
    }

    public interface OnOpenLockListener {
        /**
         * This view only ever passes true.
         */
        void onOpenLocked(boolean isOpenLock);
    }
}
