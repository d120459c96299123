package com.velraNia;

import com.miraria.control.EventPool;

/**
 * Parses a "cmd:" payload of the form "a^b" into searchText and lastText.
 */
class CmdEventHandler extends EventPool.EventListener
{
    CmdEventHandler(ChatPanel Iowner, EventPool eventPool)
    {
        eventPool.super();
        owner = Iowner;
    }
    final ChatPanel owner;

    @Override
    public void onEvent(EventPool.OperateEvent eventArgs)
    {
        String value = eventArgs.getValue().toString();
        // This removes every "cmd:" in the value, not only a leading one.
        value = value.replace("cmd:", "");
        String[] temp_arr = value.split("\\^");
        owner.searchText = temp_arr[0];
        // A payload with no '^', or nothing after it, leaves the array with one element.
        owner.lastText = temp_arr.length > 1 ? temp_arr[1] : "";
    }
}
