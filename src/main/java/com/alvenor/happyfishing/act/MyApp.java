/*
 * Sets up the app process once at start: it initializes the global image loader, turns on Umeng
 * push, stores the device's push registration id in APPVAR.phoneToken, and installs a handler for
 * notification clicks. When a notification launches the app, its extras choose the screen to open.
 * Message types above 1 go to the message detail screen, and doMsg also marks that message read on
 * the server. Other types go to the bill screen.
 */
package com.alvenor.happyfishing.act;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.vo.Mvo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * app初始化 设置友盟推送
 */
public class MyApp extends Application {
	// 友盟
	private PushAgent mPushAgent;
	/**
	 * Holds the extras of the most recent notification that launched the app; launchApp replaces
	 * it on each click.
	 */
	private Map<String, String> map;

	public void onCreate() {
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this.getApplicationContext());
		// The loader must be initialized before any screen asks it for an image, and
		// Application.onCreate runs before any activity is created.
		ImageLoader.getInstance().init(configuration);// 全局初始化此配置

		mPushAgent = PushAgent.getInstance(getApplicationContext());
		// 开启push推送
		mPushAgent.setDebugMode(true);
		mPushAgent.enable();

		String device_token = UmengRegistrar
				.getRegistrationId(this);
		Log.d("device_token", "device_token:" + device_token);
		getSharedPreferences("phone_info", MODE_PRIVATE);
		// Stored in a static field shared with the rest of the app.
		APPVAR.phoneToken = device_token;

		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				Toast.makeText(context, "自定义动作未处理", Toast.LENGTH_LONG)
						.show();
			}

			@Override
			public void openActivity(Context context, UMessage msg) {
				Toast.makeText(context, "打开对应Activity未处理", Toast.LENGTH_LONG)
						.show();

			}

			@Override
			public void launchApp(Context context, UMessage msg) {
				map = msg.extra;
				// The extras must carry a numeric "type", because Integer.parseInt throws on a
				// missing or non-numeric value; the same holds for "msgId" below.
				int type = Integer.parseInt(map.get("type"));
				APPVAR.messageType = type;
				Intent it = new Intent();
				// Example: type 3 builds an Mvo and opens MSGINFO, while type 1 or 0 opens MYBILL
				// with that type, which MyBillActivity reads as its income (1) or expense (0) tab.
				if (type > 1) {
					int msgId = Integer.parseInt(map.get("msgId"));

					String createDate = map.get("createDate");
					String category = map.get("category");
					String outDate = map.get("outDate");

					Mvo m = new Mvo();
					m.setType(type);
					m.setMsgId(msgId);
					m.setCategory(category);
					m.setCreateDate(createDate);
					m.setOutDate(outDate);
					
					it.setAction("com.alvenor.happyfishing.act.MSGINFO");
					it.putExtra("mvo", m);
					doMsg(msgId);
				} else {
					it.setAction("com.alvenor.happyfishing.act.MYBILL");
					it.putExtra("type", type);
				}
				// Starting an activity from the application context, outside any activity, needs
				// the new task flag.
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(it);
			}

		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);

	}

	/**
	 * 将推送消息标记为已读
	 */
	private void doMsg(final int msgId) {

		// The request is built off the calling thread, with a new queue for each call that is
		// stopped once the reply or the error is in; Volley still delivers the result on the main thread.
		new Thread() {
			@Override
			public void run() {
				final RequestQueue rq = Volley.newRequestQueue(getApplicationContext());
				String url = "";
				HashMap<String,String> params = new HashMap<String, String>();
				// The id goes into the query as a decimal string, so 42 becomes "42".
				params.put("msgId", msgId+"");
				url = HttpAddress.ADDRESS + HttpAddress.PROJECT + HttpAddress.CLASS_USERMESSAGE
						+ HttpAddress.METHOD_READ;
				
				url+=HttpTool.getString(params);
				StringRequest stringRequestOne = new StringRequest(url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								Log.d("response_login", response);
								rq.stop();
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						rq.stop();
					}
				});
				rq.add(stringRequestOne);
			}
		}.start();
		
	}
}
