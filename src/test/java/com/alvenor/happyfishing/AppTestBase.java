package com.alvenor.happyfishing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.tool.APPVAR;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.FishingServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started once per JVM on a free
 * port and reseeded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static {
		startServer();
	}

	/** Starts the backend stand-in once and points HttpAddress.ADDRESS at it. */
	public static synchronized void startServer() {
		if (System.getProperty("happyfishing.server") == null) {
			try {
				System.setProperty("happyfishing.server", FishingServer.start(0).getAddress());
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Before
	public void resetState() {
		FishingServer.reset();
		APPVAR.isLogin = false;
		APPVAR.userInfo = null;
		APPVAR.orderType = -1;
		APPVAR.messageType = -1;
		prefs().edit().clear().commit();
	}

	/** Lets replies still on their way reach this test's screens, not the next test's state. */
	@After
	public void settle() throws InterruptedException {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	protected static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0);
	}

	/** Runs the main looper until the condition holds, letting Volley's threads reach the server. */
	protected static void waitFor(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Starts the activity that the manifest resolves for the intent, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent it) {
		ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(it, 0);
		assertNotNull("no activity for " + it, ri);
		try {
			Class<T> c = (Class<T>) Class.forName(ri.activityInfo.name);
			return Robolectric.buildActivity(c, new Intent(it)).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	protected static <T extends Activity> T open(String action) {
		return open(new Intent(action));
	}

	/** Opens the screen that the activity started last. */
	protected static <T extends Activity> T next(Activity from) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, it);
		return open(it);
	}

	protected static Intent nextIntent(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** Logs in through the server as the given account, the way LoginActivity leaves the app. */
	protected static void login(String phone, String pass) {
		Activity a = open(ACTAction.LOGIN);
		((EditText) a.findViewById(R.id.ed_login_phone)).setText(phone);
		((EditText) a.findViewById(R.id.ed_login_pass)).setText(pass);
		click(a, R.id.btn_login_login);
		waitFor("login", () -> APPVAR.isLogin);
	}

	/** Logs in with the seed's password and forgets the screens opened so far (MAIN after login). */
	protected static void signIn(String phone) {
		login(phone, "123456");
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
