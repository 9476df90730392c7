// Stand-in for the Umeng push SDK's agent (com.umeng.message.PushAgent). No push service exists here:
// it keeps whether push is enabled and the click handler, and notificationClicked() delivers a tapped
// notification to that handler's launchApp, as the SDK does for a notification that opens the app.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
	private static PushAgent instance;
	private boolean enabled;
	private UmengNotificationClickHandler clickHandler;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	/** Nothing to log here. */
	public void setDebugMode(boolean debugMode) {
	}

	public void enable() {
		enabled = true;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	/**
	 * A notification was tapped: it opens the app through the kept handler's launchApp.
	 * Push that was never enabled delivers nothing.
	 */
	public void notificationClicked(Context context, UMessage msg) {
		if (enabled && clickHandler != null) {
			clickHandler.launchApp(context, msg);
		}
	}
}
