/*
 * Acts on the item chosen in a popup menu. The event data, as a string, is the id after the colon
 * in a label built by ToolMenuLayout. Site ids open a page on the configured site through the
 * menu's navigateTo. Browser ids call the parent WindowsIE directly. Voice ids pass the text after
 * the "voice_" prefix as the speaker, so voice_mary gives mary. The five text-size ids map to
 * levels 1 (smallest) through 5 (largest).
 */
package com.velraNia.control;

import com.velraNia.R;
import com.velraNia.NewsOrderSettingView;
import com.velraNia.Setting;
import com.velraNia.WindowsIE;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class MenuActionHandler extends EventPool.EventListener {

	MenuActionHandler(ToolMenuLayout toolMenuLayout,
			EventPool eventPool) {
		// EventListener is an inner class of EventPool, so this qualified super call binds the
		// listener to the given pool instance.
		eventPool.super();
		this.menu=toolMenuLayout;
	}

	final ToolMenuLayout menu;

	@Override
	public void onEvent(EventPool.OperateEvent event) {
		// Ids are compared exactly and in the order below, and the first matching branch wins. An
		// id that matches no branch does nothing.
		String id = event.getData().toString();

		if (id.equals("EnjoyFriends")) {
			// Each site page name is turned into a full address by Setting.getSiteUrl and then
			// opened in the parent browser view.
			menu.navigateTo(Setting.getSiteUrl(menu.context, "sns.aspx"));
		} else if (id.equals("EnjoyBoker")) {
			menu.navigateTo(Setting.getSiteUrl(menu.context,
					"boker.aspx"));
		} else if (id.equals("EnjoyGirl")) {
			menu.navigateTo(Setting.getSiteUrl(menu.context, "girl.aspx"));
		} else if (id.equals("EnjoyForum")) {
			menu.navigateTo(Setting.getSiteUrl(menu.context, "bbs.aspx"));
		} else if (id.equals("EnjoyNovel")) {
			menu.navigateTo(Setting.getSiteUrl(menu.context, "notes.aspx"));
		} else if (id.equals("EnjoyPicture")) {
			menu.navigateTo(Setting.getSiteUrl(menu.context,
					"Picture.aspx"));
		} else if (id.equals("EnjoyVideo")) {
			menu.navigateTo(Setting.getSiteUrl(menu.context, "video.aspx"));
		} else if (id.equals("EnjoyChat")) {
			menu.navigateTo(Setting.getSiteUrl(menu.context, "Chat.aspx"));
		} else if (id.equals("EnjoyFarm")) {
			menu.navigateTo(Setting.getSiteUrl(menu.context, "farmer.aspx"));
		} else if (id.equals("PreWebPage")) {
			((WindowsIE) (menu.getParent())).goForward();
		} else if (id.equals("BackWebPage")) {
			((WindowsIE) (menu.getParent())).goBack();
		} else if (id.equals("ToFirstWebPage")) {
			((WindowsIE) (menu.getParent())).setHomePage();
		} else if (id.equals("ToHomeWebPage")) {
			((WindowsIE) (menu.getParent())).loadHome();
		} else if (id.equals("VoiceInput")) {
			// Voice input only shows a tip string here; nothing else is started.
			Setting.showTips(menu.context, menu.context
					.getString(R.string.VoiceInputTips));
		} else if (id.equals("RefreshIE")) {
			((WindowsIE) (menu.getParent())).reload();
		} else if (id.equals("SetAsHome")) {
			((WindowsIE) (menu.getParent())).showSetHomeDialog();
		} else if (id.equals("Forum")) {
			menu.navigateTo(Setting.getSiteUrl(menu.context,
					"forum_bbs.aspx"));
		} else if (id.equals("Chat")) {
			menu.navigateTo(Setting.getSiteUrl(menu.context,
					"forum_chat.aspx"));
		} else if (id.equals("Info")) {
			menu.navigateTo(Setting.getSiteUrl(menu.context,
					"forum_info.aspx"));
		} else if (id.equals("ReadAloud")) {
			((WindowsIE) (menu.getParent())).speak(true);
		} else if (id.equals("VoiceInput")) {
			Setting.showTips(menu.context, menu.context
					.getString(R.string.VoiceInputTips));
		} else if (id.startsWith("voice_")) {
			((WindowsIE) (menu.getParent())).setVoiceSpeaker(id.substring(6));
		} else if (id.equals("HaveBgMusicSetting") || id.equals("NoBgMusicSetting")) {
			((WindowsIE) (menu.getParent())).setBgMusic(id);
		} else if (id.equals("StopRead")) {
			((WindowsIE) (menu.getParent())).stopSpeaking();
		}

		else if (id.equals("NewsSetting")) {
			// Opens the news ordering view as a launcher window named NewsWnd, sized by the
			// launcher's window params. It is skipped when no launcher is found for the context.
			if (Launcher.getLauncher(menu.context) != null)
				Launcher.getLauncher(menu.context)
						.openWindow(
								new NewsOrderSettingView(menu.context,
										Launcher.getLauncher(menu.context).getWindowParams()),
								"NewsWnd",
								menu.context.getString(R.string.mews_wnd_name),
								"");
		}
		
		else if (id.equals("MenuTextSizeSMALLEST")) {//最小
			((WindowsIE) (menu.getParent())).setWebTextSize(1);
		}
		
		else if (id.equals("MenuTextSizeSMALLER")) {//较小
			((WindowsIE) (menu.getParent())).setWebTextSize(2);
		}
		
		else if (id.equals("MenuTextSizeNORMAL")) {//正常
			((WindowsIE) (menu.getParent())).setWebTextSize(3);
		}
		
		else if (id.equals("MenuTextSizeLARGER")) {//较大
			((WindowsIE) (menu.getParent())).setWebTextSize(4);
		}
		
		else if (id.equals("MenuTextSizeLARGEST")) {//最大
			((WindowsIE) (menu.getParent())).setWebTextSize(5);
		}

	}
}
