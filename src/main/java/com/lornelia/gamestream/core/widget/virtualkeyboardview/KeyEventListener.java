package com.lornelia.gamestream.core.widget.virtualkeyboardview;

public interface KeyEventListener {
}
