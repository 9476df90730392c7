/*
 * Carries the four values that one pond or shop row shows. There are no setters, so the fields can
 * only be filled by writing them directly, for example by reflection.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;

/**
 * 黑坑或渔具店列表中的一项
 */
public class Item_fish implements Serializable {
	private int id;// 商家id
	private String name;// 名称
	private String headImage;// 头图地址
	private String introduction;// 简介

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getIntroduction() {
		return introduction;
	}
}
