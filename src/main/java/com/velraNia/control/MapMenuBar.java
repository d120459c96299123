/*
 * Builds a bar of four buttons placed left to right in an absolute layout, and opens a popup menu
 * for each. A button's click listener first calls recordPosition, which stores an anchor below the
 * pressed button in Setting, and then calls one of the show methods. Each show method builds
 * "label:command" items and wraps them in a PopupMenuPanel. It attaches a listener that routes the
 * chosen command to the parent view, which those listeners cast to MapNavigator. The panel is then
 * added to the launcher's popup layer.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;
import com.miraria.control.ImageLabelView;
import com.miraria.mobiletool.Setting.ViewBounds;

public class MapMenuBar extends AbsoluteLayout
{
  private Context context;
  /**
   * Inset of the first button from the bar's top; its left also adds menuButtonSpacing.
   */
  private int padding = 4;
  private ImageLabelView fileButton;
  private ImageLabelView navigatorButton;
  private ImageLabelView favorateButton;
  private ImageLabelView toolButton;

  /**
   * Static bridge that lets the listener classes in this package call the private
   * rememberPosition.
   */
  static void recordPosition(MapMenuBar menuBar, View view)
  {
    menuBar.rememberPosition(view);
  }

  public MapMenuBar(Context context, AbsoluteLayout.LayoutParams params)
  {
    super(context);
    setLayoutParams(params);
    this.context = context;
    setBackgroundResource(R.drawable.menubg);
    this.fileButton = new ImageLabelView(this.context, this.context.getString(R.string.BtnFile), R.drawable.clearbg, 0, 0, false);
    this.fileButton.setTextColor(-3355444);
    // The file button sets the size all four buttons share: the wide or default width per
    // Setting.useWideMenuButton, at x = padding + spacing and y = padding. With spacing 6 it
    // starts at (10, 4).
    addView(this.fileButton, new AbsoluteLayout.LayoutParams(Setting.useWideMenuButton ? Setting.wideMenuButtonWidth : Setting.defaultButtonWidth, Setting.menuButtonHeight, this.padding + Setting.menuButtonSpacing, this.padding));
    ViewBounds fileBounds = Setting.getBounds(this.fileButton);
    this.fileButton.setOnClickListener(new FileButtonListener(this));
    this.navigatorButton = new ImageLabelView(this.context, this.context.getString(R.string.BtnNavigator), R.drawable.clearbg, 0, 0, false);
    this.navigatorButton.setTextColor(-3355444);
    // Each later button copies the file button's width, height and top, and starts one spacing
    // past the right edge of the button before it.
    addView(this.navigatorButton, new AbsoluteLayout.LayoutParams(fileBounds.width, fileBounds.height, fileBounds.right + Setting.menuButtonSpacing, fileBounds.top));
    ViewBounds navigatorBounds = Setting.getBounds(this.navigatorButton);
    this.navigatorButton.setOnClickListener(new NavigatorButtonListener(this));
    this.favorateButton = new ImageLabelView(this.context, this.context.getString(R.string.BtnFavorate), R.drawable.clearbg, 0, 0, false);
    this.favorateButton.setTextColor(-3355444);
    addView(this.favorateButton, new AbsoluteLayout.LayoutParams(fileBounds.width, fileBounds.height, navigatorBounds.right + Setting.menuButtonSpacing, fileBounds.top));
    ViewBounds favorateBounds = Setting.getBounds(this.favorateButton);
    this.favorateButton.setOnClickListener(new FavorateButtonListener(this));
    this.toolButton = new ImageLabelView(this.context, this.context.getString(R.string.BtnTool), R.drawable.clearbg, 0, 0, false);
    this.toolButton.setTextColor(-3355444);
    addView(this.toolButton, new AbsoluteLayout.LayoutParams(fileBounds.width, fileBounds.height, favorateBounds.right + Setting.menuButtonSpacing, fileBounds.top));
    this.toolButton.setOnClickListener(new ToolButtonListener(this));
  }

  /**
   * Same as relayout; both recompute every button position.
   */
  public void resize(AbsoluteLayout.LayoutParams params)
  {
    relayout(params);
  }

  /**
   * Repeats the constructor's chained placement, so the order file, navigator, favourites, tool
   * must stay: each button's left comes from the bounds of the one before.
   */
  public void relayout(AbsoluteLayout.LayoutParams params)
  {
    setLayoutParams(params);
    this.fileButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.useWideMenuButton ? Setting.wideMenuButtonWidth : Setting.defaultButtonWidth, Setting.menuButtonHeight, this.padding + Setting.menuButtonSpacing, this.padding));
    ViewBounds fileBounds = Setting.getBounds(this.fileButton);
    this.navigatorButton.setLayoutParams(new AbsoluteLayout.LayoutParams(fileBounds.width, fileBounds.height, fileBounds.right + Setting.menuButtonSpacing, fileBounds.top));
    ViewBounds navigatorBounds = Setting.getBounds(this.navigatorButton);
    this.favorateButton.setLayoutParams(new AbsoluteLayout.LayoutParams(fileBounds.width, fileBounds.height, navigatorBounds.right + Setting.menuButtonSpacing, fileBounds.top));
    ViewBounds favorateBounds = Setting.getBounds(this.favorateButton);
    this.toolButton.setLayoutParams(new AbsoluteLayout.LayoutParams(fileBounds.width, fileBounds.height, favorateBounds.right + Setting.menuButtonSpacing, fileBounds.top));
  }

  /**
   * Each item is "label:command"; PoiMenuListener matches only the part after the colon, such as
   * "SearchPOI".
   */
  final void showPoiMenu()
  {
    Object[] menuItems = new Object[4];
    menuItems[0] = (this.context.getString(R.string.MenuSearchPOI) + ":SearchPOI");
    menuItems[1] = (this.context.getString(R.string.MenuSearchLine) + ":SearchLine");
    menuItems[2] = (this.context.getString(R.string.MenuDriveSearch) + "-:DriveSearch");
    menuItems[3] = (this.context.getString(R.string.MenuVisitPOI) + ":VisitPOI");
    // Any exception while building or showing the panel is swallowed, so the click then shows
    // nothing.
    try
    {
      PopupMenuPanel menuPanel = new PopupMenuPanel(this.context, menuItems);
      menuPanel.setTag("MenuPanel_1");
      // Every opening gets a new EventPool and listener; nothing is reused between popups.
      menuPanel.setListener(new PoiMenuListener(this, new EventPool()));
      // With no launcher for this context, the panel is built but never shown.
      if (Launcher.getLauncher(this.context) != null)
        Launcher.getLauncher(this.context).popupLayer.addView(menuPanel);
    }
    catch (Exception e)
    {
    }
  }

  final void showFavorateMenu()
  {
    // An empty default means no favourites are saved yet.
    String saved = Setting.readString(this.context, "MapFavorate", "");
    // Favourites are separated by "tesufengefu", each one's label and URL by "tesudefengefu"
    String[] entries = saved.split("tesufengefu");
    // One slot more than there are entries: the add item takes index 0, and entry i goes to slot i
    // + 1.
    Object[] menuItems = new Object[entries.length + 1];
    // "-" is put before ":AddtoFavorate" only when favourites exist.
    menuItems[0] = (this.context.getString(R.string.MenuAddtoFavorate) + (saved.equals("") ? "" : "-") + ":AddtoFavorate");
    // Two saved entries, each "label", inner separator, "url", give three items: the add item,
    // "label1:url1" and "label2:url2".
    for (int i = 0; i < entries.length; i++)
    {
      String entry = entries[i].trim();
      // An entry without the inner separator leaves its slot null; an empty saved string splits
      // into one such entry.
      if (entry.contains("tesudefengefu"))
      {
        String[] labelAndUrl = entry.split("tesudefengefu");
        menuItems[(i + 1)] = (labelAndUrl[0] + ":" + labelAndUrl[1]);
      }
    }
    try
    {
      PopupMenuPanel menuPanel = new PopupMenuPanel(this.context, menuItems);
      menuPanel.setTag("MenuPanel_1");
      menuPanel.setListener(new FavorateMenuListener(this, new EventPool()));
      if (Launcher.getLauncher(this.context) != null)
        Launcher.getLauncher(this.context).popupLayer.addView(menuPanel);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Items route to WebMenuListener, which maps PreWebPage to goForward and BackWebPage to goBack.
   */
  final void showMapMenu()
  {
    // The first entry is a submenu listing the map engines
    Object[] menuItems = {
      new Object[] { this.context.getString(R.string.MenuMapEngine) + "-:MapEngine",
        new Object[] { this.context.getString(R.string.MenuGoogleMap) + ":GoogleMap",
          this.context.getString(R.string.MenuBaiduMap) + ":BaiduMap" } },
      this.context.getString(R.string.MenuPreWebPage) + ":PreWebPage",
      this.context.getString(R.string.MenuBackWebPage) + "-:BackWebPage",
      this.context.getString(R.string.MenuRefresh) + ":RefreshIE" };
    try
    {
      PopupMenuPanel menuPanel = new PopupMenuPanel(this.context, menuItems);
      menuPanel.setTag("MenuPanel_1");
      menuPanel.setListener(new WebMenuListener(this, new EventPool()));
      if (Launcher.getLauncher(this.context) != null)
        Launcher.getLauncher(this.context).popupLayer.addView(menuPanel);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Items route to PageMenuListener: save a screenshot, create a shortcut, or close the window.
   */
  final void showPageMenu()
  {
    Object[] menuItems = new Object[3];
    menuItems[0] = (this.context.getString(R.string.MenuSaveAsPic) + ":SaveAsPic");
    menuItems[1] = (this.context.getString(R.string.MenuCreateWebShortCut) + "-:CreateWebShortCut");
    menuItems[2] = (this.context.getString(R.string.MenuCloseMe) + ":CloseMe");
    try
    {
      PopupMenuPanel menuPanel = new PopupMenuPanel(this.context, menuItems);
      menuPanel.setTag("MenuPanel_1");
      menuPanel.setListener(new PageMenuListener(this, new EventPool()));
      if (Launcher.getLauncher(this.context) != null)
        Launcher.getLauncher(this.context).popupLayer.addView(menuPanel);
    }
    catch (Exception e)
    {
    }
  }

  // Stores where the popup menu opens: below the bar, at the pressed button
  private void rememberPosition(View view)
  {
    // If the parent cast or a bounds lookup throws, the previous anchor values stay.
    try
    {
      ViewBounds barBounds = Setting.getBounds((MapMenuBar)view.getParent());
      // A button at left 120 with spacing 6 gives x 126; a bar with absoluteTop 50 and height 40
      // gives y 90.
      Setting.menuAnchorX = (Setting.getBounds(view).left + Setting.menuButtonSpacing);
      Setting.menuAnchorY = (barBounds.absoluteTop + barBounds.height);
    }
    catch (Exception e)
    {
    }
  }
}
