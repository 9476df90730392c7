/*
 * Drives the pay-password screen through settings and through its own action, checking a first
 * password, a change made with the old one, input refused on the screen and the forgot-password
 * call popup. Every step reads the shared login state in APPVAR, whose userInfo carries the
 * hasPayPass flag. Clearing isLogin before a second login makes the flag come from a new login
 * rather than the earlier one. The two private helpers only type into fields, and a click on the
 * section's button then submits them.
 */
package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.APPVAR;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PayPassActivityTest extends AppTestBase {

	/**
	 * Opening by this action skips the settings row, so the screen picks its section from the
	 * current hasPayPass alone.
	 */
	private static final String PAYPASS = "com.alvenor.happyfishing.act.PAYPASS";

	/** J28: from settings, an account without one sets a first pay password, then changes it with the old one. */
	@Test
	public void setThenChangePayPassword() {
		login("13900000002", "123456");
		// Precondition: this account starts with no pay password, so the screen must show the
		// new-password section and hide the change section.
		assertEquals(0, APPVAR.userInfo.getHasPayPass());
		MySetActivity set = open("com.alvenor.happyfishing.act.SET");
		click(set, R.id.lin_set_payPass);
		PayPassActivity pay = next(set);
		assertEquals(View.VISIBLE, pay.findViewById(R.id.lin_pay_new).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.lin_pay_update).getVisibility());
		fill(pay, R.id.edt_payNewPass_newPass, "112233", R.id.edt_payNewPass_confirmNewPass, "112233");
		click(pay, R.id.btn_new_pass);
		// The request completes later, so the test waits for the screen to finish before it reads
		// the toast and the flag.
		waitFor("closing", pay::isFinishing);
		assertEquals("设置支付密码成功", toast());
		assertEquals(1, APPVAR.userInfo.getHasPayPass());

		// With hasPayPass now 1, the same action shows the change section, and the old password is
		// the 112233 set above.
		PayPassActivity change = open(PAYPASS);
		assertEquals(View.VISIBLE, change.findViewById(R.id.lin_pay_update).getVisibility());
		changeFields(change, "112233", "445566", "445566");
		click(change, R.id.btn_payPass);
		waitFor("closing", change::isFinishing);

		// Marks the session logged out so the login below is a new one, and the check after it
		// reads the flag that login returns.
		APPVAR.isLogin = false;
		login("13900000002", "123456");
		assertEquals(1, APPVAR.userInfo.getHasPayPass());
		PayPassActivity again = open(PAYPASS);
		changeFields(again, "112233", "778899", "778899");
		click(again, R.id.btn_payPass);
		// 112233 has been replaced by 445566, so it is refused; the screen stays open and the
		// retry below uses the same instance.
		waitFor("old one refused", () -> "原支付密码错误".equals(toast()));
		changeFields(again, "445566", "778899", "778899");
		click(again, R.id.btn_payPass);
		waitFor("closing", again::isFinishing);
	}

	/** J28: logged out it opens login in its place; mismatches and empty fields are refused; "forgot" opens the call popup, which calls or closes. */
	@Test
	public void refusedInputAndForgotPopup() {
		// Without a login, the screen starts LOGIN and finishes itself rather than showing either
		// section.
		PayPassActivity out = open(PAYPASS);
		assertEquals("com.alvenor.happyfishing.act.LOGIN", nextIntent(out).getAction());
		assertTrue(out.isFinishing());

		login("13900000002", "123456");
		PayPassActivity first = open(PAYPASS);
		fill(first, R.id.edt_payNewPass_newPass, "", R.id.edt_payNewPass_confirmNewPass, "");
		click(first, R.id.btn_new_pass);
		// This toast is read straight after the click, with no wait, as is the mismatch one below,
		// while the server's refusal above needed waitFor.
		assertEquals("请输入6位数字密码", toast());
		fill(first, R.id.edt_payNewPass_newPass, "112233", R.id.edt_payNewPass_confirmNewPass, "112234");
		click(first, R.id.btn_new_pass);
		assertEquals("两次密码不一致", toast());
		assertFalse(first.isFinishing());

		APPVAR.isLogin = false;
		login("13800000001", "123456");
		PayPassActivity pay = open(PAYPASS);
		// The change section refuses an empty old password first; once one is given, a new and
		// confirm pair that differ is refused.
		changeFields(pay, "", "445566", "445566");
		click(pay, R.id.btn_payPass);
		assertEquals("请输入原支付密码", toast());
		changeFields(pay, "654321", "445566", "445567");
		click(pay, R.id.btn_payPass);
		assertEquals("两次密码不一致", toast());
		assertFalse(pay.isFinishing());

		click(pay, R.id.tv_pay_forget);
		// The popup is taken as the latest one the application shadow recorded.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(R.id.tv_call).performClick();
		Intent call = nextIntent(pay);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call option starts ACTION_CALL on this fixed tel: Uri.
		assertEquals("tel:13000000000", call.getDataString());
		// tv_cencal is the popup's close option; after it the popup is no longer showing.
		pop.getContentView().findViewById(R.id.tv_cencal).performClick();
		assertFalse(pop.isShowing());
	}

	/**
	 * Fills the change section: the old password, then the new and confirm fields through fill.
	 */
	private static void changeFields(PayPassActivity a, String old, String neu, String confirm) {
		((EditText) a.findViewById(R.id.edt_payPass_oldPass)).setText(old);
		fill(a, R.id.edt_payPass_newPass, neu, R.id.edt_payPass_confirmNewPass, confirm);
	}

	/**
	 * Sets two EditTexts by id; it is used for both the new-password section and the change
	 * section.
	 */
	private static void fill(PayPassActivity a, int id1, String v1, int id2, String v2) {
		((EditText) a.findViewById(id1)).setText(v1);
		((EditText) a.findViewById(id2)).setText(v2);
	}
}
