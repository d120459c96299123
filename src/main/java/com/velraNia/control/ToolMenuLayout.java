/*
 * Builds the browser toolbar as a row of text buttons placed by absolute coordinates. Each button
 * starts one spacing past the right edge of the button before it. It also builds the popup menus
 * those buttons open. Each popup is a PopupMenuPanel made from "label:id" strings, with nested
 * arrays for submenus. It is tagged MenuPanel_1, added to the launcher's root layout and given a
 * handler that receives the chosen id. saveLayoutState stores the anchor point in Setting before a
 * menu opens. The parent view is cast to WindowsIE for navigation and speech state.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.QQGroupListInfo;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.WindowsIE;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.ixrinix.VoiceDefaults;
import com.miraria.control.EventPool;
import com.miraria.control.FontedTextView;
import com.miraria.mobiletool.Setting.ViewBounds;

import java.util.List;

public  class ToolMenuLayout extends AbsoluteLayout {

	/**
	 * Used for strings, config and looking up the launcher; the menu handlers in this package read
	 * it directly as menu.context.
	 */
	Context context;
	private FontedTextView fileBtn;
	private FontedTextView favorateBtn;
	private FontedTextView shareBtn;
	private FontedTextView voiceBtn;
	private FontedTextView toolBtn;
	private FontedTextView fullscreenBtn;
	/**
	 * Serves as both the x offset and the y position of the file button. It stays 0 here, so the
	 * row starts menuSpacing from the left and at the top edge.
	 */
	private int leftOffset = 0;

	public ToolMenuLayout(Context cxt, LayoutParams param) {
		super(cxt);
		setLayoutParams(param);
		context = cxt;
		setBackgroundResource(R.drawable.menubg);

		fileBtn = new FontedTextView(this.context);
		fileBtn.setText(context.getString(R.string.BtnFile));
		fileBtn.setGravity(Gravity.CENTER_VERTICAL);
		fileBtn.setTextSize(Setting.scaleFontSize(14));
		// The file button anchors the row: width menuButtonWidth in either language, height
		// menuButtonHeight, at x = menuSpacing and y = 0.
		addView(fileBtn,
				new AbsoluteLayout.LayoutParams(
						Setting.isEnglish ? Setting.menuButtonWidth
								: Setting.menuButtonWidth,
						Setting.menuButtonHeight, leftOffset + Setting.menuSpacing, leftOffset));
		// The bounds read back here supply the height, top and right edge that every later button
		// is placed from.
		ViewBounds fileViewBounds = Setting.getBounds(fileBtn);
		fileBtn.setOnClickListener(new FileButtonClickListener(this));

		favorateBtn = new FontedTextView(this.context);
		favorateBtn.setText(context.getString(R.string.BtnFavorate));
		favorateBtn.setGravity(Gravity.CENTER_VERTICAL);
		favorateBtn.setTextSize(Setting.scaleFontSize(14));
		// The favorite button uses the wider width in English and starts one spacing past the file
		// button. For example, spacing 4 and a file right edge of 84 put it at x = 88.
		addView(favorateBtn, new AbsoluteLayout.LayoutParams(Setting.isEnglish ? Setting.menuButtonWideWidth
				: Setting.menuButtonWidth, fileViewBounds.height, fileViewBounds.right
				+ Setting.menuSpacing, fileViewBounds.top));
		ViewBounds favorateViewBounds= Setting.getBounds(favorateBtn);
		favorateBtn.setOnClickListener(new FirstButtonListener(this));

		voiceBtn = new FontedTextView(this.context);
		voiceBtn.setText(context.getString(R.string.BtnVoice));
		voiceBtn.setTextSize(Setting.scaleFontSize(14));
		voiceBtn.setGravity(Gravity.CENTER_VERTICAL);
		// When voice is unsupported, this button gets width 0 and no spacing. It then collapses
		// onto the favorite button's right edge, and the tool button follows directly after it.
		addView(voiceBtn,
				new AbsoluteLayout.LayoutParams(
						Setting.voiceSupported ? (Setting.isEnglish ? Setting.menuButtonWidth
								: Setting.menuButtonWidth) : 0, fileViewBounds.height,
						favorateViewBounds.right
						+ (Setting.voiceSupported ? Setting.menuSpacing : 0),
						fileViewBounds.top));
		ViewBounds voiceViewBounds = Setting.getBounds(voiceBtn);
		voiceBtn.setOnClickListener(new SecondButtonListener(this));
		
		toolBtn = new FontedTextView(this.context);
		toolBtn.setText(context.getString(R.string.BtnTool));
		toolBtn.setGravity(Gravity.CENTER_VERTICAL);
		toolBtn.setTextSize(Setting.scaleFontSize(14));
		addView(toolBtn,
				new AbsoluteLayout.LayoutParams(
						Setting.isEnglish ? Setting.menuButtonWidth : Setting.menuButtonWidth, fileViewBounds.height,
						voiceViewBounds.right
								+ Setting.menuSpacing, fileViewBounds.top));
		// The tool button's bounds are read after its listener is set; only its right edge is
		// used, to place the fullscreen button.
		toolBtn.setOnClickListener(new ThirdButtonListener(this));
		ViewBounds toolViewBounds = Setting.getBounds(toolBtn);
		
		shareBtn = new FontedTextView(this.context);
		shareBtn.setText(context.getString(R.string.ie_share_menu));
		shareBtn.setTextSize(Setting.scaleFontSize(14));
		shareBtn.setGravity(Gravity.CENTER_VERTICAL);
		// The share button takes the tool button's slot (voice right edge plus spacing) with the
		// file button's width. It starts invisible until showShareButton swaps it in.
		addView(shareBtn, new AbsoluteLayout.LayoutParams(fileViewBounds.width,
				fileViewBounds.height, voiceViewBounds.right
						+ Setting.menuSpacing, fileViewBounds.top));
		shareBtn.setVisibility(View.INVISIBLE);
		shareBtn.setOnClickListener(new FourthButtonListener(this));
		
		fullscreenBtn = new FontedTextView(this.context);
		fullscreenBtn.setText(context.getString(R.string.fullscreen));
		fullscreenBtn.setTextSize(Setting.scaleFontSize(14));
		fullscreenBtn.setGravity(Gravity.CENTER_VERTICAL);
		// AbsoluteLayout places each child by its own x and y, so setting the tool button GONE
		// later does not move the fullscreen button.
		addView(fullscreenBtn, new AbsoluteLayout.LayoutParams(fileViewBounds.width,
				fileViewBounds.height, toolViewBounds.right + Setting.menuSpacing,
				fileViewBounds.top));
		fullscreenBtn.setOnClickListener(new ParentRefreshListener(this));
		
		// 保存语音引擎索引
		String voiceStr = "";
		// VoiceEngines is a comma-separated list of name:key pairs, and each key becomes a
		// "voice_" id. For example, "A:x,B:y" gives "voice_x,voice_y,". An entry without a colon
		// makes split(":")[1] throw ArrayIndexOutOfBoundsException.
		String[] vas = context.getString(R.string.VoiceEngines).split(",");
		for (int i = 0; i < vas.length; i++) {
			String va = vas[i].split(":")[1];
			voiceStr += "voice_" + va + ",";
		}
		// Marks the saved speaker as checked among those ids. With no saved VoiceSpeaker, it falls
		// back to mary in English and to VoiceDefaults.DEFAULT_SPEAKER otherwise.
		Setting.setMenuChecked(voiceStr, "voice_" + Setting.getConfig(context, "VoiceSpeaker", Setting.isEnglish ? "mary" : VoiceDefaults.DEFAULT_SPEAKER));
		// The background music choice defaults to NoBgMusicSetting when nothing is saved.
		Setting.setMenuChecked("HaveBgMusicSetting,NoBgMusicSetting", Setting.getConfig(context, "BgMusicSetting", "NoBgMusicSetting"));
		
	}

	/**
	 * Repeats the constructor's left-to-right placement under new layout params, so a change to
	 * button positions has to be made in both places. Each button's bounds are read after its
	 * params are set, because the next button is placed from them.
	 */
	public void relayout(LayoutParams params){
		setLayoutParams(params);
		fileBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.isEnglish ? Setting.menuButtonWidth : Setting.menuButtonWidth, Setting.menuButtonHeight, leftOffset + Setting.menuSpacing, leftOffset));
		ViewBounds fileViewBounds = Setting.getBounds(fileBtn);
		favorateBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.isEnglish ? Setting.menuButtonWideWidth
				: Setting.menuButtonWidth, fileViewBounds.height, fileViewBounds.right + Setting.menuSpacing, fileViewBounds.top));
		ViewBounds favorateViewBounds= Setting.getBounds(favorateBtn);
		voiceBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(
						Setting.voiceSupported ? (Setting.isEnglish ? Setting.menuButtonWidth
								: Setting.menuButtonWidth) : 0, fileViewBounds.height,
								favorateViewBounds.right
						+ (Setting.voiceSupported ? Setting.menuSpacing : 0),
						fileViewBounds.top));
		ViewBounds voiceViewBounds = Setting.getBounds(voiceBtn);
		toolBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.isEnglish ? Setting.menuButtonWidth : Setting.menuButtonWidth, fileViewBounds.height,
						voiceViewBounds.right + Setting.menuSpacing, fileViewBounds.top));
		ViewBounds toolViewBounds = Setting.getBounds(toolBtn);
		shareBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(fileViewBounds.width,
				fileViewBounds.height, voiceViewBounds.right + Setting.menuSpacing,
				fileViewBounds.top));
		fullscreenBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(fileViewBounds.width,
				fileViewBounds.height, toolViewBounds.right + Setting.menuSpacing,
				fileViewBounds.top));
	}
	
	/**
	 * Puts the share button in the tool button's slot. The fullscreen button keeps its position.
	 */
	public void showShareButton() {
		shareBtn.setVisibility(View.VISIBLE);
		toolBtn.setVisibility(View.GONE);
	}

	/**
	 * Builds the share popup. Its ToQQ submenu lists the launcher's QQ groups, each as
	 * "name:name_id"; for example, group "Fans" with id 12 gives "Fans:Fans_12". With no groups,
	 * the submenu array stays null. The label of the second item depends on login state.
	 */
	protected  void showToQQMenu() {

		List<QQGroupListInfo> groupListInfos = Launcher.getLauncher(context).getQQGroups();
		Object[] menuIDS = null;
		if ((groupListInfos != null) && (groupListInfos.size() > 0)) {
			menuIDS = new Object[groupListInfos.size()];
			for (int i = 0; i < groupListInfos.size(); i++) {
				QQGroupListInfo gList = groupListInfos.get(i);
				menuIDS[i] = gList.getGroupName() + ":" + gList.getGroupName()
						+ "_" + gList.getGroupId();
			}
		}

		Object[] menus = new Object[] {
				new Object[] {
						context.getString(R.string.ie_share_menu_toqq) + "..:ToQQ",
						menuIDS },
				(Setting.isLoggedIn(context) ? context.getString(R.string.ie_share_menu_tofree)
						: context
								.getString(R.string.ie_share_menu_tofree1))
						+ ":ToFree" };
		// Any exception while building or attaching the panel is swallowed, and the menu then
		// simply does not appear.
		try {
			PopupMenuPanel mp = new PopupMenuPanel(context, menus);
			mp.setTag("MenuPanel_1");
			// Each popup gets a fresh EventPool for its handler.
			mp.setListener(new LauncherEventHandler(this,new EventPool()));
			if (Launcher.getLauncher(context) != null)
				Launcher.getLauncher(context).rootLayout.addView(mp);
		} catch (Exception e) {
		}
	}

	/**
	 * showFavorateMenu runs as soon as the load call returns, so it reads whatever IEFavorate
	 * holds at that moment.
	 */
	final  void refreshFavorate() {
		loadCircleFavorate();
		showFavorateMenu();
	}

	/**
	 * Saved favorites are one config string. Entries are separated by "tesufengefu", and each
	 * entry holds a title and an id separated by "tesudefengefu". The menu has the add item first,
	 * one slot per entry, and the manage item last.
	 */
	final void showFavorateMenu() {
		String favorate = Setting.getConfig(context,
				"IEFavorate", "");
		// An empty config still splits into one empty entry. menus then has three slots, and the
		// middle one stays null.
		String[] fas = favorate.split("tesufengefu");
		Object[] menus = new Object[fas.length + 2];
		menus[0] = context.getString(R.string.MenuAddtoFavorate)
				+ (favorate.equals("") ? "" : "-") + ":AddtoFavorate";

		for (int i = 0; i <= (fas.length - 1); i++) {
			String menu = fas[i].trim();
			if (menu.contains("tesudefengefu")) {
				String[] u = menu.split("tesudefengefu");
				// An entry whose split does not give exactly two parts leaves its slot null. For
				// example, "Atesudefengefub" becomes "A:b", or "A-:b" when it is the last entry.
				if ((u.length == 2) && (menus.length > i + 1)) {
					if (fas.length - 1 == i)
						menus[i + 1] = u[0] + "-" + ":" + u[1];
					else
						menus[i + 1] = u[0] + ":" + u[1];
				}
			}
		}
		// The manage item always takes the final slot, index fas.length + 1.
		menus[fas.length + 1] = context.getString(R.string.favorite_btn_edit)
				+ ":favorite_btn_edit";// 收藏管理

		try {
			PopupMenuPanel mp = new PopupMenuPanel(context, menus);
			mp.setTag("MenuPanel_1");
			mp.setListener(new FavoriteEventHandler(this,new EventPool()));
			if (Launcher.getLauncher(context) != null)
				Launcher.getLauncher(context).rootLayout.addView(mp);

		} catch (Exception e) {
		}
	}

	/**
	 * FavoriteSaveCallback receives the load result and holds a reference to this layout.
	 */
	private  void loadCircleFavorate() {
		MobileApi.loadFavorites(context,
				new FavoriteSaveCallback(this));
	}

	/**
	 * The site ids handled by MenuActionHandler open their pages through here.
	 */
	void navigateTo(String url) {
		((WindowsIE) (getParent())).openUrl(url);
	}

	/**
	 * Holds page actions plus a text-size submenu; MenuActionHandler receives the chosen ids.
	 */
	final void showWebMenu() {
		Object[] menus = new Object[] {
				context.getString(R.string.MenuSetAsHome) + ":SetAsHome",
				context.getString(R.string.MenuToFirstWebPage)
						+ ":ToFirstWebPage",
				context.getString(R.string.MenuToHomeWebPage)
						+ "-:ToHomeWebPage",
				context.getString(R.string.MenuRefresh) + ":RefreshIE",

				new Object[] {
						context.getString(R.string.MenuTextSize)
								+ ":MenuTextSize",
						new Object[] {
								new StringBuilder()
										.append(context
												.getString(R.string.MenuTextSize_SMALLEST))
										.append(":MenuTextSizeSMALLEST")
										.toString(),

								new StringBuilder()
										.append(context
												.getString(R.string.MenuTextSize_SMALLER))
										.append(":MenuTextSizeSMALLER")
										.toString(),

								new StringBuilder()
										.append(context
												.getString(R.string.MenuTextSize_NORMAL))
										.append(":MenuTextSizeNORMAL")
										.toString(),

								new StringBuilder()
										.append(context
												.getString(R.string.MenuTextSize_LARGER))
										.append(":MenuTextSizeLARGER")
										.toString(),

								new StringBuilder()
										.append(context
												.getString(R.string.MenuTextSize_LARGEST))
										.append(":MenuTextSizeLARGEST")
										.toString() } } };
		try {
			PopupMenuPanel mp = new PopupMenuPanel(context, menus);
			mp.setTag("MenuPanel_1");
			mp.setListener(new MenuActionHandler(this,new EventPool()));
			if (Launcher.getLauncher(context) != null)
				Launcher.getLauncher(context).rootLayout.addView(mp);
		} catch (Exception e) {
		}
	}
	
	final void showReadMenu() {
		// The speaking state decides whether the first item reads aloud or stops reading.
		boolean isSpeaking = ((WindowsIE) (getParent())).isSpeaking();
		String[] vas = context.getString(R.string.VoiceEngines).split(",");
		Object[] vs = new Object[vas.length];
		for (int i = 0; i < vas.length; i++) {
			// Builds "name:voice_key" items from the same VoiceEngines list the constructor used,
			// so these ids match the ones it marked checked.
			String[] va = vas[i].split(":");
			vs[i] = va[0] + ":voice_" + va[1];
		}
		// English builds list two fixed voices; voice_mary matches the English default speaker,
		// mary.
		Object[] englishVoices = new Object[] {"Man:voice_henry", "Woman:voice_mary"};
		
		Object[] menus = new Object[] {
				!isSpeaking ? context
						.getString(R.string.MenuReadAloud) + ":ReadAloud" : context
						.getString(R.string.MenuStopRead) + ":StopRead",
				new Object[] {
						context
								.getString(R.string.MenuvoiceMenu) + ":ReadSetting",
						Setting.isEnglish ? englishVoices : vs},
				new Object[] {
						context
								.getString(R.string.MenuBgMusicSetting) + "-:BgMusicSetting",
						new Object[]{
								context
										.getString(R.string.MenuHaveBgMusicSetting) + ":HaveBgMusicSetting",
								context
										.getString(R.string.MenuNoBgMusicSetting) + ":NoBgMusicSetting"
						}
				},
				context
						.getString(R.string.MenuVoiceInput) + ":VoiceInput"
				};
		try {
			PopupMenuPanel mp = new PopupMenuPanel(context, menus);
			mp.setTag("MenuPanel_1");
			mp.setListener(new WebNavigationHandler(this,new EventPool()));
			if (Launcher.getLauncher(context) != null)
				Launcher.getLauncher(context).rootLayout.addView(mp);
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * The file button opens this menu; WindowActionHandler receives its ids.
	 */
	final  void showPageMenu() {
		Object[] menus = new Object[] {

		context.getString(R.string.MenuOpenWeb) + "..:OpenWeb",

		context.getString(R.string.MenuNewIeWindow) + "..:NewIeWindow",

		context.getString(R.string.MenuSaveAsPic) + ":SaveAsPic",
				context.getString(R.string.MenuCreateWebShortCut)
						+ "-:CreateWebShortCut",
				context.getString(R.string.MenuCloseMe) + ":CloseMe" };

		try {
			PopupMenuPanel mp = new PopupMenuPanel(context, menus);
			mp.setTag("MenuPanel_1");
			mp.setListener(new WindowActionHandler(this,new EventPool()));
			if (Launcher.getLauncher(context) != null)
				Launcher.getLauncher(context).rootLayout.addView(mp);
		} catch (Exception e) {
		}
	}

	/**
	 * 保存
	 * @param v
	 */
	void saveLayoutState(View v) {
		// Stores the popup anchor in Setting: x is the clicked view's left edge plus menuSpacing,
		// and y is the toolbar's screen top plus its height. For example, left 88, spacing 4,
		// screenTop 50 and height 40 give (92, 90).
		try {
			// The clicked view's parent is cast to ToolMenuLayout. Any failure here leaves the
			// previous anchor unchanged, because the exception is swallowed.
			ViewBounds parentViewBounds = Setting
					.getBounds((ToolMenuLayout) v.getParent());
			ViewBounds viewBounds = Setting.getBounds(v);
			Setting.menuAnchorX = viewBounds.left
					+ Setting.menuSpacing;
			Setting.menuAnchorY = parentViewBounds.screenTop
					+ parentViewBounds.height;

		} catch (Exception e) {
		}
	}

}
