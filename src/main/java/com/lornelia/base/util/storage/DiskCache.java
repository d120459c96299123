/*
 * Stores strings, or any object as Gson JSON, as one file per key. Reads, writes, removals and
 * deletion are synchronized on the instance. Every successful write then runs trimToSize, which
 * deletes files by age until the directory's total size fits maxSize.
 */
package com.lornelia.base.util.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Small key-value store on disk: one UTF-8 file per key (file name = md5 of the key) under
 * directory/appVersion. When the files together pass maxSize, the least recently written go first.
 */
public class DiskCache {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File directory;
    private final long maxSize;
    // A delay test can measure a jitter of NaN (average 0 ms): such values are stored, not refused.
    private final Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    private DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /** Returns null when the directory can't be created. */
    public static DiskCache open(File directory, int appVersion, long maxSize) {
        // Each appVersion gets its own subdirectory, so a new version starts with an empty cache;
        // older subdirectories are left in place.
        File dir = new File(directory, String.valueOf(appVersion));
        // An existing directory is reused; null is returned only when it is missing and mkdirs
        // fails.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new DiskCache(dir, maxSize);
    }

    private File fileFor(String key) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
            // Signum 1 keeps the digest positive, and %032x pads with leading zeros so every file
            // name is exactly 32 hex digits.
            return new File(directory, String.format("%032x", new BigInteger(1, d)));
        } catch (Exception e) {
            // If MessageDigest fails, the key's hashCode names the file instead, which can be
            // negative, such as "-12".
            return new File(directory, String.valueOf(key.hashCode()));
        }
    }

    public synchronized void putString(String key, String value) {
        if (key == null) return;
        // A null value removes the entry instead of storing anything.
        if (value == null) {
            remove(key);
            return;
        }
        File file = fileFor(key);
        // FileOutputStream truncates an existing file, so a repeated key overwrites its old value.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            // A partly written file is deleted so that getString never returns a cut-off value.
            file.delete();
            return;
        }
        // Example with maxSize 100 and files of 40 (oldest), 50 and 30 (new), 120 in total: the 40
        // file is deleted, leaving 80, and the loop stops.
        trimToSize();
    }

    public synchronized String getString(String key) {
        if (key == null) return null;
        File file = fileFor(key);
        if (!file.isFile()) return null;
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                // If the file shrank while being read, the loop stops early and only the off bytes
                // actually read are decoded.
                if (n < 0) break;
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } catch (IOException e) {
            return null;
        }
    }

    public <T> void put(String key, T value, Type type) {
        // A null value goes through as a null string, which putString turns into a removal.
        putString(key, value == null ? null : gson.toJson(value, type));
    }

    public <T> T get(String key, Type type) {
        String json = getString(key);
        if (json == null) return null;
        try {
            // Malformed or mismatched JSON yields null, the same result as a missing key.
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public <T> void putGson(String key, T value, TypeToken<T> typeToken) {
        put(key, value, typeToken.getType());
    }

    public <T> void putGson(String key, T value, Type type) {
        put(key, value, type);
    }

    public <T> T getGson(String key, Type typeOfT) {
        return get(key, typeOfT);
    }

    public synchronized boolean contains(String key) {
        return key != null && fileFor(key).isFile();
    }

    public synchronized boolean remove(String key) {
        return key != null && fileFor(key).delete();
    }

    public void close() {
    }

    /** Removes every entry and the directory itself. */
    public synchronized void delete() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
        // The directory itself is deleted last, because File.delete only removes an empty
        // directory.
        directory.delete();
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) return;
        long size = 0;
        for (File f : files) size += f.length();
        if (size <= maxSize) return;
        // Files are sorted by oldest modification time first, so the least recently written are
        // deleted first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            // The size is checked before each delete, so deletion stops as soon as the total fits.
            if (size <= maxSize) break;
            size -= f.length();
            f.delete();
        }
    }
}
