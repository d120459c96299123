/*
 * Singleton that lists the actions a launcher shortcut can trigger, and encodes and dispatches
 * them through intents. buildActions makes a fresh list on every call: one binding action for each
 * resource entry except values 0, 2, 7 and 9, then one catalog action for each catalog.
 * createIntent stamps an action's extra onto an intent aimed at CustomShirtcutActivity. dispatch
 * runs the first action that matches an incoming intent, and createAdapter hands the list to
 * ActionListAdapter. Until setLauncher is called, buildActions returns an empty list, so dispatch
 * does nothing.
 */
package com.velraNia.launcher;

import android.content.Intent;
import android.widget.ListAdapter;

import com.velraNia.R;
import com.velraNia.launcher.callback.ImageCacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ShortcutActionManager
{
	/**
	 * Each action writes its marker extra in apply and recognises it in matches; when matches
	 * returns true, it has also carried out the action.
	 */
	interface Action
	{
		String getLabel();

		void apply(Intent intent);

		boolean matches(Intent intent);
	}

	private class CatalogAction implements Action
	{
		private final ImageCacheManager.CatalogInfo catalog;

		public CatalogAction(ImageCacheManager.CatalogInfo catalog)
		{
			this.catalog = catalog;
		}

		@Override
		public String getLabel()
		{
			return String
					.format(launcher.getString(R.string.show_catalog), catalog.getTitle());
		}

		@Override
		public void apply(Intent intent)
		{
			intent.putExtra("EXTRA_CATALOG_INDEX", catalog.getIndex());
		}

		@Override
		public boolean matches(Intent intent)
		{
			// hasExtra is checked first because getIntExtra's default of 0 would otherwise match
			// catalog index 0. A match also shows the catalog, as picking it in the group dialog does.
			if (intent.hasExtra("EXTRA_CATALOG_INDEX")
					&& intent.getIntExtra("EXTRA_CATALOG_INDEX", 0) == catalog
							.getIndex())
			{
				ImageCacheManager.getInstance().getGroupSelection().select(catalog.getIndex());
				GestureSettings.saveSelectedGroup(launcher, catalog.getIndex());
				launcher.onGroupChanged();
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	private class BindingAction implements Action
	{
		private final int bindingValue;

		private final String label;

		public BindingAction(int bindingValue, String label)
		{
			this.bindingValue = bindingValue;
			this.label = label;
		}

		@Override
		public String getLabel()
		{
			return label;
		}

		@Override
		public void apply(Intent intent)
		{
			intent.putExtra("DefaultLauncherAction.EXTRA_BINDINGVALUE",
					bindingValue);
		}

		@Override
		public boolean matches(Intent intent)
		{
			// As with catalogs, hasExtra keeps a missing extra from matching binding value 0
			// through getIntExtra's default; a match runs handleAction with this value and 0.
			if (intent.hasExtra("DefaultLauncherAction.EXTRA_BINDINGVALUE")
					&& intent.getIntExtra(
							"DefaultLauncherAction.EXTRA_BINDINGVALUE", 0) == bindingValue)
			{
				launcher.handleAction(bindingValue, 0);
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	private static ShortcutActionManager instance;

	Launcher launcher;

	static synchronized ShortcutActionManager getInstance()
	{
		if (instance == null)
			instance = new ShortcutActionManager();
		return instance;
	}

	private ShortcutActionManager()
	{
	}

	void setLauncher(Launcher launcher)
	{
		this.launcher = launcher;
	}

	private List<Action> buildActions()
	{
		List<Action> actions = new ArrayList<Action>();
		if (launcher == null)
		{
			return actions;
		}
		else
		{
			String actionStrings[] = launcher.getResources().getStringArray(
					R.array.menu_binding_entries);
			String actionValues[] = launcher.getResources().getStringArray(
					R.array.menu_binding_values);
			// The labels and values arrays are paired by index, so labels must be at least as long
			// as values, and every value must parse as an int or Integer.parseInt throws
			// NumberFormatException.
			for (int i = 0; i < actionValues.length; i++)
			{
				int intVal = Integer.parseInt(actionValues[i]);
				String strVal = actionStrings[i];
				if (intVal != 0 && intVal != 9 && intVal != 2 && intVal != 7)
					actions.add(new BindingAction(intVal, strVal));
			}

			ImageCacheManager.CatalogInfo catalog;
			// The loop's update clause adds each catalog action after next() has assigned catalog,
			// so the catalogs are appended once each, in iteration order, after all binding
			// actions.
			for (Iterator<ImageCacheManager.CatalogInfo> iterator = ImageCacheManager.getInstance()
					.getCatalogs().iterator(); iterator.hasNext(); actions
					.add(new CatalogAction(catalog)))
				catalog = iterator.next();

			return actions;
		}
	}

	Intent createIntent(Action action)
	{
		Intent intent = new Intent("org.adw.launcher.action.launcheraction");
		intent.setClass(launcher, CustomShirtcutActivity.class);
		action.apply(intent);
		return intent;
	}

	void dispatch(Intent intent)
	{
		List<Action> actions = buildActions();
		Iterator<Action> iterator = actions.iterator();
		// Stops at the first action whose matches returns true, because that call has already
		// performed the action; if nothing matches, the intent is ignored.
		do
		{
			if (!iterator.hasNext())
			{
				return;
			}
		} while (!iterator.next().matches(intent));
	}

	public ListAdapter createAdapter()
	{
		List<Action> actions = buildActions();
		return new ActionListAdapter(this, actions);
	}

}
