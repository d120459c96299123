/*
 * File helpers for the face feature: reading an asset file as a list of lines, and extracting a
 * zip archive into a folder. unzip checks each entry with isInsideDir against the target folder
 * before writing it at the path built by getEntryFile. readAssetLines supplies the lines that
 * FaceDownloadCallback passes to FaceManager.loadFaceList.
 */
package com.velraNia.mobilecircle.chatface;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FaceFileUtil {
    /**
     * Reads the asset as UTF-8, one list entry per line, without line terminators. Returns null if
     * opening or reading fails, and an empty list for an empty file.
     */
    public static List<String> readAssetLines(Context context, String filePath) {
        List<String> result;
        BufferedReader bf;
        InputStream is;
        try {

            result = new ArrayList<String>();
            is = context.getResources().getAssets().open(filePath);
            bf = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line = "";
            while ((line = bf.readLine()) != null) {
                result.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Only reached after a successful read, so is and bf are both set here.
        try {
            is.close();
            bf.close();
        } catch (Exception e) {
            // errors while closing are ignored
        }
        return result;
    }

    /**
     * Any exception, including an IOException from isInsideDir, stops the whole extraction and is
     * only printed; entries written before it stay on disk.
     */
    public static void unzip(String zipFile, String targetDir) {
        int BUFFER = 1024;

        try {
            ZipFile zFile = new ZipFile(zipFile);
            Enumeration e = zFile.entries();
            ZipEntry zEntry = null;
            // One 1024-byte buffer is reused for every entry.
            byte[] buf = new byte[BUFFER];

            while (e.hasMoreElements()) {
                zEntry = (ZipEntry) e.nextElement();

                // Skips entries whose path resolves outside targetDir, such as a name starting
                // with ../.
                if (!isInsideDir(targetDir, zEntry.getName())) {
                    continue;
                }

                if (zEntry.isDirectory()) {
                    // Directories go through getEntryFile, like files.
                    // mkdir also does not create missing parents, so a file's parent must appear
                    // as an earlier directory entry.
                    getEntryFile(targetDir, zEntry.getName()).mkdir();
                } else {
                    BufferedOutputStream out = new BufferedOutputStream(
                            new FileOutputStream(getEntryFile(targetDir, zEntry.getName())));
                    BufferedInputStream is = new BufferedInputStream(
                            zFile.getInputStream(zEntry));
                    int readLen = 0;

                    // read returns -1 at the end of the entry, and only readLen bytes of each
                    // chunk are written.
                    while ((readLen = is.read(buf, 0, BUFFER)) != -1) {
                        out.write(buf, 0, readLen);
                    }
                    is.close();
                    out.close();
                }
            }

            zFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins with a plain slash and does not normalise the name, so .. segments stay in the result.
     */
    public static File getEntryFile(String tmpPath, String zipEntryName) {
        return new File(tmpPath + "/" + zipEntryName);
    }

    /**
     * Example: with targetDir /data/faces, entry a/b.gif resolves to /data/faces/a/b.gif and
     * passes, while ../x resolves to /data/x and fails. The trailing separator on the prefix keeps
     * /data/faces2/x from counting as inside /data/faces.
     */
    private static boolean isInsideDir(String targetDir, String entryName) throws IOException {
        String base = new File(targetDir + "/").getCanonicalPath();
        String path = getEntryFile(targetDir, entryName).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }
}
