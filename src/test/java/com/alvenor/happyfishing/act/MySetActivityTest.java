/*
 * Tests the settings screen logged in and logged out: cache clearing, the update check, the rows
 * leading to the password screens, and logout. Logout is checked in each place it clears: the
 * stored token, APPVAR.isLogin and APPVAR.userInfo.
 */
package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.APPVAR;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MySetActivityTest extends AppTestBase {

	/**
	 * Prefix of every action string the screens here are opened with.
	 */
	private static final String ACT = "com.alvenor.happyfishing.act.";

	/**
	 * J25: settings (the wallet's row, see MyWalletFragTest) clears the cache, checks for updates,
	 * opens the password screens and logs out. Opened directly: the wallet's own requests and
	 * images would still be filling the cache.
	 */
	@Test
	public void settingsClearUpdateRowsLogout() throws IOException {
		login("13800000001", "123456");
		// A 3072-byte file in the cache dir ensures there is a non-zero size to show before
		// clearing.
		File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
		try (FileOutputStream out = new FileOutputStream(junk)) {
			out.write(new byte[3072]);
		}
		MySetActivity set = open(ACT + "SET");
		assertEquals("设置", text(set, R.id.tv_title_layout_title));
		// The label is only checked to differ from "0K", so the exact formatting of the size is
		// not pinned.
		assertNotEquals("0K", text(set, R.id.tv_set_size));
		click(set, R.id.lin_set_cancle);
		assertEquals("0K", text(set, R.id.tv_set_size));
		assertFalse(junk.exists());

		// The first toast appears at once; the server's answer replaces it later and is awaited.
		set.findViewById(R.id.lin_set_update).performClick();
		assertEquals("正在检查更新...", toast());
		waitFor("update answer", () -> "没有更新".equals(toast()));

		click(set, R.id.lin_set_loginPass);
		assertEquals(ACT + "PASS", nextIntent(set).getAction());
		click(set, R.id.lin_set_payPass);
		assertEquals(ACT + "PAYPASS", nextIntent(set).getAction());

		click(set, R.id.btn_logout);
		assertEquals("", prefs().getString("token", ""));
		assertFalse(APPVAR.isLogin);
		assertNull(APPVAR.userInfo);
		assertTrue(set.isFinishing());
	}

	/** J25: logged out, both password rows open LOGIN. */
	@Test
	public void loggedOutPasswordRowsOpenLogin() {
		// With no login, both password rows redirect to LOGIN instead of opening their screens.
		MySetActivity set = open(ACT + "SET");
		click(set, R.id.lin_set_loginPass);
		assertEquals(ACT + "LOGIN", nextIntent(set).getAction());
		click(set, R.id.lin_set_payPass);
		assertEquals(ACT + "LOGIN", nextIntent(set).getAction());
	}
}
