/*
 * Handles commands from the toolbar's web menus by comparing the command string with a fixed set
 * of names. Page commands build a URL with Setting.getPageUrl from a page name and pass it to
 * toolbar.navigateTo. Browser commands call methods on the toolbar's parent, which must be a
 * WindowsIE. Commands that match no branch are ignored.
 */
package com.velraNia.control;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.WindowsIE;
import com.miraria.control.EventPool;

/**
 * 网页导航事件处理器：处理网页导航相关的菜单命令
 */
class WebNavigationHandler extends EventPool.EventListener {
    final ToolMenuLayout toolbar;

    WebNavigationHandler(ToolMenuLayout toolbar, EventPool pool) {
        // The listener is an inner class of EventPool, so the pool given here becomes its
        // enclosing instance.
        pool.super();
        this.toolbar = toolbar;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        // The event data is turned into a string with toString, so null data throws before any
        // branch is tested.
        String command = event.getData().toString();
        
        // Each Enjoy command maps to one page name; e.g. EnjoyForum loads the page built from
        // bbs.aspx.
        if (command.equals("EnjoyFriends")) {
            toolbar.navigateTo(Setting.getPageUrl(toolbar.context, "sns.aspx"));
        } else if (command.equals("EnjoyBoker")) {
            toolbar.navigateTo(Setting.getPageUrl(toolbar.context, "boker.aspx"));
        } else if (command.equals("EnjoyGirl")) {
            toolbar.navigateTo(Setting.getPageUrl(toolbar.context, "girl.aspx"));
        } else if (command.equals("EnjoyForum")) {
            toolbar.navigateTo(Setting.getPageUrl(toolbar.context, "bbs.aspx"));
        } else if (command.equals("EnjoyNovel")) {
            toolbar.navigateTo(Setting.getPageUrl(toolbar.context, "notes.aspx"));
        } else if (command.equals("EnjoyPicture")) {
            toolbar.navigateTo(Setting.getPageUrl(toolbar.context, "Picture.aspx"));
        } else if (command.equals("EnjoyVideo")) {
            toolbar.navigateTo(Setting.getPageUrl(toolbar.context, "video.aspx"));
        } else if (command.equals("EnjoyChat")) {
            toolbar.navigateTo(Setting.getPageUrl(toolbar.context, "Chat.aspx"));
        } else if (command.equals("EnjoyFarm")) {
            toolbar.navigateTo(Setting.getPageUrl(toolbar.context, "farmer.aspx"));
        } else if (command.equals("PreWebPage")) {
            ((WindowsIE) toolbar.getParent()).goForward();
        } else if (command.equals("BackWebPage")) {
            ((WindowsIE) toolbar.getParent()).goBack();
        } else if (command.equals("ToFirstWebPage")) {
            ((WindowsIE) toolbar.getParent()).setHomePage();
        } else if (command.equals("ToHomeWebPage")) {
            ((WindowsIE) toolbar.getParent()).loadHome();
        } else if (command.equals("VoiceInput")) {
            // Voice input only shows a tip text and starts nothing else.
            Setting.showTips(toolbar.context, toolbar.context.getString(R.string.VoiceInputTips));
        } else if (command.equals("RefreshIE")) {
            ((WindowsIE) toolbar.getParent()).reload();
        } else if (command.equals("SetAsHome")) {
            ((WindowsIE) toolbar.getParent()).showSetHomeDialog();
        } else if (command.equals("Forum")) {
            // Forum, Chat and Info lead to the pages whose names start with forum_.
            toolbar.navigateTo(Setting.getPageUrl(toolbar.context, "forum_bbs.aspx"));
        } else if (command.equals("Chat")) {
            toolbar.navigateTo(Setting.getPageUrl(toolbar.context, "forum_chat.aspx"));
        } else if (command.equals("Info")) {
            toolbar.navigateTo(Setting.getPageUrl(toolbar.context, "forum_info.aspx"));
        } else if (command.equals("ReadAloud")) {
            ((WindowsIE) toolbar.getParent()).speak(true);
        } else if (command.equals("VoiceInput")) {
            Setting.showTips(toolbar.context, toolbar.context.getString(R.string.VoiceInputTips));
        } else if (command.startsWith("voice_")) {
            ((WindowsIE) toolbar.getParent()).setVoiceSpeaker(command.substring(6));
        } else if (command.equals("HaveBgMusicSetting") || command.equals("NoBgMusicSetting")) {
            ((WindowsIE) toolbar.getParent()).setBgMusic(command);
        } else if (command.equals("StopRead")) {
            ((WindowsIE) toolbar.getParent()).stopSpeaking();
        }
    }
}
