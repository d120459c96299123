/*
 * Holds content URIs for the moban table of a settings provider: two whole-table URIs that differ
 * only in the notify flag, and a per-row URI built from an id, such as id 5 with notify false
 * giving moban/5?notify=false.
 */
package com.velraNia.launcher;

import android.net.Uri;
import android.provider.BaseColumns;

public class MobanContract {
	public static final class MobanContent implements MobanColumns {

		static final Uri LOAD_CONTENT_URI = Uri
				.parse("content://com.miraria.settings/moban?notify=true");

		static final Uri CONTENT_LOAD_URI = Uri
				.parse("content://com.miraria.settings/moban?notify=false");

		static Uri getContentUri(long id, boolean notify) {
			return Uri.parse("content://com.miraria.settings/moban/"
					+ id + "?notify=" + notify);
		}
	}

	public interface MobanColumns extends BaseColumns {
	}
}
