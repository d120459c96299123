/*
 * Menu bar with three labelled buttons laid out left to right, each opening a popup of mode, voice
 * or background-music choices. A click first calls savePosition to store the anchor in Setting. A
 * show method then builds a PopupMenuPanel from label:command strings, attaches an event handler
 * on a fresh EventPool and adds the panel to the launcher's popup layer. The constructor also
 * marks the saved voice and background-music preferences as checked.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.ixrinix.VoiceDefaults;
import com.miraria.control.EventPool;
import com.miraria.control.ImageLabelView;
import com.miraria.mobiletool.Setting.ViewBounds;

public class MenuLayout extends AbsoluteLayout {
	/**
	 * Inset of the first button from the bar's left and top edges; Setting.spacingX is added to it
	 * horizontally.
	 */
	private int margin = 4;
	private ImageLabelView operateButton;
	private ImageLabelView styleButton;
	private ImageLabelView toolButton;
	Context context;

	public MenuLayout(Context context, AbsoluteLayout.LayoutParams lp) {
		super(context);
		this.setLayoutParams(lp);
		this.context = context;
		
		this.setBackgroundResource(R.drawable.menubg);

		operateButton = new ImageLabelView(this.context, this.context.getString(R.string.BtnOpeate),
				R.drawable.clearbg, 0, 0, false);
		operateButton.setTextColor(Color.BLACK);
		this.addView(operateButton, new AbsoluteLayout.LayoutParams((Setting.isEnglish ? Setting.wideButtonWidth : Setting.buttonWidth), Setting.buttonHeight,
				margin + Setting.spacingX, margin));

		// Bounds of the first button. The other two buttons copy its size and top, and each is
		// placed spacingX to the right of the button before it.
		ViewBounds vb = Setting.getBounds(operateButton);
		operateButton.setOnClickListener(new TranslateMenuListener(this));

		styleButton = new ImageLabelView(this.context, this.context.getString(R.string.BtnStyle),
				R.drawable.clearbg, 0, 0, false);
		styleButton.setTextColor(Color.BLACK);
		this.addView(styleButton, new AbsoluteLayout.LayoutParams(vb.width, vb.height, vb.right + Setting.spacingX,
				vb.top));

		ViewBounds styleBounds = Setting.getBounds(styleButton);
		styleButton.setOnClickListener(new VoiceMenuListener(this));

		toolButton = new ImageLabelView(this.context, this.context.getString(R.string.BtnTool),
				R.drawable.clearbg, 0, 0, false);
		toolButton.setTextColor(Color.BLACK);
		this.addView(toolButton, new AbsoluteLayout.LayoutParams(vb.width, vb.height, styleBounds.right + Setting.spacingX,
				vb.top));
		toolButton.setOnClickListener(new BgMusicMenuListener(this));

		// Each VoiceEngines entry must contain a colon and is split on it. The list gets voice_
		// plus the part after the colon for each entry, with a trailing comma; an entry without a
		// colon throws here.
		String voiceList = "";
		String[] langs = this.context.getString(R.string.VoiceEngines).split(",");
		for (int i = 0; i < langs.length; i++) {
			String lang = langs[i];
			String[] s = lang.split(":");
			voiceList = voiceList + "voice_" + s[1] + ",";
		}

		// Marks the saved VoiceSpeaker preference in that list, defaulting to mary in English and
		// to VoiceDefaults.DEFAULT_SPEAKER otherwise.
		Setting.setCheckedItem(voiceList, "voice_"
				+ Setting.getPreference(this.context, "VoiceSpeaker",
						(Setting.isEnglish ? "mary" : VoiceDefaults.DEFAULT_SPEAKER)));
		// Background music counts as NoBgMusicSetting when no preference is saved.
		Setting.setCheckedItem("HaveBgMusicSetting,NoBgMusicSetting",
				Setting.getPreference(this.context, "BgMusicSetting", "NoBgMusicSetting"));
	}

	/**
	 * Repositions the three buttons after a layout change with the same chain as the constructor;
	 * here the first button's width is Setting.buttonWidth.
	 */
	public void updateLayout(AbsoluteLayout.LayoutParams lp) {
		this.setLayoutParams(lp);

		operateButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.buttonWidth, Setting.buttonHeight,
				margin + Setting.spacingX, margin));

		ViewBounds vb = Setting.getBounds(operateButton);
		styleButton.setLayoutParams(new AbsoluteLayout.LayoutParams(vb.width, vb.height, vb.right
				+ Setting.spacingX, vb.top));

		ViewBounds styleBounds = Setting.getBounds(styleButton);
		toolButton.setLayoutParams(new AbsoluteLayout.LayoutParams(vb.width, vb.height, styleBounds.right
				+ Setting.spacingX, vb.top));
	}

	/**
	 * 显示语音菜单，翻译模式下显示英语发音人
	 */
	final void showVoiceMenu() {
		Object[] objList = null;

		String[] arr = context.getString(R.string.VoiceEngines).split(",");
		objList = new Object[arr.length];
		for (int i = 0; i < arr.length; i++) {
			String lang = arr[i];
			String[] s = lang.split(":");
			// The command is voice_ plus the engine code, which LanguageEventHandler later strips
			// off.
			objList[i] = s[0] + ":voice_" + s[1];
		}

		Object[] enList = new Object[2];
		enList[0] = (context.getString(R.string.MenuEnglishMan) + ":eng_henry");
		enList[1] = (context.getString(R.string.MenuEnglishWoman) + ":eng_mary");

		// In TranslateMode only the two English voices are offered, producing eng_ commands;
		// otherwise the engine list built above is used.
		Object[] fSubMenuList = Setting.languageMode.equals("TranslateMode") ? enList : objList;

		// Any failure while building or adding the panel is swallowed and no popup appears.
		// Without a launcher instance the panel is built but never added.
		try {
			PopupMenuPanel popupMenu = new PopupMenuPanel(context, fSubMenuList);
			popupMenu.setTag("MenuPanel_1");
			popupMenu.setListener(new LanguageEventHandler(this, new EventPool()));

			if (Launcher.getInstance(context) != null)
				Launcher.getInstance(context).popupLayer.addView(popupMenu);
		} catch (Exception ex) {
		}
	}

	/**
	 * 显示背景音乐菜单
	 */
	final void showBgMusicMenu() {
		Object[] musicItems = new Object[2];
		musicItems[0] = (context.getString(R.string.MenuHaveBgMusicSetting) + ":" + "HaveBgMusicSetting");
		musicItems[1] = (context.getString(R.string.MenuNoBgMusicSetting) + ":" + "NoBgMusicSetting");

		// 背景音乐项及其子菜单
		Object[] subMenu = new Object[2];
		// Nests the two music choices under the BgMusicSetting entry: this submenu is an array of
		// the entry string and the item array, and its label is joined to the command with -:
		// rather than :.
		subMenu[0] = (context.getString(R.string.MenuBgMusicSetting) + "-:"
				+ "BgMusicSetting");
		subMenu[1] = musicItems;

		Object[] menuItems = new Object[2];
		menuItems[0] = subMenu;
		menuItems[1] = (context.getString(R.string.MenuRestoreDefaultSetting)
				+ ":RestoreDefault");

		try {
			PopupMenuPanel popupMenu = new PopupMenuPanel(context, menuItems);
			popupMenu.setTag("MenuPanel_1");
			popupMenu.setListener(new SettingEventHandler(this, new EventPool()));
			if (Launcher.getInstance(context) != null)
				Launcher.getInstance(context).popupLayer.addView(popupMenu);
		} catch (Exception ex) {
		}
	}

	/**
	 * 显示模式菜单（翻译、变声、聊天）
	 */
	final void showTranslateMenu() {
		Object[] menuItems = new Object[3];
		menuItems[0] = (context.getString(R.string.MenuTranslateMode) + ":TranslateMode");
		menuItems[1] = (context.getString(R.string.MenuChangeSoundMode) + ":ChangeSoundMode");
		menuItems[2] = (context.getString(R.string.MenuChatMode) + ":ChatMode");
		try {
			PopupMenuPanel popupMenu = new PopupMenuPanel(context,
					menuItems);
			popupMenu.setTag("MenuPanel_1");
			popupMenu.setListener(new ModeEventHandler(this, new EventPool()));
			if (Launcher.getInstance(context) != null)
				Launcher.getInstance(context).popupLayer.addView(popupMenu);
		} catch (Exception ex) {
		}
	}

	/**
	 * 保存菜单位置
	 * @param v 当前视图
	 */
	void savePosition(View v) {
		// Stores the popup anchor that PreviewPopupLayout also reads. x is the clicked button's
		// left plus spacingX, and y is the bar's bottom plus its height; e.g. a bar at top 0 with
		// height 40 gives y = 80. If the parent is not a MenuLayout, the cast throws and the old
		// anchor stays.
		try {
			MenuLayout bar = (MenuLayout) v.getParent();
			ViewBounds barBounds = Setting.getBounds(bar);
			ViewBounds viewBounds = Setting.getBounds(v);
			Setting.menuAnchorX = viewBounds.left
					+ Setting.spacingX;
			Setting.menuAnchorY = barBounds.bottom
					+ barBounds.height;

		} catch (Exception ex) {
		}
	}
}
