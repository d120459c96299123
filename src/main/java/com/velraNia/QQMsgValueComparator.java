/*
 * Orders QQMsg objects by id, converted with StringUtils2.toLong, smallest first. It compares ids
 * only, and the MessageLoadRunnable owner is stored but not used.
 */
package com.velraNia;

import com.velraNia.launcher.QQMsg;
import com.miraria.mobiletool.StringUtils2;

import java.util.Comparator;

class QQMsgValueComparator implements Comparator
{
    QQMsgValueComparator(MessageLoadRunnable Iowner)
    {
        owner = Iowner;
    }
    final MessageLoadRunnable owner;

    @Override
    public int compare(Object QQMsg1, Object QQMsg2)
    {
        return compareMsgValues((QQMsg) QQMsg1, (QQMsg) QQMsg2);
    }

    public int compareMsgValues(QQMsg msg1, QQMsg msg2)
    {
        // Each comparison may convert both ids twice. The result is -1, 0 or 1 when the first id
        // is smaller than, equal to or larger than the second.
        if (StringUtils2.toLong(msg1.getId()) > StringUtils2.toLong(msg2.getId()))
        {
            return 1;
        }
        else if (StringUtils2.toLong(msg1.getId()) == StringUtils2.toLong(msg2.getId()))
        {
            return 0;
        }
        else
        {
            return -1;
        }
    }
}
