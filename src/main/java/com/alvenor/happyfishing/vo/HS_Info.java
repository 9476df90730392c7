/*
 * Serializable holder for one merchant's details: identity, type, images, introduction, score,
 * address, location count, facility flags, coordinates and collect state. It does no conversion,
 * so callers parse the coordinate and image strings themselves. It can be filled through the
 * setters, or in one step through the 15-argument constructor whose order differs from the
 * accessor order.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;

public class HS_Info implements Serializable{
	private int id;
	private String name;
	private String merchantType;
	private String headImage;
	/**
	 * One String, and no splitting into separate URLs happens here.
	 */
	private String imageUrls;
	private String introduction;
	private int userScore;
	private String address;
	private int locationTotal;
	/**
	 * Bean accessors for these booleans are named isHasWifi and isHasPark.
	 */
	private boolean hasWifi;
	private boolean hasPark;
	/**
	 * The coordinates are strings, so numeric use needs parsing, which fails on null or
	 * non-numeric text.
	 */
	private String longitude;
	private String latitude;
	/**
	 * An int rather than a boolean, stored as given with no range check. It sits next to
	 * collectId, the id of the collect record.
	 */
	private int collected;
	private int collectId;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMerchantType() {
		return merchantType;
	}
	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}
	public String getHeadImage() {
		return headImage;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	public String getImageUrls() {
		return imageUrls;
	}
	public void setImageUrls(String imageUrls) {
		this.imageUrls = imageUrls;
	}
	public int getUserScore() {
		return userScore;
	}
	public void setUserScore(int userScore) {
		this.userScore = userScore;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getLocationTotal() {
		return locationTotal;
	}
	public void setLocationTotal(int locationTotal) {
		this.locationTotal = locationTotal;
	}
	public boolean isHasWifi() {
		return hasWifi;
	}
	public void setHasWifi(boolean hasWifi) {
		this.hasWifi = hasWifi;
	}
	public boolean isHasPark() {
		return hasPark;
	}
	public void setHasPark(boolean hasPark) {
		this.hasPark = hasPark;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public int getCollected() {
		return collected;
	}
	public void setCollected(int collected) {
		this.collected = collected;
	}
	public int getCollectId() {
		return collectId;
	}
	public void setCollectId(int collectId) {
		this.collectId = collectId;
	}
	
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	@Override
	public String toString() {
		return "HS_Info [id=" + id + ", name=" + name + ", merchantType="
				+ merchantType + ", headImage=" + headImage + ", imageUrls="
				+ imageUrls + ", introduction=" + introduction
				+ ", userScore=" + userScore + ", address=" + address
				+ ", locationTotal=" + locationTotal + ", hasWifi=" + hasWifi
				+ ", hasPark=" + hasPark + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", collected=" + collected
				+ ", collectId=" + collectId + "]";
	}
	public HS_Info() {
		super();
	}
	/**
	 * Introduction is the sixth argument even though its accessors come last. Many neighbouring
	 * String and int parameters mean a swapped argument still compiles.
	 */
	public HS_Info(int id, String name, String merchantType, String headImage,
			String imageUrls,String introduction, int userScore, String address,
			int locationTotal, boolean hasWifi, boolean hasPark,
			String longitude, String latitude, int collected,
			int collectId) {
		super();
		this.id = id;
		this.name = name;
		this.merchantType = merchantType;
		this.headImage = headImage;
		this.imageUrls = imageUrls;
		this.introduction = introduction;
		this.userScore = userScore;
		this.address = address;
		this.locationTotal = locationTotal;
		this.hasWifi = hasWifi;
		this.hasPark = hasPark;
		this.longitude = longitude;
		this.latitude = latitude;
		this.collected = collected;
		this.collectId = collectId;
	}
}
