// Stand-in for the Umeng push SDK's notification message (com.umeng.message.entity.UMessage):
// only the extra key/value pairs the app reads when a notification is tapped.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
	public Map<String, String> extra;

	public UMessage(Map<String, String> extra) {
		this.extra = extra != null ? extra : new HashMap<String, String>();
	}
}
