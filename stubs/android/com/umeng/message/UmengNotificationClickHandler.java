// Stand-in for the Umeng push SDK's notification click handler (com.umeng.message.UmengNotificationClickHandler):
// the three actions the app overrides; here they do nothing unless overridden.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, UMessage msg) {
	}

	public void openActivity(Context context, UMessage msg) {
	}

	public void launchApp(Context context, UMessage msg) {
	}
}
