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

/**
 * Menu bar with four buttons in a row; each button records where to open its popup and then opens
 * its own menu.
 */
public class MapMenuBar extends AbsoluteLayout
{
  private Context context;
  private int padding = 4;
  private ImageLabelView fileButton;
  private ImageLabelView navigatorButton;
  private ImageLabelView favorateButton;
  private ImageLabelView toolButton;

  static void recordPosition(MapMenuBar paramMapMenuBar, View paramView)
  {
    paramMapMenuBar.rememberPosition(paramView);
  }

  public MapMenuBar(Context paramContext, AbsoluteLayout.LayoutParams paramLayoutParams)
  {
    super(paramContext);
    setLayoutParams(paramLayoutParams);
    this.context = paramContext;
    setBackgroundResource(R.drawable.menubg);
    this.fileButton = new ImageLabelView(this.context, this.context.getString(R.string.BtnFile), R.drawable.clearbg, 0, 0, false);
    this.fileButton.setTextColor(-3355444);
    // Only the first button's size is set here; the other three copy its width and height and sit
    // one spacing to the right of the one before.
    addView(this.fileButton, new AbsoluteLayout.LayoutParams(Setting.useWideMenuButton ? Setting.wideMenuButtonWidth : Setting.defaultButtonWidth, Setting.menuButtonHeight, this.padding + Setting.menuButtonSpacing, this.padding));
    ViewBounds localViewBounds = Setting.getBounds(this.fileButton);
    this.fileButton.setOnClickListener(new FileButtonListener(this));
    this.navigatorButton = new ImageLabelView(this.context, this.context.getString(R.string.BtnNavigator), R.drawable.clearbg, 0, 0, false);
    this.navigatorButton.setTextColor(-3355444);
    addView(this.navigatorButton, new AbsoluteLayout.LayoutParams(localViewBounds.width, localViewBounds.height, localViewBounds.right + Setting.menuButtonSpacing, localViewBounds.top));
    ViewBounds localViewBounds1 = Setting.getBounds(this.navigatorButton);
    this.navigatorButton.setOnClickListener(new NavigatorButtonListener(this));
    this.favorateButton = new ImageLabelView(this.context, this.context.getString(R.string.BtnFavorate), R.drawable.clearbg, 0, 0, false);
    this.favorateButton.setTextColor(-3355444);
    addView(this.favorateButton, new AbsoluteLayout.LayoutParams(localViewBounds.width, localViewBounds.height, localViewBounds1.right + Setting.menuButtonSpacing, localViewBounds.top));
    ViewBounds localViewBounds2 = Setting.getBounds(this.favorateButton);
    this.favorateButton.setOnClickListener(new FavorateButtonListener(this));
    this.toolButton = new ImageLabelView(this.context, this.context.getString(R.string.BtnTool), R.drawable.clearbg, 0, 0, false);
    this.toolButton.setTextColor(-3355444);
    addView(this.toolButton, new AbsoluteLayout.LayoutParams(localViewBounds.width, localViewBounds.height, localViewBounds2.right + Setting.menuButtonSpacing, localViewBounds.top));
    this.toolButton.setOnClickListener(new ToolButtonListener(this));
  }

  public void resize(AbsoluteLayout.LayoutParams paramLayoutParams)
  {
    relayout(paramLayoutParams);
  }

  public void relayout(AbsoluteLayout.LayoutParams paramLayoutParams)
  {
    setLayoutParams(paramLayoutParams);
    // Must use the same sizes as the constructor so that the buttons line up again after a resize.
    this.fileButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.useWideMenuButton ? Setting.wideMenuButtonWidth : Setting.defaultButtonWidth, Setting.menuButtonHeight, this.padding + Setting.menuButtonSpacing, this.padding));
    ViewBounds localViewBounds = Setting.getBounds(this.fileButton);
    this.navigatorButton.setLayoutParams(new AbsoluteLayout.LayoutParams(localViewBounds.width, localViewBounds.height, localViewBounds.right + Setting.menuButtonSpacing, localViewBounds.top));
    ViewBounds localViewBounds1 = Setting.getBounds(this.navigatorButton);
    this.favorateButton.setLayoutParams(new AbsoluteLayout.LayoutParams(localViewBounds.width, localViewBounds.height, localViewBounds1.right + Setting.menuButtonSpacing, localViewBounds.top));
    ViewBounds localViewBounds2 = Setting.getBounds(this.favorateButton);
    this.toolButton.setLayoutParams(new AbsoluteLayout.LayoutParams(localViewBounds.width, localViewBounds.height, localViewBounds2.right + Setting.menuButtonSpacing, localViewBounds.top));
  }

  final void showPoiMenu()
  {
    // Items are "label:command"; a "-" before the colon appears in items that are followed by a
    // separator line.
    Object[] arrayOfObject = new Object[4];
    arrayOfObject[0] = (this.context.getString(R.string.MenuSearchPOI) + ":SearchPOI");
    arrayOfObject[1] = (this.context.getString(R.string.MenuSearchLine) + ":SearchLine");
    arrayOfObject[2] = (this.context.getString(R.string.MenuDriveSearch) + "-:DriveSearch");
    arrayOfObject[3] = (this.context.getString(R.string.MenuVisitPOI) + ":VisitPOI");
    try
    {
      PopupMenuPanel localPopupMenuPanel = new PopupMenuPanel(this.context, arrayOfObject);
      // Every popup uses the same tag, "MenuPanel_1".
      localPopupMenuPanel.setTag("MenuPanel_1");
      localPopupMenuPanel.setListener(new PoiMenuListener(this, new EventPool()));
      // Without a launcher the menu is built but never shown.
      if (Launcher.getLauncher(this.context) != null)
        Launcher.getLauncher(this.context).popupLayer.addView(localPopupMenuPanel);
    }
    catch (Exception localException)
    {
    }
  }

  final void showFavorateMenu()
  {
    // With nothing saved, split gives one empty entry, so the menu has two slots and the second
    // stays null.
    String str = Setting.readString(this.context, "MapFavorate", "");
    // Favourites are separated by "tesufengefu", each one's label and URL by "tesudefengefu"
    String[] arrayOfString1 = str.split("tesufengefu");
    Object[] arrayOfObject = new Object[arrayOfString1.length + 1];
    // A separator follows "Add" only when favourites are saved.
    arrayOfObject[0] = (this.context.getString(R.string.MenuAddtoFavorate) + (str.equals("") ? "" : "-") + ":AddtoFavorate");
    for (int i = 0; i < arrayOfString1.length; i++)
    {
      String str1 = arrayOfString1[i].trim();
      // Entries without the inner separator leave their slot null.
      if (str1.contains("tesudefengefu"))
      {
        String[] arrayOfString2 = str1.split("tesudefengefu");
        arrayOfObject[(i + 1)] = (arrayOfString2[0] + ":" + arrayOfString2[1]);
      }
    }
    try
    {
      PopupMenuPanel localPopupMenuPanel = new PopupMenuPanel(this.context, arrayOfObject);
      localPopupMenuPanel.setTag("MenuPanel_1");
      localPopupMenuPanel.setListener(new FavorateMenuListener(this, new EventPool()));
      if (Launcher.getLauncher(this.context) != null)
        Launcher.getLauncher(this.context).popupLayer.addView(localPopupMenuPanel);
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * A nested Object[] of label and list of items forms a submenu.
   */
  final void showMapMenu()
  {
    // The first entry is a submenu listing the map engines
    Object[] arrayOfObject = {
      new Object[] { this.context.getString(R.string.MenuMapEngine) + "-:MapEngine",
        new Object[] { this.context.getString(R.string.MenuGoogleMap) + ":GoogleMap",
          this.context.getString(R.string.MenuBaiduMap) + ":BaiduMap" } },
      this.context.getString(R.string.MenuPreWebPage) + ":PreWebPage",
      this.context.getString(R.string.MenuBackWebPage) + "-:BackWebPage",
      this.context.getString(R.string.MenuRefresh) + ":RefreshIE" };
    try
    {
      PopupMenuPanel localPopupMenuPanel = new PopupMenuPanel(this.context, arrayOfObject);
      localPopupMenuPanel.setTag("MenuPanel_1");
      localPopupMenuPanel.setListener(new WebMenuListener(this, new EventPool()));
      if (Launcher.getLauncher(this.context) != null)
        Launcher.getLauncher(this.context).popupLayer.addView(localPopupMenuPanel);
    }
    catch (Exception localException)
    {
    }
  }

  final void showPageMenu()
  {
    Object[] arrayOfObject = new Object[3];
    arrayOfObject[0] = (this.context.getString(R.string.MenuSaveAsPic) + ":SaveAsPic");
    arrayOfObject[1] = (this.context.getString(R.string.MenuCreateWebShortCut) + "-:CreateWebShortCut");
    arrayOfObject[2] = (this.context.getString(R.string.MenuCloseMe) + ":CloseMe");
    try
    {
      PopupMenuPanel localPopupMenuPanel = new PopupMenuPanel(this.context, arrayOfObject);
      localPopupMenuPanel.setTag("MenuPanel_1");
      localPopupMenuPanel.setListener(new PageMenuListener(this, new EventPool()));
      if (Launcher.getLauncher(this.context) != null)
        Launcher.getLauncher(this.context).popupLayer.addView(localPopupMenuPanel);
    }
    catch (Exception localException)
    {
    }
  }

  // Stores where the popup menu opens: below the bar, at the pressed button
  private void rememberPosition(View paramView)
  {
    try
    {
      // The view's parent must be a MapMenuBar; otherwise the cast fails and nothing is stored.
      ViewBounds localViewBounds = Setting.getBounds((MapMenuBar)paramView.getParent());
      Setting.menuAnchorX = (Setting.getBounds(paramView).left + Setting.menuButtonSpacing);
      // The y is the bar's absolute top plus its height, so the menu opens just below the bar.
      Setting.menuAnchorY = (localViewBounds.absoluteTop + localViewBounds.height);
    }
    catch (Exception localException)
    {
    }
  }
}
