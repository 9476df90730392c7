/*
 * Holds one order, either a fishing-position booking or a membership purchase, as read from server
 * data and passed between screens as a serialized extra. Most fields are read-only here; only
 * orderId, merchantName, pointVal and userPoint have setters, so those four are the ones code can
 * fill in or change after the order arrives. No serialVersionUID is declared, so the JVM computes
 * one from the class shape, and changing the fields changes it.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;

/**
 * 订单（预约钓位或购买会员），可作为Intent的extra传递
 */
public class DingEntity implements Serializable {
	private String orderId;// 订单id（付款时由code复制过来）
	private String code;// 订单编号
	private String type;// 订单类型：member为会员，其余为预约钓位
	private String strStatus;// 订单状态 waitPay expiredCash expiredUse ...
	/**
	 * Int fields are 0 when the data leaves them out, so 0 cannot be told apart from absent.
	 */
	private int merchantId;// 黑坑id
	private String merchantName;// 黑坑名称
	private String reserveTime;// 预约日期
	private int location;// 钓位号
	/**
	 * Kept as text, so the amount is shown as received and is not rounded.
	 */
	private String totalFee;// 金额
	private int pointVal;// 所需积分
	private int userPoint;// 用户积分余额
	private String dateCreated;// 下单时间
	private String picUrl;// 图片地址
	private String category;// 会员类型 month season year
	private String startOfDate;// 会员开始日期
	private String outOfDate;// 会员到期日期

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCode() {
		return code;
	}

	public String getType() {
		return type;
	}

	public String getStrStatus() {
		return strStatus;
	}

	public int getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getReserveTime() {
		return reserveTime;
	}

	public int getLocation() {
		return location;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public int getPointVal() {
		return pointVal;
	}

	public void setPointVal(int pointVal) {
		this.pointVal = pointVal;
	}

	public int getUserPoint() {
		return userPoint;
	}

	public void setUserPoint(int userPoint) {
		this.userPoint = userPoint;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getCategory() {
		return category;
	}

	public String getStartOfDate() {
		return startOfDate;
	}

	public String getOutOfDate() {
		return outOfDate;
	}

	/**
	 * Lists all sixteen fields in declaration order; a null string prints as null.
	 */
	@Override
	public String toString() {
		return "DingEntity [orderId=" + orderId
				+ ", code=" + code
				+ ", type=" + type
				+ ", strStatus=" + strStatus
				+ ", merchantId=" + merchantId
				+ ", merchantName=" + merchantName
				+ ", reserveTime=" + reserveTime
				+ ", location=" + location
				+ ", totalFee=" + totalFee
				+ ", pointVal=" + pointVal
				+ ", userPoint=" + userPoint
				+ ", dateCreated=" + dateCreated
				+ ", picUrl=" + picUrl
				+ ", category=" + category
				+ ", startOfDate=" + startOfDate
				+ ", outOfDate=" + outOfDate + "]";
	}
}
