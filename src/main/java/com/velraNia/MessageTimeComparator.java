package com.velraNia;

import com.velraNia.launcher.QQMsg;

import java.util.Comparator;

/**
 * Orders the messages of a friend chat by their numeric time string, oldest first.
 */
class MessageTimeComparator implements Comparator<QQMsg> {
    final ChatPanel owner;

    MessageTimeComparator(ChatPanel owner) {
        this.owner = owner;
    }

    @Override
    public int compare(QQMsg first, QQMsg second) {
        return Long.compare(Long.parseLong(first.getTime()), Long.parseLong(second.getTime()));
    }
}
