/*
 * Abstract base layout for launcher menus. It builds PopupMenuPanels from "label:command" items,
 * gives each panel a listener, and adds the panel to the launcher's root layout. Closing depends
 * on parentView: inside a StartMenuLayout it hides the start menu and sets
 * Launcher.startMenuHidden; otherwise it calls the launcher's onUserTouch. It also shows the
 * rename dialog, saves custom app titles in preferences and creates home-screen shortcuts.
 * Subclasses supply refreshContent and may override onStylesChanged and onMagnetAdded.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.CellLayout;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.SystemInfo;

public abstract class AppMenuView extends AbsoluteLayout {
   /**
    * Every close path checks whether this is a StartMenuLayout to choose between hiding the start
    * menu and going through the launcher.
    */
   protected ViewGroup parentView;
   Context context;

   public AppMenuView(Context context, AbsoluteLayout.LayoutParams params) {
      super(context);
      this.context = context;
   }

   protected void showMainMenu() {
      try {
         // Each entry is "label:command". MenuPanelListener forwards whatever command the panel
         // reports to the launcher's runCommand.
         Object[] menuItems = new Object[]{this.context.getString(R.string.MenuUsage) + "-:Usage", this.context.getString(R.string.MenuCheckNewVersion) + ":CheckNewVersion", this.context.getString(R.string.MenuReInstall) + "-:ReInstall", this.context.getString(R.string.comm_help) + ":CommHelp", this.context.getString(R.string.MenuAboutMe) + "..:AboutMe"};
         PopupMenuPanel menuPanel = new PopupMenuPanel(this.context, menuItems);
         // The app menu uses the same tag, so both kinds of panel can be found under one name.
         menuPanel.setTag("MenuPanel_1");
         menuPanel.setListener(new MenuPanelListener(this, new EventPool()));
         // The start menu is closed before the panel is added, so the two are not on screen
         // together.
         this.refreshLauncher();
         if(Launcher.getLauncher(this.context) != null) {
            Launcher.getLauncher(this.context).rootLayout.addView(menuPanel);
         }
      } catch (Exception e) {
      }

   }

   /**
    * Acts only inside the start menu. It asks the launcher to close the start menu, then hides it
    * locally and sends the close notice.
    */
   protected void refreshLauncher() {
      if(this.parentView instanceof StartMenuLayout) {
         if(Launcher.getLauncher(this.context) != null) {
            Launcher.getLauncher(this.context).closeStartMenu(true);
         }
         this.refreshWidget();
      }

   }

   protected void refreshWidget() {
      this.refreshWidgetState(true);
   }

   /**
    * Launcher.startMenuHidden is set whenever this runs inside the start menu. notifyChange only
    * decides whether JsonParser.notifyMenuClosed is called with the application context.
    */
   protected void refreshWidgetState(boolean notifyChange) {
      if(this.parentView instanceof StartMenuLayout) {
         ((StartMenuLayout)this.parentView).hide();
         Launcher.startMenuHidden = true;
         if(notifyChange) {
            JsonParser.notifyMenuClosed(this.context.getApplicationContext());
         }
      }

   }

   protected void closeMenu() {
      this.closeWidget(true);
   }

   /**
    * Outside the start menu, the launcher closes all of its menus and the start menu instead.
    */
   protected void closeWidget(boolean useWidget) {
      if(this.parentView instanceof StartMenuLayout) {
         this.refreshWidgetState(useWidget);
      } else if(Launcher.getLauncher(this.context) != null) {
         Launcher.getLauncher(this.context).onUserTouch();
      }

   }

   protected void showAppMenu(SystemInfo.PInfo info) {
      if(info != null) {
         String pkgName = info.pname;
         String pkgClass = info.cname;
         String appName = info.appname;
         // A nested array pairs a parent item with an array of child items, giving the gesture and
         // icon submenus. The magnet item becomes an empty string unless the system style is
         // Windows10.
         Object[] items = new Object[]{this.context.getString(R.string.MenuOpenApp) + ":OpenApp", this.context.getString(R.string.MenuHideApp) + ":HideApps", Setting.systemStyle == com.miraria.mobiletool.Setting.SystemStyle.Windows10?this.context.getString(R.string.menu_add_magnet) + ":menu_add_magnet":"", new Object[]{this.context.getString(R.string.menu_gesture_open) + ":menu_gesture_open", new Object[]{this.context.getString(R.string.pref_title_swipeup_actions) + ":pref_title_swipeup_actions", this.context.getString(R.string.pref_title_swipedown_actions) + ":pref_title_swipedown_actions", this.context.getString(R.string.gestory_custom_actions) + ":gestory_custom_actions"}}, this.context.getString(R.string.MenuUninstallApp) + ":UninstallApp", this.context.getString(R.string.MenuCreateShutCut) + ":CreateShutCut", this.context.getString(R.string.MenuRenameFile) + ":Rename", new Object[]{this.context.getString(R.string.MenuUpdateAppIconFun) + ":UpdateAppIconFun", new Object[]{this.context.getString(R.string.MenuUpdateAppIconOnline) + ":UpdateAppIconOnline", this.context.getString(R.string.MenuUpdateAppIconLocal) + ":UpdateAppIconLocal", this.context.getString(R.string.MenuRestoreToDefault) + ":RestoreToDefaultAppIcon"}}, this.context.getString(R.string.MenuDetailApp) + ":DetailApp"};
         PopupMenuPanel menuPanel = new PopupMenuPanel(this.context, items);
         menuPanel.setTag("MenuPanel_1");
         // The listener keeps this app's package, class, info and name, so later commands act on
         // it even after the panel closes.
         menuPanel.setListener(new AppMenuActionListener(this, new EventPool(), pkgName, pkgClass, info, appName));
         // Hides the start menu and sends the close notice before the panel is shown.
         this.refreshWidget();

         try {
            if(Launcher.getLauncher(this.context) != null) {
               Launcher.getLauncher(this.context).rootLayout.addView(menuPanel);
            }
         } catch (Exception e) {
         }

      }
   }

   /**
    * The confirm listener receives the edit box, the old title, the info and the key. It can then
    * call updateCustomAppTitle with the typed text.
    */
   void showRenameDialog(SystemInfo.PInfo info, String key, String initialTitle) {
      final EditText editText = new EditText(this.context);
      editText.setText(initialTitle);
      editText.setText(initialTitle);
      editText.setTextSize(14.0F);
      editText.setPadding(Setting.editPadding, Setting.editPadding, Setting.editPadding, Setting.editPadding);
      editText.setBackgroundResource(R.drawable.bg_gray_edit);
      CustomAlertDialog dialog = (new CustomAlertDialog(this.context)).setIcon(R.drawable.icon_alert).setTitle(this.context.getString(R.string.InputTips)).setMessage(this.context.getString(R.string.RenameAppTips)).setConfirm(this.context.getString(R.string.confirm), new RenameDialogConfirmListener(this, editText, initialTitle, info, key)).setCancel(this.context.getString(R.string.cancel), new RenameDialogCancelListener(this));
      dialog.setEditText(editText);
      // Confirming does not close the dialog automatically, so RenameDialogConfirmListener decides
      // when it goes away.
      dialog.setDismissOnConfirm(false);
      dialog.show();
   }

   /**
    * Example: key "com.a:com.a.Main" becomes the token ",com.a:com.a.Main^". With an empty
    * preference, renaming to "Mail" stores ",com.a:com.a.Main^Mail,". The end check tests key, not
    * the token, so a key already ending in "^" keeps it.
    */
   final void updateCustomAppTitle(SystemInfo.PInfo info, String key, String newTitle) {
      String keyToken;
      if(!key.startsWith(",")) {
         keyToken = "," + key;
      } else {
         keyToken = key;
      }

      if(!key.endsWith("^")) {
         keyToken = keyToken + "^";
      }

      // Entries are stored as ",<package>:<class>^<title>,"
      String customTitles = Setting.getPref(this.context, "CustomeAppTitle", "");
      // An existing token is handed to Setting.replaceSegment with the new entry and the ","
      // delimiter; otherwise the entry is appended. Any ",," left at a seam is then collapsed to
      // ",".
      Setting.setPref(this.context, "CustomeAppTitle", (customTitles.contains(keyToken)?Setting.replaceSegment(customTitles, keyToken + newTitle + ",", keyToken, ","):customTitles + keyToken + newTitle + ",").replace(",,", ","));
      String listApp = Setting.getPref(this.context, "ListApp", "");
      // String.replace swaps every "^<old title>," segment in ListApp, so the match relies on the
      // old title still being in info.appname.
      listApp = listApp.replace("^" + info.appname + ",", "^" + newTitle + ",");
      Setting.setPref(this.context, "ListApp", listApp);
      // The in-memory title changes last, because the ListApp replacement above needs the old
      // value.
      info.appname = newTitle;
   }

   /**
    * If the launcher exists but refuses shortcuts, no toast is shown. If there is no launcher, the
    * failure toast appears. A null cell target is passed, so the launcher picks the position.
    */
   void createShortcut(String pkgName, String pkgClass) {
      try {
         if(Launcher.getLauncher(this.context) == null || Launcher.getLauncher(this.context).canCreateShortcut()) {
            if(Launcher.getLauncher(this.context) != null && Launcher.getLauncher(this.context).createShortcut(pkgName, pkgClass, (CellLayout.CellTarget)null)) {
               Setting.showToast(this.context, this.context.getString(R.string.CreateShutCutSuccess));
            } else {
               Setting.showToast(this.context, this.context.getString(R.string.MenuCreateShutCutFailure));
            }
         }
      } catch (Exception e) {
      }

   }

   public abstract void refreshContent();

   public void onStylesChanged() {
   }

   /**
    * Does nothing by default. AppMenuActionListener calls it for "menu_add_magnet" with the app's
    * title, package and class.
    */
   public void onMagnetAdded(String title, String packageName, String className, String type, String extra) {
   }
}
