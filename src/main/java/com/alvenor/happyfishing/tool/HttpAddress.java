/*
 * Holds the string pieces that are joined into request addresses: server base, project path, one
 * class segment, one method name and then the query string. ADDRESS is read from a system property
 * only once, when this class is initialized, so the property has to be set before ADDRESS is first
 * read; setting it afterwards has no effect. The other values are compile-time constants.
 */
package com.alvenor.happyfishing.tool;

/**
 * @类名 HttpAddress
 * 服务器地址与接口路径。请求地址 = ADDRESS + PROJECT + CLASS_* + METHOD_* + HttpTool.getString(params)
 */
public class HttpAddress {
	/**
	 * 服务器地址，由系统属性 happyfishing.server 设置，默认指向本机
	 */
	public static final String ADDRESS = System.getProperty("happyfishing.server", "http://127.0.0.1:8080");
	/**
	 * The slashes at both ends of PROJECT and at the end of each CLASS_* value let the parts be
	 * joined with plain concatenation, e.g. PROJECT + CLASS_APPUSER + METHOD_LOGIN gives
	 * /fishing/appUser/login.
	 */
	public static final String PROJECT = "/fishing/";

	/* 接口类 */
	public static final String CLASS_APPUSER = "appUser/";
	/**
	 * Each class segment has a trailing slash and no leading one, so it follows PROJECT and comes
	 * before a method name directly.
	 */
	public static final String CLASS_USERINFO = "userInfo/";
	public static final String CLASS_USERSAFE = "userSafe/";
	public static final String CLASS_USERIMAGE = "userImage/";
	public static final String CLASS_MERCHANT = "merchant/";
	public static final String CLASS_FISHPRODUCT = "fishProduct/";
	public static final String CLASS_APPORDER = "appOrder/";
	public static final String CLASS_ORDERPAY = "orderPay/";
	public static final String CLASS_USERMEMBER = "userMember/";
	public static final String CLASS_USERMESSAGE = "userMessage/";
	public static final String CLASS_USERPOINT = "userPoint/";
	public static final String CLASS_USERCOLLECT = "userCollect/";

	/* 接口方法 */
	public static final String METHOD_LOGIN = "login";
	/**
	 * Method names carry no slash, and apart from METHOD_SAVEIMAGE no '?', so the '?' that
	 * HttpTool.getString puts first begins the query.
	 */
	public static final String METHOD_USERVERIFY = "userVerify";
	public static final String METHOD_REGISTER = "register";
	public static final String METHOD_RESETPASSWORD = "resetPassword";
	public static final String METHOD_SENDCODE = "sendCode";
	public static final String METHOD_CHANGEPASSWORDBYOLD = "changePasswordByOld";
	public static final String METHOD_EDITNICKNAME = "editNickname";
	public static final String METHOD_CHANGEPHONE = "changePhone";
	public static final String METHOD_SETPASS = "setPass";
	public static final String METHOD_CHANGEPAYBYOLD = "changePayByOld";
	// 上传头像的地址后直接拼接 "token=..."
	public static final String METHOD_SAVEIMAGE = "saveImage?";
	public static final String METHOD_FISHPITLIST = "fishPitList";
	public static final String METHOD_FISHSHOPLIST = "fishShopList";
	public static final String METHOD_MERCHANTDETAIL = "detail";
	public static final String METHOD_SEARCH = "search";
	public static final String METHOD_RESERVED = "reserved";
	public static final String METHOD_PRODUCTLIST = "productList";
	public static final String METHOD_PRODUCTDETAIL = "productDetail";
	public static final String METHOD_MAKEORDER = "makeOrder";
	public static final String METHOD_GETLIST_FINISH = "getListFinish";
	public static final String METHOD_GETLIST_WAIT = "getListWait";
	public static final String METHOD_GETLIST_AFTER = "getListAfter";
	public static final String METHOD_GETLIST_ALL = "getListAll";
	public static final String METHOD_CASHPAY = "cashPay";
	public static final String METHOD_POINTPAY = "pointPay";
	public static final String METHOD_WEIXINPAY = "weixinPay";
	public static final String METHOD_MAKEMEMBERORDER = "makeMemberOrder";
	public static final String METHOD_SHOW = "show";
	public static final String METHOD_READ = "read";
	public static final String METHOD_GETLIST = "getList";
	public static final String METHOD_OUTLIST = "outList";
	public static final String METHOD_COLLECTFISHPONDS = "collectFishPonds";
	public static final String METHOD_COLLECTFISHSHOPS = "collectFishShops";
}
