/*
 * Receives the progress and result of a FileDownloader request, updates its progress dialog and,
 * at 100 percent, either dispatches the saved file path to the downloader's listener or offers a
 * retry. It keeps the original context, URL, description and path so that RetryClickListener can
 * restart the same download. The finished flag makes sure the completion work runs once whether it
 * is triggered by progress or by onSuccess.
 */
package com.miraria.control;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.velraNia.R;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {
	final FileDownloader downloader;
	final String url;
	final String tag;
	final Context context;
	final String path;
	boolean finished;
	
	/**
	 * The description becomes tag: it prefixes each progress message, and an empty one means no
	 * retry dialog is shown.
	 */
	DownloadCallback(FileDownloader _Downloader,String description,
			Context _context,String url , String path)
    {
		this.downloader = _Downloader;
        this.tag = description;
        this.context = _context;
        this.url = url;
        this.path = path;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    	// A failed request cancels the handler and hides the progress dialog; no retry is offered
    	// on this path.
    	downloader.cancel();
		if(downloader.progressDialog!=null) 
    		downloader.progressDialog.hide();		    	
    }

    
    @Override
    public void onLoading(long total, long current, boolean isUploading) {	
		    // Integer percent from float division: 512 of 2048 bytes gives 25, and 999 of 1000
		    // gives 99, so only a fully loaded file reaches 100.
		    int percent = (int)(current/(float)total*100);	     
		    String stat = percent+"%";
		    if(downloader.progressDialog!=null) {		    	
		    	downloader.progressDialog.setProgress(percent);
		    	downloader.progressDialog.setMessage(tag+context.getString(R.string.ex_download_message, stat));
		    }

		    // Completion work: the progress dialog is closed, and the result depends on whether
		    // the file now exists at downloader.path.
		    if(percent==100) {
		    	finished = true;
		    	try
		    	{
		    		if(downloader.progressDialog!=null)
		    			downloader.progressDialog.dismiss();		    		
		    	}
		    	catch(Exception e)
		    	{
		    		
		    	}
			    File f = new File(downloader.path);
			    if(f.exists()) {

					// The listener is read from the downloader now, so a listener set after
					// construction but before completion still receives the path.
					EventPool pool = new EventPool();
					EventPool.EventDispatcher dispatcher = pool.new EventDispatcher();
					dispatcher.setListener(downloader.listener);
					dispatcher.dispatch(downloader.path);
			    }else {

					// With a description, a failed save asks whether to retry; yes restarts via
					// RetryClickListener, and no cancels the question dialog.
					if(!tag.equals(""))
					{
						try {
							new CustomAlertDialog(context)
									.setTitle(context.getString(R.string.Alarm))
									.setMessage(context.getString(R.string.download_failure))
									.setIconId(R.drawable.icon_question)
									.setConfirm(context.getString(R.string.yes),new  RetryClickListener(this))
									.setCancel(context.getString(R.string.no), new CancelDialogListener(this)).show();
						}
						catch(Exception e)
						{
							
						}
					}
				}

		    	
		    }
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
    	// With no content length the percent never reaches 100: the whole file is loaded now.
    	if(!finished)
    		onLoading(1, 1, false);
    }
}
