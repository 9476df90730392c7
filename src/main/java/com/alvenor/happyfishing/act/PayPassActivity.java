/*
 * Lets a logged-in user either create a first payment password or change an existing one, choosing
 * the form by whether the stored user info already reports one. onCreate sends users who are not
 * logged in to the login screen and finishes. Otherwise it shows the "new" or the "update" section
 * of one layout and wires its button to onClick. onClick checks the fields, then posts them with
 * Volley. The reply's status and text go through a shared Handler, which treats status 2000 as
 * success for both requests.
 */
package com.alvenor.happyfishing.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.alvenor.happyfishing.tool.HttpAddress;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPassActivity extends BaseActivity {

	private ImageView left;
	private TextView  title;
	private TextView  tv_forget;

	private TextView  tv_call;
	private TextView  tv_cancle;
	/**
	 * Replaced by a new window each time initPop runs; the cancel listener dismisses whichever one
	 * is current.
	 */
	private PopupWindow popupWindow;
	private Button           btn_go;

	/**
	 * Only assigned by initView, so only the update branch of onClick may read it.
	 */
	private EditText         oldPass;
	private EditText         newPass;
	private EditText         conPass;

	private RequestQueue             rq;
	private Handler               handler;

	private LinearLayout   lin_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_pass);

		// Created before the login check so that onDestroy, which still runs after the early
		// finish(), has a queue to stop.
		rq = Volley.newRequestQueue(getApplicationContext());

		if(!APPVAR.isLogin){
			Intent it = new Intent("com.alvenor.happyfishing.act.LOGIN");
			startActivity(it);
			finish();
			return;
		}
		// Zero means no payment password exists yet; any other value shows the change form.
		if (APPVAR.userInfo.getHasPayPass()==0) {
			//表示还未创建支付密码
			initViewNew();
		}else {
			//初始化数据
			initView();
		}
		//获取从网络请求返回数据
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Both the set and the change request report through here, so a 2000 from either
				// marks the password as present and closes the screen; any other status just shows
				// the server's text and leaves the form open.
				if (msg.what == 2000) {
					APPVAR.userInfo.setHasPayPass(1);
					Toast.makeText(getApplicationContext(), "设置支付密码成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
                    String text = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
				}
			}
		};
	}



	/**
	 * Hides the change section and wires btn_new_pass; oldPass and the forget link stay unassigned
	 * and unregistered on this path.
	 */
	private void initViewNew() {

		initTitle();
		findViewById(R.id.lin_pay_update).setVisibility(View.GONE);
		findViewById(R.id.lin_pay_new).setVisibility(View.VISIBLE);

		newPass = (EditText) findViewById(R.id.edt_payNewPass_newPass);
		conPass = (EditText) findViewById(R.id.edt_payNewPass_confirmNewPass);
		btn_go = (Button) findViewById(R.id.btn_new_pass);
		btn_go.setOnClickListener(this);

	}


	@Override
	protected void initView() {

		initTitle();
	
		findViewById(R.id.lin_pay_new).setVisibility(View.GONE);
		findViewById(R.id.lin_pay_update).setVisibility(View.VISIBLE);

		oldPass = (EditText) findViewById(R.id.edt_payPass_oldPass);
		newPass = (EditText) findViewById(R.id.edt_payPass_newPass);
		conPass = (EditText) findViewById(R.id.edt_payPass_confirmNewPass);

		btn_go = (Button) findViewById(R.id.btn_payPass);
		btn_go.setOnClickListener(this);

		findViewById(R.id.tv_pay_forget).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Every view handled here was registered with this activity by initView, initViewNew or
		// initTitle.
		switch (v.getId()) {

		case R.id.btn_payPass:

			String ouPass = oldPass.getText().toString();
			String nuPass = newPass.getText().toString();
			String cuPass = conPass.getText().toString();

			//如果原密码为空
			if (ouPass == null || "".equals(ouPass)) {
				Toast.makeText(getApplicationContext(), "请输入原支付密码", Toast.LENGTH_SHORT).show();
				break;
			}
			if (nuPass == null || "".equals(nuPass)) {
				Toast.makeText(getApplicationContext(), "请输入新6位数字密码",
						Toast.LENGTH_SHORT).show();
				break;
			} else if (!nuPass.equals(cuPass)) {
				Toast.makeText(getApplicationContext(), "两次密码不一致",
						Toast.LENGTH_SHORT).show();
				break;
			} else {
				String utoken = APPVAR.userInfo.getToken();
				HashMap<String, String> uparams = new HashMap<String, String>();
				uparams.put("token", utoken);
				uparams.put("phoneNumber", APPVAR.userInfo.getPhoneNumber());
				uparams.put("oldPayPwd", ouPass);
				uparams.put("newPayPwd", nuPass);

				// The URL is the service address joined with the user-safety class and the
				// change-by-old-password method.
				String uurl = HttpAddress.ADDRESS+HttpAddress.PROJECT+ HttpAddress.CLASS_USERSAFE+HttpAddress.METHOD_CHANGEPAYBYOLD ;

				StringRequest stringRequestTwo = new StringRequest(Request.Method.POST, uurl, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						Log.d("response_register", response);
						try {
							// A reply lacking "status" or "text" throws JSONException as well, so
							// it gets the toast instead of reaching the handler.
							JSONObject jsonObject = new JSONObject(response);

							int status = jsonObject.getInt("status");
							String text = jsonObject.getString("text");

							// what carries the server status and obj its message, which
							// handleMessage reads back.
							Message msg = handler.obtainMessage();
							msg.what = status;
							msg.obj = text; //messge可以带东西

							Log.d("my", "pass:" + jsonObject.toString());

							handler.sendMessage(msg);

						} catch (JSONException e) {
							Toast.makeText(getApplicationContext(), "创建支付密码返回数据结构出错",
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and HTTP failures never reach the handler, so the screen stays
						// open for another try.
						Log.e("TAG", error.getMessage(), error);
						Toast.makeText(getApplicationContext(), "网络请求出错", Toast.LENGTH_SHORT).show();
					}
				}) {
					// 密码放在POST请求体中，不进网址
					@Override
					protected Map<String, String> getParams() {
						return uparams;
					}
				};

				//添加进队列
				rq.add(stringRequestTwo);
				break;
			}

		// Offered only on the change form; it opens the phone-call popup instead of a reset flow.
		case R.id.tv_pay_forget:
			initPop(); //初始化弹窗

			break;

		case R.id.btn_new_pass:

			// Same checks as the change form minus the old password. Note the request key here is
			// payPwd, not oldPayPwd/newPayPwd.
			String nPass = newPass.getText().toString();
			String cPass = conPass.getText().toString();

			if (nPass == null || "".equals(nPass)) {
				Toast.makeText(getApplicationContext(), "请输入6位数字密码",
						Toast.LENGTH_SHORT).show();
				break;
			} else if (!nPass.equals(cPass)) {
				Toast.makeText(getApplicationContext(), "两次密码不一致",
						Toast.LENGTH_SHORT).show();
				break;
			} else {
				String token = APPVAR.userInfo.getToken();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("token", token);
				params.put("phoneNumber", APPVAR.userInfo.getPhoneNumber());
				params.put("payPwd", nPass);

				// Same base URL as the change request, but with the set-password method.
				String url = HttpAddress.ADDRESS+HttpAddress.PROJECT+ HttpAddress.CLASS_USERSAFE+HttpAddress.METHOD_SETPASS ;

				StringRequest stringRequestOne = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						Log.d("response_register", response);
						try {
							JSONObject jsonObject = new JSONObject(response);

							int status = jsonObject.getInt("status");
							String text = jsonObject.getString("text");

							Message msg = handler.obtainMessage();
							msg.what = status;
							msg.obj = text; //messge可以带东西

							Log.d("my", "pass:" + jsonObject.toString());

							handler.sendMessage(msg);

						} catch (JSONException e) {
							Toast.makeText(getApplicationContext(), "创建支付密码返回数据结构出错",
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						Toast.makeText(getApplicationContext(), "网络请求出错", Toast.LENGTH_SHORT).show();
					}
				}) {
					// 密码放在POST请求体中，不进网址
					@Override
					protected Map<String, String> getParams() {
						return params;
					}
				};

				//添加进队列
				rq.add(stringRequestOne);
				break;
			}

				// Registered by initTitle, so both forms close through here.
				case R.id.img_title_layout_back:// 监听返回键

					finish();

					break;
			}
		}

	/**
	 * Shared by both forms. On KitKat and later the status bar is made translucent and lin_status
	 * is shown so the title bar is not drawn under it.
	 */
	private void initTitle() {

		title = (TextView) findViewById(R.id.tv_title_layout_title);
		left = (ImageView) findViewById(R.id.img_title_layout_back);

		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			// Translucent status bar
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);

		} else {//4.4以下依旧使用默认的color
			lin_status.setVisibility(View.GONE);
		}

		title.setText("支付密码");
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);

	}

	/**
	 * Builds a full-screen, focusable popup on every tap. ACTION_CALL dials straight away rather
	 * than opening the dialer, which Android allows only with the CALL_PHONE permission.
	 */
	private void initPop(){
		View contentView = LayoutInflater.from(PayPassActivity.this).inflate(
				R.layout.popwindow_call, null);
		tv_call   = (TextView) contentView.findViewById(R.id.tv_call);
		tv_cancle = (TextView) contentView.findViewById(R.id.tv_cencal);
		getPackageManager();
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);

		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		View.OnClickListener onclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_call:
					// 应该确保这个电话可用才调用
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13000000000"));
					startActivity(intent);
					break;
				case R.id.tv_cencal:
					popupWindow.dismiss();
					break;
				default:
					break;
				}
			}
		};
		tv_call.setOnClickListener(onclick);
		tv_cancle.setOnClickListener(onclick);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library can time each visit to this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so no further requests are sent after the activity is
		// gone.
		rq.stop();
	}

}
