/*
 * Hosts three fragments in one container and switches between them from a bottom bar, with a
 * fourth bar item that opens the main screen by intent action. onCreate adds the fragments (or,
 * after recreation, finds them by tag) and hides them all. initView, run from onResume, shows the
 * one chosen by flag and highlights its icon and label. flag starts from the "frags" extra and
 * each tab click updates it, so returning to the screen shows the last tab again. current_frag,
 * current_img and current_tv hold the visible tab; a click hides and unselects them before
 * switching to the new one.
 */
package com.alvenor.happyfishing.act;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.frag.HeiFrag;
import com.alvenor.happyfishing.frag.MyWalletFrag;
import com.alvenor.happyfishing.frag.ShopFrag;
import com.umeng.analytics.MobclickAgent;

public class ZongActivity extends BaseActivity {
	private FragmentManager fm;
	private FragmentTransaction ft;
	private Fragment hei_frag = new HeiFrag();
	private Fragment shop_frag = new ShopFrag();
	private Fragment mywallet_frag = new MyWalletFrag();
	/**
	 * Null until initView runs in onResume; onClick hides it, so initView must run before any tab
	 * click.
	 */
	private Fragment current_frag;
	private LinearLayout sou;
	private LinearLayout hei;
	private LinearLayout shop;
	private LinearLayout mywallet;
	private ImageView current_img;
	private TextView current_tv;
	/**
	 * 1, 2 and 3 pick the hei, shop and wallet tabs; any other value, including the default -1,
	 * shows hei.
	 */
	private int flag = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zong);
		// A missing extra gives -1, which initView treats as the hei tab.
		flag = getIntent().getIntExtra("frags", -1);
		fm = getFragmentManager();
		ft = fm.beginTransaction();
		// All three are added once and start hidden; initView shows exactly one. Adding them again
		// would stack duplicates in lin_zong_frags, so a recreated screen takes the restored ones.
		if (savedInstanceState != null) {
			hei_frag = fm.findFragmentByTag("hei");
			shop_frag = fm.findFragmentByTag("shop");
			mywallet_frag = fm.findFragmentByTag("mywallet");
		} else {
			ft.add(R.id.lin_zong_frags, hei_frag, "hei");
			ft.add(R.id.lin_zong_frags, shop_frag, "shop");
			ft.add(R.id.lin_zong_frags, mywallet_frag, "mywallet");
		}
		ft.hide(hei_frag).hide(shop_frag).hide(mywallet_frag).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opening the main screen leaves flag and the visible tab unchanged.
		case R.id.lin_zong_sou:
			Intent it = new Intent();
			it.setAction("com.alvenor.happyfishing.act.MAIN");
			startActivity(it);
			break;
		case R.id.lin_zong_heikeng:
			flag = 1;
			/* 底部导航点击状态改变 */
			current_img.setSelected(false);
			current_tv.setTextColor(getResources().getColor(R.color.tv_zong_bottom));
			current_img = (ImageView) findViewById(R.id.img_zong_heikeng);
			current_tv = (TextView) findViewById(R.id.tv_zong_heikeng);
			current_img.setSelected(true);
			current_tv.setTextColor(getResources().getColor(R.color.appcolor));
			/* 切换Fragment */
			ft = fm.beginTransaction();
			ft.hide(current_frag);
			current_frag = hei_frag;
			ft.show(current_frag);
			ft.commit();
			break;
		case R.id.lin_zong_shop:
			flag = 2;
			/* 底部导航点击状态改变 */
			current_img.setSelected(false);
			current_tv.setTextColor(getResources().getColor(R.color.tv_zong_bottom));
			current_img = (ImageView) findViewById(R.id.img_zong_shop);
			current_tv = (TextView) findViewById(R.id.tv_zong_shop);
			current_img.setSelected(true);
			current_tv.setTextColor(getResources().getColor(R.color.appcolor));
			/* 切换Fragment */
			ft = fm.beginTransaction();
			ft.hide(current_frag);
			current_frag = shop_frag;
			ft.show(current_frag);
			ft.commit();
			break;
		case R.id.lin_zong_mywallet:
			flag = 3;
			/* 底部导航点击状态改变 */
			current_img.setSelected(false);
			current_tv.setTextColor(getResources().getColor(R.color.tv_zong_bottom));
			current_img = (ImageView) findViewById(R.id.img_zong_mywallet);
			current_tv = (TextView) findViewById(R.id.tv_zong_mywallet);
			current_img.setSelected(true);
			current_tv.setTextColor(getResources().getColor(R.color.appcolor));
			/* 切换Fragment */
			ft = fm.beginTransaction();
			ft.hide(current_frag);
			current_frag = mywallet_frag;
			ft.show(current_frag);
			ft.commit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		// Example: an extra of 2 shows shop first; a click on heikeng sets flag to 1, so after
		// leaving and returning, onResume shows hei again.
		switch (flag) {
		case 1:
			ft = fm.beginTransaction();
			current_frag = hei_frag;
			ft.show(current_frag);
			ft.commit();
			current_img = (ImageView) findViewById(R.id.img_zong_heikeng);
			current_tv = (TextView) findViewById(R.id.tv_zong_heikeng);
			current_img.setSelected(true);
			current_tv.setTextColor(getResources().getColor(R.color.appcolor));
			break;
		case 2:
			ft = fm.beginTransaction();
			current_frag = shop_frag;
			ft.show(current_frag);
			ft.commit();
			current_img = (ImageView) findViewById(R.id.img_zong_shop);
			current_tv = (TextView) findViewById(R.id.tv_zong_shop);
			current_img.setSelected(true);
			current_tv.setTextColor(getResources().getColor(R.color.appcolor));
			break;
		case 3:
			ft = fm.beginTransaction();
			current_frag = mywallet_frag;
			ft.show(current_frag);
			ft.commit();
			current_img = (ImageView) findViewById(R.id.img_zong_mywallet);
			current_tv = (TextView) findViewById(R.id.tv_zong_mywallet);
			current_img.setSelected(true);
			current_tv.setTextColor(getResources().getColor(R.color.appcolor));
			break;
		// Covers -1 and any unknown value.
		default:
			ft = fm.beginTransaction();
			current_frag = hei_frag;
			ft.show(current_frag);
			ft.commit();
			current_img = (ImageView) findViewById(R.id.img_zong_heikeng);
			current_tv = (TextView) findViewById(R.id.tv_zong_heikeng);
			current_img.setSelected(true);
			current_tv.setTextColor(getResources().getColor(R.color.appcolor));
			break;
		}

		// Listeners are set again on each resume; setting the same listener again has no further
		// effect.
		sou = (LinearLayout) findViewById(R.id.lin_zong_sou);
		hei = (LinearLayout) findViewById(R.id.lin_zong_heikeng);
		shop = (LinearLayout) findViewById(R.id.lin_zong_shop);
		mywallet = (LinearLayout) findViewById(R.id.lin_zong_mywallet);
		sou.setOnClickListener(this);
		hei.setOnClickListener(this);
		shop.setOnClickListener(this);
		mywallet.setOnClickListener(this);
	}

	 @Override
		protected void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
			// initView runs here, after onCreate's hide has been committed, and shows the tab that
			// flag names each time the screen returns.
			initView();
		}
	 
	    public void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this);
	    }
}
