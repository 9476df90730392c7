/*
 * Searches merchants by keyword and lists the hits. onCreate reads type and prepares an empty list
 * and the views. search checks the keyword, then sends a GET with the keyword and type to the
 * merchant search endpoint and posts the reply to the Handler, with the server status as msg.what.
 * On 2000 the hits replace lists and a new HeiAdapter. Tapping a row opens the merchant detail
 * screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.adapter.HeiAdapter;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.tool.VarInt;
import com.alvenor.happyfishing.vo.Item_fish;
import com.alvenor.happyfishing.vo.List_fish;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面：type 为 1 时搜索黑坑，为 2 时搜索渔具店
 */
public class SeachActivity extends BaseActivity {
	private ImageView back;
	private EditText ed_search;
	private TextView tv_search, tv_no;
	private LinearLayout lin_status;
	private ListView lv;
	private List<Item_fish> lists;
	/**
	 * Search category from the caller, defaulting to VarInt.HEI_FRAG when the extra is missing.
	 * Only VarInt.SHOP_FRAG switches the hint and the detail type to shops.
	 */
	private int type;
	private RequestQueue rq;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seach);
		rq = Volley.newRequestQueue(getApplicationContext());
		type = getIntent().getIntExtra("type", VarInt.HEI_FRAG);
		lists = new ArrayList<Item_fish>();
		initView();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					JSONObject json = (JSONObject) msg.obj;
					if (msg.what == 2000) {
						List_fish fishs = new Gson().fromJson(json.toString(), List_fish.class);
						// A reply without data becomes an empty list, so lists is never null and
						// the row click below can index it.
						lists = fishs.getData() == null ? new ArrayList<Item_fish>() : fishs.getData();
						// The empty-result text shows exactly when the list has no items.
						tv_no.setVisibility(lists.size() > 0 ? View.GONE : View.VISIBLE);
						// A fresh adapter is made per search, and lists is replaced in the same
						// step, so row positions match the list that the click listener reads.
						lv.setAdapter(new HeiAdapter(lists, SeachActivity.this));
					} else {
						Toast.makeText(getApplicationContext(), json.getString("text"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_seach_back:
			finish();
			break;
		case R.id.tv_seach_seach:
			search();
			break;
		}
	}

	/**
	 * 按关键字搜索黑坑或渔具店
	 */
	private void search() {
		final String keyword = ed_search.getText().toString().trim();
		// The keyword is trimmed first, so an empty or all-space keyword stops here with a toast
		// and no request.
		if ("".equals(keyword)) {
			Toast.makeText(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread() {
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("keyword", keyword);
				// The type sent is the raw intent value, e.g. the default VarInt.HEI_FRAG when
				// none was passed.
				params.put("type", type + "");
				String url = HttpAddress.ADDRESS + HttpAddress.PROJECT + HttpAddress.CLASS_MERCHANT
						+ HttpAddress.METHOD_SEARCH;
				url += HttpTool.getString(params);
				StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("response_search", response);
						try {
							JSONObject json = new JSONObject(response);
							Message msg = handler.obtainMessage();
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
						// Errors are only logged, and the previous results stay on screen.
						Log.e("TAG", error.getMessage(), error);
					}
				});
				rq.add(stringRequest);
			}
		}.start();
	}

	@Override
	protected void initView() {
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);
		} else {
			lin_status.setVisibility(View.GONE);
		}
		back = (ImageView) findViewById(R.id.img_seach_back);
		ed_search = (EditText) findViewById(R.id.atv_search);
		tv_search = (TextView) findViewById(R.id.tv_seach_seach);
		tv_no = (TextView) findViewById(R.id.tv_no);
		lv = (ListView) findViewById(R.id.lv_seach);
		ed_search.setHint(type == VarInt.SHOP_FRAG ? "搜索渔具店" : "搜索黑坑");
		back.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(ACTAction.HS_INFO);
				it.putExtra("headImage", lists.get(position).getHeadImage());
				it.putExtra("name", lists.get(position).getName());
				it.putExtra("id", lists.get(position).getId());
				// Maps the search type to the detail type: SHOP_FRAG gives SHOP_INFO, and anything
				// else gives HEI_INFO. HsInfoActivity reads id and name from these extras.
				it.putExtra("type", type == VarInt.SHOP_FRAG ? VarInt.SHOP_INFO : VarInt.HEI_INFO);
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
