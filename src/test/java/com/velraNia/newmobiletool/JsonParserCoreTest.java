/*
 * Checks JsonParser's static helpers with fixed inputs. parse maps JSON onto UserInfo fields and
 * gives null for malformed or null text. parseTime reads dash or slash dates with optional
 * minutes, seconds and surrounding spaces. isNotExpired compares a date with the current clock.
 */
package com.velraNia.newmobiletool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miraria.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JsonParser's parse and time helpers, which server replies and expiry checks rest on. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserCoreTest {
    @Test
    public void parseReadsJsonAndGivesNullForBadInput() {
        UserInfo user = JsonParser.parse(UserInfo.class, "{\"UserName\":\"ann\",\"MemberType\":4}");
        assertEquals("ann", user.UserName);
        assertTrue(user.isGoldenMember());
        assertNull(JsonParser.parse(UserInfo.class, "{not json"));
        assertNull(JsonParser.parse(UserInfo.class, null));
    }

    @Test
    public void timesParseInEveryServerFormat() {
        long day = JsonParser.parseTime("2026-01-02");
        assertEquals(day, JsonParser.parseTime("2026/01/02"));
        // 630 minutes is 10:30, so the stamp is the day's start plus 37,800,000 ms; the base comes
        // from parseTime itself, so the time zone cancels out.
        assertEquals(day + 630 * 60000L, JsonParser.parseTime("2026-01-02 10:30"));
        assertEquals(day + 630 * 60000L + 15000, JsonParser.parseTime(" 2026/01/02 10:30:15 "));
        assertEquals(0, JsonParser.parseTime("soon"));
        assertEquals(0, JsonParser.parseTime(null));
        // 11:00 minus 09:30 is 90, so timeDiff answers in minutes, first argument minus second.
        assertEquals(90, JsonParser.timeDiff("2026-01-02 11:00", "2026-01-02 09:30"));
        assertEquals("3", JsonParser.getDateDiff("2026-01-02", "2026-01-05", "yyyy-MM-dd"));
        // An unreadable date gives "0" rather than an error.
        assertEquals("0", JsonParser.getDateDiff("x", "2026-01-05", "yyyy-MM-dd"));
    }

    @Test
    public void expiryIsCheckedAgainstNow() {
        assertTrue(JsonParser.isNotExpired("2999-01-01"));
        assertFalse(JsonParser.isNotExpired("2000-01-01 00:00"));
        assertFalse("an unreadable date counts as expired", JsonParser.isNotExpired(""));
    }
}
