/*
 * Holds one membership message. Unlike the read-only value classes, every field has a setter, so a
 * message can be built in code as well as read from data.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;

/**
 * 一条消息（消息列表和推送都用它）
 */
public class Mvo implements Serializable {
	private int msgId;// 消息id
	/**
	 * A plain int; a value other than 2, 3 or 4 has no meaning listed here.
	 */
	private int type;// 消息类型：2即将到期 3升级成功 4已到期
	private String category;// 会员类型 month season year
	private String createDate;// 创建时间
	private String outDate;// 到期时间
	/**
	 * The getter is named isRead, so bean-style tools see this property as read.
	 */
	private boolean read;// 是否已读

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getOutDate() {
		return outDate;
	}

	public void setOutDate(String outDate) {
		this.outDate = outDate;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
