package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.tool.APPVAR;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J17 VIP, J18 VIPINFO, J19 VIPORDER. */
public class VipActivityTest extends AppTestBase {

	/** J17: each period creates a member order on the server; its price and dates come back to VIPORDER. */
	@Test
	public void periodsCreateMemberOrders() {
		signIn("13800000001");
		VipActivity vip = open(ACTAction.VIP);
		assertEquals("升级VIP", text(vip, R.id.tv_title_layout_title));
		// a member renews from the day the membership ends (today+10 in the seed)
		LocalDate start = LocalDate.now().plusDays(10);
		Object[][] cases = { { R.id.tv_vip_month, "month", "6.00", 1 }, { R.id.tv_vip_ji, "season", "12.00", 3 },
				{ R.id.tv_vip_year, "year", "24.00", 12 } };
		for (Object[] c : cases) {
			click(vip, (Integer) c[0]);
			Intent[] it = new Intent[1];
			waitFor("order " + c[1], () -> (it[0] = nextIntent(vip)) != null);
			assertEquals(ACTAction.VIPORDER, it[0].getAction());
			assertEquals(c[1], it[0].getStringExtra("category"));
			assertEquals(c[2], it[0].getStringExtra("totalFee"));
			assertEquals(start.toString(), it[0].getStringExtra("startOfDate"));
			assertEquals(start.plusMonths((Integer) c[3]).toString(), it[0].getStringExtra("outOfDate"));
			assertTrue(it[0].getStringExtra("orderId").length() > 0);
		}
	}

	/** J17: a token the server does not know is refused with the server's text, and no order page opens. */
	@Test
	public void unknownTokenRefused() {
		prefs().edit().putString("token", "no-such-token").commit();
		VipActivity vip = open(ACTAction.VIP);
		click(vip, R.id.tv_vip_month);
		waitFor("refusal", () -> toast() != null);
		assertEquals("用户不存在或登录已失效，请重新登录", toast());
		assertNull(nextIntent(vip));
	}

	/** J18: "特权说明" on VIP opens VIPINFO with the privileges text. */
	@Test
	public void privilegesPage() {
		VipActivity vip = open(ACTAction.VIP);
		assertEquals("特权说明", text(vip, R.id.tv_title_layout_right));
		click(vip, R.id.tv_title_layout_right);
		Activity info = next(vip);
		assertTrue(info instanceof VipInfoActivity);
		assertEquals("特权说明", text(info, R.id.tv_title_layout_title));
		assertTrue(allText(info.getWindow().getDecorView()).contains("VIP会员特权"));
	}

	/** J19: the order page shows the order and its countdown; WeChat pay gets the server's pay request and leaves it unpaid. */
	@Test
	public void vipOrderPaysThroughWeChatStandIn() {
		signIn("13800000001");
		VipActivity vip = open(ACTAction.VIP);
		click(vip, R.id.tv_vip_year);
		Intent[] it = new Intent[1];
		waitFor("order", () -> (it[0] = nextIntent(vip)) != null);
		VipOrder order = open(it[0]);
		assertEquals("年度VIP会员", text(order, R.id.tv_pay_vip_name));
		assertEquals(it[0].getStringExtra("startOfDate") + "至" + it[0].getStringExtra("outOfDate"),
				text(order, R.id.tv_pay_vip_date));
		assertEquals("￥24.00", text(order, R.id.tv_pay_vip_money));
		assertEquals("13800000001", text(order, R.id.tv_pay_vip_phone));
		int left = Integer.parseInt(text(order, R.id.tv_min_decade) + text(order, R.id.tv_min_unit)) * 60
				+ Integer.parseInt(text(order, R.id.tv_sec_decade) + text(order, R.id.tv_sec_unit));
		assertTrue("countdown " + left, left > 14 * 60 && left <= 15 * 60);
		for (int i = 0; i < 2; i++) { // the second tap is served too: the first left the order unpaid
			ShadowToast.reset();
			click(order, R.id.btn_pay_vip);
			waitFor("pay request", () -> toast() != null);
			assertEquals("正常调起支付", toast());
			assertEquals(-1, APPVAR.orderType);
		}
	}

	/** Logs in and drops the MAIN screen that login started. */

	private static String allText(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(allText(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
