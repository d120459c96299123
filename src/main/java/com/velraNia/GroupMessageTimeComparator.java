/*
 * Orders QQMsg objects by their ids read as long numbers, smallest first; the comparison reads
 * only the two ids.
 */
package com.velraNia;

import com.velraNia.launcher.QQMsg;

import java.util.Comparator;

 /**
  * Same ascending numeric-id ordering as QQMsgIdComparator, and it also throws on null or
  * non-numeric ids.
  */
 class GroupMessageTimeComparator implements Comparator
{
    GroupMessageTimeComparator(ChatPanel Iowner)
    {
        owner = Iowner;
    }
    final ChatPanel owner;

    @Override
    public int compare(Object QQMsg1, Object QQMsg2)
    {
        return compareMsgIdsOrder((QQMsg) QQMsg1, (QQMsg) QQMsg2);
    }

    /**
     * Each id is parsed again for each test. For ids "9" and "10" the result is -1, because they
     * compare as numbers and not as text.
     */
    public int compareMsgIdsOrder(QQMsg msg1, QQMsg msg2)
    {
        if (Long.parseLong(msg1.getId()) > Long.parseLong(msg2.getId()))
        {
            return 1;
        }
        else if (Long.parseLong(msg1.getId()) == Long.parseLong(msg2.getId()))
        {
            return 0;
        }
        else
        {
            return -1;
        }
    }
}
