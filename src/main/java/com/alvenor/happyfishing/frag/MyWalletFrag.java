/*
 * Shows the wallet page, switching between a logged-in and a logged-out layout according to
 * APPVAR.isLogin and APPVAR.userInfo. On each start, initLogin reads a saved token; if there is
 * one, it sends a GET to verify it and posts the parsed JSON to the Handler with the reply's
 * status as msg.what. Status 2000 stores the returned appUser in APPVAR.userInfo, marks the user
 * logged in, saves the token and redraws through initData; any other status toasts the server's
 * text. Without a token, initData redraws straight from the current APPVAR state. onClick sends
 * most rows to the login screen while logged out.
 */
package com.alvenor.happyfishing.frag;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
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
import com.alvenor.happyfishing.act.ZongActivity;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.FloatTool;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.vo.UserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MyWalletFrag extends Fragment implements View.OnClickListener {
	private TextView title, tv_point, tv_can, tv_bill, tv_Nologin;
	private ImageView right, img_bill_right;
	private LinearLayout lin_status, lin_userinfo, lin_myorder,
			lin_mycollection, lin_set;
	private ZongActivity activity;
	private SharedPreferences sp;
	private RequestQueue rq;
	private Handler handler;
	private Button btn_vip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires the host to be a ZongActivity.
		activity = (ZongActivity) getActivity();
		View v = inflater.inflate(R.layout.fragment_mywallet, null);
		// The token is kept under key "token" in the private "userinfo" preferences, so it
		// survives restarts.
		sp = activity.getSharedPreferences("userinfo", activity.MODE_PRIVATE);
		// initTitle and initView must run before initData, which writes to right, tv_point and the
		// other views they look up.
		initTitle(v);
		initView(v);
		initData();
		// The queue and Handler are only needed by initLogin, which onStart calls after
		// onCreateView has returned.
		rq = Volley.newRequestQueue(activity);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					// Any status other than 2000, for example 4001, is treated as a failure, and
					// its "text" field is shown. msg.obj is always the whole reply object.
					if (msg.what != 2000) {
						String text = ((JSONObject) msg.obj).getString("text");
						Toast.makeText(activity, text, Toast.LENGTH_SHORT)
								.show();
					} else {
						// The user object is read from the nested "appUser" field and becomes the
						// shared APPVAR.userInfo.
						String json = ((JSONObject) msg.obj).getJSONObject(
								"appUser").toString();
						Gson gson = new Gson();
						APPVAR.userInfo = gson.fromJson(json, UserInfo.class);
						APPVAR.userInfo.setUserPoint(APPVAR.userInfo
								.getUserPoint());
						APPVAR.isLogin = true;
						// 保存token
						sp.edit()
								.putString("token", APPVAR.userInfo.getToken())
								.commit();
						// Redraws now that isLogin and userInfo are set.
						initData();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		return v;
	}

	private void initView(View v) {

		tv_point = (TextView) v.findViewById(R.id.tv_mywallet_jifen);
		tv_can = (TextView) v.findViewById(R.id.tv_mywallet_confirm);
		tv_bill = (TextView) v.findViewById(R.id.tv_mywallet_bill);
		tv_Nologin = (TextView) v.findViewById(R.id.tv_mywallet_Nologin);
		img_bill_right = (ImageView) v
				.findViewById(R.id.img_mywallet_bill_right);
		btn_vip = (Button) v.findViewById(R.id.btn_mywallet_vip);
		lin_userinfo = (LinearLayout) v.findViewById(R.id.lin_mywallet_userinfo);
		lin_myorder = (LinearLayout) v.findViewById(R.id.lin_mywallet_order);
		lin_mycollection = (LinearLayout) v
				.findViewById(R.id.lin_mywallet_collection);
		lin_set = (LinearLayout) v.findViewById(R.id.lin_mywallet_set);

		tv_bill.setOnClickListener(this);
		btn_vip.setOnClickListener(this);
		lin_userinfo.setOnClickListener(this);
		lin_myorder.setOnClickListener(this);
		lin_mycollection.setOnClickListener(this);
		lin_set.setOnClickListener(this);
	}

	private void initData() {
		if (APPVAR.isLogin) {
			// The title icon shows which mail image to use according to isHasRead.
			if (APPVAR.userInfo.isHasRead())
				right.setImageResource(R.drawable.email_has);
			else
				right.setImageResource(R.drawable.email_no);
			tv_Nologin.setVisibility(View.GONE);

			tv_point.setText(FloatTool.fromCents(APPVAR.userInfo.getUserPoint()));
			tv_point.setVisibility(View.VISIBLE);
			tv_can.setVisibility(View.VISIBLE);
			tv_bill.setVisibility(View.VISIBLE);
			img_bill_right.setVisibility(View.VISIBLE);

			// 判定是否为会员
			if (APPVAR.userInfo.isMember()) {
				btn_vip.setText("续费VIP");
			} else {
				btn_vip.setText("升级VIP，享特权");
			}
			btn_vip.setTextColor(activity.getResources().getColor(
					R.color.red_app));

		} else {

			// When logged out, the points, bill link and arrow are hidden, and the VIP button
			// becomes a login button in the app color.
			tv_Nologin.setVisibility(View.VISIBLE);
			tv_point.setVisibility(View.GONE);
			tv_can.setVisibility(View.GONE);
			tv_bill.setVisibility(View.GONE);
			img_bill_right.setVisibility(View.GONE);

			btn_vip.setText("登录");
			btn_vip.setTextColor(activity.getResources().getColor(
					R.color.appcolor));

		}

	}

	@Override
	public void onStart() {
		super.onStart();
		initLogin();

	}

	// 初始化登录
	private void initLogin() {
		// A missing token yields the default, which skips the network check entirely.
		final String token = sp.getString("token", "");
		if (!"".equals(token)) {
			new Thread() {
				public void run() {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("token", token);
					String url = HttpAddress.ADDRESS + HttpAddress.PROJECT
							+ HttpAddress.CLASS_APPUSER
							+ HttpAddress.METHOD_USERVERIFY;
					// 拼接所有参数
					url += HttpTool.getString(params);
					// GET方法验证用户token
					StringRequest stringRequest = new StringRequest(url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									try {
										JSONObject json = new JSONObject(
												response);
										Message msg = handler.obtainMessage();
										// The server status becomes the message code that
										// handleMessage branches on.
										msg.what = json.getInt("status");
										msg.obj = json;
										handler.sendMessage(msg);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}, new Response.ErrorListener() {
								// Network errors post nothing, so the page keeps whatever state
								// initData last drew.
								@Override
								public void onErrorResponse(VolleyError error) {
									Log.e("TAG", error.getMessage(), error);
								}
							});
					rq.add(stringRequest);
				};
			}.start();
		} else {
			// No saved token: the page is drawn from whatever APPVAR currently says.
			initData();
		}
	}

	private void initTitle(View v) {
		// 状态栏
		lin_status = (LinearLayout) v.findViewById(R.id.lin_title_status);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getActivity().getWindow();
			window.setFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS,
					LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);
		} else {
			lin_status.setVisibility(View.GONE);
		}
		title = (TextView) v.findViewById(R.id.tv_title_layout_title);
		right = (ImageView) v.findViewById(R.id.img_title_layout_right);
		title.setText(R.string.mywallet);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One intent is reused, and each branch only chooses its action before the single
		// startActivity at the end.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.tv_mywallet_bill:
			if (APPVAR.isLogin)
				it.setAction("com.alvenor.happyfishing.act.MYBILL");
			else
				it.setAction("com.alvenor.happyfishing.act.LOGIN");
			break;
		case R.id.btn_mywallet_vip:
			if (APPVAR.isLogin)
				it.setAction("com.alvenor.happyfishing.act.VIP");
			else
				it.setAction("com.alvenor.happyfishing.act.LOGIN");
			break;
		case R.id.lin_mywallet_userinfo:
			if (APPVAR.isLogin)
				it.setAction("com.alvenor.happyfishing.act.USERINFO");
			else
				it.setAction("com.alvenor.happyfishing.act.LOGIN");
			break;
		case R.id.lin_mywallet_order:
			if (APPVAR.isLogin)
				it.setAction("com.alvenor.happyfishing.act.ORDER");
			else
				it.setAction("com.alvenor.happyfishing.act.LOGIN");
			break;
		case R.id.lin_mywallet_collection:
			if (APPVAR.isLogin)
				it.setAction("com.alvenor.happyfishing.act.COLLECTION");
			else
				it.setAction("com.alvenor.happyfishing.act.LOGIN");
			break;
		// Settings open whether or not the user is logged in.
		case R.id.lin_mywallet_set:
			it.setAction("com.alvenor.happyfishing.act.SET");
			break;
		case R.id.img_title_layout_right:
			// When logged in, the host activity is finished before the message screen is started.
			if (APPVAR.isLogin) {
				getActivity().finish();
				it.setAction("com.alvenor.happyfishing.act.MESSAGE");
			} else
				it.setAction("com.alvenor.happyfishing.act.LOGIN");

			break;

		default:
			break;
		}
		startActivity(it);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the queue created in onCreateView when the view goes away.
		rq.stop();
	}
}
