/*
 * A full-size picker panel that lists one directory at a time as paged icon grids and offers a
 * directory, file or image as the selection, depending on SelectMode. The constructor builds the
 * background, an optional file-name field, the path title, the buttons and the tips bar, then
 * resolves a starting path and passes it to changeDir. changeDir turns '.', '..' or a path into a
 * File for showDir, which records the directory and posts scanTask on handler. onFilesLoaded
 * queues a ScanHandler message that builds sorted folders followed by sorted files and hands them
 * to showFiles, which rebuilds the ScrollLayout, one GridView per page backed by FileAdapter
 * slices, and the page dots. The tips view's tag carries the path currently shown as the
 * selection.
 */
package com.velraNia.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;
import com.miraria.control.ScrollLayout;
import com.miraria.mobiletool.Setting.ViewBounds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SelectDir extends BaseTileView {
    /**
     * Dir and DirFile accept only directories, and DirFile adds a file-name field and starts in
     * the save folder; Image and ImageHasReset add a preview popup, and only ImageHasReset keeps
     * the clear button at its width; Zip, like the image modes, lets a plain file be selected.
     */
    public enum SelectMode {
        Dir, Image, ImageHasReset, DirFile, Zip
    }

    ProgressDialog progressDialog;
    GridView[] gridViews;
    /**
     * Entries currently laid out, with '.' and '..' at the front; after a scan this is the same
     * list object as dirItems.
     */
    List<FileItem> items;
    PageDotsView pageIndicator;
    TextView tipsView;
    // 保存目录下的所有文件和目录
    private File[] files;
    /**
     * Holds the visible folders, then also receives all sorted files appended at the end, and
     * becomes the displayed list.
     */
    private List<FileItem> dirItems = new ArrayList<>();
    // 保存目录下的所有文件
    private List<FileItem> fileItems = new ArrayList<>();
    // 当前路径
    private File currentPath = new File("/");
    private String rootName = "";
    String fileName = "";
    //当前显示的目录
    File currentDir;
    EventPool.EventListener onSelectListener;
    Context ctx;
    int selectedIndex = 0;
    ScrollLayout scrollLayout = null;
    /**
     * Starting page size only; showFiles replaces it with rows times columns before it builds any
     * FileAdapter.
     */
    private int itemsPerPage = 16;
    private PreviewPopupLayout previewView;

    private String sortKey;
    private String sortOrder;
    private List<CheckBox> checkBoxes = new ArrayList<>();
    com.miraria.control.LabeledEditField nameInput;

    /**
     * Posted on handler with a 100 ms delay by showDir each time a directory is shown.
     */
    private Runnable scanTask = new DirScanTask(this);
    private ScanHandler scanHandler;
    private ImageButton bgView;
    private com.miraria.control.ButtonView cancelButton;
    private com.miraria.control.ButtonView clearButton;
    private ViewBounds layoutInfo;
    private TextView pathLabel;
    private ViewBounds pathLayoutInfo;
    private com.miraria.control.ButtonView confirmButton;
    private ViewBounds confirmLayoutInfo;
    private ViewBounds scrollBounds;
    private SelectMode mode;
    private Bitmap background;
    Handler handler = new DismissHandler(this);
    public SelectDir(Context context, String flag, String title, String defPath, SelectMode mode, AbsoluteLayout.LayoutParams params) {
        super(context);
        ctx = context;
        this.mode = mode;
        setLayoutParams(params);
        layoutInfo = Setting.getBounds(params);
        setBackgroundColor(Color.parseColor("#E7E7E7"));
        initSortOrder();
        bgView = Setting.addImageButton(context, this, 0, 0,
                0, layoutInfo.width, layoutInfo.height);
        bgView.setBackgroundColor(Color.parseColor("#E7E7E7"));
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgView.setPadding(0, 0, 0, 0);

        // Zero bounds, so without the name field the path label starts at the top of the panel.
        ViewBounds labelInfo = Setting.getBounds(new AbsoluteLayout.LayoutParams(0, 0, 0, 0));
        // In DirFile mode defPath only supplies the default name: its name part fills the input,
        // its extension is kept in fileName, and browsing starts in the save folder, which is
        // created if missing.
        if (mode == SelectMode.DirFile) {
            rootName = Setting.getFileNameOf(defPath);
            fileName = Setting.getFileExtOf(defPath);

            nameInput = Setting.addLabeledEditField(context, this, context.getString(R.string.InputSavedFile)
                    , rootName
                    , " ", 0, 0, layoutInfo.width, Setting.editFieldHeight);
            nameInput.getEditText().setTextColor(Color.BLACK);
            nameInput.setBackgroundResource(R.drawable.appbutton_middle1_win7);
            labelInfo = Setting.getViewBounds(nameInput);

            String selectedFileDir = Setting.basePath + Setting.getSaveFolderName() + "/";
            if (!new File(selectedFileDir).exists()) {
                new File(selectedFileDir).mkdirs();
            }

            defPath = selectedFileDir;
        }

        pathLabel = Setting.addTitleLabel(context, this, title, 0,
                labelInfo.bottom, layoutInfo.width, Setting.titleBarHeight, true);
        pathLabel.setTextColor(Color.BLACK);
        pathLabel.setBackgroundDrawable(new BitmapDrawable(Setting.loadBitmap(context, R.drawable.computer_bottom_bar)));
        pathLayoutInfo = Setting.getViewBounds(pathLabel);

        bgView.setOnTouchListener(new SelectDirTouchListener(this, context));

        // These first positions are provisional; the sizes read back from the buttons feed the
        // centring below.
        confirmButton = Setting.addButton(context, this,
                R.drawable.btn_save, context.getString(R.string.Confirm), 10, layoutInfo.height - Setting.buttonBarHeight);
        confirmLayoutInfo = Setting.getViewBounds(confirmButton);

        confirmButton.setOnClickListener(new SelectConfirmListener(this, context, mode, flag));

        clearButton = Setting.addButton(context, this,
                R.drawable.btn_repeat, context.getString(R.string.Clear), confirmLayoutInfo.width + 10, confirmLayoutInfo.top);
        ViewBounds clearLayoutInfo = Setting.getViewBounds(clearButton);
        clearButton.setOnClickListener(new SelectDirClearListener(this));

        cancelButton = Setting.addButton(context, this,
                R.drawable.btn_close, context.getString(R.string.Cancel), confirmLayoutInfo.width + 10, confirmLayoutInfo.top);
        ViewBounds cancelLayoutInfo = Setting.getViewBounds(cancelButton);
        cancelButton.setOnClickListener(new SelectDirCloseListener(this));

        tipsView = Setting.addTextView(context, this, context.getString(R.string.SelectDirResTips),
                0, layoutInfo.height - Setting.tipsHeight, layoutInfo.width,
                Setting.tipsHeight);
        tipsView.setTextColor(Color.BLACK);
        tipsView.setTextSize(Setting.scaleTextSize(14));
        tipsView.setGravity(Gravity.TOP);
        tipsView.setBackgroundDrawable(new BitmapDrawable(Setting.loadBitmap(context, R.drawable.computer_bottom_bar)));

        ViewBounds tipsLabelInfo = Setting.getViewBounds(tipsView);
        // Outside ImageHasReset the clear button gets zero width, so the centring ignores it and
        // cancel follows confirm after two spacings.
        if (mode != SelectMode.ImageHasReset) {
            clearLayoutInfo.width = 0;
        }


        // Centres the button row above the tips bar: with a 480 px panel, 100 px confirm and
        // cancel, zero clear and a 20 px margin total, x = (480 - 100 - 100 - 0 - 20) / 2 = 130.
        confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(confirmLayoutInfo.width,
                confirmLayoutInfo.height,
                (params.width - confirmLayoutInfo.width - cancelLayoutInfo.width - clearLayoutInfo.width - Setting.buttonMarginTotal) / 2,
                layoutInfo.height - confirmLayoutInfo.height - tipsLabelInfo.height));
        confirmLayoutInfo = Setting.getViewBounds(confirmButton);

        clearButton.setLayoutParams(new AbsoluteLayout.LayoutParams(clearLayoutInfo.width, clearLayoutInfo.height, confirmLayoutInfo.right
                + Setting.buttonSpacing, confirmLayoutInfo.top));
        clearLayoutInfo = Setting.getViewBounds(clearButton);
        cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                cancelLayoutInfo.width,
                cancelLayoutInfo.height,
                clearLayoutInfo.right + Setting.buttonSpacing,
                confirmLayoutInfo.top));

        confirmButton.bringToFront();
        cancelButton.bringToFront();

        // The preview popup exists only in the two image modes; showDir uses it when a file is
        // picked in those modes.
        if (mode == SelectMode.Image || mode == SelectMode.ImageHasReset) {
            previewView = new PreviewPopupLayout(context);
            previewView.setVisibility(View.INVISIBLE);
            previewView.bringToFront();
            addView(previewView);
        }
        // Except in DirFile mode, a path stored for this flag takes precedence over defPath; an
        // empty result keeps defPath.
        if (mode != SelectMode.DirFile) {
            String savedPath = Setting.getSavedPath(context, flag, defPath);
            if (!savedPath.equals("")) {
                defPath = savedPath;
            }
        }

        // A path that does not exist falls back first to Setting.defaultPath and then to the root.
        File tempFile = new File(defPath);
        if (!tempFile.exists()) {
            defPath = Setting.defaultPath;
        }

        tempFile = new File(defPath);
        if (!tempFile.exists()) {
            defPath = "/";
        }

        // If defPath names a file in Image, ImageHasReset or Zip mode, showDir treats it as the
        // selection instead of listing a directory.
        changeDir(defPath);

        loadBackground();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Empties both item lists and detaches the wallpaper from bgView; the background field keeps
     * its reference.
     */
    @Override
    public void release() {
        if (dirItems != null) {
            dirItems.clear();
        }

        if (fileItems != null) {
            fileItems.clear();
        }

        if (background != null) {
            bgView.setImageBitmap(null);
        }
    }

    /**
     * Detaches any earlier wallpaper before loading one scaled to the current panel size.
     */
    private void loadBackground() {
        if (background != null) {
            bgView.setImageBitmap(null);
        }

        background = Setting.loadWallpaper(ctx, "AppListBg", "wndbg", layoutInfo.width, layoutInfo.height);
        bgView.setImageBitmap(background);
    }

    /**
     * Repeats the constructor's layout for new params, re-shows currentPath so the listing is
     * scanned again, and re-centres the buttons from their current sizes, zeroing the clear width
     * again outside ImageHasReset.
     */
    @Override
    public void relayout(AbsoluteLayout.LayoutParams params) {
        setLayoutParams(params);

        layoutInfo = Setting.getBounds(params);

        bgView.setLayoutParams(Setting.createLayoutParams(0, 0,
                layoutInfo.width, layoutInfo.height));
        ViewBounds labelInfo = Setting.getBounds(new AbsoluteLayout.LayoutParams(0, 0, 0, 0));
        if (mode == SelectMode.DirFile) {
            nameInput.updateLayout(Setting.createLayoutParams(0, 0, layoutInfo.width, Setting.editFieldHeight));
            labelInfo = Setting.getViewBounds(nameInput);
        }
        pathLabel.setLayoutParams(Setting.createLayoutParams(0, labelInfo.bottom,
                layoutInfo.width, Setting.titleBarHeight));
        pathLayoutInfo = Setting.getViewBounds(pathLabel);

        tipsView.setLayoutParams(Setting.createLayoutParams(0, layoutInfo.height - Setting.tipsHeight, layoutInfo.width,
                Setting.tipsHeight));
        ViewBounds tipsLabelInfo = Setting.getViewBounds(tipsView);

        // '.' maps to currentPath, so this posts scanTask again for the same directory.
        changeDir(".");

        confirmLayoutInfo = Setting.getViewBounds(confirmButton);

        ViewBounds clearLayoutInfo = Setting.getViewBounds(clearButton);

        ViewBounds cancelLayoutInfo = Setting.getViewBounds(cancelButton);
        if (mode != SelectMode.ImageHasReset) {
            clearLayoutInfo.width = 0;
        }

        confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(confirmLayoutInfo.width,
                confirmLayoutInfo.height,
                (params.width - confirmLayoutInfo.width - cancelLayoutInfo.width - clearLayoutInfo.width - Setting.buttonMarginTotal) / 2,
                layoutInfo.height - confirmLayoutInfo.height - tipsLabelInfo.height));
        confirmLayoutInfo = Setting.getViewBounds(confirmButton);

        clearButton.setLayoutParams(new AbsoluteLayout.LayoutParams(clearLayoutInfo.width, clearLayoutInfo.height, confirmLayoutInfo.right
                + Setting.buttonSpacing, confirmLayoutInfo.top));
        clearLayoutInfo = Setting.getViewBounds(clearButton);
        cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                cancelLayoutInfo.width,
                cancelLayoutInfo.height,
                clearLayoutInfo.right + Setting.buttonSpacing,
                confirmLayoutInfo.top));
    }


    /**
     * Paths keep only their last segment, shortened by Setting.ellipsize to 8 with '..'; names
     * without a slash, such as '.' and '..', are returned unchanged.
     */
    private String shortName(String name) {
        if (name.indexOf("/") != -1) {
            String[] items = name.split("/");
            return Setting.ellipsize(items[items.length - 1], 8, "..");
        } else {
            return name;
        }
    }

    /**
     * setOnSelectedListener and setEventHandler below store into the same single field, so the
     * last call of any of the three wins.
     */
    public void setOnSelectListener(EventPool.EventListener listener) {
        onSelectListener = listener;
    }

    public void setOnSelectedListener(EventPool.EventListener listener) {
        setOnSelectListener(listener);
    }

    public void setEventHandler(EventPool.EventListener listener) {
        setOnSelectListener(listener);
    }

    /** The picker sits straight in its host layout, so closing takes it out of there. */
    @Override
    public void close() {
        release();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * One grid entry; name is the full path from File.getPath, or '.' or '..' for the navigation
     * entries, which carry zero date and size.
     */
    class FileItem implements Comparable {
        private String name = "";
        private String dateKey = "";
        private String sizeKey = "";

        @Override
        public int compareTo(Object another) {
            return compareItems((FileItem) another);
        }

        private FileItem(String name, long lastModified, long size) {
            // Zero-padding to 15 digits makes string order match numeric order: size 987 gives
            // '000000000000987', which sorts before 12345's '000000000012345'.
            sizeKey = String.format("%015d", size);
            dateKey = String.format("%015d", lastModified);
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        private String getSizeKey() {
            return this.sizeKey;
        }

        private String getDateKey() {
            return this.dateKey;
        }

        /**
         * Order follows the outer sortKey and sortOrder, which initSortOrder sets to name
         * ascending; descending swaps the operands, and names compare lower-cased in the default
         * locale, so 'A.png' sorts before 'b.png'.
         */
        public int compareItems(FileItem another) {
            if (sortKey.equals("SortByDate")) {
                if (sortOrder.equals("SortASC")) {
                    return this.getDateKey().compareTo(another.getDateKey());
                } else {
                    return another.getDateKey().compareTo(this.getDateKey());
                }
            } else if (sortKey.equals("SortBySize")) {
                if (sortOrder.equals("SortASC")) {
                    return this.getSizeKey().compareTo(another.getSizeKey());
                } else {
                    return another.getSizeKey().compareTo(this.getSizeKey());
                }
            } else {
                if (sortOrder.equals("SortASC")) {
                    return this.name.toLowerCase(Locale.getDefault()).compareTo(
                            another.getName().toLowerCase(Locale.getDefault()));
                } else {
                    return another.name.toLowerCase(Locale.getDefault()).compareTo(
                            this.getName().toLowerCase(Locale.getDefault()));
                }
            }
        }
    }

    class FileAdapter extends SafeUnregisterAdapter {
        private List<FileItem> items = new ArrayList<>();

        /**
         * Copies only the slice for pageIndex: with itemsPerPage 16, page 2 takes indices 32 to
         * 47, or fewer at the end of the list, and pageIndex -1 yields an empty adapter. The slice
         * is taken once here, so later additions to the source list do not appear.
         */
        public FileAdapter(Context context, List<FileItem> items, int pageIndex) {
            if (pageIndex == -1) {
                return;
            }

            int startIndex = pageIndex * itemsPerPage;
            int endIndex = startIndex + itemsPerPage;

            for (int i = startIndex; i < items.size(); i++) {
                if (i < endIndex) {
                    this.items.add(items.get(i));
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through its ViewHolder tag; a new cell is a vertical, centred
         * LinearLayout holding an iconSize square icon above the label.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = new LinearLayout(ctx);
                holder = new ViewHolder();
                holder.icon = new MyImageView(ctx);
                holder.icon.setLayoutParams(new AbsListView.LayoutParams(Setting.iconSize,
                        Setting.iconSize));
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.icon.setPadding(Setting.iconPadding, Setting.iconPadding,
                        Setting.iconPadding, 0);
                ((LinearLayout) convertView).addView(holder.icon);
                holder.label = Setting.addFocusedTextView(ctx, (LinearLayout) convertView, "", 0, 0, 0, 0);
                holder.label.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL | Gravity.CLIP_HORIZONTAL);
                holder.label.setTextColor(Color.BLACK);
                holder.label.setTextSize(Setting.scaleTextSize(14));
                holder.label.setPadding(Setting.iconPadding, Setting.iconPadding, 0, 0);

                ((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);
                ((LinearLayout) convertView).setGravity(Gravity.CENTER);
                ((LinearLayout) convertView).addStatesFromChildren();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            FileItem item = items.get(position);

            // The icon is looked up from the full name, while the label shows the shortened form.
            holder.icon.setImageBitmap(Setting.getFileIcon(ctx, item.name));

            holder.label.setText(shortName(item.name));

            return convertView;
        }

        private class ViewHolder {
            MyImageView icon;
            com.miraria.control.FocusedTextView label;
        }
    }

    /**
     * '.' re-shows currentPath, '..' its parent, which is null at the root and is then not listed,
     * and any other string is taken as a path.
     */
    void changeDir(String path) {
        File file;
        if (path.equals(".")) {
            file = currentPath;
        } else if (path.equals("..")) {
            file = currentPath.getParentFile();
        } else {
            file = new File(path);
        }
        showDir(file);
    }

    /**
     * Directories become currentPath and currentDir and are scanned; anything else counts as a
     * selection only in Image, ImageHasReset and Zip modes, where its path goes into tipsView and
     * its tag, with a preview in the image modes. Any exception ends the call silently.
     */
    private void showDir(File tempFile) {
        try {
            if (tempFile != null && tempFile.isDirectory()) {
                currentPath = tempFile;
                // In directory modes the shown directory itself, given a trailing slash, is the
                // current selection.
                if ((mode == SelectMode.Dir) || mode == SelectMode.DirFile) {
                    String text = tempFile.getPath();
                    if (!text.endsWith("/")) {
                        text = text + "/";
                    }

                    tipsView.setText(ctx.getString(R.string.TheSelectDir) + "\n"
                            + text);
                    tipsView.setTag(text);
                }

                currentDir = tempFile;

                // 文件较多时先显示加载提示，稍后再加载目录内容
                if (currentDir.listFiles() != null && currentDir.listFiles().length > 20) {
                    progressDialog = ProgressDialog.show(ctx, ctx.getString(R.string.Tips),
                            ctx.getString(R.string.LoadingFileTips), false, true);
                }

                handler.postDelayed(scanTask, 100);
            } else if (mode != SelectMode.Dir && mode != SelectMode.DirFile) {
                if (mode == SelectMode.Image || mode == SelectMode.ImageHasReset) {
                    previewView.showPreview(tempFile.getPath());
                    previewView.bringToFront();
                }

                tipsView.setText(ctx.getString(R.string.TheSelectFile)
                        + "\n" + tempFile.getPath());
                tipsView.setTag(tempFile.getPath());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Stores the listing in files, clears both item lists and leaves sorting to a ScanHandler
     * message on the calling thread's looper, so it runs in a later message. A null listing shows
     * only the '.' and '..' entries.
     */
    void onFilesLoaded(File[] files) {
        dirItems.clear();
        fileItems.clear();
        this.files = files;

        boolean showImageTips = false;

        if (files == null) {
            showFiles(dirItems);
            return;
        }

        // When showDir opened no dialog, because there were 20 or fewer entries, a file with an
        // image extension still opens one.
        if (progressDialog == null) {
            for (File f : files) {
                if (f.isFile()
                        && Setting.hasExtension(f.getPath(), new String[]{
                        "png", "gif", "jpg", "jpeg", "bmp"})) {
                    showImageTips = true;
                    break;
                }
            }

            if (showImageTips) {
                progressDialog = ProgressDialog.show(ctx, ctx.getString(R.string.Tips),
                        ctx.getString(R.string.LoadingFileTips), false, true);
            }
        }

        Looper looper = Looper.myLooper();
        scanHandler = new ScanHandler(looper);
        scanHandler.sendMessage(Message.obtain());
    }

    private void initSortOrder() {
        sortKey = "SortByName";
        sortOrder = "SortASC";
    }

    /**
     * Rebuilds the whole paged view for items, which it modifies by inserting '.' first and '..'
     * second.
     */
    private void showFiles(List<FileItem> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.add(0, new FileItem("..", 0, 0));
        this.items.add(0, new FileItem(".", 0, 0));

        checkBoxes.clear();
        if (scrollLayout != null) {
            scrollLayout.removeAllViews();
            removeView(scrollLayout);
            scrollLayout = null;
        }

        // The scroll area spans the panel width between the path label's bottom and the confirm
        // button's top.
        scrollLayout = new ScrollLayout(ctx, null);
        addView(scrollLayout, new AbsoluteLayout.LayoutParams(layoutInfo.width,
                confirmLayoutInfo.top - pathLayoutInfo.bottom, 0, pathLayoutInfo.bottom));
        scrollBounds = Setting.getViewBounds(scrollLayout);

        int cellWidth = Setting.iconCellSize;
        int cellHeight = Setting.iconCellSize;
        // Example: a 720 px screen and 120 px cells give 6 columns, and a 500 px tall area gives 4
        // rows, so 24 items per page; 50 entries then need ceil(50 / 24) = 3 pages. If the area is
        // lower than one cell, itemsPerPage is 0, the float division gives infinity, the cast
        // yields Integer.MAX_VALUE and the check below returns.
        int cols = Setting.screenWidth / cellWidth;
        int rows = scrollBounds.height / cellHeight;

        itemsPerPage = (rows) * cols;
        // 计算主页数
        int screenCount = (int) Math.ceil((float) this.items.size() / itemsPerPage);
        // Above 50 pages the method stops here, and nothing is added to the new scroll area.
        if (screenCount > 50) {
            return;
        }

        scrollLayout.setAllPagesLoaded(screenCount <= 5);

        if (pageIndicator != null) {
            removeView(pageIndicator);
        }

        // 显示主页指示器
        pageIndicator = new PageDotsView(ctx, new AbsoluteLayout.LayoutParams(
                layoutInfo.width, Setting.pageIndicatorHeight, 0, layoutInfo.height - Setting.pageIndicatorOffset), screenCount);

        // One dot per page, placed near the bottom edge of the panel.
        pageIndicator.setEventListener(new DirPageChangeListener(this, new EventPool(), screenCount));

        addView(pageIndicator);

        // 只有一页时不显示主页指示器
        pageIndicator.setVisibility(screenCount == 1 ? View.INVISIBLE
                : View.VISIBLE);

        pageIndicator.bringToFront();

        // 显示图标
        gridViews = new GridView[screenCount];
        for (int i = 0; i < screenCount; i++) {
            gridViews[i] = new GridView(ctx);
            // Up to 5 pages every grid gets its adapter now; with more, only the first page does
            // and the others start without one.
            if (i == 0 || screenCount <= 5) {

                gridViews[i].setAdapter(new FileAdapter(ctx, this.items, i));
            }

            gridViews[i].setNumColumns(cols);
            gridViews[i].setOnItemClickListener(new DirItemClickListener(this));
            gridViews[i].setOnTouchListener(new SelectDirTouchListener2(this));
            scrollLayout.setPageListener(new DirPageListener(this, new EventPool(), screenCount));
            scrollLayout.addView(gridViews[i]);
        }

        // Children tagged with a string starting with 'SelectDir' are cast to SelectDir, laid out
        // to fill this panel and raised above the new grid.
        for (int i = 0; i < this.getChildCount(); i++) {
            if (getChildAt(i).getTag() != null
                    && getChildAt(i).getTag().toString()
                    .startsWith("SelectDir")) {
                ((SelectDir)getChildAt(i))
                        .relayout(new AbsoluteLayout.LayoutParams(layoutInfo.width, layoutInfo.height, 0, 0));
                getChildAt(i).bringToFront();
            }
        }
    }

    /**
     * Visible directories and all plain files are sorted separately, the files are appended after
     * the directories, and the merged dirItems list is shown; runs on the looper passed in, here
     * the one that called onFilesLoaded.
     */
    private class ScanHandler extends Handler {

        private ScanHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message m) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Hidden directories are skipped; hidden files are not.
                    if (!f.isHidden()) {
                        dirItems.add(new FileItem(f.getPath(), f.lastModified(), f.length()));
                    }
                } else {
                    fileItems.add(new FileItem(f.getPath(), f.lastModified(), f.length()));
                }
            }

            Collections.sort(dirItems);
            Collections.sort(fileItems);
            for (int i = 0; i < fileItems.size(); i++) {
                dirItems.add(fileItems.get(i));
            }
            fileItems.clear();
            showFiles(dirItems);
        }
    }
}
