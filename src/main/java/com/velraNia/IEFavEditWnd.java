/*
 * Lets the user view, add, edit and remove browser favorites, and asks before clearing them, in a
 * launcher window that reuses the gesture list layout. Favorites live in one string setting,
 * "IEFavorate". Entries in it are joined by one separator, and each entry joins its name and URL
 * with another. loadFavorites parses that string into FavInfo objects and feeds them to a
 * FavListAdapter, and removeFavorite rewrites the string, passes it to WindowsIE and reloads. Add
 * and edit open dialogs whose confirm handlers are separate listener classes, and onResult opens
 * the delete/modify popup for one item.
 */
package com.velraNia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All reading, parsing and rewriting of the favorites setting happens here, while confirm, cancel
 * and long-press actions are delegated to listener objects given this window.
 */
public class IEFavEditWnd extends BaseTileView implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        ResultCallback2 {


    /**
     * One parsed favorite; both fields come straight from splitting a trimmed entry, and the two
     * halves are not trimmed again.
     */
    public static class FavInfo implements Serializable {
        String name;
        String url;
    }

    private View contentView;

    private LinearLayout bottomLayout;
    private TextView emptyText;
    private Button addButton;
    private Button clearButton;

    boolean initialized = false;

    Context context;

    /**
     * Created on the first load, then cleared and refilled on later loads, so the same list
     * instance is kept and handed to the adapter each time.
     */
    List<FavInfo> favorites;

    private ListView listView;

    private AbsoluteLayout.LayoutParams layoutParams;

    /**
     * Created by the first loadFavorites; later loads pass the refilled list to it instead of
     * building a new adapter.
     */
    FavListAdapter adapter;

    /**
     * Order matters: createView runs initViews, which loads the favorites synchronously, so the
     * list is filled before the constructor returns.
     */
    public IEFavEditWnd(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;

        setLayoutParams(layoutParams);
        this.layoutParams = layoutParams;

        contentView = createView(LayoutInflater.from(context));
        addView(contentView, com.miraria.mobiletool.Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    /**
     * Does nothing without a launcher. A window already held under the key "IEFavEditWnd" is
     * raised and shown. Otherwise a new one is created from the launcher's window layout and added
     * under that key.
     */
    public static void showWindow(Context context) {
        if (Launcher.getLauncher(context) == null)
            return;

        BaseWindow window = TopMenuActions.getWindow(context, "IEFavEditWnd");
        IEFavEditWnd wnd = null;
        if (window != null)
            wnd = (IEFavEditWnd) window.getContent();

        if (wnd != null) {
            window.bringToFront();
            window.setVisibility(VISIBLE);
        } else {

            wnd = new IEFavEditWnd(context, Launcher.getLauncher(context).getWindowLayoutParams());
            Launcher.getLauncher(context).addWindow(wnd, "IEFavEditWnd", context.getString(R.string.ie_fav_title), "");
        }
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        setLayoutParams(layoutParams);
        contentView.setLayoutParams(com.miraria.mobiletool.Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    /**
     * Inflates the gesture management layout, so every id looked up below comes from that layout.
     */
    public View createView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.gesture_manage_layout, null);

        initViews();

        return contentView;
    }

    private void initViews() {

        bottomLayout = (LinearLayout) contentView.findViewById(R.id.fl_bottom);
        ViewGroup.LayoutParams bottomParams = bottomLayout.getLayoutParams();
        bottomParams.height = com.miraria.mobiletool.Setting.barHeight;
        bottomLayout.setLayoutParams(bottomParams);

        listView = (ListView) contentView.findViewById(R.id.download_listView);
        listView.setOnItemClickListener(this);

        clearButton = (Button) contentView.findViewById(R.id.clearALL);
        addButton = (Button) contentView.findViewById(R.id.btn_add);

        clearButton.setOnClickListener(this);
        addButton.setText(R.string.MenuNewAdd);

        emptyText = (TextView) contentView.findViewById(R.id.text_empty);
        // Starts hidden, then the list shows or hides it as its adapter gains or loses rows.
        emptyText.setText(R.string.no_data);
        emptyText.setVisibility(View.GONE);
        listView.setEmptyView(emptyText);

        addButton.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(14));
        clearButton.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(14));
        emptyText.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(14));

        // Requires the list to sit in a FrameLayout; its top margin equals the bottom bar's
        // height.
        FrameLayout.LayoutParams listLayout = (FrameLayout.LayoutParams) listView.getLayoutParams();
        listLayout.topMargin = com.miraria.mobiletool.Setting.barHeight;
        listView.setLayoutParams(listLayout);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The add button has its own listener, while the clear button goes through onClick.
        addButton.setOnClickListener(new FavBackClickListener(this));
        // 注册列表长按事件
        listView.setOnItemLongClickListener(new FavItemLongClickListener(this));

        // Parses the setting in place, on the calling thread.
        loadFavorites();
    }

    /**
     * Builds the delete/modify popup from colon-joined label and key pairs, and gives the
     * FavEventListener this window, a new EventPool and the favorite. Nothing appears without a
     * launcher, and any failure adding the panel to the launcher root is ignored.
     */
    void showItemMenu(final FavInfo info) {

        Object[] arr = new Object[2];
        arr[0] = context.getString(R.string.delete) + ":delete";
        arr[1] = context.getString(R.string.modify) + ":modify";
        PopupMenuPanel menuPanel = new PopupMenuPanel(context, arr);
        menuPanel.setTag("MenuPanel_1");

        menuPanel.setListener(new FavEventListener(this, new EventPool(), info));

        try {
            if (Launcher.getLauncher(context) != null)
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
        } catch (Exception ex) {
        }
    }

    /**
     * Rebuilds the whole setting without the matching entries, saves it, passes the new text to
     * WindowsIE and reloads the list. The search text is the name, the pair separator and the URL,
     * in that order.
     */
    void removeFavorite(FavInfo info){
        String find = info.name + "tesudefengefu" + info.url;

        // 按分隔符拆分，删除完全匹配的条目及其结尾分隔符
        String content = Setting.readString(context, "IEFavorate", "");
        // Only whole entries are compared, and a removed entry takes its trailing separator with
        // it. Every exact duplicate of the entry is removed, not just one.
        String[] parts = content.split("tesufengefu", -1);
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            // Parts are trimmed only for the comparison; kept parts are written back untrimmed.
            if (parts[i].trim().equals(find))
                continue;
            kept.append(parts[i]);
            if (i < parts.length - 1)
                kept.append("tesufengefu");
        }
        content = kept.toString();

        Setting.writeString(context, "IEFavorate", content);

        WindowsIE.updateFavorites(context, content);

        loadFavorites();
    }

    /**
     * Prefills the name and URL and puts the cursor after the name, which needs info.name to be
     * non-null. Confirm goes to an IEFavUpdateListener given both fields and the original
     * favorite, and the dialog is not dismissed automatically on confirm. Its height is the
     * package dialog height plus the shared dialog margin.
     */
    void editFavorite(final FavInfo info){

        View favAdd = View.inflate(context, R.layout.layout_iefav_add, null);
        final EditText nameEditText = (EditText) favAdd.findViewById(R.id.et_name);
        final EditText favLabelEditText = (EditText) favAdd.findViewById(R.id.et_url);
        nameEditText.setHint(R.string.hint_add_ie_name);
        favLabelEditText.setHint(R.string.hint_add_ie_url);
        nameEditText.setText(info.name);
        favLabelEditText.setText(info.url);
        nameEditText.setSelection(info.name.length());

        nameEditText.setTextSize(14);
        favLabelEditText.setTextSize(14);
        nameEditText.setPadding(Setting.editPadding, Setting.editPadding, Setting.editPadding, Setting.editPadding);
        favLabelEditText.setPadding(Setting.editPadding, Setting.editPadding, Setting.editPadding, Setting.editPadding);

        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setIcon(R.drawable.icon_notify)
                .setTitle(context.getString(R.string.Tips))
                .setMessage("")
                .setConfirm(context.getString(R.string.yes),
                        new IEFavUpdateListener(this, nameEditText, favLabelEditText,
                                info))
                .setCancel(context.getString(R.string.no),
                        new IEFavEditCancelListener(this));

        dialog.setView(favAdd);
        dialog.setDismissOnConfirm(false);
        dialog.setHeight(Setting.dialogHeight + com.miraria.mobiletool.Setting.dialogMargin);

        dialog.show();
    }

    /**
     * Same dialog as editing but with empty fields. Confirm hands both fields to an
     * IEFavAddListener, and the dialog is likewise not dismissed automatically on confirm.
     */
    public void addFavorite(){
        View favAdd = View.inflate(context, R.layout.layout_iefav_add, null);
        final EditText nameEditText = (EditText) favAdd.findViewById(R.id.et_name);
        final EditText favLabelEditText = (EditText) favAdd.findViewById(R.id.et_url);
        nameEditText.setHint(R.string.hint_add_ie_name);
        favLabelEditText.setHint(R.string.hint_add_ie_url);

        nameEditText.setTextSize(14);
        favLabelEditText.setTextSize(14);
        nameEditText.setPadding(Setting.editPadding, Setting.editPadding, Setting.editPadding, Setting.editPadding);
        favLabelEditText.setPadding(Setting.editPadding, Setting.editPadding, Setting.editPadding, Setting.editPadding);

        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setIcon(R.drawable.icon_notify)
                .setTitle(context.getString(R.string.Tips))
                .setMessage("")
                .setConfirm(context.getString(R.string.yes),
                        new IEFavAddListener(this, nameEditText, favLabelEditText))
                .setCancel(context.getString(R.string.no),
                        new IEFavEditCloseListener(this));

        dialog.setView(favAdd);
        dialog.setDismissOnConfirm(false);
        dialog.setHeight(Setting.dialogHeight + com.miraria.mobiletool.Setting.dialogMargin);

        dialog.show();
    }

    /**
     * Expects a FavInfo; any other object fails the cast.
     */
    @Override
    public void onResult(Object o) {
        showItemMenu((FavInfo) o);
    }

    /**
     * Re-reads the setting through loadFavorites.
     */
    public void refresh() {
        loadFavorites();
    }

    /**
     * Splits the setting into entries, trims each one, and keeps only those that contain the pair
     * separator and split into exactly two parts. Without a limit, split drops trailing empty
     * strings. So an entry ending in the pair separator splits into one part and is skipped, and
     * an empty setting yields one empty piece and therefore an empty list.
     */
    public void loadFavorites() {

        String content = Setting.readString(context, "IEFavorate","");
        String[] arr = content.split("tesufengefu");
        if (favorites == null)
            favorites = new ArrayList<FavInfo>();
        else
            favorites.clear();

        for (int i=0;i<arr.length;i++)
        {

            String item = arr[i].trim();

            if (item.contains("tesudefengefu")==false)
                continue;

            String[] nameAndUrl = item.split("tesudefengefu");

            if (nameAndUrl.length!=2)
                continue;

            FavInfo info = new FavInfo();
            info.name = nameAndUrl[0];
            info.url = nameAndUrl[1];

            favorites.add(info);
        }

        if (adapter == null) {
            adapter = new FavListAdapter(context, favorites,listView, this);
            listView.setAdapter(adapter);
        }else {
           adapter.setItems(favorites);
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        releaseResources();
    }

    /**
     * Reacts only to the clear-all id, and only through a confirmation dialog whose two answers
     * are handled by listener objects bound to this window.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clearALL) {
            final CustomAlertDialog dialog = new CustomAlertDialog(context);
            dialog.setTitle(context.getString(R.string.Tips))
                    .setMessage(context.getString(R.string.clear_iefav))
                    .setIcon(R.drawable.icon_question)
                    .setConfirm(context.getString(R.string.yes), new IEFavClearListener(this))
                    .setCancel(context.getString(R.string.no), new IEFavEditDismissListener(this))
                    .show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void releaseResources() {

    }

}
