/*
 * Keeps one identifier per app install and hands out its MD5 digest. init first tries to read a
 * 36-character UUID string from a private app file. When that fails, it creates a random UUID,
 * writes it to the same file and clears hasUniqueId. The file holds the raw UUID, while uniqueId
 * ends up holding its digest, so getUniqueId returns null until init has run. getDeviceId hashes
 * ANDROID_ID followed by Build.SERIAL, and falls back to init and the stored id only when building
 * that string throws.
 */
package com.lornelia.gamestream.core.computers;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lornelia.gamestream.core.utils.EncryptUtil;
import com.lornelia.gamestream.core.utils.GSLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

/**
 * 设备id管理：生成，简单的获取作用
 */
public class IdentityManager {
    /**
     * Null before init; after init it holds the MD5 digest of the stored UUID, not the raw text.
     */
    private static String uniqueId;

    private static final String UNIQUE_ID_FILE_NAME = "uniqued";
    /**
     * Doubled to give a read size of 36 chars, which is exactly the length of a UUID string: 32
     * hex digits plus 4 hyphens.
     */
    private static final int UID_SIZE_IN_BYTES = 18;

    /**
     * Starts true and nothing here sets it back, so once a new id is generated it stays false for
     * the process, even if a later init finds the file.
     */
    public static boolean hasUniqueId = true;

    /**
     * Calling this again re-reads the raw UUID from the file and hashes that, so the held digest
     * does not become a hash of a hash.
     */
    public static void init(Context context){
        uniqueId = loadUniqueId(context);
        if (uniqueId == null) {
            uniqueId = generateNewUniqueId(context);
            //标记为第一次安装的手机
            hasUniqueId = false;
        }

        GSLog.info("UID is now: " + uniqueId);
        uniqueId =  EncryptUtil.MD5(uniqueId);
        GSLog.info("MD5 UID is now: " +  uniqueId);
    }

    public static String getUniqueId(){
        return uniqueId;
    }

    private static String loadUniqueId(Context context) {
        String uid;

        // Read the file containing our UID
        GSLog.info("Reading UID from disk");
        InputStreamReader i = null;
        try {
            i = new InputStreamReader(context.openFileInput(UNIQUE_ID_FILE_NAME));

            char[] uidData = new char[UID_SIZE_IN_BYTES * 2];
            // A file yielding fewer than 36 chars gives null, which makes init generate a new id
            // and overwrite the file.
            if (i.read(uidData) != uidData.length) {
                GSLog.severe("UID file data is truncated");
                return null;
            }
            uid = new String(uidData);
        } catch (FileNotFoundException e) {
            GSLog.info("No UID file found");
            uid = null;
        } catch (IOException e) {
            GSLog.severe("Error while reading UID file");
            e.printStackTrace();

            uid = null;
        } finally {
            if (i != null) {
                try {
                    i.close();
                } catch (IOException e) {
                    GSLog.warning("loadUniqueId e: " + e.getMessage());
                }
            }
        }

        return uid;
    }

    private static String generateNewUniqueId(Context context) {
        GSLog.info("Generating new UID");

        String uid = UUID.randomUUID().toString();
        OutputStreamWriter o = null;
        try {
            o = new OutputStreamWriter(
                    context.openFileOutput(UNIQUE_ID_FILE_NAME, Context.MODE_PRIVATE));
            o.write(uid);
            GSLog.info("UID written to disk");
        } catch (IOException e) {
            GSLog.severe("Error while writing UID file");
            e.printStackTrace();
        } finally {
            if (o != null) {
                try {
                    o.close();
                } catch (IOException e) {
                    GSLog.warning("generateNewUniqueId e: " + e.getMessage());
                }
            }
        }

        // Returned even when writing failed, so init never gets null from here; the next start
        // then generates a different id.
        return uid;
    }

    public static String getDeviceId(Context context){
        try{
            // String concatenation turns a null from either source into the text "null" instead of
            // throwing, so the fallback below handles other exceptions only.
            String deviceId= Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
            return  EncryptUtil.MD5(deviceId);
        }catch (Exception e){
            // Re-runs init, which replaces uniqueId and may clear hasUniqueId; the value it leaves
            // is already a digest, so the result here is MD5 applied to that digest.
            IdentityManager.init(context);
            return EncryptUtil.MD5(getUniqueId());
        }
    }
}
