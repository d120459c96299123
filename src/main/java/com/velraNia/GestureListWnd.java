/*
 * Shows the saved gestures in a launcher window with a list, an add button and a clear-all button.
 * The static showWindow either raises an existing window or builds a new one. Building one
 * inflates the layout, wires the listeners and queues a background load of the gestures. onResult,
 * the callback entry point, opens a delete/modify popup for one gesture. Closing the window drops
 * the gestures' bitmaps and releases the gesture manager, while the nested adapter turns a table
 * of package entries into icon-and-label rows.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.StyledTextView;
import com.miraria.mobiletool.BitmapCache;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.SystemInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements the click, item-click and result callbacks itself; the add button and long presses
 * are handled by separate listener objects that are handed this window.
 */
public class GestureListWnd extends BaseTileView implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        ResultCallback2 {

    /**
     * One gesture's preview bitmap, name and package entry; releaseBitmaps nulls only the bitmap,
     * so the entry stays but no longer holds the image.
     */
    public static class GestureInfo implements Serializable {
        Bitmap bitmap;
        String name;
        SystemInfo.PInfo pInfo;
    }

    private View contentView;

    private LinearLayout bottomLayout;
    private TextView emptyText;
    private Button addButton;
    private Button clearButton;

    boolean initialized = false;

    Context context;

    com.velraNia.GestureListAdapter helper;
    List<GestureInfo> gestures;

    ListView listView;

    /**
     * Last layout given to the window, kept in step by the constructor and updateLayout.
     */
    private AbsoluteLayout.LayoutParams layoutParams;

    /**
     * Applies the launcher-supplied layout, then inflates the content and places it at 0,0 with
     * the same width and height. Because createView runs initViews, the gesture load is already
     * queued when the constructor returns.
     */
    public GestureListWnd(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;

        setLayoutParams(layoutParams);
        this.layoutParams = layoutParams;

        contentView = createView(LayoutInflater.from(context));
        addView(contentView, com.miraria.mobiletool.Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));

    }

    /**
     * Returns without doing anything when no launcher is reachable from the context. A window
     * found under the key "GestureListWnd" is reused: it is raised and made visible. Otherwise a
     * new one is sized from the launcher's window params and added under that same key with the
     * gesture list title.
     */
    public static void showWindow(Context context) {
        if (Launcher.getLauncher(context) == null)
            return;

        BaseWindow window = TopMenuActions.getWindow(context, "GestureListWnd");
        GestureListWnd wnd = null;
        if (window != null)
            wnd = (GestureListWnd) window.getContent();

        if (wnd != null) {
            window.bringToFront();
            window.setVisibility(VISIBLE);
        } else {

            wnd = new GestureListWnd(context, Launcher.getLauncher(context).getWindowLayoutParams());
            Launcher.getLauncher(context).addWindow(wnd, "GestureListWnd", context.getString(R.string.GestureListTitle), "");
        }
    }

    /**
     * Stores and applies the new outer layout and resizes the inner content to match, keeping it
     * anchored at 0,0.
     */
    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        setLayoutParams(layoutParams);
        contentView.setLayoutParams(com.miraria.mobiletool.Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    /**
     * contentView must be assigned before initViews runs, because every view lookup there goes
     * through it.
     */
    public View createView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.gesture_manage_layout, null);

        initViews();

        return contentView;
    }

    private void initViews() {

        bottomLayout = (LinearLayout) contentView.findViewById(R.id.fl_bottom);
        ViewGroup.LayoutParams bottomParams = bottomLayout.getLayoutParams();
        // The bottom bar takes the shared bar height, and the list later gets that same value as
        // its top margin.
        bottomParams.height = com.miraria.mobiletool.Setting.barHeight;
        bottomLayout.setLayoutParams(bottomParams);

        listView = (ListView) contentView.findViewById(R.id.download_listView);
        // Plain taps go to onItemClick, which does nothing; row actions come through the
        // long-click listener set below.
        listView.setOnItemClickListener(this);

        clearButton = (Button) contentView.findViewById(R.id.clearALL);
        addButton = (Button) contentView.findViewById(R.id.btn_add);
        // Only the clear button uses this window's onClick; the add button gets its own listener
        // further down.
        clearButton.setOnClickListener(this);
        addButton.setText(R.string.MenuNewAdd);
        emptyText = (TextView) contentView.findViewById(R.id.text_empty);
        emptyText.setText(R.string.text_nogesture);
        // Starts hidden; once it is set as the empty view, the list shows or hides it depending on
        // whether its adapter has rows.
        emptyText.setVisibility(View.GONE);
        listView.setEmptyView(emptyText);

        addButton.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(14));
        clearButton.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(14));
        emptyText.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(14));

        // The cast requires the list's parent in the layout to be a FrameLayout; a top margin
        // equal to barHeight keeps the first row below a strip of that height.
        FrameLayout.LayoutParams listLayout = (FrameLayout.LayoutParams) listView.getLayoutParams();
        listLayout.topMargin = com.miraria.mobiletool.Setting.barHeight;
        listView.setLayoutParams(listLayout);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //注册新增手势按钮事件
        addButton.setOnClickListener(new GestureListCloseClickListener(this));
        // 注册列表长按事件
        listView.setOnItemLongClickListener(new GestureItemLongClickListener(this));

        // Runs last so all views and listeners exist before the background load begins.
        loadGestures();
    }

    /**
     * Each menu entry joins a text label and an action key with a colon. The listener is built
     * with this window, a fresh EventPool and the chosen gesture, so each popup carries its own
     * item. With no launcher, or if adding the panel to the root layout throws, no menu appears
     * and the exception is swallowed.
     */
    void showItemMenu(final GestureInfo info) {

        Object[] arr = new Object[2];
        arr[0] = context.getString(R.string.delete) + ":delete";
        arr[1] = context.getString(R.string.modify) + ":modify";
        PopupMenuPanel menuPanel = new PopupMenuPanel(context, arr);
        menuPanel.setTag("MenuPanel_1");

        menuPanel.setListener(new GestureItemMenuListener(this, new EventPool(), info));

        try {
            if (Launcher.getLauncher(context) != null)
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
        } catch (Exception ex) {
        }
    }

    /**
     * Opens the gesture-add screen and hands it a callback bound to this window.
     */
    public void openSettings() {
        Setting.showGestureAdd(context, new GestureAddCallback(this), true);

    }

    /**
     * The result must be a GestureInfo; any other object fails the cast with a ClassCastException.
     */
    @Override
    public void onResult(Object o) {
        showItemMenu((GestureInfo) o);
    }

    /**
     * Returns at once; the load itself runs on the shared background executor as a GestureLoadTask
     * holding this window.
     */
    public void loadGestures() {
        BackgroundExecutor.getInstance().execute(new GestureLoadTask(this));
    }

    /**
     * Clears the bitmap reference on every gesture the manager holds, then asks the manager to
     * release. Any exception, including one from a missing launcher, is caught and ignored, so
     * this step never makes closing fail.
     */
    public void releaseBitmaps(){
        try {

            List<GestureInfo> items = Launcher.getLauncher(context).getGestureManager().getGestures();
            if (items != null) {
                for (GestureInfo item : items) {
                    item.bitmap = null;
                }
            }

            Launcher.getLauncher(context).getGestureManager().release(context);
        } catch (Exception ex){ }
    }
    /**
     * Base close handling runs before the bitmaps are released.
     */
    @Override
    public void onClose() {
        super.onClose();
        releaseBitmaps();
    }

    /**
     * Reacts only to the clear-all id, and only through a confirmation dialog whose yes and no
     * answers are routed to separate listener objects bound to this window.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clearALL) {
            final CustomAlertDialog dialog = new CustomAlertDialog(context);
            dialog.setTitle(context.getString(R.string.Tips))
                    .setMessage(context.getString(R.string.clear_gesture))
                    .setIcon(R.drawable.icon_question)
                    .setConfirm(context.getString(R.string.yes), new GestureClearAllListener(this))
                    .setCancel(context.getString(R.string.no), new CancelDialogListener3(this))
                    .show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    /**
     * 创建一个内部类，用于填充listView的实体.
     */
    public static class GestureListAdapter extends BaseListAdapter {

        Context context;
        /**
         * Entries are read by position through valueAt, so row order is the table's own order, and
         * getItemId reuses the position as the id.
         */
        private NoSortHashtable items;

        public GestureListAdapter(Context context, NoSortHashtable items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.valueAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a row only when no recycled view is given: a horizontal layout with a square icon
         * scaled from 50, and a single-line label that is cut off with an end ellipsis. The new
         * row's holder is stored in its tag. Recycled rows get their holder back from the tag and
         * are simply refilled.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            ViewHolder holder;

            if (convertView == null) {
                view = new LinearLayout(context);
                ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
                ((LinearLayout) view).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                holder = new ViewHolder();
                holder.icon = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(com.miraria.mobiletool.Setting.scaleSize(50),
                        com.miraria.mobiletool.Setting.scaleSize(50));
                holder.icon.setLayoutParams(lp);
                holder.label = new StyledTextView(context);
                holder.label.setTextColor(Color.BLACK);
                holder.label.setGravity(Gravity.CENTER_VERTICAL);
                holder.label.setSingleLine();
                holder.label.setEllipsize(TextUtils.TruncateAt.END);
                // The label text size uses this package's Setting, while the icon size and padding
                // use miraria's Setting.
                holder.label.setTextSize(Setting.scaleTextSize(13));

                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                labelParams.leftMargin = Setting.labelMargin;
                holder.label.setLayoutParams(labelParams);
                ((LinearLayout) view).addView(holder.icon);
                ((LinearLayout) view).addView(holder.label);
                ((LinearLayout) view).setPadding(0, com.miraria.mobiletool.Setting.itemPadding, 0,
                        com.miraria.mobiletool.Setting.itemPadding);

                view.setBackgroundResource(R.drawable.touch_bg);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Values must be SystemInfo.PInfo, and a non-null entry needs a non-null type because
            // it is compared against "custom".
            SystemInfo.PInfo detail = (SystemInfo.PInfo) items.valueAt(position);
            if (detail != null) {
                holder.label.setText(detail.appname);

                // Custom entries fetch their icon from the cache by icon name, passing a
                // GestureIconProvider built for this entry; the others are looked up by package
                // and class name.
                if (detail.type.equals("custom")) {

                    Bitmap bmp = BitmapCache.getInstance(context).getOrLoad(detail.iconName, new GestureIconProvider(this, detail));

                    holder.icon.setImageBitmap(bmp);
                } else {
                    Bitmap bmp = BitmapCache.getInstance(context).loadBitmap(detail.pname, detail.cname);

                    holder.icon.setImageBitmap(bmp);
                }
            }



            return view;
        }

        /**
         * Keeps the row's label and icon so a reused row can be refilled without searching its
         * view tree.
         */
        private class ViewHolder {
            TextView label;
            ImageView icon;
        }
    }

}
