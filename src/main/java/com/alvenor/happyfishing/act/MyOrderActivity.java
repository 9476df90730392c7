/*
 * Shows the user's orders as four lists, each an OrderFrag built with a different HttpAddress list
 * method, all held in one container and switched by hiding and showing rather than replacing.
 * onCreate sends a logged-out user to the login screen and finishes. Otherwise it takes the
 * FragmentManager and calls initView, which sets up the title bar, the four MBtn tabs and the
 * fragments. onClick then keeps current_mbtn and currentFrag in step: the old tab loses its line,
 * the tapped one gains it, and one transaction hides the old fragment and shows the new one.
 */
package com.alvenor.happyfishing.act;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.frag.OrderFrag;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.view.MBtn;
import com.umeng.analytics.MobclickAgent;

public class MyOrderActivity extends BaseActivity {
	private MBtn user_mbtn,pay_mbtn,old_mbtn,all_mbtn;//我的订单四个订单类型切换的按钮
	/**
	 * Must always point at the visible fragment, because onClick hides it before switching;
	 * initView sets it to useFrag.
	 */
	private OrderFrag currentFrag;//当前订单fragment
	private OrderFrag useFrag,payFrag,oldFrag,allFrag;//四个订单类型的fragment
	private MBtn current_mbtn;//当前按钮
	private TextView title;
	private ImageView left;
	private LinearLayout lin_status;
	private LinearLayout lv;
	/**
	 * Assigned only on the logged-in path, before initView, which needs it to begin the first
	 * transaction.
	 */
	private FragmentManager fm;//Fragment管理器
	/**
	 * Reused: each tab tap starts a fresh transaction and commits it within the same case.
	 */
	private FragmentTransaction ft;//Fragment事务
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		// Without a login, the activity finishes at once and initView is skipped, so no tabs or
		// fragments are set up.
		if(!APPVAR.isLogin){
			Intent it = new Intent("com.alvenor.happyfishing.act.LOGIN");
			startActivity(it);
			finish();
		}else{
			fm = getFragmentManager();
			initView();			
		}
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_myorder_useable:
			// The four tab cases differ only in which fragment becomes current; tapping the tab
			// that is already current hides and re-shows the same fragment in one transaction, so
			// it stays visible.
			current_mbtn.displayLine(false);
			current_mbtn = (MBtn)v;
			current_mbtn.displayLine(true);
			ft = fm.beginTransaction();
			ft.hide(currentFrag);
			currentFrag = useFrag;
			ft.show(currentFrag).commit();
			break;
			
		case R.id.btn_myorder_pay:
			current_mbtn.displayLine(false);
			current_mbtn = (MBtn)v;
			current_mbtn.displayLine(true);
			ft = fm.beginTransaction();
			ft.hide(currentFrag);
			currentFrag = payFrag;
			ft.show(currentFrag).commit();
			break;
			
		case R.id.btn_myorder_old:
			current_mbtn.displayLine(false);
			current_mbtn = (MBtn)v;
			current_mbtn.displayLine(true);
			ft = fm.beginTransaction();
			ft.hide(currentFrag);
			currentFrag = oldFrag;
			ft.show(currentFrag).commit();
			break;
			
		case R.id.btn_myorder_all:
			current_mbtn.displayLine(false);
			current_mbtn = (MBtn)v;
			current_mbtn.displayLine(true);
			ft = fm.beginTransaction();
			ft.hide(currentFrag);
			currentFrag = allFrag;
			ft.show(currentFrag).commit();
			break;
		// The back arrow is registered as a click target in initTitle.
		case R.id.img_title_layout_back:
			finish();
			break;
		}
	}

	@Override
	protected void initView() {
		initTitle();
		//初始化控件
		user_mbtn = (MBtn) findViewById(R.id.btn_myorder_useable);
		pay_mbtn = (MBtn) findViewById(R.id.btn_myorder_pay);
		old_mbtn = (MBtn) findViewById(R.id.btn_myorder_old);
		all_mbtn = (MBtn) findViewById(R.id.btn_myorder_all);
		//为控件赋值
		user_mbtn.setTv("可使用");
		pay_mbtn.setTv("待支付");
		old_mbtn.setTv("已完成");
		all_mbtn.setTv("全部");
		//初始化当前的控件
		current_mbtn = user_mbtn;
		current_mbtn.displayLine(true);
		//设置监听器
		user_mbtn.setOnClickListener(this);
		pay_mbtn.setOnClickListener(this);
		old_mbtn.setOnClickListener(this);
		all_mbtn.setOnClickListener(this);
		
		//初始化四个订单类型的fragment
		lv = (LinearLayout) findViewById(R.id.lin_myorder_frags);
		ft = fm.beginTransaction();
		// Only the use tag is checked; the other three lookups rely on having been added in the
		// same transaction as it in the else branch.
		if (fm.findFragmentByTag("use") != null) {
			//重建时沿用系统已恢复的4个fragment，不再重复添加
			useFrag = (OrderFrag) fm.findFragmentByTag("use");
			payFrag = (OrderFrag) fm.findFragmentByTag("pay");
			oldFrag = (OrderFrag) fm.findFragmentByTag("old");
			allFrag = (OrderFrag) fm.findFragmentByTag("all");
			// Restored fragments may come back hidden if another tab was showing, so useFrag is
			// shown to match the reset of current_mbtn to the first tab.
			ft.show(useFrag);
		} else {
			useFrag = new OrderFrag(HttpAddress.METHOD_GETLIST_FINISH);
			payFrag = new OrderFrag(HttpAddress.METHOD_GETLIST_WAIT);
			oldFrag = new OrderFrag(HttpAddress.METHOD_GETLIST_AFTER);
			allFrag = new OrderFrag(HttpAddress.METHOD_GETLIST_ALL);
			//添加4个fragment,隐藏3个
			ft.add(R.id.lin_myorder_frags, useFrag, "use");
			ft.add(R.id.lin_myorder_frags, payFrag, "pay");
			ft.add(R.id.lin_myorder_frags, oldFrag, "old");
			ft.add(R.id.lin_myorder_frags, allFrag, "all");
		}
		// Both branches end here, so either way useFrag alone is visible and the other three are
		// hidden after one commit.
		ft.hide(allFrag).hide(oldFrag).hide(payFrag).commit();
		currentFrag = useFrag;
		
		
		
	}
	
	/**
	 * 将标题栏初始化
	 */
	private void initTitle(){
		title = (TextView) findViewById(R.id.tv_title_layout_title);
		left = (ImageView) findViewById(R.id.img_title_layout_back);
		lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
		// The translucent status flag is set only from API 19, and lin_status is shown only when
		// that flag is applied.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
		    Window window = getWindow();
		    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        lin_status.setVisibility(View.VISIBLE);
		}else{
			 lin_status.setVisibility(View.GONE);
		 }
		 title.setText("我的订单");
		 left.setVisibility(View.VISIBLE);
		 //为左上角的控件添加监听器
		 left.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below, so Umeng analytics sees each period this screen
		// is in the foreground.
		MobclickAgent.onResume(this);
		}

		public void onPause() {
		super.onPause();	
		MobclickAgent.onPause(this);
		}
}
