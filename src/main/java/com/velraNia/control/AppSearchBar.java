/*
 * A top bar for the installed-apps window, laid out left to right as a view button, a sort menu
 * button shown only in the two classify modes, and a help button, with a search box held against
 * the right edge. Each button is placed from the bounds of the one before it, passed along in
 * layoutMetrics; applyLayout repeats the constructor's placement whenever the bar is resized.
 * Search keys are saved in the preference "apptopmenu_searchkey" as one tab-enclosed string.
 * saveSearchKey appends to it, and showSuggestions splits it into a drop-down list that is added
 * to the apps window just below the search box.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.InstalledAppsWnd;
import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;
import com.miraria.control.FontedEditText;
import com.miraria.control.FontedTextView;
import com.miraria.mobiletool.StringUtils2;

/**
 * Every child is positioned by absolute x and y inside the bar, so any change to a size setting
 * has to be matched by the offsets of the views that follow it.
 */
public class AppSearchBar extends AbsoluteLayout {
    Context context;
    private ListView suggestionList;
    private FontedTextView viewButton;
    private FontedTextView helpButton;
    private FontedTextView sortMenuButton;
    FontedEditText searchBox;
    boolean keepSuggestions;
    InstalledAppsWnd appsWnd;
    private AbsoluteLayout.LayoutParams layoutParams;
    private com.miraria.mobiletool.Setting.ViewBounds layoutMetrics;


    /**
     * Must run only after the constructor has created every child view. It rebuilds each child's
     * params in the constructor's order, because the sort and help buttons take their positions
     * from the view button's bounds.
     */
    public void applyLayout(LayoutParams parms) {
        setLayoutParams(parms);
        layoutParams = parms;
        viewButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                Setting.useWideButton ? Setting.wideButtonWidth : Setting.buttonWidth,
                Setting.buttonHeight,
                Setting.marginSmall, 0));
        layoutMetrics = Setting.getBounds(viewButton);
        // May add or remove the sort button if the window's mode has changed since the last
        // layout, and the help button then follows whichever button ends up last.
        layoutMetrics = updateSortMenuButton(layoutMetrics);
        helpButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                layoutMetrics.height,
                layoutMetrics.right + Setting.marginSmall,
                layoutMetrics.top));
        searchBox.setLayoutParams(new AbsoluteLayout.LayoutParams(
                Setting.searchBoxWidth,
                layoutMetrics.height - Setting.searchBoxInset,
                parms.width - Setting.searchBoxWidth - Setting.marginRight,
                layoutMetrics.top + Setting.marginSmall));

        // The list exists only after showSuggestions has built it. Its current height, either
        // wrap-content or the fixed height, is kept, and only its width and position follow the
        // new bar width.
        if(suggestionList != null)
        {
            LayoutParams lp = (LayoutParams)suggestionList.getLayoutParams();
            suggestionList.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    Setting.searchBoxWidth,
                    lp.height,
                    parms.width - Setting.searchBoxWidth - Setting.marginRight,
                    layoutMetrics.bottom + Setting.listTopOffset));

        }
    }

    public AppSearchBar(Context context, AbsoluteLayout.LayoutParams params, InstalledAppsWnd appsWindow) {
        super(context);
        layoutParams = params;
        appsWnd = appsWindow;
        setLayoutParams(params);
        this.context = context;
        if (!Setting.transparentMenu)
            setBackgroundResource(R.drawable.menubg);
        viewButton = new FontedTextView(context);
        viewButton.setTextColor(0xff555555);
        viewButton.setText(R.string.BtnView);
        viewButton.setTextSize(Setting.fontSize(14));
        viewButton.setGravity(Gravity.CENTER);
        addView(viewButton, new AbsoluteLayout.LayoutParams(
                Setting.useWideButton ? Setting.wideButtonWidth : Setting.buttonWidth,
                Setting.buttonHeight,
                Setting.marginSmall, 0));
        // The view button's bounds become the anchor that the next button is placed after.
        layoutMetrics = Setting.getBounds(viewButton);
        viewButton.setOnClickListener(new ViewClickListener(this));

        layoutMetrics = updateSortMenuButton(layoutMetrics);

        helpButton = new FontedTextView(context);
        helpButton.setTextColor(0xff555555);
        helpButton.setGravity(Gravity.CENTER);
        helpButton.setTextSize(Setting.fontSize(14));
        helpButton.setText(R.string.MenuHelp);
        helpButton.setLines(1);
        addView(helpButton, new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                layoutMetrics.height,
                layoutMetrics.right + Setting.marginSmall,
                layoutMetrics.top));
        helpButton.setOnClickListener(new AddAppTipsClickListener(this));
        searchBox = new FontedEditText(context);
        searchBox.setTextColor(0xff555555);
        searchBox.setHintTextColor(0xff999999);
        searchBox.setTextColor(0xff444444);
        searchBox.setTextSize(Setting.fontSize(10));
        searchBox.setHint(R.string.search_app);
        // setCompoundDrawables draws a drawable using its own bounds, so the icon is first sized
        // to a searchIconSize square and then placed at the right end of the box.
        Drawable d = context.getResources().getDrawable(R.drawable.search_normal);
        d.setBounds(0, 0, Setting.searchIconSize, Setting.searchIconSize);
        searchBox.setCompoundDrawables(null, null, d, null);
        searchBox.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        searchBox.setBackgroundResource(R.drawable.bg_comm_search);
        searchBox.setPadding(Setting.searchBoxPadding, 0, Setting.searchBoxPadding, 0);
        searchBox.setOnTouchListener(new TouchDismissListener(this));
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
        // Same formula as in applyLayout, so the box keeps its right-edge alignment from the
        // start.
        searchBox.setLayoutParams(new AbsoluteLayout.LayoutParams(
                Setting.searchBoxWidth,
                layoutMetrics.height - Setting.searchBoxInset,
                params.width - Setting.searchBoxWidth - Setting.marginRight,
                layoutMetrics.top + Setting.marginSmall));
        addView(searchBox);
    }

    // The sort menu button is only shown in the classify modes; returns the bounds the next button follows
    private com.miraria.mobiletool.Setting.ViewBounds updateSortMenuButton(com.miraria.mobiletool.Setting.ViewBounds anchor) {
        if (appsWnd.getMode() == InstalledAppsWnd.Mode.Classify
                || appsWnd.getMode() == InstalledAppsWnd.Mode.ClassifyAndroid) {
            // The button is created once and kept. Later layouts only move it to sit right of the
            // anchor, with the anchor's width and height.
            if (sortMenuButton == null) {
                sortMenuButton = new FontedTextView(context);
                sortMenuButton.setTextColor(0xff555555);
                sortMenuButton.setText(R.string.sorts_menu);
                sortMenuButton.setTextSize(Setting.fontSize(14));
                sortMenuButton.setGravity(Gravity.CENTER);
                addView(sortMenuButton, new AbsoluteLayout.LayoutParams(
                        anchor.width,
                        anchor.height,
                        anchor.right + Setting.marginSmall,
                        anchor.top));
            } else {
                sortMenuButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                        anchor.width,
                        anchor.height,
                        anchor.right + Setting.marginSmall,
                        anchor.top));
            }
            // Once the sort button is placed, its bounds replace the anchor, so the help button is
            // laid out after it and not after the view button.
            anchor = Setting.getBounds(sortMenuButton);
            sortMenuButton.setOnClickListener(new ActionClickListener(this));
        } else if (sortMenuButton != null) {
            removeView(sortMenuButton);
            // Setting the field back to null lets a later return to a classify mode create a fresh
            // button.
            sortMenuButton = null;
        }
        return anchor;
    }

    /**
     * Each menu entry is a "label:command" string, and an entry with a submenu is an Object[] of
     * its header string followed by the array of sub-entries. The submenu arrays have two more
     * slots than there are sort names: names fill indices 1 to n, index 0 is kept for the
     * often-used entry, and the last slot stays null. For two sort names the arrays have length 4,
     * with indices 1 and 2 filled and index 3 null.
     */
    final void showSortMenu() {
        Object updateItems[] = new Object[Setting.sortNames.size() + 2];
        Object deleteItems[] = new Object[Setting.sortNames.size() + 2];
        for (int j = 0; j < Setting.sortNames.size(); j++) {
            String sortName = ((String) Setting.sortNames.itemAt(j)).trim();
            deleteItems[j + 1] = (new StringBuilder()).append(sortName).append(":Delete_").append(sortName).toString();
            updateItems[j + 1] = (new StringBuilder()).append(sortName).append(":Update_").append(sortName).toString();
        }

        // Only the delete submenu gets the often-used entry, and only while the preference is on
        // (it defaults to true), so updateItems[0] stays null.
        if (StringUtils2.toBoolean(Setting.getPrefValue(context, "OftenUsedAppFlag", true)))
            deleteItems[0] = (new StringBuilder())
                    .append(context.getString(R.string.OftenUsedApp)).append(":Delete_OftenUsedApp").toString();
        Object menuItems[] = new Object[4];
        menuItems[0] = (new StringBuilder())
                .append(context.getString(R.string.MenuCreateSort)).append(":CreateSort").toString();
        menuItems[1] = new Object[]{(new StringBuilder())
                .append(context.getString(R.string.MenuUpdateSort)).append(":UpdateSort").toString(), updateItems};
        menuItems[2] = new Object[]{(new StringBuilder())
                .append(context.getString(R.string.MenuDeleteSort)).append("-:DeleteSort").toString(), deleteItems};
        menuItems[3] = (new StringBuilder())
                .append(context.getString(R.string.MenuSmartSort)).append(":SmartSort").toString();
        PopupMenuPanel menuPanel = new PopupMenuPanel(context, menuItems);
        menuPanel.setTag("MenuPanel_1");
        EventPool eventPool = new EventPool();
        // A new EventPool is made for each menu, so nothing is shared between two panels that are
        // opened one after the other.
        menuPanel.setListener(new AppListEventHandler(this, eventPool));

        // The panel is shown by adding it to the launcher's root layout. If no launcher is found,
        // or adding it throws, the menu simply does not appear.
        try {
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
            }
            return;
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * A flat menu of six "label:command" entries with no submenus, handled by MenuModeListener.
     */
    final void showClassifyMenu() {
        Object menuItems[] = new Object[6];
        menuItems[0] = (new StringBuilder())
                .append(context.getString(R.string.MenuClassify)).append(":MenuClassify").toString();
        menuItems[1] = (new StringBuilder())
                .append(context.getString(R.string.MenuClassifyAndroid)).append(":MenuClassifyAndroid").toString();
        menuItems[2] = (new StringBuilder())
                .append(context.getString(R.string.MenuLetter)).append(":MenuLetter").toString();
        menuItems[3] = (new StringBuilder())
                .append(context.getString(R.string.MenuInstallTimeFront)).append(":MenuInstallTimeFront").toString();
        menuItems[4] = (new StringBuilder())
                .append(context.getString(R.string.MenuInstallTimeLater)).append(":MenuInstallTimeLater").toString();
        menuItems[5] = (new StringBuilder())
                .append(context.getString(R.string.MenuListHideApp)).append(":MenuHideApp").toString();
        PopupMenuPanel menuPanel = new PopupMenuPanel(context, menuItems);
        menuPanel.setTag("MenuPanel_1");
        EventPool eventPool = new EventPool();
        menuPanel.setListener(new MenuModeListener(this, eventPool));
        try {
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
            }
            return;
        } catch (Exception exception) {
            return;
        }
    }

    public void showSuggestions() {
        // Once the user has typed something, the history list is hidden instead of shown.
        if (searchBox.getText() != null && !TextUtils.isEmpty(searchBox.getText().toString())) {
            hideSuggestions();
            return;
        }
        String history = Setting.getPrefString(context, "apptopmenu_searchkey", "");
        // The list is built only the first time there is saved history. Keys saved later are not
        // added to it, because this branch does not run again while suggestionList is non-null.
        if (!TextUtils.isEmpty(history) && suggestionList == null) {
            suggestionList = new ListView(context);
            // The stored history "\tfoo\tbar\t" trims to "foo\tbar", since tabs count as
            // whitespace for trim, and splits into {"foo", "bar"}.
            String keys[] = history.trim().split("\t");
            suggestionList.setAdapter(new SuggestionAdapter(keys));
            suggestionList.setDivider(null);
            suggestionList.setSelector(R.color.translucent);
            // -2 is wrap-content. Ten keys or fewer take just the height they need, and more than
            // ten get the fixed suggestionListHeight.
            int listHeight = keys.length <= 10 ? -2 : Setting.suggestionListHeight;
            suggestionList.setPadding(0, 0, 0, Setting.marginSmall);
            suggestionList.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    Setting.searchBoxWidth, listHeight,
                    layoutParams.width - Setting.searchBoxWidth - Setting.marginRight,
                    layoutMetrics.bottom + Setting.listTopOffset));
            suggestionList.setBackgroundResource(R.drawable.bg_comm_search);
            // The list is added to the apps window, not to this bar, so it can extend below the
            // bar. Its position uses the bar's width and layoutMetrics.bottom, which must already
            // be set.
            appsWnd.addView(suggestionList);
            suggestionList.bringToFront();
            suggestionList.setOnItemClickListener(new SpinnerItemClick(this, keys));
            suggestionList.setOnTouchListener(new TouchFlagListener(this));
        }
        if (suggestionList != null) {
            suggestionList.setVisibility(View.VISIBLE);
            // Brought to the front on every show, so that views added to the window after it
            // cannot cover it.
            suggestionList.bringToFront();
        }
    }

    public void hideSuggestions() {
        // keepSuggestions suppresses a single hide, because the flag is cleared on every call
        // whether or not the list was hidden.
        if (suggestionList != null && !keepSuggestions)
            suggestionList.setVisibility(View.GONE);
        keepSuggestions = false;
    }

    // Saved keys are stored tab-separated, each one enclosed in tabs
    public void saveSearchKey() {
        if (searchBox.getText() != null) {
            String keyword = searchBox.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                String history = Setting.getPrefString(context, "apptopmenu_searchkey", "");
                // The duplicate check looks for the key enclosed in tabs. With history "\tfoo\t"
                // and the key "bar", the check fails and the history becomes "\tfoo\tbar\t".
                // Because the history always ends with a tab, appending the key and one tab keeps
                // every key enclosed. A key that is already saved is not written again.
                if (!history.contains((new StringBuilder()).append("\t").append(keyword).append("\t").toString())) {
                    if (!TextUtils.isEmpty(history))
                        history = (new StringBuilder()).append(history).append(keyword).append("\t").toString();
                    else
                        history = (new StringBuilder()).append("\t").append(keyword).append("\t").toString();
                    Setting.putPrefString(context, "apptopmenu_searchkey", history);
                }
            }
        }
    }

    /**
     * An adapter that shows the split history keys in order, with positions used as ids.
     */
    class SuggestionAdapter extends SafeUnregisterAdapter {

        @Override
        public int getCount() {
            return keywords.length;
        }

        @Override
        public Object getItem(int position) {
            return keywords[position];
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A row view is inflated only when no recycled view is passed in. The root of
            // textview_list is cast to TextView, so that layout's root must be a TextView.
            if (view == null) {
                view = View.inflate(context, R.layout.textview_list, null);
                ((TextView) view).setTextSize(Setting.fontSize(12));
            }
            ((TextView) view).setText(keywords[position]);
            return view;
        }

        public SuggestionAdapter(String keys[]) {
            super();
            keywords = keys;
        }

        String keywords[];
    }

}
