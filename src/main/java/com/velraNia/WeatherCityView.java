/*
 * Tile view that lets the user pick a weather city from stacked grids built from a downloaded XML
 * city list, or type a city name. On attach it downloads a config package, CityXmlCallback parses
 * the XML into cityDoc, and refreshCityList fills rootGrid; a tap there fills childGrid through
 * CityItemClickListener. Every choice passes through confirmCitySelection, whose Yes listener
 * saves it under "WeatherCity". A typed name first goes to the server through requestWeather, and
 * WeatherEventHandler hands a valid reply back to handleCityList, which confirms currentCity. The
 * constructor and updateLayout run the same absolute positioning, with a side-by-side variant for
 * landscape.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.control.AjaxLoader;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.FontedTextView;
import com.miraria.control.MyImageView;
import com.miraria.control.StyledTextView;
import com.miraria.mobiletool.Setting.ViewBounds;
import com.miraria.mobiletool.UrlEncoder;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WeatherCityView extends BaseTileView {
	private GridView rootGrid;
	/**
	 * Top-level entries, one map per "b" element holding "Name" and "NodeList"; refreshCityList
	 * appends to this list.
	 */
	private List<Map<String, Object>> rootItems;
	TextView confirmView;
	TextView tipsView;
	TextView countView;
	GridView childGrid;
	/**
	 * Entries of the second grid. The field is package-visible because CityItemClickListener
	 * clears and refills this same list before giving childGrid a new adapter.
	 */
	List<Map<String, Object>> childItems;
	GridView countGrid;
	List<Map<String, Object>> pendingItems;
	private TextView confirmButton;
	private TextView customButton;
	private TextView cancelButton;
	/**
	 * Stays null until the downloaded XML parses; refreshCityList does nothing while it is null.
	 */
	Document cityDoc = null;
	Context viewContext;
	private AjaxLoader loadingDialog;
	/**
	 * City name in use. requestWeather sets it before the network reply so that handleCityList can
	 * confirm the same name, and confirmCitySelection replaces it with the part before any colon.
	 */
	String currentCity = "";
	private ViewBounds sizeInfo;
	/**
	 * Height shared by each of the three grids in the portrait layout.
	 */
	private int rowHeight;

	/**
	 * Cell width chosen by Setting.isTablet; the screen width divided by it gives the number of
	 * grid columns.
	 */
	private int cellWidth;

	public WeatherCityView(Context context, AbsoluteLayout.LayoutParams prams) {
		super(context);
		viewContext = context;
		setLayoutParams(prams);

		sizeInfo = Setting.getBounds(prams);
		// Splits the height left after three section gaps, the bottom bar and 52 dp equally among
		// the three grids. For example, a 1200 px height with 300 px taken by those gives rows of
		// 300 px.
		rowHeight = (prams.height - Setting.sectionGap * 3 - Setting.bottomBarHeight - Setting.dpToPx(52)) / 3;

		cellWidth = Setting.isTablet ? Setting.tabletCellWidth : Setting.phoneCellWidth;

		rootItems = new ArrayList<Map<String, Object>>();
		childItems = new ArrayList<Map<String, Object>>();
		pendingItems = new ArrayList<Map<String, Object>>();

		// Each label and grid below is placed from the bottom of the one above it, so they must be
		// created in this order.
		tipsView = Setting.createTextView(context, this, context.getString(R.string.SelectCityTips), 0, 0, prams.width, Setting.titleHeight, true);
		tipsView.setTextColor(Color.BLACK);
		ViewBounds tipsBounds = Setting.getViewBounds(tipsView);

		rootGrid = new GridView(context);
		// Columns are the number of whole cells that fit across the screen, e.g. 1080 / 270 gives
		// 4; integer division drops the remainder.
		rootGrid.setNumColumns(Setting.screenWidth / cellWidth);
		rootGrid.setOnItemClickListener(new CityItemClickListener(this, context));
		rootGrid.setOnTouchListener(new LauncherTouchListener(this, context));
		addView(rootGrid, new AbsoluteLayout.LayoutParams(sizeInfo.width, rowHeight, 0, tipsBounds.bottom));

		ViewBounds rootBounds = Setting.getViewBounds(rootGrid);
		confirmView = Setting.createTextView(context, this, context.getString(R.string.ConfirmSelectCity), 0, rootBounds.bottom, prams.width, tipsBounds.height, true);
		confirmView.setTextColor(Color.BLACK);
		ViewBounds confirmBounds = Setting.getViewBounds(confirmView);

		childGrid = new GridView(context);
		childGrid.setNumColumns(Setting.screenWidth / cellWidth);
		childGrid.setOnItemClickListener(new CityListClickListener(this, context));
		childGrid.setOnTouchListener(new LauncherTouchListener2(this, context));
		addView(childGrid, new AbsoluteLayout.LayoutParams(sizeInfo.width, rowHeight, 0, confirmBounds.bottom));

		ViewBounds childBounds = Setting.getViewBounds(childGrid);
		// Shows the saved city in the third label, keeping only the text before a colon, so
		// "Name:extra" appears as " (Name)". Nothing is added when no city is saved.
		String selected = Setting.readSetting(context, "WeatherCity", "");
		if (selected.indexOf(":") != -1)
			selected = selected.split(":")[0];
		if (!selected.equals(""))
			selected = " (" + selected + ")";
		countView = Setting.createTextView(context, this, context.getString(R.string.ConfirmSelectCount) + selected, 0, childBounds.bottom, prams.width, tipsBounds.height, true);
		countView.setTextColor(Color.BLACK);
		ViewBounds countBounds = Setting.getViewBounds(countView);

		countGrid = new GridView(context);
		countGrid.setNumColumns(Setting.screenWidth / cellWidth);
		countGrid.setOnItemClickListener(new SelectedUrlClickListener(this, context));
		countGrid.setOnTouchListener(new LauncherTouchResetListener(this, context));
		addView(countGrid, new AbsoluteLayout.LayoutParams(sizeInfo.width, rowHeight, 0, countBounds.bottom));

		ViewBounds countGridBounds = Setting.getViewBounds(countGrid);
		confirmButton = new FontedTextView(context);
		confirmButton.setBackgroundResource(R.drawable.dialog_btn_selector);
		confirmButton.setText(R.string.Confirm);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextColor(Color.parseColor("#333333"));
		confirmButton.setTextSize(Setting.scaleTextSize(10));
		confirmButton.setPadding(Setting.paddingHorizontal, Setting.paddingVertical, Setting.paddingHorizontal, Setting.paddingVertical);
		confirmButton.setSingleLine();

		confirmButton.setMaxWidth(Setting.buttonMaxWidth);
		// The buttons first get a provisional 90 x 35 dp slot under countGrid only so that their
		// sizes can be read back; they are moved to the bottom edge further down.
		addView(confirmButton, new AbsoluteLayout.LayoutParams(Setting.dpToPx(90), Setting.dpToPx(35),
				10, countGridBounds.bottom));
		// Read from the layout params passed just above, so the width and height are those of the
		// 90 x 35 dp slot.
		ViewBounds confirmBtnBounds = Setting.getBounds(confirmButton.getLayoutParams());
		confirmButton.setOnClickListener(new UrlClickListener(this));

		customButton = new FontedTextView(context);
		customButton.setBackgroundResource(R.drawable.dialog_btn_selector);
		customButton.setText(R.string.BtnCustom);
		customButton.setGravity(Gravity.CENTER);
		customButton.setTextColor(Color.parseColor("#333333"));
		customButton.setTextSize(Setting.scaleTextSize(10));
		customButton.setPadding(Setting.paddingHorizontal, Setting.paddingVertical, Setting.paddingHorizontal, Setting.paddingVertical);
		customButton.setSingleLine();

		customButton.setMaxWidth(Setting.buttonMaxWidth);
		// Custom and cancel start in the same provisional place; both are repositioned once the
		// widths are known.
		addView(customButton, new AbsoluteLayout.LayoutParams(Setting.dpToPx(90), Setting.dpToPx(35),
				confirmBtnBounds.width + 10, confirmBtnBounds.top));

		ViewBounds customBtnBounds = Setting.getViewBounds(customButton);
		customButton.setOnClickListener(new ToolbarClickListener(this));

		cancelButton = new FontedTextView(context);
		cancelButton.setBackgroundResource(R.drawable.dialog_btn_selector);
		cancelButton.setText(R.string.Cancel);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextColor(Color.parseColor("#333333"));
		cancelButton.setTextSize(Setting.scaleTextSize(10));
		cancelButton.setPadding(Setting.paddingHorizontal, Setting.paddingVertical, Setting.paddingHorizontal, Setting.paddingVertical);
		cancelButton.setSingleLine();

		cancelButton.setMaxWidth(Setting.buttonMaxWidth);
		addView(cancelButton, new AbsoluteLayout.LayoutParams(Setting.dpToPx(90), Setting.dpToPx(35),
				confirmBtnBounds.width + 10, confirmBtnBounds.top));

		ViewBounds cancelBounds = Setting.getViewBounds(cancelButton);
		cancelButton.setOnClickListener(new SettingClickListener(this, context));

		// The custom button takes no width in tablet mode
		if (Setting.isTablet) {
			customBtnBounds.width = 0;
		}

		// Centers the row of three buttons on the bottom edge: x = (width - three widths - 2 *
		// buttonGap) / 2. With a 720 px width, 200 px buttons and a 10 px gap this gives 50; in
		// tablet mode the custom width counts as 0, giving 150.
		confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(confirmBtnBounds.width, confirmBtnBounds.height, (prams.width - confirmBtnBounds.width - cancelBounds.width - customBtnBounds.width - Setting.buttonGap * 2) / 2, prams.height - confirmBtnBounds.height));
		ViewBounds confirmLaidBounds = Setting.getViewBounds(confirmButton);

		// Custom and then cancel each start 10 px to the right of the previous button and share
		// confirm's top and height. In tablet mode the custom button is zero wide, so cancel
		// follows confirm with 20 px between them.
		customButton.setLayoutParams(new AbsoluteLayout.LayoutParams(customBtnBounds.width, confirmLaidBounds.height, confirmLaidBounds.right + 10, confirmLaidBounds.top));
		ViewBounds customLaidBounds = Setting.getViewBounds(customButton);

		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelBounds.width, customLaidBounds.height, customLaidBounds.right + 10, customLaidBounds.top));

		// Landscape: the three lists are placed side by side
		if (Setting.screenWidth > Setting.screenHeight) {
			// Example: a screen 1920 px wide gives three columns 600 px wide at x 10, 650 and
			// 1300, ending at 610, 1250 and 1900.
			int vb_w = (Setting.screenWidth - 100 - 20) / 3;
			tipsView.setLayoutParams(new AbsoluteLayout.LayoutParams(vb_w, tipsBounds.height, 10, tipsBounds.top));
			// In landscape, rootGrid runs from under the title label down to 10 px above the
			// buttons, and the other two grids copy its size. Each grid has a single column
			// because every list is a narrow strip.
			rootGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(vb_w, customLaidBounds.top - tipsBounds.bottom - 10, 10, tipsBounds.bottom));
			rootGrid.setNumColumns(1);

			ViewBounds vbRootGrid = Setting.getViewBounds(rootGrid);

			confirmView.setLayoutParams(new AbsoluteLayout.LayoutParams(vbRootGrid.width, tipsBounds.height, vb_w + 50, tipsBounds.top));
			childGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(vbRootGrid.width, vbRootGrid.height, vb_w + 50, tipsBounds.bottom));
			childGrid.setNumColumns(1);

			countView.setLayoutParams(new AbsoluteLayout.LayoutParams(vbRootGrid.width, tipsBounds.height, vb_w * 2 + 100, tipsBounds.top));
			countGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(vbRootGrid.width, vbRootGrid.height, vb_w * 2 + 100, tipsBounds.bottom));
			countGrid.setNumColumns(1);
		}

		// The loader's reply goes to WeatherEventHandler, which calls back into handleCityList;
		// requestWeather reuses this one loader for every request.
		loadingDialog = new AjaxLoader(context, context.getString(R.string.GettingWeather));
		loadingDialog.setListener(new WeatherEventHandler(this, new EventPool(), context));
	}

	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams prams) {
		setLayoutParams(prams);
		sizeInfo = Setting.getBounds(prams);
		rowHeight = (prams.height - Setting.sectionGap * 3 - Setting.bottomBarHeight - Setting.dpToPx(52)) / 3;
		cellWidth = Setting.isTablet ? Setting.tabletCellWidth : Setting.phoneCellWidth;

		tipsView.setLayoutParams(Setting.createLayoutParams(0, 0, prams.width, Setting.titleHeight));
		ViewBounds tipsBounds = Setting.getViewBounds(tipsView);
		rootGrid.setNumColumns(Setting.screenWidth / cellWidth);
		rootGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(sizeInfo.width, rowHeight, 0, tipsBounds.bottom));

		ViewBounds rootBounds = Setting.getViewBounds(rootGrid);
		confirmView.setLayoutParams(Setting.createLayoutParams(0, rootBounds.bottom, prams.width, tipsBounds.height));
		ViewBounds confirmBounds = Setting.getViewBounds(confirmView);

		childGrid.setNumColumns(Setting.screenWidth / cellWidth);
		childGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(sizeInfo.width, rowHeight, 0, confirmBounds.bottom));

		ViewBounds childBounds = Setting.getViewBounds(childGrid);
		countView.setLayoutParams(Setting.createLayoutParams(0, childBounds.bottom, prams.width, tipsBounds.height));
		ViewBounds countBounds = Setting.getViewBounds(countView);

		countGrid.setNumColumns(Setting.screenWidth / cellWidth);
		countGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(sizeInfo.width, rowHeight, 0, countBounds.bottom));

		// Button sizes are read back from their current layout params, so the sizes from the
		// previous pass carry over.
		ViewBounds confirmBtnBounds = Setting.getBounds(confirmButton.getLayoutParams());
		ViewBounds cancelBounds = Setting.getViewBounds(cancelButton);
		ViewBounds customBtnBounds = Setting.getViewBounds(customButton);

		if (Setting.isTablet) {
			customBtnBounds.width = 0;
		}

		confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(confirmBtnBounds.width, confirmBtnBounds.height,
				(prams.width - confirmBtnBounds.width - cancelBounds.width - customBtnBounds.width - Setting.buttonGap * 2) / 2,
				prams.height - confirmBtnBounds.height));

		ViewBounds confirmLaidBounds = Setting.getViewBounds(confirmButton);
		customButton.setLayoutParams(new AbsoluteLayout.LayoutParams(customBtnBounds.width, confirmLaidBounds.height, confirmLaidBounds.right + 10, confirmLaidBounds.top));

		ViewBounds customLaidBounds = Setting.getViewBounds(customButton);
		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelBounds.width, customLaidBounds.height, customLaidBounds.right + 10, customLaidBounds.top));
		if (Setting.screenWidth > Setting.screenHeight) {
			int vb_w = (Setting.screenWidth - 100 - 20) / 3;
			tipsView.setLayoutParams(new AbsoluteLayout.LayoutParams(vb_w, tipsBounds.height, 10, tipsBounds.top));
			rootGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(vb_w, customLaidBounds.top - tipsBounds.bottom - 10, 10, tipsBounds.bottom));
			rootGrid.setNumColumns(1);
			ViewBounds vbRootGrid = Setting.getViewBounds(rootGrid);
			confirmView.setLayoutParams(new AbsoluteLayout.LayoutParams(vbRootGrid.width, tipsBounds.height, vb_w + 50, tipsBounds.top));
			childGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(vbRootGrid.width, vbRootGrid.height, vb_w + 50, tipsBounds.bottom));
			childGrid.setNumColumns(1);
			countView.setLayoutParams(new AbsoluteLayout.LayoutParams(vbRootGrid.width, tipsBounds.height, vb_w * 2 + 100, tipsBounds.top));
			countGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(vbRootGrid.width, vbRootGrid.height, vb_w * 2 + 100, tipsBounds.bottom));
			countGrid.setNumColumns(1);
		}
	}

	/**
	 * Builds the typed-city dialog around a fresh empty EditText; ConfirmCityInputListener reads
	 * that same EditText on confirm.
	 */
	private void showCityInputDialog(View anchorView) {
		EditText input = new EditText(viewContext);
		input.setText("");
		CustomAlertDialog dialog = new CustomAlertDialog(viewContext)
				.setIcon(R.drawable.icon_alert)
				.setTitle(viewContext.getString(R.string.InputTips))
				.setMessage(viewContext.getString(R.string.GetWeatherCityTips))
				.setConfirm(viewContext.getString(R.string.confirm), new ConfirmCityInputListener(this, input))
				.setCancel(viewContext.getString(R.string.cancel), new CancelDialogListener(this));
		dialog.setEditText(input);
		// With dismiss-on-confirm turned off, closing is left to ConfirmCityInputListener, which
		// cancels the dialog only after a non-blank entry.
		dialog.setDismissOnConfirm(false);
		dialog.show();
	}

	// The custom-city button asks for a city name.
	final void handleToolbarClick(View v) {
		showCityInputDialog(v);
	}

	/**
	 * Entry point for a city chosen from a list; it goes straight to the yes/no confirmation, with
	 * the tapped view as the anchor.
	 */
	final void selectCity(String city, View anchorView) {
		confirmCitySelection(city, anchorView);
	}

	/**
	 * Asks the server about a typed city. The reply arrives later in WeatherEventHandler, so
	 * currentCity is stored first for handleCityList.
	 */
	void requestWeather(String city) {
		currentCity = city;
		// All four query values are URL-encoded, so spaces or non-ASCII city names keep the query
		// string intact.
		String url = Setting.serverUrl + "Tools/GetWeather.aspx?mobile=" + UrlEncoder.encode(Setting.getMobile(viewContext))
				+ "&city=" + UrlEncoder.encode(city) + "&info=" + UrlEncoder.encode(Setting.getClientInfo(viewContext))
				+ "&sysinfo=" + UrlEncoder.encode(Setting.getSystemInfo(viewContext));
		loadingDialog.reset(String.format(viewContext.getString(R.string.GettingWeather), city));
		loadingDialog.fetchUrl(url);
	}

	/**
	 * Any non-empty list counts as success, and its contents are not read. The confirmation uses
	 * currentCity, with customButton as the anchor whose window closes on Yes.
	 */
	void handleCityList(String[] cityLinks) {
		if (cityLinks != null && cityLinks.length > 0) {
			confirmCitySelection(currentCity, customButton);
			return;
		}
		Setting.showToast(viewContext, viewContext.getString(R.string.GetWeatherCityFailure));
	}

	/**
	 * An empty value only shows a toast. Otherwise the dialog shows the part before any colon,
	 * e.g. "Name:extra" shows "Name", while ConfirmCityListener saves the whole cityValue
	 * including the suffix.
	 */
	private void confirmCitySelection(String cityValue, View anchorView) {
		if (cityValue.equals("")) {
			Setting.showToast(viewContext, viewContext.getString(R.string.AlarmSelectCity));
			return;
		}
		String cityName = cityValue;
		if (cityName.indexOf(":") != -1)
			cityName = cityName.split(":")[0];
		currentCity = cityName;

		CustomAlertDialog dialog = new CustomAlertDialog(viewContext)
				.setTitle(viewContext.getString(R.string.Alarm))
				.setMessage(String.format(viewContext.getString(R.string.SelectCityDesc), cityName))
				.setIcon(R.drawable.icon_question)
				.setConfirm(viewContext.getString(R.string.yes), new ConfirmCityListener(this, cityValue, anchorView))
				.setCancel(viewContext.getString(R.string.no), new DismissDialogListener(this));
		dialog.show();
	}

	/**
	 * Parses worldcity.xml from configPath when para is "2", and area.xml for any other value,
	 * reading the file as UTF-8. Any failure, such as a missing file or bad XML, shows the
	 * exception message in a toast and returns null.
	 */
	Document loadCityXml(String para, String configPath) {
		Document doc;
		try {
			InputStreamReader xmlStream = new InputStreamReader(new FileInputStream(configPath + "/" + (para.equals("2") ? "worldcity.xml" : "area.xml")),
					Charset.forName("UTF-8"));
			InputSource source = new InputSource(xmlStream);
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			doc = builder.parse(source);
			return doc;
		} catch (Exception e) {
			Setting.showToast(viewContext, "错误日志:" + e.getMessage());
			return null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		// para is everything after "_Para_" in the tag, e.g. "tile_Para_2" gives "2". Without the
		// marker it stays empty, and area.xml is used.
		String para = "";
		if (getTag().toString().indexOf("_Para_") != -1) {
			para = getTag().toString().substring(getTag().toString().indexOf("_Para_") + "_Para_".length());
		}

		String packageUrl = Setting.hostOf("http://files.example/") + "Resource/download/config.zip";
		// The download runs asynchronously: CityXmlCallback gets the folder path and fills the
		// grid later, so rootGrid stays empty until then.
		com.velraNia.newmobiletool.JsonParser.download(viewContext, packageUrl, new CityXmlCallback(this, para));

		super.onAttachedToWindow();
	}

	/**
	 * Turns every "b" element in cityDoc, in document order, into a top-level entry. Each entry
	 * holds the element's "v" attribute as the name and its child nodes for CityItemClickListener.
	 * Entries are appended to rootItems, which is not cleared first.
	 */
	final void refreshCityList() {
		if (cityDoc != null) {
			NodeList nodes = cityDoc.getElementsByTagName("b");
			if (nodes != null)
				for (int i = 0; i < nodes.getLength(); i++) {
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("Name", nodes.item(i).getAttributes().getNamedItem("v").getNodeValue());
					item.put("NodeList", nodes.item(i).getChildNodes());
					rootItems.add(item);
				}
			// A new adapter is set each time so that the grid shows the current list.
			rootGrid.setAdapter(new CityAdapter(viewContext, rootItems));
		}
	}

	@Override
	public void onClose() {
		super.onClose();
		// After the base close, uploads the "ChinaCitys" data for the current user only when
		// MobileApi reports that an upload is needed.
		if (MobileApi.needsUpload(viewContext, "ChinaCitys")) {
			MobileApi.upload(viewContext, Setting.getUserInfo(viewContext).UserName, "ChinaCitys");
		}
	}

	/**
	 * Adapter for rootGrid and childGrid over maps whose "Name" value is shown; it holds the
	 * caller's list itself rather than a copy.
	 */
	class CityAdapter extends BaseListAdapter{

		private List<Map<String, Object>> items;
		private class ViewHolder {
			MyImageView icon;
			TextView label;
		}

		CityAdapter(Context context, List<Map<String, Object>> objects) {
			items = objects;
		}

		@Override
		public int getCount() {

			return items.size();
		}

		@Override
		public Object getItem(int index) {
			// Returns the map itself, which CityItemClickListener casts to HashMap to read "Name"
			// and "NodeList".
			return items.get(index);
		}

		@Override
		public long getItemId(int index) {
			// The position doubles as the id.
			return index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View itemView = convertView;

			// A new cell is built once as a horizontal row of icon and label, with its holder
			// stored in the tag; a recycled cell reuses that holder.
			if (itemView == null) {
				LinearLayout layout = new LinearLayout(viewContext);
				itemView = layout;
				holder = new ViewHolder();
				holder.icon = new MyImageView(viewContext);
				holder.icon.setLayoutParams(new AbsListView.LayoutParams(Setting.iconSize, Setting.iconSize));
				holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.icon.setPadding(Setting.iconPadding, Setting.iconPadding, Setting.iconPadding, Setting.iconPadding);
				holder.label = new StyledTextView(viewContext);
				holder.label.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				holder.label.setSingleLine();
				holder.label.setTextSize(Setting.scaleTextSize(14));
				holder.label.setTextColor(Color.BLACK);
				holder.label.setLayoutParams(new AbsListView.LayoutParams(Setting.isTablet ? Setting.tabletLabelWidth : Setting.phoneLabelWidth, Setting.itemHeight));
				layout.addView(holder.icon);
				layout.addView(holder.label);
				itemView.setTag(holder);
			} else {
				holder = (ViewHolder) itemView.getTag();
			}
			Map<String, Object> item = items.get(position);
			// Every cell shows the same icon; only the label text changes with the item.
			holder.icon.setImageBitmap(Setting.loadBitmap(viewContext, R.drawable.explorer_ball));
			holder.label.setText(item.get("Name").toString());
			return itemView;
		}
	}
}
