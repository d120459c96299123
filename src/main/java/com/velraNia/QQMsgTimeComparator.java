package com.velraNia;

import com.velraNia.launcher.QQMsg;

import java.util.Comparator;

/**
 * Orders messages by their numeric time string, oldest first.
 */
class QQMsgTimeComparator implements Comparator {
    final MessageLoadRunnable task;

    QQMsgTimeComparator(MessageLoadRunnable loadchatmessagestask) {
        this.task = loadchatmessagestask;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareByTime(((QQMsg) first), ((QQMsg) second));
    }

    public int compareByTime(QQMsg first, QQMsg second) {
        // A non-numeric or null time throws here and ends the sort, which is swallowed in
        // MessageLoadRunnable.
        if (Long.parseLong(first.getTime()) > Long.parseLong(second.getTime())) {
            return 1;
        }

        if (Long.parseLong(first.getTime()) == Long.parseLong(second.getTime())) {
            return 0;
        }

        return -1;
    }
}
