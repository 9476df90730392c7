// Stand-in for the old WeChat SDK's pay request (com.tencent.mm.sdk.modelpay.PayReq): the fields the
// app fills from the server's reply, and checkArgs().
package com.tencent.mm.sdk.modelpay;

public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	public String extData;

	/** True only when every required field is filled (extData is optional). */
	public boolean checkArgs() {
		return filled(appId) && filled(partnerId) && filled(prepayId) && filled(nonceStr)
				&& filled(timeStamp) && filled(packageValue) && filled(sign);
	}

	private static boolean filled(String s) {
		return s != null && s.length() > 0;
	}
}
