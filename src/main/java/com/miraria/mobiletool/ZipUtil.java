/*
 * Builds zip archives from files and folders and extracts archives into a folder. zipFiles opens
 * the output and delegates to addToZip, which recurses through directories writing one entry per
 * file or folder under a '/'-terminated prefix. unzip skips any entry whose resolved path would
 * leave the target folder (checked by isInside), then creates parent folders and copies the
 * entry's bytes. Both sides turn '*' in names into '/'.
 */
package com.miraria.mobiletool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    public static void zipFiles(File zipFilePath, String path, File... srcFiles) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath));
        addToZip(out, path, srcFiles);
        out.close();
    }

    public static void addToZip(ZipOutputStream out, String path, File... srcFiles) throws IOException {
        FileInputStream in = null;
        // '*' becomes '/' and a trailing '/' is ensured, so path "docs" stores a.txt as
        // "docs/a.txt", and each directory level adds its name and a '/'.
        path = path.replaceAll("\\*", "/");
        if (!path.endsWith("/")) {
            path += "/";
        }

        byte[] buf = new byte[1024];

        try {
            for (int i = 0; i < srcFiles.length; i++) {
                if (srcFiles[i].isDirectory()) {
                    File[] fileList = srcFiles[i].listFiles();
                    String dirName = srcFiles[i].getName().replaceAll("\\*", "/");
                    if (!dirName.endsWith("/")) {
                        dirName += "/";
                    }

                    // A directory gets its own entry ending in '/', and its children go in with
                    // that name as their prefix.
                    out.putNextEntry(new ZipEntry(path + dirName));
                    addToZip(out, path + dirName, fileList);

                    continue;
                }

                in = new FileInputStream(srcFiles[i]);
                System.out.println(path + srcFiles[i].getName());
                // putNextEntry closes any entry still open, so each file's bytes land only in its
                // own entry. The finally block closes the last entry when this call returns.
                out.putNextEntry(new ZipEntry(path + srcFiles[i].getName()));
                int len;

                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
            }
        } finally {
            try {
                if (out != null) {
                    out.closeEntry();
                }

                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    public static void unzip(File zipFilePath, String folderName) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        ZipFile zipFile = null;

        try {
            File file = new File(folderName);
            if (!file.exists()) {
                file.mkdirs();
            }

            // Canonical form resolves links and '..' so isInside compares real locations.
            File baseDir = new File(folderName).getCanonicalFile();
            zipFile = new ZipFile(zipFilePath);
            Enumeration<? extends ZipEntry> e = zipFile.entries();

            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                String fileName = entry.getName();
                // Entries such as "../x" resolve outside baseDir and are skipped without being
                // written.
                if (!isInside(baseDir, fileName.replaceAll("\\*", "/"))) {
                    continue;
                }

                in = zipFile.getInputStream(entry);
                fileName = (folderName + (folderName.endsWith("/") ? "" : "/") + fileName).replaceAll("\\*", "/");

                // Makes the entry's parent folders. For a directory entry "d/" this creates d
                // itself, and the isDirectory check below then skips it.
                file = new File(fileName.substring(0, fileName.lastIndexOf('/')));
                if (!file.exists()) {
                    file.mkdirs();
                }

                file = new File(fileName);
                if (file.isDirectory()) {
                    continue;
                }

                out = new FileOutputStream(fileName);
                byte[] buf = new byte[1024];
                int len;

                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();
            }
        } catch (Exception e1) { // a bad archive must reach the caller, which reports the failure
            throw new IOException(e1);
        } finally {
            // Each resource closes in its own try so one failure does not stop the others from
            // closing.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
            }

            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ex) {
            }

            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Resolves name under baseDir canonically and accepts only baseDir itself or paths beneath it.
     * The separator-terminated prefix stops a sibling such as "/out2" from passing for base
     * "/out".
     */
    private static boolean isInside(File baseDir, String name) throws IOException {
        String basePath = baseDir.getPath();
        String targetPath = new File(baseDir, name).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
}
