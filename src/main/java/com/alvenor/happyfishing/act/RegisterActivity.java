/*
 * Runs the phone registration flow and, through the getMethod and initText hooks, the password
 * reset flow of ForgetActivity. sendCode and submit check the fields and pass a parameter map to
 * sendHttp. sendHttp POSTs the map to a CLASS_APPUSER endpoint and hands the parsed reply to the
 * Handler, with the server status in msg.what and SEND_CODE or SUBMIT in msg.arg1. A successful
 * SUBMIT returns the phone number to the caller through setResult and closes the screen.
 */
package com.alvenor.happyfishing.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alvenor.happyfishing.tool.HttpAddress;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面。ForgetActivity 继承本类，只换标题、按钮文字和提交的接口
 */
public class RegisterActivity extends BaseActivity {
	// msg.arg1：哪个请求的回复
	private static final int SEND_CODE = 1;
	private static final int SUBMIT = 2;
	/**
	 * Protected so that subclasses can relabel it in initText.
	 */
	protected TextView title;
	protected Button btn_go;
	private ImageView left;
	private LinearLayout lin_status;
	private EditText ed_phone, ed_yan, ed_pass;
	private Button btn_yan;
	/**
	 * Number from the last submit. The success branch returns this value, not the current text of
	 * the box.
	 */
	private String phone;
	private RequestQueue rq;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		rq = Volley.newRequestQueue(getApplicationContext());
		initView();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					JSONObject json = (JSONObject) msg.obj;
					if (msg.what != 2000) {
						Toast.makeText(getApplicationContext(), json.getString("text"), Toast.LENGTH_SHORT).show();
					} else if (msg.arg1 == SEND_CODE) {
						Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
					} else {
						Intent it = new Intent();
						it.putExtra("phoneNumber", phone);
						// Result code 200, with the submitted number under "phoneNumber", so the
						// caller receives the number that was registered or reset.
						setResult(200, it);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * 提交的接口，ForgetActivity 改为重置密码
	 */
	protected String getMethod() {
		return HttpAddress.METHOD_REGISTER;
	}

	/**
	 * 标题和按钮文字
	 */
	protected void initText() {
		title.setText(R.string.register);
		btn_go.setText("注册");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_layout_back:
			finish();
			break;
		case R.id.btn_register_yan:
			sendCode();
			break;
		case R.id.btn_register_go:
			submit();
			break;
		}
	}

	/**
	 * The code request uses the same CLASS_APPUSER path for registration and reset. Only the phone
	 * is checked, and an empty one stops here with a toast.
	 */
	private void sendCode() {
		String phone = ed_phone.getText().toString().trim();
		if ("".equals(phone)) {
			Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phoneNumber", phone);
		sendHttp(HttpAddress.METHOD_SENDCODE, params, SEND_CODE);
	}

	private void submit() {
		String phone = ed_phone.getText().toString().trim();
		String code = ed_yan.getText().toString().trim();
		// The password is not trimmed, so leading or trailing spaces are sent as typed, while the
		// phone and code are trimmed.
		String pass = ed_pass.getText().toString();
		// Fields are checked in the order phone, code, password, and only the first empty one is
		// reported.
		if ("".equals(phone)) {
			Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if ("".equals(code)) {
			Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
		} else if ("".equals(pass)) {
			Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			this.phone = phone;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phoneNumber", phone);
			params.put("code", code);
			params.put("password", pass);
			// getMethod picks the endpoint, so the same fields go to registration here and to
			// password reset in ForgetActivity.
			sendHttp(getMethod(), params, SUBMIT);
		}
	}

	/**
	 * Builds a POST to ADDRESS + PROJECT + CLASS_APPUSER + method, and what is copied into
	 * msg.arg1. Replies that cannot be parsed are printed and dropped, and network errors are only
	 * logged, so the screen shows nothing in those cases.
	 */
	private void sendHttp(final String method, final HashMap<String, String> params, final int what) {
		new Thread() {
			public void run() {
				String url = HttpAddress.ADDRESS + HttpAddress.PROJECT + HttpAddress.CLASS_APPUSER + method;
				StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("response_register", response);
						try {
							JSONObject json = new JSONObject(response);
							Message msg = handler.obtainMessage();
							msg.what = json.getInt("status");
							msg.arg1 = what;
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
					// 密码放在POST请求体中，不进网址
					@Override
					protected Map<String, String> getParams() {
						return params;
					}
				};
				rq.add(stringRequest);
			}
		}.start();
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		left = (ImageView) findViewById(R.id.img_title_layout_back);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);
		} else {
			lin_status.setVisibility(View.GONE);
		}
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		ed_phone = (EditText) findViewById(R.id.ed_register_phone);
		ed_yan = (EditText) findViewById(R.id.ed_register_yan);
		ed_pass = (EditText) findViewById(R.id.ed_register_pass);
		btn_yan = (Button) findViewById(R.id.btn_register_yan);
		btn_go = (Button) findViewById(R.id.btn_register_go);
		btn_yan.setOnClickListener(this);
		btn_go.setOnClickListener(this);
		// Called last, after title and btn_go are found, because the overrides of initText set
		// text on both.
		initText();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
