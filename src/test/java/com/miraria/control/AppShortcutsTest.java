/*
 * Pins the ranking that AppShortcuts.matchScore gives a keyword inside an app name: 4 for the
 * whole name, 3 at the end, 2 in the middle, 1 at the start and 0 when it is absent.
 */
package com.miraria.control;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** How the start menu scores an installed app's name against a shortcut keyword. */
public class AppShortcutsTest {
    @Test
    public void exactOutranksSuffixOutranksMiddleOutranksPrefix() {
        assertEquals(4, AppShortcuts.matchScore("chrome", "chrome"));
        assertEquals(3, AppShortcuts.matchScore("google chrome", "chrome"));
        assertEquals(2, AppShortcuts.matchScore("my chrome beta", "chrome"));
        assertEquals(1, AppShortcuts.matchScore("chrome beta", "chrome"));
        assertEquals(0, AppShortcuts.matchScore("firefox", "chrome"));
        // "qq" only counts when it is the whole name
        assertEquals(0, AppShortcuts.matchScore("qq music", "qq"));
        assertEquals(4, AppShortcuts.matchScore("qq", "qq"));
    }
}
