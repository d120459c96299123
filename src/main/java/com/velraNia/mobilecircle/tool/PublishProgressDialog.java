/*
 * Shows a publish progress dialog inflated from a layout, with a bar and a percentage label
 * updated through setProgress. The dialog is built on the first show and kept until dismiss closes
 * it and clears the dialog reference; the view fields keep pointing at the old views until the
 * next show rebuilds them. setOnDismissListener only attaches to a dialog that already exists, so
 * it must be called after show.
 */
package com.velraNia.mobilecircle.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velraNia.R;

public class PublishProgressDialog {

    private Dialog dialog;
	private ProgressBar progressBar;
	private ImageView closeButton;
    private ImageView titleImage;
    private TextView titleText;
    private TextView progressText;
    private View view;
    
    public PublishProgressDialog() {

    }

    public void show(Context context,boolean cancel) {

        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
            view = LayoutInflater.from(context).inflate(R.layout.view_pubilsh_progress, null); 
            titleImage = (ImageView)view.findViewById(R.id.iv_title_photo);
            titleText = (TextView)view.findViewById(R.id.title);
            closeButton = (ImageView)view.findViewById(R.id.iv_close);
            progressText = (TextView)view.findViewById(R.id.tv_progress);
            progressBar = (ProgressBar)view.findViewById(R.id.progress_publish);
            closeButton.setOnClickListener(new PublishProgressCloseListener(PublishProgressDialog.this));
            
        	dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.closeOptionsMenu();
            dialog.setContentView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    
    public void dismiss(){
    	
    	// A built but hidden dialog is left in place and reused by the next show.
    	if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
    
    /**
     * Needs a prior show, since the bar and label are looked up there.
     */
    public void setProgress(int progress)
    {
    	// Zero sets the bar's max to 200 and resets it, so each percent is two steps, e.g. 45 sets
    	// progress 90 of 200 and shows 45%; the max is only set here, so a 0 call should come
    	// first.
    	if(progress == 0 ){
    		progressBar.setMax(200);
    		progressBar.setProgress(0);
    		progressText.setText("完成：" + progress+"%");
    	}
    	else if(progress <= 100 && progress > 0)
        {
    		progressBar.setProgress( 2 * progress);
    		progressText.setText("完成：" + progress+"%");
        }
        
    }
    
    public void setOnDismissListener(OnDismissListener listener)
    {
    	if (dialog != null) {
    		
         dialog.setOnDismissListener(listener);
        }
    }
    
    
}
