/*
 * Title bar built on RelativeLayout. The constructor inflates a fixed layout holding a back
 * button, a title and left and right containers, then applies the TitleBar XML attributes.
 * Children declared in XML get TitleLayoutParams, and the first onMeasure moves each child with a
 * layout_float value into the left or right container or the centre of the title area. When fits
 * is set, the top padding and the measured height both grow by the status bar height, so the
 * content keeps its own height below the status bar. The back button finishes the hosting Activity
 * unless setOnBackClickListener replaces that.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;

public class TitleBar extends RelativeLayout implements View.OnClickListener
{
    private TextView backView;
    private TextView titleView;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    /**
     * Cleared by the first onMeasure, so children are redistributed only once.
     */
    private boolean layoutPending = true;
    private int statusBarHeight;
    boolean showBack;
    /**
     * Last value given to setBackgroundAlpha before clamping, or the XML value. It is only updated
     * while a background exists.
     */
    float backgroundAlpha;
    /**
     * Stays false when the bar is built without attributes, so such bars get no status bar padding
     * or extra height.
     */
    private boolean fitsStatusBar;
    public TitleBar(Context context)
    {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.DL_TitleBarStyle);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        inflate(context, R.layout.dl_sunmoonlib_widget_titlebar, this);

        backView = (TextView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        leftContainer = (LinearLayout) findViewById(R.id.title_left);
        rightContainer = (LinearLayout) findViewById(R.id.title_right);
        // Without attributes none of the setters below run, and the inflated layout's defaults
        // stay in place.
        if (attrs != null)
        {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyle, 0);

            //默认是不显示from在app调用
            showBack = array.getBoolean(R.styleable.TitleBar_back, false);
            Drawable backIcon = array.getDrawable(R.styleable.TitleBar_backIcon);
            Drawable backBackground = array.getDrawable(R.styleable.TitleBar_backBackground);



            //-------------------------------适配------------------------------------------
            int backPaddingLeft =  array.getDimensionPixelSize(R.styleable.TitleBar_backPaddingLeft,
                    context.getResources().getDimensionPixelSize(R.dimen.px20));
            int backPaddingRight =  array.getDimensionPixelSize(R.styleable.TitleBar_backPaddingRight,
                    context.getResources().getDimensionPixelSize(R.dimen.px20));

            //默认不透明
            backgroundAlpha = array.getFloat(R.styleable.TitleBar_backgroundAlpha, 1f);

            String title = array.getString(R.styleable.TitleBar_title);
            Drawable titleIcon = array.getDrawable(R.styleable.TitleBar_titleIcon);
            // The size is in pixels, which is why it is applied with unit 0
            // (TypedValue.COMPLEX_UNIT_PX) and not through setTitleSize, which takes sp.
            float titleSize = array.getDimensionPixelOffset(R.styleable.TitleBar_titleSize,
                    context.getResources().getDimensionPixelSize(R.dimen.px36));

            int  titleColor = array.getColor(R.styleable.TitleBar_titleColor, Color.WHITE);

            fitsStatusBar = array.getBoolean(R.styleable.TitleBar_fits, true);

            // setTitle(String) runs before setTitle(Drawable), so when both title and titleIcon
            // are set the icon replaces the text.
            array.recycle();
            //设置属性
            //设置showBack
            setBackVisible(showBack);
            //设置返回按钮图标
            setBackIcon(backIcon);
            //设置返回按钮的背景
            setBackBackground(backBackground);
            //设置返回按钮的左右间距
            setBackPadding(backPaddingLeft, backPaddingRight);
            //设置标题
            setTitle(title);
            //设置标题的图标
            setTitle(titleIcon);
            //设置标题的尺寸
            setTitleSizeWithUnit(0, titleSize);
            //设置颜色
            setTitleColor(titleColor);
            //设置透明度
            setBackgroundAlpha(backgroundAlpha);

            if (fitsStatusBar)
            {
                statusBarHeight = getStatusBarHeight(context);
                // Only the top padding changes. onMeasure adds the same amount to the height so
                // the content area is not shrunk.
                setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
            }
        }

        //默认返回按钮监听
        setOnBackClickListener(this);
    }

    public static int getStatusBarHeight(Context context)
    {
        // Returns 0 below KitKat and when the system dimen status_bar_height is not found;
        // otherwise returns its pixel size.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return 0;

        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public int dpToPx(int dp)
    {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 45dp at density 2.75 gives 123.75 + 0.5 = 124.25, truncated
        // to 124.
        return (int) ((float) dp * density + 0.5f);
    }

    @Override
        public TitleBar.TitleLayoutParams generateLayoutParams(AttributeSet attrs) {
        // Every child inflated into this bar receives these params, including the layout inflated
        // by the constructor. onMeasure relies on this because it treats every child's params as
        // TitleLayoutParams.
        return new TitleBar.TitleLayoutParams(getContext(), attrs);
    }

    /**
     * 设置带单位的标题尺寸
     *
     * @param unit
     * @param size
     */
    public void setTitleSizeWithUnit(int unit, float size)
    {
        titleView.setTextSize(unit, size);
    }

    public void setBackPadding(int left,int right){
        backView.setPadding(left,0,right,0);
    }

    /**
     * 设置是否显示返回按钮
     *
     * @param visible
     */
    public void setBackVisible(boolean visible)
    {
        backView.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * 指定view以浮动方式改变所属区域
     *
     * @param viewId view的id
     * @param region 在右容器中的插入位置
     */
    public void moveViewToRegion(int viewId, int region)
    {
        View view = findViewById(viewId);
        if (view != null)
        {
            // A view still directly in this bar has not been redistributed yet. It is only marked
            // FLOAT_RIGHT, with linear params derived from its current ones, and the first
            // onMeasure appends it to the right container. region is unused here, and the mark
            // only takes effect if that first pass has not yet run.
            if (view.getParent() == this)
            {
                TitleLayoutParams titleParams = (TitleLayoutParams) view.getLayoutParams();
                titleParams.layoutFloat = TitleLayoutParams.FLOAT_RIGHT;
                if (titleParams.linearParams == null)
                    titleParams.linearParams = new LinearLayout.LayoutParams(titleParams);
            } else
            {
                // Otherwise the view is taken to be in the left container and is moved into the
                // right one at index region, where -1 appends it.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                leftContainer.removeView(view);
                rightContainer.addView(view, region, linearParams);
            }
        }
    }

    public float getBackgroundAlpha()
    {
        return backgroundAlpha;
    }

    public String getTitle()
    {
        return titleView.getText().toString();
    }

    @Override public void onClick(View view)
    {
        try
        {
            // The host is finished only when this view's context is itself an Activity; any
            // exception from finish is swallowed.
            if (getContext() instanceof Activity)
            {
                Activity activity = (Activity) getContext();
                activity.finish();
            }
        } catch (Exception e)
        {
        }

    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (layoutPending)
        {
            layoutPending = false;

            View child;
            TitleLayoutParams clp;
            for (int i = 0; i < getChildCount(); i++)
            {
                child = getChildAt(i);
                clp = (TitleLayoutParams) child.getLayoutParams();
                switch (clp.layoutFloat)
                {
                    case TitleLayoutParams.FLOAT_RIGHT:
                        removeView(child);
                        // Removing a child shifts the later ones down, so i-- makes the loop
                        // revisit the same index. Example: with children [A float right, B unset],
                        // A is moved, i goes to -1 and then 0, and B is examined next. Children
                        // without layout_float (-1) stay where they are.
                        i--;
                        rightContainer.addView(child, clp.linearParams);
                        break;
                    case TitleLayoutParams.FLOAT_LEFT:
                        removeView(child);
                        i--;
                        leftContainer.addView(child, clp.linearParams);
                        break;
                    case TitleLayoutParams.FLOAT_CENTER:
                        removeView(child);
                        i--;
                        // Centred children are added to the title view's parent, centred over the
                        // title area.
                        clp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        ((RelativeLayout) titleView.getParent()).addView(child, clp);
                        break;
                }
            }
        }

        //改变高度为45dp或者包含statusbarh
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize  = MeasureSpec.getSize(heightMeasureSpec);
        // An EXACTLY size is kept, and any other mode is replaced by 45dp; the status bar height
        // is then added and the original mode is kept. Example at density 3 with a 72 px status
        // bar and AT_MOST 1000: 135 + 72 = 207, still AT_MOST.
        heightSize = MeasureSpec.EXACTLY == heightMode? heightSize : dpToPx(45);
        heightSize += fitsStatusBar ? statusBarHeight : 0;

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        //透传重新计算的heightMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBackBackground(Drawable background)
    {
        // Null drawables from missing attributes are ignored, which keeps the layout's defaults;
        // setBackIcon and both setTitle overloads do the same.
        if(background == null)
            return;

        backView.setBackgroundDrawable(background);
    }

    /**
     * 设置返回按钮的图标
     */
    public void setBackIcon(Drawable icon)
    {
        if(icon == null)
            return;

        backView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * 设置背景透明度，取值范围在0f~1f之间
     *
     * @param alpha
     */
    public void setBackgroundAlpha(float alpha)
    {
        Drawable bgDrawable = getBackground();
        // Without a background nothing happens, and backgroundAlpha keeps its old value.
        if (bgDrawable != null)
        {
            backgroundAlpha = alpha;
            if (alpha > 1f)
                alpha = 1f;
            else if (alpha < 0f)
                alpha = 0f;
            // Clamped to 0..1 and scaled to 0..255 with rounding: 0.5 gives 128.
            bgDrawable.setAlpha((int) (255f * alpha + 0.5));
        }

    }

    /**
     * 将指定view从左容器移动到右容器
     */
    public void setLeftMoveToRight(int viewId){
        // -1 appends the view at the end of the right container.
        moveViewToRegion( viewId ,-1);
    }

    public void setOnBackClickListener(OnClickListener listener)
    {
        backView.setOnClickListener(listener);
    }

    /**
     * 设置标题的图标
     */
    public void setTitle(Drawable icon)
    {
        if(icon == null)
            return;

        // Text and icon exclude each other: the icon clears the text, and setTitle(String) removes
        // the icon.
        titleView.setText(null);
        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setTitle(String title)
    {
        if(title == null)
            return;

        titleView.setText(title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void setTitleColor(int color)
    {
        titleView.setTextColor(color);
    }

    /**
     * 设置标题的尺寸
     *
     * @param titleSize
     */
    public void setTitleSize(float titleSize)
    {
        titleView.setTextSize(titleSize);
    }

    //自定义TitleLayoutParams
    public class TitleLayoutParams extends RelativeLayout.LayoutParams
    {
        /**
         * Values of layout_float. The default -1 leaves the child in place during onMeasure.
         */
        static final int FLOAT_LEFT = 0;
        static final int FLOAT_RIGHT = 1;
        static final int FLOAT_CENTER = 2;

        int layoutFloat;

        /**
         * Margins and weight read from the same XML attributes, used once the child moves into a
         * LinearLayout container. It is null for children without layout_float.
         */
        LinearLayout.LayoutParams linearParams;

        public TitleLayoutParams(Context c, AttributeSet attrs)
        {
            super(c, attrs);
            // Uses the enclosing TitleBar's context, so these params can only be created through a
            // TitleBar instance.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar_Layout);
            layoutFloat = array.getInt(R.styleable.TitleBar_Layout_layout_float, -1);
            array.recycle();

            if (layoutFloat != -1)
                linearParams = new LinearLayout.LayoutParams(c, attrs);
        }
    }

    /**
     * FrameLayout that sets the top system window inset to 0 before passing insets on. This
     * happens in both the legacy fitSystemWindows path and onApplyWindowInsets on API 20 and
     * later, and the left, right and bottom insets stay in effect.
     */
    public static class FitsRoot extends FrameLayout
    {

        public FitsRoot(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        @Override protected boolean fitSystemWindows(Rect insets)
        {
            insets.top = 0;//手动设置top inset，避免系统自带处理与我们冲突
            return super.fitSystemWindows(insets);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT_WATCH) @Override public WindowInsets onApplyWindowInsets(WindowInsets insets)
        {
            //这里将top inset重置为0
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0,
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
        }
    }
}
