/*
 * Builds a menu bar of up to three text buttons (file, view, edit) for a MyComputer window and
 * opens their popup menus. Each button's click listener first calls recordPosition to store an
 * anchor below the bar in Setting. It then calls showFileMenu, showDirMenu or showEditMenu, which
 * builds a PopupMenuPanel whose option listener forwards the choice to the parent MyComputer.
 * setMode decides which buttons show and lays them out left to right from the first slot, and
 * relayout reapplies the current mode. The constructor also hands the voice and background-music
 * choices to Setting.selectOption.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.MyComputer;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.ixrinix.VoiceDefaults;
import com.miraria.control.EventPool;
import com.miraria.control.ImageLabelView;
import com.miraria.mobiletool.Setting.ViewBounds;

public class FileMenuLayout extends AbsoluteLayout {

    private Context context;
    private ImageLabelView fileButton;
    private ImageLabelView viewButton;
    private ImageLabelView editButton;
    private boolean expanded;
    /**
     * Added to the left and top of the first button slot; nothing in this class changes it from 0.
     */
    private int offset;
    /**
     * Current layout mode, 1 to 3, kept so relayout can reapply it; the constructor stores 1
     * without calling setMode, so all three buttons start visible in the row built below.
     */
    private int mode;

    public FileMenuLayout(Context context, LayoutParams params) {
        super(context);
        this.offset = 0;
        this.expanded = false;
        this.mode = 1;
        this.setLayoutParams(params);
        this.context = context;

        setBackgroundResource(R.drawable.menubg);

        fileButton = new ImageLabelView(
                this.context,
                this.context.getString(R.string.BtnFile),
                R.drawable.clearbg,
                0,
                0,
                false);
        fileButton.setTextColor(Color.BLACK);
        // The first button takes the English or default width and sits one gap plus offset from
        // the left edge and at the top margin plus offset.
        addView(
                fileButton,
                new LayoutParams(
                        Setting.isEnglish ? Setting.menuButtonWidthEnglish : Setting.menuButtonWidth,
                        Setting.menuButtonHeight,
                        Setting.menuButtonGap + offset,
                        Setting.menuButtonTop + offset));
        // Bounds are read only after the button is added with its layout params, because the next
        // button is sized and placed from them.
        ViewBounds fileRect = Setting.getBounds(fileButton);
        fileButton.setOnClickListener(new FileMenuClickListener(this));

        viewButton = new ImageLabelView(
                this.context,
                this.context.getString(R.string.BtnView),
                R.drawable.clearbg,
                0,
                0,
                false);
        viewButton.setTextColor(Color.BLACK);
        // The view button copies the file button's size and top and starts one gap past its right
        // edge: with a right edge at 85 and a gap of 5 it starts at 90.
        addView(
                viewButton,
                new LayoutParams(
                        fileRect.width,
                        fileRect.height,
                        fileRect.right + Setting.menuButtonGap,
                        fileRect.top));
        ViewBounds viewRect = Setting.getBounds(viewButton);
        viewButton.setOnClickListener(new ViewMenuClickListener(this));

        editButton = new ImageLabelView(
                this.context,
                this.context.getString(R.string.BtnEdit),
                R.drawable.clearbg,
                0,
                0,
                false);
        editButton.setTextColor(Color.BLACK);
        addView(
                editButton,
                new LayoutParams(
                        viewRect.width,
                        viewRect.height,
                        viewRect.right + Setting.menuButtonGap,
                        viewRect.top));

        editButton.setOnClickListener(new EditMenuClickListener(this));

        // Each VoiceEngines entry is split on ':' and the part at index 1 becomes an option name,
        // so "A:x,B:y" gives "voice_x,voice_y," with a trailing comma; an entry without ':' throws
        // ArrayIndexOutOfBoundsException.
        String[] voiceEngines = this.context.getString(R.string.VoiceEngines).split(",");
        String settingItems = "";
        for (int i = 0; i < voiceEngines.length; i++) {
            settingItems += "voice_" + voiceEngines[i].split(":")[1] + ",";
        }
        // The stored VoiceSpeaker, defaulting to "mary" in English and to
        // VoiceDefaults.DEFAULT_SPEAKER otherwise, gets the same "voice_" prefix as the listed
        // names.
        Setting.selectOption(
                settingItems,
                "voice_"
                        + Setting.readString(
                        this.context,
                        "VoiceSpeaker",
                        Setting.isEnglish ? "mary" : VoiceDefaults.DEFAULT_SPEAKER));
        // Two fixed options; the stored choice defaults to NoBgMusicSetting when nothing is saved.
        String bgMusicSettings = "HaveBgMusicSetting,NoBgMusicSetting";
        Setting.selectOption(
                bgMusicSettings,
                Setting.readString(this.context, "BgMusicSetting", "NoBgMusicSetting"));
    }

    /**
     * Applies new bounds to the bar, then reruns setMode with the stored mode so the buttons are
     * placed again.
     */
    public void relayout(LayoutParams params) {
        this.setLayoutParams(params);
        setMode(mode);
    }

    /**
     * Mode 1 shows only the view button, mode 2 view and edit, mode 3 all three; any other value
     * only stores the mode. The first shown button always takes the first slot and the rest follow
     * one gap apart.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 1) {
            fileButton.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.INVISIBLE);
            // The view button moves into the first slot because the file button is hidden; only
            // this mode then calls updateMenuLayout on the parent, so the bar must already sit
            // inside a MyComputer, and a detached bar throws NullPointerException there.
            viewButton.setLayoutParams(
                    new LayoutParams(
                            Setting.isEnglish ? Setting.menuButtonWidthEnglish : Setting.menuButtonWidth,
                            Setting.menuButtonHeight,
                            Setting.menuButtonGap + offset,
                            Setting.menuButtonTop + offset));
            ((MyComputer) getParent()).updateMenuLayout();
        } else if (mode == 2) {
            fileButton.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.VISIBLE);
            viewButton.setLayoutParams(
                    new LayoutParams(
                            Setting.isEnglish ? Setting.menuButtonWidthEnglish : Setting.menuButtonWidth,
                            Setting.menuButtonHeight,
                            Setting.menuButtonGap + offset,
                            Setting.menuButtonTop + offset));
            // Read after the view button gets its new params; the edit button then starts one gap
            // past its right edge.
            ViewBounds viewRect = Setting.getBounds(viewButton);
            editButton.setLayoutParams(
                    new LayoutParams(
                            viewRect.width,
                            viewRect.height,
                            viewRect.right + Setting.menuButtonGap,
                            viewRect.top));
        } else if (mode == 3) {
            fileButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            fileButton.setLayoutParams(
                    new LayoutParams(
                            Setting.isEnglish ? Setting.menuButtonWidthEnglish : Setting.menuButtonWidth,
                            Setting.menuButtonHeight,
                            Setting.menuButtonGap + offset,
                            Setting.menuButtonTop + offset));
            // Same chain as the constructor: file, then view, then edit, each one gap past the
            // previous right edge.
            ViewBounds fileRect = Setting.getBounds(fileButton);
            viewButton.setLayoutParams(
                    new LayoutParams(
                            fileRect.width,
                            fileRect.height,
                            fileRect.right + Setting.menuButtonGap,
                            fileRect.top));
            ViewBounds viewRect = Setting.getBounds(viewButton);
            editButton.setLayoutParams(
                    new LayoutParams(
                            viewRect.width,
                            viewRect.height,
                            viewRect.right + Setting.menuButtonGap,
                            viewRect.top));
        }
    }

    /**
     * Inside a folder the view menu lists bar toggles, icon styles, a sort submenu and refresh; in
     * the disk list it offers only the navigation-bar toggle and close.
     */
    final void showDirMenu() {
        Object[] menuItems = null;
        if (!((MyComputer) getParent()).inDiskList) {
            // Each entry is a label, a colon and the action name ViewOptionListener compares
            // against; a nested array pairs a heading entry with its own entry list.
            menuItems = new Object[]{
                    context.getString(R.string.MenuIsShowDirStatusBar)
                            + ":IsShowDirStatusBar",
                    context.getString(R.string.MenuIsShowDirSideBar)
                            + ":IsShowSidebar",
                    context.getString(R.string.MenuIsShowDirNavigateBar)
                            + "-:IsShowDirNavigateBar",
                    context.getString(R.string.MenuShowBigIcon) + ":ShowBigIcon",
                    context.getString(R.string.MenuShowSmallIcon)
                            + ":ShowSmallIcon",
                    context.getString(R.string.MenuShowDirList) + ":ShowDirList",
                    context.getString(R.string.MenuShowdetail) + "-:Showdetail",
                    new Object[]{
                            context.getString(R.string.MenuDirSequence)
                                    + "-:DirSequence",
                            new Object[]{
                                    context.getString(R.string.MenuSortByName)
                                            + ":SortByName",
                                    context.getString(R.string.MenuSortByDate)
                                            + ":SortByDate",
                                    context.getString(R.string.MenuSortBySize)
                                            + "-:SortBySize",
                                    context.getString(R.string.MenuSortASC)
                                            + ":SortASC",
                                    context.getString(R.string.MenuSortDESC)
                                            + ":SortDESC"}},
                    context.getString(R.string.MenuRefresh) + ":DirRefresh"};
        } else {
            menuItems = new Object[]{
                    context.getString(R.string.MenuIsShowDirNavigateBar)
                            + "-:IsShowDirNavigateBar",
                    context.getString(R.string.ButtonClose) + ":ButtonClose"};
        }
        // Each popup gets a fresh EventPool and listener, and the same "MenuPanel_1" tag the file
        // and edit popups use.
        PopupMenuPanel menuPanel = new PopupMenuPanel(context, menuItems);
        menuPanel.setTag("MenuPanel_1");
        menuPanel.setListener(new ViewOptionListener(this, new EventPool()));
        // The panel is added only when a Launcher exists for this context; any exception while
        // adding it is swallowed, so the menu just does not appear.
        try {
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).desktopLayout.addView(menuPanel);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The new-folder action is offered only outside the disk list; the close entry's action is
     * Exit.
     */
    final void showFileMenu() {
        Object[] menuItems = new Object[]{
                context.getString(R.string.MenuIsShowExtName)
                        + ":IsShowExtName",
                ((MyComputer) getParent()).isInDiskList()
                        ? ""
                        : context.getString(R.string.MenuNewFolder)
                        + "-:NewFolder",
                context.getString(R.string.ButtonClose) + ":Exit"};
        PopupMenuPanel menuPanel = new PopupMenuPanel(context, menuItems);
        menuPanel.setTag("MenuPanel_1");
        menuPanel.setListener(new FileOptionListener(this, new EventPool()));
        try {
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).desktopLayout.addView(menuPanel);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Delete is a submenu heading whose entries choose permanent removal or the recycle bin.
     */
    final void showEditMenu() {
        Object[] menuItems = new Object[]{
                context.getString(R.string.edit_mode) + "-:EditMode",
                context.getString(R.string.BtnSelectAll) + ":BtnSelectAll",
                context.getString(R.string.BtnNoSelectAll) + ":BtnNoSelectAll",
                context.getString(R.string.BtnDeSelect) + "-:BtnDeSelect",
                context.getString(R.string.BtnSelectCopyToDir) + ":BtnSelectCopyToDir",
                context.getString(R.string.BtnSelectMoveToDir) + ":BtnSelectMoveToDir",
                new Object[]{
                        context.getString(R.string.BtnSelectDelete) + ":BtnSelectDelete",
                        new Object[]{
                                context.getString(R.string.Removecompletely) + ":Removecompletely",
                                context.getString(R.string.RemoveRecycle) + ":RemoveRecycle"}},
                context.getString(R.string.BtnSelectAddZipFile) + ":BtnSelectAddZipFile",
                context.getString(R.string.BtnSelectDesktopIcon) + ":BtnSelectDesktopIcon"};
        PopupMenuPanel menuPanel = new PopupMenuPanel(context, menuItems);
        menuPanel.setTag("MenuPanel_1");
        menuPanel.setListener(new EditOptionListener(this, new EventPool()));
        try {
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).desktopLayout.addView(menuPanel);
            }
        } catch (Exception ignored) {
        }
    }

    // Stores where the popup menu opened by this button should appear.
    void recordPosition(View view) {
        try {
            // The cast expects the clicked view to be a direct child of a FileMenuLayout; a
            // failing cast or bounds lookup is swallowed and the previous anchor stays.
            FileMenuLayout menuLayout = (FileMenuLayout) view.getParent();
            ViewBounds menuRect = Setting.getBounds(menuLayout);
            ViewBounds btnRect = Setting.getBounds(view);
            // The anchor is one gap right of the button's absolute left, at the bar's bottom edge:
            // a button at 70, gap 5 and a bar at top 100, height 30 give (75, 130).
            Setting.menuAnchorX = btnRect.absoluteLeft + Setting.menuButtonGap;
            Setting.menuAnchorY = menuRect.absoluteTop + menuRect.height;
        } catch (Exception ignored) {
        }
    }
}
