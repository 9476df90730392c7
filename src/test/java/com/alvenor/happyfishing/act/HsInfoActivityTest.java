package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.ACTAction;

import org.junit.Test;

public class HsInfoActivityTest extends AppTestBase {

	/** Opens HS_INFO as a list row does and waits for the server's merchant. */
	static HsInfoActivity detail(int id, String name, int type) {
		HsInfoActivity a = open(new Intent(ACTAction.HS_INFO).putExtra("id", id).putExtra("name", name).putExtra("type", type));
		waitFor("merchant", () -> a.findViewById(R.id.btn_hs_go).getVisibility() == View.VISIBLE);
		return a;
	}

	/** J10: a pond shows its detail; a member's button opens HEIORDER with merchantId, name and total. */
	@Test
	public void pondDetailBooksPosition() {
		login("13800000001", "123456");
		HsInfoActivity a = detail(2, "柳岸垂钓园", 4);
		assertEquals("柳岸垂钓园", text(a, R.id.tv_title_layout_title));
		assertEquals("柳荫下的精养塘，鲫鱼密度高，适合台钓。", text(a, R.id.tv_hs_jian));
		assertEquals("西湖区柳岸街66号", text(a, R.id.tv_hs_address));
		assertEquals(View.GONE, a.findViewById(R.id.img_hs_haveWIFI).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.img_hs_havePark).getVisibility());
		assertEquals("预定钓位", text(a, R.id.btn_hs_go));
		click(a, R.id.btn_hs_go);
		Intent it = nextIntent(a);
		assertEquals(ACTAction.HEIORDER, it.getAction());
		assertEquals(2, it.getIntExtra("merchantId", -1));
		assertEquals("柳岸垂钓园", it.getStringExtra("name"));
		assertEquals(40, it.getIntExtra("total", -1));
	}

	/** J10: logged out, a pond's button opens LOGIN; a shop's opens SHOPLIST even when the caller sent the pond type 4. */
	@Test
	public void loggedOutGoesToLoginAndShopTypeComesFromServer() {
		HsInfoActivity a = detail(1, "青山湖黑坑", 4);
		click(a, R.id.btn_hs_go);
		assertEquals(ACTAction.LOGIN, nextIntent(a).getAction());

		a = detail(6, "金鲤渔具行", 4);
		assertEquals("进店逛逛", text(a, R.id.btn_hs_go));
		click(a, R.id.btn_hs_go);
		Intent it = nextIntent(a);
		assertEquals(ACTAction.SHOPLIST, it.getAction());
		assertEquals(6, it.getIntExtra("id", -1));
	}
}
