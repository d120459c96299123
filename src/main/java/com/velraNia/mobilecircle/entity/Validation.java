/*
 * Mutable bean that carries one record's user profile strings, a message with its operation time,
 * an integer status, group identifiers and two view-side flags. Each field is reached only through
 * its own getter and setter, with no checks, so any value, null included, passes through
 * unchanged, and toString renders the record as text.
 */
package com.velraNia.mobilecircle.entity;

public class Validation {
	private String UserName;
	private String NickName;
	private String HeadImg;
	private String Sex;
	private String Birthday;
	private String Message;
	private String OperateTime;
	/**
	 * Primitive, so a status that was never set reads as 0 rather than null.
	 */
	private int Status;
	/**
	 * The boolean flag is exposed as isChecked/setChecked, starts false and is left out of
	 * toString.
	 */
	private boolean isChecked;
	/**
	 * Integer companion to the boolean flag, exposed as getShowChecked/setShowChecked rather than
	 * isShowChecked; it starts at 0 and is also left out of toString.
	 */
	private int isShowChecked;
	private String GroupType;
	private String GroupId;
	private String GroupNickName;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getShowChecked() {
		return isShowChecked;
	}

	public void setShowChecked(int isShowChecked) {
		this.isShowChecked = isShowChecked;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getOperateTime() {
		return OperateTime;
	}

	public void setOperateTime(String operateTime) {
		OperateTime = operateTime;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getGroupType() {
		return GroupType;
	}

	public void setGroupType(String groupType) {
		GroupType = groupType;
	}

	public String getGroupId() {
		return GroupId;
	}

	public void setGroupId(String groupId) {
		GroupId = groupId;
	}

	public String getGroupNickName() {
		return GroupNickName;
	}

	public void setGroupNickName(String groupNickName) {
		GroupNickName = groupNickName;
	}

	@Override
	public String toString() {
		return "validation [UserName=" + UserName + ", NickName=" + NickName
				+ ", HeadImg=" + HeadImg + ", Sex=" + Sex + ", Birthday="
				+ Birthday + ", Message=" + Message + ", OperateTime="
				+ OperateTime + ", Status=" + Status + ", GroupType="
				+ GroupType + ", GroupId=" + GroupId + ", GroupNickName="
				+ GroupNickName + "]";
	}
}
