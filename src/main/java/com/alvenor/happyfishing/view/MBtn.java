/*
 * A compound view: a text above an underline strip, both inflated from a layout, where displayLine
 * switches the selected look on or off.
 */
package com.alvenor.happyfishing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.happyfishing.R;

/**
 * 带下划线的切换按钮：上面是文字，下面是选中时显示的下划线
 */
public class MBtn extends LinearLayout {
	private TextView tv;// 文字
	private View line;// 下划线

	public MBtn(Context context) {
		this(context, null);
	}

	public MBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates line_btn into this layout itself, so the two findViewById calls below only work
		// after it and need tv_text and tv_line to exist in that layout.
		LayoutInflater.from(context).inflate(R.layout.line_btn, this);
		tv = (TextView) findViewById(R.id.tv_text);
		line = findViewById(R.id.tv_line);
	}

	/**
	 * 设置按钮文字
	 */
	public void setTv(String text) {
		tv.setText(text);
	}

	/**
	 * 显示或隐藏下划线，选中时文字变为红色
	 */
	@SuppressWarnings("deprecation")
	public void displayLine(boolean show) {
		line.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		// The text color is set together with the line, so the two always show the same state.
		tv.setTextColor(getResources().getColor(show ? R.color.red_app : R.color.black));
	}
}
