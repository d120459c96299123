/*
 * Extracts ZIP and RAR archives into a destination folder. Both unzip and extractRar build each
 * entry's target path under the destination and check it with isInside, skipping any entry whose
 * canonical path lands outside that folder. unzip copies ZIP entries through one shared 1 KB
 * buffer and deletes the archive if any step throws. extractRar lets the RAR library write each
 * file and only prints failures.
 */
package com.miraria.mobiletool;

import com.github.junrar.Archive;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ArchiveUtils {
    
    /**
     * Exceptions raised inside are caught below, so callers never see a throw from this method. A
     * failure at one entry ends extraction, and the entries already written stay on disk.
     */
    public static void unzip(String zipFilePath, String destinationPath) throws Exception{
        try {
            
            ZipFile zipFile = new ZipFile(zipFilePath);
            
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            
            byte[] buffer = new byte[1024];
            
            // The destination folder itself, used as the boundary that every entry path is checked
            // against.
            File baseFolder = resolveFile(destinationPath, "");
            
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement() ;
                
                // An entry named like ../x resolves above the destination, so it is skipped and
                // nothing is written for it.
                if (!isInside(baseFolder, resolveFile(destinationPath, entry.getName()))) {
                    continue;
                }
                
                if(entry.isDirectory()){
                    resolveFile(destinationPath, entry.getName()).mkdir();
                    continue;
                }
                
                // Parent folders are created first because a ZIP file need not list directory
                // entries before the files inside them.
                resolveFile(destinationPath, entry.getName()).getParentFile().mkdirs();
                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(resolveFile(destinationPath, entry.getName())));
                InputStream inputStream = new BufferedInputStream(zipFile.getInputStream(entry));
                
                int count = -1;
                while ((count = inputStream.read(buffer,0,1024)) != -1) {
                    outputStream.write(buffer,0,count);
                }
                
                inputStream.close();
                outputStream.close();
                
            }
            
            zipFile.close();
            
        } catch (Exception e) {
            // a broken archive is deleted
            File zipFile = new File(zipFilePath);
            if(zipFile.exists())
                zipFile.delete();
        }
        
    }

    /**
     * Joins the two parts with a forward slash and does not normalise the result, so .. segments
     * remain until a canonical path is taken.
     */
    public static File resolveFile(String destinationPath, String filepath){
        
        File destinationFile = new File(destinationPath+"/"+filepath);
       
        return destinationFile;
    }

    /**
     * Compares canonical paths and requires a separator after the base. For base /data/out, the
     * file /data/outside/a is rejected even though its string starts with /data/out. The base
     * itself counts as inside.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }
    
    /**
     * Does nothing unless the name ends in .rar, in any letter case. Headers are read until
     * nextFileHeader returns null. A failure on one file is printed and the loop moves on, while a
     * failure opening or walking the archive is printed and ends extraction.
     */
    public static void extractRar(String rarFile, String desFoler) {
        if (!rarFile.toLowerCase(Locale.getDefault()).endsWith(".rar"))
            return;
        File desF = new File(desFoler);
        if(!desF.exists())
        	desF.mkdirs();
        try {
            Archive archive = new Archive(new File(rarFile));
            archive.getMainHeader().print();
            com.github.junrar.rarfile.FileHeader fh = archive.nextFileHeader();
            File baseFolder = new File(desFoler + File.separator);
            while (fh != null) {
                if (fh.isDirectory()) {
                    File dir = new File(desFoler + File.separator
                            + fh.getFileNameString().replace("\\","/"));
                    if (isInside(baseFolder, dir)) {
                        dir.mkdirs();
                    }
                } else {
                    File f = new File(desFoler + File.separator
                            + fh.getFileNameString().replace("\\","/").trim());
                    try {
                        if (!isInside(baseFolder, f)) {
                            // The header must be advanced here because continue skips the advance
                            // at the end of the loop; without it the same header would be checked
                            // again forever.
                            fh = archive.nextFileHeader();
                            continue;
                        }
                        if (!f.exists()) {
                            if (!f.getParentFile().exists()) {
                                f.getParentFile().mkdirs();
                            }
                            f.createNewFile();
                        }
                        FileOutputStream stream = new FileOutputStream(f);
                        archive.extractFile(fh, stream);
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                fh = archive.nextFileHeader();
            }
            archive.close();
            
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
