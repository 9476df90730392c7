// Stand-in for the Umeng update SDK's agent (com.umeng.update.UmengUpdateAgent). No update service
// exists here: update() tells a set listener "no update" (status 1) on the main thread and
// otherwise does nothing; there is never an update to show.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static final int STATUS_NO_UPDATE = 1;
	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void update(Context context) {
		final UmengUpdateListener l = listener;
		if (l == null) {
			return;
		}
		final UpdateResponse response = new UpdateResponse();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onUpdateReturned(STATUS_NO_UPDATE, response);
			}
		});
	}

	/** There is never a new version, so there is no dialog to show. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
