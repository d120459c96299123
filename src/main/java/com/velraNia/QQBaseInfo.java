/*
 * Holds what a friend and a room share: id, names, avatar URL, latest message, time, the mute and
 * role codes and a selection flag. Most fields have several getter or setter names that all reach
 * the same field, so callers using different names always see one value. The subclasses write the
 * protected fields directly and add aliases of their own.
 */
package com.velraNia;

import java.io.Serializable;

// Common base of a chat friend (QQUserInfo) and a chat room or friend group (QQGroupListInfo).
public class QQBaseInfo implements Serializable {
    // The account of a friend or the id of a room.
    protected String id;
    protected String name;
    protected String nickName;
    protected String displayName;
    protected String headUrl;
    // Latest message of the conversation.
    protected String content;
    protected String time;
    /**
     * Public and written directly, for example by QQUserInfo.setDescription. getSignature reads it
     * back unchanged.
     */
    public String Signature;
    // 0 free to talk, 1 muted.
    protected int gagState;
    // 0 member, 1 admin, 2 owner.
    protected int role;
    /**
     * The field is not transient, so serializing the object carries this flag along with the data
     * fields.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    /**
     * Writes the same id that getId and getSessionId return, whatever kind of chat the object
     * stands for.
     */
    public void setUid(String id) {
        this.id = id;
    }

    /**
     * The session id is the id itself: a friend's account or a room's id.
     */
    public String getSessionId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSignature() {
        return Signature;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * getAvatarUrl and getIconUrl both return headUrl, so any of the avatar setters changes all
     * three getters.
     */
    public String getAvatarUrl() {
        return headUrl;
    }

    public String getIconUrl() {
        return headUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNearMessage() {
        return content;
    }

    /**
     * Goes through setContent, so getContent and getNearMessage always agree.
     */
    public void setNearMessage(String message) {
        setContent(message);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored time string as it is, without parsing it.
     */
    public String getDate() {
        return time;
    }

    public int getGagState() {
        return gagState;
    }

    /**
     * getGagStatus and getGagMode are further names for the same gagState.
     */
    public int getGagStatus() {
        return gagState;
    }

    public int getGagMode() {
        return gagState;
    }

    public void setGagState(int gagState) {
        this.gagState = gagState;
    }

    /**
     * This class has no getter for role; QQGroupListInfo reads it as getRole and getType.
     */
    public void setRole(int role) {
        this.role = role;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
