/*
 * Shows a list of shops fetched from the server and opens a shop's detail or the search screen on
 * tap. onCreateView builds a Volley queue and a main-thread Handler, then sets up the title bar
 * and list and starts a fetch. The fetch callback parses the JSON with Gson, replaces lists and
 * posts code 200 (or 500 on error) to the Handler, which rebinds the ListView. The fetch runs
 * again on every onStart, and onDestroyView stops the queue.
 */
package com.alvenor.happyfishing.frag;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.adapter.HeiAdapter;
import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.VarInt;
import com.alvenor.happyfishing.vo.Item_fish;
import com.alvenor.happyfishing.vo.List_fish;

import java.util.ArrayList;
import java.util.List;

public class ShopFrag extends Fragment implements OnClickListener {

	private ListView lv;
	/**
	 * Replaced by a new object on each successful response; item clicks index into it, so it must
	 * stay in step with the adapter currently shown.
	 */
	private List<Item_fish> lists;
	private RequestQueue rq;
	private Handler handler;
	private TextView tv_no;
	private LinearLayout lin_status;
	private ImageView right;
	private TextView title;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rq = Volley.newRequestQueue(getActivity());
		View v = inflater.inflate(R.layout.fragment_heikeng, null);
		lists = new ArrayList<Item_fish>();
		// Created in onCreateView, so handleMessage runs on the UI thread; 200 means data arrived,
		// 500 means the request failed.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 200:
					// An empty result leaves tv_no visible in place of the list.
					if (lists.size() > 0) {
						tv_no.setVisibility(View.GONE);
					} else {
						tv_no.setVisibility(View.VISIBLE);
					}
					// A new adapter is needed because lists now points at the freshly parsed list,
					// while the old adapter still holds the previous one.
					lv.setAdapter(new HeiAdapter(lists, getActivity()));
					break;
				case 500:
					// The list's context stays valid after the fragment is detached.
					Toast.makeText(lv.getContext(), "网络请求出错", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
		};
		initTitle(v);
		initView(v);
		initData();
		return v;
	}

	/**
	 * 
	 * initView:初始化控件. <br/>
	 * 
	 * @param v
	 */
	private void initView(View v) {
		tv_no = (TextView) v.findViewById(R.id.tv_no);
		lv = (ListView) v.findViewById(R.id.lv_heikeng);
		// Binds the still-empty list so the view shows no rows until the first response arrives.
		lv.setAdapter(new HeiAdapter(lists, getActivity()));
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent();
				it.setAction(ACTAction.HS_INFO);
				// The tapped row's position picks the same index in lists, e.g. the third row
				// reads lists.get(2) for its name and id.
				it.putExtra("name", lists.get(position).getName());
				it.putExtra("id", lists.get(position).getId());
				// SHOP_INFO tells the shared detail screen it was opened for a shop.
				it.putExtra("type", VarInt.SHOP_INFO);
				startActivity(it);
			}

		});
	}

	/**
	 * 
	 * initTitle:初始化标题. <br/>
	 * 
	 * @param v
	 */
	@SuppressLint("NewApi")
	private void initTitle(View v) {
		lin_status = (LinearLayout) v.findViewById(R.id.lin_title_status);
		// On KitKat and later the status bar is made translucent, and lin_status is shown to fill
		// the area under it; on older versions it is hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getActivity().getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);

		} else {
			lin_status.setVisibility(View.GONE);
		}
		title = (TextView) v.findViewById(R.id.tv_title_layout_title);
		right = (ImageView) v.findViewById(R.id.img_title_layout_right);
		title.setText(R.string.shop);
		right.setImageResource(R.drawable.btn_search);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
	}

	private void initData() {

		// The thread only builds and enqueues the request; Volley runs the network call on its own
		// threads and delivers onResponse and onErrorResponse on the main thread.
		new Thread() {

			public void run() {

				String addr = HttpAddress.ADDRESS + HttpAddress.PROJECT
						+ HttpAddress.CLASS_MERCHANT
						+ HttpAddress.METHOD_FISHSHOPLIST;

				StringRequest stringRequest = new StringRequest(addr,
						new Listener<String>() {
							@Override
							public void onResponse(String response) {
								Log.d("response_login", response);
								Gson gson = new Gson();
								List_fish fishs = gson.fromJson(response,
										List_fish.class);
								lists = fishs.getData();
								// The handler rebinds the list and toggles tv_no only after lists
								// has been reassigned.
								handler.sendEmptyMessage(200);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG", error.getMessage(), error);
								handler.sendEmptyMessage(500);
							}
						});
				rq.add(stringRequest);
			}
		}.start();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetches again on every start, so the list also refreshes when the user returns from a
		// detail or search screen.
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_layout_right:
			Intent it = new Intent(ACTAction.SEACH);
			// SHOP_FRAG tells the search screen the request came from the shop list.
			it.putExtra("type", VarInt.SHOP_FRAG);
			startActivity(it);
			break;
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the queue built in onCreateView; a later onCreateView creates a fresh one.
		rq.stop();
	}
}
