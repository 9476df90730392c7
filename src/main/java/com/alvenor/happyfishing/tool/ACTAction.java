/*
 * Action strings for implicit intents that open the app's screens. Each value is the app package
 * followed by ".act." and a screen suffix. Callers pass one to setAction or to the Intent
 * constructor, and the platform resolves it against activities that declare the same action, so a
 * constant and its declared action must match exactly. ShopFrag uses HS_INFO for shop details and
 * SEACH for search.
 */
package com.alvenor.happyfishing.tool;

/**
 * @类名 ACTAction
 */
public class ACTAction {

	public static final String LOGIN = "com.alvenor.happyfishing.act.LOGIN";
	public static final String MAIN = "com.alvenor.happyfishing.act.MAIN";

	public static final String HF = "com.alvenor.happyfishing.act.HF";
	public static final String ORDER = "com.alvenor.happyfishing.act.ORDER";
	public static final String MESSAGE = "com.alvenor.happyfishing.act.MESSAGE";

	public static final String VIP = "com.alvenor.happyfishing.act.VIP";
	public static final String REGISTER = "com.alvenor.happyfishing.act.REGISTER";
	public static final String SHOPLIST = "com.alvenor.happyfishing.act.SHOPLIST";
	public static final String VIPORDER = "com.alvenor.happyfishing.act.VIPORDER";
	public static final String MYBILL = "com.alvenor.happyfishing.act.MYBILL";
	public static final String FORGETPAY = "com.alvenor.happyfishing.act.FORGETPAY";

	public static final String HEIORDER = "com.alvenor.happyfishing.act.HEIORDER";
	public static final String SHOPINFO = "com.alvenor.happyfishing.act.SHOPINFO";
	public static final String PAY = "com.alvenor.happyfishing.act.PAY";
	public static final String VIPINFO = "com.alvenor.happyfishing.act.VIPINFO";
	public static final String SEACH = "com.alvenor.happyfishing.act.SEACH";
	public static final String COLLECTION = "com.alvenor.happyfishing.act.COLLECTION";
	public static final String MSGINFO = "com.alvenor.happyfishing.act.MSGINFO";
	public static final String SET = "com.alvenor.happyfishing.act.SET";
	public static final String USERINFO = "com.alvenor.happyfishing.act.USERINFO";
	public static final String NICKNAME = "com.alvenor.happyfishing.act.NICKNAME";
	public static final String PASS = "com.alvenor.happyfishing.act.PASS";
	public static final String PHONE = "com.alvenor.happyfishing.act.PHONE";
	public static final String PAYPASS = "com.alvenor.happyfishing.act.PAYPASS";
	public static final String FORGET = "com.alvenor.happyfishing.act.FORGET";
	public static final String ZONG = "com.alvenor.happyfishing.act.ZONG";
	public static final String HS_INFO = "com.alvenor.happyfishing.act.HS_INFO";

}
