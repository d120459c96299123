/*
 * Provides file helpers: a cached library directory under the app's files dir, creation of parent
 * directories, and writing byte data out to files. The write helpers call ensureDirectory or
 * mkdirs first so that opening the output stream does not fail for a missing folder. Errors are
 * printed and reported through return values, not thrown.
 */
package com.iflytek.msc.net;

import android.content.Context;
import android.os.MemoryFile;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FileUtil {
	
	public static String getCacheDir(Context context) {
		// The path is memoized in the static cacheDir, so after the first call the context is
		// ignored. The result always ends with "/".
		if (!TextUtils.isEmpty(cacheDir))
			return cacheDir;
		String fileDir = context.getFilesDir().getAbsolutePath();
		if (!fileDir.endsWith("/"))
			fileDir = (new StringBuilder(String.valueOf(fileDir)))
					.append("/").toString();
		fileDir += "msclib/";
		File file = new File(fileDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		cacheDir = fileDir;
		return fileDir;
	}
	
	public static void ensureDirectory(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		File file = new File(filePath);
		// A path ending in "/" is treated as the directory itself. Otherwise its parent is
		// created, so "/a/b/c.pcm" creates "/a/b".
		if (!filePath.endsWith("/")) {
			file = file.getParentFile();
		}
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static void writeBuffersToFile(ConcurrentLinkedQueue<byte[]> buffers, String fileName) {
		FileOutputStream fos = null;
		try {
			FileUtil.ensureDirectory(fileName);
			// Opening the stream truncates any existing file, and the buffers are written in queue
			// order.
			fos = new FileOutputStream(fileName);
			for (Iterator<byte[]> iterator = buffers.iterator(); iterator
					.hasNext();) {
				byte[] _buff = iterator.next();
				fos.write(_buff);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 将MemoryFile复制到文件。
	 * @param filename
	 */
	public static boolean copyMemoryFileToFile(MemoryFile mmfile, long length, String filename){
		if(null == mmfile || TextUtils.isEmpty(filename)){
			return false;
		}
		FileOutputStream fos = null;
		try {
			File f = new File(filename);
			if (f.exists()) {
				f.delete();
			}
			f = f.getParentFile();
			if (!f.exists()) {
				f.mkdirs();
			}
			fos = new FileOutputStream(filename);
			byte[] buffer = new byte[1024];
			long iPosition = 0;
			int read_len = 0;
			while (iPosition < length) {
				// Copies in chunks of at most 1024 bytes, so a length of 2500 reads 1024, 1024 and
				// then 452.
				read_len = (int) (length - iPosition > 1024 ? 1024 : length - iPosition);
				mmfile.readBytes(buffer, (int)iPosition, 0, read_len);
				iPosition+=read_len;
				fos.write(buffer, 0, read_len);
			}
			// true is returned only after every chunk is written. A null file, an empty name or
			// any exception gives false.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (Exception e2) {
				}
			}
		}
		return false;
	}
	
	private static String cacheDir = "";

}
