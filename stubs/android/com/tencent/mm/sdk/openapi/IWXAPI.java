// Stand-in for the old WeChat SDK's API interface (com.tencent.mm.sdk.openapi.IWXAPI): the two calls
// the app makes before and for a payment.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(PayReq req);
}
