/*
 * Shows a modal loading dialog with an animated spinner, optionally with a caption below it, and
 * tears it down on dismiss. The dialog and icon are built lazily on the first show call and reused
 * until dismiss clears them, so a caption or cancel flag passed while a dialog still exists is
 * ignored. dismiss stops the frame animation before closing, then nulls both fields so the next
 * show builds fresh views for the context it is given.
 */
package com.velraNia.mobilecircle.tool;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velraNia.R;
import com.miraria.mobiletool.Setting;
import com.miraria.control.FontedTextView;

public class LoadingDialog2 {

    private Dialog dialog;
	private ImageView icon;
   
    public LoadingDialog2() {

    }

    public void show(Context context, boolean cancel) {

        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
            icon = new ImageView(context);
            try{
            	icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.anim_progress));
                AnimationDrawable animationDrawable = (AnimationDrawable) icon.getBackground();
            	// Back press can always cancel; the cancel argument only controls whether a tap
            	// outside the dialog closes it.
            	dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(cancel);
                dialog.closeOptionsMenu();
                dialog.setContentView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                animationDrawable.start();	
            }
            catch(OutOfMemoryError e){
            	icon.setBackgroundResource(R.drawable.f1);
            }
            
        }
        // Any exception from showing is swallowed, so a failed show leaves the dialog built but
        // hidden, and the next call reuses it.
        try{
        	if (!dialog.isShowing()) {
                
                dialog.show();
            }		
        }
        catch(Exception e){

        }
    }
    
    public void showWithText(Context context,String text, boolean cancel) {

        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            icon = new ImageView(context);
            FontedTextView textView =new FontedTextView(context);
            textView.setGravity(Gravity.CENTER);
            // Unlike show, this path has no OutOfMemoryError fallback, so a failure loading the
            // frames reaches the caller.
            layout.addView(icon,new LinearLayout.LayoutParams(Setting.db, Setting.db));
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textLayoutParams.topMargin = Setting.cP;
            layout.addView(textView,textLayoutParams);
            layout.setPadding(Setting.cM,Setting.cM,Setting.cM,Setting.cM);
            textView.setTextColor(Color.WHITE);
            textView.setText(text);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundResource(R.drawable.toast_tip_bg);
            icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.anim_progress));
            AnimationDrawable animationDrawable = (AnimationDrawable) icon.getBackground();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.closeOptionsMenu();
            dialog.setContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The animation starts as soon as the views are built, before the dialog is shown.
            animationDrawable.start();	
            
        }
        try{
        	if (!dialog.isShowing()) {
                
                dialog.show();
            }		
        }
        catch(Exception e){

        }
    }
    
    public void release() { dismiss(); }

    public void dismiss(){
    	try{
            // Nothing happens unless the dialog is showing; a built but hidden dialog keeps its
            // fields, so the next show reuses it with its old settings.
            if (dialog != null && dialog.isShowing()) {
            	Drawable drawable = icon.getBackground();
            	if (drawable != null && drawable  instanceof AnimationDrawable)
                	 ((AnimationDrawable) icon.getBackground()).stop(); 
                dialog.dismiss();
                // Clearing both fields makes the next show or showWithText rebuild the views,
                // which is the only way a new caption or cancel flag takes effect.
                dialog = null;
                icon = null;
            }

        }
        catch(Exception e){}
    }
    
  

}
