/*
 * Lists the logged-in user's point records for one of two tabs, income or expense, each backed by
 * its own server endpoint. The tab is first taken from the intent's "type" extra and later
 * switched by the two tab buttons. Each switch resets url to that tab's bare endpoint, updates
 * type and calls RequestData. RequestData appends the token and paging query, queues a request
 * tagged with this activity, and passes the parsed JSON reply to the handler, which checks the
 * status and fills the list through BillAdapter. The request queue lives as long as the activity
 * and is stopped in onDestroy.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.adapter.BillAdapter;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.view.MBtn;
import com.alvenor.happyfishing.vo.BillInfo;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的费用管理
 */
public class MyBillActivity extends BaseActivity {
	private ImageView left;
	private LinearLayout lin_status;

	private MBtn in_mbtn, out_mbtn;
	private ListView lv;
	private TextView title,tv_no;

	private MBtn current_mbtn;

	/**
	 * Created in onCreate and stopped in onDestroy; every request for this screen goes through it.
	 */
	private RequestQueue rq;

	/**
	 * Holds the current tab's endpoint. RequestData appends the query to it, so it must be reset
	 * to the bare endpoint before each call.
	 */
	private String url;

	private Handler handler;

	private SharedPreferences sp;

	private List<BillInfo> list;
	/**
	 * These values match the "type" extra: 1 opens the income list and any other value opens the
	 * expense list, as the checks in onCreate and initView show.
	 */
	private final static int OUT = 0,IN = 1;
	private int type = IN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybill);
		
		type = getIntent().getIntExtra("type", IN);
		if(type == IN)
			url = HttpAddress.ADDRESS + HttpAddress.PROJECT
				+ HttpAddress.CLASS_USERPOINT + HttpAddress.METHOD_GETLIST;
		else
			url = HttpAddress.ADDRESS + HttpAddress.PROJECT
					+ HttpAddress.CLASS_USERPOINT + HttpAddress.METHOD_OUTLIST;
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		rq = Volley.newRequestQueue(getApplicationContext());
		// Runs after type is read, because it highlights the tab that matches type.
		initView();

		// Without a login, no list is requested and the login screen opens in this screen's place.
		if (APPVAR.isLogin) {
			RequestData();
		} else {
			Intent in = new Intent("com.alvenor.happyfishing.act.LOGIN");
			startActivity(in);
			finish();
		}
		// Assigned after RequestData has queued the request. Volley hands replies to the main
		// thread, which cannot run them until onCreate returns, so handler is set by then.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				try {
					JSONObject json = (JSONObject) msg.obj;
					int status = json.getInt("status");
					// Any status other than 2000 counts as a failure and its "text" is shown; the
					// list keeps what it showed before.
					if (2000 != status) {
						String text = json.getString("text");
						Toast.makeText(getApplicationContext(), text,
								Toast.LENGTH_SHORT).show();
					} else {
						
						
						JSONArray jsonc = json.getJSONArray("data");
						Gson gson = new Gson();
						Type listType = new TypeToken<List<BillInfo>>() {
						}.getType();
						// Gson turns the data array into BillInfo objects; an empty array gives an
						// empty list, which shows the no-records text.
						list = gson.fromJson(jsonc.toString(),listType);
						Log.d("response_login", "" + list.size());
						if(list != null && list.size() != 0){
							tv_no.setVisibility(View.GONE);
							// type is passed so the adapter renders rows for the tab that is
							// current when the reply is handled.
							lv.setAdapter(new BillAdapter(list, getApplicationContext(),type));
						}else{
							tv_no.setVisibility(View.VISIBLE);
							lv.setAdapter(new BillAdapter(list, getApplicationContext(),type));
						}
						

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};

	}

	private void RequestData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// An empty token is sent if none has been stored.
		String token = sp.getString("token", "");
		params.put("token", token);
		// Always asks for the first 100 records; no further pages are requested.
		params.put("start", "0");
		params.put("length", "100");
		url += HttpTool.getString(params);
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("response_login", response);
						try {
							JSONObject json = new JSONObject(response);
							/**
							 * 调用hander 发送message 回调到UI主线程 ，可以更新数据
							 */
							Message msg = handler.obtainMessage();
							msg.obj = json;
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged, and the list is left as it was.
						Log.e("TAG", error.getMessage(), error);
					}
				});
		// A tab switch drops the other tab's reply that has not arrived yet.
		rq.cancelAll(this);
		stringRequest.setTag(this);
		rq.add(stringRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mybill_shouru: {
			// type changes before the request so the handler builds the adapter for the new tab.
			type = IN ;
			current_mbtn.displayLine(false);
			current_mbtn = ((MBtn) (v));
			current_mbtn.displayLine(true);
			

			url = HttpAddress.ADDRESS + HttpAddress.PROJECT
					+ HttpAddress.CLASS_USERPOINT + HttpAddress.METHOD_GETLIST;
			RequestData();

		}
			break;
		case R.id.btn_mybill_zhichu: {
			type = OUT;
			current_mbtn.displayLine(false);
			current_mbtn = ((MBtn) (v));
			current_mbtn.displayLine(true);

			url = HttpAddress.ADDRESS + HttpAddress.PROJECT
					+ HttpAddress.CLASS_USERPOINT + HttpAddress.METHOD_OUTLIST;
			RequestData();
		}
			break;
			
		case R.id.img_title_layout_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		initTitle();
		in_mbtn = (MBtn) findViewById(R.id.btn_mybill_shouru);
		out_mbtn = (MBtn) findViewById(R.id.btn_mybill_zhichu);
		tv_no = (TextView) findViewById(R.id.tv_mybill_no);
		lv = (ListView) findViewById(R.id.lv_mybill_bill);

		in_mbtn.setTv("收入");
		out_mbtn.setTv("支出");
		// The initial tab follows type, with the same rule as the url choice in onCreate.
		if(type == IN)
			current_mbtn = in_mbtn;
		else
			current_mbtn = out_mbtn;
		in_mbtn.setOnClickListener(this);
		out_mbtn.setOnClickListener(this);
		current_mbtn.displayLine(true);
		tv_no.setVisibility(View.GONE);
	}

	private void initTitle() {
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		left = (ImageView) findViewById(R.id.img_title_layout_back);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		// From API 19 the status bar is made translucent and lin_status is shown in its area;
		// older versions hide that view.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) { // 4.4.2，系统版本号为19
			Window window = this.getWindow();
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);
		} else {
			lin_status.setVisibility(View.GONE);
		}
		title.setText(R.string.mybill);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatch threads when the screen goes away.
		rq.stop();
	}
}
