/*
 * Tests the change-password screen opened from settings. A successful change logs the user out,
 * and the new password then logs in; empty fields, a mismatch and a wrong current password are
 * refused. The first three refusals show as immediate toasts, while the wrong current password is
 * only reported once the server replies.
 */
package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.APPVAR;

import org.junit.Test;

public class PassActivityTest extends AppTestBase {

	/** J27: from settings, a changed login password logs out, opens login, and the new password logs in. */
	@Test
	public void changedPasswordLogsOutAndLogsIn() {
		login("13800000001", "123456");
		MySetActivity set = open("com.alvenor.happyfishing.act.SET");
		click(set, R.id.lin_set_loginPass);
		PassActivity pass = next(set);
		fill(pass, "123456", "abc12345", "abc12345");
		click(pass, R.id.btn_pass);
		// Success is observed through the logout, which follows the server accepting the change.
		waitFor("logout", () -> !APPVAR.isLogin);
		assertEquals("密码修改成功", toast());
		assertNull(APPVAR.userInfo);
		assertEquals("", prefs().getString("token", ""));
		assertEquals("com.alvenor.happyfishing.act.LOGIN", nextIntent(pass).getAction());

		// Logging in with the new password proves the server stored it.
		login("13800000001", "abc12345");
		assertEquals("13800000001", APPVAR.userInfo.getPhoneNumber());
	}

	/** J27: empty fields and a mismatch are refused here, a wrong current password by the server; logged out it opens login in its place. */
	@Test
	public void refusedInput() {
		login("13800000001", "123456");
		PassActivity pass = open("com.alvenor.happyfishing.act.PASS");
		// Each case is old, new, confirm and the expected toast; every case keeps the earlier
		// fields valid, so only one check can fail.
		String[][] cases = {{"", "abc12345", "abc12345", "请输入当前密码"}, {"123456", "", "", "请输入新密码"},
				{"123456", "abc12345", "abc12346", "两次密码输入不一致"}};
		for (String[] c : cases) {
			fill(pass, c[0], c[1], c[2]);
			click(pass, R.id.btn_pass);
			assertEquals(c[3], toast());
		}
		fill(pass, "654321", "abc12345", "abc12345");
		click(pass, R.id.btn_pass);
		waitFor("server text", () -> "当前密码错误".equals(toast()));
		// A refused change keeps the user logged in.
		assertTrue(APPVAR.isLogin);

		// Clearing the flag alone is enough for the screen to treat the user as logged out and
		// redirect.
		APPVAR.isLogin = false;
		PassActivity out = open("com.alvenor.happyfishing.act.PASS");
		assertEquals("com.alvenor.happyfishing.act.LOGIN", nextIntent(out).getAction());
		assertTrue(out.isFinishing());
	}

	/**
	 * Overwrites all three fields, so no value carries over from the previous case.
	 */
	private static void fill(PassActivity a, String old, String neu, String confirm) {
		((EditText) a.findViewById(R.id.edt_pass_old)).setText(old);
		((EditText) a.findViewById(R.id.edt_pass_new)).setText(neu);
		((EditText) a.findViewById(R.id.edt_pass_newconfirm)).setText(confirm);
	}
}
