/*
 * Turns request parameters into the query string that ends an address built from HttpAddress.
 */
package com.alvenor.happyfishing.tool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @类名 HttpTool
 */
public class HttpTool {
	/**
	 * 把参数拼成 url 的查询串，如 "?a=1&b=2"；值按 UTF-8 编码，空值记为空串
	 */
	public static String getString(HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// The first pair gets '?', later ones '&'. An empty map gives an empty string, so the
			// address ends at the method name. Pair order follows HashMap iteration, not
			// insertion.
			sb.append(sb.length() == 0 ? "?" : "&");
			sb.append(e.getKey()).append("=");
			try {
				// Only the value is encoded; the key goes in as it is. Example: "a b" becomes
				// "a+b".
				sb.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				throw new IllegalStateException(ex);
			}
		}
		return sb.toString();
	}
}
