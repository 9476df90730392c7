/*
 * Serializable wrapper pairing a total count with a list of Item_fish entries.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;
import java.util.List;

public class List_fish implements Serializable {
	/**
	 * Stored as given and not derived from the list length.
	 */
	private int total;
	/**
	 * Stays null until it is set or passed to the constructor.
	 */
	private List<Item_fish> data;
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public List<Item_fish> getData() {
		return data;
	}
	public void setData(List<Item_fish> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "List_fish [total=" + total + ", data=" + data + "]";
	}
	public List_fish() {
		super();
	}
	public List_fish(int total, List<Item_fish> data) {
		super();
		this.total = total;
		this.data = data;
	}
	
	
	
}
