/*
 * Adds room data to the shared base: the member list, memo, scale, join rule, remind flag, owner
 * and join state. Its many setter names (group number, room id, summary, user type and others) all
 * write the base's id, name, headUrl and role fields or this class's own. getRoomId gives the
 * string id as a number for callers that need one.
 */
package com.velraNia;

import java.util.ArrayList;
import java.util.List;

// A friend group of the buddy list or a chat room; its id is the group (room) id.
public class QQGroupListInfo extends QQBaseInfo {
    /**
     * Starts as an empty list, so getMemberCount gives 0 before any members are set. The
     * four-argument constructor may replace it with null, and getMemberCount also counts null as
     * 0.
     */
    private List<? extends QQBaseInfo> members = new ArrayList<>();
    private String memo;
    private int scale;
    private String isHosted;
    private int joinRule;
    /**
     * Reminders are on until setRemind turns them off.
     */
    private boolean remind = true;
    private String ownerId;
    // Rooms shown in a chat are joined ones.
    private int joinState = 1;

    public QQGroupListInfo() {
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through getMembers
     * and getMemberCount.
     */
    public QQGroupListInfo(String name, String memo, List<? extends QQBaseInfo> members, String groupId) {
        this.name = name;
        this.memo = memo;
        this.members = members;
        this.id = groupId;
    }

    public String getGroupId() {
        return id;
    }

    public String getGroupID() {
        return id;
    }

    public void setGroupId(String groupId) {
        this.id = groupId;
    }

    /**
     * setGroupNumber and setRoomId are other names for setGroupId, and all three write the base
     * id.
     */
    public void setGroupNumber(String number) {
        setGroupId(number);
    }

    public void setRoomId(String roomId) {
        setGroupId(roomId);
    }

    /**
     * Parses the id as a decimal int. For example "10086" gives 10086, while a null id, "12a" or a
     * value beyond the int range gives 0.
     */
    public int getRoomId() {
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getGroupName() {
        return name;
    }

    public void setGroupName(String name) {
        setName(name);
    }

    public String getAvatar() {
        return headUrl;
    }

    public void setAvatar(String avatar) {
        setHeadUrl(avatar);
    }

    public String getLogoUrl() {
        return headUrl;
    }

    public String getHeadPath() {
        return headUrl;
    }

    public List<? extends QQBaseInfo> getMembers() {
        return members;
    }

    public int getMemberCount() {
        return members == null ? 0 : members.size();
    }

    public int getTotalCount() {
        return getMemberCount();
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSummary(String summary) {
        setMemo(summary);
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setIsHosted(String isHosted) {
        this.isHosted = isHosted;
    }

    /**
     * Stores the user type as role, so getRole and getType return it.
     */
    public void setUserType(int userType) {
        setRole(userType);
    }

    public int getRole() {
        return role;
    }

    public int getType() {
        return role;
    }

    public int getJoinRule() {
        return joinRule;
    }

    /**
     * getRule and getRules are other names for joinRule.
     */
    public int getRule() {
        return joinRule;
    }

    public int getRules() {
        return joinRule;
    }

    public void setJoinRule(int joinRule) {
        this.joinRule = joinRule;
    }

    public boolean isRemindOn() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    /**
     * No method here changes joinState, so it reads 1 as initialised.
     */
    public int getJoinState() {
        return joinState;
    }
}
