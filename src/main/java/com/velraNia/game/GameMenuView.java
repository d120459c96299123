/*
 * Builds the menu bar shown above a game: a title label that opens a popup command menu, and a
 * help label beside it. The view keeps the game type and game window so GameMenuEventListener can
 * send the chosen commands back to the right game. Each showMenu call builds a fresh popup and
 * listener and places it on the launcher's menu layer.
 */
package com.velraNia.game;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;
import com.miraria.control.FontedTextView;
import com.miraria.mobiletool.Setting;

public class GameMenuView extends AbsoluteLayout {
    private LayoutParams menuParams;
    private FontedTextView titleText;
    private Setting.ViewBounds titleBounds;

    /**
     * Package-visible, like gameType and gameWindow, because the click and menu listeners read
     * these fields directly.
     */
    Context context;
    private FontedTextView helpText;

    int gameType;
    Object gameWindow;

    public GameMenuView(Context context, LayoutParams menuParams, int gameType, Object gameWindow) {
        super(context);
        this.menuParams = menuParams;
        this.gameType = gameType;
        this.gameWindow = gameWindow;

        setLayoutParams(menuParams);

        this.context = context;
        setBackgroundResource(R.drawable.menubg);

        {
            titleText = new FontedTextView(this.context);
            titleText.setTextColor(Color.BLACK);
            titleText.setText(R.string.game);
            titleText.setGravity(Gravity.CENTER);
            // Two Setting classes are used. com.velraNia.Setting supplies sizes here, and the
            // imported library Setting is used only for ViewBounds.
            titleText.setTextSize(com.velraNia.Setting.scaleTextSize(13));
            addView(titleText, new LayoutParams((com.velraNia.Setting.isLargeScreen ? com.velraNia.Setting.dimenLarge
                    : com.velraNia.Setting.dimenMedium), com.velraNia.Setting.menuBarHeight, com.velraNia.Setting.dimenMargin,
                    0));
            // The title's bounds are read right after addView so the help label can be placed
            // relative to them.
            titleBounds = com.velraNia.Setting.getBounds(titleText);

            titleText.setOnClickListener(new MenuClickListener(this));
        }

        {
            helpText = new FontedTextView(context);
            helpText.setTextColor(Color.BLACK);
            helpText.setGravity(Gravity.CENTER);
            helpText.setText(R.string.MenuHelp);
            helpText.setTextSize(com.velraNia.Setting.scaleTextSize(13));
            // The help label copies the title's width, height and top, and sits one margin to its
            // right at x = title right + dimenMargin.
            addView(helpText, new LayoutParams(titleBounds.width, titleBounds.height, titleBounds.right
                    + com.velraNia.Setting.dimenMargin, titleBounds.top));
            helpText.setOnClickListener(new HelpClickListener(this));
        }
    }

    final void showMenu() {
        // Each entry pairs a visible label with a command key after the colon, the same keys
        // GameMenuEventListener tests for.
        String[] menus = {context.getString(R.string.game_new) + ":game_new", context.getString(R.string.game_rank) + "(R):game_rank",
                context.getString(R.string.mine_menu) + ":mine_menu", context.getString(R.string.game_exit) + ":game_exit"};

        PopupMenuPanel popupMenu = new PopupMenuPanel(context, menus, titleText);
        popupMenu.setTag("MenuPanel_1");

        final EventPool events = new EventPool();
        popupMenu.setListener(new GameMenuEventListener(this, events));

        // Without a launcher the popup is never attached, and any exception while attaching it is
        // ignored.
        try {
            Object launcher = Launcher.getLauncher(context);
            if (null != launcher) {
                ((Launcher) launcher).menuLayer.addView(popupMenu);
            }
        } catch (Exception ex) {
        }
    }
}
