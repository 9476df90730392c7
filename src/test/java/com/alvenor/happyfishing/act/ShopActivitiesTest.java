/*
 * Covers the shop screens with the server's seeded data: a shop's detail button opens a grid of
 * its products, and a cell opens the product screen. A product id given by itself shows that
 * product's text, price and purchase count.
 */
package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.ACTAction;

import org.junit.Test;

public class ShopActivitiesTest extends AppTestBase {

	/** J11: a shop's button opens its products in a grid; a cell opens SHOPINFO with productId. */
	@Test
	public void shopListsProductsAndOpensProduct() {
		HsInfoActivity shop = HsInfoActivityTest.detail(5, "渔乐渔具店", 5);
		click(shop, R.id.btn_hs_go);
		ShopListActivity a = next(shop);
		GridView gv = (GridView) a.findViewById(R.id.gv_shop_list);
		// The grid fills after a request, so the test waits until all three products are present
		// before it builds cell 1.
		waitFor("products", () -> gv.getAdapter() != null && gv.getAdapter().getCount() == 3);
		View cell = gv.getAdapter().getView(1, null, gv);
		assertEquals("鲤鱼专攻饵料 500克", text(cell, R.id.tv_shop_list_info));
		assertEquals("214购买", text(cell, R.id.tv_shop_list_num));
		gv.performItemClick(cell, 1, 1);
		Intent it = nextIntent(a);
		assertEquals(ACTAction.SHOPINFO, it.getAction());
		// The product id travels as the String "102", not as an int extra.
		assertEquals("102", it.getStringExtra("productId"));
	}

	/** J12: the product screen shows the product the cell named. */
	@Test
	public void productShowsDetail() {
		ShopInfoActivity a = open(new Intent(ACTAction.SHOPINFO).putExtra("productId", "105"));
		// The count text ends in 购买 only after the product data is bound, so this waits for the
		// request.
		waitFor("product", () -> text(a, R.id.tv_shop_info_num).endsWith("购买"));
		assertEquals("铝合金支架，可调节高度，承重150公斤。", text(a, R.id.tv_shop_info_content));
		assertEquals("139.0", text(a, R.id.tv_shop_info_money));
		assertEquals("27购买", text(a, R.id.tv_shop_info_num));
	}
}
