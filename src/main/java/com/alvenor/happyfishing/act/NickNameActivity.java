/*
 * Lets a logged-in user change their nickname. The field shows the current nickname as a hint, a
 * clear icon appears while it has text, and the confirm text in the title bar sends the new name
 * to the server with Volley. The token and nickname travel as URL query parameters built by
 * HttpTool.getString. The reply's status is passed through the Handler, where the success status
 * also updates APPVAR.userInfo and closes the screen. initView reads APPVAR.userInfo, so the
 * screen expects a signed-in user.
 */
package com.alvenor.happyfishing.act;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class NickNameActivity extends BaseActivity {
	private TextView title,right;
	private ImageView left,quxiao;
	private EditText ed_nick;
	private LinearLayout lin_status;
	/**
	 * One queue per activity instance, created before initView so it exists before any click can
	 * send a request.
	 */
	private RequestQueue rq;
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nick_name);
		rq = Volley.newRequestQueue(getApplicationContext());
		initView();
		// Created after initView, but still within onCreate, so it is set before any click can
		// lead to a response.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Status values other than these three give the user no feedback.
				switch(msg.what){
				case 2000:
					Toast.makeText(getApplicationContext(), "昵称修改成功", Toast.LENGTH_SHORT).show();
					// The stored nickname is taken from the field when the reply is handled, then
					// the screen closes.
					APPVAR.userInfo.setNickname(ed_nick.getText().toString());
					finish();
					break;
				case 2001:
					Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
					break;
				case 2008:
					Toast.makeText(getApplicationContext(), "修改昵称返回数据结构出错", Toast.LENGTH_SHORT).show();
					break;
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
		case R.id.img_userinfo_quxiao:
			ed_nick.setText("");
			break;
		case R.id.tv_title_layout_right:
			//向服务器发送请求，修改昵称
			sendHttp();
			break;
		}

	}
	
	/**
	 * 向服务器发送修改昵称的请求
	 */
	private void sendHttp(){
		String nick = ed_nick.getText().toString();
		// An empty field only shows a toast; a name made only of spaces is not empty and is sent.
		if(nick==null||"".equals(nick)){
			Toast.makeText(getApplicationContext(), "请输入新的昵称", Toast.LENGTH_SHORT).show();
		}else{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", APPVAR.userInfo.getToken());
			params.put("nickname", nick);
			String url = HttpAddress.ADDRESS+HttpAddress.PROJECT+HttpAddress.CLASS_USERINFO+HttpAddress.METHOD_EDITNICKNAME;
			// HttpTool.getString turns the map into the query part added to the method URL; this
			// constructor makes a GET request.
			url+=HttpTool.getString(params);
			StringRequest stringRequest = new StringRequest(url,  
			        new Response.Listener<String>() {  
			            @Override  
			            public void onResponse(String response) {  
			                Log.d("response_register", response);
			                try {
								// The status is forwarded through the handler rather than handled
								// here; a body that is not JSON or has no status field is only
								// logged.
								JSONObject resp = new JSONObject(response);
								int status = resp.getInt("status");
								Message msg = handler.obtainMessage();
								msg.what = status;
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
			    });  
			 rq.add(stringRequest); 
			
		}
		
		
		
	}


	@Override
	protected void initView() {
		initTitle();
		//初始化控件
		ed_nick = (EditText) findViewById(R.id.ed_userinfo_nickname);
		quxiao = (ImageView) findViewById(R.id.img_userinfo_quxiao);
		//为EditText设置提示
		ed_nick.setHint(APPVAR.userInfo.getNickname());
		//为EditText添加监听器
		ed_nick.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Typing the first character shows the clear icon; clearing via the icon calls
				// setText with an empty string, which runs this again with length 0 and hides it.
				if(s.length()>0){
					quxiao.setVisibility(View.VISIBLE);
				}else{
					quxiao.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		//为ImageView添加监听器
		quxiao.setOnClickListener(this);
		
	}

	private void initTitle(){
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		right = (TextView) findViewById(R.id.tv_title_layout_right);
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
		 
		 title.setText("修改昵称");
		 left.setVisibility(View.VISIBLE);
		 //为左上角的控件添加监听器
		 left.setOnClickListener(this);
		 // The right-hand title text acts as the submit control, handled as tv_title_layout_right
		 // in onClick.
		 right.setText("确定");
		 right.setVisibility(View.VISIBLE);
		 //为右上角的控件添加监听器
		 right.setOnClickListener(this);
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
}
