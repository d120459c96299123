/*
 * Builds a desktop font settings panel on an absolute layout: labels, a colour button, an 18-entry
 * size spinner, bold, shadow and underline checkboxes, a background preview with a test icon, and
 * save and cancel buttons centred at the bottom. Each control's position comes from the bounds of
 * a control placed before it, so the constructor and updateLayout must keep the same order. The
 * listener classes write fontColor and fontSize back into this view and call refreshPreview to
 * restyle the test icon. saveSettings copies the current choices into Setting's static fields and
 * the stored config, and loadSettings reads them back at the end of construction.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.ColorPickerDialog;
import com.velraNia.control.SelectDir;
import com.miraria.control.ButtonView;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.ImageLabelView;
import com.miraria.control.MyImageView;
import com.miraria.control.TextItemAdapter;
import com.miraria.mobiletool.DisplayOptions;
import com.miraria.mobiletool.Setting.ViewBounds;

import java.io.File;

public class FontSettingView2 extends BaseTileView {
	/**
	 * Bounds of this panel's own layout params; updateLayout passes their width and height to any
	 * SelectDir children.
	 */
	private ViewBounds layout;
	/**
	 * Spinner labels, each a size number followed by the FontSize string; FontSizeSelectListener
	 * strips that suffix to get the number back.
	 */
	String[] sizeNames;
	/**
	 * X offset of the colour and size label rows; the constructor overwrites it with
	 * Setting.defaultLabelWidth, so 150 holds only until then.
	 */
	private int labelWidth = 150;

	private TextView fontStyleLabel;
	private TextView fontNameLabel;
	private TextView fontColorLabel;
	private TextView fontSizeLabel;
	private TextView fontNameHint;
	private CheckBox boldCheck;
	private CheckBox shadowCheck;
	private CheckBox underlineCheck;
	private TextView previewLabel;
	private MyImageView previewImage;
	private ButtonView colorButton;
	private ButtonView saveButton;
	private ImageLabelView testButton;
	private ButtonView cancelButton;

	/**
	 * Context kept for dialogs, string lookups and config reads and writes after construction.
	 */
	Context context86;
	/**
	 * Current colour as an ARGB int; written by the colour picker callback and loadSettings, read
	 * by refreshPreview and saveSettings.
	 */
	int fontColor = Color.BLACK;
	/**
	 * Background image shown in the preview; release clears its callback.
	 */
	private Drawable previewDrawable = null;
	/**
	 * Current size number; written by the size spinner listener and loadSettings, read by
	 * refreshPreview and saveSettings.
	 */
	int fontSize = 14;

	private Spinner sizeSpinner;
	/**
	 * Set in the constructor and updateLayout; loadSettings uses these as the target size of the
	 * background bitmap, so they must be computed before it runs.
	 */
	private int previewWidth;
	private int previewHeight;

	/**
	 * Places every control from top to bottom, then styles the test icon and restores saved
	 * values; loadSettings comes last because it needs the preview size computed here.
	 */
	public FontSettingView2(Context context, AbsoluteLayout.LayoutParams layoutParams) {
		super(context);
		context86 = context;
		setLayoutParams(layoutParams);
		layout = Setting.getLayoutBounds(layoutParams);
		labelWidth = Setting.defaultLabelWidth;

		// Eighteen sizes from 7 to 24: entry i is (i + 7) followed by the FontSize string, so i =
		// 0 gives 7 and i = 17 gives 24.
		sizeNames = new String[18];
		for (int i = 0; i < sizeNames.length; i++) {
			sizeNames[i] = (i + 7) + context.getString(R.string.FontSize);
		}

		// First row spans the full panel width at (gap, margin); every later control is positioned
		// from the bounds of an earlier one.
		fontStyleLabel = Setting.addLabel(context, FontSettingView2.this, context
				.getString(R.string.FontStyleDesc), Setting.gap,
				Setting.margin, layoutParams.width, Setting.rowHeight);
		fontStyleLabel.setTextColor(Color.BLACK);
		fontStyleLabel.setSingleLine();
		fontStyleLabel.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);

		ViewBounds styleBounds = Setting
				.getViewBounds(fontStyleLabel);
		// Sits at x 0 under the style row with a height argument of 0; its bottom sets the top of
		// the colour row.
		fontNameLabel = Setting.addLabel(context, FontSettingView2.this,
				context.getString(R.string.FontNameDesc), 0, styleBounds.bottom,
				Setting.defaultLabelWidth, 0);
		fontNameLabel.setTextColor(Color.BLACK);

		ViewBounds viewBounds = Setting.getViewBounds(fontNameLabel);
		// Colour label starts at x labelWidth and takes the style row's height, so the button can
		// sit on its right edge.
		fontColorLabel = Setting.addLabel(context, FontSettingView2.this,
				context.getString(R.string.FontColorDesc), labelWidth,
				viewBounds.bottom, Setting.defaultLabelWidth, styleBounds.height);
		fontColorLabel.setTextColor(Color.BLACK);
		fontColorLabel.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);

		ViewBounds colorLabelBounds = Setting.getViewBounds(fontColorLabel);
		// Colour button shares the label's top and starts at its right edge.
		colorButton = Setting.addButton(context, FontSettingView2.this,
				R.drawable.btn_color, context.getString(R.string.BtnSelect),
				colorLabelBounds.right, colorLabelBounds.top);
		colorButton.setOnClickListener(new ColorButtonListener(this));

		viewBounds = Setting.getViewBounds(colorButton);
		// Size row goes under the colour button and reuses the colour label's width.
		fontSizeLabel = Setting.addLabel(context, FontSettingView2.this,
				context.getString(R.string.FontSizeDesc), labelWidth,
				viewBounds.bottom, colorLabelBounds.width, Setting.fieldHeight);
		fontSizeLabel.setTextColor(Color.BLACK);
		fontSizeLabel.setSingleLine();
		fontSizeLabel.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);

		viewBounds = Setting.getViewBounds(fontSizeLabel);
		sizeSpinner = new Spinner(context);
		sizeSpinner.setAdapter(new TextItemAdapter(context,
				android.R.layout.simple_spinner_item, sizeNames));
		sizeSpinner.setKeepScreenOn(true);
		sizeSpinner.setOnItemSelectedListener(new FontSizeSelectListener(this,
				context));
		// Spinner runs from the size label's right edge to the right margin: width = panel width -
		// label right - rightMargin, e.g. 480 - 200 - 10 = 270.
		addView(sizeSpinner, new AbsoluteLayout.LayoutParams(layoutParams.width
				- viewBounds.right - Setting.rightMargin,
				Setting.spinnerHeight, viewBounds.right, viewBounds.top));

		viewBounds = Setting.getViewBounds(sizeSpinner);
		// Second label with the FontNameDesc text, placed a gap below the spinner and aligned with
		// the colour label's left edge and size.
		fontNameHint = Setting.addLabel(context, FontSettingView2.this,
				context.getString(R.string.FontNameDesc), colorLabelBounds.left,
				viewBounds.bottom + Setting.gap, colorLabelBounds.width, colorLabelBounds.height);
		fontNameHint.setTextColor(Color.BLACK);
		fontNameHint.setSingleLine();
		fontNameHint.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);

		viewBounds = Setting.getViewBounds(fontNameHint);
		// Bold box starts at the hint's right edge with a scaled width of 90; shadow and underline
		// take its top and height so the three share one row, and underline is widened by
		// checkBoxExtraWidth.
		boldCheck = Setting.addCheckBox(context, FontSettingView2.this,
				context.getString(R.string.FontBoldDesc), "Bold",
				viewBounds.right, viewBounds.top,  Setting.scaleSize(90), Setting.checkBoxHeight);
		boldCheck.setTextColor(Color.BLACK);
		boldCheck.setSingleLine();
		boldCheck.setOnCheckedChangeListener(new BoldCheckListener(this));

		ViewBounds boldBounds = Setting.getViewBounds(boldCheck);
		shadowCheck = Setting.addCheckBox(context, FontSettingView2.this,
				context.getString(R.string.FontShadowDesc), "Shadow",
				boldBounds.right, boldBounds.top, boldBounds.width, boldBounds.height);
		shadowCheck.setTextColor(Color.BLACK);
		shadowCheck.setSingleLine();
		shadowCheck.setOnCheckedChangeListener(new ShadowCheckListener(this));

		viewBounds = Setting.getViewBounds(shadowCheck);
		underlineCheck = Setting.addCheckBox(context, FontSettingView2.this,
				context.getString(R.string.FontUnderlineDesc), "Underline",
				viewBounds.right, boldBounds.top, boldBounds.width
						+ Setting.checkBoxExtraWidth, boldBounds.height);
		underlineCheck.setTextColor(Color.BLACK);
		underlineCheck.setSingleLine();
		underlineCheck
				.setOnCheckedChangeListener(new UnderlineCheckListener(this));

		viewBounds = Setting.getViewBounds(underlineCheck);
		// Preview caption spans the panel width under the checkbox row, with the style row's
		// height.
		previewLabel = Setting
				.addLabel(context, FontSettingView2.this, context
						.getString(R.string.ImgPreviewDesc), Setting.gap,
						viewBounds.bottom, layoutParams.width, styleBounds.height);
		previewLabel.setTextColor(Color.BLACK);
		previewLabel.setSingleLine();
		previewLabel.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);

		ViewBounds previewLabelBounds = Setting.getViewBounds(previewLabel);
		// Provisional placement; the size and position are replaced once the button row is known.
		previewImage = Setting.addImageView(context, this,
				R.drawable.clearbg, previewLabelBounds.right,
				previewLabelBounds.bottom, layoutParams.width - previewLabelBounds.right,
				Setting.rowHeight);
		previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// Save and cancel are first added at (gap, margin) only so their measured sizes can be
		// read; both are moved to the bottom edge below.
		saveButton = Setting.addButton(context, FontSettingView2.this,
				R.drawable.btn_save, context.getString(R.string.BtnSave),
				Setting.gap, Setting.margin);
		viewBounds = Setting.getViewBounds(saveButton);
		saveButton.setOnClickListener(new SaveClickListener4(this));
		cancelButton = Setting.addButton(context, FontSettingView2.this,
				R.drawable.btn_close, context.getString(R.string.Cancel),
				Setting.gap, Setting.margin);

		// Both widths are needed before centring: save's x = (panel width - save width - cancel
		// width - rowHeight) / 2, e.g. (480 - 100 - 100 - 40) / 2 = 120, and its y puts its bottom
		// on the panel's bottom edge.
		ViewBounds cancelBounds = Setting.getViewBounds(cancelButton);
		cancelButton.setOnClickListener(new CancelClickListener7(this, context));
		// center the two buttons along the bottom edge
		saveButton.setLayoutParams(new AbsoluteLayout.LayoutParams(viewBounds.width,
				viewBounds.height, (layoutParams.width
						- (viewBounds.width + cancelBounds.width) - Setting.rowHeight)/ 2,
				 (layoutParams.height - cancelBounds.height)));
		// Save's bounds are read again after the move so cancel lands a gap to the right of its
		// new right edge, with the same top and height.
		viewBounds = Setting.getViewBounds(saveButton);
		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelBounds.width,
				viewBounds.height, viewBounds.right + Setting.gap, viewBounds.top));

		// preview fills the space above the buttons, keeping the screen's aspect ratio
		viewBounds = Setting.getViewBounds(cancelButton);
		// Height is the space from the caption's bottom to the buttons' top less one row; width
		// multiplies before dividing, e.g. 300 * 480 / 800 = 180 in integer arithmetic, and x =
		// (panel width - width) / 2 centres it.
		previewHeight = viewBounds.top - previewLabelBounds.bottom
				- Setting.rowHeight;
		previewWidth = previewHeight * Setting.screenWidth
				/ Setting.screenHeight;
		previewImage.setLayoutParams(new AbsoluteLayout.LayoutParams(previewWidth,
				previewHeight, (layoutParams.width - previewWidth) / 2,
				previewLabelBounds.bottom));
		viewBounds = Setting.getViewBounds(previewImage);
		// Test icon whose text style refreshPreview changes to show the chosen font settings.
		testButton = new ImageLabelView(context, context
				.getString(R.string.BtnTest), R.drawable.desktop_mycomputer, true);
		// All three start visible and are hidden only when the preview would be shorter than
		// minPreviewHeight; the test icon is still added in that case so it keeps a position.
		previewImage.setVisibility(View.VISIBLE);
		testButton.setVisibility(View.VISIBLE);
		previewLabel.setVisibility(View.VISIBLE);
		if (previewHeight < Setting.minPreviewHeight) {
			previewImage.setVisibility(View.INVISIBLE);
			testButton.setVisibility(View.INVISIBLE);
			previewLabel.setVisibility(View.INVISIBLE);
			addView(testButton, new AbsoluteLayout.LayoutParams(Setting.iconSize, Setting.iconSize
					, viewBounds.left,previewLabelBounds.top));
		} else if (Setting.alternateIconPosition) {
			addView(testButton, new AbsoluteLayout.LayoutParams(Setting.iconSize, Setting.iconSize
					, viewBounds.left, viewBounds.top - Setting.iconOffset));
		} else {
			// Default placement insets the icon by margin from the preview's top-left corner.
			addView(testButton, new AbsoluteLayout.LayoutParams(Setting.iconSize, Setting.iconSize,
					viewBounds.left + Setting.margin, viewBounds.top
							+ Setting.margin));
		}

		// Styles the test icon from the defaults before loadSettings restores saved values.
		refreshPreview();
		loadSettings();
	}

	/**
	 * Repeats the constructor's layout order and formulas for a new panel size, moving the
	 * existing views instead of adding new ones; the colour button's current bounds still feed the
	 * size row.
	 */
	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
		setLayoutParams(layoutParams);
		layout = Setting.getLayoutBounds(layoutParams);

		fontStyleLabel.setLayoutParams(Setting.createLayoutParams(Setting.gap,
				Setting.margin, layoutParams.width, Setting.rowHeight));

		ViewBounds styleBounds = Setting
				.getViewBounds(fontStyleLabel);
		// Same x 0 and zero height argument as in the constructor, so the colour row follows
		// directly.
		fontNameLabel.setLayoutParams(Setting.createLayoutParams(0, styleBounds.bottom,
				Setting.defaultLabelWidth, 0));
		ViewBounds viewBounds = Setting.getViewBounds(fontNameLabel);
		fontColorLabel.setLayoutParams(Setting.createLayoutParams(labelWidth,
				viewBounds.bottom, Setting.defaultLabelWidth, styleBounds.height));

		ViewBounds colorLabelBounds = Setting.getViewBounds(fontColorLabel);
		// The colour button keeps its current place; its bottom sets the size row's top.
		ViewBounds viewBounds2 = Setting.getViewBounds(colorButton);
		fontSizeLabel.setLayoutParams(Setting
				.createLayoutParams(labelWidth, viewBounds2.bottom, colorLabelBounds.width,
						Setting.fieldHeight));

		viewBounds = Setting.getViewBounds(fontSizeLabel);
		sizeSpinner
				.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width
						- viewBounds.right - Setting.rightMargin,
						 Setting.spinnerHeight, viewBounds.right,
						viewBounds.top));

		viewBounds = Setting.getViewBounds(sizeSpinner);
		fontNameHint.setLayoutParams(Setting.createLayoutParams(colorLabelBounds.left,
				viewBounds.bottom + Setting.gap, colorLabelBounds.width,
				colorLabelBounds.height));

		viewBounds = Setting.getViewBounds(fontNameHint);
		boldCheck.setLayoutParams(Setting.createLayoutParams(viewBounds.right,
				viewBounds.top,  Setting.scaleSize(90), Setting.checkBoxHeight));

		ViewBounds boldBounds = Setting.getViewBounds(boldCheck);
		shadowCheck.setLayoutParams(Setting.createLayoutParams(boldBounds.right,
				boldBounds.top, boldBounds.width, boldBounds.height));

		viewBounds = Setting.getViewBounds(shadowCheck);
		underlineCheck.setLayoutParams(Setting.createLayoutParams(viewBounds.right,
				boldBounds.top, boldBounds.width + Setting.checkBoxExtraWidth,
				boldBounds.height));

		viewBounds = Setting.getViewBounds(underlineCheck);
		previewLabel.setLayoutParams(Setting.createLayoutParams(Setting.gap,
				viewBounds.bottom, layoutParams.width, styleBounds.height));

		ViewBounds previewLabelBounds = Setting.getViewBounds(previewLabel);
		// Provisional placement, replaced by the centred preview computed below.
		previewImage.setLayoutParams(Setting.createLayoutParams(previewLabelBounds.right,
				previewLabelBounds.bottom, layoutParams.width - previewLabelBounds.right,
				Setting.rowHeight));

		// Current sizes of both buttons feed the same centring formula as the constructor.
		viewBounds = Setting.getViewBounds(saveButton);
		viewBounds2 = Setting.getViewBounds(cancelButton);
		saveButton.setLayoutParams(new AbsoluteLayout.LayoutParams(viewBounds.width,
				viewBounds.height, (layoutParams.width
						- (viewBounds.width + viewBounds2.width) - Setting.rowHeight)/2,
						(layoutParams.height - viewBounds.height)));
		viewBounds = Setting.getViewBounds(saveButton);
		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(viewBounds2.width,
				viewBounds.height, viewBounds.right + Setting.gap, viewBounds.top));

		viewBounds = Setting.getViewBounds(cancelButton);
		// Same aspect-ratio calculation as the constructor, so the preview matches the new panel
		// height.
		previewHeight = viewBounds.top - previewLabelBounds.bottom
				- Setting.rowHeight;
		previewWidth = previewHeight * Setting.screenWidth
				/ Setting.screenHeight;
		previewImage.setLayoutParams(new AbsoluteLayout.LayoutParams(previewWidth,
				previewHeight, (layoutParams.width - previewWidth) / 2,
				previewLabelBounds.bottom));
		viewBounds = Setting.getViewBounds(previewImage);
		previewImage.setVisibility(View.VISIBLE);
		testButton.setVisibility(View.VISIBLE);
		previewLabel.setVisibility(View.VISIBLE);
		// Hiding rule matches the constructor: a preview shorter than minPreviewHeight hides the
		// caption, image and test icon.
		if (previewHeight < Setting.minPreviewHeight) {
			previewImage.setVisibility(View.INVISIBLE);
			testButton.setVisibility(View.INVISIBLE);
			previewLabel.setVisibility(View.INVISIBLE);
			testButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.iconSize,
					Setting.iconSize, viewBounds.left, previewLabelBounds.top));
		} else if (Setting.alternateIconPosition) {
			testButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.iconSize,
					Setting.iconSize, viewBounds.left, viewBounds.top
							- Setting.iconOffset));
		} else {
			testButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.iconSize,
					Setting.iconSize, viewBounds.left + Setting.margin,
					viewBounds.top + Setting.margin));
		}

		// Children whose tag text begins with "SelectDir" are cast to SelectDir and resized to
		// fill the whole panel from (0, 0), using the bounds stored at the top of this method.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getTag() != null
					&& getChildAt(i).getTag().toString().startsWith("SelectDir")) {
				SelectDir dlg = ((SelectDir) getChildAt(i));
				dlg.updateLayout(new AbsoluteLayout.LayoutParams(layout.width, layout.height, 0, 0));
			}
		}
	}

	/**
	 * Opens the picker seeded with the current colour; ColorPickCallback writes the choice back
	 * into fontColor and repaints.
	 */
	final void showColorPicker() {
		ColorPickerDialog dialog = new ColorPickerDialog(context86,
				new ColorPickCallback(this), fontColor);
		dialog.show();
	}

	/**
	 * Copies the current choices into Setting's static desktop font fields, writes them under the
	 * DesktopFont keys, then shows a confirmation whose confirm button runs SaveConfirmListener.
	 */
	final void saveSettings() {
		Setting.desktopFontColor = fontColor;
		// No control here edits the font name, so it is re-read from the DesktopFontName config
		// with an empty default.
		Setting.desktopFontName = Setting.getConfig(context86,
				"DesktopFontName", "");
		Setting.desktopFontBold = boldCheck.isChecked();
		Setting.desktopFontUnderLine = underlineCheck.isChecked();
		Setting.desktopFontShadow = shadowCheck.isChecked();
		Setting.desktopFontSize = fontSize;
		// Colour and size are written as decimal text, which loadSettings parses back with
		// Setting.toInt.
		Setting.setConfig(context86, "DesktopFontColor",
				Setting.desktopFontColor + "");
		Setting.setConfigBoolean(context86, "DesktopFontBold",
				Setting.desktopFontBold);
		Setting.setConfigBoolean(context86, "DesktopFontUnderLine",
				Setting.desktopFontUnderLine);
		// No italic checkbox exists here, so the value already held in Setting.desktopFontItalic
		// is written back as is.
		Setting.setConfigBoolean(context86, "DesktopFontItalic",
				Setting.desktopFontItalic);
		Setting
				.setConfigBoolean(context86, "DesktopFontShadow", Setting.desktopFontShadow);
		Setting
				.setConfig(context86, "DesktopFontSize", Setting.desktopFontSize + "");
		// Any exception while building or showing the dialog is swallowed; the config writes above
		// have already run by then.
		try {
			new CustomAlertDialog(
					context86)
					.setTitle(
							context86
									.getString(R.string.Alarm))
					.setMessage(
							context86
									.getString(R.string.ChangeBgSuccess))
					.setIcon(R.drawable.icon_question)
					.setConfirm(context86.getString(R.string.yes),
							new SaveConfirmListener(this)).show();
		} catch (Exception e) {

		}
	}

	/**
	 * Loads the preview background and restores the saved colour, checkbox states and size into
	 * the controls; called once, at the end of the constructor.
	 */
	private void loadSettings() {
		// fall back to the default background when no image file is present
		if (!new File(Setting.backgroundImagePath).exists()) {
			previewDrawable = Setting.getDefaultBackground(context86);
		}
		else {
			// A failed bitmap load also falls back to the default background.
			try {
				// Bitmap is requested at the preview's computed width and height.
				previewDrawable = new BitmapDrawable(Setting
						.loadBitmap(Setting.backgroundImagePath, previewWidth, previewHeight));
			} catch (Exception e) {
				previewDrawable = Setting.getDefaultBackground(context86);
			}
		}
		// Missing colour uses the text "-1", which is the int value of Color.WHITE (0xFFFFFFFF).
		fontColor = Setting.toInt(Setting.getConfig(context86, "DesktopFontColor",
				"-1"));
		boldCheck.setChecked(Setting.getConfig(context86, "DesktopFontBold",
				"false").equals("true"));
		underlineCheck.setChecked(Setting.getConfig(context86,
				"DesktopFontUnderLine", "false").equals("true"));
		// Shadow defaults to checked, unlike bold and underline.
		shadowCheck.setChecked(Setting.getConfig(context86, "DesktopFontShadow",
				"true").equals("true"));
		fontSize = Setting.toInt(Setting.getConfig(context86, "DesktopFontSize",
				"14"));
		// Selects each entry whose label begins with the size's digits and does not stop at a
		// match, so the last match wins; with entries 7 to 24, size 14 matches only "14", while
		// size 1 would match 10 through 19 and end on 19.
		for (int i = 0; i < sizeNames.length; i++) {
			if (sizeNames[i].startsWith(fontSize + "")) {
				sizeSpinner.setSelection(i);
			}
		}

		// The preview image is changed only when a drawable was obtained.
		if (previewDrawable != null) {
			previewImage.setImageDrawable(previewDrawable);
		}
	}

	/**
	 * Restyles the test icon from the current colour, size and the bold, shadow and underline
	 * boxes; each checkbox, colour and size listener calls this after a change.
	 */
	final void refreshPreview() {
		testButton.applyStyle(context86.getString(R.string.BtnTest), new DisplayOptions(
				"", fontColor, fontSize, boldCheck.isChecked(), false,
				shadowCheck.isChecked(), underlineCheck.isChecked()));
	}

	@Override
	public void release() {
		// Clears the preview drawable's callback so the drawable stops holding a reference to a
		// view.
		if (previewDrawable != null)
			previewDrawable.setCallback(null);
	}

}
