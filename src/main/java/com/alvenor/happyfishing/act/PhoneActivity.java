/*
 * Changes the logged-in user's phone number in two steps over GET requests. The code button sends
 * the number typed into ed_phone to the send-code endpoint. The next button sends the token, the
 * new number and the code to the change-phone endpoint. Both go through sendHttp, which tags the
 * reply with SEND_CODE or SUBMIT in msg.arg1 and the server status in msg.what, and the Handler
 * branches on both. Only a successful SUBMIT updates APPVAR.userInfo and closes the screen.
 */
package com.alvenor.happyfishing.act;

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
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号：验证码发到新号码
 */
public class PhoneActivity extends BaseActivity {
	// msg.arg1：哪个请求的回复
	private static final int SEND_CODE = 1;
	private static final int SUBMIT = 2;
	private TextView title, tv_current;
	private ImageView left;
	private LinearLayout lin_status;
	private EditText ed_phone, ed_yan;
	private Button btn_yan, btn_next;
	/**
	 * Number from the last submit. The success branch stores this value, so edits to the box after
	 * submitting do not change what is saved.
	 */
	private String phone;
	private RequestQueue rq;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone);
		rq = Volley.newRequestQueue(getApplicationContext());
		initView();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					JSONObject json = (JSONObject) msg.obj;
					// Any status other than 2000 shows the server's text, whichever request it
					// answers.
					if (msg.what != 2000) {
						Toast.makeText(getApplicationContext(), json.getString("text"), Toast.LENGTH_SHORT).show();
					} else if (msg.arg1 == SEND_CODE) {
						Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
					} else {
						// Keeps the shared APPVAR.userInfo in step with the server, so its other
						// readers see the new number without reloading.
						APPVAR.userInfo.setPhoneNumber(phone);
						Toast.makeText(getApplicationContext(), "手机号修改成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		// Read once per click and trimmed. This local shadows the phone field, which is written
		// only when a change is submitted.
		String phone = ed_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.img_title_layout_back:
			finish();
			break;
		case R.id.btn_userinfo_verification_new:
			if ("".equals(phone)) {
				Toast.makeText(getApplicationContext(), "请输入新手机号", Toast.LENGTH_SHORT).show();
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("phoneNumber", phone);
				// Requesting a code needs only the number; no token is included.
				sendHttp(HttpAddress.CLASS_APPUSER + HttpAddress.METHOD_SENDCODE, params, SEND_CODE);
			}
			break;
		case R.id.btn_userinfo_next:
			String code = ed_yan.getText().toString().trim();
			if ("".equals(phone)) {
				Toast.makeText(getApplicationContext(), "请输入新手机号", Toast.LENGTH_SHORT).show();
			} else if ("".equals(code)) {
				Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				this.phone = phone;
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("token", APPVAR.userInfo.getToken());
				params.put("phoneNumber", phone);
				params.put("code", code);
				// The change request goes to the user-info endpoint and carries the token, so it
				// needs a logged-in user.
				sendHttp(HttpAddress.CLASS_USERINFO + HttpAddress.METHOD_CHANGEPHONE, params, SUBMIT);
			}
			break;
		}
	}

	/**
	 * Runs one GET on path with params appended by HttpTool.getString and forwards the parsed
	 * reply to the handler. The what value is echoed in msg.arg1 so the Handler can tell the two
	 * requests apart. Replies that are not JSON or lack a status are printed and dropped, and
	 * network errors are only logged.
	 */
	private void sendHttp(final String path, final HashMap<String, String> params, final int what) {
		new Thread() {
			public void run() {
				String url = HttpAddress.ADDRESS + HttpAddress.PROJECT + path;
				url += HttpTool.getString(params);
				StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("response_phone", response);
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
				});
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
		title.setText("更换手机号");
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		tv_current = (TextView) findViewById(R.id.tv_userinfo_current_phone);
		ed_phone = (EditText) findViewById(R.id.ed_userinfo_newphone);
		ed_yan = (EditText) findViewById(R.id.ed_userinfo_newyan);
		btn_yan = (Button) findViewById(R.id.btn_userinfo_verification_new);
		btn_next = (Button) findViewById(R.id.btn_userinfo_next);
		// APPVAR.userInfo must be set before this screen opens, because its phone is read here and
		// its token is read on submit.
		tv_current.setText("当前手机号：" + APPVAR.userInfo.getPhoneNumber());
		btn_yan.setOnClickListener(this);
		btn_next.setOnClickListener(this);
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
