package com.alvenor.happyfishing.base;

import android.app.Activity;
import android.view.View;

/**
 * @类名 BaseActivity
 * 所有界面的基类：自身作为控件的点击监听，子类在 initView 中查找并设置控件
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * 初始化控件
	 */
	protected abstract void initView();

}
