/*
 * Builds and persists per-category file indexes (pictures, documents, videos, music, zip archives
 * and APKs) used for search. refreshSearchCache empties the six static lists, then handles each
 * category in turn: it fills the list from MediaStore, VideoLoader or a recursive directory walk,
 * serializes it to a file under Setting.dataDir, and nulls the list again. loadCachedLists later
 * restores any null list from those files, and clearCaches drops them. The collectors only add to
 * a list that is non-null, so they rely on refreshSearchCache having created it first. The lists
 * and the scan depth counter are static state shared by every caller.
 */
package com.velraNia.mobilecircle;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.velraNia.IconifiedText;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.SearchContentEntity;
import com.velraNia.mobilecircle.videoloader.Video;
import com.velraNia.mobilecircle.videoloader.VideoLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class SearchCache {
    /**
     * Each list is non-null only between a reset or load and the next save or clearCaches, so code
     * reading these fields must handle null.
     */
    public static List<SearchContentEntity> apkList;
    public static List<SearchContentEntity> videoList;
    public static List<SearchContentEntity> docList;
    public static List<SearchContentEntity> musicList;
    public static List<SearchContentEntity> picList;
    public static List<SearchContentEntity> zipList;
    /**
     * f is the root of the APK directory walk only. The other five categories come from MediaStore
     * or VideoLoader and do not use it.
     */
    public static void refreshSearchCache(Context context, File f){

        try {
            // Records the refresh time in milliseconds under SearchHistroyLastTime before any
            // scanning, so the time is saved even if a later step fails.
            Setting.saveConfig(context, "SearchHistroyLastTime", "" + System.currentTimeMillis());
            // Each reset sits in its own try block, so a failure on one list does not stop the
            // others; an existing list is emptied and reused, otherwise a new one is created.
            if (apkList !=null)
                apkList.clear();
            else apkList = new ArrayList<SearchContentEntity>();
        }catch (Exception e){

        }
        try {
            if (videoList !=null)
                videoList.clear();
            else videoList = new ArrayList<SearchContentEntity>();
        }catch (Exception e){

        }
        try {
            if (musicList !=null)
                musicList.clear();
            else musicList = new ArrayList<SearchContentEntity>();
        }catch (Exception e){

        }
        try {
            if (zipList !=null)
                zipList.clear();
            else zipList = new ArrayList<SearchContentEntity>();
        }catch (Exception e){

        }
        try {
            if (docList !=null)
                docList.clear();
            else docList = new ArrayList<SearchContentEntity>();
        }catch (Exception e){

        }

        try {
            if (picList !=null)
                picList.clear();
            else picList = new ArrayList<SearchContentEntity>();
        }catch (Exception e){

        }
//获取图片文件
        collectImageFiles(context);
        // Each category is saved right after it is collected and then nulled. After a refresh, all
        // six in-memory lists are null and loadCachedLists must read them back from these files.
        String imgPath = Setting.dataDir + "allListPic_filedata";
        SearchCache.saveEntities(new File(imgPath), SearchCache.picList);
        try {
            if (picList !=null) {
                picList.clear();
                picList = null;
            }
        }catch (Exception e){

        }
//获取文档文件
        collectDocumentFiles(context);
        String docPath = Setting.dataDir + "allListDoc_filedata";
        SearchCache.saveEntities(new File(docPath), SearchCache.docList);
        try {
            if (docList !=null) {
                docList.clear();
                docList = null;
            }
        }catch (Exception e){

        }
//获取视频文件
        collectVideoFiles(context);
        String videoPath = Setting.dataDir + "allListVedio_filedata";
        SearchCache.saveEntities(new File(videoPath), SearchCache.videoList);
        try {
            if (videoList !=null) {
                videoList.clear();
                videoList = null;
            }
        }catch (Exception e){

        }
//获取音乐文件
        collectMusicFiles(context);
        String musicPath = Setting.dataDir + "allListMusic_filedata";
        SearchCache.saveEntities(new File(musicPath), SearchCache.musicList);
        try {
            if (musicList !=null) {
                musicList.clear();
                musicList = null;
            }
        }catch (Exception e){

        }
//获取zip文件
        collectZipFiles(context);
        String zipPath = Setting.dataDir + "allListZip_filedata";
        SearchCache.saveEntities(new File(zipPath), SearchCache.zipList);
        try {
            if (zipList !=null) {
                zipList.clear();
                zipList = null;
            }
        }catch (Exception e){

        }

        // The APK walk runs last. scanApkFiles catches Exception itself, so only an Error such as
        // StackOverflowError reaches this handler; that skips the save and leaves apkList non-null
        // with whatever was collected.
        try {
            scanApkFiles(context, f);
            String apkPath = Setting.dataDir + "allListApk_filedata";
            SearchCache.saveEntities(new File(apkPath), SearchCache.apkList);
            if (apkList !=null) {
                apkList.clear();
                apkList = null;
            }
        }catch (Exception e){
        }catch (StackOverflowError sof){
        }
    }

    /**
     * Replaces the file's contents by deleting any existing file, creating it again and writing
     * the whole list as one serialized object. The list and its elements must be Serializable.
     * Every failure is printed and swallowed, so the caller gets no signal that the write did not
     * happen.
     */
    public static void saveList(File file, List list){

        try {
            if(file.exists())
                file.delete();

            if(!file.exists())
                file.createNewFile();
            //产生一个二进制输出流，用以输入字节码数据；产生对象输出流，用于对象转字节码使用
            FileOutputStream os = new FileOutputStream(file);
            ObjectOutputStream obs = new ObjectOutputStream(os);
            //序列化了一个对象，将对象转了字节码，写入进os里
            obs.writeObject(list);
            obs.close();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as saveList but is typed for search entities; refreshSearchCache uses
     * it for each of the six category files.
     */
    public static void saveEntities(File file,  List<SearchContentEntity> list){

        try {
            if(file.exists())
                file.delete();

            if(!file.exists())
                file.createNewFile();
            //产生一个二进制输出流，用以输入字节码数据；产生对象输出流，用于对象转字节码使用
            FileOutputStream os = new FileOutputStream(file);
            ObjectOutputStream obs = new ObjectOutputStream(os);
            //序列化了一个对象，将对象转了字节码，写入进os里
            obs.writeObject(list);
            obs.close();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the file to hold a single serialized ArrayList. It returns null both when the file
     * is missing and when reading or the cast fails, so a null result does not tell the caller
     * which case occurred.
     */
    public static List readList(File f){
        if(!f.exists())
            return null;

        ArrayList dataSet = null;

        try{
            FileInputStream is = new FileInputStream(f);
            ObjectInputStream ois = new ObjectInputStream(is);
            dataSet = (ArrayList)ois.readObject();
            ois.close();
            is.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return dataSet;
    }
    /**
     * The generic cast is unchecked, so the element types are not verified while reading; a list
     * of another element type would only fail later, when an element is used as a
     * SearchContentEntity.
     */
    public static List<SearchContentEntity> readEntities(File f){
        if(!f.exists())
            return null;

        ArrayList dataSet = null;

        try{
            FileInputStream is = new FileInputStream(f);
            ObjectInputStream ois = new ObjectInputStream(is);
            dataSet = (ArrayList<SearchContentEntity>)ois.readObject();
            ois.close();
            is.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return dataSet;
    }
    /**
     * Reads the lists that saveIconList writes. Like the other readers, it returns null for a
     * missing or unreadable file.
     */
    public static List<IconifiedText> readIconifiedList(File f){
        if(!f.exists())
            return null;

        ArrayList dataSet = null;

        try{
            FileInputStream is = new FileInputStream(f);
            ObjectInputStream ois = new ObjectInputStream(is);
            dataSet = (ArrayList<IconifiedText>)ois.readObject();
            ois.close();
            is.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return dataSet;
    }

    /**
     * Writes the list to Setting.dataDir plus name; loadIconList with the same name reads it back.
     */
    public static void saveIconList(Context context, String name, List<IconifiedText> list) {
        try{
            File file = new File(Setting.dataDir + name);
            saveList(file, list);
        }catch (Exception e){

        }
    }

    /**
     * Returns null when the file is missing or cannot be read.
     */
    public static List<IconifiedText> loadIconList(Context context, String name) {
        try{
            return loadIconListFromPath(Setting.dataDir + name);
        }catch (Exception e){
        }
        return null;
    }
    private static List<IconifiedText> loadIconListFromPath(String path) {
        try {
            File file = new File(path);
            return readIconifiedList(file);
        }catch (Exception e){
        }
        return null;
    }
    /**
     * Only lists that are currently null are read from disk, so lists already in memory are kept
     * as they are. A missing file leaves the matching list null.
     */
    public static void loadCachedLists(Context context) {
        if (docList == null){
            String docPath = Setting.dataDir + "allListDoc_filedata";
            docList = SearchCache.readEntities(new File(docPath));
        }
        if (videoList == null){
            String videoPath = Setting.dataDir + "allListVedio_filedata";
            videoList = SearchCache.readEntities(new File(videoPath));
        }
        if (musicList == null){
            String musicPath = Setting.dataDir + "allListMusic_filedata";
            musicList = SearchCache.readEntities(new File(musicPath));
        }
        if (zipList == null){
            String zipPath = Setting.dataDir + "allListZip_filedata";
            zipList = SearchCache.readEntities(new File(zipPath));
        }

//获取图片文件
        if (picList == null){
            String imgPath = Setting.dataDir + "allListPic_filedata";
            picList = SearchCache.readEntities(new File(imgPath));
        }
        if (apkList == null){
            String apkPath = Setting.dataDir + "allListApk_filedata";
            apkList = SearchCache.readEntities(new File(apkPath));
        }
    }

    /**
     * Empties and nulls every list, so the next loadCachedLists rereads all of them from disk.
     */
    public static void clearCaches() {
        try {
            if (apkList !=null) {
                apkList.clear();
                apkList = null;
            }
            if (videoList !=null) {
                videoList.clear();
                videoList = null;
            }
            if (musicList !=null) {
                musicList.clear();
                musicList = null;
            }
            if (zipList !=null) {
                zipList.clear();
                zipList = null;
            }
            if (docList !=null) {
                docList.clear();
                docList = null;
            }
            if (picList !=null) {
                picList.clear();
                picList = null;
            }
        }catch (Exception e){

        }
    }
    /**
     * Queries external MediaStore files whose MIME type is application/zip, ordered by
     * modification date, and keeps only rows whose path still exists on disk. MediaStore.Files
     * needs API level 11, which is what the TargetApi annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void collectZipFiles(Context context) {
        try {
            // If the query returns null, the loop's moveToNext throws, and the outer catch ends
            // the collection with nothing added.
            Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, "mime_type=?", new String[]{"application/zip"}, MediaStore.Files.FileColumns.DATE_MODIFIED);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));

                File file = new File(path);
                if (file.exists()) {
                    NewSearchCenter.FileInfo fileInfo = new NewSearchCenter.FileInfo();
                    fileInfo.path = file.getPath();
                    fileInfo.showName = title;
                    SearchContentEntity entry = new SearchContentEntity();
                    // Every category uses entry type 3; an entry's category comes only from the
                    // list and file it is saved to.
                    entry.setType(3);
                    entry.setFileInfo(fileInfo);
                    if(zipList !=null) {
                        zipList.add(entry);
                    }
                }
            }
            try {
                cursor.close();
            } catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads audio rows from external storage, ordered by title key. A row is kept only if its
     * _data path exists on disk, and it shows the MediaStore title.
     */
    public static void collectMusicFiles(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.AudioColumns.TITLE_KEY);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                File file = new File(path);
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
                if (file.exists()) {
                    NewSearchCenter.FileInfo fileInfo = new NewSearchCenter.FileInfo();
                    fileInfo.path = file.getPath();
                    fileInfo.showName = name;
                    SearchContentEntity entry = new SearchContentEntity();
                    entry.setType(3);
                    entry.setFileInfo(fileInfo);
                    if(musicList !=null)
                        musicList.add(entry);
                }
            }
            try {
                cursor.close();
            } catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets videos from VideoLoader instead of a cursor. A null or empty result adds nothing, and
     * entries whose path no longer exists are skipped.
     */
    public static void collectVideoFiles(Context context) {
        try {
            VideoLoader videoLoader = new VideoLoader(context);
            List<Video> videos = videoLoader.loadVideos();
            if(videos != null && videos.size() > 0){
                for(Video temp : videos) {
                    File file = new File(temp.getPath());
                    String name = temp.getName();
                    if (file.exists()) {
                        NewSearchCenter.FileInfo fileInfo = new NewSearchCenter.FileInfo();
                        fileInfo.path = file.getPath();
                        fileInfo.showName = name;
                        SearchContentEntity entry = new SearchContentEntity();
                        entry.setType(3);
                        entry.setFileInfo(fileInfo);
                        if(videoList !=null)
                            videoList.add(entry);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only JPEG and PNG rows from the external images table, ordered by modification date,
     * and shows each one under its MediaStore title.
     */
    public static void collectImageFiles(Context context) {
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.Files.FileColumns.MIME_TYPE + "=? or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Files.FileColumns.DATE_MODIFIED);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));

                File file = new File(path);
                if (file.exists()) {
                    NewSearchCenter.FileInfo fileInfo = new NewSearchCenter.FileInfo();
                    fileInfo.path = file.getPath();
                    fileInfo.showName = title;
                    SearchContentEntity entry = new SearchContentEntity();
                    entry.setType(3);
                    entry.setFileInfo(fileInfo);
                    if(picList !=null) {
                        picList.add(entry);
                    }
                }
            }
            try {
                cursor.close();
            } catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This depth counter tracks the current nesting depth of the scan. It is incremented when a
     * directory is entered and decremented when it returns. Directories nested 50 deep or more
     * are skipped.
     */
    private static int scanDepth = 0;
    /**
     * Walks depth-first from file. Any file whose name ends in .apk, in any letter case, and whose
     * length is not zero becomes an entry through createEntry, while a directory recurses into its
     * children. For example, with the counter starting at 0 for the root, directories called at
     * counter values 0 through 49 are entered, so 50 nested levels are scanned. Files inside the
     * 50th level are still checked, because the depth test applies only to directories.
     */
    private static void scanApkFiles(Context context, File file) {
        try{
            if (file.isFile()) {
                String name = file.getName();
                String path = file.getAbsolutePath();

                if (name.toLowerCase().endsWith(".apk") && file.exists() && file.length() > 0) {
                    SearchContentEntity entity;
                    entity = createEntry(context, name, path);
                    if(apkList !=null)
                        apkList.add(entity);
                }
            } else if (file.isDirectory()) {

                // Returns before incrementing, so a skipped directory leaves the counter unchanged
                // and needs no matching decrement.
                if (SearchCache.scanDepth >= 50) {
                    return;
                } else {
                    SearchCache.scanDepth ++;
                }

                try {
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        for (File child : files) {
                            scanApkFiles(context, child);
                        }
                    }
                } finally {
                    // The finally block restores the counter even if listing or a child scan
                    // throws, so it is back at its entry value after each directory.
                    SearchCache.scanDepth --;
                }
            }
        }catch (Exception e){
        }
    }
    /**
     * Matches plain text, PDF and Word MIME types through an inline IN clause with no selection
     * arguments, ordered by modification date, and keeps only paths that still exist.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void collectDocumentFiles(Context context) {
        try {
            Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, MediaStore.Files.FileColumns.MIME_TYPE + " in ('text/plain','application/pdf', 'application/msword', 'text/txt')", null, MediaStore.Files.FileColumns.DATE_MODIFIED);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                File file = new File(path);
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
                if (file.exists()) {
                    NewSearchCenter.FileInfo fileInfo = new NewSearchCenter.FileInfo();
                    fileInfo.path = file.getPath();
                    fileInfo.showName = title;
                    SearchContentEntity entry = new SearchContentEntity();
                    entry.setType(3);
                    entry.setFileInfo(fileInfo);
                    if(docList !=null) {
                        docList.add(entry);
                    }

                }
            }
            try {
                cursor.close();
            } catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds the same type 3 entry that the collectors build, but does not check that the path
     * exists; scanApkFiles checks that before calling it.
     */
    public static SearchContentEntity createEntry(Context context, String nameShow, String path) {
        SearchContentEntity entry = null;
        NewSearchCenter.FileInfo fileInfo = new NewSearchCenter.FileInfo();
        fileInfo.path = path;
        fileInfo.showName = nameShow;
        entry = new SearchContentEntity();
        entry.setType(3);
        entry.setFileInfo(fileInfo);

        return entry;
    }
}
