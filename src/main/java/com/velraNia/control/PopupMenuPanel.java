/*
 * Builds and places a popup menu from an array of items. Each item is either a "label:key" string
 * or an Object[] that holds that string and a submenu. A first pass counts the non-blank labels
 * and measures the widest one, which fixes the panel's size and its border images. A second pass
 * adds one MenuItemView row per item, each with touch and click listeners. The panel is then
 * placed at Setting.menuAnchorX/Y, moved so it stays on screen. Those anchor values are shared
 * with captureAnchor and MenuButtonTouchListener, and the listener set here is where
 * MenuOperateListener sends menu commands.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;

public class PopupMenuPanel extends AbsoluteLayout {
    /**
     * Receives menu commands; MenuOperateListener reads it when each event is dispatched.
     */
    EventPool.EventListener listener;
    ScrollView scrollView;
    /**
     * Vertical list of rows and dividers inside the scroll view; MenuButtonTouchListener walks its
     * children.
     */
    LinearLayout content;
    int count;
    Context context;
    /**
     * Passed to Launcher.closePanel. It is "MenuPanel_1" for both public constructors and the
     * caller's name for the package constructor.
     */
    String panelName;
    Object[] items;

    public PopupMenuPanel(Context context, Object[] vs) {
        super(context);
        this.items = null;
        this.count = 0;
        this.init(context, vs);
    }

    /**
     * When a view is given, the anchor is set just below it before the menu is built. This
     * constructor also reports the opening to MobileApi.
     */
    public PopupMenuPanel(Context context, Object[] vs, View v) {
        super(context);
        this.items = null;
        this.count = 0;
        if(v!=null) {
            this.captureAnchor(v);
        }
        this.init(context, vs);
        MobileApi.onMenuOpened(context);
    }

    /**
     * Skips init, so no panels are closed, no sound plays and the anchor is whatever Setting
     * currently holds, for example the last touch-down position.
     */
    PopupMenuPanel(Context context, Object[] vs, String name) {
        super(context);
        this.items = null;
        this.count = 0;
        this.context = context;
        this.panelName = name;
        this.buildMenu(vs);
    }

    /**
     * Asks the launcher to close the panels named "MenuPanel_3", "MenuPanel_2" and this panel's
     * own name before building. Any exception there is ignored, so the menu is still built.
     */
    private void init(Context context, Object[] vs) {
        this.context = context;
        this.panelName = "MenuPanel_1";

        try {
            if (Launcher.getInstance(context) != null) {
                Launcher.getInstance(context).closePanel("MenuPanel_3");
            }

            if (Launcher.getInstance(context) != null) {
                Launcher.getInstance(context).closePanel("MenuPanel_2");
            }

            if (Launcher.getInstance(context) != null) {
                Launcher.getInstance(context).closePanel(this.panelName);
            }
        } catch (Exception ignored) {
        }

        this.buildMenu(vs);
        // The menu sound plays only when event notification is enabled.
        if (Setting.eventNotifyEnabled) {
            Setting.playSound(context, "menu");
        }
    }

    /**
     * The anchor x is the view's left edge plus anchorOffset and y is its bottom edge. For
     * example, a view at (100, 200) with a height of 40 gives y = 240.
     */
    private void captureAnchor(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int left = location[0];
        Setting.menuAnchorX = left + Setting.anchorOffset;

        int bottom = location[1] + view.getHeight();
        Setting.menuAnchorY = bottom;
    }

    /**
     * Scroll view and content are added first. A null array stops there, leaving the panel with no
     * rows, no border and no position params.
     */
    private void buildMenu(Object[] menuItems) {
        this.scrollView = new ScrollView(this.context);

        this.content = new LinearLayout(this.context);
        this.content.setOrientation(LinearLayout.VERTICAL);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
        this.addView(this.scrollView, params);
        this.scrollView.addView(this.content);
        this.scrollView.setVerticalScrollBarEnabled(false);
        this.content.setPadding(0, Setting.menuPadding, 0, Setting.menuPadding);
        if (menuItems == null) {
            return;
        }

        int validCount = 0;
        int panelWidth = 0;

        int index;
        for (index = 0; index < menuItems.length; ++index) {
            Object item = menuItems[index];
            String itemText = null;
            if (item != null) {
                itemText = null;
                // An Object[] is recognised by its default toString, which starts with
                // "[Ljava.lang.Object;". Such an item holds the "label:key" text at [0] and the
                // submenu at [1].
                if (item.toString().indexOf("lang.Object") != -1) {
                    if (((Object[]) item)[0].toString().split(":")[0].replace("\uff1a", ":").trim().equals(""))
                        continue;
                    ++validCount;
                    itemText = ((Object[]) item)[0].toString().split(":")[0].replace("\uff1a", ":");
                } else {
                    if (item.toString().equals(""))
                        continue;
                    if (item.toString().split(":")[0].replace("\uff1a", ":").trim().equals(""))
                        continue;
                    ++validCount;
                    itemText = item.toString().split(":")[0].replace("\uff1a", ":");
                }

                // Width is the text width at scaled size 16 plus menuItemPadding; the widest label
                // wins, capped at two thirds of the screen width. For example, a 720 px wide
                // screen caps the width at 480.
                int width = Setting.measureTextWidth(this.context, itemText, Setting.scaleTextSize(16)) + Setting.menuItemPadding;
                if (width > panelWidth) {
                    panelWidth = width;
                }

                if (panelWidth > Setting.screenWidth * 2 / 3) {
                    panelWidth = Setting.screenWidth * 2 / 3;
                }
            }
        }

        int itemHeight = Setting.menuItemHeight;
        // Height is the row count times menuItemHeight plus menuExtraHeight, capped at
        // maxMenuHeight. For example, 5 rows of 48 plus 16 gives 256.
        int panelHeight = validCount * itemHeight + Setting.menuExtraHeight;
        if (panelHeight > Setting.maxMenuHeight) {
            panelHeight = Setting.maxMenuHeight;
        }

        android.widget.FrameLayout.LayoutParams contentParams = new android.widget.FrameLayout.LayoutParams(panelWidth, panelHeight);
        this.content.setLayoutParams(contentParams);

        // Add border decoration
        int borderSum = Setting.edgeSize + Setting.cornerSize;
        // Eight border images are placed around panelWidth by panelHeight: four corners, with
        // strips between them. The top and bottom strips start at cornerSize and span panelWidth -
        // (edgeSize + cornerSize).
        MyImageView topLeft = Setting.addImageView(this.context, this, R.drawable.menulefttop, 0, 0, Setting.cornerSize, Setting.cornerSize);
        Setting.addImageView(this.context, this, R.drawable.menurighttop, panelWidth - Setting.edgeSize, 0, Setting.edgeSize, Setting.cornerSize);
        Setting.addImageView(this.context, this, R.drawable.menutopmiddle, Setting.cornerSize, 0, panelWidth - borderSum, Setting.cornerSize);
        Setting.addImageView(this.context, this, R.drawable.menuleftbottom, 0, panelHeight - Setting.edgeSize, Setting.cornerSize, Setting.edgeSize);
        Setting.addImageView(this.context, this, R.drawable.menurightbottom, panelWidth - Setting.edgeSize, panelHeight - Setting.edgeSize, Setting.edgeSize, Setting.edgeSize);
        Setting.addImageView(this.context, this, R.drawable.menubottommiddle, Setting.cornerSize, panelHeight - Setting.edgeSize, panelWidth - borderSum, Setting.edgeSize);
        Setting.addImageView(this.context, this, R.drawable.menumiddleleft, 0, Setting.cornerSize, Setting.cornerSize, panelHeight - borderSum);
        Setting.addImageView(this.context, this, R.drawable.menumiddleright, panelWidth - Setting.edgeSize, Setting.cornerSize, Setting.edgeSize, panelHeight - borderSum);
        // A button fills the inside of the border. When the top-left corner image has a drawable,
        // the button takes the colour of that image's pixel at (9, 9). It is disabled so it takes
        // no taps.
        ImageButton borderBtn = Setting.addImageButton(this.context, this, 0, Setting.borderInset, Setting.borderInset, panelWidth - Setting.edgeSize, panelHeight - Setting.edgeSize);
        if (topLeft != null && topLeft.getDrawable() != null) {
            int pixel = Setting.toBitmap(topLeft.getDrawable()).getPixel(9, 9);
            borderBtn.setBackgroundColor(pixel);
        }

        borderBtn.setEnabled(false);
        int nextTop = Setting.dividerMargin;
        int itemIndex = 0;

        // Second pass that builds the rows. The key is the text after the first colon; with no
        // colon, indexOf gives -1 and the whole text becomes the key. For example,
        // "Save:file_save" gives the key "file_save" and "Help" gives "Help".
        for (index = itemIndex; index < menuItems.length; ++index) {
            Object item = menuItems[index];
            if (item != null) {
                Object subMenu = null;
                String itemText = null;
                String itemKey = null;

                Object[] itemTexts = null;
                if (item.toString().indexOf("lang.Object") != -1) {
                    itemTexts = (Object[]) item;
                    // The array's second element becomes the row's submenu and controls its arrow.
                    subMenu = itemTexts[1];
                    itemText = itemTexts[0].toString().split(":")[0].replace("\uff1a", ":");
                    if (itemText.trim().equals(""))
                        continue;
                    itemKey = itemTexts[0].toString().substring(itemTexts[0].toString().indexOf(":") + 1);
                } else {
                    if (item.toString().trim().equals(""))
                        continue;
                    itemText = item.toString().split(":")[0].replace("\uff1a", ":");
                    if (itemText.trim().equals(""))
                        continue;
                    itemKey = item.toString().substring(item.toString().indexOf(":") + 1);
                }

                // Hyphens are removed from the shown label. The tag uses the array index, so tags
                // can skip numbers where items were skipped; the touch listener compares these
                // tags.
                MenuItemView itemView = new MenuItemView(this.context, itemKey, itemText.replace("-", ""), subMenu,
                        new LinearLayout.LayoutParams(panelWidth, itemHeight));
                itemView.setTag("menuButton_" + index);
                itemView.setOnTouchListener(new MenuButtonTouchListener(this));
                itemView.setOnClickListener(new MenuButtonClickListener(this));
                this.content.addView(itemView);
                // A label ending in "-" gets a light grey divider under its row. For example,
                // "Exit-:quit" shows "Exit" followed by a divider.
                if (itemText != null && itemText.endsWith("-")) {
                    View divider = new View(this.context);
                    divider.setBackgroundColor(Color.LTGRAY);
                    // The divider is panelWidth - dividerMargin wide and smallGap high, centred
                    // horizontally.
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(panelWidth - Setting.dividerMargin, Setting.smallGap);
                    dividerParams.gravity = Gravity.CENTER_HORIZONTAL;
                    this.content.addView(divider, dividerParams);
                    nextTop += Setting.dividerMargin;
                }
            }
        }

        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
        // Placement starts at the anchor. If the panel would pass the right edge, it opens to the
        // left of the anchor, and x is clamped at 0. If it would pass the bottom of the work area,
        // it opens above the anchor, and a negative y is replaced by workAreaHeight - panelHeight.
        // For example, with a 720 wide screen, an anchor x of 600 and a width of 300, 120 < 300 so
        // x becomes 300.
        int x = Setting.menuAnchorX;
        int y = Setting.menuAnchorY;
        if (Setting.screenWidth - x < panelWidth) {
            x -= panelWidth;
        }

        if (x < 0) {
            x = 0;
        }

        if (Setting.workAreaHeight - y < panelHeight) {
            y -= panelHeight;
        }

        if (y < 0) {
            y = Setting.workAreaHeight - panelHeight;
        }

        LayoutParams panelParams = new LayoutParams(panelWidth,panelHeight, x, y);
        // The panel moves 30 px up when its bottom plus bottomMargin would pass the screen height.
        if (panelParams.y + panelParams.height + Setting.bottomMargin > Setting.screenHeight) {
            panelParams.y -= 30;
        }

        this.setLayoutParams(panelParams);
        // The scroll view was added before the border images, so it is brought to the front to
        // draw the rows above them.
        this.scrollView.bringToFront();
        this.content.bringToFront();
    }

    public void setListener(EventPool.EventListener listener)
    {
        this.listener = listener;
    }

    /**
     * Both methods only forward to setListener.
     */
    public void setEventHandler(EventPool.EventListener listener) {
        setListener(listener);
    }

    public void setEventListener(EventPool.EventListener listener) {
        setListener(listener);
    }
}
