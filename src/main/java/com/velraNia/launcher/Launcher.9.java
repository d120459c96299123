package com.velraNia.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;
import com.velraNia.BaseActivity;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.StartBar;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.AppIconInfo;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.ImageLabelView;
import com.miraria.mobiletool.StringUtils2;
import java.lang.ref.WeakReference;

@SuppressLint("ServiceCast") @TargetApi(8)
public final class Launcher extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
										  View.OnClickListener,
								          View.OnLongClickListener, View.OnTouchListener {
	public static boolean isRunning;
	
	public Workspace workspace;//工作区

	public LauncherAbsoluteLayout desktopLayout;
	
	StartBar appBar;
	
	private static int lastDropIndex=-1;
	public boolean isDragging=false;
	
	static Object lock = new Object();
	TextView hintView;
	
	CellLayout.CellTarget pendingCell;
	View selectedView;//存放当前选中View
	
	private static final Object dbLock = new Object();

	boolean allowOverlap = true;
	
	Notification notification;

	String lastIntent = "";


	////////////////分屏////////////////////////////////
	public int currentPage = 0;
	int defaultScreen= 0;

	public interface TransitionListener {
		void onStart();

		void onProgress(float progress);

		void onEnd();
	}
	
	private static class PendingItem {
        public String label;
		public int cellX=-1;
		public int cellY=-1;
	}
	
	/**
	 * The parent is cast to CellLayout before any check, so a view with another parent throws
	 * here. Views whose groupFlag is null never match.
	 */
	private void setTitleOfSameItem(View v, String title) {
		View vchildwidget = null;
		CellLayout wlayout = (CellLayout) v
				.getParent();
		vchildwidget = wlayout instanceof CellLayout ? wlayout : null;
		if (vchildwidget == null)
			return;
		CellLayout layout = vchildwidget instanceof CellLayout ? (CellLayout) vchildwidget
				: null;
		if (layout == null)
			return;
		if (null != layout && v.getTag() instanceof ShortcutInfo) {
			String groupFlag = ((ShortcutInfo) v.getTag()).groupFlag;
			for (int i = 0; i < layout.getChildCount(); i++) {
				View vChild = layout.getChildAt(i);
				if (vChild.getTag() != null
						&& vChild.getTag() instanceof ShortcutInfo
						&& vChild instanceof ImageLabelView) {
					String itemgroupflag = ((ShortcutInfo) vChild.getTag()).groupFlag;
					if (null != itemgroupflag
							&& itemgroupflag.equals(groupFlag)) {
						((ImageLabelView) vChild).getLabel().setText(title);
					}
				}
			}
		}
	}
	
	private String saveItemTitle(ShortcutInfo item, String title) {
		String dbresult = "";
			try {

				ContentValues values = new ContentValues();
				values.put("title", title);
				// Applies the title to all rows in the item's group on the same screen. The return
				// value is always empty, whether or not the update succeeded.
				Setting.db.update(
						"moban",
						values,
						"screen="
								+ item.screen
								+ "  and groupFlag in(select groupFlag from moban where _id='"
								+ item.itemId + "')", null);

			}catch (Exception e) {

		}

		return dbresult;
	}
		
	final void showExtraInstallDialog() {
		// The flag is reset before the dialog shows, so the prompt appears at most once per time
		// the flag is set. Otherwise the start banner is shown.
		String s = Setting.getConfig(this, "hasInstalledExtra3", "false");
		if (s.equals("true")) {
			Setting.setConfig(this, "hasInstalledExtra3", "false");
			CustomAlertDialog dialog = new CustomAlertDialog(this);
			dialog.setIcon(R.drawable.icon_notify)
					.setTitle(getString(R.string.Tips))
					.setMessage(
							getString(R.string.launcher_resize_oldversion_icon))
					.setConfirm(getString(R.string.yes),
							new OpenSettingsListener(this))
					.setCancel(getString(R.string.no),
							new AddShortcutCancelListener(this)).show();
		} else {
			ToolHelper.showStartBanner(this);
		}
	}
	/**
	 * Runs once per install. It proceeds only when neither flag is "true", and it sets the "_new"
	 * flag before adding anything, so an early return below still prevents a rerun.
	 */
	final void installExtraShortcuts() {
		if (workspace == null)
			return;
		String s2=Setting.getConfig(this, "hasInstalledExtra3", "false");
		boolean b2;
		if(s2.equals("true")){
			b2=true;
		}else{
			b2=false;
		}

		String s = Setting.getConfig(this, "hasInstalledExtra3_new", "false");
		if (!s.equals("true")&& !b2) {
			Setting.setConfig(this, "hasInstalledExtra3_new", "true");
		} else {
			return;
		}
		// The same title text is fetched for all three shortcuts; the titles differ only in which
		// variable each block uses.
		String desktopSetShortTitle ="";
		String desktopWebBrowserShortTitle ="";
		String desktop_SetUpShortTitle = "";
		desktopSetShortTitle = Setting
				.getTitleText(6);
		desktopWebBrowserShortTitle = Setting
				.getTitleText(6);
		Setting.getTitleText(6);
		desktop_SetUpShortTitle = Setting
				.getTitleText(6);
		// Each block resets and searches again because addShortcut fills the cell found last. A
		// cellX of -1 means no free cell, and the remaining shortcuts are then skipped.
		initDefaultCell();
		pendingCell = findCellForScreen(1);
		pendingCell.direction = 1;
		if (pendingCell.cellX == -1)
			return;
		boolean b = hasItemWithIntent(pendingCell,
				"DeskPhone");
		if (b == false) {
			pendingCell.title = desktopSetShortTitle;
			
			// With cellCountY = 5 this targets row 2. The cell is kept as found when that slot is
			// taken.
			pendingCell = moveToRow(pendingCell, workspace
					.cellCountY - 3);
			addShortcut(pendingCell,
					!allowOverlap,
					Setting.getShortcutIntent(
							this,
							"DeskPhone"),
					"DeskPhone",
					"desktop_phone");
		}
		initDefaultCell();
		pendingCell = findCellForScreen(1);
		pendingCell.direction = 1;
		if (pendingCell.cellX == -1)
			return;
		b = hasItemWithIntent(pendingCell,
				"DeskMessage");
		if (b == false) {
			pendingCell.title = desktopWebBrowserShortTitle;
			
			pendingCell = moveToRow(pendingCell, workspace
					.cellCountY - 2);
			addShortcut(pendingCell,
					!allowOverlap,
					Setting.getShortcutIntent(
							this,
							"DeskMessage"),
					"DeskMessage",
					"desktop_message");
		}
		initDefaultCell();
		pendingCell = findCellForScreen(1);
		pendingCell.direction = 1;
		if (pendingCell.cellX == -1)
			return;
		b = hasItemWithIntent(pendingCell,
				"DeskConfig");
		if (b == false) {
			pendingCell.title = desktop_SetUpShortTitle;
			
			addShortcut(pendingCell,
					!allowOverlap,
					Setting.getShortcutIntent(
							this,
							"DeskConfig"),
					"DeskConfig",
					"desktop_deskconfig");
		}
		initDefaultCell();
		pendingCell = findCellForScreen(1);
		pendingCell.direction = 1;
		if (pendingCell.cellX == -1)
			return;
		initDefaultCell();
		pendingCell = findCellForScreen(2);
		pendingCell.direction = 2;
		if (pendingCell.cellX == -1)
			return;
		b = hasItemWithIntent(pendingCell,
				"DeskPhone");
		if (b == false) {
			pendingCell.title = desktopSetShortTitle;
			
			pendingCell = moveToRow(pendingCell, 2);
			addShortcut(pendingCell,
					!allowOverlap,
					Setting.getShortcutIntent(
							this,
							"DeskPhone"),
					"DeskPhone",
					"desktop_phone");
		}
		initDefaultCell();
		pendingCell = findCellForScreen(2);
		pendingCell.direction = 2;
		if (pendingCell.cellX == -1)
			return;
		b = hasItemWithIntent(pendingCell,
				"DeskMessage");
		if (b == false) {
			pendingCell.title = desktopWebBrowserShortTitle;
			
			pendingCell = moveToRow(pendingCell, 3);
			addShortcut(pendingCell,
					!allowOverlap,
					Setting.getShortcutIntent(
							this,
							"DeskMessage"),
					"DeskMessage",
					"desktop_message");
		}
		initDefaultCell();
		pendingCell = findCellForScreen(2);
		pendingCell.direction = 2;
		if (pendingCell.cellX == -1)
			return;
		b = hasItemWithIntent(pendingCell,
				"DeskConfig");
		if (b == false) {
			pendingCell.title = desktop_SetUpShortTitle;
			
			addShortcut(pendingCell,
					!allowOverlap,
					Setting.getShortcutIntent(
							this,
							"DeskConfig"),
					"DeskConfig",
					"desktop_deskconfig");
		}
		initDefaultCell();
		pendingCell = findCellForScreen(2);
		pendingCell.direction = 2;
		if (pendingCell.cellX == -1)
			return;
	}
    /**
     * Returns the same object passed in. Its cellX/cellY change only when the probed slot is free.
     * Direction 1 probes the last workspace column, e.g. cellCountX = 4 gives column 3; any other
     * direction probes the last column from GestureSettings.
     */
    private CellLayout.CellTarget moveToRow(CellLayout.CellTarget cell, int row) {

		CellLayout.CellTarget result = new CellLayout.CellTarget();
		result.screen = cell.screen;
		result.direction = cell.direction;

		if(result.direction == 1) {
			result.cellX = workspace.cellCountX - 1;
			result.cellY = row;
		} else {
			result.cellX = GestureSettings.getColumnCount(false) - 1;
			result.cellY = row;
		}

		if(canPlaceCell(result)) {
			cell.cellX = result.cellX;
			cell.cellY = result.cellY;
		}

		return cell;
	}
	private boolean hasItemWithIntent(CellLayout.CellTarget cell, String itemIntent) {

		Cursor result = null;

		try {
			result = Setting.db
					.query("moban",
							new String[] { "_id", "intent" },
							"intent like '%" + itemIntent
									+ "%' and screen='" + cell.screen
									+ "' and direction='" + cell.direction
									+ "'", null, null, null, null);

			// True when at least one row on this screen and direction has an intent containing
			// itemIntent. A failed query also counts as present, so the caller adds nothing.
			return result != null ? result.moveToNext() : false;
		}  catch (Exception ex) {
			return true;
		} finally {
			if(result != null) {
				result.close();
				result = null;
			}
		}
	}

	private boolean canPlaceCell(CellLayout.CellTarget cell) {

		Cursor result = null;

		try {
			result = Setting.db
					.query("moban",
							new String[] { "_id", "intent" },
							"screen='" + cell.screen
									+ "' and direction='" + cell.direction
									+ "' and cellx=" + cell.cellX + " and celly="
									+ cell.cellY, null, null, null, null);
			// The slot is free only when no row sits at that exact screen, direction, cellx and
			// celly. A failed query counts as occupied, which leaves moveToRow's cell unchanged.
			return result == null || !result.moveToNext();
		}  catch (Exception ex) {
			return false;
		} finally {
			if(result != null) {
				result.close();
				result = null;
			}
		}
	}

	/**
	 * The icon is stored under the intent URI, and only views on the current screen with the same
	 * intent URI are redrawn.
	 */
	public void updateItemIcon(ImageLabelView itemView, Drawable img)
	{
		if(itemView==null) return;
		if(itemView.getTag() instanceof ShortcutInfo){
			ShortcutInfo item= (ShortcutInfo) itemView.getTag();
			saveItemIcon(item,img);
			View v = workspace.getChildAt(workspace.getCurrentScreen());
			CellLayout layout = v instanceof CellLayout ? (CellLayout) v
					: null;
			if (layout == null)
				return;
			String intent = item.intent.toUri(0);
			for (int i = 0; i < layout.getChildCount(); i++) {
				View childView = layout.getChildAt(i);
				if(childView.getTag() != null){
					if(childView.getTag() instanceof ShortcutInfo)
					{
						if(layout.getChildAt(i) instanceof ImageLabelView)
						{
							String  intent2 =  ((ShortcutInfo)childView.getTag()).intent.toUri(0);
							if (intent2.equals(intent)){
								((ImageLabelView)layout.getChildAt(i)).getImage().setImageBitmap(AppIconInfo.createIconBitmap(this,intent,img));
							}
						}
					}
				}
			}
			
		}
	}
	private void saveItemIcon(ShortcutInfo item, Drawable img) {
		String fileName = item.intent.toUri(0);
		Setting.saveIcon(img, fileName);
	}

	private String deleteItem(ShortcutInfo item){
		String dbresult = "";
		try {
			
			if ("SearchControl".equals(item.defaultTitle)) {

				// The search control has no row id here, so all rows of item type 1001 on the
				// current screen and direction are removed.
				Setting.db.execSQL(
			    		"delete from moban where screen=" + workspace.getCurrentScreen() + " and direction=" + Setting.getDirection() + " and itemtype=1001 ");
			} else {

				String intent = item.intent.toUri(0);
				// Custom widget rows are deleted by id alone, and the item title serves as the
				// widget class id for removing its view.
				if(intent.contains("android.customwidget")){
					Setting.db.execSQL(
				    		"delete from moban where _id='"+ item.itemId+"'");
					removeWidgetById(item.title.toString());
				} else {

					// Removes every row on the item's screen that shares its groupFlag, not just
					// this row. The views are then removed only from the current screen.
					Setting.db.execSQL(
				    		"delete from moban where screen="
									+ item.screen
									+ " and groupFlag in(select groupFlag from moban where _id='"
									+ item.itemId + "')");


					removeItemsByKey(item.groupFlag);
				}

			}
		} catch (Exception e) {

		}
		if(Setting.isDebug){
			Setting.showMessage(this,"delete");
		}
		return dbresult;
	}

	void deleteByIntent(String intent){
		Cursor c = null;
		try {

			c = Setting.db.query("moban", new String[]{"_id","intent"},
					"intent like ?", new String[]{"%"+intent+"/%"}, null, null,null);
			// Only the first match is used. The pattern needs a "/" right after the given text.
			// Column 1 is "intent", so every row with exactly that intent is deleted.
			if(c != null && c.moveToNext()){
				String strId = c.getString(1);
				Setting.db.execSQL(
						"delete from moban where intent = ?", new Object[]{strId});
			}else{
				if(Setting.isDebug){
					Setting.showMessage(this, "delete");
				}
			}

		}
		catch (Exception ex) {
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}
	}
	private void deleteItemOfView(View v) {
		Object tag = v.getTag();
		if (tag instanceof ShortcutInfo) {
			ShortcutInfo item = (ShortcutInfo) tag;
			deleteItem(item);
			return;
		}
	}
	private void removeItemsByKey(String key) {
		removeItemsOnScreen(key, workspace.getCurrentScreen());
	}

	private void removeItemsOnScreen(String key, int screen) {
		View v = workspace.getChildAt(screen);
		CellLayout layout = v instanceof CellLayout ? (CellLayout) v
				: null;
		if (layout == null)
			return;
		int itemCount = 0;
		for(int i = 0; i < layout.getChildCount(); i++) {
			Object tag = layout.getChildAt(i).getTag();
			if(tag != null && tag instanceof ShortcutInfo) {
				ShortcutInfo item = (ShortcutInfo) tag;
				if(item.groupFlag != null && item.groupFlag.equals(key))
					itemCount++;
			}
		}
		// removeView shifts later children down, so one pass can skip a match that follows
		// another. Repeating the pass once per counted match removes them all. Cells are marked
		// vacant only for items of the current direction.
		for(int i = 0; i < itemCount; i++) {
			for(int j = 0; j < layout.getChildCount(); j++) {
				Object tag = layout.getChildAt(j).getTag();
				if(tag != null && tag instanceof ShortcutInfo) {
					ShortcutInfo item = (ShortcutInfo) tag;
					if(item.groupFlag != null && item.groupFlag.equals(key)) {
						if(item.direction == Setting.getDirection()) {
							layout.markCellsVacant(layout.getChildAt(j));
						}
						layout.removeView(layout.getChildAt(j));
					}
				}
			}
		}

	}

	public void refreshWidget(String classNameId){
		if(classNameId == null || classNameId.equals("")){
			return;
		}

		if (workspace == null)
			return;

		for(int i = 0; i < workspace.getChildCount(); i++) {
			View v = workspace.getChildAt(i);
			CellLayout layout = v instanceof CellLayout ? (CellLayout) v
					: null;
			if (layout == null)
				return;


			for(int j = 0; j < layout.getChildCount(); j++) {
				View v2 = layout.getChildAt(j);

				if(v2 instanceof CellScreen)
				{
					CellScreen view = (CellScreen)v2;
					// "_id" is stripped before comparing, e.g. "Clock_id" matches a widget named
					// "Clock". A screen child that is not a CellLayout ends the whole scan.
					if(view.mWidgetName.equals(classNameId.replace("_id", ""))){
						view.resumeWidget();
					}
				}

			}
		}
	}
	private void removeWidgetById(String classNameId){
		if(classNameId == null || classNameId.equals("")){
			return;
		}

		if (workspace == null)
			return;

		for(int i = 0; i < workspace.getChildCount(); i++) {
			View v = workspace.getChildAt(i);
			CellLayout layout = v instanceof CellLayout ? (CellLayout) v
					: null;
			if (layout == null)
				return;


			for(int j = 0; j < layout.getChildCount(); j++) {
				View v2 = layout.getChildAt(j);

				if(v2 instanceof CellScreen)
				{
					CellScreen view = (CellScreen)v2;
					if(view.mWidgetName.equals(classNameId.replace("_id", "")))
					{
						Object tag = view.getTag();
						if(tag instanceof ItemInfo) {
							ItemInfo item = (ItemInfo) tag;
							if(item.direction  == Setting.getDirection()) {
								layout.markCellsVacant(view);
							}
						}

						layout.removeView(view);
					}
				}
			}
		}
	}

	public void deleteSelectedShortcut() {
		if(selectedView == null) return;

		Object tag;
		ShortcutInfo item = null;
		tag = selectedView.getTag();
		// A search widget has no ShortcutInfo, so a placeholder with defaultTitle "SearchControl"
		// sends deleteItem down its search branch. Nothing is deleted until the dialog is
		// confirmed.
		if (tag instanceof ShortcutInfo) {
			item = (ShortcutInfo) tag;
		} else if(tag instanceof SearchWidgetInfo) {
			item = new ShortcutInfo();
			item.defaultTitle = "SearchControl";
		} else {
			return;
		}

		removeMenuPanels();


		try {
			CustomAlertDialog dialog=new CustomAlertDialog(this);
			dialog.setIcon(R.drawable.icon_alert)
					.setTitle(getString(R.string.Alarm))
					.setMessage(getString(R.string.ConfirmDelShortcut))
					.setConfirm(getString(R.string.yes), new ShortcutDeleteListener(this,item))
					.setCancel(getString(R.string.no), new ConfirmCancelListener(this)).show();

		} catch (Exception ex) {
		}
	}

	/**
	 * A saved position has the form "width,height,x,y", e.g. "600,400,20,30". With none saved, the
	 * window is either full screen or inset by the margin on each side, e.g. 1080 wide with margin
	 * 20 gives width 1040 at x 20. On API 19+ y is pushed below the status bar.
	 */
	private AbsoluteLayout.LayoutParams createWindowParams(String tag) {
		String position=Setting.getConfig(this, "BaseWindow_position_"+tag+Setting.getScreenSuffix(), "");
		AbsoluteLayout.LayoutParams params = null;
		if(Setting.isShowMaxWnd && TextUtils.isEmpty(position)){
			params= new AbsoluteLayout.LayoutParams(
					Setting.screenWidth,
					Setting.screenHeight,
					0,
					Setting.isApi19Plus ? Setting.statusBarHeight : 0);
		} else {
			int m = Setting.windowMargin;
			if(TextUtils.isEmpty(position)){

				params= new AbsoluteLayout.LayoutParams(
						 Setting.screenWidth - m * 2,
						 Setting.screenHeight - m * 2,
						m,Setting.isApi19Plus ?  Setting.statusBarHeight+ m:m);
			}else{
				String position2[]=position.split(",");
				int width= StringUtils2.toInt(position2[0]);
				int height=StringUtils2.toInt(position2[1]);
				int x=StringUtils2.toInt(position2[2]);
				int y=StringUtils2.toInt(position2[3]);
				params= new AbsoluteLayout.LayoutParams(
						width,
						height,
						x,y);
			}

		}
		return params;
	}

	private BaseWindow createWindow(BaseTileView tileView,
                                 String className, String text, Object parms, boolean saveToXml) {
		// The id is built from className plus the title text, so a second open of the same id
		// updates the existing window instead of adding one.
		String wndId="Wnd_" +className+"#"+ Setting.getTitleText(6)
				;
		if (!isWindowOpen(wndId)) {
			AbsoluteLayout.LayoutParams params = createWindowParams(text);

			BaseWindow mWindow = new BaseWindow(tileView, this,wndId,
					text, parms,params);
			mWindow.setTag(wndId+"|"+text);

			if (desktopLayout != null) {
				desktopLayout.addView(mWindow);
			}
			mWindow.bringToFront();

			// Called after the window is brought forward so the cursor stays drawn above it.
			bringCursorToFront();

			return mWindow;
		} else {

			BaseWindow mWindow=updateWindow(wndId, parms);
			return mWindow;
		}
	}
	
	public  void resizeWindow(String wndTag,boolean isMax){
		BaseWindow mWindow=null;
		// Passing "" as parms is how the open window is looked up here; null means no such window
		// and nothing is resized.
		mWindow=updateWindow(wndTag, (Object) "");
		if(mWindow!=null){
			AbsoluteLayout.LayoutParams params=null;
			if (isMax){
				params = new AbsoluteLayout.LayoutParams(
						Setting.screenWidth,
						Setting.screenHeight,
						0, Setting.isApi19Plus ? Setting.statusBarHeight : 0);
			}else{
				int m = Setting.windowMargin;
				params = new AbsoluteLayout.LayoutParams(
						 Setting.screenWidth - m * 2,
						 Setting.screenHeight - m * 2,
						m,Setting.isApi19Plus ?  Setting.statusBarHeight+m:m);
			}
			mWindow.resize(params);
			
		}
	}
	 public BaseWindow openWindow(BaseTileView tileView,
             String className, String text, Object parms) {


		BaseWindow window = createWindow(tileView, className, text, parms,true);
		
		return window;
	}
	 
	public BaseWindow openAppWindow(BaseTileView tileView,
			 String className, String text, Object parms) {
		
		return openAppWindowChecked(tileView, className, text, parms, true);
	}
	
	private BaseWindow openAppWindowChecked(BaseTileView tileView,
			 String className, String text, Object parms, boolean saveInfo) {
		
		// Returns null without opening anything when a layout whose tag starts with className
		// already exists.
		AbsoluteLayout layout=findLayoutByTagPrefix(className);
		if(layout!=null){
			return null;
		}
		BaseWindow wnd = null;
		if (Setting.isLoggedIn() && Setting.isVip) {
			wnd = createWindow(tileView, className, text, parms, saveInfo);
		} else {
			if (!className.equals("UserLogin")
					&& !className.equals("PayBrowser")
					&& !className.equals("ChargeActivity")
					&& !className.equals("UserReg")
					&& !className.equals("AboutUs")
					&& !className.equals("RegisterTips")
					&& !className.equals("ByPaypal")
					&& !className.equals("FindPass") 
					&& !className.equals("Usage")
					&& !className.equals("WindowsIE") 
					&& !className.equals("UserCenter") )
			 {
				wnd = createWindow(tileView, className, text, parms,
						saveInfo);
			} else {
				wnd = createWindow(tileView, className, text, parms, saveInfo);
			}
		}

		return wnd;

	}
	private boolean isWindowOpen(String tag) {
		// Compares against the tag form returned by Setting.getWindowTag, not the raw id.
		String tagStr = Setting.getWindowTag(tag);
		if (desktopLayout != null) {
			for (int i = 0; i < desktopLayout.getChildCount(); i++) {
				if (desktopLayout.getChildAt(i).getTag()!=null && desktopLayout.getChildAt(i).getTag().toString().equals(tagStr)) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}
	
	public void setWindowIcon(String id, Drawable dr) {
		if (appBar != null&&appBar.startMenu!=null) {
			appBar.startMenu.setItemIcon(id, dr);
		}

	}
	
	public void setWindowTitle(String id, String title) {
		if (appBar != null&&appBar.startMenu!=null) {
			appBar.startMenu.setItemTitle(id, title);
		}

	}
	/**
	 * Holds the activity weakly so queued messages do not keep a finished Launcher alive. Messages
	 * arriving after it is collected are dropped.
	 */
	static class LauncherHandler extends Handler {
		WeakReference<Launcher> launcherRef;

		LauncherHandler(Launcher launcher) {
			launcherRef = new WeakReference<Launcher>(launcher);
		}

		@Override
		public void handleMessage(Message msg) {
			Launcher launcher = launcherRef.get();
			if (launcher == null) {
				return;
			}
			switch (msg.what) {
			case 2:
				QQMsg qqmsg = (QQMsg) msg.obj;
				if(qqmsg != null) {
					QQMsgDao qd = new QQMsgDao(launcher);
					qd.insertMessage(qqmsg);
				}
				break;
				case 3:
					// Message 3 reschedules itself every 1000 ms. Returning here while isFirstRun
					// is set ends that loop until it is sent again.
					if(Launcher.isFirstRun){
						return;
					}
					launcher.checkNetworkState();
					sendEmptyMessageDelayed(3,1000L);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The Handler is created on the constructing thread, so onChange runs there.
	 */
	private class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
			Launcher.this.refreshThemeIcons();
        }
    }
 
}
