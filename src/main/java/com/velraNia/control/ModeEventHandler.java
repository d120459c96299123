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

  ModeEventHandler(MenuLayout paramMenuLayout, EventPool paramEventPool)
  {
    paramEventPool.super();
    this.menuLayout = paramMenuLayout;
  }

  @Override
  public void onEvent(EventPool.OperateEvent paramOperateEvent)
  {
    String str = paramOperateEvent.getData().toString();
    if (str.equals("TranslateMode"))
    {
      ((LanguageMaster)this.menuLayout.getParent()).setTranslateVoice("mary");
      ((LanguageMaster)this.menuLayout.getParent()).showTranslateMode();
    }
    else if (str.equals("ChangeSoundMode"))
    {
      ((LanguageMaster)this.menuLayout.getParent()).setVoice("vixq");
      ((LanguageMaster)this.menuLayout.getParent()).showSoundMode();
    }
    else if (str.equals("ChatMode"))
    {
      ((LanguageMaster)this.menuLayout.getParent()).setVoice("vixq");
      ((LanguageMaster)this.menuLayout.getParent()).showChatMode();
    }
  }
}
