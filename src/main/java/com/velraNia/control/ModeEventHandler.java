/*
 * Switches the language screen among translate, sound-change and chat modes according to the
 * event's command name.
 */
package com.velraNia.control;

import com.velraNia.LanguageMaster;
import com.miraria.control.EventPool;

/**
 * Handles the mode menu; each mode sets its voice before the view is switched, so the new view
 * starts with that voice.
 */
class ModeEventHandler extends EventPool.EventListener
{
  final MenuLayout menuLayout;

  ModeEventHandler(MenuLayout menuLayout, EventPool eventPool)
  {
    eventPool.super();
    this.menuLayout = menuLayout;
  }

  @Override
  public void onEvent(EventPool.OperateEvent event)
  {
    String command = event.getData().toString();
    // Names match exactly and case-sensitively, and any other command does nothing. Translate mode
    // sets the translate voice rather than the general voice. The menu's parent must be a
    // LanguageMaster, or the cast throws.
    if (command.equals("TranslateMode"))
    {
      ((LanguageMaster)this.menuLayout.getParent()).setTranslateVoice("mary");
      ((LanguageMaster)this.menuLayout.getParent()).showTranslateMode();
    }
    else if (command.equals("ChangeSoundMode"))
    {
      ((LanguageMaster)this.menuLayout.getParent()).setVoice("vixq");
      ((LanguageMaster)this.menuLayout.getParent()).showSoundMode();
    }
    else if (command.equals("ChatMode"))
    {
      ((LanguageMaster)this.menuLayout.getParent()).setVoice("vixq");
      ((LanguageMaster)this.menuLayout.getParent()).showChatMode();
    }
  }
}
