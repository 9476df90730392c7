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
	private String str;
	private Handler handler;
	private TextView tv_no;

	/**
	 * str is appended after CLASS_APPORDER as the endpoint name, so one fragment class can serve
	 * several order lists.
	 */
	public OrderFrag(String str) {
		this.str = str;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rq = Volley.newRequestQueue(getActivity());
		gson = new Gson();
		View v = inflater.inflate(R.layout.fragment_list, null);
		lv = (ListView) v.findViewById(R.id.lv_fragment);
		tv_no = (TextView) v.findViewById(R.id.tv_no);
		
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 请求出错且还没有订单数据时不处理
				if (fishentity == null)
					return;
				int status = fishentity.getStatus();
				// Status 2000 fills the list; any other status shows the server's text.
				if (2000 == status) {
					lists = fishentity.getOrders();
					lv.setAdapter(new OrderAdapter(lists, getActivity()));
				} else {
					String str = fishentity.getText();
					Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT)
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
				// Requires APPVAR.userInfo to be set, i.e. a logged-in user.
				params.put("token", APPVAR.userInfo.getToken());
				// Only the first 100 orders from offset 0 are requested; nothing here loads
				// further pages.
				params.put("start", "0");
				params.put("length", "100");

				String url = HttpAddress.ADDRESS + HttpAddress.PROJECT
						+ HttpAddress.CLASS_APPORDER + str;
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
									JSONArray jsonarr = new JSONObject(json)
											.getJSONArray("orders");
									int length = jsonarr.length();
									Log.d("response", "length"+length);
									// An empty "orders" array shows tv_no and skips parsing. The
									// handler is not told, so the list keeps any earlier adapter.
									if (length==0) {
										// Views can be touched here because Volley delivers
										// responses on the main thread.
										tv_no.setVisibility(View.VISIBLE);
									}else {
										tv_no.setVisibility(View.GONE);
										fishentity = gson.fromJson(json,
												FishEntity.class);
										// msg.what stays 0. The handler ignores it and reads the
										// fishentity field.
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
								// The handler then re-reads the last fishentity, so an earlier
								// successful result is shown again.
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
		// Reloads the orders each time the fragment starts.
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_layout_right:
			Toast.makeText(getActivity(), "搜索页正在赶工中，敬请期待",
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
}
