/*
 * Callback reporting whether a keyboard profile save succeeded.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

/**
 *  保存结果的监听
 */
public interface SaveStateListener {
    void onSaveState(boolean state);
}
