/*
 * Shows a VIP order passed in as intent extras and lets the user pay it through the WeChat SDK
 * within 15 minutes of its creation time. onCreate copies the extras into fields, creates and
 * registers the IWXAPI handle, makes the request queue and calls initView, which fills the labels
 * and starts a countdown that closes the screen when it runs out. The pay button calls toPay,
 * which sends the token and orderId to the server; the JSON reply goes to the handler, which
 * builds a PayReq from its fields and hands it to the SDK. After a successful send,
 * APPVAR.orderType is set to ORDERVIP.
 */
package com.alvenor.happyfishing.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.view.RushBuyCountDownTimerView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class VipOrder extends BaseActivity {
	private TextView title;
	private TextView left;
	private LinearLayout lin_status;
	private TextView tv_name;
	private TextView tv_date;
	private TextView tv_price;
	private TextView tv_phone;
	private TextView tv_money;
	private CheckBox rb_wx;
	private Button btn_go;
	private RequestQueue rq;
	private Handler handler;
	/**
	 * The six order fields come from the intent extras; getStringExtra gives null for any extra
	 * that is missing.
	 */
	private String orderId;
	private String dateCreated;
	private String totalFee;
	private String category;
	private String startOfDate;
	private String outOfDate;
	/**
	 * Countdown view, started in initView; its onClose callback finishes the activity.
	 */
	private RushBuyCountDownTimerView tv_timeUp;
	/**
	 * SDK handle made in regToWx and used by the handler to send the pay request.
	 */
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_pay);
		Intent it = getIntent();
		orderId = it.getStringExtra("orderId");
		dateCreated = it.getStringExtra("dateCreated");
		totalFee = it.getStringExtra("totalFee");
		category = it.getStringExtra("category");
		startOfDate = it.getStringExtra("startOfDate");
		outOfDate = it.getStringExtra("outOfDate");
		// regToWx runs before initView and before any payment, so api is ready when the handler
		// needs it.
		regToWx();
		rq = Volley.newRequestQueue(getApplicationContext());
		initView();

		// A status of 2000 leads to the payment request; any other status shows "获取订单失败". If
		// status itself is missing, the JSONException is only printed. A missing pay field inside
		// the 2000 branch is caught by the inner catch and shown as a toast with the exception
		// message.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					JSONObject json = (JSONObject) msg.obj;
					int status = json.getInt("status");
					if (2000 == status) {
						try {
							Log.d("json", json.toString());
							if (null != json) {
								PayReq req = new PayReq();
								// Keys are read exactly as the server sends them: appId is mixed
								// case, the rest are lower case.
								req.appId = json.getString("appId");
								req.partnerId = json.getString("partnerid");
								req.prepayId = json.getString("prepayid");
								req.nonceStr = json.getString("noncestr");
								req.timeStamp = json.getString("timestamp");
								req.packageValue = json.getString("package");
								req.sign = json.getString("sign");
								req.extData = "app data";
								Log.d("json", req.toString());
								Toast.makeText(VipOrder.this, "正常调起支付", Toast.LENGTH_SHORT).show();
								// The app is registered again right before sending; if
								// registration returns false, nothing is sent and no message
								// appears.
								if (api.registerApp("YOUR_WECHAT_APP_ID")) {
									Log.d("my", "注册成功");
									// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
									if (api.sendReq(req)) {
										// The order type is recorded only when sendReq reports
										// that the request was handed to the SDK.
										APPVAR.orderType = APPVAR.ORDERVIP;
										Log.d("my", "微信启动成功");
									} else {
										Log.d("my", "微信启动失败");
									}
								}
							} else {
								Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
								Toast.makeText(VipOrder.this, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Log.e("PAY_GET", "异常：" + e.getMessage());
							Toast.makeText(VipOrder.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(VipOrder.this, "获取订单失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Creates the SDK handle for this app id and registers it once at start.
	 */
	private void regToWx() {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_layout_left:
			finish();
			break;
		// Clicking the row or the box only sets the box checked; toPay does not read it, so WeChat
		// is the only payment path.
		case R.id.lin_pay_vip_wechart:
		case R.id.rb_pay_vip_wechart:
			rb_wx.setChecked(true);
			break;
		case R.id.btn_pay_vip:
			toPay();
			break;
		default:
			break;
		}
	}

	private void toPay() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The token comes from APPVAR.userInfo, not from the preferences that VipActivity reads.
		params.put("token", APPVAR.userInfo.getToken());
		params.put("orderId", orderId);
		String url = HttpAddress.ADDRESS + HttpAddress.PROJECT + HttpAddress.CLASS_ORDERPAY + HttpAddress.METHOD_WEIXINPAY;
		url = url + HttpTool.getString(params);
		StringRequest stringRequestOne = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d("response_login", response);
				try {
					JSONObject json = new JSONObject(response);
					Message msg = handler.obtainMessage();
					msg.obj = json;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
				// Unlike the parse failure above, a network error shows a toast.
				Toast.makeText(getApplicationContext(), "网络请求出错", Toast.LENGTH_SHORT).show();
			}
		});
		rq.add(stringRequestOne);

	}

	@Override
	protected void initView() {
		initTitle();
		tv_timeUp = (RushBuyCountDownTimerView) findViewById(R.id.timeup_ordershow_vip);
		tv_name = (TextView) findViewById(R.id.tv_pay_vip_name);
		tv_date = (TextView) findViewById(R.id.tv_pay_vip_date);
		tv_price = (TextView) findViewById(R.id.tv_pay_vip_price);
		tv_phone = (TextView) findViewById(R.id.tv_pay_vip_phone);
		tv_money = (TextView) findViewById(R.id.tv_pay_vip_money);
		rb_wx = (CheckBox) findViewById(R.id.rb_pay_vip_wechart);
		rb_wx.setOnClickListener(this);
		btn_go = (Button) findViewById(R.id.btn_pay_vip);
		/*
		 * month season year
		 */
		if ("month".equals(category)) {
			tv_name.setText("月度VIP会员");
		} else if ("season".equals(category)) {
			tv_name.setText("季度VIP会员");
		} else if ("year".equals(category)) {
			tv_name.setText("年度VIP会员");
		}

		// Start and end dates are shown as received, joined by "至".
		tv_date.setText(startOfDate + "至" + outOfDate);
		tv_price.setText("￥" + totalFee);
		tv_phone.setText(APPVAR.userInfo.getPhoneNumber());
		tv_money.setText("￥" + totalFee);
		btn_go.setOnClickListener(this);
		findViewById(R.id.lin_pay_vip_wechart).setOnClickListener(this);

		// Countdown example: created at 10:00:00 and now 10:04:30 gives c = 270000 ms and a
		// remaining 900000 - 270000 = 630000 ms, shown as 10 minutes 30 seconds.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date daojishi;
		try {
			daojishi = dateFormat.parse(dateCreated);// 付款倒计时基准时间
			// The current time is formatted and parsed again so both times pass through the same
			// pattern, which drops milliseconds.
			String currentString = dateFormat.format(new Date(System.currentTimeMillis()));// 获取当前时间
			SimpleDateFormat dateFormat_minute = new SimpleDateFormat("mm");
			SimpleDateFormat dateFormat_second = new SimpleDateFormat("ss");
			// The remaining time is a duration, so it is read in UTC, not in the device's time zone.
			dateFormat_minute.setTimeZone(TimeZone.getTimeZone("UTC"));
			dateFormat_second.setTimeZone(TimeZone.getTimeZone("UTC"));
			long c = dateFormat.parse(currentString).getTime() - daojishi.getTime();// 获取时间差值
			// A creation time in the future is clamped to zero, so the full 15 minutes are shown.
			if (c <= 0) {
				c = 0;
			}

			// 15 minutes is 900000 ms; the remainder is at most that, so the hours passed to
			// setTime are always 0.
			long daojishiTime = 15 * 60 * 1000 - c;
			// An order older than 15 minutes can no longer be paid, so the page closes.
			if (daojishiTime < 0) {
				finish();
				return;
			}
			// The "mm" and "ss" fields of the remaining time read as minutes and seconds; exactly
			// 900000 ms gives "15" and "00".
			String minute = dateFormat_minute.format(new Date(daojishiTime));
			String second = dateFormat_second.format(new Date(daojishiTime));
			tv_timeUp.setTime(0, Integer.parseInt(minute), Integer.parseInt(second));
			tv_timeUp.start();
			tv_timeUp.setOnClose(new RushBuyCountDownTimerView.onClose() {

				@Override
				public void onClose() {
					finish();
				}
			});
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
	}

	private void initTitle() {
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		left = (TextView) findViewById(R.id.tv_title_layout_left);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		// Same status-bar handling as the title bar in VipActivity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);
		} else {
			lin_status.setVisibility(View.GONE);
		}
		title.setText("订单信息");
		left.setVisibility(View.VISIBLE);
		// The left title view reads "取消" and only finishes the screen; it sends nothing to the
		// server.
		left.setText("取消");
		left.setOnClickListener(this);
	}
	
	public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
