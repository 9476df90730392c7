/*
 * Changes the signed-in user's password. Three fields are checked locally, then a Volley POST
 * sends the phone number and the old and new passwords in the request body. The reply's status and
 * text go through the Handler: status 2000 wipes the saved userinfo preferences and the APPVAR
 * login state and opens the login screen, and any other status shows the server's text. The
 * request queue is stopped in onDestroy.
 */
package com.alvenor.happyfishing.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PassActivity extends BaseActivity {
	private TextView title;
	private ImageView left;
	private LinearLayout lin_status;
	private EditText ed_old,ed_new,ed_confirm;
	private Button btn_go;
	/**
	 * Same userinfo preferences file that MySetActivity clears on logout.
	 */
	private SharedPreferences sp;
	private RequestQueue rq;
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass);
		rq = Volley.newRequestQueue(getApplicationContext());
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		if(!APPVAR.isLogin){
			Intent it = new Intent("com.alvenor.happyfishing.act.LOGIN");
			startActivity(it);
			finish();
		}
		initView();
		// Created within onCreate, before any click can send a request, so every response finds it
		// set.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==2000){
					Toast.makeText(getApplicationContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
					//修改成功后清空登录信息
					sp.edit().clear().commit();
					APPVAR.isLogin = false;
					APPVAR.userInfo = null;
					Intent it = new Intent();
					it.setAction("com.alvenor.happyfishing.act.LOGIN");
					// This screen is not finished here, so it stays under the login screen in the
					// back stack.
					startActivity(it);
				}else{
					// onResponse always sets obj to the reply's text field, so the server's own
					// message is shown for any status other than 2000.
					String text = msg.obj.toString();
					Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
				}
				
			}
		};
		
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_title_layout_back:
			finish();
			break;
		case R.id.btn_pass:
			sendHttp();
			break;
		}
	}
	
	/**
	 * 发送修改密码请求
	 */
	private void sendHttp(){
		String oldstr = ed_old.getText().toString();
		String newstr = ed_new.getText().toString();
		String constr = ed_confirm.getText().toString();
		// Checks run in order and the first failure only shows a toast; for example old "a", new
		// "b", confirm "c" passes the first two and stops at the mismatch.
		if(oldstr==null||"".equals(oldstr)){
			Toast.makeText(this, "请输入当前密码", Toast.LENGTH_SHORT).show();
		}else if(newstr==null||"".equals(newstr)){
			Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
		}else if(!newstr.equals(constr)){
			Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
		}else{
			HashMap<String,String> params = new HashMap<String,String>();
			// The account is identified by the phone number held in APPVAR.userInfo, not by a
			// token.
			params.put("phoneNumber", APPVAR.userInfo.getPhoneNumber());
			params.put("oldPassword", oldstr);
			params.put("newPassword", newstr);
			String url = HttpAddress.ADDRESS+HttpAddress.PROJECT+HttpAddress.CLASS_APPUSER+HttpAddress.METHOD_CHANGEPASSWORDBYOLD;
			StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
			        new Response.Listener<String>() {  
			            @Override  
			            public void onResponse(String response) {  
			                Log.d("response_register", response);
			                try {
								JSONObject resp = new JSONObject(response);
								int status = resp.getInt("status");
								// getString throws if text is missing, so a reply without it shows
								// the data-error toast and nothing reaches the handler.
								String text = resp.getString("text");
								Message msg = handler.obtainMessage();
								msg.what = status;
								msg.obj = text;
								handler.sendMessage(msg);
							} catch (JSONException e) {
								Toast.makeText(getApplicationContext(), "修改密码返回数据结构出错", Toast.LENGTH_SHORT).show();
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
					// Volley calls this when building the body and form-encodes the map; the URL
					// stays the bare method address.
					return params;
				}
			};
			 rq.add(stringRequest); 
		}
	}

	@Override
	protected void initView() {
		initTitle();
		//初始化控件
		ed_old = (EditText) findViewById(R.id.edt_pass_old);
		ed_new = (EditText) findViewById(R.id.edt_pass_new);
		ed_confirm = (EditText) findViewById(R.id.edt_pass_newconfirm);
		btn_go = (Button) findViewById(R.id.btn_pass);
		//为控件添加监听器
		btn_go.setOnClickListener(this);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle(){
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		left = (ImageView) findViewById(R.id.img_title_layout_back);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		/**
		 * 如果版本大于等于4.4,状态栏显示
		 */
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
		    Window window = getWindow();
		    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        lin_status.setVisibility(View.VISIBLE);
		}else{
			 lin_status.setVisibility(View.GONE);
		 }
		 
		 title.setText("修改密码");
		 left.setVisibility(View.VISIBLE);
		 //为左上角的控件添加监听器
		 left.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		}

		public void onPause() {
		super.onPause();	
		MobclickAgent.onPause(this);
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each instance makes its own queue in onCreate, so stopping it here ends that queue's
		// dispatcher threads with the activity.
		rq.stop();
	}
}
