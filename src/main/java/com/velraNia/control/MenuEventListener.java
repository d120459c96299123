package com.velraNia.control;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;

/**
 * Acts on the menu key chosen in the calendar popup, which is the text after the colon in each
 * menu entry.
 */
class MenuEventListener extends EventPool.EventListener {
    final CalendarPanel calendarPanel;

    MenuEventListener(final CalendarPanel calendarPanel, final EventPool eventPool) {
        eventPool.super();
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void onOperate(final EventPool.OperateEvent operateEvent) {
        final String string = operateEvent.getValue().toString();
        // Each launcher-backed action is skipped when no Launcher is found for the context.
        if (string.equals("NoClock") || string.equals("HalfClock") || string.equals("OClock")) {
            if (Launcher.getLauncher(this.calendarPanel.context) != null) {
                Launcher.getLauncher(this.calendarPanel.context).setAlarmMode(string);
            }
        } else if (string.equals("VoiceAlarm") || string.equals("MusicAlarm")) {
            if (Launcher.getLauncher(this.calendarPanel.context) != null) {
                Launcher.getLauncher(this.calendarPanel.context).setAlarmSound(string);
            }
        } else if (string.equals("HMS") || string.equals("HM") || string.equals("YMD") || string.equals("Luner") || string.equals("Week") || string.equals("Alternate")) {
            if (Launcher.getLauncher(this.calendarPanel.context) != null) {
                Launcher.getLauncher(this.calendarPanel.context).onAppUpdated(string);
            }
        } else if (!string.equals("TimeAnsy") && !string.equals("ViewCalendar")) {
            if (string.equals("ClockSetting")) {
                JsonParser.openSettings(this.calendarPanel.context, "android.settings.DATE_SETTINGS");
            } else if (string.equals("AlarmSetting")) {
                JsonParser.openSettings(this.calendarPanel.context, "android.settings.DATE_SETTINGS");
            } else if (string.equals("AddWebRing")) {
                if (Launcher.getLauncher(this.calendarPanel.context) != null) {
                    Launcher.getLauncher(this.calendarPanel.context).openRingtones();
                }
            } else if (string.equals("RestoreDefaultRing")) {
                Setting.restoreDefaultRing(this.calendarPanel.context);
            } else if (string.equals("AlarmHoursSet") && Launcher.getLauncher(this.calendarPanel.context) != null) {
                Launcher.getLauncher(this.calendarPanel.context).showChoiceHoursDialog();
            }
        }
    }
}
