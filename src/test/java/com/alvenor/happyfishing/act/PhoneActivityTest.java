/*
 * Changes the logged-in user's phone number from the user info screen: the new number gets an SMS
 * code, and the code recorded by the server confirms the change. The test then checks that the
 * user info screen shows the new number after coming back to it, and that the new number logs in
 * with the old password.
 */
package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.tool.APPVAR;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.FishingServer;

/** J30 phone change, started from the user info's phone row. */
public class PhoneActivityTest extends AppTestBase {

	@Test
	public void newNumberConfirmedByCodeReplacesTheOld() {
		login("13900000002", "123456");
		// user info kept as a controller, so that returning to it runs its onStart as the system would
		ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class,
				new Intent(ACTAction.USERINFO)).setup();
		click(info.get(), R.id.lin_userinfo_userphone);
		PhoneActivity phone = next(info.get());
		assertEquals("当前手机号：13900000002", text(phone, R.id.tv_userinfo_current_phone));
		((EditText) phone.findViewById(R.id.ed_userinfo_newphone)).setText("13700000003");
		click(phone, R.id.btn_userinfo_verification_new);
		waitFor("code sent", () -> "验证码已发送".equals(toast()));
		((EditText) phone.findViewById(R.id.ed_userinfo_newyan)).setText(FishingServer.lastCode("13700000003"));
		click(phone, R.id.btn_userinfo_next);
		waitFor("change", phone::isFinishing);
		assertEquals("手机号修改成功", toast());
		// The assertion below depends on this full lifecycle pass, which brings the user info
		// screen back to the front after the phone screen.
		info.pause().stop().restart().start().resume();
		assertEquals("13700000003", text(info.get(), R.id.tv_userinfo_phone));
		APPVAR.isLogin = false;
		// A login with the new number and the unchanged password shows that the server stored the
		// change.
		login("13700000003", "123456");
		assertEquals("13700000003", APPVAR.userInfo.getPhoneNumber());
	}
}
