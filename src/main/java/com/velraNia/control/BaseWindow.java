/*
 * Builds a desktop-style window: a frame chosen by system style, a title bar with icon and
 * minimize, maximize/restore and close buttons, a background image, and a hosted content view laid
 * out below the title. The constructor computes every child's position from the window width and
 * height, and resize() repeats the same arithmetic when the size changes, so the two must be kept
 * in step. Dragging and corner resizing come from a WindowDragListener, which moves targetView
 * through setBounds() and then calls syncLayoutParams() to relay out the children. Button clicks
 * go through small listener classes that call back into toggleSize(), minimize() and
 * refreshContent(), and content events reach the listener set with setEventListener().
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.BrowserControl;
import com.velraNia.MyComputer;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.WindowsIE;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.ShortcutInfo;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.control.EventPool;
import com.miraria.control.ImageLabelView;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.StringUtils2;
import com.umeng.analytics.MobclickAgent;

public class BaseWindow extends AbsoluteLayout {
    /**
     * Bitmap currently shown in bgImage, reloaded at window size by updateBackground(); null when
     * nothing was loaded.
     */
    private Bitmap backgroundBitmap;
    /**
     * Identifies the window to the launcher. It starts as the key passed in and, when content
     * exists, gets "_Para_" plus the parameter appended; substrings of it decide divider
     * visibility and sendData() routing.
     */
    String windowKey;
    public String title;  //窗口标题

    public Object extra;
    /**
     * View that dragging moves and resizes; WindowDragListener sets it to this window on the first
     * touch if it is still null.
     */
    View targetView;
    private View divider=  null;
    Context context;

    private AbsoluteLayout.LayoutParams layoutParams;
    private EventPool.EventListener eventListener = null;
    private BaseTileView content = null;
    /**
     * Inset from Setting.windowMargin kept on the left, right and bottom of the border, background
     * and content.
     */
    private int margin;
    private MyImageView borderView;
    private ImageView closeButton;
    private ImageLabelView maxButton;
    private ImageLabelView minButton;
    private TextView titleView;

    private ImageView bgImage;
    private int screenWidth;

    /**
     * Combined with the current width in updateMaxIcon() to pick the restore or maximize image.
     */
    private boolean showMaxIcon=true;
    /**
     * Only stored for getIcon(); the title bar draws window_icon instead.
     */
    private Drawable icon=null;

    public BaseWindow(BaseTileView content, Context screen, String key,
                      String title, Object paras,
                      LayoutParams layoutParams) {
        // Same as the full constructor with a divider requested.
        this(content,screen,key, title, paras, layoutParams, true);
    }
    public BaseWindow(BaseTileView content, Context screen, String key,
                    String title, Object paras,
                    LayoutParams layoutParams, boolean showDivider) {
        super(screen);
        boolean showDiv = showDivider;
        // Content that is not touchable and supplies its own layout params dictates the window
        // size, overriding the params passed in.
        if(content!=null && !content.isTouchable()  && content.createLayoutParams()!=null)
        {
            showMaxIcon =false;
            layoutParams = content.createLayoutParams();  //the content decides the window size
        }
        extra=paras;
        setLayoutParams(layoutParams);
        this.layoutParams = layoutParams;
        this.context = screen;
        screenWidth = Setting.screenWidth;

        margin = Setting.windowMargin ;
        this.content = content;
        windowKey = key;
        this.title = title;
        //no divider for IE and MyComputer windows
        if( windowKey.indexOf("WindowsIE")==-1 && windowKey.indexOf("MyComputer")==-1)
        {
            // The caller's choice holds only for windows whose key names neither WindowsIE nor
            // MyComputer.
            showDiv = showDivider;
        }
        else
        {
            showDiv = false;
        }

        // Added as the first child; its z-order is fixed later by bringToFront().
        bgImage = new ImageView(context);
        bgImage.setEnabled(true);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgImage.setPadding(0, 0, 0, 0);

        addView(bgImage);

        init();

        String shortKey = key;
        shortKey = shortKey.substring(4);

        if (shortKey.indexOf("#") != -1) {
            shortKey = shortKey.substring(0, shortKey.indexOf("#"));
        }

        if (content != null) {
            if(paras instanceof ImageLabelView)   //add code for custom folder
            {
                // The ImageLabelView's tag must be a ShortcutInfo whose intent URI contains
                // "CustomeFolder"; otherwise the cast fails or indexOf returns -1 and substring
                // throws.
                ShortcutInfo info = (ShortcutInfo)(((ImageLabelView)paras).getTag());
                String uid = info.intent.toUri(0);
                uid =uid.substring(uid.indexOf("CustomeFolder"));
                windowKey = windowKey+"_Para_"+uid;
            }
            else
            {
                // paras must be non-null on this path. A non-empty string form is appended, so key
                // "K" with paras "abc" gives windowKey "K_Para_abc".
                if(!paras.toString().equals(""))
                    windowKey = windowKey+"_Para_"+paras.toString();
            }
            // The content's tag carries the full, parameter-qualified key.
            content.setTag(windowKey);
            // Events fired by the content reach dispatchOperate() and from there this window's own
            // eventListener.
            content.setEventListener(new WindowEventForwarder(this, new EventPool()));
            if(content!=null)
            {
                addView(content);
            }

        }

        //赋值为了后期不重复设置
        int _width=layoutParams.width,_height=layoutParams.height;


        borderView = new MyImageView(context);
        setClickable(true);
        setFocusable(true);
        borderView.setImageResource(R.color.translucent);
        // The transparent strip runs along the top at (margin, margin), resizeEdge tall, and
        // shares the drag listener, so it acts as a grab handle.
        borderView.setOnTouchListener(touchListener );

        //window border
        addView(borderView, new LayoutParams(_width - margin * 2, Setting.resizeEdge, margin,margin));

        // Touches on the window body that children don't consume also drag or resize the window.
        this.setOnTouchListener(touchListener ); //to drag the windows zone

        closeButton = new ImageView(context);

        closeButton.setImageResource(R.drawable.bg_close_selector);

        closeButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Close button is 46dp wide, pinned to the right edge. With width 800, dip(46)=46 and
        // buttonOffset 4, it sits at x=750, y=0; its top padding pushes the image down by
        // buttonOffset.
        closeButton.setLayoutParams(new LayoutParams(Setting.dip(46),Setting.dip(26)+Setting.buttonOffset,_width-Setting.dip(46)-Setting.buttonOffset,0));
        closeButton.setPadding(0,Setting.buttonOffset,0,  0);
        closeButton.setOnClickListener(new WindowButtonListener(this,content));

        addView(closeButton);

        com.miraria.mobiletool.Setting.ViewBounds bound = Setting.getBounds(closeButton);
        // showMaxIcon is recomputed here from whether the maximize drawable exists; the
        // non-touchable branch below then forces it off.
        showMaxIcon = Setting.findDrawable(context,R.drawable.btnmax)!=null;

        if(content!=null && !content.isTouchable()) {
            showMaxIcon = false;
            maxButton = new ImageLabelView(context, R.drawable.btnmax, -1, new LayoutParams(Setting.dip(26),
                    bound.height - Setting.buttonOffset, bound.left - Setting.dip(26),
                    bound.top + Setting.buttonOffset));
            // Content-sized windows get a dimmed maximize button with no click listener, so they
            // cannot be maximized from it.
            maxButton.setAlpha(0.3f);
        }
        else
        {
            int image = showMaxIcon? R.drawable.btnmax : R.drawable.btnrestore;
            image = showMaxIcon?R.drawable.btnmax : R.drawable.btnrestore;
            // Placed directly left of the close button, buttonOffset lower and buttonOffset
            // shorter, so its bottom lines up with the close button's.
            maxButton = new ImageLabelView(context, image,
                    showMaxIcon?R.drawable.btnmax_over:R.drawable.btnrestore_over,
                    new LayoutParams(Setting.dip(26),
                    bound.height - Setting.buttonOffset, bound.left - Setting.dip(26),
                    bound.top + Setting.buttonOffset));
            maxButton.setOnClickListener(new ToggleSizeListener(this,key));
            maxButton.setAlpha(1.0f);
        }
        addView(maxButton);
        com.miraria.mobiletool.Setting.ViewBounds maxBound = Setting.getBounds(maxButton);
        // The minimize button sits 27dp wide directly left of the maximize button, with the same
        // vertical placement.
        minButton = new ImageLabelView(context, R.drawable.btnmin, R.drawable.btnmin_over, new LayoutParams(Setting.dip(27),
                bound.height - Setting.buttonOffset, maxBound.left - Setting.dip(27),
                bound.top + Setting.buttonOffset));
        minButton.setOnClickListener(new MinimizeListener(this));

        addView(minButton);
        bound = Setting.getBounds(minButton);

        // Underscores in the title are shown as hyphens; the width ends buttonOffset*3 plus
        // titleRightGap short of the minimize button's left edge.
        titleView = Setting.addTextView(context, this, this.title.replace("_", "-"), Setting.titleLeft, Setting.titleTop,
                bound.left - Setting.buttonOffset*3 - Setting.titleRightGap, Setting.titleHeight);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(Setting.scaleTextSize(12));
        Drawable icon=context.getResources().getDrawable(R.drawable.window_icon);
        icon.setBounds(0, 0, Setting.titleIconSize, Setting.titleIconSize);
        titleView.setCompoundDrawablePadding(Setting.titleIconPadding);
        titleView.setCompoundDrawables(icon, null, null, null);
        // Dark grey text on Windows10 with themeMode 0, translucent white otherwise.
        if( Setting.systemStyle == com.miraria.mobiletool.Setting.SystemStyle.Windows10 && Setting.themeMode==0)  //WIN10
        {
            titleView.setTextColor(0xff666666);
        }
        else
            titleView.setTextColor(0xbbffffff);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();

        // Only bound.bottom is used from here on, to place everything that sits under the title.
        bound = Setting.getBounds(titleView);

        // Clicking the content closes launcher popups.
        if(content!=null)
            content.setOnClickListener(new DismissListener(this));

        updateBackground();

        // Background fills the area under the title. With height 600, title bottom 40, margin 4,
        // titleTop 8 and contentOffset 2, it is 600-40-4-8+2=550 tall at y=42.
        bgImage.setLayoutParams(new LayoutParams(_width - margin*2, _height
                - bound.bottom - margin - Setting.titleTop + Setting.contentOffset, margin, bound.bottom
                + Setting.contentOffset));

        // Each bringToFront() moves a child to the top, so the order bgImage, content, divider
        // leaves the divider drawn above the content and the content above the background.
        bgImage.bringToFront();

        if(showDiv)
        {
            divider = new View(context);
            divider.setBackgroundColor(0xffebebeb);
            // The divider starts dividerOffset+1 below the title bottom and is as wide as the
            // content.
            divider.setLayoutParams(new LayoutParams(_width - margin*2, Setting.dividerHeight
                    , margin, bound.bottom + Setting.dividerOffset+1));
            addView(divider);
        }


        if(content!=null) {
            content.applyLayoutParams(new LayoutParams(_width - margin*2, _height
                    - bound.bottom - margin - Setting.titleTop + Setting.contentOffset,
                    margin, bound.bottom + Setting.contentOffset));
            content.bringToFront();
        }

        if(divider!=null)
            divider.bringToFront();
        // Runs after layoutParams is final so the icon matches the initial width.
        updateMaxIcon();
        // The title field is never changed by setTitle(), so the onPageEnd call in release()
        // reports the same name.
        MobclickAgent.onPageStart(this.title); //统计窗口
    }

    /**
     * Only the displayed text changes; the title field, used for saved-position keys and
     * analytics, keeps its constructor value.
     */
    public void setTitle(String title)
    {
        titleView.setText(title);
        titleView.setTextSize(Setting.scaleTextSize(12));
    }
    public void updateBackground() {
        // The old bitmap is detached from bgImage before a new one is loaded at the current window
        // size.
        if (backgroundBitmap != null)
            bgImage.setImageBitmap(null);
        backgroundBitmap = Setting.loadBitmap(context, "AppListBg", "",
                layoutParams.width, layoutParams.height);
        // Falls back to a plain white background when no bitmap loads.
        if (bgImage != null && backgroundBitmap != null) {
            bgImage.setImageBitmap(backgroundBitmap);
            bgImage.setBackgroundResource(R.color.translucent);
        } else {
            bgImage.setImageBitmap(null);
            bgImage.setBackgroundResource(R.color.white);
        }

        // The style comes from the stored window-style setting, parsed to an int and mapped to a
        // SystemStyle.
        com.miraria.mobiletool.Setting.SystemStyle style =
                com.miraria.mobiletool.Setting.SystemStyle
                        .fromValue(StringUtils2.toInt(
                                Setting.getString(context, "SystemStyleWindow", "5")));
        // In themed mode the global system style wins over the stored one.
        if(Setting.themeMode!=0)
            style = Setting.systemStyle;

        if(style == com.miraria.mobiletool.Setting.SystemStyle.Windows7)
        {
            this.setBackgroundResource(R.drawable.bg_basewindow_win7);
        }
        else if(style == com.miraria.mobiletool.Setting.SystemStyle.Vista)
        {
            this.setBackgroundResource(R.drawable.bg_basewindow_vista);
        }
        else if(style == com.miraria.mobiletool.Setting.SystemStyle.XP)
        {
            this.setBackgroundResource(R.drawable.bg_basewindow_xp);
        }
        else if(style == com.miraria.mobiletool.Setting.SystemStyle.DefaultWindow ||
                style == com.miraria.mobiletool.Setting.SystemStyle.Windows10)
        {
            // Themed mode uses a generated gradient drawable in place of the frame resource;
            // styles not matched by any branch leave the background unchanged.
            if(Setting.themeMode!=0)
            {
                Drawable drawableType = TextUtilsEx.gradientDrawable(new int[]{}, new float[]{});
                this.setBackgroundDrawable(drawableType);
            }
            else if(style == com.miraria.mobiletool.Setting.SystemStyle.Windows10)
                this.setBackgroundResource(R.drawable.bg_basewindow_win10);
            else
                this.setBackgroundResource(R.drawable.bg_basewindow_xp);
        }
    }
    public void applyLayout(AbsoluteLayout.LayoutParams newLayoutParams) {
        resize(newLayoutParams);
    }

    //newLayoutParams数值内部将被更改
    public void resize(AbsoluteLayout.LayoutParams newLayoutParams)
    {
        // Non-touchable content overrides the requested size and position by writing into the
        // caller's object, which is then kept as layoutParams, so callers should not reuse it.
        if (this.content != null &&  !this.content.isTouchable()) {
            AbsoluteLayout.LayoutParams layoutParams= null;
            layoutParams = content.createLayoutParams();
            newLayoutParams.width = layoutParams.width;
            newLayoutParams.height =  layoutParams.height;
            newLayoutParams.x = layoutParams.x;
            newLayoutParams.y = layoutParams.y;
        }

        setLayoutParams(newLayoutParams);
        // Stored so updateBackground() and updateMaxIcon() see the new size.
        layoutParams = newLayoutParams;
        int _width=newLayoutParams.width,_height=newLayoutParams.height;

        borderView.setLayoutParams(Setting.layoutAt(margin,margin,_width - margin * 2, Setting.resizeEdge));
        // Read before the title is laid out again; only its bottom is used, which the relayout
        // below sets from the same titleTop and titleHeight.
        com.miraria.mobiletool.Setting.ViewBounds titleBound = Setting.getBounds(titleView);

        // Same geometry as in the constructor, recomputed from the new width so the buttons stay
        // pinned to the right edge.
        closeButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.dip(46),Setting.dip(26)+Setting.buttonOffset,_width-Setting.dip(46)-Setting.buttonOffset,0));
        com.miraria.mobiletool.Setting.ViewBounds bound = Setting.getBounds(closeButton);

        maxButton.setLayoutParams(new LayoutParams(Setting.dip(26), bound.height - Setting.buttonOffset,
                bound.left - Setting.dip(26), bound.top + Setting.buttonOffset));
        com.miraria.mobiletool.Setting.ViewBounds maxBound = Setting.getBounds(maxButton);

        minButton.setLayoutParams(new LayoutParams(Setting.dip(27), bound.height - Setting.buttonOffset,
                maxBound.left - Setting.dip(27), bound.top + Setting.buttonOffset));
        com.miraria.mobiletool.Setting.ViewBounds minBound = Setting.getBounds(minButton);

        titleView.setLayoutParams(Setting.layoutAt(Setting.titleLeft, Setting.titleTop, minBound.left
                - Setting.buttonOffset*3 - Setting.titleRightGap, Setting.titleHeight));


        bgImage.setLayoutParams(new LayoutParams(_width - margin*2, _height
                - titleBound.bottom - margin - Setting.titleTop + Setting.contentOffset, margin, titleBound.bottom
                + Setting.contentOffset));
        // Content is relaid out only when its width differs; a height-only change leaves it as is,
        // which is why syncLayoutParams() applies it explicitly.
        if(this.getContent()!=null && Setting.getBounds(this.getContent()).width != _width - margin * 2) {
            this.getContent().applyLayoutParams(new LayoutParams(_width - margin * 2, _height
                    - titleBound.bottom - margin - Setting.titleTop + Setting.contentOffset,
                    margin, titleBound.bottom + Setting.contentOffset));
            this.getContent().bringToFront();
        }
        if(this.divider!=null)
        {
            this.divider.setLayoutParams(new LayoutParams(_width - margin*2, Setting.dividerHeight
                    , margin, titleBound.bottom + Setting.dividerOffset+1));
            divider.bringToFront();
        }
        // Keeps the close button above the content after the content was brought forward.
        closeButton.bringToFront();


    }

    /**
     * Tags take the form "base|suffix" and only the suffix is replaced: "A|x" becomes "A|y" with
     * tagVal "y", "A" becomes "A|y", and no tag gives "|y".
     */
    public void appendTag(String tagVal)
    {
        String tag = getTag()==null? "":getTag().toString();

        if(tag.contains("|"))
            tag = tag.split("\\|")[0]+"|"+tagVal;
        else
            tag = tag+"|"+tagVal;
        setTag(tag);
    }
    //处理窗口大小切换
    final void toggleSize(String key) {
        // Any exception in the toggle is discarded, leaving whatever steps already ran.
        try {
            if(Launcher.from(context)!=null)
                Launcher.from(context).closePopups();
            LayoutParams clp = (LayoutParams) getLayoutParams();
            if (Launcher.from(context) != null) {
                // Asks the launcher to maximize when the width differs from maximizedWidth and to
                // restore otherwise.
                Launcher.from(context).resizeWindow(key, clp.width != Setting.maximizedWidth);
            }
            // One global flag flipped on every toggle, shared by all windows.
            Setting.isShowMaxWnd ^= true;
            Setting.putBoolean(context, "", Setting.isShowMaxWnd);
            // Replaces the entry that WindowDragListener writes under the same key on touch up.
            Setting.putString(context, "BaseWindow_position_" + title+ Setting.getKeySuffix(), "");
            updateMaxIcon();
        } catch (Exception ex) {
        }
    }

    /**
     * Hides rather than removes the window; setVisibility() also hides the content, and
     * setWindowVisible(true) shows both again.
     */
    public void minimize() {
        try {
            if(Launcher.from(context)!=null)
                Launcher.from(context).closePopups();
        } catch (Exception ex) {
        }
        if(content!=null)
            content.setVisibility(View.INVISIBLE);
        this.setVisibility(View.INVISIBLE);

        if(Setting.soundEnabled)
            Setting.playSound(context,"minimuswnd");
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {

        // Any touch that starts inside the window closes launcher popups before normal dispatch.
        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            try {
                if(Launcher.from(context)!=null)
                    Launcher.from(context).closePopups();
            } catch (Exception ex) {
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    public void refreshContent() {
        if(this.getContent()!=null)
            this.getContent().onRefresh();
    }

    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }
    public  Drawable getIcon()
    {
        return this.icon;
    }

    private void updateMaxIcon()
    {
        if(maxButton!=null)
        {
            // Restore image only when the width equals maximizedWidth and showMaxIcon is false;
            // every other case shows the maximize image.
            maxButton.setImageResId(context,layoutParams.width==Setting.maximizedWidth&&!showMaxIcon?
                    R.drawable.btnrestore:R.drawable.btnmax);
        }
    }

    /**
     * No-op until targetView is set by the first touch in WindowDragListener.
     */
    final void setBounds(int width,int height,int left,int top)
    {
        if(targetView!=null)
            targetView.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    /**
     * Requires targetView and content to be non-null. resize() receives targetView's own params
     * object, then the content is relaid out explicitly because resize() skips it when only the
     * height changed.
     */
    final void syncLayoutParams()
    {
        layoutParams = (LayoutParams) targetView.getLayoutParams();
        com.miraria.mobiletool.Setting.ViewBounds bound = Setting.getBounds(this.titleView);
        resize(layoutParams);
        content.applyLayoutParams(new LayoutParams( layoutParams.width-margin*2, layoutParams.height
                -bound.bottom-margin-Setting.titleTop+Setting.contentOffset, margin,bound.bottom+Setting.contentOffset));
    }

    /**
     * With no listener set, forwarded content events are dropped.
     */
    void dispatchOperate(Object paras) {
        if (eventListener == null)
            return;
        // fire event
        EventPool.EventDispatcher de = new EventPool().new EventDispatcher();
        de.setListener(eventListener);
        de.fire(paras);
    }

    // set event listener
    public void setEventListener(EventPool.EventListener listener) {
        eventListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both detach and attach tell the launcher the window is not active; attach also reports
        // the attachment.
        if(Launcher.from(context)!=null)
            Launcher.from(context).setWindowActive(false);
        super.onDetachedFromWindow();
    }
    @Override
    protected void onAttachedToWindow() {

        try {
            if(Launcher.from(context)!=null)
                Launcher.from(context).setWindowActive(false);

            if(Launcher.from(context)!=null)
                Launcher.from(context).onWindowAttached();
        } catch (Exception ex) {
        }
        super.onAttachedToWindow();
    }

    // 發送數據給目標對象
    public void sendData(Object paras) {
        // Null or blank data is ignored. The trimmed text is routed by key: a URL for WindowsIE
        // and PayBrowser, a file path for MyComputer. Other windows ignore it.
        if (paras == null)
            return;
        String path = paras.toString().trim();
        if (path.equals(""))
            return;


        if(windowKey.indexOf("WindowsIE")!=-1)
        {
            // The cast requires the content to match the type implied by the key.
            WindowsIE wndIE = (WindowsIE)this.getContent();
            wndIE.showUrl(path);
        }
        else if(windowKey.indexOf("PayBrowser")!=-1) {
            BrowserControl brow = (BrowserControl)this.getContent();
            brow.showUrl(path);
        }
        else if(windowKey.indexOf("MyComputer")!=-1) {
            MyComputer computer = (MyComputer)this.getContent();
            computer.navigateToPath(Setting.toFilePath(path));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Visibility changes always propagate to the content.
        super.setVisibility(visibility);
        if(this.getContent()!=null)
            this.getContent().setVisibility(visibility);
    }

    public void setWindowVisible(boolean flag) {
        setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // Exceptions thrown while drawing children are discarded instead of propagating.
            super.dispatchDraw(canvas);
        } catch (Exception e) {
        }
    }

    public void release() {
        // Hides the soft keyboard, releases the content and detaches the background bitmap before
        // ending analytics.
        JsonParser.hideKeyboard(this);
        if(getContent()!=null)
            getContent().release();
        if (backgroundBitmap != null)
            bgImage.setImageBitmap(null);

        //友盟统计释放，和onPageStart对应
        MobclickAgent.onPageEnd(title);
        MobileApi.maybeRunRandomTask(context);
    }

    public void resume() {
        if (getContent() != null)
            getContent().resume();
    }

    /**
     * The instance initializer runs before the constructor body, so touchListener is already set
     * when the constructor attaches it.
     */
    private OnTouchListener touchListener;{
        touchListener = new WindowDragListener(this);
    }

    public boolean isReady()
    {
        // Windows without content are always ready; otherwise the content's enabled flag decides.
        if(content!=null)
            return content.isEnabledFlag();
        else
            return true;
    }

    public BaseTileView getContent() {
        return content;
    }
    private void init(){

    }
}
