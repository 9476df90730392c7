/*
 * Loads one fishing-tackle shop's products and shows them in a grid. onCreate takes the merchant
 * id from the "id" extra and sets up the views and the Handler. requestData then sends a GET with
 * merchantId to the product-list endpoint and posts the parsed reply to the Handler. Status 2000
 * replaces lists and the grid adapter, and other statuses show the server's text. Tapping a cell
 * opens the product detail with its id.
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
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.alvenor.happyfishing.adapter.ShopAdapter;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.vo.ShopList;
import com.alvenor.happyfishing.vo.ShopListInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渔具店的商品列表
 */
public class ShopListActivity extends BaseActivity {
	private TextView title;
	private ImageView left;
	private LinearLayout lin_status;
	private GridView gv;
	private List<ShopListInfo> lists;
	/**
	 * Sent as merchantId, and -1 when the launching intent has no "id" extra. HsInfoActivity
	 * passes the merchant id under that key.
	 */
	private int merchantId;
	private RequestQueue rq;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_list);
		rq = Volley.newRequestQueue(getApplicationContext());
		merchantId = getIntent().getIntExtra("id", -1);
		lists = new ArrayList<ShopListInfo>();
		initView();
		// Assigned before requestData, so a reply always has a Handler to post to.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					JSONObject json = (JSONObject) msg.obj;
					if (msg.what == 2000) {
						ShopList shopList = new Gson().fromJson(json.toString(), ShopList.class);
						// Missing data becomes an empty list, which leaves an empty grid rather
						// than a null list.
						lists = shopList.getData() == null ? new ArrayList<ShopListInfo>() : shopList.getData();
						// lists and the adapter are replaced together, so a tapped position
						// indexes the same list the grid shows.
						gv.setAdapter(new ShopAdapter(lists, ShopListActivity.this));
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
	 * 获取店铺的商品列表
	 */
	private void requestData() {
		new Thread() {
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("merchantId", merchantId + "");
				String url = HttpAddress.ADDRESS + HttpAddress.PROJECT + HttpAddress.CLASS_FISHPRODUCT
						+ HttpAddress.METHOD_PRODUCTLIST;
				url += HttpTool.getString(params);
				StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("response_productList", response);
						try {
							JSONObject json = new JSONObject(response);
							Message msg = handler.obtainMessage();
							// msg.what carries the server's status field. A reply without it
							// throws JSONException and is dropped.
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
						// Network errors are only logged, and the grid stays empty.
						Log.e("TAG", error.getMessage(), error);
					}
				});
				rq.add(stringRequest);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_layout_back:
			finish();
			break;
		}
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		left = (ImageView) findViewById(R.id.img_title_layout_back);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		// From KitKat on, the status bar is translucent and the status strip is shown to take its
		// height. Below KitKat the strip is hidden.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);
		} else {
			lin_status.setVisibility(View.GONE);
		}
		title.setText("商品列表");
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		gv = (GridView) findViewById(R.id.gv_shop_list);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(ACTAction.SHOPINFO);
				// Only the product id is passed, and the detail screen is reached through the
				// SHOPINFO action.
				it.putExtra("productId", lists.get(position).getId());
				startActivity(it);
			}
		});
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
