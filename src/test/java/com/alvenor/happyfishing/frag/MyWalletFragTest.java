/*
 * Robolectric tests for the wallet page shown in the ZONG activity. Each test opens ZONG with the
 * "frags" extra set to 3 and finds the MyWalletFrag's root view through wallet(). It checks the
 * view's texts, visibilities and title icon, then clicks rows through tap() and compares each
 * started intent's action with ACT plus a screen name. The logged-out test then logs in with a
 * second account and reopens ZONG to check the wallet of an account that is not a member.
 */
package com.alvenor.happyfishing.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;

import org.junit.Test;

public class MyWalletFragTest extends AppTestBase {

	/**
	 * Prefix of every expected intent action; for example ACT + "MYBILL" is the action a tap on
	 * the bill row must start.
	 */
	private static final String ACT = "com.alvenor.happyfishing.act.";

	/** J8: a member's wallet (ZONG page 3) shows points, "续费VIP" and unread mail; its rows open their screens. */
	@Test
	public void loggedInWalletRowsLead() {
		login("13800000001", "123456");
		Activity zong = open(new Intent(ACT + "ZONG").putExtra("frags", 3));
		View v = wallet(zong);
		assertTrue(v.isShown());
		assertEquals("我的钱包", text(v, R.id.tv_title_layout_title));
		assertEquals("520.00", text(v, R.id.tv_mywallet_jifen));
		assertEquals(View.GONE, v.findViewById(R.id.tv_mywallet_Nologin).getVisibility());
		assertEquals("续费VIP", text(v, R.id.btn_mywallet_vip));
		// Drawables are compared by constant state, because two Drawable objects loaded from the
		// same resource are never the same instance.
		assertSame(zong.getDrawable(R.drawable.email_has).getConstantState(),
				((ImageView) v.findViewById(R.id.img_title_layout_right)).getDrawable().getConstantState());

		// rows and to are parallel arrays: rows[i] must start the screen named to[i], so an added
		// row needs its entry at the same index in both.
		int[] rows = {R.id.tv_mywallet_bill, R.id.btn_mywallet_vip, R.id.lin_mywallet_userinfo, R.id.lin_mywallet_order,
				R.id.lin_mywallet_collection, R.id.lin_mywallet_set, R.id.img_title_layout_right};
		String[] to = {"MYBILL", "VIP", "USERINFO", "ORDER", "COLLECTION", "SET", "MESSAGE"};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(ACT + to[i], tap(zong, v, rows[i]).getAction());
		}
		assertTrue(zong.isFinishing());
	}

	/** J8: logged out the wallet asks to log in and every row but settings opens LOGIN; a non-member is offered the upgrade. */
	@Test
	public void loggedOutRowsLeadToLogin() {
		Activity zong = open(new Intent(ACT + "ZONG").putExtra("frags", 3));
		View v = wallet(zong);
		assertEquals(View.VISIBLE, v.findViewById(R.id.tv_mywallet_Nologin).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.tv_mywallet_jifen).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.tv_mywallet_bill).getVisibility());
		assertEquals("登录", text(v, R.id.btn_mywallet_vip));
		// Settings is placed last so that the index test below can send the first five ids to
		// LOGIN and only the sixth to SET.
		int[] rows = {R.id.btn_mywallet_vip, R.id.lin_mywallet_userinfo, R.id.lin_mywallet_order,
				R.id.lin_mywallet_collection, R.id.img_title_layout_right, R.id.lin_mywallet_set};
		for (int i = 0; i < rows.length; i++) {
			// This relies on the order of rows: moving lin_mywallet_set away from the last index
			// makes the i < 5 split expect the wrong screen.
			assertEquals(ACT + (i < 5 ? "LOGIN" : "SET"), tap(zong, v, rows[i]).getAction());
		}

		login("13900000002", "123456");
		// The wallet is read from a newly opened ZONG instead of v, which still holds the view
		// built before the login.
		v = wallet(open(new Intent(ACT + "ZONG").putExtra("frags", 3)));
		assertEquals("15.00", text(v, R.id.tv_mywallet_jifen));
		assertEquals("升级VIP，享特权", text(v, R.id.btn_mywallet_vip));
	}

	private static View wallet(Activity zong) {
		// Returns the root view of the first MyWalletFrag attached to the activity's fragment
		// manager.
		for (Fragment f : zong.getFragmentManager().getFragments()) {
			if (f instanceof MyWalletFrag) {
				return f.getView();
			}
		}
		// When no such fragment is attached, the test fails here with a clear message instead of a
		// NullPointerException later.
		throw new AssertionError("no MyWalletFrag in ZONG");
	}

	private static Intent tap(Activity zong, View v, int id) {
		v.findViewById(id).performClick();
		// Runs every task queued on the main looper, so a click handler that posts its
		// startActivity has finished before nextIntent reads the intent.
		shadowOf(Looper.getMainLooper()).idle();
		return nextIntent(zong);
	}
}
