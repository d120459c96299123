/*
 * Receives commands from the voice popup built by MenuLayout.showVoiceMenu and forwards them to
 * the menu's parent, which must be a LanguageMaster.
 */
package com.velraNia.control;

import com.velraNia.LanguageMaster;
import com.miraria.control.EventPool;

/**
 * 语音选择事件处理器
 */
class LanguageEventHandler extends EventPool.EventListener {
    final MenuLayout menu;

    LanguageEventHandler(MenuLayout menu, EventPool pool) {
        pool.super();
        this.menu = menu;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String command = event.getData().toString();
        
        // The prefix is cut off before forwarding: voice_ is 6 characters and eng_ is 4, so
        // eng_mary passes mary. Other commands are ignored.
        if (command.startsWith("voice_")) {
            ((LanguageMaster) menu.getParent()).switchVoiceSpeaker(command.substring(6)); //切换语音引擎
        } else if (command.startsWith("eng_")) {
            ((LanguageMaster) menu.getParent()).setEnglishVoice(command.substring(4)); //切换英语发音人
        }
    }
}
