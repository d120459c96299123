/*
 * Serializable value object for one chat message. Many fields have several accessor names, and
 * each alias reads or writes the same field. Setting a field through one name therefore changes
 * what all the other names for it return.
 */
package com.velraNia.launcher;

import java.io.Serializable;

// A chat message; QQMsgDao stores it in qqmsgdb (user is the "from_to" session key, tag the group id).
public class QQMsg implements Serializable {
    /**
     * Stored as text: setId(long) stores the decimal string, for example 42 becomes "42", and
     * getTimestamp parses it back.
     */
    private String id;
    private String content;
    private String time;
    private int type;
    private String user;
    private String tag;
    private String nick;
    private String bubble;
    private int sendSuccess;
    private String soundId;
    private String email = "";
    private String newsTitle;
    private String newsDesc;
    private String newsUrl;
    private String iconUrl;
    private String headUrl;
    private String groupName;
    private String receiver;
    private String fileName;
    private int side;
    private boolean showTime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setId(long id) { this.id = String.valueOf(id); }
    /** The row id, which orders messages; pages load the rows below the oldest shown. */
    public long getTimestamp() { return Long.parseLong(id); }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    /**
     * setMessage writes the same content field as setContent.
     */
    public void setMessage(String content) { setContent(content); }
    /** A file message's content is the file's address. */
    public String getFileUrl() { return content; }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    /**
     * setSendTime writes the same time field as setTime.
     */
    public void setSendTime(String time) { setTime(time); }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    /**
     * setMsgType writes the same type field as setType.
     */
    public void setMsgType(int type) { setType(type); }

    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    /**
     * getFrom, getSender and getSessionKey all return user.
     */
    public String getFrom() { return user; }
    public String getSender() { return user; }
    public String getSessionKey() { return user; }
    /**
     * setSender, setFromId and setUserName all write user.
     */
    public void setSender(String user) { setUser(user); }
    public void setFromId(String user) { setUser(user); }
    public void setUserName(String user) { setUser(user); }

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    /**
     * The group id lives in tag, so setGroupId, setTarget and setTag all replace the same value.
     */
    public String getGroupId() { return tag; }
    public void setGroupId(String groupId) { setTag(groupId); }
    public void setTarget(String groupId) { setTag(groupId); }

    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    /**
     * getNickName, getNickname and setNickName all go through nick.
     */
    public String getNickName() { return nick; }
    public String getNickname() { return nick; }
    public void setNickName(String nick) { setNick(nick); }

    public String getBubble() { return bubble; }
    public void setBubble(String bubble) { this.bubble = bubble; }

    /** Send state: 1 sending, 2 failed, 3 sent; 0 is not stored. */
    public int getSendSuccess() { return sendSuccess; }
    /**
     * Five names share this one field: after setStatus(3), getSendSuccess, getSendStatus and
     * getSendState all return 3.
     */
    public void setSendSuccess(int state) { this.sendSuccess = state; }
    public int getSendStatus() { return sendSuccess; }
    public int getSendState() { return sendSuccess; }
    public void setStatus(int state) { setSendSuccess(state); }
    public void setState(int state) { setSendSuccess(state); }

    /** The voice file of a voice message, kept in sound_id. */
    public String getSoundId() { return soundId; }
    public void setSoundId(String soundId) { this.soundId = soundId; }
    /**
     * getFilePath and setFilePath go through soundId, so a path set here replaces the voice file
     * reference.
     */
    public String getFilePath() { return soundId; }
    public void setFilePath(String path) { setSoundId(path); }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    /**
     * getExtra and setExtra go through the email field.
     */
    public String getExtra() { return email; }
    public void setExtra(String extra) { setEmail(extra); }

    public String getNewsTitle() { return newsTitle; }
    public void setNewsTitle(String newsTitle) { this.newsTitle = newsTitle; }
    public String getNewsDesc() { return newsDesc; }
    public void setNewsDesc(String newsDesc) { this.newsDesc = newsDesc; }
    public String getNewsUrl() { return newsUrl; }
    public void setNewsUrl(String newsUrl) { this.newsUrl = newsUrl; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public String getHeadUrl() { return headUrl; }
    public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }
    /**
     * getHeadImg and setHeadImg go through headUrl.
     */
    public String getHeadImg() { return headUrl; }
    public void setHeadImg(String headUrl) { setHeadUrl(headUrl); }

    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    /**
     * getName returns the group name, not the nick.
     */
    public String getName() { return groupName; }

    public void setReceiver(String receiver) { this.receiver = receiver; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public void setSide(int side) { this.side = side; }
    public void setShowTime(boolean showTime) { this.showTime = showTime; }
}
