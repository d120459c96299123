/*
 * Shows the desktop as a horizontal row of CellLayout pages and handles dragging items between
 * them, drawing and offsetting the wallpaper, and adding, removing and reordering pages. Pages are
 * inflated in the constructor from the saved page count, and the three addView overloads admit
 * only CellLayout children. setLauncher and setDragController must be called before touch, drop,
 * wallpaper or page editing work, because those paths use launcher and dragController directly. A
 * drag from here runs placeDraggedView, then acceptDrop and onDrop, then onDropCompleted, and
 * these share the dragInfo and lastCellInfo fields. An optional custom content page can sit at
 * index 0, and many methods shift page indexes by one while it is present.
 */
package com.velraNia.launcher;

import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobiletool.VideoWallpaperUtils;
import com.miraria.mobiletool.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The workspace is both DragHost and DropTarget, so a drag it starts comes back to its own onDrop
 * with source == this; that is how a move is told apart from an item arriving from elsewhere.
 */
@TargetApi(7)
public class Workspace extends SmoothPagedView implements EdgeScrollListener, DragHost, DropTarget {

    /**
     * Set by setDragController; without it placeDraggedView records the drag but starts nothing.
     */
    private DragController dragController;
    /**
     * Lets onMeasure scroll to currentPage only on the first exact measure pass.
     */
    private boolean firstLayout = true;
    private static final double interpolatorScale = 1.0 / Math.log(1.25);
    /**
     * Reused output array for findFreeSpot; after a drop it holds the cell the item was given.
     */
    private int[] targetCell = null;
    /**
     * The cell being dragged out of this workspace. Set by placeDraggedView and cleared in
     * onDropCompleted; while it is non-null, addViewToScreen stops shifting indexes for the custom
     * page and scrollLeft will not reach that page.
     */
    private CellLayout.CellTarget dragInfo;
    /**
     * Snapshot of vacant cells on the target page, built lazily by acceptDrop or findFreeSpot and
     * shared by both so the accept decision and the drop spot agree. clearCachedCell drops it
     * whenever the page, layout or drag changes.
     */
    private CellLayout.CellTarget lastCellInfo = null;
    private final int[] tempXY = new int[2];
    /**
     * Output for findCellForSpan in acceptDrop; only the boolean result is used.
     */
    private final int[] tempDragXY = new int[2];
    private Context context;

    private View.OnLongClickListener longClickListener;
    private Launcher launcher;
    private IBinder windowToken;
    private WallpaperManager wallpaperManager;

    /**
     * Down position saved in onInterceptTouchEvent; determineScrollingStart measures the swipe
     * angle from it.
     */
    private float touchDownX;
    private float touchDownY;
    ActivityManager activityManager;

    private FlingScroller scroller;

    /**
     * Page ids in order; hasCustomContent looks only at whether the first entry is -301.
     */
    private ArrayList<Long> customScreenIds = new ArrayList<>();


    /**
     * Id-to-page map. In this class only the custom content page is ever put here, so
     * getScreenById works for that id alone.
     */
    private HashMap<Long, CellLayout> cellLayoutsById = new HashMap<>();
    
    /**
     * Filled by setLauncher: the own process id, or empty, depending on a GestureSettings option.
     */
    int[] ownPids;
    
    /**
     * Number of pages inflated by the constructor, read from GestureSettings.
     */
    int screenCount = 0;
    /**
     * defaultScreen is the home page index among all children; lastDefaultScreen is the same page
     * counted without the custom page, and adding or removing that page sets defaultScreen from it
     * plus or minus one.
     */
    private int defaultScreen;
    private int lastDefaultScreen;
    /**
     * Computed in setWallpaperScrollEnabled and passed to launcher.setTransparentWindow.
     */
    private boolean wallpaperVisible = true;
    private boolean wallpaperScrollEnabled = true;
    /**
     * Divided by 10 to give the fling interpolator tension, so the default 50 matches the tension
     * 5 used in initWorkspace.
     */
    private int scrollSensitivity = 50;
    
    /**
     * Overview transition state: prepareScreenTransition sets these and drawChild reads them on
     * each frame.
     */
    private boolean transitionActive = false;
    private boolean transitionStarted = false;
    private static final int TRANSITION_IN = 1;
    private static final int TRANSITION_OUT = 2;
    private static final int TRANSITION_FULL = 3;
    private static final int TRANSITION_NONE = 4;
    private int transitionType = TRANSITION_NONE;
    
    /**
     * Length in milliseconds of each easeOut call in drawChild.
     */
    private final int transitionDuration = 400;
    
    /**
     * Overview grid arrangement, indexed by page count minus one; each entry lists pages per row.
     * For 5 pages, {2, 1, 2} gives three rows of 2, 1 and 2. Only 1 to 9 pages have an entry, so
     * prepareScreenTransition and getTransitionRect need a page count in that range.
     */
    private final int[][] screenLayoutSpecs = new int[][] {
            { 1 }, { 2 }, { 1, 2 }, { 2, 2 }, { 2, 1, 2 },
            { 2, 2, 2 }, { 2, 3, 2 }, { 3, 2, 3 }, { 3, 3, 3 }
    };
    /**
     * Overview size of a page relative to the screen, set by prepareScreenTransition and used by
     * getTransitionRect.
     */
    private float scaleFactor = 1.0f;
    private long animStartTime;
    /**
     * From GestureSettings; disableChildCache does nothing while it is 3.
     */
    private int pageMode = 1;
    /**
     * Returned by getCurrentPageDescription while the custom page is showing.
     */
    private String customContentLabel = "";

    /**
     * Used to inflate the Workspace from XML.
     * 
     * @param context
     *            The application's context.
     * @param attrs
     *            The attribtues set containing the Workspace's customization values.
     */
    public Workspace(Context context, AttributeSet attrs) {
        // Passes defStyle 0 to the three-argument constructor, which does all setup; the two lines
        // after it repeat settings that constructor already made.
        this(context, attrs, 0);
        this.context = context;
        setPageCycleEnabled(Setting.isEnablePageCycle);
    }

    /**
     * Used to inflate the Workspace from XML.
     * 
     * @param context
     *            The application's context.
     * @param attrs
     *            The attribtues set containing the Workspace's customization values.
     * @param defStyle
     *            The default style attribute.
     */
    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setPageCycleEnabled(Setting.isEnablePageCycle);
        // If the wallpaper service cannot be obtained the error is dropped and wallpaperManager
        // stays null; most wallpaper paths check for null before using it.
        try{
            wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        }
        catch (Throwable ex)
        {

        }

        screenCount = GestureSettings.getScreenCount(context);
        defaultScreen = GestureSettings.getDefaultScreen(context);
        // Only an index past the last page is reset. Example: 3 pages with a saved default of 5
        // gives 0.
        if (defaultScreen > screenCount - 1) {
            defaultScreen = 0;
        }

        // Recorded before any custom page exists, so it stays the default counted over desktop
        // pages only.
        lastDefaultScreen = defaultScreen;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Each page is inflated without attaching so it can go through the CellLayout check in
        // addView; each page gets its own WorkspaceTouchListener.
        for (int i = 0; i < screenCount; i++){
            CellLayout layout = (CellLayout) inflater.inflate(R.layout.workspace_screen, this,
                    false);
            layout.setOnTouchListener(new WorkspaceTouchListener(this, context));
            addView(layout);
        }
        setOnTouchListener(new WorkspaceTouchTracker(this));
        // Runs after the pages exist and defaultScreen is clamped, because it makes that page
        // current.
        initWorkspace();
    }

    /**
     * Sets up paging, the fling scroller and grid size; currentPage and nextPage both start at the
     * default page, so no page change is pending.
     */
    private void initWorkspace() {
        wallpaperScroller = new WallpaperScroller();
        initPagedView();
        centerPagesVertically = false;
        // Tension 5 equals the default scrollSensitivity of 50 divided by 10, as
        // setScrollSensitivity would compute.
        scroller = new FlingScroller(context, new TensionEaseOutInterpolator(5));
        currentPage = defaultScreen;
        nextPage = currentPage;
        Launcher.setColumnCount(currentPage);

        clearPaint = new Paint();
        clearPaint.setDither(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // In this class cellCountX counts rows and cellCountY counts columns: getCellHeight
        // divides the height by cellCountX, and full-page folders are matched with cellVSpan ==
        // cellCountX.
        cellCountX = GestureSettings.getCellCountX();
        cellCountY = GestureSettings.getCellCountY();

        pageMode = GestureSettings.getPageMode(context);
    }

    /**
     * This and the next two overloads reject anything but CellLayout, which lets the rest of the
     * class cast getChildAt results without checks.
     */
    @Override
    public void addView(View child) {
        if (!(child instanceof CellLayout)) {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (!(child instanceof CellLayout)) {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }
        super.addView(child, index);
    }

    /**
     * After the paged scroll advances, the wallpaper offset is recomputed from the new scroll
     * position; the null check covers calls before initWorkspace has built the scroller.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (wallpaperScroller != null)
            wallpaperScroller.updateOffsetFromScroll();
    }

    @Override
    public void addView(View child, int width, int height) {
        if (!(child instanceof CellLayout)) {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }

        super.addView(child, width, height);
    }

    /**
     * Collects at most one folder per page: the first child that is a Folder and spans the whole
     * grid (cellHSpan equal to the column count, cellVSpan equal to the row count), which is how
     * an open folder is placed. The custom page at index 0 is skipped.
     */
    ArrayList<Folder> getFolders() {
        int count = getChildCount();
        ArrayList<Folder> folders = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            if ((getCustomContentCount() == 1) && (i == 0)) {
                continue;
            }

            CellLayout cl = (CellLayout) getChildAt(i);
            int childwidth = cl.getChildCount();
            for (int j = 0; j < childwidth; j++) {
                View child = cl.getChildAt(j);
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                if ((lp.cellHSpan == cellCountY) && (lp.cellVSpan == cellCountX)
                        && ((child instanceof Folder))) {
                    folders.add((Folder) child);
                    break;
                }
            }
        }
        return folders;
    }

    boolean isDefaultScreenShowing() {
        nextPage = defaultScreen;
        return currentPage == defaultScreen;
    }

    int getCurrentScreen() {
        return currentPage;
    }
    /**
     * Clamps to 0..childCount-1 (with no pages this yields 0) and jumps there without animation by
     * scrolling to page times screen width; the vacancy cache is dropped because the target page
     * changed.
     */
    void setCurrentScreen(int currentScreen) {
        clearCachedCell();
        currentPage = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
        nextPage = currentPage;
        scrollTo(currentPage * Setting.screenWidth, 0);
        invalidate();
    }
    /**
     * Subtracts one for the custom page because addViewToScreen adds it back when no drag is
     * running. Example: child 2 with a custom page passes 1, which maps back to child 2. The
     * current desktop mode is passed, so the view is visible.
     */
    void addInCurrentScreen(View child, int x, int y, int spanX, int spanY) {
        addViewToScreen(child, hasCustomContent() ? getCurrentScreen() - 1 : getCurrentScreen(), x, y,
                spanX, spanY, Setting.getDesktopMode(), false);
    }

    /**
     * The switchScreen argument does not pick a page; it reaches addViewToScreen as the desktop
     * mode compared for visibility. The page is always the current one, and page 0 is not shifted
     * to -1.
     */
    void addToScreenAt(View child, int switchScreen, int x, int y, int spanX, int spanY,
            boolean insert) {
        addViewToScreen(child, hasCustomContent() && (getCurrentScreen() >= 1) ? getCurrentScreen() - 1
                : getCurrentScreen(), x, y, spanX, spanY, switchScreen, insert);
    }
    /**
     * The screen index is passed unchanged and the item is shown in the current desktop mode.
     */
    void addToCell(View child, int screen, int x, int y, int spanX, int spanY) {
        addViewToScreen(child, screen, x, y, spanX, spanY, Setting.getDesktopMode(), false);
    }

    /**
     * Rereads grid size from settings, snaps to the current page, resizes every page but the
     * custom one, then shows only children whose direction matches the current desktop mode; views
     * with other tags keep their visibility.
     */
    void reloadGrid() {
        cellCountX = GestureSettings.getCellCountX();
        cellCountY = GestureSettings.getCellCountY();
        snapToScreen(getCurrentScreen());
        for (int i = 0; i < getChildCount(); i++) {
            if (((getCustomContentCount() == 1) && (i == 0)) || (!(getChildAt(i) instanceof CellLayout))) {
                continue;
            }
            CellLayout cl = (CellLayout) getChildAt(i);
            cl.setGridSize(cellCountX, cellCountY);
            for (int j = 0; j < cl.getChildCount(); j++) {
                Object tag = cl.getChildAt(j).getTag();
                if (tag != null) {
                    // only items of the current desktop mode are shown
                    if ((tag instanceof ShortcutInfo)) {
                        cl.getChildAt(j).setVisibility(Setting.getDesktopMode() == ((ShortcutInfo) tag).direction ? View.VISIBLE : View.INVISIBLE);
                    } else if ((tag instanceof LauncherAppWidgetInfo)) {
                        cl.getChildAt(j).setVisibility(Setting.getDesktopMode() == ((LauncherAppWidgetInfo) tag).direction ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            }
        }
    }
    public void addViewToScreen(View v, int screen, int x, int y, int spanX, int spanY,
            int alwaysShow, boolean insertFirst) {
        // The range check uses the raw index, before the custom page shift below.
        if ((screen < 0) || (screen >= getChildCount()))
            return;

        clearCachedCell();
        // With a custom page and no drag in progress, screen k goes to child k+1 unless k is
        // already the last child index. Example: 4 children with a custom page; screen 1 goes to
        // child 2, screen 3 stays at child 3.
        CellLayout group = (CellLayout) getChildAt(hasCustomContent() && (screen < getChildCount() - 1) && (dragInfo == null) ? screen + 1
                : screen);

        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
        // Existing layout params are updated in place so other fields they hold survive the move.
        if (lp == null)
            lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        else {
            lp.cellX = x;
            lp.cellY = y;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
        }

        // Items saved for another desktop mode are added but kept invisible; reloadGrid applies
        // the same rule when the mode changes.
        v.setVisibility(alwaysShow == Setting.getDesktopMode() ? View.VISIBLE : View.INVISIBLE);
        // Index 0 puts the view first in drawing and touch order, -1 appends it.
        group.addView(v, insertFirst ? 0 : -1, lp);

        // Folders get no long-click listener, so they cannot start a drag through it.
        if (!(v instanceof Folder))
            v.setOnLongClickListener(longClickListener);
    }

    /**
     * Places the view using the page, cell and span stored on the item.
     */
    void addItemView(View v, SearchWidgetInfo item, boolean insertAtFirst) {
        addViewToScreen(v, item.screen, item.cellX, item.cellY, item.spanX, item.spanY,
                Setting.getDesktopMode(), insertAtFirst);
    }
    /**
     * Looks only at the current page's child index, with no custom page shift; returns null when
     * that page does not exist.
     */
    CellLayout.CellTarget findNearestVacantArea(boolean[] cellArray) {
        CellLayout layout = (CellLayout) getChildAt(currentPage);
        if (layout != null) {
            return layout.findAllVacantCells(cellArray, null);
        }
        return null;
    }
    /**
     * Releases the snapshot's vacancy data before dropping it, so the next acceptDrop or
     * findFreeSpot builds a fresh one.
     */
    private void clearCachedCell() {
        if (lastCellInfo != null) {
            lastCellInfo.clearVacantCells();
            lastCellInfo = null;
        }
    }
    /**
     * Stored so items added later get the same listener, and set on every existing page. super is
     * not called, so the workspace view itself does not get the listener; errors are ignored.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        try{
            longClickListener = l;
            int count = getChildCount();
            for (int i = 0; i < count; i++)
                getChildAt(i).setOnLongClickListener(l);
        }catch(Exception e){}
    }

    public void setWallpaperDrawable(Drawable d) {
        try
        {
            // When this Setting flag is true the bitmap is kept and drawn by dispatchDraw instead
            // of being given to the system: the redraw is posted through the launcher's handler,
            // the bitmap is saved to settings, the saved video path is emptied and the system
            // wallpaper is cleared. A null drawable here clears the kept bitmap and skips the
            // system clear.
            if (Setting.isOppoAndroid6) {
                wallpaperDrawable = (BitmapDrawable) d;
                launcher.getHandler().post(new InvalidateRunnable(this));
                saveWallpaperToSettings();
                VideoWallpaperUtils.saveCurrentVideoPath("");

                if(d!=null && wallpaperManager!=null)
                {
                    wallpaperManager.clear();
                }
            } else {
                // Otherwise the bitmap goes to WallpaperManager, the desired size is suggested
                // from the system wallpaper (null argument) and the bitmap is saved. Null,
                // recycled or non-bitmap drawables change nothing; a ClassCastException from
                // another drawable type is caught and printed.
                Bitmap bmp = d != null ? ((BitmapDrawable) d).getBitmap() : null;
                if (wallpaperManager != null && d != null && bmp != null && !bmp.isRecycled()) {
                    wallpaperManager.setBitmap(bmp);
                    updateWallpaperDimensions((Bitmap) null);
                    Setting.saveWallpaperBitmap(context, bmp);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Saves the kept bitmap when there is one, else the system wallpaper if it is a
     * BitmapDrawable; any failure on the second path is ignored.
     */
    public void saveWallpaperToSettings(){
        if (wallpaperDrawable != null) {
            Setting.saveWallpaperBitmap(context, wallpaperDrawable.getBitmap());
        }
        else
        {
            try
            {
                if (wallpaperManager != null && wallpaperManager.getDrawable()!=null)
                {
                    Setting.saveWallpaperBitmap(context, ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap());
                }
            }
            catch (Exception ex)
            {

            }
        }
    }
    /**
     * The width starts as the scroll distance from the first desktop page to the last (ends
     * swapped in right-to-left layouts), then is replaced by the system wallpaper's minimum width,
     * or by bmp's width when bmp is given. The height suggested is always the screen height.
     */
    public void updateWallpaperDimensions(Bitmap bmp) {
        int leftEdge = getCustomContentCount();
        int rightEdge = getChildCount() - 1;
        if (isRtlLayout()) {
            int temp = rightEdge;
            rightEdge = leftEdge;
            leftEdge = temp;
        }
        int leftScroll = getScrollForPage(leftEdge);
        int w = getScrollForPage(rightEdge) - leftScroll;
        try{
            if (bmp == null) {
                if (wallpaperManager != null && wallpaperManager.getDrawable() != null) {
                    w = wallpaperManager.getDrawable().getMinimumWidth();
                }
            } else {
                w = bmp.getWidth();
            }
            wallpaperManager.suggestDesiredDimensions(w, Setting.screenHeight);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Frees the kept bitmap and drops the reference so dispatchDraw stops drawing it; it does
     * nothing when there is no kept bitmap or it is already recycled.
     */
    public void recycleWallpaper(){
        if(wallpaperDrawable!=null && !wallpaperDrawable.getBitmap().isRecycled()){
            wallpaperDrawable.getBitmap().recycle();
            wallpaperDrawable=null;
            invalidate();
        }
    }

    /**
     * Fits the kept wallpaper to the screen height or width; nothing happens when it already
     * matches the screen exactly.
     */
    public void scaleWallpaperToScreen(){
        if (wallpaperDrawable != null && Setting.screenHeight > 0) {
            try{
                int width = wallpaperDrawable.getBitmap().getWidth();
                int height = wallpaperDrawable.getBitmap().getHeight();
                if(width==Setting.screenWidth && height==Setting.screenHeight)
                    return;

                Bitmap clipBmp = null;
                // A landscape image keeps its aspect and takes the screen height, so it can be
                // wider than the screen. Example: 2000x1000 on 1080x1920 becomes 3840x1920.
                if (width > height) {
                    int scaledToWidth = width * Setting.screenHeight / height;// 缩放到指定尺寸
                    clipBmp = Bitmap.createScaledBitmap(wallpaperDrawable.getBitmap(), scaledToWidth,
                            Setting.screenHeight, true);
                } else {
                    // A portrait or square image takes the screen width and is cropped from the
                    // bottom to screen height. Example: 1000x2000 on 1080x1920 scales to 1080x2160
                    // and keeps rows 240 to 2160. If the scaled height is below the screen height
                    // the crop throws, the error is caught and the old drawable stays.
                    int scaledToHeight = height * Setting.screenWidth / width;// 缩放到指定尺寸
                    Bitmap bmp = Bitmap.createScaledBitmap(wallpaperDrawable.getBitmap(),
                            Setting.screenWidth, scaledToHeight, true);
                    clipBmp = Bitmap.createBitmap(bmp, 0, scaledToHeight - Setting.screenHeight,
                            Setting.screenWidth, Setting.screenHeight);
                }
                // The old drawable's callback is cleared before it is replaced.
                wallpaperDrawable.setCallback(null);
                wallpaperDrawable = new BitmapDrawable(clipBmp);
            }catch(Exception e){}
            catch(OutOfMemoryError e){}
        }
    }



    /**
     * Cache for dispatchDraw: the per-page crop step, recomputed only when the page count or
     * bitmap width changes.
     */
    private int cachedStep = -1;
    private int cachedChildCount = -1;
    private int cachedWidth = -1;

    /**
     * Clears the whole canvas to transparent, then switches clearPaint to DST_OVER, so the rounded
     * rectangles drawChild paints with it fall behind what is already drawn.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (clearPaint == null) {
            clearPaint = new Paint();
        }
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(clearPaint);
        try {
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        } catch (Exception e) {
        } catch (Error e) {
        }

        // Without a launcher only the clear runs; neither the wallpaper nor the pages are drawn.
        if (launcher == null) {
            return;
        }

        if ((wallpaperDrawable != null) && (wallpaperDrawable != null) &&(wallpaperDrawable.getBitmap() != null)&&!wallpaperDrawable.getBitmap().isRecycled()) {
            final int drawableWidth = wallpaperDrawable.getBitmap().getWidth();
            final int height = wallpaperDrawable.getBitmap().getHeight();
            final int screenWidth = Setting.screenWidth;
            final int screenHeight = Setting.screenHeight;
            int childs = getChildCount();
            int xPos = getScrollX();
            // Crop width is the screen's aspect applied to the bitmap height. Example: a 3840x1920
            // bitmap on a 1080x1920 screen crops 1080 wide.
            int cropWidth = screenWidth * height / screenHeight;
            int cropX;
            // One page centers the crop by (bitmap width - screen width) / 2. With more pages the
            // crop moves an equal share per page: for 4 pages, (3840 - 1080) / 3 = 920 per page,
            // so scrollX 2160 gives 920 * 2160 / 1080 = 1840.
            if (childs <= 1) {
                cropX = (drawableWidth - screenWidth) / 2;
            } else {
                cropX = ( drawableWidth - cropWidth) / (childs - 1) * xPos / screenWidth;
            }

            if (childs > 1) {
                if (cachedStep == -1 || cachedChildCount != childs
                        || drawableWidth != cachedWidth) {
                    int diffX = drawableWidth - cropWidth;
                    int deltaX = diffX / (childs - 1);
                    cachedStep = deltaX * screenWidth / screenWidth;
                }
                cachedChildCount = childs;
                // Scroll beyond either end, such as overscroll, puts cropX outside
                // 0..step*(pages-1). It is then derived from the fraction of a page scrolled
                // instead. Example: scrollX -270 on a 1080 px screen gives a ratio of 0.25.
                if (cropX > cachedStep * (childs-1)
                        || cropX < 0) {
                    float pageScroll = getScrollX() % screenWidth;
                    float scrollRatio = pageScroll > 0 ? 1 - pageScroll / screenWidth : -pageScroll
                            / screenWidth;
                    cropX = (int) (cachedStep * (childs-1) * scrollRatio);
                }
            }
            cachedWidth = drawableWidth;
            // The crop is drawn at the current scroll position, so the wallpaper stays under the
            // visible viewport while the pages move.
            canvas.drawBitmap(wallpaperDrawable.getBitmap(), new Rect(cropX, 0, cropX + cropWidth,
                    height),
                    new Rect(xPos, 0, xPos + screenWidth, screenHeight), bitmapPaint);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Anti-aliased paint used only for the wallpaper bitmap.
     */
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pages are measured and the first scroll is set only when both specs are EXACTLY. On the
     * first such pass the view scrolls to currentPage and the fling scroller gets a zero-length
     * scroll ending there, so its final position agrees with the view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthModeSpec = MeasureSpec.getMode(widthMeasureSpec);
        if (widthModeSpec != MeasureSpec.EXACTLY){
            return;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY){
            return;
        }

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++){
            try{
                getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            }catch(Exception e){}
        }

        if (firstLayout) {
            scrollTo(currentPage * width, 0);
            scroller.startScroll(0, 0, currentPage * width, 0, 0);
            firstLayout = false;
        }
        int display_x = MeasureSpec.getSize(widthMeasureSpec);
        int display_y = MeasureSpec.getSize(heightMeasureSpec);
        // The viewport covers the whole measured area here; onLayout then offsets it by the
        // centering margins.
        viewport.set(0,0,display_x,display_y);
    }
    /**
     * Centers the viewport horizontally. Example: measured 1080, viewport 1000 gives an offset of
     * 40.
     */
    @Override
    int getViewportOffsetX(){
        return (getMeasuredWidth() - getViewportWidth()) / 2;
    }
    @Override
    int getViewportOffsetY(){
        return (getMeasuredHeight() - getViewportHeight()) / 2;
    }

    /**
     * Lays pages side by side from x = 0, each at its measured width and height; GONE pages take
     * no space, so the page after one slides into its slot.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth,
                        child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
        int left = getViewportOffsetX();
        int top = getViewportOffsetY();
        viewport.offset(left,top);
        super.onLayout(changed, l, t, r, b);
    }

    
    /**
     * If the child's page is not current, or a scroll is still running, the view snaps to that
     * page unless the desktop is locked, and reports the request as handled even while locked.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        int screen = indexOfChild(child);
        if ((screen != currentPage) || (!scroller.isFinished())){
            if (!launcher.isDesktopLocked())
                snapToScreen(screen);
            return true;
        }
        return false;
    }

    /**
     * An open folder takes focus first; otherwise focus goes into the pending page, or the current
     * page when nextPage is -2. It always returns false, and errors such as a missing launcher are
     * ignored.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        try{
            if (!launcher.isAllAppsVisible()) {
                Folder openFolder = getOpenFolder();

                if (openFolder != null) {
                    return openFolder.requestFocus(direction, previouslyFocusedRect);
                }
                int focusableScreen;
                if (this.nextPage != -2)
                    focusableScreen = this.nextPage;
                else
                    focusableScreen = currentPage;
                if (getChildAt(focusableScreen) != null)
                    getChildAt(focusableScreen).requestFocus(direction, previouslyFocusedRect);
            }
        }catch(Exception ex){

        }
        return false;
    }

    /**
     * A left or right move that no view handled turns the page by one, stopping at the first and
     * last pages.
     */
    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        if (direction == 17) { //View.FOCUS_LEFT:
            if (getCurrentScreen() > 0) {
                snapToScreen(getCurrentScreen() - 1);
                return true;
            }
        } else if (direction == 66) { //View.FOCUS_RIGHT:
            if (getCurrentScreen() < getChildCount() - 1) {
                snapToScreen(getCurrentScreen() + 1);
                return true;
            }
        }
        return super.dispatchUnhandledMove(focused, direction);
    }

    /**
     * Offers focusables from the current page plus the neighbouring page in the move direction, or
     * only from the open folder; nothing is offered while all apps are visible.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        try{
            if (!launcher.isAllAppsVisible()) {
                Folder openFolder = getOpenFolder();
                if ((openFolder == null) && (getChildAt(currentPage) != null)) {
                    getChildAt(currentPage).addFocusables(views, direction);
                    if (direction == 17) {//View.FOCUS_LEFT:
                        if (currentPage > 0) {
                            getChildAt(currentPage - 1).addFocusables(views, direction);
                        }
                    } else if (direction == 66) {//View.FOCUS_RIGHT:
                        if (currentPage < getChildCount() - 1) {
                            getChildAt(currentPage + 1).addFocusables(views, direction);
                        }
                    }
                } else {
                    openFolder.addFocusables(views, direction);
                }
            }
        }catch(Exception ex){

        }
    }
    /**
     * Purely vertical movement (no horizontal change) is ignored. Moving past the slop in any
     * direction cancels the pending long press, even when the swipe will not turn the page.
     */
    @Override
    protected void determineScrollingStart(MotionEvent ev) {
        float viewX = Math.abs(ev.getX() - touchDownX);
        float viewY = Math.abs(ev.getY() - touchDownY);

        if (Float.compare(viewX, 0f) == 0)
            return;
        float theta = (float) Math.atan(viewY / viewX);
        if ((viewX > touchSlop) || (viewY > touchSlop))
            cancelCurrentPageLongPress();

        // stop listening to MOVE events when more than 60 degrees off the horizontal
        if (theta > 1.0471976F)
            return;
        // between 30 and 60 degrees the touch slop grows with the angle
        if (theta > 0.5235988F)
        {
            // The slop factor grows from 1 at 30 degrees to 5 at 60 degrees. Example: at 45
            // degrees, 1 + 4 * sqrt(0.5) is about 3.83.
            float simpleDistance = 1 + (4 * (float) Math.sqrt((theta - 0.5235988F)
                    / 0.5235988F));
            super.determineScrollingStart(ev, simpleDistance);
        } else
            super.determineScrollingStart(ev);
    }

    /**
     * Set by setCustomContent and cleared by removeCustomContentScreen; while set, touches on the
     * custom page's bottom bar go to children.
     */
    Launcher.ProgressListener customContentCallback;

    /**
     * The down point and the long-press flag are reset before the lock check, so a locked
     * workspace still starts each gesture clean.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.getX();
            touchDownY = ev.getY();
            longPressed = false;
        }
        if (locked) {
            return true;
        }

        boolean disallowIntercept = (this.customContentCallback != null)
                && (getCurrentScreen() == 0)
                && (launcher.bottomBar != null)
                && (launcher.bottomBar.containsY(ev.getY()));

        // super still runs so its gesture tracking sees the event, but the result is forced to
        // false so the bottom bar receives the touch.
        if (disallowIntercept) {
            super.onInterceptTouchEvent(ev);
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * While locked all touches are consumed here and never reach the pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Turns off child drawing caches on every page, except in page mode 3.
     */
    void disableChildCache() {
        if (pageMode != 3) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                ((CellLayout) getChildAt(i)).setChildrenDrawnWithCacheEnabled(false);
            }
        }
    }

    /**
     * Rounds the scroll position to the nearest page. Example: scrollX 1700 on a 1080 screen gives
     * (1700 + 540) / 1080 = 2.
     */
    @Override
    protected void snapToDestination() {
        final int screenWidth = Setting.screenWidth;
        snapToScreen((getScrollX() + screenWidth / 2) / screenWidth);
    }
    /**
     * Runs the custom content's effect update only when arriving at page 0 from another page.
     */
    @Override
    protected void onScreenSwitched(int newScreen) {
        if ((newScreen == 0) && (currentPage != 0)
                && (Launcher.fromContext(context).getCustomContent() != null)) {
            Launcher.fromContext(context).getCustomContent().updateEffect();
        }
    }
    /**
     * During a scroll the drop target is the page being scrolled to; if nextPage does not name a
     * child, such as -2, getChildAt returns null and the current page is used.
     */
    private CellLayout getTargetLayout() {
        CellLayout l = (CellLayout) getChildAt(scroller.isFinished() ? this.currentPage : this.nextPage);
        if (l != null) {
            return l;
        }
        return (CellLayout) getChildAt(this.currentPage);
    }
    void snapToScreen(int whichScreen) {
        snapToPage(whichScreen);
    }
    /**
     * Marks the pressed cell as the drag source, records the current page as its screen, and
     * starts the drag with this workspace as source and the view's tag as payload. Without a drag
     * controller or current page, dragInfo is still recorded but no drag starts.
     */
    void placeDraggedView(CellLayout.CellTarget cellInfo) {
        if (cellInfo == null) {
            return;
        }
        View child = cellInfo.cell;
        dragInfo = cellInfo;

        if(dragInfo == null){
            return;
        }
        dragInfo.screen = currentPage;
        CellLayout layout = (CellLayout) getChildAt(currentPage);
        if (layout != null && dragController != null) {
            layout.onDragChild(child);
            dragController.startDrag(child, this, child.getTag(), 0);
            invalidate();
            clearCachedCell();
        }
    }

    /**
     * Only the current page index is saved.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentScreen = currentPage;
        return state;
    }

    /**
     * -1 means no page was saved. A state that is not a SavedState fails the cast, and super then
     * gets null instead.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try{
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            if (ss.currentScreen != -1) {
                currentPage = ss.currentScreen;
                nextPage = currentPage;
                Launcher.setColumnCount(currentPage);
            }
        }catch(Exception e){

            super.onRestoreInstanceState(null);
        }
    }

    /**
     * The page index is written after the parent state and read back in the same order by the
     * Parcel constructor.
     */
    public static class SavedState extends BaseSavedState {
        int currentScreen = -1;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentScreen);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        SavedState(Parcelable parcelable)
        {
            super(parcelable);
        }
        SavedState(Parcel parcel)
        {
            super(parcel);
            currentScreen = parcel.readInt();
        }
    }
    /**
     * Turns the target cell into a pixel point and drops the item there through addItemToLayout,
     * so it lands in the nearest vacant cell to that point. cellInfo.screen is used as a raw child
     * index, without the custom page shift.
     */
    void placeItemInCell(ShortcutInfo itemInfo, CellLayout.CellTarget cellInfo,
            boolean insertAtFirst) {
        CellLayout cellLayout = (CellLayout) getChildAt(cellInfo.screen);
        int[] cellXY = new int[2];
        cellLayout.cellToPoint(cellInfo.cellX, cellInfo.cellY, cellXY);
        addItemToLayout(cellXY[0], cellXY[1], itemInfo, cellLayout, insertAtFirst);
    }
    /**
     * An item from another source gets a new view; a drag from this workspace moves the existing
     * view. Subtracting the offsets turns the touch point into the dragged view's top-left corner.
     */
    @Override
    public void onDrop(DragHost source, int x, int y, int xOffset, int yOffset,
            Object dragInfo) {
        CellLayout layout = getTargetLayout();
        if (source != this) {
            addItemAtPosition(x - xOffset, y - yOffset, dragInfo, layout);
        } else {
            try
            {
                if (this.dragInfo == null)
                {
                    return;
                }
                View view = this.dragInfo.cell;
                boolean isDiffrent = false;
                boolean successful = false;

                // Crossing pages detaches the view from its original page and appends it to the
                // target page before a cell is chosen.
                if (currentPage != this.dragInfo.screen) {
                    CellLayout originalCellLayout = (CellLayout) getChildAt(this.dragInfo.screen);
                    originalCellLayout.removeView(view);
                    layout.addView(view);
                    isDiffrent = true;
                }

                x -= xOffset;
                y -= yOffset;

                targetCell = findFreeSpot(x, y, this.dragInfo.spanX, this.dragInfo.spanY,
                        view, layout, targetCell);
                layout.onDropChild(view, targetCell);

                // The move counts only if the page or cell changed; an unchanged drop writes
                // nothing to the database.
                if (isDiffrent || (targetCell[0] != this.dragInfo.cellX) || (targetCell[1] != this.dragInfo.cellY))
                    successful = true;

                ItemInfo info = (ItemInfo) view.getTag();
                // Update the model if the user moved the icon or into another
                // screen
                if (successful) {
                    launcher.onDesktopTap();
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                    // -100 is the desktop container
                    DesktopIconUtil.moveItemInDb(launcher, info, -100L, currentPage, lp.cellX, lp.cellY, hasCustomContent());
                } else {
                    // A widget dropped back on its own cell is handed to launcher.onWidgetDropped
                    // instead.
                    if ((info instanceof LauncherAppWidgetInfo)) {
                        launcher.onWidgetDropped(view);
                    }
                }
            }
            catch (Exception ex)
            {
            }
        }
    }

    /**
     * Entering may come from another page or target, so the vacancy snapshot is rebuilt for the
     * page now under the drag.
     */
    @Override
    public void onDragEnter(DragHost source, int x, int y, int xOffset, int yOffset,
            Object dragInfo) {
        clearCachedCell();
    }

    /**
     * Once the drag is more than 30 px from the saved start point on either axis, menu panels are
     * removed; this repeats on every later move event.
     */
    @Override
    public void onDragOver(DragHost source, int x, int y, int xOffset, int yOffset,
            Object dragInfo) {
        if (Math.abs(x - Setting.dragStartX) > 30 || Math.abs(y - Setting.dragStartY) > 30) {
            try{
                if(Launcher.fromContext(context)!=null){
                    Launcher.fromContext(context).removeMenuPanels();
                }
            }catch(Exception e){}
        }
    }

    @Override
    public void onDragExit(DragHost source, int x, int y, int xOffset, int yOffset,Object dragInfo) {
        clearCachedCell();
    }
    
    private void addItemAtPosition(int x, int y, Object dragInfo, CellLayout layout) {
        addItemToLayout(x, y, dragInfo, layout, false);
    }
 
    /**
     * Builds a view for the item by its type and places it as a 1x1 item in the nearest vacant
     * cell to (x, y), then adds it to the cache holder and writes its position under the desktop
     * container on the current page. An unknown type throws inside the try, so nothing is added.
     */
    private void addItemToLayout(int x, int y, Object dragInfo, CellLayout layout,boolean insertFirst) {
        try
        {
            if (Launcher.fromContext(context) == null)
            {
                return;
            }

            ItemInfo item = (ItemInfo) dragInfo;

            View view = null;
            switch (item.itemType) {
                case 0:
                case 1:
                case 10001:
                    // an item without a container is copied first
                    if (item.container == -1L) {
                        item = new ShortcutInfo((ShortcutInfo) item);
                    }
                    view = launcher.createShortcut(R.layout.application, layout,
                            (ShortcutInfo) item);
                    break;
                case 10002:
                    view = Launcher.fromContext(context).createCallPhoneView((ShortcutInfo) item);
                    break;
                case 2:
                    view = FolderIcon.fromXml(R.layout.folder_icon, launcher,
                            (ViewGroup) getChildAt(currentPage), (FolderInfo) item);
                    break;
                case 3:
                    view = LiveFolderIcon.fromXml(R.layout.live_folder_icon, launcher,
                            (ViewGroup) getChildAt(currentPage), (ShortcutItemInfo) item);
                    break;
                default:
                    throw new IllegalStateException("Unknown item type: " + item.itemType);
            }

            layout.addView(view, insertFirst ? 0 : -1);
            view.setOnLongClickListener(longClickListener);

            targetCell = findFreeSpot(x, y, 1, 1, view, layout, targetCell);
            layout.onDropChild(view, targetCell);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();

            DesktopIconUtil cacheHolder = Launcher.getCacheHolder();
            cacheHolder.addAllAppsItem(item);

            // -100 is the desktop container
            DesktopIconUtil
                    .moveItem(launcher, item, -100L, currentPage,
                            Setting.getDesktopMode(), lp.cellX, lp.cellY,hasCustomContent());
        }
        catch (Exception ex)
        {

        }
    }
    

    /**
     * Only whether some free spot fits the span is checked; x and y are not used. Items from other
     * sources are treated as 1x1, matching addItemToLayout. The snapshot ignores the dragged cell,
     * so the cells it already occupies count as free.
     */
    @Override
    public boolean acceptDrop(DragHost source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        CellLayout layout = getTargetLayout();
        CellLayout.CellTarget cellInfo = this.dragInfo;

        int spanX = cellInfo == null ? 1 : cellInfo.spanX;
        int spanY = cellInfo == null ? 1 : cellInfo.spanY;
        if (lastCellInfo == null) {
            View ignoreView = cellInfo == null ? null : cellInfo.cell;
            if (layout != null) {
                lastCellInfo = layout.findAllVacantCells(null, ignoreView);
            }
        }

        if (lastCellInfo == null) {
            return false;
        }
        return lastCellInfo.findCellForSpan(tempDragXY, spanX, spanY, false);
    }

    /**
     * Reuses the snapshot from acceptDrop when one exists, so the drop lands where acceptance was
     * judged; the result is written into recycle.
     */
    private int[] findFreeSpot(int x, int y, int hSpan, int vSpan, View view, CellLayout layout,
            int[] recycle) {
        if (lastCellInfo == null) {
            lastCellInfo = layout.findAllVacantCells(null, view);
        }
        return layout.findNearestVacantCell(x, y, hSpan, vSpan, lastCellInfo, recycle);
    }

	/**
	 * Must run before touch, drop and wallpaper paths that use launcher. It also applies
	 * low-memory mode, fills ownPids and sets flingFactor.
	 */
	void setLauncher(Launcher launcher){
        this.launcher = launcher;
        if(this.launcher.isLowMemoryMode()){
            useLowMemoryMode();
        }
        activityManager = (ActivityManager) this.launcher
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (GestureSettings.useOwnPidOnly(this.launcher)) {
            ownPids = new int[] { android.os.Process.myPid() };
        } else {
            ownPids = new int[] {};
        }
        flingFactor = 16;
    }
    float flingFactor;
    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    /**
     * Called on the source after a drop. On success to another target the dragged view is removed
     * from its page and from the cache, except ShortcutInfo items, which stay. On failure the page
     * restores the cell. dragInfo is cleared on every path.
     */
    @Override
    public void onDropCompleted(View v, boolean success) {
        clearCachedCell();
        if (success) {
            if ((v != this) && (dragInfo != null) && (dragInfo.cell != null)) {
                CellLayout cellLayout = (CellLayout) getChildAt(dragInfo.screen);
                Object tag = dragInfo.cell.getTag();
                if (!(tag instanceof ShortcutInfo) && (cellLayout != null) && (dragInfo.cell != null)
                        && (Launcher.getCacheHolder() != null)) {
                    cellLayout.removeView(dragInfo.cell);
                    Launcher.getCacheHolder().removeAllAppsItem((ItemInfo) tag);
                }
            }
        } else {
            if (dragInfo != null) {
                CellLayout cellLayout = (CellLayout) getChildAt(dragInfo.screen);
                cellLayout.onDropAborted(dragInfo.cell);
            }
        }
        dragInfo = null;
    }

    /**
     * A chosen page effect replaces the default scroll handling completely.
     */
    @Override
    protected void screenScrolled(int newXOffset) {
        if (pageScrollListener != null) {
            pageScrollListener.onScreenScrolled(this, newXOffset);
        } else {
            super.screenScrolled(newXOffset);
        }
    }
    /**
     * With a custom page and a drag in progress, page 1 is the leftmost page an edge scroll can
     * reach, so the custom page never becomes a drop target.
     */
    @Override
    public void scrollLeft() {
        if (hasCustomContent() && dragInfo != null && getCurrentPage() == 1) {
            return;
        }

        clearCachedCell();

        // A pending page is committed as current first, so repeated edge scrolls step one page
        // from where the last scroll was heading.
        if (this.nextPage != -2) {
            currentPage = this.nextPage;
            nextPage = -2;
        }
        if ((this.nextPage == -2) && (this.currentPage > 0)){
            snapToScreen(this.currentPage - 1);
        }
    }
    @Override
    public void scrollRight() {
        clearCachedCell();

        if (this.nextPage != -2) {
            currentPage = this.nextPage;
            nextPage = -2;
        }
        if ((this.nextPage == -2) && (this.currentPage < getChildCount() - 1)) {
            snapToScreen(this.currentPage + 1);
        }
    }
    /**
     * Matches only views whose direct parent is a page; views inside folders or nested groups give
     * -1.
     */
    public int getScreenForView(View v) {
        if (v == null)
            return -1;
        ViewParent currentParent = v.getParent();
        int count = getChildCount();
        for (int i = 0; i < count; i++)
            if (currentParent == getChildAt(i))
                return i;
        return -1;
    }
    /**
     * Uses the same full-grid test as getFolders and compares infos by reference; unlike
     * getFolders, the custom page is searched too.
     */
    public Folder findFolder(Object itemInfo) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            CellLayout layout = (CellLayout) getChildAt(i);
            int countinner = layout.getChildCount();
            for (int j = 0; j < countinner; j++) {
                View child = layout.getChildAt(j);
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

                if ((lp.cellHSpan == cellCountY) && (lp.cellVSpan == cellCountX)
                        && (child instanceof Folder)) {
                    Folder f = (Folder) child;
                    if (f.getInfo() == itemInfo) {
                        return f;
                    }
                }
            }
        }
        return null;
    }
    /**
     * find tagObject at all spanning cell.
     * @param wantedTag
     * @return
     */
    public View findViewByTag(Object wantedTag) {
    	int count = getChildCount();
    	for (int i = 0; i < count; i++) {
    		CellLayout layout = (CellLayout) getChildAt(i);
    		int countinner = layout.getChildCount();
    		for (int j = 0; j < countinner; j++) {
    			View child = layout.getChildAt(j);
                Object tag = child.getTag();
    			if (tag == wantedTag){
    				return child;
    			}
    		}
    	}
    	return null;
    }
    public boolean isFolderAdded() {
        return folderAdded;
    }
    public void setFolderAdded(boolean groupFolderAdded) {
        folderAdded = groupFolderAdded;
    }

    /**
     * Focus is requested at once, while the snap may still be animating.
     */
    void goToDefaultScreen() {
        snapToScreen(defaultScreen);
        View view = getChildAt(defaultScreen);
        if (view != null) {
            view.requestFocus();
        }
    }

    public void onPanelTriggered(int index, boolean triggerPanel) {
    }
    /**
     * The wallpaper is hidden only when scrolling is enabled and the system wallpaper is not a
     * live wallpaper (getWallpaperInfo returns null); the window is made transparent only when it
     * is shown. Without a launcher or wallpaper manager only the flag is stored.
     */
    public void setWallpaperScrollEnabled(boolean boo) {
        wallpaperScrollEnabled = boo;
        if (wallpaperManager != null && launcher != null) {
            if (wallpaperScrollEnabled
                    && wallpaperManager.getWallpaperInfo() == null) {
                wallpaperVisible = false;
            } else {
                wallpaperVisible = true;
            }
            launcher.setTransparentWindow(wallpaperVisible);
        }
    }
    /**
     * Integer division sets the tension: 50 and 55 both give 5, and values under 10 give 0.
     */
    public void setScrollSensitivity(int val) {
        scrollSensitivity = val;
        scroller.setInterpolator(new TensionEaseOutInterpolator(scrollSensitivity / 10));
    }

    /**
     * Stops any fling, then sizes pages so the grid for the current page count fits the view.
     * Example: 5 pages on a 1080x1920 view uses {2, 1, 2}; scaleX = 540 / 1080 = 0.5 and scaleY =
     * 640 / 1920 = 0.33, so the smaller, 0.33, is used. A result of 1 or more becomes 0.8.
     */
    public void prepareScreenTransition(boolean animationFlag) {

        scroller.abortAnimation();
        onPrepareDrag();

        int rows = 1;
        int maxCols = 1;
        int maxCells = 1;
        rows = screenLayoutSpecs[getChildCount() - 1].length;
        for (int i = 0; i < screenLayoutSpecs[getChildCount() - 1].length; i++) {
            if (screenLayoutSpecs[getChildCount() - 1][i] > maxCols)
                maxCols = screenLayoutSpecs[getChildCount() - 1][i];
        }
        // This is the height of one grid row, not a cell count.
        maxCells = getMeasuredHeight() / rows;

        float scaleX = (float) (getMeasuredWidth() / maxCols) / Setting.screenWidth;
        float scaleY = (float) (maxCells) / Setting.screenHeight;

        if (scaleX > scaleY)
            scaleFactor = scaleY;
        else
            scaleFactor = scaleX;

        if (scaleFactor >= 1)
            scaleFactor = 0.8f;
        // true animates pages into the grid, false animates them back out.
        if (animationFlag) {
            transitionActive = true;
            transitionStarted = true;
            transitionType = TRANSITION_IN;
            animStartTime = 0L;
        } else {
            transitionActive = true;
            transitionStarted = true;
            transitionType = TRANSITION_OUT;
            animStartTime = 0L;
        }
    }
    /**
     * While a transition runs, each page is drawn moving from its own bounds to its grid slot (or
     * back) over transitionDuration, with a rounded backdrop whose alpha eases too. Errors are
     * swallowed and true is always returned.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        try{
            final int saveCount = canvas.save();
            if (transitionActive) {
                if (transitionStarted || (transitionType == TRANSITION_FULL)) {
                    long currentTime = SystemClock.uptimeMillis() - animStartTime;

                    Rect src = new Rect(0, 0, child.getWidth(), child.getHeight());
                    RectF dst = getTransitionRect(child);
                    float dur = transitionDuration;

                    float newWidth, newAlpha;
                    float newX = 0;
                    float newY = 0;

                    if (transitionType == TRANSITION_IN) {
                        newAlpha = easeOut(currentTime, 0, 100, dur);
                        newX = easeOut(currentTime, child.getLeft(), dst.left, dur);
                        newY = easeOut(currentTime, child.getTop(), dst.top, dur);
                        newWidth = easeOut(currentTime, child.getRight(), dst.right, dur);
                    } else if (transitionType == TRANSITION_OUT) {
                        newAlpha = easeOut(currentTime, 100, 0, dur);
                        newX = easeOut(currentTime, dst.left, child.getLeft(), dur);
                        newY = easeOut(currentTime, dst.top, child.getTop(), dur);
                        newWidth = easeOut(currentTime, dst.right, child.getRight(), dur);
                    } else if (transitionType == TRANSITION_FULL) {
                        newAlpha = 100;
                        newX = dst.left;
                        newY = dst.top;
                        newWidth = dst.right;
                    } else {
                        newAlpha = 255;
                        newY = 0;
                        newWidth = 0;
                    }

                    // The page is scaled uniformly so its width matches the eased slot width.
                    float scale = (newWidth - newX) / (float) src.width();
                    canvas.save();
                    canvas.translate(newX, newY);
                    canvas.scale(scale, scale);

                    clearPaint.setAlpha((int) newAlpha);
                    // The backdrop is inset 5 px with 15 px corners and drawn with clearPaint,
                    // which dispatchDraw left in DST_OVER mode.
                    RectF clearRect = new RectF(src.left + 5, src.top + 5, src.right - 5, src.bottom - 5);
                    canvas.drawRoundRect(clearRect, 15, 15, clearPaint);

                    // Alpha is reset to full so later uses of clearPaint are not faded.
                    clearPaint.setAlpha(255);
                    child.draw(canvas);
                    canvas.restore();
                } else
                    child.draw(canvas);
            } else
                super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(saveCount);
        }catch(Exception ee){}
        return true;
    }
    
    /**
     * Places pages row by row, centering each row horizontally and all rows vertically, offset by
     * the scroll position so the grid sits in the visible area. Example: 5 pages at scale 0.33 on
     * 1080x1920 gives 360x640 slots; startY = 960 - 3 * 640 / 2 = 0 and the first row starts at x
     * = 540 - 360 = 180. A view not found in the grid gets an empty rect.
     */
    private RectF getTransitionRect(View v) {
        RectF pos = new RectF();

        int screens = getChildCount();
        int screenWidth = Setting.screenWidth;
        int screenHeight = Setting.screenHeight;

        int scrollX = getScrollX();
        int count = 0;

        int width = (int) (screenWidth * scaleFactor);
        int height = (int) (screenHeight * scaleFactor);
        int startY = screenHeight / 2 - screenLayoutSpecs[screens - 1].length * height / 2;

        for (int i = 0; i < screenLayoutSpecs[screens - 1].length; i++) {
            int startX = screenWidth / 2 - screenLayoutSpecs[screens - 1][i] * width / 2;
            for (int j = 0; j < screenLayoutSpecs[screens - 1][i]; j++) {
                if (count > getChildCount() - 1)
                    break;
                if (v == getChildAt(count)) {
                    pos = new RectF(startX + scrollX, startY, startX + scrollX + width, startY
                            + height);
                    return pos;
                }
                scrollX += width;
                count++;
            }
            scrollX = getScrollX();
            startY += height;
        }
        return pos;
    }

    
    /**
     * Cubic ease-out that is begin at time 0 and end at duration, clamped so it never passes end.
     * Example: 0 to 100 over 400 at time 200 gives 100 * ((-0.5)^3 + 1) = 87.5.
     */
    static float easeOut(float time, float begin, float end, float duration) {
        float change = end - begin;
        float newValue = change * ((time = time / duration - 1) * time * time + 1) + begin;
        if (change > 0 && newValue > end)
            newValue = end;
        if (change < 0 && newValue < end)
            newValue = end;
        return newValue;
    }

    public int getCellCountX() {
        return cellCountX;
    }

    /**
     * Width divides by the column count; a zero count throws ArithmeticException and the default
     * width is used.
     */
    public int getCellWidth() {
        try{
            return Setting.screenWidth / (cellCountY);
        }catch(Exception e){
            return Setting.defaultCellWidth;
        }
    }

    /**
     * Height divides the workspace height by the row count, with the same fallback for zero.
     */
    public int getCellHeight() {
        try{
            return Setting.workspaceHeight / (cellCountX);
        }catch(Exception e){
            return Setting.defaultCellHeight;
        }
    }

    public int getCellCountY() {
        return cellCountY;
    }
    
    public void refreshLayout() {
        requestPagesLayout();
    }

    /**
     * Sets both fields to the same value, with no shift for a custom page.
     */
    public void setDefaultScreen(int value) {
        defaultScreen = value;
        lastDefaultScreen = value;
    }
    /**
     * While false, updateOffsetFromScroll does nothing; setWallpaperDirty posts a redraw so the
     * next computeScroll uses the new value.
     */
    private boolean wallpaperDirty = true;


    public void setWallpaperDirty(boolean isDirty)
    {
        wallpaperDirty = isDirty;
        postInvalidate();
    }

    /**
     * Turns the scroll position into a 0 to 1 horizontal wallpaper offset and sends it to
     * WallpaperManager, easing over 250 ms when the page count changes.
     */
    class WallpaperScroller {
        boolean dirty;
        float targetOffset = 0.0F;
        /**
         * Starts at 0.5 so the first computed target differs from it and is sent.
         */
        float currentOffset = 0.5F;
        boolean animating;
        float animStartOffset;
        long animStartTime;
        private final int animDuration = 250;
        private final int offsetSteps = 3;
        int lastScreenCount;

        Interpolator interpolator;

        public WallpaperScroller() {
            interpolator = new DecelerateInterpolator(1.5F);
        }

        /**
         * Sends the offset only when it actually changed and the view has a window token; the
         * vertical offset is fixed at 0.5, and an IllegalArgumentException from the manager is
         * ignored.
         */
        private void updateWallpaperOffset(boolean force) {
            if (dirty || force){
                dirty = false;
                if (computeOffset() && windowToken != null && wallpaperManager != null && wallpaperScroller!=null)
                    try{
                        wallpaperManager.setWallpaperOffsets(windowToken, getOffset(), 0.5F);
                        applyWallpaperOffsetSteps();
                    }catch (IllegalArgumentException ex){

                    }
            }
        }

        /**
         * While animating, progress comes from a DecelerateInterpolator with factor 1.5. Example:
         * at 125 ms of 250, 1 - 0.5^3 = 0.875 of the way to the target. The scroller stays dirty
         * until it reaches the target, and the return value says whether the offset moved.
         */
        public boolean computeOffset() {
            float prevOffset = currentOffset;
            if (animating) {
                long currentTime = System.currentTimeMillis() - animStartTime;
                float progress = interpolator.getInterpolation((float) currentTime / animDuration);
                currentOffset = animStartOffset + progress * (targetOffset - animStartOffset);
                animating = currentTime < animDuration;
            } else {
                currentOffset = targetOffset;
            }
            if (Math.abs(currentOffset - targetOffset) > 0.0000001f) {
                markDirty();
            }
            return Math.abs(prevOffset - currentOffset) > 0.0000001f;
        }

        /**
         * Inside the page range the offset is the fraction of the range scrolled; with pages at 0,
         * 1080, 2160 and 3240, scrollX 1620 gives 0.5. Before the first page it is the overscroll
         * in screen widths (-270 gives 0.25); past the last it is 1 minus that amount.
         */
        private float computeTargetOffset() {
            if (getChildCount() <= 1)
                return 0;

            int maxScrollX = getChildCount() - 1;
            boolean rtl = isRtlLayout();
            int leftPage = rtl ? maxScrollX : 0;
            int rightPage = rtl ? 0 : maxScrollX;
            int cl,cr;
            cl = getScrollForPage(leftPage);
            cr = getScrollForPage(rightPage);
            int range = cr - cl;
            if (range == 0)
                return 0;
            // position of the last page in a right-to-left layout
            int offset = rtl ? (getPageAt(getChildCount() - 1).getLeft() - getFirstChildLeft()) : 0;
            float offsetInRange = (getScrollX() - cl)-offset; // offset at current view
            float offsetInScreen = offsetInRange / range;
            //at left end or right end
            if( offsetInScreen < 0){
                return Math.abs((offsetInRange)/Setting.screenWidth);
            }else if(offsetInScreen > 1){
                return 1-(offsetInRange - range)/Setting.screenWidth;
            }else{
                return Math.max(0, offsetInScreen );
            }
        }

        /**
         * One edge page is counted when there are at least 3 desktop pages. Example: 5 children
         * with a custom page give getMaxScreenOffset 5 - 1 - 1 = 3.
         */
        private int getEdgePageCount() {
            return (getChildCount() - getCustomContentCount() >= 3) ? 1 : 0;
        }

        private int getMaxScreenOffset() {
            return getChildCount() - getEdgePageCount() - getCustomContentCount();
        }

        /**
         * Called from each computeScroll; forcing the update still sends only when computeOffset
         * sees a change.
         */
        public void updateOffsetFromScroll() {
            if (wallpaperDirty) {
                float offset = computeTargetOffset();
                wallpaperScroller.setTargetOffset(offset);
                updateWallpaperOffset(true);
            }
        }

        public float getOffset(){
            return currentOffset;
        }

        private void startAnimation() {
            animating = true;
            animStartOffset = currentOffset;
            animStartTime = System.currentTimeMillis();
        }

        /**
         * One step per desktop page gap. Example: 4 desktop pages give steps of 1/3.
         */
        private void applyWallpaperOffsetSteps() {
            wallpaperManager.setWallpaperOffsetSteps(1.0F / (getChildCount() - 1-getCustomContentCount()), 1.0F);
        }

        /**
         * The target is clamped to 0..1. When the page count measure changes after the first
         * recorded value, an animation starts from the current offset so the wallpaper eases there
         * instead of jumping; the first value is only recorded.
         */
        public void setTargetOffset(float offset) {
            markDirty();

            targetOffset = Math.max(0f, Math.min(offset, 1f));
            if (getMaxScreenOffset() != lastScreenCount) {
                if (lastScreenCount > 0) {
                    startAnimation();
                }
                lastScreenCount = getMaxScreenOffset();
            }
        }

        private void markDirty(){
            if (!dirty){
                dirty = true;
            }
        }
    }

    WallpaperScroller wallpaperScroller;

    /**
     * Bitmap drawn by dispatchDraw; set by setWallpaperDrawable's first path and
     * scaleWallpaperToScreen, cleared by recycleWallpaper.
     */
    private BitmapDrawable wallpaperDrawable;

    @Override
    public boolean isOpaque() {
        //view 透明 让后面的壁纸显示出来。
        return false;
    }

    /**
     * Shared by dispatchDraw, which first clears with it and then leaves it in DST_OVER mode, and
     * drawChild, which paints transition backdrops with it.
     */
    private Paint clearPaint;

    public void onWorkspaceChanged (int index) {};

    /**
     * Returns early unless the custom page exists. The view passed in is not added; only the
     * page's existing first child gets params filling the whole screen and grid without snapping.
     * The label and callback are then stored and the callback is started.
     */
    public void setCustomContent(View v, Launcher.ProgressListener p, String label) {
        // -301 is the id of the custom content screen
        if (getScreenIndexById(-301) < 0) {
            return;
        }
        CellLayout layout = getScreenById(-301);
        int spanX = layout.getCountX();
        int spanY = layout.getCountY();
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(0, 0, spanX, spanY);
        lp.snapsToGrid = false;
        lp.fillsScreen = true;
        lp.width = Setting.screenWidth;
        lp.height = Setting.workspaceHeight;


        if(v instanceof CustomContentView){
            ((CustomContentView)v).bindHost(this);
        }

        if (layout != null) {
            if (layout.getChildCount() > 0) {
                View childView = layout.getChildAt(0);
                childView.setLayoutParams(lp);
            }
        }
        
        this.customContentLabel = label;
        this.customContentCallback = p;
        if (this.customContentCallback != null) {
            this.customContentCallback.onStart();
        }

    }

    /**
     * Uses the pending page when nextPage is not -2. Desktop pages are numbered from 1 without the
     * custom page: with a custom page and 5 children, child 3 reads as page 3 of 4. On the custom
     * page the stored label is returned instead.
     */
    @Override
    protected String getCurrentPageDescription() {
        int page;
        if (nextPage != -2) {
            page = nextPage;
        } else {
            page = currentPage;
        }
        int customContentCount = getCustomContentCount();
        if (!hasCustomContent() || (getNextPage() != 0)) {
            page += 1 - customContentCount;
            return String.format(getContext().getString(R.string.workspace_scroll_format), page,
                    getChildCount() - customContentCount);
        } else {
            return customContentLabel;
        }
    }
    /**
     * Inserting at index 0 moves every other page right by one, so the default page and the
     * current page (or the page waiting to be restored) also move up by one and keep showing the
     * same content. Each call creates a new page.
     */
    public CellLayout addCustomContentScreen() {
        CellLayout cl = new CellLayout(context);
        cellLayoutsById.put(-301l, cl);
        customScreenIds.add(0, -301l);
        cl.setPadding(0, 0, 0, 0);
        addView(cl, 0);
        defaultScreen = lastDefaultScreen + 1;
        // -1001 means no page is waiting to be restored
        if (restorePage != -1001) {
            restorePage += 1;
        } else {
            setCurrentPage(getCurrentPage() + 1);
        }
        return cl;
    }
    /**
     * The reverse of addCustomContentScreen; it clears the stored preference first and throws if
     * no custom page is registered. The callback sees progress 0 and finish before it is dropped.
     */
    public void removeCustomContentScreen() {
        Setting.putBooleanPreference(context, "HasCustomContentToLeft", false);

        CellLayout cl = getScreenById(-301);
        if (cl == null) {
            throw new RuntimeException("Expected custom content screen to exist");
        }
        cellLayoutsById.remove(-301l);
        customScreenIds.remove(Long.valueOf(-301l));
        removeView(cl);
        if (customContentCallback != null) {
            customContentCallback.onProgress(0f);
            customContentCallback.onFinish();
        }
        customContentCallback = null;
        defaultScreen = lastDefaultScreen - 1;
        if (restorePage != -1001) {
            restorePage -= 1;
        } else {
            setCurrentPage(getCurrentPage() - 1);
        }
    }
    /**
     * The Long entry is unboxed and compared numerically with -301.
     */
    public boolean hasCustomContent() {
        return (customScreenIds.size() > 0)
                && (customScreenIds.get(0) == -301);
    }
    public int getCustomContentCount() {
        return hasCustomContent() ? 1 : 0;
    }
    /**
     * An unknown id maps to null, which is not a child, so -1 is returned.
     */
    public int getScreenIndexById(long screenId) {
        return indexOfChild(cellLayoutsById.get(screenId));
    }
    public CellLayout getScreenById(long screenId) {
        return cellLayoutsById.get(screenId);
    }
    /**
     * Removes a page and everything on it from the cache and database. Desktop-container items
     * leave the cache (widgets through removeWidget), folders are deleted with their records,
     * widget ids are released from the host, and every tagged item is deleted. Later pages are
     * renumbered before the view goes. The current and default pages fall back to 0 when out of
     * range, and the stored count excludes the custom page.
     */
    public void removeScreen(int pos) {
        if (pos >= getChildCount()) {
            return;
        }
        CellLayout cl = (CellLayout) getChildAt(pos);
        if (cl == null) {
            return;
        }
        if (hasCustomContent() && pos == 0) {
            removeCustomContentScreen();
            return;
        } else {
            int childCount = cl.getChildCount();
            DesktopIconUtil holder = Launcher.getCacheHolder();
            for (int j = 0; j < childCount; j++) {
                View view = cl.getChildAt(j);
                ItemInfo info = (ItemInfo) view.getTag();
                if (info != null) {
                    // -100 is the desktop container
                    if (info.container == -100L) {
                        if ((info instanceof LauncherAppWidgetInfo))
                            holder.removeWidget((LauncherAppWidgetInfo) info);
                        else
                            holder.removeAllAppsItem(info);
                    }
                    if ((info instanceof FolderInfo)) {
                        final FolderInfo folderInfo = (FolderInfo) info;
                        DesktopIconUtil.deleteFolderFromDb(launcher, folderInfo);
                        holder.removeFolder(folderInfo);
                    } else if ((info instanceof LauncherAppWidgetInfo)) {
                        final LauncherAppWidgetInfo fwi = (LauncherAppWidgetInfo) info;
                        final LauncherAppWidgetHost widgetHost = launcher.getAppWidgetHost();
                        if (widgetHost != null) {
                            widgetHost.deleteAppWidgetId(fwi.appWidgetId);
                        }
                    }
                    DesktopIconUtil.deleteItemFromDb(launcher, info);
                }
            }
            shiftScreens(pos, -1);
            removeView(getChildAt(pos));
        }
        if (getChildCount() <= currentPage) {
            currentPage = 0;
            setCurrentScreen(currentPage);
        }
        if (getChildCount() <= defaultScreen) {
            GestureSettings.setDefaultScreen(launcher, 0);
            defaultScreen = 0;
        }
        lastDefaultScreen = defaultScreen;
        Setting.putIntPreference(context, "desktopScreens", hasCustomContent() ? getChildCount()-1: getChildCount());
        GestureSettings.setScreenCount(launcher,hasCustomContent()?getChildCount()-1: getChildCount());
    }
    /**
     * position may equal the child count, which appends. The counts are stored, then later pages
     * and their items are renumbered up by one; the new page itself is skipped by shiftScreens.
     */
    public CellLayout addScreen(int position) {
        if (position > getChildCount()) {
            return null;
        }

        CellLayout layout = (CellLayout) LayoutInflater.from(launcher).inflate(
                R.layout.workspace_screen, this,
                false);
        addView(layout, position);
        layout.setOnLongClickListener(longClickListener);
        Setting.putIntPreference(context, "desktopScreens", hasCustomContent() ? getChildCount()-1: getChildCount());
        GestureSettings.setScreenCount(launcher, hasCustomContent()?getChildCount()-1: getChildCount());
        shiftScreens(position, 1);
        return layout;
    }
    /**
     * Writes each desktop item on either page into the database with the other page's index, then
     * moves the view at pos1 to pos2; for neighbouring positions that is the swap. A child without
     * a tag shows a toast and returns false.
     */
    protected boolean swapScreens(int pos1, int pos2) {
        CellLayout cl2 = (CellLayout) getChildAt(pos1);
        cl2.setScreen(pos2);
        int childCount = cl2.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = cl2.getChildAt(i);
            ItemInfo info = (ItemInfo) view.getTag();
            if (info == null) {
                ToastUtils.showLongRes(R.string.swapScreens_fail_tips);
                return false;
            }
            if (info != null && info.container == -100L) {
                DesktopIconUtil
                        .moveItemInDb(
                                launcher,
                                info,
                                info.container,
                                pos2,
                                info.cellX, info.cellY, hasCustomContent());
            }
        }
        CellLayout cl1 = (CellLayout) getChildAt(pos2);
        cl1.setScreen(pos1);
        childCount = cl1.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ItemInfo info = (ItemInfo) cl1.getChildAt(i).getTag();
            if (info == null) {
                ToastUtils.showLongRes(R.string.swapScreens_fail_tips);
                return false;
            }
            if (info != null && info.container == -100L) {
                DesktopIconUtil
                        .moveItemInDb(
                                launcher,
                                info,
                                info.container,
                                pos1,
                                info.cellX, info.cellY, hasCustomContent());
            }
        }
        CellLayout firstScreen = (CellLayout) getChildAt(pos1);
        ViewGroup.LayoutParams firstParams = firstScreen.getLayoutParams();
        detachViewFromParent(firstScreen);
        attachViewToParent(firstScreen, pos2, firstParams);
        requestLayout();
        return true;
    }
    /**
     * Renumbers pages after pos and the desktop items on them by add. Example: removing page 1 of
     * 4 turns pages 2 and 3 into 1 and 2.
     */
    private void shiftScreens(int pos, int add) {
        for (int i = pos + 1; i < getChildCount(); i++) {
            CellLayout cl2 = (CellLayout) getChildAt(i);
            cl2.setScreen(cl2.getScreen() + add);
            int childCount = cl2.getChildCount();
            for (int j = 0; j < childCount; j++) {
                ItemInfo info = (ItemInfo) cl2
                        .getChildAt(j).getTag();
                if (info != null && info.container == -100L) {
                    DesktopIconUtil
                            .moveItemInDb(
                                    launcher,
                                    info,
                                    info.container,
                                    info.screen + add,
                                    info.cellX, info.cellY, hasCustomContent());
                }
            }
        }
    }
    /**
     * Only application and shortcut items launched with ACTION_MAIN whose component is in the
     * package are redrawn and flagged with the new state.
     */
    void updateShortcutsForPackage(String packageName, int state) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            CellLayout layout = (CellLayout) getChildAt(i);
            int childCount = layout.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View view = layout.getChildAt(j);
                Object tag = view.getTag();
                if ((tag instanceof ShortcutInfo)) {
                    ShortcutInfo info = (ShortcutInfo) tag;
                    Intent intent = info.intent;
                    ComponentName name = intent.getComponent();
                    // item types 0 and 1 are applications and shortcuts
                    if (info != null
                            && ((info.itemType == 0) || (info.itemType == 1))) {
                        if (android.content.Intent.ACTION_MAIN.equals(intent.getAction())
                                && name != null) {
                            final String packageNameForIcon = name.getPackageName();
                            if (packageName.equals(packageNameForIcon)) {
                                view.invalidate();
                                Launcher.getCacheHolder().setItemFlag(info, state);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns the first Search view on the current page, or null.
     */
    public Search getSearchBar(){
        return findSearchBar((CellLayout)getChildAt(currentPage));
    }
    private Search findSearchBar(CellLayout currentPage){
        for (int j = 0; j < currentPage.getChildCount(); j++) {
            View view = currentPage.getChildAt(j);
            if(view instanceof Search){
                return (Search) view;
            }
        }
        return null;
    }
    /**
     * The window token is needed to set wallpaper offsets; computeScroll pushes the offset as soon
     * as the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowToken = getWindowToken();
        computeScroll();
    }
    /**
     * Without a token updateWallpaperOffset stops sending offsets.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowToken = null;
    }
    /**
     * Normalized so input 0 gives 0 and input 1 gives 1. Example: factor 1 at input 0.5 gives (1 -
     * 1/1.5) / (1 - 1/2) = 0.667.
     */
    static class EaseOutInterpolator implements TimeInterpolator {
        private float factor;
        
        public EaseOutInterpolator(float f) {
            factor = f;
        }
        
        @Override
        public float getInterpolation(float input) {
            return (1f - factor / (factor + input)) / 
                    (1f - factor / (factor + 1));
        }
    }


    void onPrepareDrag() {

    }

    public void onDragStarted() {

    }

    public void onDragEnded() {

    }

    int cellCountX;
    int cellCountY;
    private boolean folderAdded;
    private boolean longPressed;
    // set while a dialog over the desktop is showing: touches then do nothing here
    private boolean locked;
    private boolean uiScrollEnabled;

    /** The custom content page left of the desktop pages. */
    boolean hasExtraScreen() {
        return hasCustomContent();
    }

    int getScreenCount() {
        return getChildCount();
    }

    int getCountX() {
        return getCellCountX();
    }

    int getCountY() {
        return getCellCountY();
    }

    boolean isOnHomeScreen() {
        return isDefaultScreenShowing();
    }

    void updateScreens() {
        reloadGrid();
    }

    CellLayout.CellTarget getVacantCells(boolean[] occupied) {
        return findNearestVacantArea(occupied);
    }

    void addSearchWidget(View v, SearchWidgetInfo item, boolean insertAtFirst) {
        addItemView(v, item, insertAtFirst);
    }

    void addInScreen(View v, int screen, int x, int y, int spanX, int spanY, int desktopMode, boolean insertFirst) {
        addViewToScreen(v, screen, x, y, spanX, spanY, desktopMode, insertFirst);
    }

    /**
     * The desktopMode argument reaches addToScreenAt as switchScreen, which decides visibility;
     * the item always goes on the current page.
     */
    void addInScreen(View v, int desktopMode, int x, int y, int spanX, int spanY, boolean insert) {
        addToScreenAt(v, desktopMode, x, y, spanX, spanY, insert);
    }

    void addInScreenOriented(View v, int screen, int x, int y, int spanX, int spanY, int desktopMode, boolean insertFirst) {
        addViewToScreen(v, screen, x, y, spanX, spanY, desktopMode, insertFirst);
    }

    CellLayout addPage(int position) {
        return addScreen(position);
    }

    void removePage(int position) {
        removeScreen(position);
    }

    /**
     * Creates and inserts a new custom page each time; it does not look up an existing one.
     */
    CellLayout getCustomContentLayout() {
        return addCustomContentScreen();
    }

    void removeCustomContent() {
        removeCustomContentScreen();
    }

    void removePackageItems(String packageName, int state) {
        updateShortcutsForPackage(packageName, state);
    }

    int getScreenIndex(View v) {
        return getScreenForView(v);
    }

    /** The folder open on the current page, if any. */
    Folder getOpenFolder() {
        // Returns the first Folder child of the current page, whatever its span, unlike the
        // full-grid test in getFolders.
        View page = getChildAt(currentPage);
        if (page instanceof CellLayout) {
            CellLayout layout = (CellLayout) page;
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof Folder) {
                    return (Folder) layout.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** A press turns into a long press only once per touch, and not while pages are moving. */
    boolean allowLongPress() {
        return !longPressed && scroller.isFinished();
    }

    void setLongPressed(boolean pressed) {
        longPressed = pressed;
    }

    void onDialogShow() {
        locked = true;
    }

    /**
     * Undoes onDialogShow's lock and drops the vacancy snapshot.
     */
    void resetState() {
        locked = false;
        clearCachedCell();
    }

    void enableUiScroll() {
        uiScrollEnabled = true;
    }

    void disableUiScroll() {
        uiScrollEnabled = false;
    }

    /**
     * Reloads the saved bitmap and applies it through setWallpaperDrawable, which also saves it
     * again.
     */
    void refreshWallpaper() {
        setWallpaperBitmap(Setting.getWallpaperBitmap(launcher));
    }

    void setWallpaperBitmap(Bitmap bitmap) {
        setWallpaperDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Pages stay attached, but the id records are cleared, so hasCustomContent returns false
     * afterwards.
     */
    void releaseScreens() {
        recycleWallpaper();
        cellLayoutsById.clear();
        customScreenIds.clear();
    }

    /** Takes the widget with this id off the desktop. */
    void removeAppWidget(int appWidgetId) {
        // Children are walked from the end so removeViewAt does not skip the next one; each
        // matching widget's cells are marked vacant before removal, and every match is removed.
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout layout = (CellLayout) getChildAt(i);
            for (int j = layout.getChildCount() - 1; j >= 0; j--) {
                Object tag = layout.getChildAt(j).getTag();
                if (tag instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) tag).appWidgetId == appWidgetId) {
                    layout.markCellsVacant(layout.getChildAt(j));
                    layout.removeViewAt(j);
                }
            }
        }
    }

    /** Applies the page-slide effect chosen in the menu: 0 classic, 1 stack, 2 fade, 3 fan, 4 flip, 5 cube. */
    void updateIndicator(int effect) {
        PageTransitions.TransitionEffect transition;
        switch (effect) {
            case 1:
                transition = new PageTransitions.StackEffect(effect, "StackSlipEffect", "");
                break;
            case 2:
                transition = new PageTransitions.FadeEffect(effect, "FadeSlipEffect", "");
                break;
            case 3:
                transition = new PageTransitions.SpiralEffect(effect, "FaecherSlipEffect", "");
                break;
            case 4:
                transition = new PageTransitions.ZoomEffect(effect, "FlipSlipEffect", "");
                break;
            case 5:
                transition = new PageTransitions.CubeEffect(effect, "CubeSlipEffect", "");
                break;
            default:
                transition = null;
                break;
        }
        // The listener replaces the default screenScrolled handling; unknown effects and 0 leave
        // it null, so the default runs. Every page is then reset to neutral transforms so nothing
        // from the previous effect remains.
        pageScrollListener = transition == null ? null : (view, scrollX) -> transition.transformPage(view, scrollX);
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            page.setAlpha(1f);
            page.setRotationY(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setTranslationX(0f);
            if (page instanceof CellLayout) {
                ((CellLayout) page).setLayoutState(0, 0f, -1);
            }
        }
    }

    /** How far back the spiral effect pushes pages, 0 to 1. */
    static class DepthTransform {
        final float depth;

        DepthTransform(float depth) {
            this.depth = depth;
        }
    }
}
