/*
 * Collects file-system helpers: '/' path splitting, directory creation, stepping through images in
 * a folder, extension-filtered listing, recursive copy and delete, UTF-8 text reading, and storage
 * and folder size queries. Most methods catch exceptions and fall back to null, the old path, the
 * text read so far or zero, while the copy methods pass IOException on. ImageFileFilter and
 * StorageInfo are inner classes, so they need an enclosing FileUtils2 instance.
 */
package com.miraria.mobiletool;

import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Locale;
import java.util.StringTokenizer;

public class FileUtils2 {

    /**
     * Keeps everything up to and including the last '/', so "a/b/c.png" gives "a/b/". A path
     * without '/' is returned unchanged.
     */
    public static String getDirectory(String filePath) {
        if (filePath.indexOf("/") == -1) {
            return filePath;
        } else {
            return filePath.substring(0, filePath.lastIndexOf("/") + 1);
        }
    }

    /**
     * Takes what follows the last '/', so "a/b/c.png" gives "c.png". A path without '/' is
     * returned unchanged.
     */
    public static String getFileName(String filePath) {
        if (filePath.indexOf("/") == -1) {
            return filePath;
        } else {
            return filePath.substring(filePath.lastIndexOf("/") + 1);
        }
    }

    /**
     * StringTokenizer skips empty segments, and the first segment serves only as a prefix. mkdir
     * then runs for each longer prefix in turn, so "a/b/c" makes "a/b/" and then "a/b/c/". A path
     * with no segments makes nextToken throw NoSuchElementException.
     */
    public void createDirs(String path) {
        StringTokenizer token = new StringTokenizer(path, "/");
        String filePath = token.nextToken() + "/";

        while (token.hasMoreTokens()) {
            filePath += token.nextToken() + "/";
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
    }

    /**
     * Finds the first gif, jpg or png name occurring inside oldPath and returns its neighbour,
     * wrapping at the ends. With [a.png, b.jpg, c.gif] and oldPath ending in c.gif, isNext gives
     * a.png. path is joined by plain concatenation, so it must end with a separator. No match
     * returns the first image. A missing folder, no images or any exception returns oldPath.
     */
    public String getNeighborFile(String oldPath, String path, boolean isNext) {
        try {
            File dir = new File(path);
            if (dir.exists()) {
                String[] fileList = dir.list(new ImageFileFilter());
                for (int i = 0; i < fileList.length; i++) {
                    if (oldPath.indexOf(fileList[i]) != -1) {
                        if (isNext == true) {
                            if (i == (fileList.length - 1)) {
                                return path + fileList[0];
                            } else {
                                return path + fileList[i + 1];
                            }
                        } else {
                            if (i == 0) {
                                return path + fileList[fileList.length - 1];
                            } else {
                                return path + fileList[i - 1];
                            }
                        }
                    }
                }

                if (fileList.length > 0) {
                    return path + fileList[0];
                } else {
                    return oldPath;
                }
            } else {
                return oldPath;
            }
        } catch (Exception ex) {
            return oldPath;
        }
    }

    /**
     * Returns bare names, not full paths. It returns null for a missing path or any exception, and
     * File.list itself yields null when the path is not a directory.
     */
    public static String[] listFiles(String path, String[] extensions) {
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                return null;
            }

            String[] fileList = dir.list(new ExtensionFilter(extensions));

            return fileList;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Accepts names ending in .gif, .jpg or .png compared in lower case, so "A.PNG" passes but
     * ".jpeg" does not. The dir argument is ignored.
     */
    public class ImageFileFilter implements FilenameFilter {
        public boolean isGif(String name) {
            if (name.toLowerCase(Locale.getDefault()).endsWith(".gif")) {
                return true;
            } else {
                return false;
            }
        }

        public boolean isJpg(String name) {
            if (name.toLowerCase(Locale.getDefault()).endsWith(".jpg")) {
                return true;
            } else {
                return false;
            }
        }

        public boolean isPng(String name) {
            if (name.toLowerCase(Locale.getDefault()).endsWith(".png")) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean accept(File dir, String filename) {
            if (isGif(filename) || isJpg(filename) || isPng(filename)) {
                return true;
            }

            return false;
        }
    }

    // Copy file to another place.
    public void copyRecursive(File source, File target) throws IOException {
        // Each directory is recreated with single-level mkdir before its children are copied, so a
        // child's target folder exists first. Plain files go to copyFile.
        if (source.isDirectory()) {
            if (!target.exists()) {
                target.mkdir();
            }

            String[] childs = source.list();
            for (int i = 0; i < childs.length; i++) {
                copyRecursive(new File(source, childs[i]), new File(target, childs[i]));
            }
        } else {
            copyFile(source, target);
        }
    }

    /**
     * Copies one file, creating the target if needed.
     */
    public void copyFile(File source, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(source);
            if (!target.exists()) {
                target.createNewFile();
            }

            // FileOutputStream truncates an existing target, so its old contents are replaced.
            // Bytes move in 1 KB chunks until read returns -1.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int len;

            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }

            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Deletes a file, or a directory with all its files and subdirectories.
     *
     * @return Whether deleted successfully.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        // Children are deleted first because File.delete fails on a non-empty directory. The first
        // failure returns false at once and leaves the remaining entries, and a missing path
        // returns delete's false.
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    if (!deleteRecursive(new File(fileOrDirectory, children[i]))) {
                        return false;
                    }
                }
            }
        }

        return fileOrDirectory.delete();
    }

    public boolean deletePath(String path) {
        return deleteRecursive(new File(path));
    }

    // Delete one file.
    public static void removeFile(String name) {
        File file = new File(name);

        // The delete result is ignored, so a failed removal is silent.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Get text file contents.
     */
    public String readText(String path) {
        String text = "";
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            File openFile = new File(path);
            if (openFile.isFile() && openFile.exists()) {
                isr = new InputStreamReader(new FileInputStream(openFile), "utf-8");
                br = new BufferedReader(isr);

                String mimeTypeLine = br.readLine();

                while (mimeTypeLine != null) {
                    // Every line gains "\r\n" whatever its original ending, so a file holding
                    // "a\nb" reads as "a\r\nb\r\n". A read error returns only the lines read
                    // before it.
                    text += mimeTypeLine + "\r\n";

                    mimeTypeLine = br.readLine();
                }
            }
        } catch (Exception ex) {
        } finally {
            try {
                if (br != null) {
                    br.close();
                }

                if (isr != null) {
                    isr.close();
                }
            } catch (Exception e) {
            }
        }

        return text;
    }

    /**
     * File storage info.
     */
    public class StorageInfo {
        public long total = 0L;
        public long available = 0L;
        public String path = "";
    }

    public StorageInfo getStorageInfo(String path) {
        StorageInfo info = new StorageInfo();

        try {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();
            // Block size and counts are held as long before multiplying, so 1,000,000 blocks of
            // 4,096 bytes give 4,096,000,000 without int overflow. If StatFs throws, both totals
            // stay zero, and path is set either way.
            info.total = totalBlocks * blockSize;
            info.available = availableBlocks * blockSize;
        } catch (Exception ex) {
            info.total = 0L;
            info.available = 0L;
        }

        info.path = path;

        return info;
    }

    /**
     * Sums the lengths of direct children only. A subdirectory adds its own File.length, not its
     * contents, and a non-directory yields zero.
     */
    public static long getFolderSize(File f) {
        try {
            long size = 0;
            File[] flist = f.listFiles();

            if (flist != null) {
                for (int i = 0; i < flist.length; i++) {
                    if (flist[i] != null) {
                        size = size + flist[i].length();
                    }
                }
            }

            return size;
        } catch (Exception ex) {
            return 0;
        }
    }
}
