/*
 * Settings screen. The login-password and payment-password rows open their screens, or the login
 * screen when no one is signed in. The update row runs a manual check through the Umeng update
 * agent, the cache row clears the app cache and shows its new size, and the logout button signs
 * out. All clicks arrive at one onClick, registered in initView and initTitle. Logout clears the
 * userinfo SharedPreferences and the APPVAR login fields before finishing; other screens read
 * APPVAR.isLogin.
 */
package com.alvenor.happyfishing.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.DataCleanManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class MySetActivity extends BaseActivity {
	private TextView title,tv_size;
	private ImageView left;
	private LinearLayout lin_status;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myset);
		initView();
	}
	@Override
	public void onClick(View v) {
		// One Intent is made up front; only the two password cases give it an action and start it.
		Intent it = new Intent();
		switch(v.getId()){
		case R.id.img_title_layout_back:
			finish();
			break;
		case R.id.lin_set_loginPass:
			// Login state is read at tap time, so signing in elsewhere and returning changes where
			// this row leads.
			if(APPVAR.isLogin){
				it.setAction("com.alvenor.happyfishing.act.PASS");
			}else{
				it.setAction("com.alvenor.happyfishing.act.LOGIN");
			}				
			startActivity(it);
			break;
		case R.id.lin_set_payPass:
			if(APPVAR.isLogin){
				it.setAction("com.alvenor.happyfishing.act.PAYPASS");
			}else{
				it.setAction("com.alvenor.happyfishing.act.LOGIN");
			}				
			startActivity(it);
			break;
		case R.id.lin_set_update:
			Toast.makeText(this, "正在检查更新...", Toast.LENGTH_SHORT).show();
			// Auto popup is off so the listener decides the outcome: a dialog only for status 0, a
			// toast for 1 to 3, and nothing for any other value.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			      @Override
			      public void onUpdateReturned(int updateStatus,
			                      UpdateResponse updateInfo) {
			          switch (updateStatus) {
			          case 0: // has update
			              UmengUpdateAgent.showUpdateDialog(MySetActivity.this, updateInfo);
			              break;
			          case 1: // has no update
			              Toast.makeText(MySetActivity.this, "没有更新", Toast.LENGTH_SHORT)
			                              .show();
			              break;
			          case 2: // none wifi
			              Toast.makeText(MySetActivity.this, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT)
			                              .show();
			              break;
			          case 3: // time out
			              Toast.makeText(MySetActivity.this, "超时", Toast.LENGTH_SHORT)
			                              .show();
			              break;
			          }
			      }
			  });
			// Starts the check; the result comes back through the listener set just above, which
			// is why it is set first.
			UmengUpdateAgent.update(this);
			break;
		case R.id.lin_set_cancle:
			// After clearing, the size is read again so the label shows what remains; if reading
			// throws, the label falls back to a fixed zero text rather than keeping the old size.
			DataCleanManager.clearAllCache(getApplicationContext());
			try {
				tv_size.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
			} catch (Exception e) {
				tv_size.setText("0K");
			}
			break;
		case R.id.btn_logout:
			//退出当前帐号
			SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
			sp.edit().clear().commit();
			APPVAR.isLogin = false;
			APPVAR.userInfo = null;
			// Only closes this screen; no login screen is started here.
			finish();
			break;
		}

	}

	@Override
	protected void initView() {
		initTitle();
		tv_size = (TextView) findViewById(R.id.tv_set_size);
		// The size read can throw; the same fallback text is used here as in the cache-clear case.
		try {
			tv_size.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
		} catch (Exception e) {
			tv_size.setText("0K");
		}
		findViewById(R.id.lin_set_loginPass).setOnClickListener(this);
		findViewById(R.id.lin_set_payPass).setOnClickListener(this);
		findViewById(R.id.lin_set_update).setOnClickListener(this);
		findViewById(R.id.lin_set_cancle).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
	}

	/**
	 * 初始化标题栏的控件并为之赋值
	 */
	private void initTitle(){
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		left = (ImageView) findViewById(R.id.img_title_layout_back);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		/**
		 * 如果版本大于等于4.4,状态栏显示
		 */
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
		    Window window = getWindow();
		    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        lin_status.setVisibility(View.VISIBLE);
		}else{
			 lin_status.setVisibility(View.GONE);
		 }
		 
		 //设置标题栏的值
		 title.setText("设置");
		 left.setVisibility(View.VISIBLE);
		 //为控件添加监听器
		 left.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		}

		public void onPause() {
		super.onPause();	
		MobclickAgent.onPause(this);
		}
}
