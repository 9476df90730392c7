/*
 * Carries a product's description, current price and sales count for a detail view.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;

/**
 * 商品详情
 */
public class ShopInfoItem implements Serializable {
	private String detail;// 商品介绍
	/**
	 * A float, so prices such as 0.1 are only approximate and need formatting before they are
	 * shown.
	 */
	private float curPrice;// 现价
	private int saleCount;// 已售数量

	public String getDetail() {
		return detail;
	}

	public float getCurPrice() {
		return curPrice;
	}

	public int getSaleCount() {
		return saleCount;
	}
}
