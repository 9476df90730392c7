package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.vo.CollectionEctity;

import org.junit.Test;

/** J24 COLLECTION. */
public class MyCollectionActivityTest extends AppTestBase {

	/** J24: collected ponds, then shops, from the server; a row opens HS_INFO for that merchant. */
	@Test
	public void pondsAndShopsTabs() {
		signIn("13800000001");
		MyCollectionActivity col = open(ACTAction.COLLECTION);
		ListView lv = col.findViewById(R.id.lv_mycollection);
		waitFor("ponds", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("柳岸垂钓园", text(row, R.id.item_fish_tv_name));
		assertEquals("柳荫下的精养塘，鲫鱼密度高，适合台钓。", text(row, R.id.item_fish_tv_content));
		assertEquals("青山湖黑坑", text(lv.getAdapter().getView(1, null, lv), R.id.item_fish_tv_name));
		click(col, R.id.btn_mycollection_shop);
		waitFor("shops", () -> "金鲤渔具行".equals(((CollectionEctity) lv.getAdapter().getItem(0)).getMerchantName()));
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("渔乐渔具店", text(lv.getAdapter().getView(1, null, lv), R.id.item_fish_tv_name));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Intent it = nextIntent(col);
		assertEquals(ACTAction.HS_INFO, it.getAction());
		assertEquals(6, it.getIntExtra("id", -1));
		HsInfoActivity info = open(it);
		assertEquals("金鲤渔具行", text(info, R.id.tv_title_layout_title));
	}

	/** J24: logged out it opens LOGIN in its place; a token the server no longer knows shows the error; an account without collections sees tv_no. */
	@Test
	public void loggedOutAndEmpty() {
		MyCollectionActivity out = open(ACTAction.COLLECTION);
		assertEquals(ACTAction.LOGIN, nextIntent(out).getAction());
		assertTrue(out.isFinishing());
		signIn("13900000002");
		APPVAR.userInfo.setToken("expired");
		open(ACTAction.COLLECTION);
		waitFor("error toast", () -> "网络请求出错".equals(toast()));
		APPVAR.isLogin = false;
		signIn("13900000002");
		MyCollectionActivity col = open(ACTAction.COLLECTION);
		waitFor("tv_no", () -> col.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
		assertEquals(0, ((ListView) col.findViewById(R.id.lv_mycollection)).getAdapter().getCount());
	}

	/** Logs in and drops the MAIN screen that login started. */
}
