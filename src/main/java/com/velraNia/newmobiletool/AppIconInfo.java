package com.velraNia.newmobiletool;

import com.velraNia.Setting;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.SystemInfo;

public class AppIconInfo extends SystemInfo {

	/**
	 * Returns "" when the icon string matches neither pattern or the expected separator is absent.
	 */
	public static String parseComponentName2(String icon) {
		String str = "";

		if (icon.contains(";component=")) {

			// Only the piece after the first marker is used. For example,
			// "x;component=a.b/a.b.C;end" gives "a.b".
			String str2 = icon.split(";component=")[1];

			if (str2.contains("/")) {
				str = str2.split("/")[0];
			}

		} else if (icon.contains("android.wincustome.")) {

			String str2 = icon.split("android.wincustome.")[1];

			if (str2.contains(";")) {
				String packagename = str2.split(";")[0];

				NoSortHashtable shortcuts = Setting.getCustomShortcuts();

				str =Setting.mapCustomShortcut( packagename);
				// A mapped value containing "##" is returned as is. Otherwise it is looked up in
				// the custom shortcuts, giving "" if absent.
				if(str.contains("##")){
					
				}else{
				     str = shortcuts.containsKey(str)
						? shortcuts.get(str).toString() : "";
				}
			}
		}
		return str;
	}

}
