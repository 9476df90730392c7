/*
 * Formats an integer amount in cents as a two-decimal string.
 */
package com.alvenor.happyfishing.tool;

import java.math.BigDecimal;

/**
 * @类名 FloatTool
 */
public class FloatTool {
	public static String fromCents(int v){
		// Dividing by 100 gives an exact quotient and setScale(2) pads it: 1234 gives "12.34", 100
		// gives "1.00", 5 gives "0.05", -250 gives "-2.50".
		return new BigDecimal(v).divide(BigDecimal.valueOf(100L)).setScale(2).toString();
	}
}
