/*
 * Serializable profile of one user: account category, dates, pay-password flag, id, membership,
 * nickname, phone, sex, session token, experience, rank, points, avatar URL and a read flag. It
 * only stores values and does no parsing or validation. It can be filled through the setters or
 * through the 17-argument constructor, whose order matches the field order.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;

public class UserInfo implements Serializable{
	
	private String category;
	/**
	 * The date fields are raw strings, and no format is enforced or parsed.
	 */
	private String dateCreated;
	/**
	 * An int flag rather than a boolean; any value is stored as given.
	 */
	private int hasPayPass;
	private int id;
	/**
	 * The accessors drop the prefix, so they are isMember() and setMember().
	 */
	private boolean isMember;
	private String nickname;
	private String outOfDate;
	private String phoneNumber;
	/**
	 * An int with no range check here.
	 */
	private int sex;
	private String startOfDate;
	private String token;
	/**
	 * userExp and userTotalPoint are Strings while userPoint is an int, so arithmetic on them
	 * needs parsing first.
	 */
	private String userExp;
	/**
	 * The current point balance as an int. It is separate from the String total and not linked to
	 * it here.
	 */
	private int userPoint;
	private String userRank;
	private String userTotalPoint;
	private String headImageUrl;
	/**
	 * Uses the bean accessors isHasRead and setHasRead.
	 */
	private boolean hasRead;
	
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public int getHasPayPass() {
		return hasPayPass;
	}

	public void setHasPayPass(int hasPayPass) {
		this.hasPayPass = hasPayPass;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isMember() {
		return isMember;
	}

	public void setMember(boolean isMember) {
		this.isMember = isMember;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getOutOfDate() {
		return outOfDate;
	}

	public void setOutOfDate(String outOfDate) {
		this.outOfDate = outOfDate;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getStartOfDate() {
		return startOfDate;
	}

	public void setStartOfDate(String startOfDate) {
		this.startOfDate = startOfDate;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserExp() {
		return userExp;
	}

	public void setUserExp(String userExp) {
		this.userExp = userExp;
	}

	public int getUserPoint() {
		return userPoint;
	}

	public void setUserPoint(int userPoint) {
		this.userPoint = userPoint;
	}

	public String getUserRank() {
		return userRank;
	}

	public void setUserRank(String userRank) {
		this.userRank = userRank;
	}

	public String getUserTotalPoint() {
		return userTotalPoint;
	}

	public void setUserTotalPoint(String userTotalPoint) {
		this.userTotalPoint = userTotalPoint;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public boolean isHasRead() {
		return hasRead;
	}

	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}

	public UserInfo() {
		super();
	}

	/**
	 * Seventeen positional arguments, many of them adjacent Strings. A swapped pair compiles
	 * silently, so check the order against the field list.
	 */
	public UserInfo(String category, String dateCreated, int hasPayPass,
			int id, boolean isMember, String nickname, String outOfDate,
			String phoneNumber, int sex, String startOfDate, String token,
			String userExp, int userPoint, String userRank,
			String userTotalPoint, String headImageUrl, boolean hasRead) {
		super();
		this.category = category;
		this.dateCreated = dateCreated;
		this.hasPayPass = hasPayPass;
		this.id = id;
		this.isMember = isMember;
		this.nickname = nickname;
		this.outOfDate = outOfDate;
		this.phoneNumber = phoneNumber;
		this.sex = sex;
		this.startOfDate = startOfDate;
		this.token = token;
		this.userExp = userExp;
		this.userPoint = userPoint;
		this.userRank = userRank;
		this.userTotalPoint = userTotalPoint;
		this.headImageUrl = headImageUrl;
		this.hasRead = hasRead;
	}

	@Override
	public String toString() {
		// Prints every field, including token and phoneNumber.
		return "UserInfo [category=" + category + ", dateCreated="
				+ dateCreated + ", hasPayPass=" + hasPayPass + ", id=" + id
				+ ", isMember=" + isMember + ", nickname=" + nickname
				+ ", outOfDate=" + outOfDate + ", phoneNumber=" + phoneNumber
				+ ", sex=" + sex + ", startOfDate=" + startOfDate + ", token="
				+ token + ", userExp=" + userExp + ", userPoint=" + userPoint
				+ ", userRank=" + userRank + ", userTotalPoint="
				+ userTotalPoint + ", headImageUrl=" + headImageUrl
				+ ", hasRead=" + hasRead + "]";
	}
	
}
