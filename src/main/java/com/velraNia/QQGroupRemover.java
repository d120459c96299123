/*
 * Removes the first group whose id equals the given id from the list returned by getQQGroups, then
 * refreshes the panel's group list if a panel exists and removes the entry from the Launcher.
 */
package com.velraNia;

import android.content.Context;

import com.velraNia.launcher.Launcher;

import java.util.List;

public class QQGroupRemover
{
    public static void removeGroupById(Context context, String groupId)
    {
        List<QQGroupListInfo> groupList = Launcher.getInstance(context).getQQGroups();
        // A null list, a null id or no match leaves everything unchanged.
        if (groupList == null) {
            return;
        }
        for (int i = 0; i < groupList.size(); i++)
        {
            QQGroupListInfo groupInfo = groupList.get(i);
            if ((groupInfo.getGroupId() != null) && (groupId != null) && (groupInfo.getGroupId().equals(groupId)))
            {
                // Returning right after the removal stops at the first match and avoids using
                // indexes that have shifted.
                groupList.remove(i);
                if (Launcher.getInstance(context).getQQPanel() != null) {
                    Launcher.getInstance(context).getQQPanel().refreshGroupList();
                }
                Launcher.getInstance(context).removeQQInfo((QQBaseInfo) groupInfo);
                return;
            }
        }
    }
}
