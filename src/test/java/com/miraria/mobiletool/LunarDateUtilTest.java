/*
 * Checks the text that LunarDateUtil.getLunarDate gives for fixed Gregorian days; a true flag puts
 * the year's name in front.
 */
package com.miraria.mobiletool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The lunar date the clock and calendar widgets show. */
@RunWith(RobolectricTestRunner.class)
public class LunarDateUtilTest {
    @Test
    public void lunarDatesWithYearLeapMonthAndDayNames() {
        // GregorianCalendar months count from zero, hence the Calendar constants; the cases cover
        // one date with the year added, one leap month, and days at the start, middle and end of
        // months.
        assertEquals("甲辰年四月初八", LunarDateUtil.getLunarDate(new GregorianCalendar(2024, Calendar.MAY, 15), true));
        assertEquals("正月初一", LunarDateUtil.getLunarDate(new GregorianCalendar(2024, Calendar.FEBRUARY, 10), false));
        assertEquals("闰二月初一", LunarDateUtil.getLunarDate(new GregorianCalendar(2023, Calendar.MARCH, 22), false));
        assertEquals("八月十五", LunarDateUtil.getLunarDate(new GregorianCalendar(2024, Calendar.SEPTEMBER, 17), false));
        assertEquals("腊月廿九", LunarDateUtil.getLunarDate(new GregorianCalendar(2024, Calendar.FEBRUARY, 8), false));
    }
}
