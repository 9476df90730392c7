/*
 * Shows a list fetched from the server and opens a detail or search screen from it. onCreateView
 * builds a main-thread Handler, sets up the title bar and list, then calls initData. onStart calls
 * initData again, so a new request goes out each time the fragment starts. On success, the
 * response callback replaces the shared lists field with the parsed data and posts message 200.
 * The Handler then installs a fresh HeiAdapter and toggles the empty-state text; a failure posts
 * 500, which shows a toast. The request queue is created with the view and stopped in
 * onDestroyView.
 */
package com.alvenor.happyfishing.frag;

import android.app.Fragment;
import android.content.Intent;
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
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.adapter.HeiAdapter;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.VarInt;
import com.alvenor.happyfishing.vo.Item_fish;
import com.alvenor.happyfishing.vo.List_fish;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑坑Fragment
 */
public class HeiFrag extends Fragment implements View.OnClickListener {
	private TextView title, tv_no;
	private ImageView right;
	private LinearLayout lin_status;
	private ListView lv;
	/**
	 * Replaced wholesale by the response callback rather than filled in place. Item clicks index
	 * into whatever list this field holds at click time, which is the list behind the adapter
	 * installed by message 200.
	 */
	private List<Item_fish> lists;
	private RequestQueue rq;
	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must exist before initData runs at the end of this method, because the request thread
		// adds to this queue.
		rq = Volley.newRequestQueue(getActivity());
		View v = inflater.inflate(R.layout.fragment_heikeng, null);
		lists = new ArrayList<Item_fish>();
		// Created while onCreateView runs on the main thread, so handleMessage also runs there and
		// may touch views. Only the codes 200 and 500 do anything.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 200:
					if (lists.size() > 0)
						tv_no.setVisibility(View.GONE);
					else
						tv_no.setVisibility(View.VISIBLE);

					// A new adapter is built because lists now refers to a different object than
					// the one handed to the adapter in initView.
					lv.setAdapter(new HeiAdapter(lists, getActivity()));
					break;
				case 500:
					// The list's context stays valid after the fragment is detached.
					Toast.makeText(lv.getContext(), "网络请求出错",
							Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
			}

		};
		initTitle(v);
		initView(v);
		initData();
		return v;
	}

	private void initView(View v) {
		tv_no = (TextView) v.findViewById(R.id.tv_no);
		lv = (ListView) v.findViewById(R.id.lv_heikeng);
		// Starts with an adapter over the empty list so the ListView is populated before the first
		// reply arrives.
		lv.setAdapter(new HeiAdapter(lists, getActivity()));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent();
				// The detail screen is opened by implicit action. id, name and headImage come from
				// the clicked entry, and type carries VarInt.HEI_INFO.
				it.setAction("com.alvenor.happyfishing.act.HS_INFO");
				it.putExtra("headImage", lists.get(position).getHeadImage());
				it.putExtra("name", lists.get(position).getName());
				it.putExtra("id", lists.get(position).getId());
				it.putExtra("type", VarInt.HEI_INFO);// 黑坑
				startActivity(it);
			}
		});
	}

	private void initTitle(View v) {
		// 状态栏
		lin_status = (LinearLayout) v.findViewById(R.id.lin_title_status);
		// From API 19 the status bar is made translucent, so the lin_status row is shown there and
		// hidden on older versions.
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
		title.setText(R.string.heikeng);
		right.setImageResource(R.drawable.btn_search);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
	}

	// 加载塘口数据
	private void initData() {
		// Volley delivers onResponse and onErrorResponse on the main thread, and both only hand
		// off to the Handler.
		new Thread() {
			public void run() {
				// 请求的url
				String url = HttpAddress.ADDRESS + HttpAddress.PROJECT
						+ HttpAddress.CLASS_MERCHANT
						+ HttpAddress.METHOD_FISHPITLIST;

				// GET方法获得塘口列表
				StringRequest stringRequest = new StringRequest(url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								Log.d("response_login", response);
								Gson gson = new Gson();
								List_fish fishs = gson.fromJson(response,
										List_fish.class);
								lists = fishs.getData();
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
			};
		}.start();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so coming back from the detail or search screen reloads the list.
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_layout_right:
			// The search screen is opened with type VarInt.HEI_FRAG.
			Intent it = new Intent("com.alvenor.happyfishing.act.SEACH");
			it.putExtra("type", VarInt.HEI_FRAG);
			startActivity(it);

			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The queue is tied to the view; onCreateView makes a new one if the view is re-created.
		rq.stop();
	}
}
