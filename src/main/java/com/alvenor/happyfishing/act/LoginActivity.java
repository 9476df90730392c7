/*
 * Signs a user in with a phone number and password and stores the result in the app-wide APPVAR
 * state. toLogin checks the fields and posts them with Volley. The reply goes to handler with its
 * status as the message code; status 2000 fills APPVAR.userInfo, saves or clears the remembered
 * token and opens the main screen. A separate InputHandler hides the logo area when the root
 * layout shrinks and shows it again when the layout grows. The register and forgot-password
 * screens are started for a result that fills in the phone field.
 */
package com.alvenor.happyfishing.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.google.gson.Gson;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.view.ResizeLayout;
import com.alvenor.happyfishing.vo.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	/**
	 * Message code for resize events; arg1 carries BIGGER or SMALLER.
	 */
	private static final int MSG_RESIZE = 1;
	private static final int BIGGER = 1;
	private static final int SMALLER = 2;
	private static final int HEIGHT_THRESHOLD = 30;
	private TextView title;
	private TextView right;
	private ImageView left;
	private LinearLayout lin_status;
	private EditText userphone_ed;
	private EditText userpass_ed;
	private LinearLayout remember_lin;
	private CheckBox remember_cb;
	private Button login_btn;
	private TextView forget_tv;
	private boolean isremember;
	private RequestQueue rq;
	private Handler handler;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ResizeLayout layout = (ResizeLayout) findViewById(R.id.root_layout);
		// Any drop in height counts as SMALLER; an equal or greater height counts as BIGGER.
		layout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				int change = BIGGER;
				if (h < oldh) {
					change = SMALLER;
				}

				Message msg = new Message();
				msg.what = MSG_RESIZE;
				msg.arg1 = change;
				// mHandler is set by a field initializer, so it exists before onCreate registers
				// this listener.
				mHandler.sendMessage(msg);
			}
		});
		// 获取存储对象
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		// Http相关
		rq = Volley.newRequestQueue(getApplicationContext());
		// 初始化视图
		initView();
		// Http相关
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					// msg.what is the reply's status field. On 2000, the appUser object is parsed
					// into the shared APPVAR.userInfo and the user counts as logged in.
					if (msg.what == 2000) {
						String json = ((JSONObject) msg.obj).getJSONObject("appUser").toString();
						Gson gson = new Gson();
						APPVAR.userInfo = gson.fromJson(json, UserInfo.class);
						APPVAR.userInfo.setUserPoint(APPVAR.userInfo.getUserPoint());
						APPVAR.isLogin = true;
						// 确定是否保存登录状态
						if (remember_cb.isChecked()) {
							// save token
							SharedPreferences.Editor et = sp.edit();
							// When remember is checked, only the token is stored, under the key
							// "token". When it is unchecked, the whole userinfo preferences file
							// is cleared.
							et.putString("token", APPVAR.userInfo.getToken()).commit();
						} else {
							sp.edit().clear().commit();
						}
						Intent it = new Intent("com.alvenor.happyfishing.act.MAIN");
						startActivity(it);

					} else {
						String text = ((JSONObject) msg.obj).getString("text");
						Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply that lacks appUser or text ends here with only a stack trace.
					e.printStackTrace();
				}
			}
		};
	}

	// 点击响应
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_login_checkbox:
			// Tapping the row flips the checkbox, so the whole row works as its touch target.
			isremember = remember_cb.isChecked() ? false : true;
			remember_cb.setChecked(isremember);
			break;
		case R.id.btn_login_login:
			toLogin();
			break;
		case R.id.tv_login_forget:
			Intent in = new Intent();
			in.setAction("com.alvenor.happyfishing.act.FORGET");
			// Register and forget both use request code 1; onActivityResult only looks at
			// resultCode.
			startActivityForResult(in, 1);
			break;
		case R.id.img_title_layout_back:
			finish();
			break;
		case R.id.tv_title_layout_right:
			Intent it = new Intent();
			it.setAction("com.alvenor.happyfishing.act.REGISTER");
			startActivityForResult(it, 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 200 from either screen carries the phone number to fill in.
		if (resultCode == 200) {
			String phoneNumber = data.getStringExtra("phoneNumber");
			userphone_ed.setText(phoneNumber);
		}
	}

	@Override
	protected void initView() {
		initTitle();
		userphone_ed = (EditText) findViewById(R.id.ed_login_phone);
		userpass_ed = (EditText) findViewById(R.id.ed_login_pass);
		remember_lin = (LinearLayout) findViewById(R.id.lin_login_checkbox);
		remember_cb = (CheckBox) findViewById(R.id.cb_login_remember);
		login_btn = (Button) findViewById(R.id.btn_login_login);
		forget_tv = (TextView) findViewById(R.id.tv_login_forget);
		// 设置控件属性
		remember_cb.setChecked(true);
		// 绑定监听器
		remember_lin.setOnClickListener(this);
		login_btn.setOnClickListener(this);
		forget_tv.setOnClickListener(this);
	}

	// 监听窗口改变高度
	class InputHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Shows lin_login_icon when the layout grew and hides it when the layout shrank.
			switch (msg.what) {
			case MSG_RESIZE:
				if (msg.arg1 == BIGGER) {
					findViewById(R.id.lin_login_icon).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.lin_login_icon).setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	// 键盘监听器对象
	private InputHandler mHandler = new InputHandler();

	private void initTitle() {
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		right = (TextView) findViewById(R.id.tv_title_layout_right);
		left = (ImageView) findViewById(R.id.img_title_layout_back);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		// 设置控件属性
		title.setText(R.string.login);
		right.setVisibility(View.VISIBLE);
		right.setText(R.string.register);
		right.setOnClickListener(this);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
	}

	public void toLogin() {
		String phone = userphone_ed.getText().toString();
		String pass = userpass_ed.getText().toString();
		// The phone is checked before the password, so when both are empty only the phone prompt
		// appears.
		if (phone != null && !"".equals(phone)) {
			if (pass != null && !"".equals(pass)) {
				// 去登陆
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("phoneNumber", phone);
				params.put("password", pass);
				params.put("device_token", APPVAR.phoneToken);
				// 最终请求地址
				String url = HttpAddress.ADDRESS + HttpAddress.PROJECT + HttpAddress.CLASS_APPUSER + HttpAddress.METHOD_LOGIN;
				// POST request; getParams below supplies the form body.
				StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response);
							Message msg = handler.obtainMessage();
							// The status becomes the message code so handler can branch on it. A
							// reply without status is dropped in the catch.
							msg.what = json.getInt("status");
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
						Toast.makeText(getApplicationContext(), "网络请求出错", Toast.LENGTH_SHORT).show();
					}
				}) {
					// 密码放在POST请求体中，不进网址
					@Override
					protected Map<String, String> getParams() {
						return params;
					}
				};
				rq.add(stringRequest);
			} else {
				Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
		}
	}

	// 用户页面点击开始
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// 用户页面点击结束
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers, so queued requests are not sent after the activity is
		// destroyed.
		rq.stop();
	}
}
