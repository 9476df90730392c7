/*
 * Serializable record of one points entry: a date string, what was consumed, the point source, the
 * points used and gained, and a type string. The class only holds values and offers no validation
 * or parsing.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;

public class BillInfo implements Serializable{

	private String date;// 时间
	private String name;// 消费内容
	private String pointFrom;// 积分渠道
	/**
	 * The points used and the points gained are separate counts; nothing here links them or checks
	 * their sign.
	 */
	private int pointUse;// 使用积分
	private int pointGet;// 获得积分
	private String type;// 消费类型

	public int getPointGet() {
		return pointGet;
	}

	public void setPointGet(int pointGet) {
		this.pointGet = pointGet;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPointFrom() {
		return pointFrom;
	}

	public void setPointFrom(String pointFrom) {
		this.pointFrom = pointFrom;
	}

	public int getPointUse() {
		return pointUse;
	}

	public void setPointUse(int pointUse) {
		this.pointUse = pointUse;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public BillInfo() {
		super();
	}

	@Override
	public String toString() {
		return "BillInfo [date=" + date + ", name=" + name + ", pointFrom="
				+ pointFrom + ", pointUse=" + pointUse + ", pointGet="
				+ pointGet + ", type=" + type + "]";
	}

	/**
	 * Arguments follow the field order. The no-arg constructor leaves the strings null and both
	 * counts at 0.
	 */
	public BillInfo(String date, String name, String pointFrom, int pointUse,
			int pointGet, String type) {
		super();
		this.date = date;
		this.name = name;
		this.pointFrom = pointFrom;
		this.pointUse = pointUse;
		this.pointGet = pointGet;
		this.type = type;
	}
}
