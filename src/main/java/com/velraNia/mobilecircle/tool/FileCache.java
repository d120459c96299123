/*
 * Stores byte arrays and serialized objects as files in one directory, one file per key, under a
 * limit on file count and total bytes, with an optional lifetime per entry. FileCache.get hands
 * out one instance per directory path and process, each wrapping a CacheStore that keeps running
 * totals of size and count plus a last-use time per file, and evicts the least recently used file
 * when a write would exceed a limit. Writes go through put, which removes any previous file for
 * the key, writes the bytes and then calls track. Reads go through getBytes2, which touches the
 * file, checks the header ExpiryCodec may have added, and returns the payload without it.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 基于文件的缓存，支持数量和大小上限以及过期时间
 */
public class FileCache {

    private CacheStore store;
    /**
     * Registry of instances keyed by absolute directory path plus the process id suffix, so each
     * directory gets one instance per process.
     */
    private static Map<String, FileCache> instances = new HashMap<>();

    public static FileCache get(Context ctx) {
        // Uses a directory named "ACache" under the application's cache directory.
        return get(ctx, "ACache");
    }

    public static FileCache get(Context ctx, String cacheName) {
        File f = new File(ctx.getCacheDir(), cacheName);
        // Size limit of 1000 * 1000 * 50 = 50,000,000 bytes; Integer.MAX_VALUE leaves the count
        // effectively unlimited.
        return get(f, 1000 * 1000 * 50, Integer.MAX_VALUE);
    }

    public static FileCache get(File cacheDir, long maxSize, int maxCount) {
        // getAbsoluteFile() concatenated to a String gives its path, so this lookup key matches
        // the one built with getAbsolutePath() when storing below.
        FileCache manager = instances.get(cacheDir.getAbsoluteFile()
                + pidSuffix());
        if (manager == null) {
            manager = new FileCache(cacheDir, maxSize, maxCount);
            instances.put(cacheDir.getAbsolutePath() + pidSuffix(), manager);
        }
        return manager;
    }

    private static String pidSuffix() {
        // Suffix such as "_1234" for process id 1234.
        return "_" + android.os.Process.myPid();
    }

    private FileCache(File cacheDir, long maxSize, int maxCount) {
        // Fails fast when the directory is missing and cannot be created, so the store never works
        // against an absent folder.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in "
                    + cacheDir.getAbsolutePath());
        }
        store = new CacheStore(cacheDir, maxSize, maxCount);
    }

    /**
     * Writes raw bytes as the key's file with no expiry header. track runs in finally, so the file
     * is recorded and counted even when opening or writing throws.
     */
    public void put(String key, byte[] value) {
        File file = store.fileFor(key);
        // Removing first takes the old file's size and count off the totals before track adds the
        // new file, so overwriting a key does not count it twice.
        store.remove(key);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            store.track(file);
        }
    }

    /**
     * Prefixes the value with a header holding the current time and saveTime in seconds, which
     * getBytes2 later checks and strips.
     */
    public void put(String key, byte[] value, int saveTime) {
        put(key, ExpiryCodec.addHeader(saveTime, value));
    }

    /**
     * Returns the stored payload, or null when the file is missing, has expired or cannot be read.
     * Reading also refreshes the file's last-use time, so it counts as recently used for eviction.
     */
    public byte[] getBytes2(String key) {
        RandomAccessFile RAFile = null;
        boolean removeFile = false;
        try {
            File file = store.touch(key);
            if (!file.exists())
                return null;
            RAFile = new RandomAccessFile(file, "r");
            byte[] byteArray = new byte[(int) RAFile.length()];
            RAFile.read(byteArray);
            // An expired entry yields null, and its file is deleted in finally only after the
            // stream has been closed.
            if (ExpiryCodec.isExpired(byteArray)) {
                removeFile = true;
                return null;
            }
            // Data written without a header is returned unchanged.
            return ExpiryCodec.stripHeader(byteArray);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (RAFile != null) {
                try {
                    RAFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Deleting after close matters because the file is still open until the step above.
            if (removeFile)
                remove(key);
        }
    }

    public boolean remove(String key) {
        return store.remove(key);
    }

    /**
     * -1 marks no expiry, so no header is written.
     */
    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * Serializes value with Java serialization and stores the bytes; any saveTimeInSecond other
     * than -1 adds an expiry header, and failures are printed and nothing is stored.
     */
    public void put(String key, Serializable value, int saveTimeInSecond) {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);

            oos.writeObject(value);
            byte[] data = bos.toByteArray();
            if (saveTimeInSecond != -1) {
                put(key, data, saveTimeInSecond);
            } else {
                put(key, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Reads the bytes through getBytes2 and deserializes them, so missing, expired and
     * undeserializable entries all give null.
     */
    public Object getObject(String key) {
        byte[] data = getBytes2(key);
        if (data != null) {
            ByteArrayInputStream bis = null;
            ObjectInputStream ois = null;
            try {
                bis = new ByteArrayInputStream(data);
                ois = new ObjectInputStream(bis);
                Object reObject = ois.readObject();
                return reObject;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (bis != null)
                        bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (ois != null)
                        ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Bookkeeping for one cache directory: totalSize and count mirror the tracked files, and
     * timestamps maps each tracked file to its last-use time in milliseconds, which decides
     * eviction order.
     */
    public class CacheStore {

        final AtomicLong totalSize;
        final AtomicInteger count;
        private final int maxCount;
        private final long maxSize;
        /**
         * Wrapped in a synchronized map; iteration in evictOldest must still lock it by hand.
         */
        final Map<File, Long> timestamps = Collections
                .synchronizedMap(new HashMap<File, Long>());
        protected File directory;

        private CacheStore(File cacheDir, long maxSize, int maxCount) {
            directory = cacheDir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            totalSize = new AtomicLong();
            count = new AtomicInteger();
            // Starts a CacheSizeTask for this store on its own thread as soon as the store is
            // constructed.
            startCleaner();
        }

        private void startCleaner() {
            new Thread(new CacheSizeTask(this)).start();
        }

        /**
         * 记录新写入的文件，超出数量或大小上限时先删除最久未使用的文件
         */
        private void track(File file) {

            // Frees a slot before counting the new file. Example: maxCount 3 and count 3 evicts
            // one file, leaving 2, and the increment after the loop brings it back to 3.
            while (true) {
                int c = count.get();
                if (c + 1 <= maxCount) {
                    break;
                }
                long l = evictOldest();
                totalSize.addAndGet(-l);
                count.addAndGet(-1);
            }
            count.addAndGet(1);


            // Evicts until the new file's size fits under maxSize or no tracked file is left.
            // Example: max 100, total 90, new file 20 means evicting until the total is at most 80.
            long currentSize = sizeOf(file);
            // Works on a local copy of the total, refreshed from each subtraction, so the loop
            // sees the effect of every eviction.
            long _totalSize = totalSize.get();
            while (true) {
                if ((_totalSize + currentSize) <= maxSize || timestamps.isEmpty()) {
                    break;
                }
                long l = evictOldest();
                _totalSize = totalSize.addAndGet(-l);
            }
            // The file's size is added only after room has been made, and the file is stamped as
            // just used, so it is the newest entry for eviction.
            totalSize.addAndGet(currentSize);
            Long now = System.currentTimeMillis();
            file.setLastModified(now);
            timestamps.put(file, now);
        }

        /**
         * File.length returns 0 for a file that does not exist, so sizes of absent files count as
         * nothing.
         */
        long sizeOf(File file) {
            return file.length();
        }

        /**
         * Marks the key's file as just used, on disk and in timestamps, if it exists.
         */
        private File touch(String key) {
            File file = fileFor(key);
            if (file.exists()) {
                Long now = System.currentTimeMillis();
                file.setLastModified(now);
                timestamps.put(file, now);
            }
            return file;
        }

        private File fileFor(String key) {
            // The file name is the decimal hash code of the key, so keys with equal hash codes
            // share one file; for example "Aa" and "BB" both hash to 2112.
            return new File(directory, "" + key.hashCode());
        }

        /**
         * Returns false when the file cannot be deleted, including when it does not exist. The
         * totals change only if the file was being tracked, so removing an untracked file does not
         * skew size or count.
         */
        private boolean remove(String key) {
            File file = fileFor(key);
            long size = sizeOf(file);
            if (!file.delete()) {
                return false;
            }
            if (timestamps.remove(file) != null) {
                totalSize.addAndGet(-size);
                count.addAndGet(-1);
            }
            return true;
        }

        /**
         * 删除最久未使用的缓存文件，返回其大小
         */
        private long evictOldest() {
            File eldestFile = null;
            Long eldestTimestamp = null;

            // With nothing tracked there is nothing to delete, and 0 is returned, so callers
            // subtract nothing from the size.
            if (timestamps.isEmpty()) {
                return 0;
            }
            Set<Map.Entry<File, Long>> entries = timestamps.entrySet();
            // A synchronizedMap requires callers to lock it while iterating its entry set, or a
            // concurrent change could break the loop.
            synchronized (timestamps) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (eldestFile == null) {
                        eldestFile = entry.getKey();
                        eldestTimestamp = entry.getValue();
                    } else {
                        Long t = entry.getValue();
                        // Strict less-than keeps the first entry seen when two files share the
                        // oldest timestamp.
                        if (t < eldestTimestamp) {
                            eldestTimestamp = t;
                            eldestFile = entry.getKey();
                        }
                    }
                }
            }

            // Size is read before delete, because a deleted file reports length 0. The timestamp
            // is dropped whether or not the delete succeeded.
            long size = sizeOf(eldestFile);
            eldestFile.delete();
            timestamps.remove(eldestFile);
            return size;

        }

    }

    /**
     * Encodes expiry into the stored bytes as a header: the save time in milliseconds zero-padded
     * to 13 digits, a '-', the lifetime in seconds, then a space before the payload. Example:
     * saved at 5000 ms with a lifetime of 60 gives "0000000005000-60 " followed by the data.
     */
    private static class ExpiryCodec {

        /**
         * Without a valid header the data never expires. Example: header time 5000 and lifetime 60
         * counts as expired once the clock passes 5000 + 60 * 1000 = 65000 ms.
         */
        private static boolean isExpired(byte[] byteArray) {
            String[] times = splitHeader(byteArray);
            if (times != null) {
                if (times.length == 2) {
                    String genTime = times[0];
                    while (genTime.startsWith("0")) {
                        genTime = genTime.substring(1, genTime.length());
                    }
                    Long savedAt = Long.valueOf(genTime);
                    Long seconds = Long.valueOf(times[1]);
                    if (System.currentTimeMillis() > (savedAt + seconds * 1000)) {
                        return true;
                    }
                }

            }
            return false;
        }

        /**
         * Returns a new array holding the header bytes followed by the value bytes; the input
         * array is left unchanged.
         */
        private static byte[] addHeader(int i, byte[] value) {
            String _12Time = buildHeader(i);
            byte[] temp = _12Time.getBytes();
            byte[] _value = new byte[temp.length + value.length];
            System.arraycopy(temp, 0, _value, 0, temp.length);
            System.arraycopy(value, 0, _value, temp.length, value.length);
            return _value;
        }

        /**
         * Drops everything up to and including the first space, which ends the header.
         */
        private static byte[] stripHeader(byte[] byteArray) {
            if (hasHeader(byteArray)) {
                return copyRange(byteArray, indexOfChar(byteArray, ' ') + 1,
                        byteArray.length);
            }
            return byteArray;
        }

        /**
         * A header is recognised by length over 15, a '-' at index 13 and the first space after
         * index 14, so at least one lifetime digit sits between them.
         */
        private static boolean hasHeader(byte[] byteArray) {
            return byteArray != null && byteArray.length > 15
                    && byteArray[13] == '-' && indexOfChar(byteArray, ' ') > 14;
        }

        /**
         * Returns the 13-character time text and the lifetime text between the '-' and the first
         * space, or null when there is no header.
         */
        private static String[] splitHeader(byte[] byteArray) {
            if (hasHeader(byteArray)) {
                return new String[]{
                        new String(copyRange(byteArray, 0, 13)),
                        new String(copyRange(byteArray, 14,
                                indexOfChar(byteArray, ' ')))};
            }
            return null;
        }

        /**
         * Returns the first index of c, or -1 when it does not occur.
         */
        private static int indexOfChar(byte[] byteArray, char c) {
            for (int i = 0; i < byteArray.length; i++) {
                if (byteArray[i] == c) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Copies old[start, end) into a new array; if end runs past the source, the extra bytes in
         * the copy stay zero.
         */
        private static byte[] copyRange(byte[] old, int start, int end) {
            int len = end - start;
            if (len < 0) {
                throw new IllegalArgumentException(start + " > " + end);
            }
            byte[] copy = new byte[len];
            System.arraycopy(old, start, copy, 0, Math.min(old.length - start,
                    len));
            return copy;
        }

        /**
         * Left-pads the current millisecond time with zeros to 13 digits, so the '-' always sits
         * at index 13 as hasHeader expects.
         */
        private static String buildHeader(int i) {
            String _12Time = "" + System.currentTimeMillis();
            while (_12Time.length() < 13) {
                _12Time = "0" + _12Time;
            }
            _12Time = _12Time + "-" + i + " ";
            return _12Time;
        }
    }
}
