/*
 * Receives the command chosen in the popup menu opened by CalendarPanel.showMenu and dispatches
 * it. Alarm modes, alarm sounds and clock display modes go to the Launcher found for the panel's
 * context. Setting commands open the system date settings, and ring commands open ringtones or
 * restore the default. Each Launcher call is skipped when no Launcher is found.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;

class MenuEventListener extends EventPool.EventListener {
    final CalendarPanel calendarPanel;

    MenuEventListener(final CalendarPanel calendarPanel, final EventPool eventPool) {
        // EventListener is an inner class of EventPool, so it needs an enclosing pool instance to
        // be constructed.
        eventPool.super();
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void onOperate(final EventPool.OperateEvent operateEvent) {
        // The event value is turned into a string and matched exactly and case-sensitively; an
        // unknown command does nothing.
        final String command = operateEvent.getValue().toString();
        if (command.equals("NoClock") || command.equals("HalfClock") || command.equals("OClock")) {
            if (Launcher.getLauncher(this.calendarPanel.context) != null) {
                Launcher.getLauncher(this.calendarPanel.context).setAlarmMode(command);
            }
        } else if (command.equals("VoiceAlarm") || command.equals("MusicAlarm")) {
            if (Launcher.getLauncher(this.calendarPanel.context) != null) {
                Launcher.getLauncher(this.calendarPanel.context).setAlarmSound(command);
            }
        } else if (command.equals("HMS") || command.equals("HM") || command.equals("YMD") || command.equals("Luner") || command.equals("Week") || command.equals("Alternate")) {
            if (Launcher.getLauncher(this.calendarPanel.context) != null) {
                Launcher.getLauncher(this.calendarPanel.context).onAppUpdated(command);
            }
        } else if (!command.equals("TimeAnsy") && !command.equals("ViewCalendar")) {
            if (command.equals("ClockSetting")) {
                JsonParser.openSettings(this.calendarPanel.context, "android.settings.DATE_SETTINGS");
            } else if (command.equals("AlarmSetting")) {
                // AlarmSetting opens the same date settings screen as ClockSetting.
                JsonParser.openSettings(this.calendarPanel.context, "android.settings.DATE_SETTINGS");
            } else if (command.equals("AddWebRing")) {
                if (Launcher.getLauncher(this.calendarPanel.context) != null) {
                    Launcher.getLauncher(this.calendarPanel.context).openRingtones();
                }
            } else if (command.equals("RestoreDefaultRing")) {
                Setting.restoreDefaultRing(this.calendarPanel.context);
            } else if (command.equals("AlarmHoursSet") && Launcher.getLauncher(this.calendarPanel.context) != null) {
                Launcher.getLauncher(this.calendarPanel.context).showChoiceHoursDialog();
            }
        }
    }
}
