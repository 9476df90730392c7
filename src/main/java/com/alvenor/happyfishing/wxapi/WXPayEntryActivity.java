/*
 * Shows a payment-success screen whose wording depends on APPVAR.orderType, which must be set
 * before this activity starts. It is read once in onCreate, so a later change does not affect an
 * open screen. Each way out returns to MAIN and clears the screens above it; for a non-VIP order
 * the bottom button also opens ORDER on top of MAIN.
 */
package com.alvenor.happyfishing.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.tool.APPVAR;

/**
 * 支付结果：到坑支付或积分支付成功后显示
 * APPVAR.orderType 为0是黑坑订单，为1是VIP订单
 */
public class WXPayEntryActivity extends BaseActivity {
	private TextView title;
	private ImageView left;
	private LinearLayout lin_status;
	private TextView tv_result, tv_top, tv_bottom;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// Any value other than APPVAR.ORDERVIP, including an unset one, is treated below as a
		// position booking.
		type = APPVAR.orderType;
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_layout_back:
			goMain();
			break;
		case R.id.tv_orderresult_bottom:
			if (type == APPVAR.ORDERVIP) {
				goMain();
			} else {
				// 回到首页后再打开我的订单
				Intent main = new Intent(ACTAction.MAIN);
				// Same flags as goMain, so the existing MAIN is reused and the screens above it
				// are closed.
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// startActivities puts MAIN first and ORDER above it, so back from the order list
				// lands on MAIN; finish takes this screen out.
				startActivities(new Intent[] { main, new Intent(ACTAction.ORDER) });
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes to MAIN, not to the payment screens under this one.
		goMain();
	}

	// 回到首页，关掉支付相关的页面
	private void goMain() {
		Intent it = new Intent(ACTAction.MAIN);
		// CLEAR_TOP finishes the activities above an existing MAIN; SINGLE_TOP makes that MAIN
		// receive onNewIntent instead of being created again.
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(it);
		finish();
	}

	@Override
	protected void initView() {
		initTitle();
		tv_result = (TextView) findViewById(R.id.tv_payResult);
		tv_top = (TextView) findViewById(R.id.tv_orderresult_top);
		tv_bottom = (TextView) findViewById(R.id.tv_orderresult_bottom);
		// Fixed success text; nothing here reads a failure result.
		tv_result.setText("支付成功");
		if (type == APPVAR.ORDERVIP) {
			tv_top.setText("您已成功开通VIP会员");
			tv_bottom.setText("返回首页");
		} else {
			tv_top.setText("您已成功预约钓位，请按时到坑");
			tv_bottom.setText("查看订单");
		}
		// Only this text and the back arrow get the click listener, matching the two ids that
		// onClick handles.
		tv_bottom.setOnClickListener(this);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		left = (ImageView) findViewById(R.id.img_title_layout_back);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		// From KitKat on, the status bar is made translucent and the lin_title_status strip is
		// shown in the space under it; older versions hide the strip.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lin_status.setVisibility(View.VISIBLE);
		} else {
			lin_status.setVisibility(View.GONE);
		}
		title.setText("支付结果");
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
	}
}
