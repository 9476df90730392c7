/*
 * Lets the user pick a monthly, seasonal or yearly VIP plan and asks the server to create an order
 * for it. onClick builds a parameter map with the stored login token plus the plan's category and
 * fee, and creOrder appends it to the order URL and queues a Volley GET request. The JSON reply is
 * passed as a message to the handler made in onCreate, which opens the order screen by intent
 * action with the order fields as extras. One request queue serves the activity and is stopped in
 * onDestroy.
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
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VipActivity extends BaseActivity {
	private TextView title;
	private TextView right;
	private ImageView left;
	private LinearLayout lin_status;
	/**
	 * Login data; only the "token" entry is read, once per click.
	 */
	private SharedPreferences sp;
	/**
	 * Request queue owned by this activity and stopped in onDestroy.
	 */
	private RequestQueue rq;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		// The queue is built on the application context, not on the activity.
		rq = Volley.newRequestQueue(getApplicationContext());
		initView();
		// Runs on the main thread with the parsed order response. Status 2000 means success; any
		// other status shows the server's "text" field as a toast. A missing field throws
		// JSONException, which shows "获取订单失败".
		handler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					JSONObject json = (JSONObject) msg.obj;
					int status = json.getInt("status");
					if (2000 != status) {
						String text = json.getString("text");
						Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
					} else {
						JSONObject jsonc = json.getJSONObject("order");
						Intent it = new Intent();
						it.setAction("com.alvenor.happyfishing.act.VIPORDER");
						it.putExtra("orderId", jsonc.getString("orderId"));
						it.putExtra("dateCreated", jsonc.getString("dateCreated"));
						it.putExtra("totalFee", jsonc.getString("totalFee"));
						it.putExtra("category", jsonc.getString("category"));
						it.putExtra("startOfDate", jsonc.getString("startOfDate"));
						it.putExtra("outOfDate", jsonc.getString("outOfDate"));
						startActivity(it);
					}
				} catch (JSONException e) {
					Toast.makeText(getApplicationContext(), "获取订单失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The map and token are built on every click, back and info included, but only the three
		// plan cases pass them on; a missing token is sent as an empty string.
		String token = sp.getString("token", "");
		params.put("token", token);
		switch (v.getId()) {
		case R.id.img_title_layout_back:
			finish();
			break;
		case R.id.tv_vip_month:// 包月
			params.put("category", "month");
			// Fees are sent as strings exactly as written; the order screen later shows whatever
			// totalFee the server returns, not these values.
			params.put("totalFee", "600");
			creOrder(params);
			break;
		case R.id.tv_vip_ji:// 包季
			params.put("category", "season");
			params.put("totalFee", "1200");
			creOrder(params);
			break;
		case R.id.tv_vip_year:// 包年
			params.put("category", "year");
			params.put("totalFee", "2400");
			creOrder(params);
			break;
		case R.id.tv_title_layout_right:// VIP说明
			Intent it = new Intent();
			it.setAction("com.alvenor.happyfishing.act.VIPINFO");
			startActivity(it);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the order URL from the HttpAddress parts, appends whatever HttpTool.getString makes
	 * of the map, and queues a GET. Volley delivers the reply on the main thread, and the parsed
	 * JSON is then handed to the handler as a message.
	 */
	private void creOrder(HashMap<String, String> params) {
		String url = HttpAddress.ADDRESS + HttpAddress.PROJECT + HttpAddress.CLASS_USERMEMBER
				+ HttpAddress.METHOD_MAKEMEMBERORDER;
		url = url + HttpTool.getString(params);
		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// A body that is not JSON shows "获取订单失败"; the handler is not called.
				Log.d("response_login", response);
				try {
					JSONObject json = new JSONObject(response);
					// The handler is set at the end of onCreate, before any click can start a
					// request, so it is not null here.
					Message msg = handler.obtainMessage();
					msg.obj = json;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					Toast.makeText(getApplicationContext(), "获取订单失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure is only logged; the user sees no message.
				Log.e("TAG", error.getMessage(), error);
			}
		});
		rq.add(stringRequest);
	}

	@Override
	protected void initView() {
		// initTitle wires the back and info views to this listener; the three plan views are wired
		// below.
		initTitle();
		findViewById(R.id.tv_vip_month).setOnClickListener(this);
		findViewById(R.id.tv_vip_ji).setOnClickListener(this);
		findViewById(R.id.tv_vip_year).setOnClickListener(this);
	}

	private void initTitle() {
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		right = (TextView) findViewById(R.id.tv_title_layout_right);
		left = (ImageView) findViewById(R.id.img_title_layout_back);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		// From KitKat on the status bar is made translucent and lin_status is shown; on older
		// systems it is hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);
		} else {
			lin_status.setVisibility(View.GONE);
		}
		title.setText("升级VIP");
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		right.setText("特权说明");
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
	}

	public void onResume() {
        super.onResume();
        // MobclickAgent's onResume and onPause calls are paired in this activity's own lifecycle
        // methods.
        MobclickAgent.onResume(this);
    }
    
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue after the activity ends keeps it from dispatching further requests.
        rq.stop();
    }
}
