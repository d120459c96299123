/*
 * Handles the server's reply to a smart-sort request. The reply is XML with a sort tag per
 * category, whose name attribute is the category and whose text lists package names. onSuccess
 * writes the categories and matching installed apps to the "AppList" preference. It then marks the
 * first smart-sort alert as shown, both in settings and on the apps host. Afterward it refreshes
 * the host's sorts, notifies the listener and the host callback, and shows a toast. The host
 * callback is completed on every failure path as well.
 */
package com.velraNia;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.ixrinix.ConfigPrefs;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.SystemInfo;

import java.util.List;

class SmartSortCallback implements NetworkUtils.RequestCallback<String> {
	final ClassifyAndroidPage host;
	final Context context;
	/**
	 * When true, no sort refresh or success toast happens.
	 */
	final boolean silent;
	final ResultCallback2 listener;

	SmartSortCallback(ClassifyAndroidPage host,
			Context context,
			boolean silent,
			ResultCallback2 listener) {
		this.host = host;
		this.context = context;
		this.silent = silent;
		this.listener = listener;
	}

	@Override
	public void onFailure(NetworkUtils.NetworkFialEnum failType, String descript, String url) {
		// A network failure only completes the host callback; the saved list stays unchanged.
		if (host.callback != null) {
			host.callback.onComplete();
		}
	}

	@Override
	public void onProgress(String url) {
	}

	@Override
	public void onStart(String url) {
	}

	@Override
	public void onSuccess(String allSort, String url) {
		try {

			XmlDom html = new XmlDom(allSort);
			// Builds one segment per category: the name, then pname:cname for each app, each
			// ending in "^,", and a closing "|". For example, "Tools^,a.b:a.b.Main^,|".
			StringBuffer sbAutoSort = new StringBuffer("");
			List<XmlDom> sortTags = html.tags("sort");
			NoSortHashtable hashApps = SystemInfo.getInstalledAppTable(context);
			for (XmlDom tag : sortTags) {

				String sortName = tag.attr("name");
				String sortApps = tag.text();

				// Categories named by the "其他" literal or by the two string resources are left out
				// of the saved list.
				if (!sortName.equals("其他")
						&& !sortName.equals(context
								.getString(R.string.MenuOtherApp))
						&& !sortName.equals(context
								.getString(R.string.OftenUsedApp))) {
					sbAutoSort.append(sortName.trim() + "^,");

					for (int i = 0; i < hashApps.size(); i++) {
						SystemInfo.PInfo pInfo = (SystemInfo.PInfo) hashApps.valueAt(i);
						// Matching is a substring test on the tag's text, so a package name that
						// appears inside another listed name also matches.
						if (sortApps.contains(pInfo.pname)) {
							sbAutoSort.append(pInfo.pname + ":" + pInfo.cname
									+ "^,");
						}
					}
					sbAutoSort.append("|");
					Setting.appListMap.clear();
				}
			}
			ConfigPrefs.saveString(context, "AppList", sbAutoSort.toString());
			Setting.showSignal(context);

			Setting.saveBoolean(context, "AppsFirstSmartSortAlert",
					true);
			// Keeps the left screen's flag in step with the saved one.
			if (Launcher.getInstance(context).getAppsHost() != null) {
				Launcher.getInstance(context).getAppsHost().smartSortAlert = true;
			}
			
			// The visible sorts are refreshed only in non-silent mode and only for a logged-in
			// user.
			if (!silent && Setting.isLoggedIn(context)) {
				host.refreshSorts();
			}

			if (listener != null) {
				listener.onResult("");
			}
			if (host.callback != null) {
				host.callback.onComplete();
			}

			if (!silent) {
				Setting.showToast(context, context.getString(R.string.ex_auto_success));
			}

		} catch (Exception err) {
			// A parse or save error still completes the host callback, but there is no listener
			// result and no toast.
			if (host.callback != null) {
				host.callback.onComplete();
			}
		}
	}
}
