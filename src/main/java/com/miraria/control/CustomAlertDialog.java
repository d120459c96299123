/*
 * Shows a modal dialog with a title, an HTML message, an optional custom view and confirm and
 * cancel buttons. It is configured by chained setters whose values are read once, when onCreate
 * runs on the first show(). The constructor sizes the window. onCreate then either places every
 * view by hand in an AbsoluteLayout, when Setting.isTablet() is false, or inflates an XML layout
 * otherwise. Button clicks go through the small listener classes of this package, which call the
 * caller's DialogInterface listener, may record a result code and dismiss. Dismissing hides the
 * soft keyboard and reports resultCode to the EventPool listener given to setListener.
 */
package com.miraria.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velraNia.R;
import com.miraria.mobiletool.Setting;
import com.miraria.mobiletool.SystemInfo;
import com.tencent.smtt.export.external.interfaces.JsResult;

public class CustomAlertDialog extends Dialog {
	
	/**
	 * Kept from the constructor because onCreate, the two layout builders and the posted
	 * background runnable all build views with it.
	 */
	Context context;
	
	/**
	 * Window and layout width in pixels; 0 until configure fills it, then read by every absolute
	 * position in buildLayout.
	 */
	private int width = 0;
	/**
	 * Either a pixel height or ViewGroup.LayoutParams.WRAP_CONTENT; buildLayout subtracts offsets
	 * from it, so on that path it must hold real pixels, which the compact branch of configure and
	 * the size setters provide.
	 */
	private int height = 300;
	private String title = "";
	private String message = "";
	private String confirmText = "";
	private String cancelText = "";
	/**
	 * Null means no button. Each button listener checks it, inflateLayout removes that button's
	 * area, and buildLayout gives a null cancelListener's button zero width.
	 */
	DialogInterface.OnClickListener confirmListener = null;
	DialogInterface.OnClickListener cancelListener = null;
	private View customView = null;
	/**
	 * Cancelled only by the close button, and only when it is a JsResult.
	 */
	private Object pendingResult = null;
	/**
	 * When false, the compact confirm button runs its listener and records "Confirm" but leaves
	 * the dialog open.
	 */
	boolean dismissOnConfirm = true;
	
	private TextView titleView;
	private TextView messageView;
	private LinearLayout container;
	private ScrollView scrollView;
	/**
	 * Package-visible so DialogBackgroundUpdater can set its background; it is null until
	 * onCreate, so the setContentView overrides below need the dialog created first.
	 */
	AbsoluteLayout contentLayout;
	
	private int confirmBackground = R.drawable.dialog_final_selector ;  
	private int cancelBackground  = R.drawable.dialog_btn_selector ;
	
	/**
	 * Set only by setCentered; selects the centred button arrangement in buildLayout.
	 */
	private boolean centered = false;
	
	/**
	 * True when Setting.isTablet() is false; chooses buildLayout over inflateLayout and a fixed
	 * window height over WRAP_CONTENT.
	 */
	private boolean compact;
	private EventPool.EventListener listener;
	/**
	 * Sent by dismiss(). The compact buttons and the close button overwrite it, and it keeps the
	 * last value set, so a dismiss by the back key reports whatever was set last, "Cancel" by
	 * default.
	 */
	String resultCode = "Cancel";
	
	/**
	 * When false, buildLayout collapses the buttons to zero height and lets the custom view extend
	 * into the button area.
	 */
	private boolean showConfirm = true;
	
	public CustomAlertDialog(Context _context) {
        // R.style.dialog supplies the window theme; configure then sizes the window before any
        // content exists.
        super(_context,R.style.dialog);
        configure(_context);
    }

	public void setListener(EventPool.EventListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Builds a fresh EventPool and dispatcher on each call and passes msgID to the listener set
	 * with setListener.
	 */
	public void dispatchEvent(String msgID) {
		
		EventPool pool = new EventPool();
		EventPool.EventDispatcher dispatcher = pool.new EventDispatcher();
		dispatcher.setListener(this.listener);
		dispatcher.dispatch(msgID);
	}
	
	/**
	 * Any exception from Dialog.show() is swallowed, so a dialog that cannot be shown fails
	 * without reaching the caller. The first show() also runs onCreate, which builds the layout
	 * from the setters' values.
	 */
	@Override
	public void show() {
		try {
			super.show();
		}
		catch(Exception e)
		{

		}
	}
	
	
	/**
	 * Sizes the window once at construction; any exception is shown to the user as a message
	 * rather than thrown.
	 */
	private void configure(Context _context){
		try {
		
			context = _context;

			Window window = getWindow();
			width  = Setting.getPixel(373,false);
			
			compact = !Setting.isTablet();
			
			// The compact path needs a fixed pixel height for its absolute positions; otherwise
			// the window wraps the inflated layout.
			height = compact ? Setting.compactDialogHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.width  = width;
			wl.height = height;
			window.setAttributes(wl);

			// The back key can close the dialog but a touch outside cannot, until
			// setOutsideCancelable or cancelable change this.
			setCanceledOnTouchOutside(false);
			setCancelable(true);
		} catch (Exception err) {
			Setting.showMessage(_context, err.getLocalizedMessage());
		}
	}
	
	/**
	 * Wraps an AbsoluteLayout of width by height in a LinearLayout and fills it with one of the
	 * two builders; any exception becomes a user message.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		try {
			container = new LinearLayout(context);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			container.setLayoutParams(lp1);
			
			contentLayout = new AbsoluteLayout(context);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(width, height,0,0);
			contentLayout.setLayoutParams(lp);
			container.addView(contentLayout);
			// addContentView is used because this class overrides setContentView to add into
			// contentLayout, which would nest the container inside its own child.
			addContentView(container, new ViewGroup.LayoutParams(width, height));
			
			if(compact)
				buildLayout();
			else
				inflateLayout(getContext());
			
		} catch (Exception err) {
			Setting.showMessage(context, err.getLocalizedMessage());
		}
	}
	
	public CustomAlertDialog setShowConfirm(boolean showConfirm){
		this.showConfirm = showConfirm;
		return  this;
	}
	
	/**
	 * Places each view of the compact dialog at absolute pixel coordinates. It adds the close
	 * button at the top right, the title, an optional message in a scroll view, two bottom
	 * buttons, two gray panels and the custom view. Later positions are derived from the bounds of
	 * views placed earlier.
	 */
	private void buildLayout(){

		
		ImageLabelView ibClose = new ImageLabelView(context, R.drawable.btnclose, R.drawable.btnclose_over,
				new AbsoluteLayout.LayoutParams(Setting.getPixel(46), Setting.getPixel(19),
						width - Setting.getPixel(46) - Setting.windowPadding, Setting.windowPadding));
		ibClose.setOnClickListener(new DialogCloseListener(this));
		contentLayout.addView(ibClose);
		
		titleView = Setting.createTextView(context,contentLayout, title, Setting.windowPadding, Setting.contentPadding, width,Setting.titleBarHeight);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
    	titleView.setTextSize(Setting.getFontSize(14));
    	
    	if(Setting.systemStyle == Setting.SystemStyle.Windows10 && Setting.themeMode==0){
    		titleView.setTextColor(0xff666666);
    	}else{
    		titleView.setTextColor(Color.WHITE);
    	}
    	Setting.ViewBounds areaTitle =  Setting.getViewBounds(titleView);
		
		
		// Posted so that it runs after layout, when contentLayout.getHeight() is known;
		// DialogBackgroundUpdater compares that height against thresholds.
		contentLayout.post(new DialogBackgroundUpdater(this));

		AbsoluteLayout.LayoutParams lp;
		
		// Running out of memory here abandons the rest of the layout, leaving only the close
		// button, the title and the posted background.
		try {
			scrollView = new ScrollView(context);
		} catch (OutOfMemoryError err) {
			Setting.handleOutOfMemory(context);
			return ;
		}
		
		// With an empty message no text view is created and messageView stays null, which the
		// EditText branch below checks before use.
		if(!TextUtils.isEmpty(message)) {

			messageView = new StyledTextView(context, null);
		
			messageView.setGravity(Gravity.TOP|Gravity.LEFT);
			messageView.setTextColor(Color.DKGRAY);
        	
			messageView.setBackgroundColor(Setting.getPreferenceInt(context,"MenuBgColor", Color.WHITE));
			messageView.setPadding(10, 0, 10, 0);
			messageView.setTextSize(Setting.getFontSize(13));
			// The message is parsed as HTML, so markup in it is rendered rather than shown
			// literally.
			CharSequence charSequence = Html.fromHtml(message);
			messageView.setText(charSequence);

	        scrollView.addView(messageView);
		}


		FontedTextView btnFinal = new FontedTextView(context);
		btnFinal.setBackgroundResource(cancelBackground);
		btnFinal.setText(cancelText);
		btnFinal.setGravity(Gravity.CENTER);
		btnFinal.setTextColor(Color.BLACK);
		btnFinal.setTextSize(Setting.getFontSize(10));
		btnFinal.setSingleLine();
		btnFinal.setMaxWidth(Setting.maxButtonWidth);
		btnFinal.setPadding(Setting.itemSpacing, 0,	Setting.itemSpacing, 0);
		// Provisional placement: its bounds size and place the confirm button next, and both
		// branches below replace these params.
		lp = new AbsoluteLayout.LayoutParams(Setting.getPixel(90), Setting.getPixel(35),width-Setting.getPixel(10),height-Setting.buttonBottomOffset);
		contentLayout.addView(btnFinal,lp);
		Setting.ViewBounds areaBtnCancel =  Setting.getViewBounds(btnFinal);
		
		btnFinal.setOnClickListener(new CancelButtonListener(this));
		
		FontedTextView btnConfirm = new FontedTextView(context);
		btnConfirm.setBackgroundResource(confirmBackground);
		btnConfirm.setText(confirmText);
		btnConfirm.setGravity(Gravity.CENTER);
		btnConfirm.setTextColor(Color.BLACK);
		btnConfirm.setTextSize(Setting.getFontSize(10));
		btnConfirm.setPadding(Setting.itemSpacing, 0,	Setting.itemSpacing, 0);
		btnConfirm.setSingleLine();
		btnConfirm.setMaxWidth(Setting.maxButtonWidth);
		
		// measure(0, 0) measures with an unspecified size, so the text's natural width lets a long
		// confirm label widen the button beyond getPixel(90).
		btnConfirm.measure(0, 0);
		lp = new AbsoluteLayout.LayoutParams(Math.max(Setting.getPixel(90), btnConfirm.getMeasuredWidth()), Setting.getPixel(30),areaBtnCancel.left-Setting.getPixel(10),height-Setting.buttonBottomOffset);
		contentLayout.addView(btnConfirm,lp);

		btnConfirm.setOnClickListener(new ConfirmButtonListener(this));

		// An empty label hides the confirm button but keeps its space, since INVISIBLE still takes
		// part in layout.
		if(TextUtils.isEmpty(confirmText)){
			btnConfirm.setVisibility(View.INVISIBLE);
		}

		Setting.ViewBounds areaBtnFinal = Setting.getViewBounds(btnConfirm);

		// The zero height is carried into the button layout params below, collapsing the buttons.
		if(!showConfirm){
			areaBtnFinal.height = 0;
		}

		// With no cancel listener the cancel button gets zero width, so both arrangements below
		// shift the confirm button into its place.
		int btnWidth = cancelListener==null? 0: areaBtnCancel.width;
		
		// Confirm is centred in the width left after the cancel button, and cancel follows it. For
		// example, with width 400, btnWidth 90 and a confirm width of 90, confirm starts at
		// (400-90-90)/2 = 110, and cancel starts at confirm's right edge plus itemSpacing.
		if (centered) {
			AbsoluteLayout.LayoutParams lpBtnConfirm = new AbsoluteLayout.LayoutParams(areaBtnFinal.width, areaBtnFinal.height,
					(width-btnWidth- areaBtnFinal.width)/2,height-Setting.buttonBottomOffset);
			btnConfirm.setLayoutParams(lpBtnConfirm);
			
			areaBtnFinal = Setting.getViewBounds(btnConfirm);
			
			AbsoluteLayout.LayoutParams lpBtnCancel = new AbsoluteLayout.LayoutParams(btnWidth, areaBtnFinal.height,
					areaBtnFinal.right + Setting.itemSpacing, areaBtnFinal.top);
			btnFinal.setLayoutParams(lpBtnCancel);
			
			areaBtnCancel = Setting.getViewBounds(btnFinal);
		} else {
			AbsoluteLayout.LayoutParams lpBtnCancel = new AbsoluteLayout.LayoutParams(btnWidth, areaBtnFinal.height,
					width - (btnWidth) - (cancelListener == null ? 0 : Setting.buttonRightMargin),
					height - Setting.buttonBottomOffset);
			btnFinal.setLayoutParams(lpBtnCancel);
			areaBtnCancel = Setting.getViewBounds(btnFinal);
			
			AbsoluteLayout.LayoutParams lpBtnConfirm = new AbsoluteLayout.LayoutParams(areaBtnFinal.width, areaBtnFinal.height,areaBtnCancel.left-areaBtnFinal.width - Setting.itemSpacing,areaBtnCancel.top);
			btnConfirm.setLayoutParams(lpBtnConfirm);
		}

		// topLine is a gray panel that fills the body below the title; middleLine fills from the
		// scroll view's bottom down to the buttons and is hidden when neither button has a label.
		TextView topLine = new StyledTextView(context,null);
		topLine.setBackgroundColor(Color.LTGRAY);
		TextView middleLine = new StyledTextView(context,null);
		middleLine.setBackgroundColor(Color.LTGRAY);

		if(TextUtils.isEmpty(confirmText) && TextUtils.isEmpty(cancelText))
			middleLine.setVisibility(View.INVISIBLE);

		lp = new AbsoluteLayout.LayoutParams(width -Setting.borderInset*2, height - areaTitle.bottom -Setting.borderInset-Setting.cornerRadius,Setting.borderInset,areaTitle.bottom+Setting.smallSpacing);
		contentLayout.addView(topLine,lp);
		Setting.ViewBounds areabuttonLine = Setting.getViewBounds(topLine);
		
		// The scroll view runs from just below the title to scrollBottomGap above the cancel
		// button, inset scrollInset beyond the title's left offset on both sides.
		lp = new AbsoluteLayout.LayoutParams(width - (areaTitle.left + Setting.scrollInset) * 2, areaBtnCancel.top - Setting.scrollBottomGap - areaTitle.bottom,
				areaTitle.left + Setting.scrollInset, areaTitle.bottom + Setting.borderInset);
		contentLayout.addView(scrollView,lp);
		Setting.ViewBounds areascrollView = Setting.getViewBounds(scrollView);
		
		lp = new AbsoluteLayout.LayoutParams(areabuttonLine.width, height - areascrollView.bottom - Setting.borderInset,
				areabuttonLine.left, areascrollView.bottom);
		contentLayout.addView(middleLine,lp);
		Setting.ViewBounds areamiddleLine = Setting.getViewBounds(middleLine);
		
		// The custom view fills the space from below the title to the top of middleLine. It is
		// pushed down by itemSpacing when a message exists and shortened by buttonAreaHeight while
		// the buttons are shown.
		if(customView!=null) {

			
			// A text field shown next to a message limits the message to one line.
			if(customView instanceof EditText) {
				if(messageView!=null) {
					messageView.setMaxLines(1);
				}
			}
			int d = 0;
			if(message!=null && !message.equals(""))
				d = Setting.itemSpacing;
			contentLayout.addView(customView, com.miraria.mobiletool.Setting.createLayoutParams(
					areascrollView.left + Setting.contentPadding, areaTitle.bottom + Setting.customViewTopOffset + d,
					areascrollView.width - Setting.contentPadding * 2,
					areamiddleLine.top - areaTitle.bottom - d - (showConfirm ? Setting.buttonAreaHeight : 0)));
			// a CheckBoxGroup laid its columns out in the width it was made with; they take the width given here
			if(customView instanceof CheckBoxGroup)
				((CheckBoxGroup) customView).relayout((AbsoluteLayout.LayoutParams) customView.getLayoutParams());
			
			customView.setVisibility(View.VISIBLE);
		}
		
		// Later children are drawn on top and the panels were added after the buttons, so these
		// calls lift the scroll view, the custom view and then the buttons above them, leaving the
		// buttons topmost.
		scrollView.bringToFront();
		
		if(customView!=null)
			customView.bringToFront();
		
		btnFinal.bringToFront();
		btnConfirm.bringToFront();
	
	}
	
	public CustomAlertDialog setCentered() {
		centered = true;
		return this;
	}
	
	/**
	 * Called by DialogCloseListener; a null pendingResult or one of any other type is left
	 * untouched.
	 */
	final void cancelJsResult(){
		if(pendingResult != null){	            	
        	if(pendingResult instanceof JsResult){
	            ((JsResult)pendingResult).cancel();
        	}
        }        
	}
	
	/**
	 * Each button, the close button and the back key end here. It hides the keyboard from the
	 * custom view, dispatches resultCode, and then closes the window, swallowing any exception.
	 */
	@Override
	public void dismiss() {
		
		if(customView!=null) {
			Setting.hideSoftInput(context,customView);
		}
		
		this.dispatchEvent(this.resultCode);
		
		try {
			super.dismiss();
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Tablet path: inflates a fixed XML layout into contentLayout and fills its title, message,
	 * buttons and custom area from the fields.
	 */
	private void inflateLayout(Context context){
        View v = LayoutInflater.from(context).inflate(R.layout.fos_common_dialog, null);
        // Copies contentLayout's own width and height so the inflated tree fills it.
        v.setLayoutParams(new AbsoluteLayout.LayoutParams(this.contentLayout.getLayoutParams()));
        this.contentLayout.addView(v);
        TextView tvTitle = (TextView)v.findViewById(R.id.title);
        TextView tvMessage = (TextView)v.findViewById(R.id.message);
        ScrollView svMessage = (ScrollView)v.findViewById(R.id.scroll);
        LinearLayout lCustom = (LinearLayout)v.findViewById(R.id.common);
        
        LinearLayout lMessage = (LinearLayout) v.findViewById(R.id.fmessage);        
        FrameLayout lConfirm = (FrameLayout) v.findViewById(R.id.l_confirm);        
        FrameLayout lCancel = (FrameLayout) v.findViewById(R.id.l_cancle);
        TextView tvConfirm = (TextView) v.findViewById(R.id.confirm);        
        TextView tvCancel = (TextView) v.findViewById(R.id.cancle);
        
        lMessage.setBackgroundColor(Setting.getPreferenceInt(context,"MenuBgColor", Color.WHITE));
        
        tvTitle.setText(title);
        tvMessage.setText(Html.fromHtml(message));
        
        // A null listener removes that button's area, so the action listeners attached here never
        // call a null listener.
        if(confirmListener == null) {
        	lConfirm.setVisibility(View.GONE);
        }else {
			tvConfirm.setText(confirmText);
			tvConfirm.setOnClickListener(new ConfirmActionListener(this));
		}
        
        if(cancelListener == null) {
        	lCancel.setVisibility(View.GONE);
        }else {
			tvCancel.setText(cancelText);
			tvCancel.setOnClickListener(new CancelActionListener(this));
		}
        
        tvMessage.setText(Html.fromHtml(message));
        
        if (customView != null) {
        	
        	if(customView instanceof EditText) {
				((EditText)customView).setSingleLine(true);
			}
        	
			// When the message trims to nothing its block is removed and the custom view takes the
			// space; otherwise the message scroll wraps its text inside itemSpacing margins.
			if (message.trim().length() < 1) {
				lMessage.setVisibility(View.GONE);
			} else {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				int margin = Setting.itemSpacing;
				lp.bottomMargin = margin;
				lp.topMargin = margin;
				lp.rightMargin = margin;
				lp.leftMargin = margin;
				svMessage.setLayoutParams(lp);
			}
			
			lCustom.addView(customView);
		} else {
			// Without a custom view the message scroll gets the fixed height
			// uc_dialog_message_full_height, and the empty custom area is removed.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.uc_dialog_message_full_height));
			int margin = Setting.itemSpacing;
			lp.bottomMargin = margin;
			lp.topMargin = margin;
			lp.rightMargin = margin;
			lp.leftMargin = margin;
			svMessage.setLayoutParams(lp);
			tvMessage.setGravity(Gravity.TOP|Gravity.LEFT);
			lCustom.setVisibility(View.GONE);
		}
        
	}
	
	
	
	public CustomAlertDialog setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Stored only: onCreate reads the text and listener when it builds the buttons, so calls after
	 * the first show() change nothing on screen.
	 */
	public CustomAlertDialog setConfirm(String text, DialogInterface.OnClickListener listener) {
		this.confirmText     = text;
    	this.confirmListener = listener;
    	return this;
    }
	
	public CustomAlertDialog setCancel(String text, DialogInterface.OnClickListener listener) {
		this.cancelText      = text;
    	this.cancelListener = listener;
    	return this;
    }
    
	public CustomAlertDialog setConfirm(String text, int imageResourceId, DialogInterface.OnClickListener listener) {
		this.confirmText     = text;
    	this.confirmListener = listener;
    	return this;
    }
    public CustomAlertDialog setCancel(String text, int imageResourceId, DialogInterface.OnClickListener listener) {
    	this.cancelText      = text;
    	this.cancelListener  = listener;
    	return this;
    }
	
	public CustomAlertDialog setIconId(int resourceId) {
		return this;
	}

	/**
	 * Alias methods that forward their arguments unchanged to the setters in this class.
	 */
	public CustomAlertDialog setIcon(int resourceId) { return setIconId(resourceId); }
	public CustomAlertDialog icon(int resourceId) { return setIconId(resourceId); }
	public CustomAlertDialog withIcon(int resourceId) { return setIconId(resourceId); }
	public CustomAlertDialog setIconRes(int resourceId) { return setIconId(resourceId); }
	public CustomAlertDialog setIconResource(int resourceId) { return setIconId(resourceId); }
	public CustomAlertDialog setDialogIcon(int resourceId) { return setIconId(resourceId); }
	public CustomAlertDialog title(String title) { return setTitle(title); }
	public CustomAlertDialog withTitle(String title) { return setTitle(title); }
	public CustomAlertDialog setTitleText(String title) { return setTitle(title); }
	public CustomAlertDialog setDialogTitle(String title) { return setTitle(title); }
	public CustomAlertDialog message(String message) { return setMessage(message); }
	public CustomAlertDialog withMessage(String message) { return setMessage(message); }
	public CustomAlertDialog setDialogMessage(String message) { return setMessage(message); }
	public CustomAlertDialog setMessageText(String message) { return setMessage(message); }
	public CustomAlertDialog withNegativeButton(String text, DialogInterface.OnClickListener listener) { return setCancel(text, listener); }
	public CustomAlertDialog setNegative(String text, DialogInterface.OnClickListener listener) { return setCancel(text, listener); }
	public CustomAlertDialog setNegativeWithIcon(String text, int imageResourceId, DialogInterface.OnClickListener listener) { return setCancel(text, imageResourceId, listener); }
	public CustomAlertDialog withContent(CheckBoxGroup customView) { return setCustomView(customView); }
	public CustomAlertDialog setJsResult(Object pendingResult) { return setPendingResult(pendingResult); }
	public CustomAlertDialog setLayoutHeight(int height) { return setHeight(height); }
	public CustomAlertDialog setDialogHeight(int height) { return setHeight(height); }
	public CustomAlertDialog setDialogWidth(int width) { return setWidth(width); }
	public void setContentEvent(EventPool.EventListener listener) { setListener(listener); }

	/**
	 * Also makes an outside touch end in dismiss(), which reports the current resultCode.
	 */
	public CustomAlertDialog setOutsideCancelable(boolean cancel) {
		setCanceledOnTouchOutside(cancel);
		return this;
	}

	// Moves the dialog down by the given pixels, e.g. below the status bar.
	public CustomAlertDialog withTopOffset(int offset) {
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.y = offset;
		getWindow().setAttributes(wl);
		return this;
	}
	public CustomAlertDialog positiveButton(String text, DialogInterface.OnClickListener listener) { return setConfirm(text, listener); }
	public CustomAlertDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) { return setConfirm(text, listener); }
	public CustomAlertDialog withPositiveButton(String text, DialogInterface.OnClickListener listener) { return setConfirm(text, listener); }
	public CustomAlertDialog setPositive(String text, DialogInterface.OnClickListener listener) { return setConfirm(text, listener); }
	public CustomAlertDialog setPositiveWithIcon(String text, int imageResourceId, DialogInterface.OnClickListener listener) { return setConfirm(text, imageResourceId, listener); }
	public CustomAlertDialog withSize(int width, int height) { return setSize(width, height); }
	public CustomAlertDialog negativeButton(String text, DialogInterface.OnClickListener listener) { return setCancel(text, listener); }
	public CustomAlertDialog positiveButton(String text, int imageResourceId, DialogInterface.OnClickListener listener) { return setConfirm(text, imageResourceId, listener); }
	public CustomAlertDialog negativeButton(String text, int imageResourceId, DialogInterface.OnClickListener listener) { return setCancel(text, imageResourceId, listener); }
	public CustomAlertDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) { return setCancel(text, listener); }
	public CustomAlertDialog customView(EditText editText) { return setEditText(editText); }
	public CustomAlertDialog contentView(EditText editText) { return setEditText(editText); }
	public CustomAlertDialog setInputView(EditText editText) { return setEditText(editText); }
	public CustomAlertDialog setAutoDismiss(boolean dismissOnConfirm) { return setDismissOnConfirm(dismissOnConfirm); }

	/**
	 * false also stops the back key from closing the dialog, and so from dispatching a result.
	 */
	public CustomAlertDialog cancelable(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}

	public CustomAlertDialog setDialogCancelable(boolean cancelable) { return cancelable(cancelable); }

	// Ends a builder chain; the dialog is shown with show().
	public CustomAlertDialog build() { return this; }
	
	public CustomAlertDialog setTitle(String title){
		this.title = title;
    	return this;
    }
	
	public CustomAlertDialog setCustomView(CheckBoxGroup customView) {
		this.customView = customView;
		return this;
	}
	
	/**
	 * Gives the field a gray background and a scaled 14 text size, then raises the height. A null
	 * editText still clears customView and changes the height.
	 */
	public CustomAlertDialog setEditText(EditText editText) {
		this.customView = editText;
		if(customView!=null) {
			customView.setBackgroundResource(R.drawable.bg_gray_edit);
			editText.setTextSize(Setting.getFontSize(14));
		}
		// as setView: the compact height leaves the field too little room for its text
		setHeight(Setting.customViewDialogHeight);
		
		return this;
	}
	
    /**
     * Accepts any view and applies the same height change as setEditText, unlike
     * setCustomView(View), which keeps the current height.
     */
    public void setView(View view){
    	customView = view;
    	setHeight(Setting.customViewDialogHeight);
    }
    
    public CustomAlertDialog setCustomView(View customView) {
		this.customView = customView;
		return this;
	}
    
    /**
     * Sets the field and the window size directly, with the same result as
     * setHeight(Setting.customViewDialogHeight).
     */
    public CustomAlertDialog setSeekBar(SeekBar customView) {
		this.customView = customView;
		
		// as setView: getPixel(190) left the slider no room between the message and the buttons
		this.height = Setting.customViewDialogHeight;
		
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.width  = width;
		wl.height = height;
		getWindow().setAttributes(wl);
		
		return this;
	}
    
    public CustomAlertDialog setPendingResult(Object pendingResult) {
		this.pendingResult = pendingResult;
		return this;
	}
	
	@Override
	public void setContentView(int layoutResId) {	
		// Inflates the resource and passes it to setContentView(View), which adds it into
		// contentLayout next to the built views rather than replacing them.
		setContentView(getLayoutInflater().inflate(layoutResId, null));		
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
				
		// Adds into contentLayout instead of replacing the window content; contentLayout exists
		// only after onCreate.
		contentLayout.addView(view, params);
	}
	
	@Override
	public void setContentView(View view) {
		this.contentLayout.addView(view);
	}
	
	
	
	/**
	 * Updates both the field and the live window size. The window changes at once, but the
	 * absolute positions use the new height only if this is called before the first show().
	 */
	public CustomAlertDialog setHeight(int height){
		
		this.height = height;
		   
    	WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.width  = width; 
		wl.height = height; 
		getWindow().setAttributes(wl);
	    return this;
	}
	public CustomAlertDialog setWidth(int width){
		
		this.width = width;
		   
    	WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.width  = width; 
		wl.height = height; 
		getWindow().setAttributes(wl);
	    return this;
	}
	
	/**
	 * Sets both dimensions with one window update; as with setHeight, the layout reads them only
	 * in onCreate.
	 */
	public CustomAlertDialog setSize(int width, int height){
		
		this.height = height;
		   
		this.width = width;
		   
    	WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.width  = width; 
		wl.height = height; 
		getWindow().setAttributes(wl);
	    return this;
	}
	
	/**
	 * Read by ConfirmButtonListener, which leaves the dialog open after confirm when this is
	 * false.
	 */
	public CustomAlertDialog setDismissOnConfirm(boolean dismissOnConfirm){
		this.dismissOnConfirm = dismissOnConfirm;
		return this;
	}
}
