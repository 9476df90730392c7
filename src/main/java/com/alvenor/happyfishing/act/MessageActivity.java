/*
 * Lists the logged-in user's messages. initView installs an empty adapter and calls getMsgs, which
 * requests up to 100 messages with the token in APPVAR.userInfo. The reply is posted to the
 * handler, which on status 2000 parses "data" into ms with Gson and sets a new adapter, or shows
 * tv_no when the array is empty. Tapping a row marks that Mvo read in memory and opens the detail
 * screen with it, and onStart refreshes the adapter so the change shows on return.
 */
package com.alvenor.happyfishing.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.alvenor.happyfishing.adapter.MessageAdapter;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.vo.Mvo;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MessageActivity extends BaseActivity{

	/*变量*/
	private ImageView left;
	private LinearLayout lin_status;
	private TextView tv_no;
	private ListView lv;
	private MessageAdapter ma;
	private TextView title;
	private RequestQueue rq;
	/**
	 * Holds the same objects the adapter displays, so a setRead on an item here changes its row
	 * once the adapter is notified.
	 */
	private List<Mvo> ms;
	private Gson gson;
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		rq=Volley.newRequestQueue(getApplicationContext());
		initView();
		handler=new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				try {
					// Any status but 2000 must carry a "text" field, which is shown as a toast.
					if(msg.what!=2000){
							String text=((JSONObject)msg.obj).getString("text");
							Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
					}else{
						JSONArray jsonArr=((JSONObject)msg.obj).getJSONArray("data");
						if(jsonArr.length()>0){
							tv_no.setVisibility(View.GONE);
							gson=new Gson();
							// The TypeToken keeps the List<Mvo> element type, which a plain class
							// literal cannot express, so Gson builds Mvo objects and not maps.
							Type type=new TypeToken<List<Mvo>>(){}.getType();
							ms=gson.fromJson(jsonArr.toString(), type);
							// A fresh adapter replaces the empty one set in initView on each
							// successful reply.
							ma=new MessageAdapter(ms, MessageActivity.this);
							lv.setAdapter(ma);
						}else{
							tv_no.setVisibility(View.VISIBLE);
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			};
		};
	}
	@Override
	public void onClick(View v){
		switch (v.getId()) {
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
		tv_no=(TextView) findViewById(R.id.tv_no);
		lv=(ListView) findViewById(R.id.lv_message_list);
		// An empty adapter is in place before any reply, so onStart's notifyDataSetChanged always
		// has one to call.
		ma=new MessageAdapter(new ArrayList<Mvo>(), this);
		lv.setAdapter(ma);
		getMsgs();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 点进去就是已读
				ms.get(position).setRead(true);
				Intent it=new Intent();
				it.setAction("com.alvenor.happyfishing.act.MSGINFO");
				// The Mvo travels as an extra, and MsgInfo reads it back with
				// getSerializableExtra.
				it.putExtra("mvo", ms.get(position));
				startActivity(it);
			}
		});
		
	}
	
	private void getMsgs() {
		HashMap<String,String> params=new HashMap<String, String>();
		// Needs APPVAR.userInfo set; MainActivity opens this screen only while APPVAR.isLogin is
		// true.
		params.put("token", APPVAR.userInfo.getToken());
		params.put("start", "0");
		// start 0 with length 100 asks for the first 100 messages at most.
		params.put("length", "100");
		/*拼装url*/
		String url=HttpAddress.ADDRESS+HttpAddress.PROJECT+HttpAddress.CLASS_USERMESSAGE+HttpAddress.METHOD_SHOW;
		Log.d("my", url);
		url+=HttpTool.getString(params);
		// 新建StringRequest
		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d("response_login", response);
				try {
					JSONObject json=new JSONObject(response);
					Message msg=handler.obtainMessage();
					// The status field becomes msg.what and picks the handler branch.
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
				Log.e("TAG", error.getMessage(), error);
				
			}
		});
		// 开始
		rq.add(stringRequest);
	}
	@Override
	protected void onStart() {
		  super.onStart();
		  // Runs again each time the user comes back from MsgInfo, so rows marked read on tap are
		  // redrawn.
		  ma.notifyDataSetChanged();
		 }
	/**
	 * 初始化title
	 */
	private void initTitle() {
		title=(TextView) findViewById(R.id.tv_title_layout_title);
		left=(ImageView) findViewById(R.id.img_title_layout_back);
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
		
		title.setText(R.string.message);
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
