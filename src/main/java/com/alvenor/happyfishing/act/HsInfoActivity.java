/*
 * Shows one merchant's detail page and routes its action button. onCreate reads the id extra,
 * wires the views, builds a main-thread Handler and then calls requestData, which queues a Volley
 * GET. The response listener parses the JSON and posts it to the Handler, with the server status
 * as msg.what. Status 2000 fills hsInfo and the views through initData, and any other status shows
 * the server's text. onClick depends on hsInfo, so the action button does nothing until the detail
 * has arrived.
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
import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.vo.HS_Info;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑坑/渔具店详情。按钮的去向由服务器返回的 merchantType 决定，不看 type 参数
 */
public class HsInfoActivity extends BaseActivity {
	private TextView title, tv_info, tv_jian, tv_address;
	private ImageView left, img_head, img_wifi, img_park;
	private Button btn_go;
	private LinearLayout lin_status;
	/**
	 * Merchant id from the launching intent. It is -1 when the extra is absent and is still sent
	 * to the server as "-1".
	 */
	private int id;
	/**
	 * Null until a 2000 reply is parsed, and onClick checks it before use.
	 */
	private HS_Info hsInfo;
	private RequestQueue rq;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hs);
		rq = Volley.newRequestQueue(getApplicationContext());
		id = getIntent().getIntExtra("id", -1);
		initView();
		// Assigned before requestData runs, so the response listener always has a Handler to post
		// to.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					JSONObject json = (JSONObject) msg.obj;
					if (msg.what == 2000) {
						// Only the "merchant" object of the reply is mapped onto HS_Info. A reply
						// without it throws JSONException, which is only printed.
						hsInfo = new Gson().fromJson(json.getJSONObject("merchant").toString(), HS_Info.class);
						initData();
					} else {
						Toast.makeText(getApplicationContext(), json.getString("text"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		requestData();
	}

	/**
	 * 获取商家详情
	 */
	private void requestData() {
		new Thread() {
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("id", id + "");
				if (APPVAR.isLogin) {
					// The token is sent only for a logged-in user, so guests get the detail
					// without it.
					params.put("token", APPVAR.userInfo.getToken());
				}
				String url = HttpAddress.ADDRESS + HttpAddress.PROJECT + HttpAddress.CLASS_MERCHANT
						+ HttpAddress.METHOD_MERCHANTDETAIL;
				// The parameters are appended to this GET URL in the form HttpTool.getString
				// produces.
				url += HttpTool.getString(params);
				StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("response_detail", response);
						try {
							JSONObject json = new JSONObject(response);
							Message msg = handler.obtainMessage();
							// The status field of the JSON body, not the HTTP status, decides
							// which branch handleMessage takes.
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
						// Network failures are only logged: no message reaches the Handler, and
						// the screen keeps the texts set from the intent.
						Log.e("TAG", error.getMessage(), error);
					}
				});
				rq.add(stringRequest);
			}
		}.start();
	}

	private void initData() {
		title.setText(hsInfo.getName());
		tv_info.setText(hsInfo.getName());
		tv_jian.setText(hsInfo.getIntroduction());
		tv_address.setText(hsInfo.getAddress());
		ImageLoader.getInstance().displayImage(hsInfo.getHeadImage(), img_head);
		img_wifi.setVisibility(hsInfo.isHasWifi() ? View.VISIBLE : View.GONE);
		img_park.setVisibility(hsInfo.isHasPark() ? View.VISIBLE : View.GONE);
		// The label follows the server's merchantType: "fishshop" gets the shop label, and every
		// other value gets the booking label.
		btn_go.setText("fishshop".equals(hsInfo.getMerchantType()) ? "进店逛逛" : "预定钓位");
		btn_go.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_layout_back:
			finish();
			break;
		case R.id.btn_hs_go:
			if (hsInfo == null) {
				break;
			}
			Intent it = new Intent();
			// A shop opens its product list with the merchant id, which ShopListActivity reads as
			// "id". Booking needs a login, so a guest is sent to the login screen. A logged-in
			// user gets the order screen with the id, the name and the location total.
			if ("fishshop".equals(hsInfo.getMerchantType())) {
				it.setAction(ACTAction.SHOPLIST);
				it.putExtra("id", hsInfo.getId());
			} else if (!APPVAR.isLogin) {
				it.setAction(ACTAction.LOGIN);
			} else {
				it.setAction(ACTAction.HEIORDER);
				it.putExtra("merchantId", hsInfo.getId());
				it.putExtra("name", hsInfo.getName());
				it.putExtra("total", hsInfo.getLocationTotal());
			}
			startActivity(it);
			break;
		}
	}

	@Override
	protected void initView() {
		initTitle();
		tv_info = (TextView) findViewById(R.id.tv_hs_info);
		tv_jian = (TextView) findViewById(R.id.tv_hs_jian);
		tv_address = (TextView) findViewById(R.id.tv_hs_address);
		img_head = (ImageView) findViewById(R.id.img_hs_headimg);
		img_wifi = (ImageView) findViewById(R.id.img_hs_haveWIFI);
		img_park = (ImageView) findViewById(R.id.img_hs_havePark);
		btn_go = (Button) findViewById(R.id.btn_hs_go);
		// Shows the name passed by the caller until initData replaces it with the server's name.
		tv_info.setText(getIntent().getStringExtra("name"));
		btn_go.setOnClickListener(this);
	}

	private void initTitle() {
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		left = (ImageView) findViewById(R.id.img_title_layout_back);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		// From KitKat on, the status bar is made translucent and the lin_title_status strip is
		// shown to fill the space under it. Older versions hide the strip.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);
		} else {
			lin_status.setVisibility(View.GONE);
		}
		title.setText(getIntent().getStringExtra("name"));
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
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
