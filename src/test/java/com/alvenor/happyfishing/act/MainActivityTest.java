package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.APPVAR;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestBase {

	/** J1: the host creates MyApp and shows the launcher screen logged out. */
	@Test
	public void startShowsMainScreenLoggedOut() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
		assertNotNull(APPVAR.phoneToken);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		MainActivity main = open(launcher);
		assertEquals("自鱼自乐简版", text(main, R.id.tv_title_layout_title));
		assertEquals(main.getString(R.string.main_bottom_userinfo_name), text(main, R.id.tv_main_user_name));
		assertEquals(main.getString(R.string.main_bottom_userinfo_point), text(main, R.id.tv_main_user_point));
	}
}
