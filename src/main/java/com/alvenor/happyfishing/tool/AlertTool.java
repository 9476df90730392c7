/*
 * Shows and hides a loading view, either as an AlertDialog or as a full-screen PopupWindow. Both
 * are kept in static fields, so whichever caller shows one can close it from elsewhere.
 */
package com.alvenor.happyfishing.tool;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alvenor.happyfishing.R;

/**
 * @类名 AlertTool
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class AlertTool {

	private static Dialog dialog;
	private static PopupWindow pop;

	/**
	 * 
	 * show:显示并发布对话框. <br/>
	 * 
	 * @param context
	 */
	public static void show(Context context) {
		// A new dialog is built only when none is showing, so repeated calls do not stack loading
		// dialogs.
		if (dialog == null || !dialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(R.layout.loading);
			dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * 
	 * close:关闭或隐藏对话框. <br/>
	 */
	public static void close() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	public static void popClose() {
		if (pop != null) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
		}
	}

	public static void popShow(Context context) {
		View v = LayoutInflater.from(context)
				.inflate(R.layout.loading, null, true);
		// Each call creates a new popup and overwrites pop, so popClose dismisses only the most
		// recently shown one.
		pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		pop.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

}
