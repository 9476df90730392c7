/*
 * Integer codes sent as the "type" extra so a target screen knows which list or screen opened it.
 */
package com.alvenor.happyfishing.tool;

/**
 * @类名 VarInt
 */
public class VarInt {

	public static final int HEI_FRAG = 1;
	public static final int SHOP_FRAG = 2;
	public static final int MYWALLET_FRAG = 3;
	
	public static final int HEI_INFO=4;
	public static final int SHOP_INFO=5;
}
