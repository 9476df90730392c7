/*
 * Shows a booked order and lets the user pay for it with WeChat, the rb_dk option or points, with
 * the choice held as an Integer tag on rb_current (3, 1 or 2). The pay button calls toPay
 * directly, or for points goes through pay_jf, which either asks the user to set a payment
 * password or opens a six-digit keypad popup whose completion calls toPay. toPay posts the order
 * to the endpoint that the tag selects and hands the parsed JSON to the Handler built in onCreate.
 * On status 2000 that Handler either builds and sends a WeChat PayReq, or, for the other methods,
 * updates the stored point balance and opens WXPayEntryActivity. initView fills the screen from
 * the "order" extra and starts a 15-minute countdown from the order's creation time, closing the
 * screen when it runs out.
 */
package com.alvenor.happyfishing.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.FloatTool;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.view.RushBuyCountDownTimerView;
import com.alvenor.happyfishing.vo.DingEntity;
import com.alvenor.happyfishing.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {
	
	private Button btn_go;
	private TextView title;
	private TextView left;
	private TextView tv_name;
	private TextView tv_date;
	private TextView tv_price;
	private TextView tv_location;
	private TextView tv_phone;
	private TextView tv_money;
	private TextView tv_userpoint;
	private DingEntity dingOrder;
	
	private CheckBox rb_wx;
	private CheckBox rb_dk;
	private CheckBox rb_jf;
	private CheckBox rb_current;
	
	private IWXAPI api;
	/**
	 * True only while rb_wx is the current choice; the Handler reads it to decide between sending
	 * a WeChat request and going straight to the result screen.
	 */
	private boolean isWeChat = true;
	/**
	 * Set once in initView, and only when the balance is strictly greater than the order's point
	 * value; onClick refuses the points option while it is false.
	 */
	private boolean hasPoint = false;
	private RequestQueue rq;
	private Handler handler;
	private ImageView img_jf;
	/**
	 * The user's point balance, taken from the order and reduced by pointCu after a successful
	 * points payment.
	 */
	private int point;
	/**
	 * Points the order costs; it is sent as pointValue and shown in the keypad popup.
	 */
	private int pointCu;
	
	/**
	 * 悬浮界面
	 */
	private PopupWindow popupWindow;
	private PopupWindow popupWindow2;
	private ImageView xImg,xone,xtwo,xthree,xfour,xfive,xsix;
	private ImageView xQuXiao;//取消
	private TextView tv_pop_one,tv_pop;
	/**
	 * Number of digits entered so far, which is also the slot index that doImg lights or clears
	 * next.
	 */
	int index=0;//循环ImageView
	/**
	 * Digits typed in the keypad, in order; popupwindow replaces it with an empty list each time
	 * the keypad opens.
	 */
	private List<Integer> pInts;
	/**
	 * The six digits joined into one string, sent as payPass only for the points method.
	 */
	private String passStr=null;
	private TextView btn_pop;
	private LinearLayout lin_status;
	private RushBuyCountDownTimerView tv_timeUp;
	/**
	 * Each digit key appends its value, calls doImg while index still points at the empty slot,
	 * then advances index. Delete first steps index back so doImg clears the last filled slot. The
	 * size check runs after every key; once six digits exist, the popup closes and the payment
	 * request is sent.
	 */
	OnClickListener onTvClick=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_pop_pay_one://数字1
				pInts.add(1);
				IsAdd=true;
				doImg();
				index++;
				break;
			case R.id.tv_pop_pay_two://2
				pInts.add(2);
				IsAdd=true;
				doImg();
				index++;
				break;
			case R.id.tv_pop_pay_three://3
				pInts.add(3);
				IsAdd=true;
				doImg();
				index++;
				break;
			case R.id.tv_pop_pay_four://4
				pInts.add(4);
				IsAdd=true;
				doImg();
				index++;
				break;
			case R.id.tv_pop_pay_five://5
				pInts.add(5);
				IsAdd=true;
				doImg();
				index++;
				break;
			case R.id.tv_pop_pay_six://6
				pInts.add(6);
				IsAdd=true;
				doImg();
				index++;
				break;
			case R.id.tv_pop_pay_seven://7
				pInts.add(7);
				IsAdd=true;
				doImg();
				index++;
				break;
			case R.id.tv_pop_pay_eight://8
				pInts.add(8);
				IsAdd=true;
				doImg();
				index++;
				break;
			case R.id.tv_pop_pay_nine://9
				pInts.add(9);
				IsAdd=true;
				doImg();
				index++;
				break;
			case R.id.tv_pop_pay_zero://0
				pInts.add(0);
				IsAdd=true;
				doImg();
				index++;
				break;
			case R.id.img_pop_pay_del://删除
				if(index>0){
					index--;
					pInts.remove(index);
					IsAdd=false;
					doImg();
				}
				break;

			default:
				break;
			}
			// Example: with digits 1,2,3,4,5 entered, pressing 6 makes the size 6, so passStr
			// becomes "123456" and toPay runs with the tag still 2.
			if(pInts.size()>=6){
				popupWindow.dismiss();
				StringBuffer sb=new StringBuffer();
				for(int i=0;i<pInts.size();i++){
					sb.append(pInts.get(i));
				}
				passStr=sb.toString();
				toPay();
			}
		}
	};
	/**
	 * Tells doImg whether to draw a dot or to clear the slot.
	 */
	private boolean IsAdd=true;//是加载还是删除
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		regToWx();
		rq = Volley.newRequestQueue(this.getApplicationContext());
		dingOrder = (DingEntity) getIntent().getSerializableExtra("order");
		initView();
		// Receives the JSON that toPay's response listener posts; created after initView, but it
		// is first used only once a request has returned.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					JSONObject json = (JSONObject) msg.obj;
					int status = json.getInt("status");
					// 2000 is the success status; any other status shows the server's "text" field
					// as a toast.
					if (2000 == status) {
						if (isWeChat) {
							try {
								Log.d("json",json.toString());
								if (json != null) {
									PayReq req = new PayReq();
									req.appId = json.getString("appId");
									req.partnerId = json
											.getString("partnerid");
									req.prepayId = json.getString("prepayid");
									req.nonceStr = json.getString("noncestr");
									req.timeStamp = json.getString("timestamp");
									req.packageValue = json
											.getString("package");
									req.sign = json.getString("sign");
									req.extData = "app data"; // optional
									Log.d("json",req.toString());
									if(req.checkArgs()){
										Log.d("my", "req.appId="+req.appId);
										Log.d("my", "req.partnerId="+req.partnerId);
										Log.d("my", "req.prepayId="+req.prepayId);
										Log.d("my", "req.nonceStr="+req.nonceStr);
										Log.d("my", "req.timeStamp="+req.timeStamp);
										Log.d("my", "req.packageValue="+req.packageValue);
										Log.d("my", "req.sign="+ req.sign);
									}else{
										Log.d("my", "参数不合法");
									}
										Toast.makeText(PayActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
					            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
									if (api.registerApp("YOUR_WECHAT_APP_ID")) {
										Log.d("my", "注册成功");
										if (api.sendReq(req)) {
											// 微信启动成功
											APPVAR.orderType = APPVAR.ORDERHEI;
											 Log.d("my", "微信启动成功");
										} else {
											 Log.d("my", "微信启动失败");
										}
									}
								} else {
									Log.d("PAY_GET","返回错误" + json.getString("retmsg"));
									Toast.makeText(PayActivity.this,"返回错误" + json.getString("retmsg"),
											Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								Log.e("PAY_GET", "异常：" + e.getMessage());
								Toast.makeText(PayActivity.this, "异常：" + e.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						} else {
							// The points method is tag 2. Example: point 5000 and pointCu 1200
							// leave 3800 as the new user balance.
							if ((Integer) rb_current.getTag() == 2) {
								point = point - pointCu;
								APPVAR.userInfo.setUserPoint(point);
							}
							APPVAR.orderType = APPVAR.ORDERHEI;
							Intent it = new Intent();
							it.setClass(PayActivity.this,
									WXPayEntryActivity.class);
							startActivity(it);
						}
					} else {
						String text = json.getString("text");
						Toast.makeText(getApplicationContext(), text,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	/**
	 * 向微信注册
	 */
	private void regToWx() {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_pay_wechart:
		case R.id.rb_pay_wechart:
			isWeChat = true;
			rb_current.setChecked(false);
			rb_current = rb_wx;
			rb_current.setTag(3);
			rb_current.setChecked(true);
			break;
		case R.id.lin_pay_daokeng:
		case R.id.rb_pay_daokeng:
			isWeChat = false;
			rb_current.setChecked(false);
			rb_current = rb_dk;
			rb_current.setTag(1);
			rb_current.setChecked(true);
			break;
		case R.id.lin_pay_jifen:
		case R.id.rb_pay_jifen:
			if (hasPoint) {
				isWeChat = false;
				rb_current.setChecked(false);
				rb_current = rb_jf;
				rb_current.setTag(2);
				rb_current.setChecked(true);
			}else {
				Toast.makeText(getApplicationContext(), "对不起，您当前的积分不足以支付", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_pay:
			int i = (Integer) rb_current.getTag();
			if (i == 2) {
				pay_jf();
			} else {
				toPay();
			}
			break;
		case R.id.tv_title_layout_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 
	 * 功能描述：支付密码
	 *
	 */
	public void popupwindow(){
		index=0;
		pInts=new ArrayList<Integer>();
		View v=LayoutInflater.from(this).inflate(R.layout.popup_pay, null);
		// The final true makes the popup focusable, so it takes touches and key events while
		// shown.
		popupWindow=new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);//在中央显示
		xQuXiao=(ImageView) v.findViewById(R.id.img_pop_pay_back);
		xQuXiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		//点击事件
		v.findViewById(R.id.tv_pop_pay_one).setOnClickListener(onTvClick);
		v.findViewById(R.id.tv_pop_pay_two).setOnClickListener(onTvClick);
		v.findViewById(R.id.tv_pop_pay_three).setOnClickListener(onTvClick);
		v.findViewById(R.id.tv_pop_pay_four).setOnClickListener(onTvClick);
		v.findViewById(R.id.tv_pop_pay_five).setOnClickListener(onTvClick);
		v.findViewById(R.id.tv_pop_pay_six).setOnClickListener(onTvClick);
		v.findViewById(R.id.tv_pop_pay_seven).setOnClickListener(onTvClick);
		v.findViewById(R.id.tv_pop_pay_eight).setOnClickListener(onTvClick);
		v.findViewById(R.id.tv_pop_pay_nine).setOnClickListener(onTvClick);
		v.findViewById(R.id.tv_pop_pay_zero).setOnClickListener(onTvClick);
		v.findViewById(R.id.img_pop_pay_del).setOnClickListener(onTvClick);
		//点亮的图片
		xone=(ImageView) v.findViewById(R.id.img_pop_pay_one);
		xtwo=(ImageView) v.findViewById(R.id.img_pop_pay_two);
		xthree=(ImageView) v.findViewById(R.id.img_pop_pay_three);
		xfour=(ImageView) v.findViewById(R.id.img_pop_pay_four);
		xfive=(ImageView) v.findViewById(R.id.img_pop_pay_five);
		xsix=(ImageView) v.findViewById(R.id.img_pop_pay_six);
		
		tv_pop_one=(TextView) v.findViewById(R.id.tv_pop_one);
		// The header shows the points this payment will use.
		tv_pop_one.setText(FloatTool.fromCents(pointCu)+"积分");
	}
	//密码框的显示
	public void doImg(){
		switch (index) {
		case 0:
			xImg=xone;
			break;
		case 1:
			xImg=xtwo;
			break;
		case 2:
			xImg=xthree;
			break;
		case 3:
			xImg=xfour;
			break;
		case 4:
			xImg=xfive;
			break;
		case 5:
			xImg=xsix;
			break;

		default:
			break;
		}
		if(IsAdd){
			xImg.setImageResource(R.drawable.point);
		}else{
			// Resource 0 removes the drawable, leaving the slot empty.
			xImg.setImageResource(0);
		}
	}
	/**
	 * 支付请求
	 */
	private void toPay(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", APPVAR.userInfo.getToken());
		params.put("orderId", dingOrder.getOrderId());
		String url = null;
		switch ((Integer)rb_current.getTag()) {
		case 1:
			params.put("merchantId", dingOrder.getMerchantId()+"");
			url = HttpAddress.ADDRESS + HttpAddress.PROJECT
					+ HttpAddress.CLASS_ORDERPAY
					+ HttpAddress.METHOD_CASHPAY;
			break;
		case 2:
			params.put("payPass", passStr);
			params.put("merchantId", dingOrder.getMerchantId()+"");
			params.put("pointValue", pointCu+"");
			url = HttpAddress.ADDRESS + HttpAddress.PROJECT
					+ HttpAddress.CLASS_ORDERPAY
					+ HttpAddress.METHOD_POINTPAY;
			break;
		case 3:
			url = HttpAddress.ADDRESS + HttpAddress.PROJECT
					+ HttpAddress.CLASS_ORDERPAY
					+ HttpAddress.METHOD_WEIXINPAY;
			break;
		default:
			break;
		}
		StringRequest stringRequestOne = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("response_login",response);
						try {
							JSONObject json = new JSONObject(response);
							// Passing the result through the Handler keeps all result logic in one
							// place in onCreate.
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
					}
				}) {
			// 支付密码放在POST请求体中，不进网址
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};

		// 将请求加入请求队列中
		rq.add(stringRequestOne);
	}
	
	/**
	 * 积分支付：未设置支付密码时提示设置，否则弹出密码输入框
	 */
	private void pay_jf() {
		// A value of 0 means no payment password is set, so the user is sent to set one instead of
		// seeing the keypad.
		if (APPVAR.userInfo.getHasPayPass() == 0) {
			popupwindow2();
		} else {
			popupwindow();
		}
	}
	
	/**
	 * 
	 * 功能描述：获取支付密码弹出窗
	 *
	 */
	public void popupwindow2(){
		View v=LayoutInflater.from(this).inflate(R.layout.popup_ok, null);
		popupWindow2=new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
		popupWindow2.showAtLocation(v, Gravity.CENTER, 0, 0);//在中央显示
		tv_pop=(TextView) v.findViewById(R.id.tv_pop);
		tv_pop.setText("您尚未设置支付密码，为了您的账号安全，请您设置支付密码");
		btn_pop=(TextView) v.findViewById(R.id.btn_pop);
		btn_pop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popupWindow2.dismiss();
				//跳转到设置支付密码页面
				Intent it = new Intent("com.alvenor.happyfishing.act.PAYPASS");
				startActivity(it);
			}
		});
	}

	@Override
	protected void initView() {
		initTitle();
		tv_timeUp=(RushBuyCountDownTimerView) findViewById(R.id.timeup_ordershow);
		tv_name = (TextView) findViewById(R.id.tv_pay_name);
		tv_date = (TextView) findViewById(R.id.tv_pay_date);
		tv_price = (TextView) findViewById(R.id.tv_pay_price);
		tv_location = (TextView) findViewById(R.id.tv_pay_location);
		tv_phone = (TextView) findViewById(R.id.tv_pay_phone);
		tv_money = (TextView) findViewById(R.id.tv_pay_money);
		tv_userpoint = (TextView) findViewById(R.id.tv_pay_userpoint);
		rb_wx = (CheckBox) findViewById(R.id.rb_pay_wechart);
		rb_dk = (CheckBox) findViewById(R.id.rb_pay_daokeng);
		rb_jf = (CheckBox) findViewById(R.id.rb_pay_jifen);
		img_jf = (ImageView) findViewById(R.id.img_pay_jifen);
		rb_dk.setOnClickListener(this);
		rb_jf.setOnClickListener(this);
		rb_wx.setOnClickListener(this);
		rb_current = rb_wx;
		rb_current.setTag(3);
		btn_go = (Button) findViewById(R.id.btn_pay);
		tv_name.setText(dingOrder.getMerchantName());
		tv_date.setText(dingOrder.getReserveTime());
		tv_price.setText("￥" + dingOrder.getTotalFee());
		tv_location.setText(dingOrder.getLocation() + "号");
		tv_phone.setText(APPVAR.userInfo.getPhoneNumber());
		tv_money.setText("￥" + dingOrder.getTotalFee());
		tv_userpoint.setText("（积分余额：" + FloatTool.fromCents(dingOrder.getUserPoint()) + "）");
		btn_go.setOnClickListener(this);
		findViewById(R.id.lin_pay_wechart).setOnClickListener(this);
		findViewById(R.id.lin_pay_daokeng).setOnClickListener(this);
		point = dingOrder.getUserPoint();
		pointCu = dingOrder.getPointVal();
		findViewById(R.id.lin_pay_jifen).setOnClickListener(this);
		// A strict comparison: with a balance of 1200 and an order costing 1200, points stay
		// unavailable and the icon switches to the unusable image.
		if (point > pointCu) {
			hasPoint = true;
		} else {
			hasPoint = false;
			img_jf.setImageResource(R.drawable.ic_payment_jifen_unusable);
		}
		
		//支付设置倒计时
		String creDate=dingOrder.getDateCreated();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date daojishi = dateFormat.parse(creDate);//创建时间
			// Formatting the current time and then parsing it drops the milliseconds, so both
			// times are compared to the whole second.
			String currentString = dateFormat.format(new Date(System.currentTimeMillis()));//当前时间
			SimpleDateFormat dateFormat_minute = new SimpleDateFormat("mm");
			SimpleDateFormat dateFormat_second = new SimpleDateFormat("ss");
			//剩余时间是时长，按UTC取分秒，不随时区偏移
			dateFormat_minute.setTimeZone(TimeZone.getTimeZone("UTC"));
			dateFormat_second.setTimeZone(TimeZone.getTimeZone("UTC"));
			// The window is 900000 ms, which is 15 minutes. Example: created at 10:00:00 and
			// opened at 10:05:30 gives 900000 - 330000 = 570000 ms, which the UTC formatters read
			// as minute 09 and second 30. If more than 15 minutes have passed, the screen closes
			// at once.
			long daojishiTime=900000L-(dateFormat.parse(currentString).getTime()-daojishi.getTime());//倒计时时间（15分钟）
			if(daojishiTime<0){
				finish();
			}else{
				String minute = dateFormat_minute.format(new Date(daojishiTime));
				String second = dateFormat_second.format(new Date(daojishiTime));
				tv_timeUp.setTime(0, Integer.parseInt(minute), Integer.parseInt(second));
				tv_timeUp.start();//开始倒计时
				// When the countdown reaches its end, the screen closes, so an order cannot be
				// paid after its window.
				tv_timeUp.setOnClose(new RushBuyCountDownTimerView.onClose() {
					@Override
					public void onClose() {
						finish();
					}
				});
				
			}
		} catch (ParseException e) {
			// If the creation date does not match the pattern, no countdown starts and the screen
			// stays open.
			e.printStackTrace();
		}
	}
	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		left = (TextView) findViewById(R.id.tv_title_layout_left);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		// On KitKat and later the status bar is made translucent and lin_status is shown in the
		// space under it; on older versions that view is hidden.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);
		} else {
			lin_status.setVisibility(View.GONE);
		}
		title.setText("订单信息");
		left.setVisibility(View.VISIBLE);
		left.setText("取消");
		left.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics resume and pause calls are made in pairs so MobclickAgent can time how long
		// the screen is in use.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
