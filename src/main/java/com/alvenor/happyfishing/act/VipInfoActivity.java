/*
 * Shows a fixed description screen with a title bar. initView sets the title and the back button,
 * onClick closes the screen on back, and onResume and onPause report the page to Umeng analytics.
 */
package com.alvenor.happyfishing.act;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * VIP 特权说明，说明文字写在布局中
 */
public class VipInfoActivity extends BaseActivity {
	private TextView title;
	private ImageView left;
	private LinearLayout lin_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_info);
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_layout_back:
			finish();
			break;
		}
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		left = (ImageView) findViewById(R.id.img_title_layout_back);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		// On KitKat and later the status bar is translucent, so the lin_title_status strip is
		// shown to fill its space. Older versions hide the strip.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);
		} else {
			lin_status.setVisibility(View.GONE);
		}
		title.setText("特权说明");
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent.onResume and onPause are paired per activity so that Umeng can time the
		// visit.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
