/*
 * Serializable wrapper holding an int status, one ShopInfoItem product and an images string.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;

public class ShopInfo implements Serializable{
	/**
	 * Stored as given, and no status values are defined or checked here.
	 */
	private int status;
	private ShopInfoItem product;
	/**
	 * A single String, kept unparsed.
	 */
	private String images;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public ShopInfoItem getProduct() {
		return product;
	}
	public void setProduct(ShopInfoItem product) {
		this.product = product;
	}
	public String getImages() {
		return images;
	}
	public void setImages(String images) {
		this.images = images;
	}
	
	@Override
	public String toString() {
		return "ShopInfo [status=" + status + ", product=" + product
				+ ", images=" + images + "]";
	}
	public ShopInfo() {
		super();
	}
	public ShopInfo(int status, ShopInfoItem product, String images) {
		super();
		this.status = status;
		this.product = product;
		this.images = images;
	}
}
