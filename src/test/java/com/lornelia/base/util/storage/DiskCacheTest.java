/*
 * Exercises DiskCache through open, put, get, putString, getString and contains in a temporary
 * directory. Each open names a root, a version and a size limit. A second instance opened on the
 * same root reads back what the first wrote, while an instance of another version sees nothing.
 * The second test backdates the stored files, which are named by the MD5 hex of their keys, to
 * decide which entry is evicted.
 */
package com.lornelia.base.util.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The SDK's key-value disk store: values survive reopening, the oldest go when it is full. */
public class DiskCacheTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void valuesSurviveReopeningAndCanBeRemoved() throws Exception {
        DiskCache cache = DiskCache.open(dir.getRoot(), 3, 1024);
        // NaN checks that a value plain JSON numbers cannot express still survives the write and
        // the read.
        List<Double> jitters = Arrays.asList(1.5, Double.NaN);
        cache.put("jitter", jitters, new TypeToken<List<Double>>() { }.getType());
        cache.putString("name", "first");
        // Writing the same key twice keeps only the second value, which is non-ASCII text.
        cache.putString("name", "\u4e91\u7535\u8111");

        DiskCache again = DiskCache.open(dir.getRoot(), 3, 1024);
        assertEquals("\u4e91\u7535\u8111", again.getString("name"));
        List<Double> read = again.get("jitter", new TypeToken<List<Double>>() { }.getType());
        assertEquals(1.5, read.get(0), 0);
        assertTrue(read.get(1).isNaN());
        assertNull("another app version has its own store", DiskCache.open(dir.getRoot(), 4, 1024).getString("name"));

        // Writing null removes the key rather than storing an empty value.
        again.putString("name", null);
        assertFalse(again.contains("name"));
        // A key that was never written reads as null.
        assertNull(again.get("broken", String.class));
        again.putString("broken", "{not json");
        // Stored text that does not parse as the requested type reads as null instead of throwing.
        assertNull(again.get("broken", new TypeToken<List<Double>>() { }.getType()));
    }

    @Test
    public void theLeastRecentlyWrittenGoFirstWhenFull() throws Exception {
        // Three 40-character values go over the limit of 100 while two stay within it, so the
        // third put must evict one entry.
        DiskCache cache = DiskCache.open(dir.getRoot(), 0, 100);
        char[] forty = new char[40];
        Arrays.fill(forty, 'x');
        cache.putString("a", new String(forty));
        cache.putString("b", new String(forty));
        long t = System.currentTimeMillis() - 10000;
        // Version 0 entries live in the subdirectory "0". The file for "a" is dated ten seconds
        // back and the rest five seconds back, which makes "a" the oldest.
        for (File f : new File(dir.getRoot(), "0").listFiles()) {
            f.setLastModified(f.getName().equals(md5("a")) ? t : t + 5000);
        }
        cache.putString("c", new String(forty));
        assertNull(cache.getString("a"));
        assertEquals(40, cache.getString("b").length());
        assertEquals(40, cache.getString("c").length());
    }

    private static String md5(String key) throws Exception {
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        // %032x keeps the leading zeros that BigInteger's hex form drops, giving the 32-character
        // file name.
        return String.format("%032x", new java.math.BigInteger(1, d));
    }
}
