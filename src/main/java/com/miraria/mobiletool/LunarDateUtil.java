/*
 * Converts a Gregorian date to the text of its lunar month and day through ICU's ChineseCalendar,
 * optionally preceded by the cyclic year name. The four tables map the calendar's numeric fields
 * to characters: stems and branches for the year, month names for the month and digits for the
 * day.
 */
package com.miraria.mobiletool;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

// The Chinese lunar date of a day, e.g. "四月初八", or "甲辰年四月初八" with the year.
public class LunarDateUtil {
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public static String getLunarDate(Calendar date, boolean withYear) {
        ChineseCalendar lunar = new ChineseCalendar(date.getTime());
        StringBuilder sb = new StringBuilder();
        if (withYear) {
            // ICU counts YEAR from 1 to 60 within the cycle, so subtracting 1 gives 0..59; for
            // example 41 becomes 40, which picks stem 0 (甲) and branch 4 (辰).
            int cycleYear = lunar.get(ChineseCalendar.YEAR) - 1;
            sb.append(STEMS.charAt(cycleYear % 10)).append(BRANCHES.charAt(cycleYear % 12)).append("年");
        }
        if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
            sb.append("闰");
        }
        // MONTH is 0-based, so index 0 is the first month (正) and index 11 the twelfth (腊).
        sb.append(MONTHS[lunar.get(ChineseCalendar.MONTH)]).append("月");
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        // Days 1-10 take 初 plus a digit (10 gives 初十), 11-19 take 十 plus a digit (15 gives 十五) and
        // 21-29 take 廿 (23 gives 廿三), while 20 and 30 have fixed names.
        if (day <= 10) {
            sb.append("初").append(DIGITS[day - 1]);
        } else if (day < 20) {
            sb.append("十").append(DIGITS[day - 11]);
        } else if (day == 20) {
            sb.append("二十");
        } else if (day < 30) {
            sb.append("廿").append(DIGITS[day - 21]);
        } else {
            sb.append("三十");
        }
        return sb.toString();
    }
}
