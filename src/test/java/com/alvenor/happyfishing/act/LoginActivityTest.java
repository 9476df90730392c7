/*
 * Drives the login screen through its form: fills phone and password, taps the login button, and
 * checks the result in the shared APPVAR state, the saved "token" preference, the toast text and
 * the next started intent. The "remember" checkbox decides whether a successful login also keeps
 * the token in preferences.
 */
package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.APPVAR;

import org.junit.Test;

import stubserver.FishingServer;

public class LoginActivityTest extends AppTestBase {

	/** J3: the right password logs in, keeps the token ("remember" is ticked) and opens MAIN. */
	@Test
	public void loginStoresTokenAndOpensMain() {
		LoginActivity a = open("com.alvenor.happyfishing.act.LOGIN");
		// The box starts ticked, so this test needs no extra click to keep the token.
		assertTrue(((CheckBox) a.findViewById(R.id.cb_login_remember)).isChecked());
		fill(a, "13800000001", "123456");
		click(a, R.id.btn_login_login);
		// Login is awaited instead of asserted straight after the click, because the result
		// depends on the server's reply.
		waitFor("login", () -> APPVAR.isLogin);
		assertEquals("老钓手", APPVAR.userInfo.getNickname());
		// The stored token must equal the one the stub server issues for this phone number.
		assertEquals(FishingServer.token("13800000001"), prefs().getString("token", ""));
		assertEquals("com.alvenor.happyfishing.act.MAIN", nextIntent(a).getAction());
	}

	/** J3: empty phone, empty password and a wrong password are refused; unticked "remember" keeps no token. */
	@Test
	public void refusedInputAndNoRemember() {
		LoginActivity a = open("com.alvenor.happyfishing.act.LOGIN");
		// With both fields empty, the phone check comes first, so only its message shows.
		click(a, R.id.btn_login_login);
		assertEquals("请输入手机号", toast());
		fill(a, "13800000001", "");
		click(a, R.id.btn_login_login);
		assertEquals("请输入密码", toast());
		fill(a, "13800000001", "111111");
		click(a, R.id.btn_login_login);
		// The wrong-password text comes from the server, so it is awaited instead of read at once.
		waitFor("server text", () -> "密码错误".equals(toast()));
		assertFalse(APPVAR.isLogin);
		assertNull(nextIntent(a));

		// Tapping the row around the box unticks it, as the next assertion confirms.
		click(a, R.id.lin_login_checkbox);
		assertFalse(((CheckBox) a.findViewById(R.id.cb_login_remember)).isChecked());
		fill(a, "13800000001", "123456");
		click(a, R.id.btn_login_login);
		waitFor("login", () -> APPVAR.isLogin);
		// Unticked, a successful login leaves the token preference at its empty default.
		assertEquals("", prefs().getString("token", ""));
		assertEquals("com.alvenor.happyfishing.act.MAIN", nextIntent(a).getAction());
	}

	/**
	 * Sets both fields and replaces earlier text, so each case starts from exactly the given pair.
	 */
	private static void fill(LoginActivity a, String phone, String pass) {
		((EditText) a.findViewById(R.id.ed_login_phone)).setText(phone);
		((EditText) a.findViewById(R.id.ed_login_pass)).setText(pass);
	}
}
