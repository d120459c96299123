/*
 * Implements a recycle bin under the Setting.dF directory: items are moved into it, their original
 * paths are appended to a text config in its .recycleConfig folder, and restoring looks a file's
 * name up in that config to move it back or, when no record matches, deletes it. Each record is a
 * path followed by ';' and a CRLF break; readConfig joins lines without separators, so splitting
 * on ';' gives back the paths. The bin counts as non-empty when it holds more than one entry,
 * since the config folder is itself one entry.
 */
package com.velraNia.mobilecircle.tool;

import android.text.TextUtils;

import com.velraNia.IconifiedText;
import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.mobiletool.FileUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class RecycleBin {

	//回收站配置文件
	public static String recycleConfigPath = Setting.dF + ".recycleConfig/recycleConfig.txt";
	
	/**
	 * 添加到回收站
	 * @param items
	 * @throws IOException
	 */
	public static void saveConfig(List<IconifiedText> items) throws IOException {
		// Each item's path becomes one record: the path, then ';' and a CRLF line break.
		String content = "";
		//添加选中的项到配置文件中
		for (IconifiedText item : items) {
			content += item.getText() + ";\r\n";
		}
		
		File configDir = new File(Setting.dF + ".recycleConfig/");
		if(configDir.exists() == false){
			configDir.mkdirs();
		}
		
		File config = new File(recycleConfigPath);
		if (!config.exists()) {
			config.createNewFile();
		}
		
		//检查配置存放路径
		File configParent = config.getParentFile();
		//创建父目录
		configParent.mkdirs();
		config.createNewFile();
		
		// Mode rwd writes the content through to storage, and seeking to the current length
		// appends, so earlier records are kept.
		RandomAccessFile rf = new RandomAccessFile(config, "rwd");
		rf.seek(config.length());
		rf.write(content.getBytes());
		rf.close();
	}
	
	/**
	 * 读取配置文件
	 */
	public static String readConfig() throws IOException {
		// Throws FileNotFoundException when the config does not exist yet, such as before anything
		// has been added to the bin.
		File config = new File(recycleConfigPath);
		InputStreamReader read = new InputStreamReader(new FileInputStream(config), "UTF-8");
		BufferedReader bufferedReader = new BufferedReader(read);
		
		String line, content = "";
		
		//按行读取
		while ( (line = bufferedReader.readLine()) != null) {
			// readLine strips the CRLF, so records run together and stay apart only through their
			// ';' terminators.
			content += line;
		}
		
		return content;
	}
	
	/**
	 * 清空回收站
	 * @throws IOException
	 */
	public static void resetRecycleDir() throws IOException {
		// Deletes the whole bin including the .recycleConfig folder, so the stored original paths
		// are lost too, then recreates the empty directory.
		File recycleDir = new File(Setting.dF);
		//删除回收站所有文件
		new FileUtils2().deleteRecursive(recycleDir);
		recycleDir.mkdirs();
	}
	
	/**
	 * 还原指定路径的文件
	 * @param filePath
	 */
	public static void restoreFile(String filePath) throws IOException {
		String originPath = "";                 //原始路径
		
		//为了使用moveFilesTo()方法
		List<String> list = new ArrayList<String>();
		list.add(filePath);
	
		// The file name is the last '/' segment; records are matched by name only, so among
		// records sharing a name the first one wins.
		String filePathA[] = filePath.split("/");  //分割字符串
		String fileName = filePathA[filePathA.length - 1];  //文件名称
		
		//从配置文件中提取指定文件名称的绝对路径
		String[] allConfig = readConfig().split(";");  //所有的配置列表
		for (String config : allConfig) {
			String dirs[] = config.split("/");  //截取路径
			if (dirs[dirs.length - 1].equals(fileName)) {
				//获取指定路径的上一级目录
				originPath = config.replace("/" + fileName, "");
				break;
			}
		}
		
		// With no matching record the item is deleted from the bin rather than restored.
		if (TextUtils.isEmpty(originPath)) {
			File file = new File(filePath);
			if (file.isDirectory()) {  //是目录, 删除
				new FileUtils2().deleteRecursive(file);
			} else {  //删除文件
				file.delete();
			}
		} else {  //还原到指定路径
			moveFilesTo(list, originPath);
		}
		
	}
	
	/**
	 * 还原全部
	 * @throws IOException 
	 */
	public static void restoreAll() throws IOException {
		File recycleDir = new File(Setting.dF);
		File files[] = recycleDir.listFiles();  //回收站下的所有文件(包括目录)
		
		// Entries are restored one by one; an IOException from one stops the remaining ones.
		for (int s = 0; s < files.length; s++) {
			// the bin's own config folder is no recycled item: restoring it would delete the record
			if (files[s].getName().equals(".recycleConfig")) continue;
			File file = new File(files[s].getAbsolutePath());
			restoreFile(file.getAbsolutePath());
		}
	}
	
	/**
	 * 将所有选中项移动到指定目录
	 * @param targetDirPath 指定的目录路径
	 * @throws IOException 
	 */
	public static void moveFilesTo(List<String> files, String targetDirPath) throws IOException{
		new File(targetDirPath).mkdirs(); // the original folder may have been removed meanwhile
		for(String path : files){
			
			File file = new File(path); 
			FileUtils2 fileUtils2 = new FileUtils2();
			// Directories are copied recursively to the target under their own name and then
			// deleted; files are copied next to it under their own name and the source deleted.
			if(file.isDirectory()){
				File targetFile = new File(targetDirPath + (file.isDirectory() ? "/" + FileUtils2.getFileName(path) : ""));
				fileUtils2.copyRecursive(file, targetFile);
				fileUtils2.deleteRecursive(file);
			}else{				
				String targetPath = targetDirPath;
				if(!targetPath.endsWith("/")){
					targetPath =targetPath + "/";
				}
				targetPath =targetPath+file.getPath().substring(file.getPath().lastIndexOf("/"));
				fileUtils2.copyFile(file ,new File(targetPath) );
				file.delete();			
			}
		}
	}
	
	/**
	 * 将所有选中项移动到指定目录
	 * @param targetDirPath 指定的目录路径
	 * @throws IOException 
	 */
	public static void moveItemsTo(List<IconifiedText> items, String targetDirPath) throws IOException{
		new File(targetDirPath).mkdirs(); // copyFile fails silently into a missing bin, and the original is then deleted
		// Same move as moveFilesTo, but each source path is taken from an item's text.
		for(IconifiedText item : items){
			
			File file = new File(item.getText());
			FileUtils2 fileUtils2 = new FileUtils2();
			if(file.isDirectory()){
				File targetFile = new File(targetDirPath + (file.isDirectory() ? "/" + FileUtils2.getFileName(item.getText()) : ""));
				fileUtils2.copyRecursive(file, targetFile);
				fileUtils2.deleteRecursive(file);
			}else{				
				String targetPath = targetDirPath;
				if(!targetPath.endsWith("/")){
					targetPath =targetPath + "/";
				}
				targetPath =targetPath+file.getPath().substring(file.getPath().lastIndexOf("/"));
				fileUtils2.copyFile(file ,new File(targetPath) );
				file.delete();			
			}
		}
	}
	
	/**
	 * 获取回收站图标
	 * @return
	 */
	public static int getRecycleIconRes() {
		int res = 0;
		
		try {
			File recycleDir = new File(Setting.dF);
			// listFiles counts the config folder too, so more than one entry means the bin holds
			// items; a missing bin makes listFiles return null, and the catch then picks the empty
			// icon.
			int fileNum = recycleDir.listFiles().length;  //初始文件数:1
			if (fileNum > 1) {  //垃圾箱不是空的
				res = R.drawable.desktop_recyclefull;
			} else {  //垃圾箱为空
				res = R.drawable.desktop_recycleclear;
			}
		}catch(Exception ex){
			res = R.drawable.desktop_recycleclear;
		}catch(OutOfMemoryError e){
			res = R.drawable.desktop_recycleclear;
		}
		return res;
	}
	
	/**
	 * 获得回收站图标名称
	 * @return
	 */
	public static String getRecycleIconName(){
		String name="";
		try {
			File recycleDir = new File(Setting.dF);
			File[] files=recycleDir.listFiles();
			// Same test as getRecycleIconRes, but it returns the drawable name instead of its id
			// and checks for null directly.
			if (files!=null && files.length > 1) {  //垃圾箱不是空的
				name = "desktop_recyclefull";
			} else {  //垃圾箱为空
				name = "desktop_recycleclear";
			}
		}catch(Exception ex){
			name = "desktop_recycleclear";
		}catch(OutOfMemoryError e){
			name = "desktop_recycleclear";
		}
		return name;
	}
	
}
