/*
 * Lets a user pick one of the next five days and a numbered fishing position at one merchant, then
 * create an order for it. The merchant id, display name and position count come from the launching
 * Intent. initView builds the date strip, the range buttons of 28 positions each and the position
 * grid, then asks the server which positions are taken on the selected date. That reply and the
 * order reply both go to the main-thread handler, which either rebuilds the grid with taken
 * positions marked or opens the payment screen. Changing the date or the range replaces the
 * PositionAdapter, so selectDate, mbCurrent, takenPositions and pAdapter are state that every
 * listener must keep in step.
 */
package com.alvenor.happyfishing.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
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
import com.alvenor.happyfishing.adapter.PositionAdapter;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.view.MBtn;
import com.alvenor.happyfishing.vo.DingEntity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HeiOrderActivity extends BaseActivity {
	/**
	 * Merchant id from the Intent, or -1 when the extra is absent. It is sent with both the
	 * taken-positions query and the order request.
	 */
	private int merchantId;
	private String name;
	private TextView title;
	private ImageView left;
	private LinearLayout lin_status;

	// views
	private HorizontalScrollView hs_date;
	private LinearLayout lin_date;
	private TextView tv_total;
	private HorizontalScrollView hs_limit;
	private LinearLayout lin_limit;
	private GridView gv;
	private Button btn_go;
	private CheckBox cuCb;
	private View cuV;
	/**
	 * Date label that is highlighted now; it starts as today's label.
	 */
	private TextView tvDate;

	/**
	 * Range button that is underlined now. It stays null when total is not positive, which onDate
	 * checks for.
	 */
	private MBtn mbCurrent;
	/**
	 * Taken position numbers kept as strings, parsed from the server's comma-separated list. They
	 * are applied again to each new adapter when the range changes.
	 */
	private List<String> takenPositions;
	// vars
	private PositionAdapter pAdapter;
	/**
	 * Date chosen in the date strip, in yyyy-MM-dd form. initDates sets it to today, and it is
	 * used as both the query date and the reservation date.
	 */
	private String selectDate;
	// http
	private RequestQueue rq;
	private Handler handler;
	private Gson gson;

	/**
	 * Total number of positions, or -1 if the extra is missing. In that case initLimits creates no
	 * range buttons.
	 */
	private int total;
	/**
	 * Raw locations string from the last accepted reply. "-1" means nothing is taken; otherwise it
	 * is a comma-separated list such as "3,7,12".
	 */
	private String locations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hei_order);
		rq = Volley.newRequestQueue(getApplicationContext());
		takenPositions = new ArrayList<String>();
		Intent it = getIntent();
		name = it.getStringExtra("name");
		merchantId = it.getIntExtra("merchantId", -1);
		total = it.getIntExtra("total", -1);

		// The first adapter covers the first range, starting at position 1, before any taken
		// positions are known.
		pAdapter = new PositionAdapter(1, total, getApplicationContext());
		// 初始化控件
		initView();
		// http
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Every reply builds a fresh list and a fresh adapter starting at 1. After a
					// date change the grid therefore returns to the first range, matching the
					// range button that onDate reselects.
					takenPositions = new ArrayList<String>();
					pAdapter = new PositionAdapter(1, total, getApplicationContext());
					if ("-1".equals(locations)) {
						pAdapter.setTakenPositions(takenPositions);
						initGridView();
					} else {
						// Each entry is kept as text, so "3,7" becomes the list ["3","7"].
						String[] strs = locations.split(",");
						for (int i = 0; i < strs.length; i++) {
							takenPositions.add(strs[i]);
						}
						pAdapter.setTakenPositions(takenPositions);
						initGridView();
					}
					break;
				case 2:
					try {
						JSONObject json = (JSONObject) msg.obj;
						int status = json.getInt("status");
						// Status 2000 marks success. Any other status comes with a text message,
						// which is shown as a toast.
						if (2000 == status) {
							int pointVal = json.getInt("pointVal");
							int userPoint = json.getInt("userPoint");
							gson = new Gson();
							// The order gets the merchant name and the two point values from the
							// same reply before it is passed to the payment screen.
							DingEntity DingOrder = gson.fromJson(json.getJSONObject("order").toString(),
									DingEntity.class);
							DingOrder.setMerchantName(name);
							DingOrder.setUserPoint(userPoint);
							DingOrder.setPointVal(pointVal);
							Intent it = new Intent();
							it.setAction("com.alvenor.happyfishing.act.PAY");
							it.putExtra("order", DingOrder);
							startActivity(it);
						} else {
							String text = json.getString("text");
							Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// Reached if status, pointVal, userPoint, order or text is missing from
						// the reply.
						Toast.makeText(getApplicationContext(), "获取订单失败", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
					break;
				}
			};
		};

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_horder_go:
			// Only members may create an order. Anyone else gets a dialog whose positive button
			// opens the VIP screen.
			if (APPVAR.userInfo.isMember()) {
				onCreateOrder();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(R.layout.text_alert);
				builder.setPositiveButton("去升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent it = new Intent("com.alvenor.happyfishing.act.VIP");
						startActivity(it);
					}
				}).setNegativeButton("再看看", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
			break;
		case R.id.img_title_layout_back:
			finish();
			break;
		}
	}

	private void onCreateOrder() {
		// The location is the adapter's current selection. btn_go is enabled by the adapter
		// callback only after a location other than -1 is reported.
		int location = pAdapter.getLocation();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("merchantId", merchantId + "");
		params.put("token", APPVAR.userInfo.getToken());
		params.put("reserveTime", selectDate);
		params.put("location", location + "");
		String url = HttpAddress.ADDRESS + HttpAddress.PROJECT + HttpAddress.CLASS_APPORDER + HttpAddress.METHOD_MAKEORDER;
		// HttpTool puts the parameters into the query string, so this request is a GET.
		url += HttpTool.getString(params);
		StringRequest stringRequestOne = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d("response_login", response);
				try {
					JSONObject json = new JSONObject(response);
					// The parsed reply is not handled here; it is passed to the handler as what 2.
					Message msg = handler.obtainMessage();
					msg.what = 2;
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
				Log.e("TAG", error.getMessage(), error);
				Toast.makeText(getApplicationContext(), "网络请求出错", Toast.LENGTH_SHORT).show();
			}
		});
		rq.add(stringRequestOne);
	}

	@Override
	protected void initView() {
		initTitle();// 绑定控件
		hs_date = (HorizontalScrollView) this.findViewById(R.id.hs_horder_date);
		lin_date = (LinearLayout) this.findViewById(R.id.lin_horder_date);
		tv_total = (TextView) this.findViewById(R.id.tv_horder_total);
		hs_limit = (HorizontalScrollView) this.findViewById(R.id.hs_horder_limit);
		lin_limit = (LinearLayout) this.findViewById(R.id.lin_horder_limit);
		gv = (GridView) this.findViewById(R.id.gv_horder_position);
		btn_go = (Button) this.findViewById(R.id.btn_horder_go);
		// 设置控件
		tv_total.setText("共" + total + "个钓位");
		btn_go.setOnClickListener(this);

		// 初始化各种视图
		initDates();
		initLimits();
		initGridView();
		// Must run after initDates, which sets the selectDate this request uses.
		sendHttpTPosition();
	}

	private void sendHttpTPosition() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("merchantId", merchantId + "");
		params.put("curDate", selectDate);
		String url = HttpAddress.ADDRESS + HttpAddress.PROJECT + HttpAddress.CLASS_MERCHANT
				+ HttpAddress.METHOD_RESERVED;
		url += HttpTool.getString(params);
		// Records the date this request was made for.
		final String curDate = selectDate;
		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d("response_login", response);
				// 只用当前所选日期的答复
				if (!curDate.equals(selectDate)) {
					return;
				}
				try {
					JSONObject json = new JSONObject(response);
					locations = json.getString("locations");
					// locations is written here and read later in the handler on the main thread.
					handler.sendEmptyMessage(1);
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
		rq.add(stringRequest);
	}

	private void initGridView() {
		// Each new adapter needs its own callback, which is why initGridView runs after every
		// adapter replacement.
		pAdapter.setICallBack(new PositionAdapter.ICallBack() {
			@Override
			public void onGetLocation(int location) {
				if (location != -1) {
					btn_go.setEnabled(true);
				}
			}
		});
		gv.setAdapter(pAdapter);
	}

	private void initLimits() {
		int size;
		// size is total divided by 28, rounded up. Total 60 gives 3 buttons labelled 1-28, 29-56
		// and 57-60; total 56 gives exactly 2.
		if (total % 28 == 0) {
			size = total / 28;
		} else {
			size = total / 28 + 1;
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources()
				.getDimension(R.dimen.x25), LinearLayout.LayoutParams.MATCH_PARENT);
		lp.leftMargin = 3;
		lp.rightMargin = 3;
		Log.d("my", "total=" + total);

		// without any position there is no range button to select
		if (total > 0) {
			for (int i = 1; i <= size; i++) {
				int lowW;
				int topW;
				// The last range ends at total rather than at a multiple of 28.
				if (i == size) {
					lowW = total;
				} else {
					lowW = i * 28;
				}
				topW = (i - 1) * 28 + 1;

				MBtn mb = new MBtn(this);
				// The tag holds the first position of the range, which onLimit uses as the new
				// adapter's start.
				mb.setTag(topW);
				mb.setTv(topW + "-" + lowW);
				mb.setLayoutParams(lp);
				mb.setOnClickListener(onLimit);

				if (i == 1) {
					Log.d("my", "i=" + i);
					mbCurrent = mb;
				}
				lin_limit.addView(mb);
			}

			// The first range is underlined by default.
			mbCurrent.displayLine(true);
		} else {
			Toast.makeText(getApplicationContext(), "黑坑数为0", Toast.LENGTH_SHORT).show();
		}
	}

	private View.OnClickListener onLimit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Moves the underline from the old range button to the tapped one. It then builds an
			// adapter starting at the tapped range's first position and keeps the taken positions
			// already known.
			mbCurrent.displayLine(false);
			mbCurrent = (MBtn) v;
			mbCurrent.displayLine(true);
			pAdapter = new PositionAdapter((Integer) mbCurrent.getTag(), total, getApplicationContext());
			if (takenPositions != null) {
				pAdapter.setTakenPositions(takenPositions);
			}
			initGridView();
		}
	};

	private View.OnClickListener onDate = new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// Clears the highlight from the previous date label before highlighting the tapped
			// one.
			tvDate.setTextColor(getResources().getColor(R.color.black));
			tvDate.setBackgroundResource(R.color.white);

			tvDate = (TextView) v;
			tvDate.setTextColor(getResources().getColor(R.color.white));
			tvDate.setBackgroundResource(R.color.red_app);
			// selectDate changes before the new request is sent, so any reply still pending for
			// the old date is discarded.
			selectDate = (String) tvDate.getTag();
			sendHttpTPosition();

			// The range selection goes back to the first button, because the reply's handler
			// rebuilds the grid from position 1.
			hs_limit.smoothScrollTo(0, 0);
			// 没有钓位时没有区间按钮
			if (mbCurrent != null) {
				mbCurrent.displayLine(false);
				mbCurrent = (MBtn) lin_limit.getChildAt(0);
				mbCurrent.displayLine(true);
			}
			// Stays disabled until a position is picked again for the new date.
			btn_go.setEnabled(false);
		}
	};

	private void initDates() {
		long currentTime = System.currentTimeMillis();
		SimpleDateFormat format_week = new SimpleDateFormat("EEEE");
		SimpleDateFormat format_date = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format_day = new SimpleDateFormat("MM-dd");
		Date startDate = new Date(currentTime);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.x25), (int) getResources().getDimension(R.dimen.y15));
		lp.rightMargin = 1;
		// Builds five labels starting today. 86400000 ms is one day, and 4 * 86400000 still fits
		// in an int.
		for (int i = 0; i < 5; i++) {
			Date date = new Date(currentTime + (86400000 * i));
			String weekStr = format_week.format(date);
			String dateStr = format_date.format(date);
			String dayStr = format_day.format(date);

			TextView tv = new TextView(this);
			tv.setLayoutParams(lp);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(getResources().getColor(R.color.white));
			// Only the first label is preselected and marked as today. The others show the weekday
			// name in the default locale.
			if (i == 0) {
				selectDate = dateStr;
				tvDate = tv;
				tv.setText(dayStr + "\n" + "( 今天 )");
			} else {
				tv.setText(dayStr + "\n" + "( " + weekStr + " )");
			}
			// The yyyy-MM-dd tag is what onDate copies into selectDate.
			tv.setTag(dateStr);
			tv.setOnClickListener(onDate);
			lin_date.addView(tv);
		}

		tvDate.setTextColor(getResources().getColor(R.color.white));
		tvDate.setBackgroundResource(R.color.red_app);
	}

	private void initTitle() {
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		left = (ImageView) findViewById(R.id.img_title_layout_back);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);

		// From KitKat on, the status bar is made translucent and the lin_status bar is shown. On
		// older versions that bar is hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);
		} else {
			lin_status.setVisibility(View.GONE);
		}

		title.setText(name);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
	}
	
	//用户页面点击开始
	@Override
	public void onResume() {
		super.onResume();
		// Reports page start to the analytics SDK; onPause reports the matching end.
		MobclickAgent.onResume(this);
	}

	// 用户页面点击结束
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
