/*
 * A LinearLayout that passes each size change on to one optional listener.
 */
package com.alvenor.happyfishing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 尺寸改变时通知监听器的布局（用于判断软键盘的弹出和收起）
 */
public class ResizeLayout extends LinearLayout {
	private OnResizeListener mListener;

	/**
	 * 尺寸改变的监听器
	 */
	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener l) {
		// Only one listener is kept; a new one replaces the old, and null stops the calls.
		mListener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null) {
			// Runs after the superclass update, on every size change including the first layout,
			// where oldw and oldh are 0.
			mListener.OnResize(w, h, oldw, oldh);
		}
	}
}
