/*
 * Reacts to EventPool events whose value is a string tag; tags that match no branch do nothing.
 * Paired open/close tags mark one option of their pair selected and save a matching flag.
 */
package com.velraNia;

import com.velraNia.control.MenuController;
import com.miraria.control.EventPool;

class VoiceEventHandler extends EventPool.EventListener
{
    VoiceEventHandler(ChatPanel Iowner, EventPool eventPool)
    {
        // EventListener is an inner class of EventPool, so the qualified eventPool.super() call
        // binds this listener to that pool instance.
        eventPool.super();
        owner = Iowner;
    }
    final ChatPanel owner;

    @Override
    public void onEvent(EventPool.OperateEvent eventArgs)
    {

        String tag = eventArgs.getValue().toString();
        if (tag.startsWith("voice_"))// 选择播放语音源
        {
            // The text after the prefix is passed on, for example voice_x gives x.
            owner.setVoiceSpeaker(tag.substring("voice_".length()));
        }
        else if (tag.equals("HaveBgMusicSetting") || tag.equals("NoBgMusicSetting"))
        {
            // The tag itself is passed, so setBackgroundMusic receives HaveBgMusicSetting or
            // NoBgMusicSetting.
            owner.setBackgroundMusic(tag);

        }
        else if (tag.equals("StopRead"))// 停止朗读文本
        {
            owner.stopVoicePlay();
        }
        else if (tag.equals("OpenOrClose"))
        {
            // The flag is flipped first, so the saved value and the button image both reflect the
            // new state.
            owner.voiceEnabled = !owner.voiceEnabled;

            Setting.saveFlag(owner.context, "qqvoiceplay_flag", owner.voiceEnabled);

            int resid = owner.voiceEnabled ? R.drawable.qqvoice_open : R.drawable.qqvoice_close;
            owner.voiceOpenButton.setImageResource(resid);
        }
        else if (tag.equals("qqmsg_notify_open"))
        {
            // The first argument joins both tags of the pair with a comma; the second is the
            // chosen one.
            Setting.setOptionSelected("qqmsg_notify_open,qqmsg_notify_close", "qqmsg_notify_open");
            // The key ends with the room's topic id, so topic 42 gives qqmsg_notify42 and each
            // topic keeps its own setting. This needs roomInfo and its data to be present.
            Setting.saveFlag(owner.context, "qqmsg_notify" + owner.roomInfo.getData().getTopicInfo().getTopicId(), true);
        }
        else if (tag.equals("qqmsg_notify_close"))
        {
            Setting.setOptionSelected("qqmsg_notify_open,qqmsg_notify_close", "qqmsg_notify_close");
            Setting.saveFlag(owner.context, "qqmsg_notify" + owner.roomInfo.getData().getTopicInfo().getTopicId(), false);
        }
        else if (tag.equals("qqmsg_voice_open"))// 打开语音朗读
        {
            Setting.setOptionSelected("qqmsg_voice_open,qqmsg_voice_close", "qqmsg_voice_open");
            // This uses the same per-topic key scheme with the prefix qqmsg_voice.
            Setting.saveFlag(owner.context, "qqmsg_voice" + owner.roomInfo.getData().getTopicInfo().getTopicId(), true);
        }
        else if (tag.equals("qqmsg_voice_close"))// 关闭语音朗读
        {
            Setting.setOptionSelected("qqmsg_voice_open,qqmsg_voice_close", "qqmsg_voice_close");
            Setting.saveFlag(owner.context, "qqmsg_voice" + owner.roomInfo.getData().getTopicInfo().getTopicId(), false);
        }
        else if (tag.equals("qqmsg_no_open"))
        {
            Setting.setOptionSelected("qqmsg_no_open,qqmsg_no_close", "qqmsg_no_open");
            // This flag is global, not per topic, and it also sets MenuController.noMessage right
            // away.
            Setting.saveFlag(owner.context, "qqmsg_no", true);

            MenuController.noMessage = true;
        }
        else if (tag.equals("qqmsg_no_close"))
        {
            Setting.setOptionSelected("qqmsg_no_open,qqmsg_no_close", "qqmsg_no_close");
            // The static field is updated along with the saved flag, so in-memory state matches
            // storage without a reload.
            Setting.saveFlag(owner.context, "qqmsg_no", false);

            MenuController.noMessage = false;
        }

    }

}
