/*
 * Builds a taskbar strip with one button per open launcher window and one per recent or running
 * app, placed left to right at a fixed width, with a trailing "more" button when they don't all
 * fit. The constructor and refresh() post a message to a handler on the current looper. That
 * handler calls rebuildItems, which collects the items map again, drops every child view and
 * recreates them. The last alpha and color filter are kept in fields so each rebuild applies them
 * to the new children. Listener classes in this package call back into openApp, toggleAppBarMode,
 * showAlphaDialog and the update methods.
 */
package com.velraNia.control;

import android.app.usage.UsageStats;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.ImageLabelView;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.NoSortHashtable;

import java.util.List;

public class AppBarView extends AbsoluteLayout {
    /**
     * Bar width in pixels; it sets how many 40 dp buttons fit, and updateLayout keeps it in step
     * with the layout params.
     */
    private int width;
    Context context;
    ViewGroup parentGroup;
    /**
     * Rebuilt on every rebuildItems: a window tag maps to the title part after its first "|", and
     * a package name plus "[pe]" maps to the package name.
     */
    NoSortHashtable items = new NoSortHashtable();
    /**
     * Packages left out of the app list; an entry is dropped again when that package comes first
     * in the recent list and differs from lastPackage.
     */
    NoSortHashtable hiddenApps = new NoSortHashtable();
    private Handler refreshHandler;
    /**
     * Last alpha and color filter applied; rebuildItems applies them again because removeAllViews
     * discards the children that carried them.
     */
    private int alpha;
    private PorterDuffColorFilter colorFilter;
    int backgroundColor = Color.BLACK;
    String lastPackage = "";
    EventPool.EventListener eventListener;
    SeekBar alphaSeekBar;
    int alphaValue;

    AppBarView(Context context, int width, ViewGroup parentGroup) {
        super(context);
        this.context = context;
        this.width = width;
        this.parentGroup = parentGroup;
        this.initListeners();
        this.setClickable(true);
        // A View keeps a single touch listener, so this replaces the TouchPositionListener2 set in
        // initListeners, and AppBarTouchDownListener is the one in effect after construction.
        this.setOnTouchListener(new AppBarTouchDownListener(this));
        this.refresh();
    }

    void updateLayout(LayoutParams params) {
        // width is updated before refresh so the rebuild fits items to the new width.
        this.width = params.width;
        this.setLayoutParams(params);
        this.refresh();
    }

    private void initListeners() {
        this.setOnLongClickListener(new TaskbarMenuLongClickListener(this));
        this.setClickable(true);
        this.setOnTouchListener(new TouchPositionListener2(this));
        this.setOnClickListener(new LauncherActionClickListener(this));
    }

    public void showColorPicker() {
        // The current backgroundColor is passed to the picker as its starting color.
        new ColorPickerDialog(this.context, new AlphaChangeListener(this), this.backgroundColor).show();
    }

    public void setColor(String color) {
        // The color string is prefixed with "color", so an argument "FF0000" reaches the event
        // listener as "colorFF0000".
        EventPool.EventDispatcher dispatcher = (new EventPool()).new EventDispatcher();
        dispatcher.setListener(this.eventListener);
        dispatcher.dispatch("color" + color);
    }

    public void showAlphaDialog() {
        if(this.alphaSeekBar != null) {
            this.alphaSeekBar = null;
        }

        // The alpha in effect when the dialog opens is kept in alphaValue, and the bar starts at
        // that value on a 0 to 255 scale.
        this.alphaValue = Setting.appBarAlpha;
        View seekView = inflate(this.context, R.layout.com_seekbar, null);
        this.alphaSeekBar = (SeekBar)seekView.findViewById(R.id.seek);
        this.alphaSeekBar.setMax(255);
        this.alphaSeekBar.setProgress(Setting.appBarAlpha);
        this.alphaSeekBar.setMinimumHeight(Setting.controlMinHeight);
        this.alphaSeekBar.setOnSeekBarChangeListener(new SeekBarListener2(this));
        CustomAlertDialog dialog = (new CustomAlertDialog(this.context)).setIcon(R.drawable.icon_notify).setTitle(this.context.getString(R.string.Tips)).setMessage(this.context.getString(R.string.SettingWndAlpha)).setConfirm(this.context.getString(R.string.confirm), new AlphaDialogConfirmListener(this)).setCancel(this.context.getString(R.string.cancel), new AlphaDialogOkListener(this));
        dialog.setView(seekView);
        dialog.setHeight(Setting.dialogHeight);
        dialog.show();
        dialog.setListener(new AlphaDialogCancelHandler(this, new EventPool()));
    }

    public void setEventListener(EventPool.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    void refresh() {
        this.postRefresh();
    }

    public void refresh(boolean allowReschedule) {
        rebuildItems(allowReschedule);
    }

    /**
     * Makes a new handler on the calling thread's looper each time and posts an empty message, so
     * the rebuild runs later on that thread rather than inside the caller.
     */
    private void postRefresh() {
        Looper looper = Looper.myLooper();
        this.refreshHandler = new AppBarView.RefreshHandler(looper);
        try {
            this.refreshHandler.sendMessage(Message.obtain());
        } catch (OutOfMemoryError | Exception e) {
            // Refresh is skipped if the message cannot be posted
        }
    }

    /**
     * Works in three stages: collect items, recreate child views in item order, then apply alpha
     * and color filter again. Each collection stage swallows exceptions, so items gathered before
     * a failure are still shown.
     */
    public void rebuildItems(boolean allowReschedule) {
        this.items.clear();
        String key;
        if(Setting.appBarShowWindows) {
            try {
                if(Launcher.getLauncher(this.context) != null) {
                    for(int i = 0; i < Launcher.getLauncher(this.context).windowLayer.getChildCount(); ++i) {
                        if(Launcher.getLauncher(this.context).windowLayer.getChildAt(i).getTag() != null) {
                            key = Launcher.getLauncher(this.context).windowLayer.getChildAt(i).getTag().toString();
                            // Only tags of the form "Wnd_...|..." count, and for
                            // "Wnd_Notes|Notes|1" the stored value is "Notes". The -1 limit keeps
                            // trailing empty fields, so "Wnd_X|" yields an empty title instead of
                            // a missing index.
                            if(key.startsWith("Wnd_") && key.indexOf("|") != -1 && !key.contains("WebQQWnd") && !this.items.containsKey(key)) {
                                this.items.put(key, key.split("\\|", -1)[1]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ;
            }
        }

        if(Setting.appBarShowApps) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later, recent apps need usage access; without it, or without a
                // launcher, the app section stays empty.
                if(Launcher.getLauncher(this.context) != null && Launcher.getLauncher(this.context).hasUsageAccess()) {
                    List<UsageStats> recentApps = Setting.getRecentUsageStats(this.context);
                    if(recentApps != null) {
                        try {
                            for(int i = 0; i < recentApps.size(); ++i) {
                                key = recentApps.get(i).getPackageName();
                                // A hidden package is shown again when it becomes the first entry,
                                // unless it equals lastPackage.
                                if(i == 0 && this.hiddenApps.containsKey(key) && !key.equals(this.lastPackage)) {
                                    this.hiddenApps.remove(key);
                                }

                                // The "[pe]" suffix keeps package keys apart from window keys in
                                // the same map and blocks duplicate packages.
                                if(!this.items.containsKey(key + "[pe]") && !this.hiddenApps.containsKey(key)) {
                                    this.items.put(key + "[pe]", key);
                                }
                            }
                        } catch (Exception e) {
                            ;
                        }
                    }
                }
            } else {
                // Before Lollipop the list comes from Setting.trialEndDate(), keyed by package,
                // and it follows the same unhide and suffix rules as the branch above.
                NoSortHashtable runningApps = Setting.trialEndDate();
                if(runningApps != null) {
                    try {
                        for(int i = 0; i < runningApps.size(); ++i) {
                            key = runningApps.getKey(i).toString();
                            if(i == 0 && this.hiddenApps.containsKey(key) && !key.equals(this.lastPackage)) {
                                this.hiddenApps.remove(key);
                            }

                            if(!this.items.containsKey(key + "[pe]") && !this.hiddenApps.containsKey(key)) {
                                this.items.put(key + "[pe]", key);
                            }
                        }
                    } catch (Exception e) {
                        ;
                    }
                }
            }
        }

        this.removeAllViews();
        // In the Windows 10 style a full-width background is added first, so it sits beneath the
        // buttons added after it; barColorMode 0 picks the style's bar color and any other value
        // leaves it transparent.
        if(com.miraria.mobiletool.Setting.SystemStyle.Windows10 == Setting.systemStyle) {
            MyImageView background = new MyImageView(this.context);
            background.setLayoutParams(new LayoutParams(this.width, Setting.barHeight, 0, 0));
            background.setScaleType(ImageView.ScaleType.FIT_XY);
            if(Setting.barColorMode == 0) {
                background.setImageResource(R.color.win10_bar_color);
            } else {
                background.setImageResource(R.color.transparent);
            }

            this.addView(background);
        }

        int itemWidth = Setting.dpToPx(40);
        int moreWidth = Setting.dpToPx(21);
        // Room for the more button is always reserved. If dpToPx gives 40 and 21 pixels and the
        // bar is 400 wide, (400 - 21) / 40 = 9 buttons fit.
        int maxItemsPerPage = (this.width - moreWidth) / itemWidth;
        int shownCount = 0;
        // position counts every item, shown or not, so every item after the ninth in that example
        // is dropped, and item n is placed at x = (n - 1) * itemWidth.
        int position = 0;

        // Keys ending in "[pe]" are running apps, the others are open windows
        for(int index = 0; index < this.items.size(); ++index) {
            if(!this.items.getKey(index).toString().endsWith("[pe]")) {
                ++position;
                if(position <= maxItemsPerPage) {
                    // A window button's text is key|title and its tag is the bare key, which
                    // updateItemIcon and updateItemTitle match against. A compact bar shortens the
                    // button by compactBarInset and moves it down by compactBarTop.
                    AppButton windowButton = new AppButton(this.context, this.items.getKey(index).toString() + "|" + this.items.getValue(index).toString(), new LayoutParams(itemWidth, Setting.barHeight - (StartBar.useCompactBar ? Setting.compactBarInset : 0), (position - 1) * itemWidth, StartBar.useCompactBar ? Setting.compactBarTop : 0), false);
                    windowButton.setTag(this.items.getKey(index).toString());
                    windowButton.setOnClickListener(new WindowButtonClickListener(this));
                    windowButton.setOnLongClickListener(new WindowButtonLongClickListener(this));
                    this.addView(windowButton);
                    ++shownCount;
                }
            } else {
                final String packageName = this.items.getValue(index).toString();
                ++position;
                if(position <= maxItemsPerPage) {
                    AppButton appButton = new AppButton(this.context, packageName, new LayoutParams(itemWidth, Setting.barHeight - (StartBar.useCompactBar ? Setting.compactBarInset : 0), (position - 1) * itemWidth, StartBar.useCompactBar ? Setting.compactBarTop : 0), true);
                    appButton.setOnClickListener(new AppOpenClickListener(this, packageName));
                    appButton.setOnLongClickListener(new AppButtonLongClickListener(this, packageName));
                    this.addView(appButton);
                    ++shownCount;
                }
            }
        }

        int usedWidth = itemWidth * shownCount;
        int gapWidth = this.width;
        // gapWidth is the right edge of the filler image, pulled in by moreWidth when the more
        // button shows. With 12 items at width 400, 9 buttons use 360 and the filler spans 360 to
        // 379, 19 pixels wide.
        if(this.items.size() > maxItemsPerPage) {
            gapWidth -= moreWidth;
        }

        // The filler image behind the empty part of the bar is drawn only for the full-height bar
        // outside the Windows 10 style.
        if(!StartBar.useCompactBar && com.miraria.mobiletool.Setting.SystemStyle.Windows10 != Setting.systemStyle) {
            MyImageView barImage = new MyImageView(this.context);
            barImage.setLayoutParams(new LayoutParams(gapWidth - usedWidth, Setting.barHeight, usedWidth, 0));
            barImage.setScaleType(ImageView.ScaleType.FIT_XY);
            barImage.setImageBitmap(Setting.prepareBitmap(this.context, Setting.getResourceImage(this.context, R.drawable.appmenubar)));
            this.addView(barImage);
        }

        if(this.items.size() > maxItemsPerPage) {
            int fullWidth = this.width;
            ImageLabelView moreButton = new ImageLabelView(this.context, Setting.getResourceImage(this.context, R.drawable.appbutton_moreapp), Setting.getResourceImage(this.context, R.drawable.appbutton_moreapp_over), new LayoutParams(moreWidth, Setting.barHeight, this.width - moreWidth, 0));
            // The more button's listener is given maxItemsPerPage, the number of items the bar has
            // room for.
            moreButton.setOnClickListener(new AppListClickListener(this, maxItemsPerPage));
            this.addView(moreButton, new LayoutParams(moreWidth, Setting.barHeight, this.width - moreWidth, 0));
            // Brought to front so it stays above any button or filler image that overlaps its
            // slot.
            moreButton.bringToFront();
        }

        this.setItemAlpha(this.alpha);
        this.setItemColorFilter(this.colorFilter);
    }

    final void openApp(String packageName) {
        JsonParser.startApp(this.context, packageName);
    }

    /**
     * Matches AppButton children by the part before the first "|" on both sides, so
     * "Wnd_Notes|Notes" updates the button tagged "Wnd_Notes". Every matching button is updated,
     * and a null packageName or an untagged child changes nothing.
     */
    public void updateItemIcon(String packageName, Drawable iconDrawable) {
        String key = packageName;
        for(int i = 0; i < this.getChildCount(); ++i) {
            if(key != null && this.getChildAt(i).getTag() != null) {
                if(!(this.getChildAt(i) instanceof AppButton)) {
                    continue;
                }

                if(key.indexOf("|") != -1) {
                    // key is shortened once, inside the loop, and stays shortened for later
                    // children.
                    key = key.split("\\|")[0];
                }

                String tagKey = this.getChildAt(i).getTag().toString();
                if(tagKey.indexOf("|") != -1) {
                    tagKey = tagKey.split("\\|")[0];
                }

                if(tagKey.equals(key)) {
                    ((AppButton)this.getChildAt(i)).setIcon(iconDrawable);
                }
            }
        }

    }

    /**
     * Uses the same matching as updateItemIcon but sets the label.
     */
    public void updateItemTitle(String packageName, String newTitle) {
        String key = packageName;
        for(int i = 0; i < this.getChildCount(); ++i) {
            if(key != null && this.getChildAt(i).getTag() != null) {
                if(!(this.getChildAt(i) instanceof AppButton)) {
                    continue;
                }

                if(key.indexOf("|") != -1) {
                    key = key.split("\\|")[0];
                }

                String tagKey = this.getChildAt(i).getTag().toString();
                if(tagKey.indexOf("|") != -1) {
                    tagKey = tagKey.split("\\|")[0];
                }

                if(tagKey.equals(key)) {
                    ((AppButton)this.getChildAt(i)).setLabel(newTitle);
                }
            }
        }

    }

    /**
     * setItemIcon, setItemTitle, setAppBarMode, openAlphaSetting, openFilterColor and
     * restoreFilterColor only forward to the methods above.
     */
    public void setItemIcon(String packageName, Drawable iconDrawable) {
        updateItemIcon(packageName, iconDrawable);
    }

    public void setItemTitle(String packageName, String newTitle) {
        updateItemTitle(packageName, newTitle);
    }

    public void setAppBarMode(String mode) {
        toggleAppBarMode(mode);
    }

    public void openAlphaSetting() {
        showAlphaDialog();
    }

    public void openFilterColor() {
        showColorPicker();
    }

    public void restoreFilterColor(String color) {
        setColor(color);
    }

    /**
     * Any mode other than "AppBarShowWindows" toggles the app section, and mode must not be null.
     * The flag is flipped in memory and saved; turning apps on without usage access on Lollipop or
     * later asks for it before the bar is refreshed.
     */
    public void toggleAppBarMode(String mode) {
        if(mode.equals("AppBarShowWindows")) {
            Setting.appBarShowWindows = !Setting.appBarShowWindows;
            Setting.setOption("AppBarShowWindows", Setting.appBarShowWindows);
            Setting.saveOption(this.context, "AppBarShowWindows", Setting.appBarShowWindows);
        } else {
            Setting.appBarShowApps = !Setting.appBarShowApps;
            Setting.setOption("AppBarShowApps", Setting.appBarShowApps);
            Setting.saveOption(this.context, "AppBarShowApps", Setting.appBarShowApps);
            if(Setting.appBarShowApps && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !Launcher.getLauncher(this.context).hasUsageAccess()) {
                Launcher.getLauncher(this.context).requestUsageAccess();
            }
        }

        this.refresh();
    }

    /**
     * Only AppButton, ImageLabelView and MyImageView children change, and the value is stored
     * first so later rebuilds reuse it.
     */
    public void setItemAlpha(int alpha) {
        this.alpha = alpha;

        for(int i = 0; i < this.getChildCount(); ++i) {
            if(this.getChildAt(i) instanceof AppButton) {
                ((AppButton)this.getChildAt(i)).setButtonAlpha(alpha);
            } else if(this.getChildAt(i) instanceof ImageLabelView) {
                ((ImageLabelView)this.getChildAt(i)).setImageAlpha(alpha);
            } else if(this.getChildAt(i) instanceof MyImageView) {
                ((MyImageView)this.getChildAt(i)).setAlpha(alpha);
            }
        }

    }

    public void setItemColorFilter(PorterDuffColorFilter colorFilter) {
        this.colorFilter = colorFilter;

        for(int i = 0; i < this.getChildCount(); ++i) {
            if(this.getChildAt(i) instanceof AppButton) {
                ((AppButton)this.getChildAt(i)).setButtonColorFilter(colorFilter);
            } else if(this.getChildAt(i) instanceof ImageLabelView) {
                ((ImageLabelView)this.getChildAt(i)).setImageColorFilter(colorFilter);
            } else if(this.getChildAt(i) instanceof MyImageView) {
                ((MyImageView)this.getChildAt(i)).setColorFilter(colorFilter);
            }
        }

    }

    /**
     * Bound to the looper given at construction; each message runs a full rebuildItems(true) on
     * that looper's thread.
     */
    private class RefreshHandler extends Handler {
        private RefreshHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            AppBarView.this.rebuildItems(true);
        }
    }
}
