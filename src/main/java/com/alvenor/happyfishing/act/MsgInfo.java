/*
 * Detail screen for one message, passed in as the Serializable extra "mvo". onCreate reads it,
 * initView fills the texts by message type (2, 3 or 4) and maps the category code to a label and a
 * duration, and doMsg then reports the message as read. The button opens the VIP screen for any
 * type other than 3, and for type 3 opens the screen at frags 1.
 */
package com.alvenor.happyfishing.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.vo.Mvo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 消息详情
 */
public class MsgInfo extends BaseActivity {
	
	/*变量*/
	private ImageView left;
	private LinearLayout lin_status;
	private TextView title,tv_date,tv_des,tv_category,tv_time,tv_outDate,tv_name,tv_con;
	private Button btn_go;
	private Mvo m;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);
		/*得到intent*/
		m=(Mvo) getIntent().getSerializableExtra("mvo");
		initView();
		doMsg(m.getMsgId());
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.btn_messageDes:
				Intent it=new Intent();
				// Only type 3 goes to the frags-1 screen, and every other type, including ones
				// with no text branch, goes to the VIP screen.
				if(m.getType()!=3){
					it.setAction("com.alvenor.happyfishing.act.VIP");
				}else{
					it.setAction("com.alvenor.happyfishing.act.ZONG");
					it.putExtra("frags", 1);
				}
				startActivity(it);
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
		tv_name=(TextView) findViewById(R.id.tv_message_title);
		tv_date=(TextView) findViewById(R.id.tv_message_date);
		tv_des=(TextView) findViewById(R.id.tv_message_des);
		tv_category=(TextView) findViewById(R.id.tv_message_category);
		tv_time=(TextView) findViewById(R.id.tv_message_time);
		tv_outDate=(TextView) findViewById(R.id.tv_message_outDate);
		tv_con=(TextView) findViewById(R.id.tv_message_con);
		btn_go=(Button) findViewById(R.id.btn_messageDes);
		btn_go.setOnClickListener(this);
		// Category codes month, season and year become a label and a duration. Any other code
		// keeps its raw text, and sTime stays null, so a type 3 message would show "null" as its
		// duration through string concatenation.
		String category=m.getCategory();
		String sTime=null;
		if("month".equals(category)){
			category="月度VIP";
			sTime="1个月";
		}else if("season".equals(category)){
			category="季度VIP";
			sTime="3个月";
		}else if("year".equals(category)){
			category="年度VIP";
			sTime="1年";
		}
		// Types other than 2, 3 and 4 leave the layout's own texts, but the button is still wired.
		switch (m.getType()) {
			case 2:
				//即将到期
				tv_name.setText("VIP会员即将到期");
				tv_date.setText(m.getCreateDate());
				tv_des.setText(category+"身份即将离你而去。");
				tv_outDate.setText("到期时间："+m.getOutDate());
				// tv_con is shown only for type 2, and tv_category and tv_time only for type 3;
				// the rest keep their layout visibility.
				tv_con.setVisibility(View.VISIBLE);
				tv_con.setText("你即将失去30元享黑坑门票费、预约钓位等VIP特权。");
				btn_go.setText("立即续费");
				break;
			case 3:
				//充值
				tv_name.setText("成功升级VIP会员服务");
				tv_date.setText(m.getCreateDate());
				tv_des.setText("欢迎加入自鱼自乐大家庭。");
				tv_category.setVisibility(View.VISIBLE);
				tv_category.setText("服务类型："+category);
				tv_time.setVisibility(View.VISIBLE);
				tv_time.setText("开通时长："+sTime);
				tv_outDate.setText("到期时间："+m.getOutDate());
				btn_go.setText("立享特权");
				break;
			case 4:
				//到期
				tv_name.setText("VIP会员服务已关闭");
				tv_date.setText(m.getCreateDate());
				tv_des.setText("您的VIP会员服务已到期。");
				tv_outDate.setText("到期时间："+m.getOutDate());
				btn_go.setText("立即开通");
				break;
		}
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
		title.setText("消息详情");
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
	}
	
	/**
	 * 消息已读
	 * @param msgId
	 */
	private void doMsg(final int msgId) {
		// Marks the message read on the server with a new queue per call, stopped once the reply or
		// the error is in. The reply is only logged and not waited for, so the screen shows what came
		// in the Intent.
		new Thread() {
			public void run() {
				final RequestQueue rq=Volley.newRequestQueue(getApplicationContext());
				HashMap<String,String> params=new HashMap<String, String>();
				// The id is turned into a string by concatenation, because the parameter map holds
				// only strings.
				params.put("msgId", "" + msgId);
				/*拼装地址*/
				String url=HttpAddress.ADDRESS+HttpAddress.PROJECT+HttpAddress.CLASS_USERMESSAGE+HttpAddress.METHOD_READ;
				url+=HttpTool.getString(params);
				// 新建StringRequest
				StringRequest stringRequestOne = new StringRequest(url, new Response.Listener<String>() {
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
				// 开始
				rq.add(stringRequestOne);
			};
		}.start();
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
