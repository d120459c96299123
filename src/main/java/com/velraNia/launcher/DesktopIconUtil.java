/*
 * Loads the launcher's desktop rows from a content provider on a background thread, turns each row
 * into an in-memory item with an icon, and hands the results to the launcher on the UI thread; it
 * also writes moves, inserts, updates and deletes back through the same provider. loadDesktopItems
 * either rebinds the cached lists or starts a DesktopItemsLoader, which sorts rows by item type
 * into desktop items, folders, shortcuts and widgets, then posts a DeferredBindTask and can start
 * an AppsLoader. The AppsLoader queries launcher activities and posts an AdapterUpdater for the
 * shared static adapter. The loader publishes allApps, widgetItems and itemsById inside a block
 * synchronized on the instance, the same lock that stopLoading, reloadOrReuse and the apps-loader
 * methods take.
 */
package com.velraNia.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.callback.ImageCacheManager;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.newmobiletool.AppIconInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class DesktopIconUtil {

	/**
	 * Shared by all instances: replaced by reloadOrReuse, cleared by unbindAll, and read when the
	 * AppsLoader posts its update and by setPackageFlag.
	 */
	static ItemAdapter adapter;
	/**
	 * Backs the adapter; reloadOrReuse creates it with room for 42 entries, and setPackageFlag
	 * scans it for package-state changes.
	 */
	public static ArrayList<ShortcutInfo> workspaceItems;
	
	/**
	 * Holds the top-level desktop shortcuts, folders and the search widget once a desktop load has
	 * published; it stays null until then, so the add and remove helpers below do nothing before
	 * the first load.
	 */
	private ArrayList<ItemInfo> allApps;
	private ArrayList<LauncherAppWidgetInfo> widgetItems;
	/**
	 * Set by the AppsLoader when it finishes without being cancelled; reloadOrReuse uses it to
	 * decide whether the adapter can be rebuilt over existing items without reloading.
	 */
	private boolean cacheValid;
	/**
	 * Static, so it is shared across instances; set last when a desktop load publishes, and
	 * cleared when a new load starts or a running one is cancelled.
	 */
	public static boolean loaded;
	
	private AppsLoader appsLoader;
	private DesktopItemsLoader desktopLoader;
	private Thread appsThread;
	private Thread desktopThread;
	
	private static final AtomicInteger appsLoaderCount = new AtomicInteger(1);
	private static final AtomicInteger desktopLoaderCount = new AtomicInteger(1);
	
	/**
	 * Refreshed from GestureSettings at the start of each loadDesktopItems call.
	 */
	private int cellWidth;
	private int cellHeight;
	
	/**
	 * Maps a row id to the folder or shortcut object built for it; replaced wholesale when a
	 * desktop load publishes, so getItem, putItem and removeFolder need a finished load before
	 * they are called.
	 */
	private HashMap<Long, BaseInfo> itemsById;
	
	/**
	 * Runs on the "Applications Loader" thread; it queries launcher activities and, unless
	 * cancelled, posts an AdapterUpdater for the static adapter.
	 */
	private class AppsLoader implements Runnable 
	{

		/**
		 * Written from other threads through cancel(); volatile so the loader thread sees the
		 * change without locking.
		 */
		private volatile boolean cancelled;
	    private volatile boolean running;
	    private WeakReference<Launcher> launcherRef;
	    /**
	     * Comes from the forceRefresh argument of startAppsLoader and only chooses the thread
	     * priority.
	     */
	    private final boolean highPriority;

	    AppsLoader(Launcher launcher, boolean highPriority) {
	    	this.highPriority = highPriority;
			launcherRef = new WeakReference<Launcher>(launcher);
	        running = true;
	        appsLoaderCount.getAndIncrement();
	    }

		/**
		 * Drops the reference itself, not just its target; a later launcherRef.get() in run then
		 * throws and the outer catch ends the run.
		 */
		public void detachLauncher()
		{
			launcherRef = null;
		}
	    
	    void cancel() {
	        this.cancelled = true;
	    }
	    
	    boolean isRunning() {
	        return this.running;
	    }
	    
		public void run() 
		{
			try
			{
				// A high-priority request runs at default priority, any other at background
				// priority so it yields to UI work.
				android.os.Process.setThreadPriority(highPriority ? android.os.Process.THREAD_PRIORITY_DEFAULT : android.os.Process.THREAD_PRIORITY_BACKGROUND);
				
				// ACTION_MAIN with CATEGORY_LAUNCHER matches the activities that appear as app
				// entry points.
				final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			    
			    Launcher launcher = launcherRef.get();
			    try
			    {
			    	// If the launcher has been collected, launcher is null and this throws into
			    	// the inner catch, so no update is posted, but cacheValid and running are
			    	// still set below.
			    	List<ResolveInfo> apps = launcher.getPackageManager().queryIntentActivities(mainIntent, 0);

				    if (apps != null && cancelled == false)
				    {
						// The updater is built with an empty pending list and clearFirst true, so
						// on the UI thread it clears whatever static adapter was current when this
						// line ran and then commits.
						launcher.runOnUiThread(new AdapterUpdater(adapter, true));
				    }
				}
			    catch(Exception ex)
			    {
		
			    }
				
			    // Set outside the inner try, so a failed query still marks the cache valid as long
			    // as no cancel arrived.
			    cacheValid = !cancelled;
		        // Clearing this tells waitForAppsLoader, stopLoading and setPackageFlag that no
		        // load is in progress.
		        running = false;
			}
			catch(Exception e)
			{
				
			}
		}
		
	}

    /**
     * Reads every row of the desktop content URI, builds items for each known item type, and
     * publishes them under the outer instance lock.
     */
    class DesktopItemsLoader implements Runnable 
    {
    	/**
    	 * Comes from the rebuid argument of loadDesktopItems and triggers upgradeItems before any
    	 * rows are read.
    	 */
    	private final boolean upgradeRequired;
    	private WeakReference<Launcher> launcherRef;
		private volatile boolean stopped;
		private final boolean bindAfterLoad;
		/**
		 * Comes from the reuse argument and is passed on as forceRefresh when bindAfterLoad starts
		 * the apps loader.
		 */
		private final boolean keepCache;
		/**
		 * Starts false and is set only after loadItems returns normally, including its early
		 * returns; isRunning reports its negation.
		 */
		private volatile boolean finished;
		/**
		 * Invoked once with null after loading ends and then cleared, so a second run would not
		 * call it again.
		 */
		private ResultCallback2 callback;

		DesktopItemsLoader(Launcher launcher, boolean upgradeRequired, boolean bindAfterLoad, boolean keepCache,  ResultCallback2 callback)
		{
        	this.bindAfterLoad = bindAfterLoad;
        	this.keepCache = keepCache;
			launcherRef = new WeakReference<Launcher>(launcher);
			this.upgradeRequired = upgradeRequired;
			this.callback = callback;
            desktopLoaderCount.getAndIncrement();

            this.finished = false;
		}

		void cancel() {
	        this.stopped = true;
	    }
	    
	    boolean isRunning() {
	        return !finished;
	    }
	    

		public void detachLauncher()
		{
			launcherRef = null;
		}
		
		public void run() 
		{
			// A loader instance is meant to run once; the finished flag it checks is never reset.
			assert !finished;
			loadItems();
			finished = true;
			
			if (callback != null) {
				// Reached after early returns and after a stop as well, so the callback signals
				// that loading ended, not that items were bound.
				callback.onResult(null);
				callback = null;
			}
		} 
    	
		private void upgradeItems(ContentResolver cr, PackageManager pm)
		{
			
		}
		
		private void loadItems()
    	{
			// Desktop loading runs at default priority whatever flags were passed.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
			// The reference is null after detachLauncher and its target is null once the launcher
			// is collected; either case ends the load without publishing or setting loaded.
			if (launcherRef == null)
				return;
	    	Launcher launcher = launcherRef.get();
	    	if (launcher == null)
	    		return;
	    	
	    	final ContentResolver cr = launcher.getContentResolver();
	    	final PackageManager pm = launcher.getPackageManager();
	    	
	    	if(
	    			upgradeRequired){
	    		upgradeItems(cr, pm);
	    	}
	    	
	    	ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	    	ArrayList<LauncherAppWidgetInfo> appWidgetItems = new ArrayList<LauncherAppWidgetInfo>();
	    	HashMap<Long, BaseInfo> itemsById = new HashMap<Long, BaseInfo>();
	    	
	    	final Cursor c;
			try
			{
    	    	// A null projection returns every column; a failing query ends the load silently.
    	    	c = cr.query(
    					MobanContract.MobanContent.LOAD_CONTENT_URI, null, null, null, null);
			}
			catch(Exception e)
			{
				return;
			}
			
			if (c == null)
				return ;

			try 
			{
	        	// Each lookup throws if its column is absent; these sit outside the per-row catch,
	        	// so such a failure leaves run after the finally block closes the cursor.
	        	final int idIndex = c.getColumnIndexOrThrow("_id");
	        	final int intentIndex = c.getColumnIndexOrThrow("intent");
	        	final int titleIndex = c.getColumnIndexOrThrow("title");
	        	final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
	        	final int iconIndex = c.getColumnIndexOrThrow("icon");
	        	final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
	        	final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
	        	final int containerIndex = c.getColumnIndexOrThrow("container");
	        	final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
                final int groupFlagIndex = c.getColumnIndexOrThrow("groupFlag");
	        	final int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
	        	final int screenIndex = c.getColumnIndexOrThrow("screen");
	        	final int directionIndex = c.getColumnIndexOrThrow("direction");
	        	final int cellXIndex = c.getColumnIndexOrThrow("cellX");
	        	final int cellYIndex = c.getColumnIndexOrThrow("cellY");
	        	final int spanXIndex = c.getColumnIndexOrThrow("spanX");
	        	final int spanYIndex = c.getColumnIndexOrThrow("spanY");
	        	final int uriIndex = c.getColumnIndexOrThrow("uri");
	        	final int displayModeIndex = c.getColumnIndexOrThrow("displayMode");

	            // The stop flag is checked before each row, so cancel takes effect between rows
	            // rather than mid-row.
	            while (!stopped && c.moveToNext()) 
	            {
	        		try
	        		{
	        			// Types 0, 1, 10001 and 10002 become ShortcutInfo, 2 a folder, 3 a
	        			// ShortcutItemInfo, 4 an app widget and 1001 the search widget; any other
	        			// type is skipped.
	        			final int itemType = c.getInt(itemTypeIndex);
		                switch (itemType) 
		                {
	                    case 0:
	                    case 1:
	                    case 10001:
	                    case 10002:
	                    {
	                        String intentDescription;
	                        Intent intent;
	                        try {
	                            intentDescription = c.getString(intentIndex);
	                            // A malformed intent string makes parseUri throw, which the
	                            // per-row catch turns into skipping the row; the OutOfMemoryError
	                            // catch here also skips it.
	                            intent = Intent.parseUri(intentDescription, 0);
	                        } catch (OutOfMemoryError e) {
	                            continue;
	                        }
	                        ShortcutInfo sinfo;

	                        // Rows whose intent contains either of these two action names are left
	                        // out of the desktop entirely.
	                        if(intentDescription.contains("android.wincustome.ClearMemory"))
								continue;
							if(intentDescription.contains("SideBarMobileLiveRadio"))
								continue;
	                        // Type 0 is resolved through the package manager and yields null when
	                        // no activity matches; the other shortcut types build their icon from
	                        // the cursor's icon columns.
	                        if (itemType == 0){
	                        	
	                        	sinfo = createAppItem(c, pm, intentDescription, intent, launcher);
	                        }
	                        else{
	                        	sinfo = createItemFromCursor(c, launcher, iconTypeIndex, iconPackageIndex, iconResourceIndex, iconIndex);
	                        }
	            			
	            			// Only createAppItem returns null, so this fallback runs for type-0
	            			// rows whose activity cannot be resolved.
	            			if(sinfo == null){
		            			String packageName = AppIconInfo.getPackageName(intentDescription);
		                        String className = AppIconInfo.getClassName(intentDescription);
		            			
	            				// Drop entries whose application is no longer installed.
	            				if (!TextUtils.isEmpty(packageName) && Setting.installedPackages.containsKey(packageName)
	            						&& !AppIconInfo.isInstalled(launcher, packageName)) {
	            					// The package is dropped from the installed-package cache and
	            					// its rows are removed through the launcher before skipping,
	            					// so the stale entry does not come back on the next load.
	            					Setting.installedPackages.remove(packageName);
	            					launcher.deleteByIntent(packageName);
	            					continue;
	            				}
	
	                            // A package still listed as installed, or not listed at all, keeps
	                            // a placeholder item with its cached icon file or the default
	                            // activity icon.
	                            ShortcutInfo appInfo = new ShortcutInfo();
	                            	appInfo.defaultTitle = intentDescription;
	                            
	                            appInfo.icon = null;
	                            
	                            String fPath = Setting.getAppIconFilePath(packageName, className);
	                            
	                            try
	                            {
		                            if(new File(fPath).exists())
		                        	{
		                        		try
		                        		{
		                        			// An OutOfMemoryError or other failure here leaves
		                        			// icon null, which the check below replaces with the
		                        			// default activity icon.
		                        			appInfo.icon = new BitmapDrawable(BitmapFactory.decodeFile(fPath));
		                        		}
		                        		catch(OutOfMemoryError e)
		                        		{
		                        			
		                        		}
		                        		catch(Exception e)
		                        		{
		                        			
		                        		}
		                        	}
	                            }
	                            catch(Exception e)
	                            {
	                            	
	                            }
	                            
	                            if (appInfo.icon == null) {
	                            appInfo.icon = pm.getDefaultActivityIcon();
	                            }
	            				sinfo = appInfo;
		            			
	            			}
	            			
							// The label key is used only if the row's title column is empty.
							String itemIntent = AppIconInfo.getLabelKey(intentDescription);
            				
            				// Every shortcut type keeps its raw intent string as defaultTitle,
            				// overwriting what createAppItem or the fallback set.
            				sinfo.defaultTitle = intentDescription;
                            sinfo.title = c.getString(titleIndex);

                            
                            // A null title column throws here and the per-row catch drops the row;
                            // an empty one falls back to the stored application label when that is
                            // not empty.
                            if(sinfo.title.equals("")){
                            	String ntitle =  Setting.getAppLabel(launcher, itemIntent);
                            	if(!ntitle.equals("")){
                            		sinfo.title = ntitle;
                            	}
                            }
                            
                            sinfo.intent = intent;
                            sinfo.iconPackage = c.getString(iconPackageIndex);
                            sinfo.groupFlag = c.getString(groupFlagIndex);
                            sinfo.itemId = c.getLong(idIndex);
                            sinfo.container = c.getInt(containerIndex);
                            sinfo.screen = c.getInt(screenIndex);
                            sinfo.direction = c.getInt(directionIndex);
                            sinfo.cellX = c.getInt(cellXIndex);
                            sinfo.cellY = c.getInt(cellYIndex);
                            sinfo.spanX = c.getInt(spanXIndex);
                            sinfo.spanY = c.getInt(spanYIndex);
                            
                            // These six container values mean the item sits at top level; any
                            // other value is treated as a folder id, and getOrCreateFolder makes a
                            // placeholder when the folder row has not been read yet. Example: a
                            // shortcut with container 57 read before folder row 57 creates
                            // FolderInfo 57, which the later type-2 row fills in.
                            if(sinfo.container == -600
                            		|| sinfo.container == -500
                            		|| sinfo.container == -400
                            		|| sinfo.container == -300
                            		|| sinfo.container == -200
                            		|| sinfo.container == -100)
                            {
                                items.add(sinfo);
                            } else {
                                FolderInfo folderInfo =
                                        getOrCreateFolder(itemsById, sinfo.container);
                                folderInfo.addItem(sinfo);
                            }
                            break;
	                    }

		                    case 2:
		                    {
		                        // Reuses the folder object any earlier child row created under
		                        // this id, so children and folder end up on one object whatever
		                        // the row order.
		                        FolderInfo folderInfo = getOrCreateFolder(itemsById,
		                                c.getLong(idIndex));
		                        folderInfo.title = c.getString(titleIndex);
		                        folderInfo.itemId = c.getLong(idIndex);
		                        long container = c.getInt(containerIndex);
		                        folderInfo.container = container;
		                        folderInfo.screen = c.getInt(screenIndex);
		                        folderInfo.direction = c.getInt(directionIndex);
		                        folderInfo.cellX = c.getInt(cellXIndex);
		                        folderInfo.cellY = c.getInt(cellYIndex);
		                        folderInfo.spanX = c.getInt(spanXIndex);
		                        folderInfo.spanY = c.getInt(spanYIndex);
		
		                        // Folders inside other containers are kept only in itemsById, not
		                        // in the top-level list.
		                        if(container == -600
	                            		|| container == -500
	                            		|| container == -400
	                            		|| container == -300
	                            		|| container == -200
	                            		|| container == -100){
	                                items.add(folderInfo);
		                        }
		                        
		                        break;
		                    }

		                    case 3:
		                    {
		                        long id = c.getLong(idIndex);
		                        // Shares the id map with folders; an existing folder under the
		                        // same id would be replaced by a new shortcut object.
		                        ShortcutItemInfo shortcutInfo = getOrCreateShortcut(itemsById, id);
		                        String intentDescription = c.getString(intentIndex);
		                        Intent shortcutIntent = null;
		                        if (intentDescription != null) {
		                            try {
		                                shortcutIntent = Intent.parseUri(intentDescription, 0);
		                            } catch (Exception e) {
		                                shortcutIntent = null;
		                            }
		                        }
		                        shortcutInfo.title = c.getString(titleIndex);
		                        shortcutInfo.itemId = id;
		                        int container = c.getInt(containerIndex);
		                        shortcutInfo.container = container;
		                        shortcutInfo.screen = c.getInt(screenIndex);
		                        shortcutInfo.direction = c.getInt(directionIndex);
		                        shortcutInfo.cellX = c.getInt(cellXIndex);
		                        shortcutInfo.cellY = c.getInt(cellYIndex);
		                        // A null uri column makes Uri.parse throw, and the row is dropped
		                        // by the per-row catch.
		                        shortcutInfo.uri = Uri.parse(c.getString(uriIndex));
		                        shortcutInfo.intent = shortcutIntent;
		                        shortcutInfo.displayMode = c.getInt(displayModeIndex);
		                        shortcutInfo.spanX = c.getInt(spanXIndex);
		                        shortcutInfo.spanY = c.getInt(spanYIndex);
		                        // Sets the icon from the row's icon type; this type never goes
		                        // through createItemFromCursor.
		                        bindShortcutIcon(launcher, c, iconTypeIndex, iconPackageIndex, iconResourceIndex, shortcutInfo);

		                        // Unlike type-0 and type-1 shortcuts, shortcuts of this type
		                        // outside the six top-level containers are not added to a folder,
		                        // only recorded in itemsById.
		                        if(container == -600
	                            		|| container == -500
	                            		|| container == -400
	                            		|| container == -300
	                            		|| container == -200
	                            		|| container == -100){
	                                items.add(shortcutInfo);
		                        }
		                        break;
		                    }
	
		                    case 4:
		                    {
		                        int appWidgetId = c.getInt(appWidgetIdIndex);
		
		                        // Widgets go into their own list, which the bind task and
		                        // isOccupied read separately from the other items.
		                        LauncherAppWidgetInfo widgetInfo = new LauncherAppWidgetInfo(appWidgetId);
		                        widgetInfo.itemId = c.getLong(idIndex);
		                        widgetInfo.screen = c.getInt(screenIndex);
		                        widgetInfo.direction = c.getInt(directionIndex);
		                        widgetInfo.cellX = c.getInt(cellXIndex);
		                        widgetInfo.cellY = c.getInt(cellYIndex);
		                        widgetInfo.spanX = c.getInt(spanXIndex);
		                        widgetInfo.spanY = c.getInt(spanYIndex);
		                        final int container = c.getInt(containerIndex);
		                        // Only widgets in container -100 are kept; for any other container
		                        // the object built above is discarded.
		                        if(container != -100) break;
		                        	widgetInfo.container = c.getInt(containerIndex);
		                        
		                        appWidgetItems.add(widgetInfo);
		                        break;
		                    }
	                        
		                    case 1001:
		                    {
		                    	// The search widget is built before the container check and, when
		                    	// kept, joins the desktop items rather than the widget list.
		                    	SearchWidgetInfo searchWidget = SearchWidgetInfo.createSearchItem();
		                    	final int container = c.getInt(containerIndex);
		                    	if(container != -100) {
		                    		break;
		                    	}
		                    	
		                    	searchWidget.itemId = c.getLong(idIndex);
		                    	searchWidget.screen = c.getInt(screenIndex);
		                    	searchWidget.direction = c.getInt(directionIndex);
		                    	searchWidget.container = container;
		                    	searchWidget.cellX = c.getInt(cellXIndex);
		                    	searchWidget.cellY = c.getInt(cellYIndex);
		                    	searchWidget.spanX = c.getInt(spanXIndex);
		                    	searchWidget.spanY = c.getInt(spanYIndex);
		                    	items.add(searchWidget);
		                    	break;
		                    }

		                    default:
		                    	break;
		                }
	        		}
	        		catch(Exception e)
	        		{
	        		}
	            }
			} 
			finally 
			{
				// The cursor was checked for null before the try, so this only guards the close
				// itself; a failing close is ignored.
				if(c!=null){
					try
					{
						c.close();
					}
					catch(Exception ex)
					{
						
					}
				}
			}
			

			// stopLoading takes the same lock, so a cancel lands either before this check, and
			// nothing is published, or after everything below has been published.
			synchronized (DesktopIconUtil.this)
			{
				
				if (stopped)
					return;
				
				// The bind task gets copies, so later calls such as addAllAppsItem on allApps do
				// not change the lists being bound on the UI thread.
				final ArrayList<ItemInfo> finalItems = new ArrayList<ItemInfo>(items);
				final ArrayList<LauncherAppWidgetInfo> finalWidgets = new ArrayList<LauncherAppWidgetInfo>(appWidgetItems);
	
				if (!stopped) {
					// The bind runs on the UI thread; this thread only prepares the lists.
					launcher
							.runOnUiThread(new DeferredBindTask(this, launcher,
									finalItems, finalWidgets));
				}
				
				// Starting the apps loader here happens while the instance lock is held, and
				// startAppsLoader first cancels and joins any running apps loader.
				if(bindAfterLoad)
				{
					loadAppsAsync(launcher, keepCache);
				}
				
				// The loader's own lists become the shared state, while the bind task keeps its
				// separate copies.
				allApps = items;
				widgetItems = appWidgetItems;
				DesktopIconUtil.this.itemsById = itemsById;
	            // Set last, so hasLoadedApps reports true only once both lists and the id map are
	            // in place.
	            loaded = true;
			}
    	}
    	
    }
	
	/**
	 * Cancels whichever loaders are running, clears loaded only when a desktop load was in
	 * progress, and then detaches the launcher from both so a loader that has not yet read its
	 * reference stops early.
	 */
	synchronized  void stopLoading() {
        if (appsLoader != null && appsLoader.isRunning()) {
        	appsLoader.cancel();
        }

        if (desktopLoader != null && desktopLoader.isRunning()) {
        	desktopLoader.cancel();
            loaded = false;
        }

        releaseLauncher();
    }
    
    /**
     * After this, a DesktopItemsLoader that has not reached loadItems returns without loading, and
     * an AppsLoader that has not run throws and ends inside its outer catch.
     */
    synchronized void releaseLauncher()
    {
    	if(appsLoader != null)
    	{
    		appsLoader.detachLauncher();
    	}
    	
    	if(desktopLoader != null)
    	{
    		desktopLoader.detachLauncher();
    	}
    }
    
    private synchronized void resetState()
    {

    }
    
    /**
     * Returns true only when reuse is requested but the cached items cannot be used, and no loader
     * is started in that case. Example: reuse true, cacheValid false, reset false waits for any
     * apps loader, keeps an existing adapter, clears cacheValid and returns true; reuse false
     * instead starts a background apps loader and returns false.
     */
    synchronized boolean reloadOrReuse(boolean reuse, Launcher laucher, boolean reset) 
    {
        if (reuse && cacheValid && !reset) 
        {
        	// The fast path wraps the existing workspaceItems in a new adapter and skips both
        	// waiting and loading.
        	adapter = new ItemAdapter(laucher, workspaceItems, ImageCacheManager.getInstance().getCache());
        	return false;
        }
        else
        {
        	// The join runs while this instance's lock is held; the apps loader never takes that
        	// lock, so the join can finish.
        	waitForAppsLoader();
        }
        
        if(reset)
        {
        	resetState();
        }
        
        // A new list and adapter are made whenever reuse is off, a reset was asked for, or there
        // is no adapter yet.
        if (adapter == null || !reuse || reset)
        {
        	workspaceItems = new ArrayList<ShortcutInfo>(42) ;
        	adapter = new ItemAdapter(laucher, workspaceItems, ImageCacheManager.getInstance().getCache());
        }
        
        // Stays false until a new apps loader finishes without cancellation.
        cacheValid = false;
        
        if (!reuse)
        {
           startAppsLoader(laucher, false);
        }
        else
        {
        	return true;
        }
        
        return false;
    }
    
    /**
     * Cancel is checked only before the update is posted, so the join still waits for the activity
     * query to finish; an interrupt ends the wait without the loader having finished.
     */
    private synchronized void waitForAppsLoader()
    {
    	if (appsLoader != null && appsLoader.isRunning()) 
    	{
    		appsLoader.cancel();
            try {
                appsThread.join();
            } catch (InterruptedException e) {
            }
        }
	}
    
    private synchronized void loadAppsAsync(Launcher laucher, boolean forceRefresh)
    {   	
        startAppsLoader(laucher, forceRefresh);
    }
    
    /**
     * Not synchronized itself, but each caller shown holds the instance lock, which keeps the
     * appsLoader and appsThread fields consistent.
     */
    private void startAppsLoader(Launcher laucher, boolean forceRefresh)
    {
    	waitForAppsLoader();
    	
        // forceRefresh sets the loader's highPriority flag, so a forced refresh runs at default
        // priority.
        appsLoader = new AppsLoader(laucher, forceRefresh);
        appsThread = new Thread(appsLoader, "Applications Loader");
        appsThread.start();
    }
	
	/**
	 * True only after a desktop load has published both lists and set the static loaded flag.
	 */
	boolean hasLoadedApps()
	{
		return allApps != null && widgetItems != null && loaded;
	}


	void loadDesktop(boolean reuse, Launcher launcher, boolean rebuid, boolean bindAfterLoad) 
	{
		loadDesktopItems(reuse, launcher, rebuid, bindAfterLoad, null);
	}


	 /**
	  * On the reuse path the cached lists are bound directly on the calling thread, and the
	  * callback is passed only to a new loader, so it is not invoked when cached data is reused or
	  * a loader is already running.
	  */
	 void loadDesktopItems(boolean reuse, Launcher launcher, boolean rebuid, boolean bindAfterLoad, ResultCallback2 callback) 
	{
		
		cellHeight = GestureSettings.getCellHeight();
	    cellWidth = GestureSettings.getCellWidth();
	      
	    if (reuse && hasLoadedApps()) 
	    {
	    	if(bindAfterLoad)
	    	{
	    		loadAppsAsync(launcher, true);
	    	}
	    	launcher.bindDesktopItems(allApps, widgetItems);

	    } else {
	    	// A load already in progress makes this call a no-op, so the flags and callback of the
	    	// second call are dropped.
	    	if(desktopLoader != null && desktopLoader.isRunning())
	    		return;
	    	
	        // Cleared before the thread starts, so hasLoadedApps reports false for the whole load.
	        loaded = false;
	        
	        // rebuid becomes upgradeRequired and reuse becomes keepCache, later used as
	        // forceRefresh for the apps loader.
	        desktopLoader = new DesktopItemsLoader(launcher, rebuid, bindAfterLoad, reuse, callback);
	        desktopThread = new Thread(desktopLoader, "Desktop Items Loader");
	        desktopThread.start();
	    }
	}
	
	/**
	 * Icon type 0 loads a named resource from another package; if that fails, and for any other
	 * icon type, the folder bitmap from this app's resources is used.
	 */
	private static void bindShortcutIcon(Launcher launcher, Cursor c, int iconTypeIndex, int iconPackageIndex, int iconResourceIndex, ShortcutItemInfo info)
	{
		
		final int iconType = c.getInt(iconTypeIndex);
	    switch (iconType) {
	    case 0:
	         String packageName = c.getString(iconPackageIndex);
	         String resourceName = c.getString(iconResourceIndex);
	         PackageManager packageManager = launcher.getPackageManager();
	         try {
	        	 Resources resources = packageManager.getResourcesForApplication(packageName);
	          	 // With null type and package, getIdentifier expects a fully qualified name; an
	          	 // unknown name gives id 0, getDrawable then throws, and the catch uses the folder
	          	 // bitmap.
	          	 info.icon = resources.getDrawable(resources.getIdentifier(resourceName, null, null));
	         } catch (Exception | Error e) {
                 info.icon = new BitmapDrawable(Setting.getResourceBitmap(launcher, R.drawable.ic_launcher_folder));
	         }
	             
             // The package and resource names are recorded even when loading the drawable failed.
             info.iconResource = new Intent.ShortcutIconResource();
             info.iconResource.packageName = packageName;
             info.iconResource.resourceName = resourceName;
	                  
	         break;
	    default:
	         BitmapDrawable draw = new BitmapDrawable(Setting.getResourceBitmap(launcher, R.drawable.ic_launcher_folder));
	         info.icon = draw;
	         break;
	    }
	    
	}
	
	BaseInfo getItem(long id) 
	{

		// Needs a finished desktop load, since the map is null until one publishes.
		return itemsById.get(id);
	}
	
	void putItem(BaseInfo info)
	{
		itemsById.put(info.itemId, info);
	}
	
	private FolderInfo getOrCreateFolder(HashMap<Long, BaseInfo> folders, long id)
	{
		// An entry under this id that is not a FolderInfo is replaced. Example: if id 12 holds a
		// ShortcutItemInfo, asking for folder 12 puts a new FolderInfo there.
		BaseInfo folderInfo = folders.get(id);
        if (folderInfo == null || !(folderInfo instanceof FolderInfo)) {
        	folderInfo = new FolderInfo();
            folders.put(id, folderInfo);
        }
        return (FolderInfo) folderInfo;
	}
	
	private ShortcutItemInfo getOrCreateShortcut(HashMap<Long, BaseInfo> shortcuts, long id)
	{
		// Same rule as getOrCreateFolder: a non-shortcut entry under the id is replaced by a new
		// ShortcutItemInfo.
		BaseInfo shortcutInfo = shortcuts.get(id);
        if (shortcutInfo == null || !(shortcutInfo instanceof ShortcutItemInfo)) {
        	shortcutInfo = new ShortcutItemInfo();
            shortcuts.put(id, shortcutInfo);
        }
        return (ShortcutItemInfo) shortcutInfo;
	}
	
    /**
     * Waits for the apps loader, drops the shared adapter, and detaches drawables and widget host
     * views from every cached item.
     */
    void unbindAll() {
    	waitForAppsLoader();
    	
    	adapter = null;
    	
    	clearWorkspaceCallbacks(workspaceItems);
        clearAllAppsCallbacks(allApps);
    	clearWidgetCallbacks(widgetItems);
    	
    	finishLoading();
    }
    
    private void clearAllAppsCallbacks(ArrayList<ItemInfo> allapps)
    {
    	if(allapps == null)
    		return;
    	
    	final int count = allapps.size();
    	for(int i = 0; i < count ; i++)
    	{
    		ItemInfo info = allapps.get(i);
    		
    		switch (info.itemType)
			{
			case 0:
			case 1:
			case 10001:
			case 10002:
				
				try
				{
					ShortcutInfo si = (ShortcutInfo)info;
					// The catch covers both items that are not ShortcutInfo and items whose icon
					// is null.
					si.icon.setCallback(null);
				}
				catch(Exception e)
				{
				}
				
				break;
            default:
                break;
			}
    	}
    }
    
    private void clearWorkspaceCallbacks(ArrayList<ShortcutInfo> items)
    {
    	if(items == null)
    		return;
    	
    	final int count = items.size();
    	for(int i = 0; i < count ; i++)
    	{
    		ShortcutInfo info = items.get(i);
    		// Removing the callback stops the drawable from holding a reference to the view it was
    		// drawn in.
    		info.icon.setCallback(null);
    	}
    }
    
    private void clearWidgetCallbacks(ArrayList<LauncherAppWidgetInfo> items)
    {
    	if(items == null)
    		return;
    	
    	final int count = items.size();
    	for(int i = 0; i < count ; i++)
    	{
    		LauncherAppWidgetInfo info = items.get(i);
    		// Dropping the host view releases the widget's view for the items that stay cached.
    		info.hostView = null;
    	}
    }
    
    ItemAdapter getAdapter()
    {
    	return adapter;
    }

	private void finishLoading() {
		
	}

	void addAllAppsItem(ItemInfo itemInfo) 
	{
		// Does nothing before the first desktop load, since allApps is still null then.
		if(allApps != null) allApps.add(itemInfo);
	}

	void putShortcut(ShortcutInfo info)
	{
		// Shortcuts join the same desktop list that isOccupied scans.
		addAllAppsItem(info);
	}

	void removeAllAppsItem(ItemInfo itemInfo)
	{
		// Removal matches by the list's equals comparison, and does nothing before the first load.
		if(allApps != null) allApps.remove(itemInfo); 
	}

	void addWidget(LauncherAppWidgetInfo addAppWidgetData) 
	{
		if(widgetItems != null) widgetItems.add(addAppWidgetData);
	}

	// The search widget is kept with the desktop items, as the loader keeps it.
	void addWidget(SearchWidgetInfo info)
	{
		addAllAppsItem(info);
	}

	void removeWidget(LauncherAppWidgetInfo mDropTargetWidgetInfo) 
	{
		if(widgetItems != null) widgetItems.remove(mDropTargetWidgetInfo);
	}
	
    /**
     * Resolves the intent to an activity and returns null when none matches; the icon comes from a
     * file named by the intent string, then a file named by the activity's package and class,
     * which wins when both exist, then the activity's own icon, and is finally passed through
     * createIcon.
     */
    private static ShortcutInfo createAppItem(Cursor c, PackageManager pm, String intentDescription, Intent intent, Context context) 
    {
    	final ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
		if (resolveInfo == null) {
			return null;
		}

		ShortcutInfo applicationShortcutInfo = new ShortcutInfo();
		
		final ActivityInfo activityInfo = resolveInfo.activityInfo;	

		if(applicationShortcutInfo.icon == null){
			try{
    			final String iconPath = Setting.getIconFilePath(intentDescription);
    			Bitmap itemIcon = Setting.decodeBitmap(iconPath, Setting.iconSize, Setting.iconSize);
    			if(itemIcon != null){
    				applicationShortcutInfo.icon = new BitmapDrawable(itemIcon);
    			}
    		}catch(Exception e){
    			
    		}
		}

		
    	// Applied after the first lookup, so an icon file for this package and class replaces one
    	// found through the intent string.
    	final String iconPath = Setting.getAppIconFilePath(activityInfo.packageName, activityInfo.name);
		Bitmap itemIcon = Setting.decodeBitmap(iconPath, Setting.iconSize, Setting.iconSize);
		if(itemIcon != null){
			applicationShortcutInfo.icon = new BitmapDrawable(itemIcon);
		}
		
		if(applicationShortcutInfo.icon == null)
		{
			Drawable drawable = loadActivityIcon(pm,context, activityInfo);
		    if (drawable != null) {
		    	applicationShortcutInfo.icon = drawable;
		    }
		}
		
		if(applicationShortcutInfo.title == null || applicationShortcutInfo.title.length() == 0)
		{
			try
		    {
				// An OutOfMemoryError leaves the title null, and it becomes an empty string below.
				applicationShortcutInfo.title = activityInfo.loadLabel(pm);
		    }
		    catch(OutOfMemoryError error)
		    {
		    }
		}

		if(applicationShortcutInfo.title == null){
			applicationShortcutInfo.title = "";
		}
		
		if(applicationShortcutInfo.icon != null){
			// createIcon restyles whichever icon was chosen for this intent string, and the styled
			// bitmap replaces it.
			Drawable iconBitmap = new BitmapDrawable(AppIconInfo.createIcon(context, intentDescription, applicationShortcutInfo.icon));
			applicationShortcutInfo.icon = iconBitmap;
		}
		applicationShortcutInfo.itemType = 0;
		
		return applicationShortcutInfo;
		
    }
    
    /**
     * Icon type 0 loads a resource from another package, type 1 picks a custom icon by what the
     * row's intent contains, and any other type uses the styled default activity icon; the item is
     * always returned with type 1.
     */
    private ShortcutInfo createItemFromCursor(Cursor c, Context context, int iconTypeIndex, int iconPackageIndex, int iconResourceIndex, int iconIndex) 
    {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 1;

        int iconType = c.getInt(iconTypeIndex);
        switch (iconType) 
        {
        case 0:
             String packageName = c.getString(iconPackageIndex);
             String resourceName = c.getString(iconResourceIndex);
             PackageManager packageManager = context.getPackageManager();
             // An empty package name skips the resource lookup and uses the default activity icon.
             if(!packageName.equals("")){
            	 try {
                	 Resources resources = packageManager.getResourcesForApplication(packageName);
                	 Drawable d = resources.getDrawable(resources.getIdentifier(resourceName, null, null));
                	 info.icon = d;
                 } catch (OutOfMemoryError error) {
                	 
                 } catch (Exception e) {
                	 // An OutOfMemoryError is caught separately and leaves the icon null, while
                	 // any other failure uses the default activity icon.
                	 info.icon = packageManager.getDefaultActivityIcon();
                 }	
             }
             else{
            	 info.icon = packageManager.getDefaultActivityIcon();
             }
             
             
             if(info.icon != null){
            	 // Always false, so resource icons keep their original look.
            	 if(!"".equals("")){
            		 Drawable iconBitmap = new BitmapDrawable(AppIconInfo.createIcon(context, "", info.icon));
            		 info.icon = iconBitmap;
            	 }
             }
             
             // The resource names are recorded whether or not the drawable loaded.
             info.iconResource = new Intent.ShortcutIconResource();
             info.iconResource.packageName = packageName;
             info.iconResource.resourceName = resourceName;
             info.isCustomIcon = false;
             break;
        	
        case 1:
        {
        	Drawable d = null;
        	try
        	{
        		// The intent column is looked up again by name here because its index is not
        		// passed to this method.
        		String desc=c.getString(c.getColumnIndexOrThrow("intent"));
    			c.getString(iconPackageIndex);
    			// Folder-type intents try, in order, an icon file keyed by the whole intent
    			// string, a file derived from the "##" parts of the decoded intent, the built-in
    			// document drawable for CustomeFolder, and finally the path inside the intent
    			// itself.
    			if(desc.contains("CustomeFileFolder") || desc.contains("CustomeFolder")){
    				String oPath = Setting.getIconFilePath(desc);
            		String filePath = "";
    				String decoded = Setting.decode(desc);
            		if(decoded.contains("##"))
                	{
                		String file = AppIconInfo.getPackageName(decoded);
                		String fileFormat = AppIconInfo.getClassName(decoded);
                		if(fileFormat.equals(""))
                			filePath = com.miraria.mobiletool.Setting.getIconFilePath(file);
                		else
                			filePath = com.miraria.mobiletool.Setting.getAppIconFilePath(file, fileFormat);
                	}
            		
            		if(new File(oPath).exists()){
            			d = new BitmapDrawable(AppIconInfo.createIcon(context, desc,
            					new BitmapDrawable(BitmapFactory.decodeFile(oPath))));
            		}
            		else if(new File(filePath).exists()){
            			d = new BitmapDrawable(AppIconInfo.createIcon(context, desc,
            					new BitmapDrawable(BitmapFactory.decodeFile(filePath))));
            		}
            		else if (desc.contains("CustomeFolder")) {
            			d = new BitmapDrawable(AppIconInfo.createIcon(context, desc,
            					context.getResources().getDrawable(R.drawable.desktop_mydocument)));
            		}
            		else{
            			// The action prefix and ";end" are removed, the rest is decoded, the part
            			// before the first "^" is taken and "##" removed. Example: if the decoded
            			// text is "a/b^c", the path checked is "a/b", getting the folder drawable
            			// when it is a directory and a file-type icon otherwise.
            			String p = Setting.decode(desc
            					.replace("#Intent;action=android.wincustome.CustomeFolder", "")
            					.replace("#Intent;action=android.wincustome.CustomeFileFolder", "")
            					.replace(";end", "")).split("\\^")[0].replace("##", "");
            			File f = new File(p);
            			if(f.isDirectory()){
            				d = new BitmapDrawable(AppIconInfo.createIcon(context, desc,
            						context.getResources().getDrawable(R.drawable.explorer_folder)));
            			}else{
            				d = new BitmapDrawable(AppIconInfo.createIcon(context, desc,
            						new BitmapDrawable(Setting.getFileIcon(context, f))));
            			}
            		}
                }
    			else if(desc.contains("DesktopIcon_"))
    			{
    				// DesktopIcon_ intents use the same parsing as getNewIconPath: the part before
    				// the first "^", or, when the text contains "://", the second part cut at the
    				// first "#".
    				String pathName = Setting.decode(desc.replace("#Intent;action=android.wincustome.DesktopIcon_", "").replace(";end", ""));
    				String[] arrIO = pathName.split("\\^");
                	String iconName = arrIO[0];
                	if (pathName.toLowerCase(Locale.getDefault()).contains("://")) {
                		// Text with "://" but no "^" makes this index throw; that is not an
                		// OutOfMemoryError, so it leaves this method and the loader's per-row
                		// catch drops the row.
                		iconName = arrIO[1];
                		if (iconName.toLowerCase(Locale.getDefault()).contains("#")) {
                			iconName = iconName.split("#")[0];
                		}
                	}

                	// A "_new" icon file is preferred over the plain one. Example: icon name
                	// "Notes" looks for the file for "Notes_new" first and then for "Notes".
                	String newIconName = Setting.getIconFilePath(iconName + "_new");
                	File file = new File(newIconName);
                	if (file.exists()) {
                		d = new BitmapDrawable(AppIconInfo.createIcon(context, desc,
                				new BitmapDrawable(BitmapFactory.decodeFile(newIconName))));
                	}else {
                		iconName = Setting.getIconFilePath(iconName);
                		File iconFile = new File(iconName);
                		if(iconFile.exists())
                		{
                			d = new BitmapDrawable(AppIconInfo.createIcon(context, desc,
                					new BitmapDrawable(BitmapFactory.decodeFile(iconName))));
                		}
                	}
    			}
    			else
    			{
	    			// Other custom actions keep only the action name: the prefix and ";end" are
	    			// removed, then the text is cut at the percent-encoded "##" and at the first
	    			// ";". Example: "#Intent;action=android.wincustome.Calc;end" gives "Calc",
	    			// which the icon-name map translates.
	    			String itemIntent = desc.replace("#Intent;action=android.wincustome.", "").replace(";end", "");
					if(itemIntent.contains("%23%23")) {
						itemIntent = itemIntent.substring(0, itemIntent.indexOf("%23%23"));
					}
					if(itemIntent.contains(";")) {
						itemIntent = itemIntent.substring(0, itemIntent.indexOf(";"));
					}
					
					itemIntent = Setting.getIconNameMap().get(itemIntent).toString();
					
					String fPath = Setting.getIconFilePath(itemIntent);
					// An icon file under the mapped name or a theme icon path is used as decoded,
					// without createIcon; only the "##" derived file in the last branch is styled.
					if(new File(fPath).exists())
                	{
                		d = new BitmapDrawable(BitmapFactory.decodeFile(fPath));
                	}
					else if(!TextUtils.isEmpty(Setting.themePath)){
						fPath = Setting.themeIconPaths.get(itemIntent);
						if(fPath!=null && new File(fPath).exists()){
							d = new BitmapDrawable(BitmapFactory.decodeFile(fPath));
						}
					}
					else{
						fPath = "";
                		String decoded = Setting.decode(desc);
	                	if(decoded.contains("##"))
	                	{
	                		String file = AppIconInfo.getPackageName(decoded);
	                		String fileFormat = AppIconInfo.getClassName(decoded);
	                		if(fileFormat.equals(""))
	                			fPath = com.miraria.mobiletool.Setting.getIconFilePath(file);
	                		else
	                			fPath = com.miraria.mobiletool.Setting.getAppIconFilePath(file, fileFormat);
	                	}
						if(new File(fPath).exists()){
							d = new BitmapDrawable(AppIconInfo.createIcon(context, desc,
									new BitmapDrawable(BitmapFactory.decodeFile(fPath))));
						}
					}
					
					// When no file matched, the icon comes from the theme or from this app's
					// drawables according to Setting.useThemeIcons, and is styled either way.
					if(d==null){ 
						Bitmap icon = null;
						if(Setting.useThemeIcons){
				            icon = Setting.loadThemeBitmap(context, Setting.getThemeIconName(context, itemIntent));
						}else{
				            icon = Setting.decodeResource(context.getResources(),
				            		Setting.getDrawableId(context.getResources(), context.getPackageName(), itemIntent));
						}
			            Bitmap styledIcon = AppIconInfo.createIcon(context, desc,  new BitmapDrawable(icon));
        				d = new BitmapDrawable(styledIcon);
					}
				}
    			
    			// The styled default activity icon is the last fallback for every type-1 branch.
    			if(d == null)
    			{
    				PackageManager defaultManager = context.getPackageManager();
    				d = new BitmapDrawable(AppIconInfo.createIcon(context, desc, defaultManager.getDefaultActivityIcon()));
    			}
        		
        	}
        	catch(OutOfMemoryError e)
        	{    		
        	}
        	// An OutOfMemoryError above leaves d as it was, so the icon may be null here.
        	info.icon = d;
        	// Every type-1 item is marked installed and custom-icon, whichever branch chose its
        	// icon.
        	info.isInstalled = true;
        	info.isCustomIcon = true;
        	break;
        }
        default:
           	PackageManager packageManager2 = context.getPackageManager();
           	Drawable iconBitmap = new BitmapDrawable(AppIconInfo.createIcon(context, "", packageManager2.getDefaultActivityIcon()));
           	info.icon = iconBitmap;
           	info.isCustomIcon = false;
           	break;
        }
        return info;
    }
    
	void removeFromFolder(FolderInfo info, ItemInfo itemInfo) 
	{
		// Changes only the in-memory folder; the provider row is untouched.
		info.items.remove(itemInfo);
	}
	
	void removeFolder(FolderInfo info) 
	{
		// Changes only the id map; the provider rows and allApps are untouched.
		itemsById.remove(info.itemId);
	}
	
	static void moveItem(Context context, ItemInfo info, long type, int screen, int direction, int cellX, int cellY, boolean isDesk)
	{
		// An item with container -1 is inserted through addItemToDb without notification; any
		// other is updated in place, and direction is used only on the insert path.
		if(info.container == -1L)
		{
			addItemToDb(context, info, type, screen, direction, cellX, cellY, false, isDesk);
		}
		else
		{
			moveItemInDb(context, info, type, screen, cellX, cellY, isDesk);
		}
	}
	
	static void moveItemInDb(Context context, ItemInfo item, long type, int screen, int cellX, int cellY, boolean isDesk)
	{
        item.container = type;
        // On the desktop, a positive screen is stored one lower: screen 3 becomes 2, while screen
        // 0 stays 0.
        if (isDesk && screen > 0) {
        	item.screen = screen -1;
        } else {
          item.screen = screen;
        }
        item.cellX = cellX;
        item.cellY = cellY;
        
        final ContentValues values = new ContentValues();
        final ContentResolver cr = context.getContentResolver();
        
        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("screen", item.screen);
        
        // Only container, cell and screen are written; direction and span keep their stored
        // values.
        cr.update(MobanContract.MobanContent.getContentUri(item.itemId, false), values, null, null);
	}

	static void moveItemToCell(Context context, ItemInfo item, long type, int screen, int cellX, int cellY)
	{
		moveItemInDb(context, item, type, screen, cellX, cellY, false);
	}
	
	static boolean hasShortcut(Context context, Intent intent, int screen, int direction) 
	{
        final ContentResolver cr = context.getContentResolver();
        boolean found = false;
        Cursor c = null;

        try {
            // A match needs the exact intent URI string plus the same screen and direction; a
            // failing query or a null cursor counts as not found.
            c = cr.query(MobanContract.MobanContent.LOAD_CONTENT_URI, new String[] { "intent" },
                    "intent=? and screen=? and  direction=?",
                    new String[] { intent.toUri(0), "" + screen, "" + direction}, null);
            found = c.moveToFirst();
        } catch (Exception ex) {

        } finally {
        	if(c != null)
        	{
        		try
        		{
					c.close();
        		}
        		catch(Exception e)
        		{
        		}
        	}
        }

        return found;
    }
	
	/**
	 * Loads a folder or shortcut row by id and reuses or creates its object in itemsById; a
	 * missing row returns null, and any failure, including a null map or cursor, also yields null.
	 */
	BaseInfo loadItemFromDb(Context context, long id) {
    	BaseInfo item = null;
        final Cursor c = context.getContentResolver().query( MobanContract.MobanContent.LOAD_CONTENT_URI,
                null, "_id=? and (itemType=? or itemType=?)",
                new String[] { String.valueOf(id), String.valueOf(2),
                		String.valueOf(3)},
                null);
    	
    	try
    	{
    		
    		if(c.moveToFirst())
    		{
	        	final int titleIndex = c.getColumnIndexOrThrow("title");
	        	final int typeIndex = c.getColumnIndexOrThrow("itemType");
	        	final int containerIndex = c.getColumnIndexOrThrow("container");
	        	final int screenIndex = c.getColumnIndexOrThrow("screen");
	        	final int directionIndex = c.getColumnIndexOrThrow("direction");
	        	final int cellXIndex = c.getColumnIndexOrThrow("cellX");
	        	final int cellYIndex = c.getColumnIndexOrThrow("cellY");
	        	
	        	int type = c.getInt(typeIndex);
	        	
	        	switch (type)
	        	{
	        	case 2:
                    FolderInfo folderInfo = getOrCreateFolder(itemsById, id);
                    item = folderInfo;
	                break;
	        	case 3:
                    ShortcutItemInfo shortInfo = getOrCreateShortcut(itemsById, id);
                    item = shortInfo;
	                break;
	        	}
	        	
	        	// The selection admits only types 2 and 3, so item was set by the switch above.
	        	item.title = c.getString(titleIndex);
	            item.itemId = id;
	            item.container = c.getInt(containerIndex);
	            item.screen = c.getInt(screenIndex);
	            item.direction = c.getInt(directionIndex);
	            item.cellX = c.getInt(cellXIndex);
	            item.cellY = c.getInt(cellYIndex);
                
    		}
    	} catch (Exception e) {
    		item = null;
    	}
    	finally
    	{
    		try {
    			if(c != null)
    				c.close();
    		} catch (Exception e) {
    			
    		}
    	}
    	
    	return item;
	}
	
	/**
	 * Sets the item's position fields, inserts all its values, and takes the new row id from the
	 * returned URI; notify chooses between the two content URIs, and a failed insert leaves itemId
	 * unchanged.
	 */
	static void addItemToDb(Context context, ItemInfo item, long type, int screen, int direction, int cellX, int cellY, boolean notify, boolean isDesk)
	{

		item.container = type;
        // The same desktop screen adjustment as moveItemInDb: with isDesk, screen 2 is stored as
        // 1.
        if (isDesk && screen > 0) {
        	item.screen = screen -1;
        } else {
          item.screen = screen;
        }
        item.cellX = cellX;
        item.cellY = cellY;
        item.direction = direction;
        
        boolean isShortcut = item instanceof ShortcutInfo;
        
        if(isShortcut)
        {
        	item.groupFlag = ((ShortcutInfo)item).groupFlag;
        }
        
        final ContentValues values = new ContentValues();
        final ContentResolver cr = context.getContentResolver();
        
        item.writeToValues(values);
        Uri result = null;

        try
        {
        	result = cr.insert(notify ? MobanContract.MobanContent.LOAD_CONTENT_URI : MobanContract.MobanContent.CONTENT_LOAD_URI, values);
        }
        catch(Exception e)
        {
        	result = null;
        }
		
        
        if (result != null)
        {
        	// The id is the second path segment of the returned URI. Example: segments ["items",
        	// "57"] give itemId 57; parseInt limits ids to the int range.
        	item.itemId = Integer.parseInt(result.getPathSegments().get(1));

        	if (isShortcut)
			{
				ShortcutInfo shortcut = (ShortcutInfo) item;
				if (shortcut != null && shortcut.intent != null)
					shortcut.intent.toUri(0);
			}
        }
	}
	
	static void insertItemToDb(Context context, ItemInfo item, long type,
		int screen, int direction, int cellX, int cellY, boolean notify) {
		// Stores the screen as given, since isDesk is false, and inserts through the URI chosen
		// for notify false.
		addItemToDb(context, item, type, screen, direction, cellX, cellY, false, false);
	}
	
	static void updateItemInDb(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        ContentResolver cr = context.getContentResolver();

        // Writes every field the item puts into the values, unlike the move helpers, which write
        // only position fields.
        item.writeToValues(values);

        cr.update(MobanContract.MobanContent.getContentUri(item.itemId, false), values, null, null);
	}
	
	static void deleteItemFromDb(Context context, ItemInfo item) {

        ContentResolver cr = context.getContentResolver();
        cr.delete(MobanContract.MobanContent.getContentUri(item.itemId, false), null, null);
	}
	
    static void deleteFolderFromDb(Context context, FolderInfo folderInfo) {

        ContentResolver cr = context.getContentResolver();
        // After the folder row, every row whose container equals the folder's id is deleted; only
        // direct children match.
        cr.delete(MobanContract.MobanContent.getContentUri(folderInfo.itemId, false), null, null);
        cr.delete(MobanContract.MobanContent.LOAD_CONTENT_URI, "container=" + folderInfo.itemId, null);
}
    
    
    /**
     * An OutOfMemoryError while loading the activity icon falls back to the default activity icon,
     * and a second one returns null.
     */
    static Drawable loadActivityIcon(PackageManager pm,Context context, ActivityInfo info)
    {
        try
        {
        	return info.loadIcon(pm);
        }
        catch(OutOfMemoryError error)
        {
        	try
        	{
        		return pm.getDefaultActivityIcon();
        	}
        	catch(OutOfMemoryError ex)
        	{
        	}
        }

        return null;
    }
    
    static void moveItemWithSpan(Context context, ItemInfo item, long type, int screen, int cellX, int cellY, int spanX, int spanY) 
    {
        // Unlike moveItemInDb, the screen is stored as given, with no desktop adjustment, and the
        // span is written too.
        item.container = type;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        item.spanX = spanX;
        item.spanY = spanY;

        ContentValues values = new ContentValues();
        ContentResolver cr = context.getContentResolver();

        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        values.put("screen", item.screen);

        cr.update(MobanContract.MobanContent.getContentUri(item.itemId, false), values, null, null);
	}
    
    /**
     * Needs a finished desktop load, since both lists are read directly. Rect.intersect changes
     * rect to the overlap when it returns true. Example: rect (0,0,2,2) against an item at cell
     * (1,1) with span 1x1 gives (1,1,2,2), which overlaps; an item at (2,0) only touches the edge
     * and does not count.
     */
    boolean isOccupied(int screen, int ignoreAppWidgetId, Rect rect) 
    {
    	List<ItemInfo> shortcuts = allApps;
    	
	    final int ss = shortcuts.size();
	    final Rect currentRect = new Rect();
	    for (int i = 0; i < ss ; i++){
	        if (shortcuts.get(i).screen == screen) {
	            ItemInfo info = shortcuts.get(i);
	            currentRect.set(info.cellX, info.cellY, 
	                    info.cellX + info.spanX, info.cellY + info.spanY);
	            if (rect.intersect(currentRect)) {
	                return true;
	            }
	        }
	    }
    	List<LauncherAppWidgetInfo> widgets = widgetItems;
	    final int ws = widgets.size();
	    for (int i = 0; i < ws ; i++){
	        if (widgets.get(i).screen == screen) {
	            LauncherAppWidgetInfo info = widgets.get(i);
	            // The widget with the given id is skipped so a widget being moved does not collide
	            // with its own old cell.
	            if (ignoreAppWidgetId != info.appWidgetId) {
	                currentRect.set(info.cellX, info.cellY, 
	                        info.cellX + info.spanX, info.cellY + info.spanY);
	                if (rect.intersect(currentRect)) {
	                    return true;
	                }
	            }
	        }
	    }
	    return false;
	}
    
    /**
     * Runs on the UI thread against the adapter captured at construction; the first run clears it,
     * then pending items are added with notification off and one commit follows.
     */
    private static class AdapterUpdater implements Runnable 
    {

        private final ItemAdapter adapter;
        private final ArrayList<ShortcutInfo> pending;
        private boolean clearFirst = true;
        
        AdapterUpdater(ItemAdapter adapter, boolean clearFirst) 
        {
            this.adapter = adapter;
            this.clearFirst = clearFirst;
            this.pending = new ArrayList<ShortcutInfo>(4);
        }
        
        public void run() 
        {
        	ItemAdapter ad = adapter;
        	
        	if(ad == null) return;
        	
            if (clearFirst) 
            {
            	// Notification is turned off so clearing and adding do not refresh the view per
            	// item; commitChanges below applies everything at once.
            	ad.setNotifyOnChange(false);
                ad.clear();
                clearFirst = false;
            }
            final ArrayList<ShortcutInfo> pd = pending;
            final int size = pd.size();
            for (int i=0; i < size; i++) {
            	ad.setNotifyOnChange(false);
            	ad.addShortcut(pd.get(i));
            }
            // Pending items are cleared after adding, so running the updater again adds nothing
            // twice.
            pd.clear();
            
            ad.commitChanges();
        }
        
    }
	/**
	 * While the apps loader runs, it is restarted instead of patching items; otherwise each type-0
	 * workspace item whose component package equals the given string and whose flag differs gets
	 * the new flag, with one notify at the end. Example: "pkg" with type 2 changes only pkg items
	 * not already at 2.
	 */
	synchronized void setPackageFlag(Launcher launcher, String intent,int type){
		if(appsLoader!=null && appsLoader.isRunning()){
			startAppsLoader(launcher, false);
		}else{
			boolean changed = false;
			if(intent!=null && intent.length()>0 && adapter!=null){
				for(int i=0, size=workspaceItems.size(); i<size; i++){
					ShortcutInfo info = workspaceItems.get(i);
					ComponentName component = info.intent.getComponent();
					if(info.itemType == 0  && 
							(intent.equals(component.getPackageName())) 
							 && 
							 info.packageFlag!=type
							){
				        	info.packageFlag = type;
				          	changed = true;
				        }
				}
			}
			
		    if(changed) {
		    	adapter.notifyDataSetChanged();
		    }
		}
	}
	void setItemFlag(ItemInfo itemInfo,int flag) {
		try {
			// An item not in the list gives index -1, get throws, and the catch ignores it; a null
			// allApps is ignored the same way.
			if (allApps.get(allApps.indexOf(itemInfo)) instanceof ShortcutInfo) {
				((ShortcutInfo) allApps.get(allApps.indexOf(itemInfo))).packageFlag = flag;
			}
		} catch (Exception ex) {
		}
	}
	
	/** The name an icon intent carries after the prefix: "DesktopIcon_Notes" gives "Notes". */
	static String getNameAfterPrefix(String intent, String prefix) {
		// Strips the "_new" suffix getNewIconPath adds, so both share the same parsing.
		String name = getNewIconPath(intent, prefix);
		return name.substring(0, name.length() - "_new".length());
	}

	public static String getNewIconPath(String intent, String prefix) {
		String newIconPath = "";

		String desc = intent;
		String replacePrefix = "#Intent;action=android.wincustome." + prefix;
		String processed = desc.replace(replacePrefix, "").replace(";end", "");

		String pathName = Setting.decode(processed);
		String[] arrIO = pathName.split("\\^");
		String iconName = arrIO[0];

		// Text containing "://" takes its name from the second "^" part; without a "^" that index
		// throws to the caller.
		if (pathName.toLowerCase(Locale.getDefault()).contains("://")) {
			iconName = arrIO[1];
			if (iconName.toLowerCase(Locale.getDefault()).contains("#")) {
				iconName = iconName.split("#")[0];
			}
		}

		newIconPath = iconName + "_new";

		return newIconPath;
	}
}
