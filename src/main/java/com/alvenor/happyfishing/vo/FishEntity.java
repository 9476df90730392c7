/*
 * Wraps one order-list reply: a status code, an error text and the orders.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表的返回结果
 */
public class FishEntity implements Serializable {
	private int status;// 状态码，2000为成功
	private String text;// 出错时的提示
	/**
	 * Stays null when the reply has no list, because nothing here sets a default.
	 */
	private List<DingEntity> orders;// 订单列表

	public int getStatus() {
		return status;
	}

	public String getText() {
		return text;
	}

	public List<DingEntity> getOrders() {
		return orders;
	}
}
