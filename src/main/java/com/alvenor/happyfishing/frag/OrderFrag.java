/*
 * Lists orders from a server endpoint whose name is passed to the constructor and kept in the
 * fragment arguments, so a re-created fragment restores it. Each onStart runs initData, which
 * sends a GET with the user's token for the first 100 orders. The reply is first checked with
 * org.json: a missing "orders" array toasts the server text, and an empty array shows tv_no and an
 * empty adapter. Otherwise Gson parses the reply into the shared fishentity field and posts it to
 * the Handler. The Handler shows the orders on status 2000, toasts the text otherwise, and ignores
 * messages while fishentity is still null.
 */
package com.alvenor.happyfishing.frag;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alvenor.happyfishing.adapter.OrderAdapter;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.vo.DingEntity;
import com.alvenor.happyfishing.vo.FishEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单展示的Fragment
 */
public class OrderFrag extends Fragment implements View.OnClickListener {
	private ListView lv;
	private FishEntity fishentity;
	private List<DingEntity> lists;
	private RequestQueue rq;
	private Gson gson;
	private String method;
	private Handler handler;
	private TextView tv_no;

	/**
	 * The system re-creates a restored fragment with this constructor; method comes back from the
	 * arguments in onCreateView.
	 */
	public OrderFrag() {
	}

	/**
	 * method is appended after CLASS_APPORDER as the endpoint name, so one fragment class can serve
	 * several order lists.
	 */
	public OrderFrag(String method) {
		// Kept in the field and in the arguments; onCreateView reads it back from the arguments
		// either way.
		this.method = method;
		Bundle args = new Bundle();
		args.putString("str", method);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rq = Volley.newRequestQueue(getActivity());
		// Reads the endpoint name back under key "str", so both constructors end up using the same
		// source.
		method = getArguments().getString("str");
		gson = new Gson();
		View v = inflater.inflate(R.layout.fragment_list, null);
		lv = (ListView) v.findViewById(R.id.lv_fragment);
		tv_no = (TextView) v.findViewById(R.id.tv_no);
		
		// handleMessage ignores msg.what, so the 500 sent on a network error re-shows the last
		// parsed fishentity if there is one.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 请求出错且还没有订单数据时不处理
				if (fishentity == null)
					return;
				// The status comes from the parsed body, not from the message code.
				int status = fishentity.getStatus();
				if (2000 == status) {
					lists = fishentity.getOrders();
					// The list's context stays valid after the fragment is detached.
					lv.setAdapter(new OrderAdapter(lists, lv.getContext()));
				} else {
					String text = fishentity.getText();
					Toast.makeText(lv.getContext(), text, Toast.LENGTH_SHORT)
							.show();
				}
			}

		};
		return v;
	}

	// 查找订单
	private void initData() {
		new Thread() {
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				// Needs APPVAR.userInfo to be set, meaning a user has logged in before this
				// fragment starts.
				params.put("token", APPVAR.userInfo.getToken());
				params.put("start", "0");
				// Always asks for one fixed window, starting at 0 with a length of 100.
				params.put("length", "100");

				// The endpoint name is appended directly, so method "X" gives
				// ADDRESS+PROJECT+CLASS_APPORDER+"X", followed by the query parameters.
				String url = HttpAddress.ADDRESS + HttpAddress.PROJECT
						+ HttpAddress.CLASS_APPORDER + method;
				// 拼接所有参数
				url += HttpTool.getString(params);

				// GET方法获得订单信息
				StringRequest stringRequest = new StringRequest(url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								try {
									Log.d("response", response.toString());
									String json = response.toString();
									JSONObject obj = new JSONObject(json);
									// optJSONArray returns null both when "orders" is missing and
									// when it is not an array; both cases take the toast branch.
									JSONArray jsonarr = obj.optJSONArray("orders");
									// A reply without orders (e.g. an expired login) shows the
									// server's text.
									if (jsonarr == null) {
										Toast.makeText(lv.getContext(), obj.optString("text"), Toast.LENGTH_SHORT).show();
										return;
									}
									int length = jsonarr.length();
									Log.d("response", "length"+length);
									// An empty "orders" array shows tv_no and an empty list, and
									// skips parsing.
									if (length==0) {
										tv_no.setVisibility(View.VISIBLE);
										lv.setAdapter(new OrderAdapter(new ArrayList<DingEntity>(), lv.getContext()));
									}else {
										tv_no.setVisibility(View.GONE);
										// The same string is parsed again into the typed entity,
										// which the Handler reads from the field, not from
										// msg.obj.
										fishentity = gson.fromJson(json,
												FishEntity.class);
										// msg.what stays at its default of 0, which is fine
										// because the Handler never checks it.
										Message msg = handler.obtainMessage();
										msg.obj = fishentity;
										handler.sendMessage(msg);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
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
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_layout_right:
			// The title search action only shows a notice here.
			Toast.makeText(getActivity(), "搜索页正在赶工中，敬请期待",
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the queue created in onCreateView when the view goes away.
		rq.stop();
	}
}
