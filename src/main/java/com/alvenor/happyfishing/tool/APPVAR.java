/*
 * Process-wide mutable state shared between screens: login flag, token, user info and routing
 * codes.
 */
package com.alvenor.happyfishing.tool;

import com.alvenor.happyfishing.vo.UserInfo;

/**
 * @类名 APPVAR
 */
public class APPVAR {
	public static String phoneToken;
	//用户基本信息
	public static UserInfo userInfo;
	public static boolean isLogin;
	
	public static final int ORDERHEI=0;
	public static final int ORDERVIP=1;
	
	public static int messageType=-1;
	
	/**
	 * @字段 orderType  判断从哪里跳转到订单详情。
	 * 如果是0则是从黑坑预定列表跳转过去.1则是从vip预定列表跳转过去
	 */
	public static int orderType=-1;

}
