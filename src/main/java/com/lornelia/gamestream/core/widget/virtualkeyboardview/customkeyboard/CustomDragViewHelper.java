/*
 * Lays out draggable key and rocker views on a RelativeLayout, each wrapped in a CustomMoveLayout
 * that is placed by its left and top margins. addDragView inflates a layout, wraps it and makes it
 * the current view. The chained setters that follow configure only that current view, so they must
 * come after the addDragView they belong to and before the next one. init reads the minimum and
 * maximum sizes for keys and rockers from dimension resources and derives a step of one twentieth
 * of each range. Each wrapper gets a size level computed from those steps, a fresh identity, and
 * this layout as its delete listener.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout that hosts draggable, resizable key and rocker views
 */
public class CustomDragViewHelper extends RelativeLayout implements CustomMoveLayout.DeleteMoveLayoutListener {


    /**
     * The usual View constructor
     * @param context
     *            The context
     */
    public CustomDragViewHelper(Context context) {
        super(context);
        init(context, this);
    }

    /**
     * The usual View constructor
     * @param context
     *            The context
     * @param attrs
     *            The attributes
     */
    public CustomDragViewHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, this);
    }

    /**
     * The usual View constructor
     * @param context
     *            The context
     * @param attrs
     *            The attributes
     * @param defStyle
     *            The style
     */
    public CustomDragViewHelper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, this);
    }

    /** The width of this view */
    private int viewWidth = 0;

    /** The height of this view */
    private int viewHeight = 0;


    /** The minimum width of a key view */
    private int minWidth;

    /** The minimum height of a key view */
    private int minHeight;
    /** The minimum size of a rocker view */
    private int rockerMinSize;

    /** The list of drag views */
    private List<CustomMoveLayout> dragLayouts;

    /** The next view's identity */
    private int identityCounter = 0;

    /**
     * Stored here and also handed to the current view if it is a key view.
     */
    public VirtualKeyboardListener virtualKeyboardCall;
    private Context context;
    /**
     * Largest key size; together with minWidth it defines the key step in keyPerLength.
     */
    private int keyMaxLength;
    private int keyPerLength;

    private int rockerMaxLength;
    private int rockerPerLength;

    /**
     * Most recently inflated view; the chained setters below act only on it.
     */
    private View currentView;
    private CustomMoveLayout currentMoveLayout;
    /**
     * Handed to each wrapper when it is created, so it must be set before the views are added.
     */
    private CustomMoveLayout.ShowDialogListener showDialogListener =null;
    /**
     * The initializer
     */
    private void init(Context context, CustomDragViewHelper viewGroup) {

        this.context = context;
        dragLayouts = new ArrayList<CustomMoveLayout>();
        Resources r = this.getResources();
        minWidth = r.getDimensionPixelOffset(R.dimen.px60);
        minHeight = r.getDimensionPixelOffset(R.dimen.px60);
        keyMaxLength =r.getDimensionPixelOffset(R.dimen.px200);
        // Integer division, e.g. a range of 140 px gives a step of 7. The range must be at least
        // 20 px, or the step is 0, and createDragLayout divides by it.
        keyPerLength = (keyMaxLength -minWidth)/20;
        rockerMinSize =r.getDimensionPixelOffset(R.dimen.px200);
        rockerMaxLength =r.getDimensionPixelOffset(R.dimen.px400);
        rockerPerLength = (rockerMaxLength -rockerMinSize)/20;
    }

    /**
     * The given width and height replace the type defaults as the wrapper's minimum size. The step
     * table is still chosen by the inflated view's type.
     */
    public CustomDragViewHelper addDragView(int layoutId, int left, int top, int right,int bottom,int width,int height) {
        // Inflated with no parent, so the root's layout attributes from XML are not applied; the
        // wrapper's own LayoutParams size it instead.
        currentView = LayoutInflater.from(context).inflate(layoutId, null);
        createDragLayout(currentView,left, top, right,bottom,width,height);
        return this;
    }

    /**
     * Uses the default minimum size for the inflated view's type.
     */
    public CustomDragViewHelper addDragView(int layoutId, int left, int top, int right,int bottom) {
        currentView = LayoutInflater.from(context).inflate(layoutId, null);
        addDragViewLayout(currentView,left, top, right,bottom);
        return this;
    }

    /**
     * Adds a drag view
     * @param view
     *            The View to add
     * @return The move layout that wraps the view
     */
    private CustomMoveLayout addDragViewLayout(View view,int left, int top, int right,int bottom) {

       // Rockers get a square minimum of rockerMinSize on both sides; keys use minWidth and
       // minHeight.
       if(view instanceof CustomRockerView){
           return createDragLayout(view,left, top, right,bottom,rockerMinSize,rockerMinSize);
       }else{
           return createDragLayout(view,left, top, right,bottom,minWidth,minHeight);
       }
    }

    private CustomMoveLayout createDragLayout(View view,int left, int top, int right,int bottom, int width,int height){
        // Create the move layout that wraps the view
        currentMoveLayout = new CustomMoveLayout(context);
        currentMoveLayout.setClickable(true);
        currentMoveLayout.setMinHeight(height);
        currentMoveLayout.setMinWidth(width);
        // The requested box is right - left by bottom - top, raised to the minimum if it is
        // smaller. For example, a key with left 10, right 40 and a minimum of 60 ends up 60 wide.
        int resultWidth = right-left;
        int resultHeight = bottom -top;
        if(resultWidth< width){
            resultWidth = width;
        }
        if(resultHeight <height){
            resultHeight =height;
        }
        if(view instanceof CustomRockerView){
            currentMoveLayout.setMaxLength(rockerMaxLength);
            currentMoveLayout.setPerLength(rockerPerLength);
            // Counts double steps above the minimum, with a floor of 1. With minimum 60 and step
            // 7, a width of 100 gives (100 - 60) / 14 = 2, and a width of 60 gives 0, which is
            // raised to 1.
            int levelNum = (resultWidth- width)/(rockerPerLength*2);
            if(levelNum<1){
                levelNum =1;
            }
            currentMoveLayout.setKeySizeLevel(levelNum);
        }else{
            currentMoveLayout.setMaxLength(keyMaxLength);
            currentMoveLayout.setPerLength(keyPerLength);
            // Same level rule as for rockers, using the key step.
            int levelNum = (resultWidth- width)/(keyPerLength*2);
            if(levelNum<1){
                levelNum =1;
            }
            currentMoveLayout.setKeySizeLevel(levelNum);
        }
        currentMoveLayout.setShowDialogListener(showDialogListener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(resultWidth,resultHeight);
        // Only left and top place the wrapper; right and bottom serve only to size it.
        params.setMargins(left, top, 0, 0);
        currentMoveLayout.setLayoutParams(params);

        View drag_sub_view = LayoutInflater.from(context).inflate(R.layout.drag_sub_view,null);
        LinearLayout add_your_view_here = (LinearLayout) drag_sub_view.findViewById(R.id.add_your_view_here);
        // The wrapped view fills the container inside drag_sub_view.
        add_your_view_here.addView(view, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT));
        currentMoveLayout.addView(drag_sub_view);
        currentMoveLayout.setOnDeleteMoveLayout(this);
        // Store and add the Drag Layout to this view
        currentMoveLayout.setIdentity(identityCounter++);
        // Add the view
        addView(currentMoveLayout);
        // Kept in the list so onDraw and onDeleteMoveLayout can reach each wrapper. The counter
        // only increases, so each wrapper gets a different identity.
        dragLayouts.add(currentMoveLayout);
        return currentMoveLayout;
    }

    /*
	 * onDraw()
	 *
	 * (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each draw passes this layout's current width and height to every wrapper, so they see a
        // resize after the next draw.
        viewWidth = getWidth();
        viewHeight = getHeight();
        int size;
        if (dragLayouts != null) {
            size = dragLayouts.size();
            for (int j = 0; j < size; j++) {
                dragLayouts.get(j).setViewWidthHeight(viewWidth, viewHeight);
            }
        }
    }

    @Override
    public void onDeleteMoveLayout(int identity){
        // Removes every wrapper with a matching identity from the view hierarchy. dragLayouts
        // itself is not modified, so size stays valid for the whole loop.
        int size = dragLayouts.size();
        for (int j = 0; j < size; j++) {
            if (dragLayouts.get(j).getIdentity() == identity) {
                this.removeView(dragLayouts.get(j));
            }
        }
    }

    private void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    private void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }




    public CustomDragViewHelper setVirtualKeyboardCall(VirtualKeyboardListener call) {
        this.virtualKeyboardCall = call;
        // Only the current view receives the listener, and only if it is a CustomKeyView; the
        // field keeps the listener either way.
        if(currentView instanceof  CustomKeyView){
            ((CustomKeyView)currentView).setVirtualKeyboardCall(call);
        }
        return this;
    }

    public CustomDragViewHelper setOnCoordinateListener(CustomRockerView.OnCoordinateListener listener) {
        // Has no effect unless the most recently added view is a rocker.
        if(currentView instanceof CustomRockerView){
            ((CustomRockerView)currentView).setOnCoordinateListener(listener);
        }
          return this;
    }


    public CustomDragViewHelper setOnShakeListener(CustomRockerView.CallBackMode mode, CustomRockerView.DirectionMode directionMode, CustomRockerView.ShakerDirectionMode shaker, CustomRockerView.OnShakeListener listener) {
        // Sets the callback mode first, then registers the listener with the direction and shaker
        // modes, on the current rocker only.
        if(currentView instanceof CustomRockerView){
            ((CustomRockerView)currentView).setCallBackMode(mode).setOnShakeListener(directionMode, shaker, listener);
        }
        return this;
    }


    public CustomDragViewHelper setTextAndHint(String text,String holdText,boolean letterOuter) {
        // Ignored when the current view is a rocker.
        if(currentView instanceof  CustomKeyView){
            ((CustomKeyView)currentView).setTextAndHint(text,holdText,letterOuter);
        }
        return this;
    }

    /**
     * Set keyView respond type
     */
    public CustomDragViewHelper setResponseMode(int respondMode) {
        // Applies only to the current key view.
        if(currentView instanceof  CustomKeyView){
            ((CustomKeyView)currentView).setRespondMode(respondMode);
        }
        return this;
    }

    /**
     *
     * set rockerView rockerType
     */
    public CustomDragViewHelper setRockType(int rockerType) {
        // Applies only when the current view is a rocker.
        if(currentView instanceof  CustomRockerView){
            ((CustomRockerView)currentView).setRockerType(rockerType);
        }
        return this;
    }


    public void setShowDialogListener(CustomMoveLayout.ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }
}
