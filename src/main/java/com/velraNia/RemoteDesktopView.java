/*
 * Tile for picking and connecting to saved remote desktop bookmarks. The constructor starts
 * GlobalApp and reads all bookmarks from its manual bookmark gateway: at once when logged in, or
 * in GlobalAppInitCallback after login. It then inflates the layout and wires the list toggle,
 * help, connect and edit-link listeners. loadBookmarks builds the drop-down list on first use and
 * re-reads the gateway each time. updateSummary shows lastBookmark in the connect field and in a
 * summary with tappable edit and delete spans, and release tears GlobalApp down.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.freerdp.afreerdp.application.GlobalApp;
import com.freerdp.afreerdp.domain.BookmarkBase;
import com.freerdp.afreerdp.domain.ManualBookmark;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.tool.ListenerClickableSpan;
import com.velraNia.mobilecircle.tool.NoUnderlineSpan;

import java.util.ArrayList;
import java.util.List;

public class RemoteDesktopView extends BaseTileView {
    /**
     * Replaced as a whole by each gateway read rather than appended to; the adapter is handed this
     * same list reference.
     */
    public List<BookmarkBase> bookmarks = new ArrayList<>();
    GlobalApp app;
    private AbsoluteLayout.LayoutParams params;
    private View contentView;
    TextView summaryText;
    private FrameLayout editSelectLayout;
    private TextView connectButton;
    private TextView helpButton;
    private TextView editLink;
    EditText connectEdit;
    ListView bookmarkList;
    BookmarkAdapter bookmarkAdapter;
    private ImageView groupSelect;
    /**
     * Drives the connect field and the summary; null until a bookmark exists at construction or is
     * chosen.
     */
    BookmarkBase lastBookmark;

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        this.params = params;
        setLayoutParams(params);
        // Removing all children before re-adding means the content is attached once, at the tile's
        // new size from origin 0,0.
        if (contentView != null) {
            this.removeAllViews();
            this.addView(contentView, new AbsoluteLayout.LayoutParams(
                    params.width, params.height, 0, 0));
        }
    }

    @Override
    public void release() {
        // app is nulled after onDestroy so that a second release does nothing.
        if (app != null) {
            app.onDestroy();
            app = null;
        }
    }

    public RemoteDesktopView(final Context context,
                             AbsoluteLayout.LayoutParams params) {
        super(context);

        // When logged out, creating GlobalApp and loading bookmarks wait for GlobalAppInitCallback
        // to receive an object result from the login flow.
        if (!LoginGate.isLoggedIn()) {
            LoginGate.requireLogin(context, true, new GlobalAppInitCallback(this, context));
        } else {
            app = new GlobalApp(context);
            app.onCreate();
            if (GlobalApp.getManualBookmarkGateway() != null) {
                bookmarks = GlobalApp.getManualBookmarkGateway()
                        .findAll();
            }
        }

        this.params = params;

        setTouchable(false);

        setLayoutParams(params);

        contentView = View.inflate(context, R.layout.layout_remotedesktop,
                null);

        addView(contentView, new AbsoluteLayout.LayoutParams(params.width,
                params.height, 0, 0));

        summaryText = (TextView) contentView.findViewById(R.id.tv_content);
        editSelectLayout = (FrameLayout) contentView
                .findViewById(R.id.rl_edit_select);
        connectButton = (TextView) contentView.findViewById(R.id.button_connect);
        helpButton = (TextView) contentView.findViewById(R.id.button_help);
        editLink = (TextView) contentView.findViewById(R.id.tv_edit);
        connectEdit = (EditText) contentView.findViewById(R.id.edit_connect);
        groupSelect = (ImageView) contentView.findViewById(R.id.group_select);
        // Placeholder summary, shown until updateSummary fills in a bookmark's user.
        summaryText.setText(String.format(
                context.getString(R.string.content_remotedesktop),
                context.getString(R.string.no_appoint)));

        // The last bookmark in gateway order becomes the default; with three bookmarks that is
        // index 2.
        if (bookmarks != null && bookmarks.size() > 0) {
            lastBookmark = bookmarks.get(bookmarks.size() - 1);
            updateSummary();
        }

        // The icon and the edit area share the same toggle behaviour, each through its own
        // listener instance.
        groupSelect.setOnClickListener(new GroupToggleClickListener(this));

        editSelectLayout.setOnClickListener(new GroupToggleClickListener(this));

        helpButton.setOnClickListener(new LaunchNoBarListener(this, context));

        connectButton.setOnClickListener(new ConnectClickListener(this, context));

        // 编辑 按钮
        ListenerClickableSpan listenerClickableSpan = new ListenerClickableSpan(
                new BookmarkLaunchClickListener(this, context));

        String editContent = context.getString(R.string.RemoteConnect_edit);
        SpannableString spannableString = new SpannableString(editContent);
        // The clickable span and the colour span both cover the whole edit string.
        spannableString.setSpan(listenerClickableSpan, 0,
                editContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new NoUnderlineSpan(context.getResources()
                        .getColor(R.color.bg_window_btn_color), true), 0,
                editContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Clickable spans only receive taps when the TextView uses LinkMovementMethod.
        editLink.setMovementMethod(LinkMovementMethod.getInstance());
        editLink.setText(spannableString);
    }

    public void loadBookmarks() {
        // The first call finds the list view, creates its adapter and sets the item click
        // listener; later calls only re-read the bookmarks.
        if (bookmarkList == null) {
            bookmarkList = (ListView) contentView
                    .findViewById(R.id.group_list);
            bookmarkAdapter = new BookmarkAdapter();
            if (GlobalApp.getManualBookmarkGateway() != null) {
                bookmarks = GlobalApp.getManualBookmarkGateway()
                        .findAll();
            }
            bookmarkList.setAdapter(bookmarkAdapter);
            bookmarkList
                    .setOnItemClickListener(new BookmarkItemSelectListener(this));
        } else {
            if (GlobalApp.getManualBookmarkGateway() != null) {
                bookmarks = GlobalApp.getManualBookmarkGateway()
                        .findAll();
            }
        }
        // If the gateway was null, the adapter is given the bookmarks already held.
        if (bookmarks != null) {
            bookmarkAdapter.setBookmarks(bookmarks);
        }
    }

    @Override
    public AbsoluteLayout.LayoutParams createLayoutParams() {
        // Phones take 5/6 of the usable height (the screen less the status bar and the task bar) and
        // tablets 3/7, starting 1/6 down below the status bar.
        int defaultHeight = Setting.usableHeight * 3 / 7;
        int statusBarHeight = Setting.isApi19Plus ? Setting.statusBarHeight : 0;
        int y = statusBarHeight + Setting.usableHeight / 6;
        // For example, usableHeight 1200 on a phone gives height 1000 and y equal to the status
        // bar plus 200; on a tablet the height is 514, since 3600/7 truncates.
        int height = !Setting.isTablet() ? Setting.usableHeight * 5 / 6 : defaultHeight;
        return new AbsoluteLayout.LayoutParams(Setting.screenWidth * 8 / 9,
                height,
                Setting.screenWidth / 18,
                y);
    }

    final void updateSummary() {
        if (lastBookmark == null) {
            return;
        }
        // The label is used when it is set; an empty label falls back to the host name, which
        // requires get() to return a ManualBookmark.
        if (TextUtils.isEmpty(lastBookmark.getLabel())) {
            connectEdit.setText(((ManualBookmark) lastBookmark.get()).getHostname());
        } else {
            connectEdit.setText(lastBookmark.getLabel());
        }
        String content = "";
        // An empty username shows the same no-appoint placeholder the constructor uses.
        if (TextUtils.isEmpty(lastBookmark.getUsername())) {
            content = String.format(
                    context5.getString(R.string.content_save_remotedesktop),
                    context5.getString(R.string.no_appoint));
        } else {
            content = String.format(
                    context5.getString(R.string.content_save_remotedesktop),
                    ((ManualBookmark) lastBookmark.get()).getUsername());
        }
        summaryText.setText(content);
        // 如果隐藏服务器选择面板 只有进行内容赋值成功后才触发
        if (bookmarkList != null) {
            bookmarkList.setVisibility(View.GONE);
        }
        SpannableString sp = new SpannableString(content);

        String editStr = context5.getString(R.string.favorite_btn_edit);
        String deleteStr = context5.getString(R.string.favorite_btn_delete);
        // The spans go where the edit and delete strings appear inside the formatted text, and a
        // missing edit string falls back to the start. If the content were "user bob  Edit
        // Delete" with editStr "Edit", indexOf gives 10 and the edit span runs from 10 to 14.
        int editIndex = content.indexOf(editStr);
        int deleteIndex = content.indexOf(deleteStr);
        int editStart = editIndex >= 0 ? editIndex : 0;
        int editEnd = editStart + editStr.length();
        int deleteStart = deleteIndex;
        int deleteEnd = deleteStart + deleteStr.length();

        // 添加点击监听
        // 点击 跳转 "编辑"
        ListenerClickableSpan listenerClickableSpan = new ListenerClickableSpan(
                new LaunchClickListener(this));
        sp.setSpan(listenerClickableSpan, editStart, editEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new NoUnderlineSpan(context5.getResources()
                        .getColor(R.color.bg_window_btn_color), true), editStart, editEnd,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // 点击 弹出 "删除"
        listenerClickableSpan = new ListenerClickableSpan(
                new BookmarkDeleteClickListener(this));
        sp.setSpan(listenerClickableSpan, deleteStart, deleteEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new NoUnderlineSpan(context5.getResources()
                        .getColor(R.color.bg_window_btn_color), true), deleteStart, deleteEnd,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod makes the edit and delete spans respond to taps.
        summaryText.setMovementMethod(LinkMovementMethod.getInstance());
        summaryText.setText(sp);
    }

    // 服务器列表适配器
    class BookmarkAdapter extends BaseListAdapter {
        List<BookmarkBase> bookmarks = new ArrayList<BookmarkBase>();

        @Override
        public int getCount() {
            return bookmarks.size();
        }

        /**
         * Keeps the given list itself, not a copy, so changes to it show after the next
         * notifyDataSetChanged.
         */
        public void setBookmarks(List<BookmarkBase> bookmarks) {
            this.bookmarks = bookmarks;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return bookmarks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for every row and convertView is not reused; the label is
            // used when set, otherwise the host name, as in updateSummary.
            BookmarkBase bookmark;
            bookmark = bookmarks.get(position);
            TextView textView = new TextView(context5);
            textView.setTextColor(Color.BLACK);
            if (TextUtils.isEmpty(bookmark.getLabel())) {
                textView.setText(((ManualBookmark) bookmark.get()).getHostname());
            } else {
                textView.setText(bookmark.getLabel());
            }
            textView.setTextSize(12);
            textView.setPadding(Setting.listPaddingLeft, 0, 0, 0);

            return textView;
        }
    }

}
