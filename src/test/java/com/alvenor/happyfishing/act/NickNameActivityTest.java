package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.APPVAR;

import org.junit.Test;

import stubserver.FishingServer;

public class NickNameActivityTest extends AppTestBase {

	/** J26: from user info, a new nickname is saved on the server and in the app, and the screen closes. */
	@Test
	public void nicknameSavedAndCloses() {
		login("13800000001", "123456");
		UserInfoActivity info = open("com.alvenor.happyfishing.act.USERINFO");
		click(info, R.id.lin_userinfo_nickname);
		NickNameActivity nick = next(info);
		assertEquals("老钓手", ((EditText) nick.findViewById(R.id.ed_userinfo_nickname)).getHint().toString());
		((EditText) nick.findViewById(R.id.ed_userinfo_nickname)).setText("湖边老张");
		click(nick, R.id.tv_title_layout_right);
		waitFor("closing", nick::isFinishing);
		assertEquals("昵称修改成功", toast());
		assertEquals("湖边老张", APPVAR.userInfo.getNickname());

		APPVAR.isLogin = false;
		login("13800000001", "123456");
		assertEquals("湖边老张", APPVAR.userInfo.getNickname());
	}

	/** J26: an empty nickname is refused, and a token the server no longer knows asks to log in. */
	@Test
	public void emptyAndStaleTokenRefused() {
		login("13800000001", "123456");
		NickNameActivity nick = open("com.alvenor.happyfishing.act.NICKNAME");
		click(nick, R.id.tv_title_layout_right);
		assertEquals("请输入新的昵称", toast());
		FishingServer.reset();
		((EditText) nick.findViewById(R.id.ed_userinfo_nickname)).setText("湖边老张");
		click(nick, R.id.tv_title_layout_right);
		waitFor("server refusal", () -> "请先登录".equals(toast()));
		assertFalse(nick.isFinishing());
		assertEquals("老钓手", APPVAR.userInfo.getNickname());
	}
}
