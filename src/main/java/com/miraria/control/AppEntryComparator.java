/*
 * Sorts AppShortcuts.AppEntry objects by ascending code, which initEntries uses to order its entry
 * list.
 */
package com.miraria.control;

import java.util.Comparator;

class AppEntryComparator implements Comparator {

	AppEntryComparator(AppShortcuts appShortcuts) {
		owner = appShortcuts;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByCode((AppShortcuts.AppEntry) o1, (AppShortcuts.AppEntry) o2);
	}

	final AppShortcuts owner;

	public final int compareByCode(AppShortcuts.AppEntry ai1, AppShortcuts.AppEntry ai2) {
		// Subtracts the codes, so codes 3 and 5 give -2 and the lower code sorts first.
		return ai1.code - ai2.code;
	}
}
