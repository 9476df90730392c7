package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.tool.APPVAR;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubserver.FishingServer;

/** J4 register and J5 forgotten password, both started from the login screen. */
public class RegisterActivityTest extends AppTestBase {

	private static void type(RegisterActivity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Types the number and asks for its code, as the user does; returns the code the SMS brings. */
	private static String sendCode(RegisterActivity a, String phone) {
		type(a, R.id.ed_register_phone, phone);
		click(a, R.id.btn_register_yan);
		waitFor("code sent", () -> "验证码已发送".equals(toast()));
		return FishingServer.lastCode(phone);
	}

	/** Submits the screen and hands its result back to login, then logs in there with the password. */
	private static void submitAndLogIn(LoginActivity login, Intent request, RegisterActivity a, String phone, String pass) {
		type(a, R.id.ed_register_pass, pass);
		click(a, R.id.btn_register_go);
		waitFor("result", a::isFinishing);
		ShadowActivity s = shadowOf(a);
		assertEquals(200, s.getResultCode());
		assertEquals(phone, s.getResultIntent().getStringExtra("phoneNumber"));
		shadowOf(login).receiveResult(request, s.getResultCode(), s.getResultIntent());
		assertEquals(phone, text(login, R.id.ed_login_phone));
		((EditText) login.findViewById(R.id.ed_login_pass)).setText(pass);
		click(login, R.id.btn_login_login);
		waitFor("login", () -> APPVAR.isLogin);
		assertEquals(phone, APPVAR.userInfo.getPhoneNumber());
	}

	/** J4: login's "注册" opens REGISTER; the new account comes back to login and logs in. */
	@Test
	public void registerReturnsNumberAndNewAccountLogsIn() {
		LoginActivity login = open(ACTAction.LOGIN);
		click(login, R.id.tv_title_layout_right);
		Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterActivity reg = open(new Intent(request));
		assertEquals("注册", text(reg, R.id.tv_title_layout_title));
		type(reg, R.id.ed_register_yan, sendCode(reg, "13700000003"));
		submitAndLogIn(login, request, reg, "13700000003", "abc123");
	}

	/** J4: empty fields are refused on the screen, a registered number by the server. */
	@Test
	public void registerRefusesEmptyFieldsAndTakenNumber() {
		RegisterActivity reg = open(ACTAction.REGISTER);
		click(reg, R.id.btn_register_go);
		assertEquals("请输入手机号", toast());
		type(reg, R.id.ed_register_phone, "13800000001");
		click(reg, R.id.btn_register_go);
		assertEquals("请输入验证码", toast());
		type(reg, R.id.ed_register_yan, sendCode(reg, "13800000001"));
		click(reg, R.id.btn_register_go);
		assertEquals("请输入密码", toast());
		type(reg, R.id.ed_register_pass, "abc123");
		click(reg, R.id.btn_register_go);
		waitFor("refusal", () -> "该手机号已注册".equals(toast()));
		assertFalse(reg.isFinishing());
	}

	/** J5: login's "忘记密码" opens FORGET; a wrong code is refused, the right one resets the password. */
	@Test
	public void forgetRefusesWrongCodeThenResetsPassword() {
		LoginActivity login = open(ACTAction.LOGIN);
		click(login, R.id.tv_login_forget);
		Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterActivity forget = open(new Intent(request));
		assertEquals("忘记密码", text(forget, R.id.tv_title_layout_title));
		String code = sendCode(forget, "13900000002");
		type(forget, R.id.ed_register_yan, code.equals("000000") ? "111111" : "000000");
		type(forget, R.id.ed_register_pass, "new654");
		click(forget, R.id.btn_register_go);
		waitFor("refusal", () -> "验证码错误".equals(toast()));
		assertFalse(forget.isFinishing());
		type(forget, R.id.ed_register_yan, code);
		submitAndLogIn(login, request, forget, "13900000002", "new654");
	}
}
