/*
 * Orders app entries by their group letter: "@" before all others, "#" after all others, and
 * otherwise by string order. For example, "B" against "D" gives -2, and "#" against "Z" gives 1.
 */
package com.velraNia;

import com.miraria.mobiletool.SystemInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareInitials((SystemInfo.PInfo) o1, (SystemInfo.PInfo) o2);
	}

	// 字母排序比较方法
	public int compareInitials(SystemInfo.PInfo o1, SystemInfo.PInfo o2) {
		// 通过分组来获得他们的首字母进行比较
		// 如果首字母是@,那么它会排在前面，甚至会在#前面
		if (o1.getSortLetter().equals(o2.getSortLetter())) {
			return 0;
		}
		if (o1.getSortLetter().equals("@") || o2.getSortLetter().equals("#")) {
			return -1;
			// 如果首字母是#,那么它会排在后面
		} else if (o1.getSortLetter().equals("#") || o2.getSortLetter().equals("@")) {
			return 1;
		}
		// 其他情况则比较首字母
		else {
			return o1.getSortLetter().toString().compareTo(o2.getSortLetter());
		}
	}

}
