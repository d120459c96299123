/*
 * Static file helpers. They cover text reads that rebuild lines with CRLF endings, Java
 * serialization of objects under Setting.dataDir, directory and file creation that builds missing
 * parents recursively, byte copies of single files and whole trees, and recursive deletion.
 * ConfigCache reads and writes its cache through readTextFile and writeTextFile. Error handling
 * differs by method: some throw IOException, some print the stack trace, and some swallow the
 * failure and return null, an empty string or nothing. Callers must therefore check returned
 * values rather than rely on exceptions.
 */
package com.miraria.data;

import com.velraNia.Setting;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * 文件读写
 * 1.读取文件数据
 * 2.转换输入流数据
 * 3.写入文件
 * 4.拷贝文件
 * 5.文件创建与删除
 */
public class FileUtils {
    /**
     * Buffer size for copyFile; copyFiles uses its own 1024-byte buffer.
     */
    private static final int BUFFER = 8192;

    public static String readTextFile(File file) throws IOException {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readTextInputStream(in);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public static Object readObjectData(String name) {
        // name is concatenated to Setting.dataDir with no separator added.
        File file = new File(Setting.dataDir + name);
        try {
            ObjectInputStream input = new ObjectInputStream(new FileInputStream(file));
            Object se = input.readObject();
            input.close();
            return se;
        } catch (Exception e) {
            // Any failure returns null, so a null result can't tell a missing or corrupt file from
            // a stored null.
            return null;
        }
    }

    public static void writeObjectData(String name, Object content) {
        try {
            File file = new File(Setting.dataDir + name);
            if (!file.exists()) {
                // Every exception is swallowed, so callers get no signal when nothing was written.
                file.createNewFile();
            }
            ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(file));
            output.writeObject(content);
            output.close();
        } catch (Exception e) {
        }
    }

    /**
     * Missing ancestors are created by recursion before mkdir. The absolute path is returned only
     * when the parent already existed; otherwise the path comes back as it was given.
     */
    public static String createDir(String path) {
        try {
            File file = new File(path);
            if (file.getParentFile().exists()) {
                file.mkdir();
                return file.getAbsolutePath();
            } else {
                createDir(file.getParentFile().getAbsolutePath());
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * The absolute path is returned only when the parent already existed. After the parents are
     * created the result is "", even on success, so "" does not mean failure.
     */
    public static String createFile(File file) {
        try {
            if (file.getParentFile().exists()) {
                file.createNewFile();
                return file.getAbsolutePath();
            } else {
                createDir(file.getParentFile().getAbsolutePath());
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Each line, the last included, gets "\r\n", so "a\nb" becomes "a\r\nb\r\n". Bytes are decoded
     * with the platform default charset.
     */
    public static String readTextInputStream(InputStream in) throws IOException {
        StringBuffer out = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            for (String line = null; (line = reader.readLine()) != null; ) {
                out.append(line).append("\r\n");
            }
            return out.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    public static void writeTextFile(File file, String content)
            throws IOException {
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(file));
            // getBytes uses the default charset. Write errors are swallowed by the empty catch;
            // only a failing close propagates.
            out.write(content.getBytes());
        } catch (Exception e) {
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public static void copyFile(File src, File destFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(src));
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] buf = new byte[BUFFER];
            // Copies until read returns -1; FileOutputStream truncates the destination first.
            for (int len; (len = in.read(buf)) != -1; ) {
                out.write(buf, 0, len);
            }
            out.flush();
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
     * Deletes depth first and stops at the first failure, returning false and leaving the
     * remaining entries. A plain file is simply deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteDir(String path) {
          return deleteDir(new File(path));
    }

    /**
     * Mirrors the tree. mkdir creates one level only, so the target's parent must already exist.
     * Leaf files go through copyFiles.
     */
    public static void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                targetLocation.mkdir();
            }

            String[] children = sourceLocation.list();
            for (int i = 0; i < children.length; i++) {

                copyDirectory(new File(sourceLocation, children[i]), new File(
                        targetLocation, children[i]));
            }
        } else {
            copyFiles(sourceLocation, targetLocation);
        }
    }

    public static void copyFiles(File sourceLocation, File targetLocation)
            throws IOException {

        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(sourceLocation);
            if (!targetLocation.exists()) {
                targetLocation.createNewFile();
            }
            out = new FileOutputStream(targetLocation);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // Failures inside copyFiles are swallowed, so copyDirectory can finish with some files
            // partly copied.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {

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
     * Lines are joined with no separator, unlike readTextInputStream, so "a\nb" yields "ab".
     * Returns null when the file is missing or reading fails.
     */
    public static String readSDcard(String filename) {
        StringBuffer data = new StringBuffer();
        try {
            File file = new File(filename);
            if (file.exists()) {
                FileInputStream fin = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    data.append(line);
                }
                fin.close();
                return data.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * append true adds to the end of the file; false truncates it first.
     */
    public static void writeFile(String filename, String content, boolean append) {
        try {
            FileOutputStream out = new FileOutputStream(filename, append);
            out.write(content.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always truncates and writes through an OutputStreamWriter using the default charset. Only
     * IOException is caught here, while the three-argument overload catches every Exception.
     */
    public static void writeFile(String filename, String content) {
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(filename);//根据文件路径创建一个文件输出流的对象

            OutputStreamWriter mos = new OutputStreamWriter(fileOutputStream);
            mos.write(content);
            mos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
