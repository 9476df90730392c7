/*
 * Serializable value object pairing a collect record id with a merchant's id, name, info text and
 * image string, plus a time string. Objects are filled either field by field through the setters
 * or all at once through the full constructor.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;

public class CollectionEctity implements Serializable{
	
	private String merchantImage;
	/**
	 * This is a separate id from merchantId, and nothing here ties the two together.
	 */
	private int    collectId;
	private int    merchantId;
	private String merchantInfo;
	private String merchantName;
	/**
	 * Kept as a raw String, and no date format is parsed or enforced here.
	 */
	private String collentTime;
	public String getMerchantImage() {
		return merchantImage;
	}
	public void setMerchantImage(String merchantImage) {
		this.merchantImage = merchantImage;
	}
	public int getCollectId() {
		return collectId;
	}
	public void setCollectId(int collectId) {
		this.collectId = collectId;
	}
	public int getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}
	public String getMerchantInfo() {
		return merchantInfo;
	}
	public void setMerchantInfo(String merchantInfo) {
		this.merchantInfo = merchantInfo;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public String getCollentTime() {
		return collentTime;
	}
	public void setCollentTime(String collentTime) {
		this.collentTime = collentTime;
	}
	@Override
	public String toString() {
		return "CollectionEctity [merchantImage=" + merchantImage
				+ ", collectId=" + collectId + ", merchantId=" + merchantId
				+ ", merchantInfo=" + merchantInfo + ", merchantName="
				+ merchantName + ", collentTime=" + collentTime + "]";
	}
	public CollectionEctity() {
		super();
	}
	/**
	 * Arguments follow the field order. Passing the two int ids the wrong way round still
	 * compiles.
	 */
	public CollectionEctity(String merchantImage, int collectId,
			int merchantId, String merchantInfo, String merchantName,
			String collentTime) {
		super();
		this.merchantImage = merchantImage;
		this.collectId = collectId;
		this.merchantId = merchantId;
		this.merchantInfo = merchantInfo;
		this.merchantName = merchantName;
		this.collentTime = collentTime;
	}

}
