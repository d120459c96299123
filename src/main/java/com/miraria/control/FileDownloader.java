/*
 * Downloads a URL to a file with HttpUtils and reports the saved path to an EventPool listener
 * through DownloadCallback. The URL constructors start at once, and the no-argument one only holds
 * a listener. startDownload resolves the target path, clears any old file, optionally shows a
 * spinner dialog with a Cancel button, and starts the request. The callback, the cancel listener
 * and the retry listener all read the package-visible fields path, listener, progressDialog and
 * downloadHandler.
 */
package com.miraria.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.velraNia.R;
import com.velraNia.download.DownloadHelper;

import java.io.File;

public class FileDownloader {

	private HttpUtils httpUtils;
	
	HttpHandler<File> downloadHandler;
	
	EventPool.EventListener listener;
	
	String path;

	ProgressDialog progressDialog = null;
	
	public FileDownloader(){ 
		
	}
	
	/**
	 * An empty path asks DownloadHelper.buildSavePath for the target; the listener can be set
	 * after this returns, because it is read only on completion.
	 */
	public FileDownloader(Context _context,String _url,String description){
		startDownload (_context,_url,description,"");
	}
	
	public FileDownloader(Context _context,String _url,String description,String _path){
		startDownload (_context,_url,description, _path);
	}
	public void setListener(EventPool.EventListener listener) {
		this.listener = listener;
	}

	/**
	 * Both methods only store the listener; neither starts a download.
	 */
	public void start(EventPool.EventListener listener) { setListener(listener); }
	public void startDownload(EventPool.EventListener listener) { setListener(listener); }
	
	/**
	 * Package-visible so RetryClickListener can rerun it; a null URL or context returns without
	 * doing anything, and any later exception ends the attempt silently.
	 */
	final void startDownload(Context _context,String _url,String description,String _path){
		
		if(_url==null)
			return;
		
		if(_context==null)
			return;
		
		try
        {
			String url_tmp = _path;
        	
	    	// Only an empty path is replaced by a generated save path. A retry passes the resolved
	    	// path back in, so it reuses the same file.
	    	if(_path.equals("")) {
	    		url_tmp = DownloadHelper.buildSavePath(_context,_url,"");
	    	}
	    	
	    	path = url_tmp;
	 
			File target = new File(this.path);
			
			// The parent directory is created if needed and an existing file is deleted, so the
			// target always starts empty.
			if(!target.getParentFile().exists())
				target.getParentFile().mkdirs();
			if(target.exists())
				target.delete();

			// An empty description means no progress dialog, and DownloadCallback then skips every
			// dialog update.
			if(!TextUtils.isEmpty(description)) {
	
				progressDialog = new ProgressDialog(_context);
				// 设置进度条风格
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);		
				progressDialog.setTitle(_context.getString(R.string.ex_download_tips));
				progressDialog.setIndeterminate(true);		
				progressDialog.setCancelable(false);		
				progressDialog.setButton(_context.getString(R.string.Cancel), new DownloadCancelListener(this));		
		
				if(progressDialog!=null) {
					progressDialog.show();
				}
			}

			
			httpUtils = new HttpUtils();
			
			// Each call creates a new HttpUtils with a request pool of two threads, replacing the
			// previous one.
			httpUtils.configRequestThreadPoolSize(2);
			
	    	// The handler is kept so that DownloadCancelListener and cancel() can stop this
	    	// request.
	    	this.downloadHandler =httpUtils.download(_url, path, true, false, new DownloadCallback(this,description,_context,_url,url_tmp));
	        
	     } 
		catch (Exception e) 
	     {
	     }
	}
	
	/**
	 * Stops the current request, if any; any exception from cancelling is ignored.
	 */
	public void cancel() {
		try {
			if(downloadHandler!=null)
				downloadHandler.cancel();
		} catch (Exception e) {
		}
	}
}
