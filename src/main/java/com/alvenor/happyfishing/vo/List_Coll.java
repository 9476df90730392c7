/*
 * Serializable wrapper pairing a total count with a list of CollectionEctity entries.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;
import java.util.List;

public class List_Coll implements Serializable{
	
	/**
	 * Set independently of the list, so it need not equal data.size().
	 */
	private int total;
	/**
	 * Stays null when the no-arg constructor is used and no list is set.
	 */
	private List<CollectionEctity> data;
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public List<CollectionEctity> getData() {
		return data;
	}
	public void setData(List<CollectionEctity> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "List_fish [total=" + total + ", data=" + data + "]";
	}
	public List_Coll() {
		super();
	}
	public List_Coll(int total, List<CollectionEctity> data) {
		super();
		this.total = total;
		this.data = data;
	}
	
	

}
