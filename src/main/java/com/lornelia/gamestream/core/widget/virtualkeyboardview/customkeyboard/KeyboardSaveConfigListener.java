/*
 * Adapts ConfigSaveDialog's save callback to a CustomGameKeyboard, passing the config name, game
 * id and game version unchanged to its saveConfig.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

class KeyboardSaveConfigListener implements ConfigSaveDialog.SaveConfigListener{
    final CustomGameKeyboard keyboard;
    KeyboardSaveConfigListener(CustomGameKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void saveConfig(String configName, String gameId, int gameVersion) {
        keyboard.saveConfig(configName,gameId,gameVersion);
    }
}
