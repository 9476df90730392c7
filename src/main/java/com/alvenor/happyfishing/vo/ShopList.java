/*
 * Serializable wrapper pairing a total count with a list of ShopListInfo entries.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;
import java.util.List;

public class ShopList implements Serializable{
	/**
	 * Independent of the list, so it need not match data.size().
	 */
	private int total;
	/**
	 * Stays null under the no-arg constructor until it is set.
	 */
	private List<ShopListInfo> data;
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public List<ShopListInfo> getData() {
		return data;
	}
	public void setData(List<ShopListInfo> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "ShopList [total=" + total + ", data=" + data + "]";
	}
	public ShopList() {
		super();
	}
	public ShopList(int total, List<ShopListInfo> data) {
		super();
		this.total = total;
		this.data = data;
	}
}
