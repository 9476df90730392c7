/*
 * Home screen: three entries open one screen with an int extra "frags" of 1, 2 or 3, while a
 * bottom bar shows the user's name and points and the title's right icon leads to messages. On
 * every onStart a token saved in the "userinfo" preferences is sent to the server through Volley,
 * and the parsed reply goes as a Message to the main-thread handler. On status 2000 the handler
 * fills APPVAR.userInfo with Gson, sets APPVAR.isLogin, saves the returned token and redraws the
 * bottom bar. The back key needs two presses within 2000 ms to end the process.
 */
package com.alvenor.happyfishing.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.FloatTool;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.vo.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面activity
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends BaseActivity{
	
	/*成员变量 控件*/
	private LinearLayout lin_bottom,lin_status;
	private ImageView right,img_dengluzhuce;
	private TextView title,heikeng,shop,mywallet,user_name,user_point;
	private SharedPreferences sp;
	private RequestQueue rq;
	/**
	 * Takes both server replies, whose what is the reply's status, and the delayed EXIT message;
	 * it is built in onCreate, so it exists before onStart calls initLogin.
	 */
	private Handler handler;
	/*方法*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		UmengUpdateAgent.update(this);
		/*初始化sp*/
		sp=getSharedPreferences("userinfo", MODE_PRIVATE);
		// One queue for the activity, used by every token check that onStart starts.
		rq=Volley.newRequestQueue(getApplicationContext());
		/*初始化view*/
		initView();
		handler = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				try {
					// EXIT is a local value and never comes from the server; any status other than
					// 2000 is expected to carry a "text" field, which is shown as a toast.
					if(msg.what!=2000 && msg.what!=EXIT){
						//错误
						String text=((JSONObject)msg.obj).getString("text");
						Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
					}else if(msg.what==EXIT){
						isExit=false;
					}else{
						// Only the "appUser" object is mapped onto UserInfo; a reply without it
						// throws JSONException, which is printed while the login state stays
						// unchanged.
						String json=((JSONObject)msg.obj).getJSONObject("appUser").toString();
						Gson gson=new Gson();
						APPVAR.userInfo=gson.fromJson(json,UserInfo.class);
						APPVAR.userInfo.setUserPoint(APPVAR.userInfo.getUserPoint());
						//标记登陆
						APPVAR.isLogin=true;
						//保存token
						sp.edit().putString("token", APPVAR.userInfo.getToken()).commit();
						// onStart already drew the bar before the reply came; this redraw shows
						// the logged-in values.
						initBottom();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			};
		};
	}
	

	@Override
	protected void initView() {
		initTitle();
		heikeng=(TextView) findViewById(R.id.tv_main_heikeng);
		shop=(TextView) findViewById(R.id.tv_main_shop);
		mywallet=(TextView) findViewById(R.id.tv_main_mywallet);
		user_name=(TextView) findViewById(R.id.tv_main_user_name);
		user_point=(TextView) findViewById(R.id.tv_main_user_point);
		lin_bottom=(LinearLayout) findViewById(R.id.lin_main_bottom);
		img_dengluzhuce=(ImageView) findViewById(R.id.img_zhucedenglu_main);
		heikeng.setOnClickListener(this);
		shop.setOnClickListener(this);
		mywallet.setOnClickListener(this);
		lin_bottom.setOnClickListener(this);
		
	}
	
	/**
	 * 初始化titile
	 */
	private void initTitle() {
		title=(TextView) findViewById(R.id.tv_title_layout_title);
		right=(ImageView) findViewById(R.id.img_title_layout_right);
		/*初始化顶部*/
		lin_status=(LinearLayout) findViewById(R.id.lin_title_status);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
			Window window=getWindow();  
			window.setFlags(  
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,  
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);
		} else {  
			lin_status.setVisibility(View.GONE);
		}
		title.setText("自鱼自乐简版");
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v){
		// The Intent gets only an action, and an int extra where needed, so the target screen is
		// resolved by that action.
		Intent it=new Intent();
		switch (v.getId()) {
		case R.id.tv_main_heikeng:
			it.setAction("com.alvenor.happyfishing.act.ZONG");
			// The same action serves all three entries, and only this number tells them apart;
			// MsgInfo also sends 1 to this action.
			it.putExtra("frags",1);
			break;
		case R.id.tv_main_shop:
			it.setAction("com.alvenor.happyfishing.act.ZONG");
			it.putExtra("frags",2);
			break;
		case R.id.tv_main_mywallet:
			it.setAction("com.alvenor.happyfishing.act.ZONG");
			it.putExtra("frags",3);
			break;
		case R.id.lin_main_bottom:
			// The bottom bar and the right icon both fall back to the login screen while
			// APPVAR.isLogin is false.
			if(APPVAR.isLogin){
				it.setAction("com.alvenor.happyfishing.act.MYBILL");
			}else{
				it.setAction("com.alvenor.happyfishing.act.LOGIN");
			}
			break;
		case R.id.img_title_layout_right:
			if(APPVAR.isLogin){
				it.setAction("com.alvenor.happyfishing.act.MESSAGE");
			}else{
				it.setAction("com.alvenor.happyfishing.act.LOGIN");
			}
			break;
		default:
			break;
		}
		startActivity(it);
	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
		// initLogin only starts an asynchronous check, so initBottom draws at once from whatever
		// APPVAR holds now, and the handler redraws when the reply arrives.
		initLogin();
		initBottom();
	}
	
	/**
	 * 初始化bottom
	 */
	private void initBottom() {
		// Relies on APPVAR.userInfo being set whenever isLogin is true, which the handler does
		// before setting the flag.
		if(APPVAR.isLogin){
			if(APPVAR.userInfo.isMember()){
				try {
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
					// The "yyyy-MM-dd" pattern parses to midnight at the start of that day. A date
					// one day after today is later than now and gets the first icon; today's date
					// is earlier than now and gets the second. A date that fails to parse leaves
					// the icon as it was.
					Date d=sdf.parse(APPVAR.userInfo.getOutOfDate());
					Date real_d=new Date(System.currentTimeMillis());
					if(d.after(real_d)){
						img_dengluzhuce.setImageResource(R.drawable.vipicon3x);
					}else{
						img_dengluzhuce.setImageResource(R.drawable.vipicon_3x);
					}
					img_dengluzhuce.setVisibility(View.VISIBLE);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else{
				// Non-members hide the icon; a member's date or the logged-out branch shows it again.
				img_dengluzhuce.setVisibility(View.GONE);
			}
			user_name.setText(APPVAR.userInfo.getNickname()+":");
			// Points come from the server's user object and are formatted by FloatTool.fromCents,
			// then coloured like the logged-out placeholder.
			user_point.setText(FloatTool.fromCents(APPVAR.userInfo.getUserPoint()));
			user_point.setTextColor(getResources().getColor(R.color.appcolor));
			// The mail icon tracks the user's isHasRead flag and is left unchanged when logged
			// out.
			if(APPVAR.userInfo.isHasRead()){
				right.setImageResource(R.drawable.email_has);
			}else{
				right.setImageResource(R.drawable.email_no);
			}
			
		}else{
			// When logged out, the bar shows fixed string resources and the register/login image,
			// made visible again in case an earlier member state hid it.
			img_dengluzhuce.setImageResource(R.drawable.zhucedenglu2x);
			img_dengluzhuce.setVisibility(View.VISIBLE);
			user_name.setText(R.string.main_bottom_userinfo_name);
			user_point.setText(R.string.main_bottom_userinfo_point);
			user_point.setTextColor(getResources().getColor(R.color.appcolor));
		}
		
	}
	
	private void initLogin() {
		// No stored token gives an empty string, so no request is made and the login state stays
		// as it was.
		final String token=sp.getString("token", "");
		if(!"".equals(token)){
			// The thread only builds the request and enqueues it; Volley delivers the listener on
			// the main thread, which then posts to the handler.
			new Thread(){
				public void run() {
					HashMap<String,String> params=new HashMap<String, String>();
					params.put("token", token);
					/*拼装url*/
					String url=HttpAddress.ADDRESS+HttpAddress.PROJECT+HttpAddress.CLASS_APPUSER+HttpAddress.METHOD_USERVERIFY;
					url+=HttpTool.getString(params);
					// 新建StringRequest
					StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								JSONObject json=new JSONObject(response);
								Message msg=handler.obtainMessage();
								// The status field becomes msg.what, which decides the handler
								// branch; a reply without it is printed and dropped.
								msg.what=json.getInt("status");
								msg.obj=json;
								handler.sendMessage(msg);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network errors are only logged and do not change the screen.
							Log.e("TAG", error.getMessage(), error);
							
						}
					});
					// 开始
					rq.add(stringRequest);
				};
			}.start();
		}
	}
	
	/*退出*/
	private static boolean isExit=false;
	private final static int EXIT=10000;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled only by exit() and never reaches super; other keys go to the
		// default handling.
		boolean onKey=true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			exit();
			onKey=false;
		}else{
			onKey=super.onKeyDown(keyCode, event);
		}
		return onKey;
	}
	/**
	 * The first press sets isExit, shows a toast and posts EXIT after 2000 ms, and the handler
	 * then clears the flag. A second press inside that window finishes the activity and calls
	 * System.exit(0), ending the whole process.
	 */
	private void exit() {
		if(!isExit){
			isExit=true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(EXIT, 2000);
		}else{
			finish();
			System.exit(0);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent's onResume and onPause calls are made in pairs with the lifecycle; the
		// same pair appears in each of the three screens.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
