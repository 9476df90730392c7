/*
 * Checks the launcher screen in three states: logged out, logged in through a stored token the
 * server verifies, and holding a token the server rejects. Each test seeds the "token" preference
 * before opening MAIN, waits on APPVAR.isLogin, then reads the bottom user bar, the header images
 * and the intents the entries start. Back presses are driven through the main looper. A first
 * press shows a toast, and a second press within 2 s ends the process, which NoExit turns into a
 * SecurityException the test can catch.
 */
package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.APPVAR;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.FishingServer;

public class MainActivityTest extends AppTestBase {

	/** J1: the host creates MyApp and shows the launcher screen logged out. */
	@Test
	public void startShowsMainScreenLoggedOut() {
		// The application instance is MyApp and has already filled APPVAR.phoneToken before any
		// screen opens.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
		assertNotNull(APPVAR.phoneToken);
		// The intent is resolved by action, category and package, so this proves MAIN is the
		// launcher entry.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		MainActivity main = open(launcher);
		assertEquals("自鱼自乐简版", text(main, R.id.tv_title_layout_title));
		assertEquals(main.getString(R.string.main_bottom_userinfo_name), text(main, R.id.tv_main_user_name));
		assertEquals(main.getString(R.string.main_bottom_userinfo_point), text(main, R.id.tv_main_user_point));
	}

	/** J2: a stored token is verified; the bar shows the member; entries lead on; back twice leaves. */
	@Test
	public void storedTokenShowsUserAndEntriesLead() {
		// commit writes synchronously, so the token is in place before MAIN reads it.
		prefs().edit().putString("token", FishingServer.token("13800000001")).commit();
		MainActivity main = open("com.alvenor.happyfishing.act.MAIN");
		waitFor("userVerify", () -> APPVAR.isLogin);
		assertEquals("老钓手:", text(main, R.id.tv_main_user_name));
		// The member's points show with two decimals.
		assertEquals("520.00", text(main, R.id.tv_main_user_point));
		assertImage(main, R.id.img_zhucedenglu_main, R.drawable.vipicon3x);
		assertImage(main, R.id.img_title_layout_right, R.drawable.email_has);

		// All three tabs open the same ZONG screen and are told apart by the "frags" extra: tab
		// index i sends i + 1, giving 1, 2 and 3.
		int[] tabs = {R.id.tv_main_heikeng, R.id.tv_main_shop, R.id.tv_main_mywallet};
		for (int i = 0; i < tabs.length; i++) {
			click(main, tabs[i]);
			Intent it = nextIntent(main);
			assertEquals("com.alvenor.happyfishing.act.ZONG", it.getAction());
			assertEquals(i + 1, it.getIntExtra("frags", -1));
		}
		// Logged in, the bottom bar leads to the bills and the header image to messages; the next
		// test shows both leading to LOGIN when logged out.
		click(main, R.id.lin_main_bottom);
		assertEquals("com.alvenor.happyfishing.act.MYBILL", nextIntent(main).getAction());
		click(main, R.id.img_title_layout_right);
		assertEquals("com.alvenor.happyfishing.act.MESSAGE", nextIntent(main).getAction());

		// The first back press only warns and keeps the activity alive.
		back(main);
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
		// Swaps the security manager so System.exit raises an exception instead of stopping the
		// test JVM; the finally block restores the old one whatever happens.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try {
			back(main);
			fail("the second back within 2 s did not end the process");
		} catch (SecurityException e) {
			// The message carries the exit status, so this proves the app exited with 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		// finish() ran before the exit call, since the activity is still seen as finishing after
		// exit threw.
		assertTrue(main.isFinishing());
		// Runs out the 2 s window on the main looper so nothing the back presses posted is left
		// pending for a later test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** J2: an unknown token leaves the bar logged out (entries lead to login); a non-member shows no VIP icon; back after 2 s asks again. */
	@Test
	public void unknownTokenStaysLoggedOut() {
		// The stub server does not know this token, and its own error text is awaited as a toast.
		prefs().edit().putString("token", "no-such-token").commit();
		MainActivity main = open("com.alvenor.happyfishing.act.MAIN");
		waitFor("server text", () -> "用户不存在或登录已失效，请重新登录".equals(toast()));
		assertFalse(APPVAR.isLogin);
		assertEquals(main.getString(R.string.main_bottom_userinfo_name), text(main, R.id.tv_main_user_name));
		// Logged out, the header shows zhucedenglu2x in place of vipicon3x.
		assertImage(main, R.id.img_zhucedenglu_main, R.drawable.zhucedenglu2x);
		click(main, R.id.lin_main_bottom);
		assertEquals("com.alvenor.happyfishing.act.LOGIN", nextIntent(main).getAction());
		click(main, R.id.img_title_layout_right);
		assertEquals("com.alvenor.happyfishing.act.LOGIN", nextIntent(main).getAction());

		// The two presses are 2.1 s apart, so each falls outside the 2 s window; the second press
		// only warns again and nothing finishes.
		back(main);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		back(main);
		assertFalse(main.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

		// The second account has 15.00 points and is not a member, so the VIP image is hidden
		// (GONE) instead of swapped.
		prefs().edit().putString("token", FishingServer.token("13900000002")).commit();
		MainActivity other = open("com.alvenor.happyfishing.act.MAIN");
		waitFor("userVerify", () -> APPVAR.isLogin);
		assertEquals("新手钓友:", text(other, R.id.tv_main_user_name));
		assertEquals("15.00", text(other, R.id.tv_main_user_point));
		assertEquals(View.GONE, other.findViewById(R.id.img_zhucedenglu_main).getVisibility());
	}

	private static void back(MainActivity main) {
		// Sends only ACTION_DOWN, which the screen acts on; idle() then runs whatever the handler
		// posted, such as the toast.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Compares constant states: two drawables loaded from the same resource share one, while the
	 * Drawable objects themselves differ.
	 */
	private static void assertImage(MainActivity a, int view, int drawable) {
		assertSame(a.getDrawable(drawable).getConstantState(),
				((ImageView) a.findViewById(view)).getDrawable().getConstantState());
	}

	/** Turns the app's System.exit into an exception the test can see. */
	private static class NoExit extends SecurityManager {
		/**
		 * Both permission checks allow everything so the test JVM keeps working while this manager
		 * is installed; only exit is refused.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}
}
