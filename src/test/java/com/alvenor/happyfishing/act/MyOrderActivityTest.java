package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.view.RushBuyCountDownTimerView;
import com.alvenor.happyfishing.vo.DingEntity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyOrderActivityTest extends AppTestBase {

	/** The list of the tab the button shows (tabs are added in button order), once it holds rows. */
	private static ListView tab(Activity a, int button, int index, int rows) {
		click(a, button);
		List<Fragment> frags = a.getFragmentManager().getFragments();
		ListView lv = (ListView) frags.get(index).getView().findViewById(R.id.lv_fragment);
		waitFor("orders", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
		return lv;
	}

	/** J16: recreated, as on rotation, the screen holds its four tabs once each, and each lists its own orders. */
	@Test
	public void recreatedKeepsFourTabs() {
		signIn("13800000001");
		ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class, new Intent(ACTAction.ORDER)).setup();
		c.recreate();
		assertEquals(4, ((ViewGroup) c.get().findViewById(R.id.lin_myorder_frags)).getChildCount());
		tab(c.get(), R.id.btn_myorder_old, 2, 4);
	}

	/** The row of the waiting list whose type label reads the text. */
	private static View row(ListView lv, String type) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			if (type.equals(text(v, R.id.tv_order_type))) return v;
		}
		throw new AssertionError("no row " + type);
	}

	/** J16: logged out it opens login in its place; the four tabs list the orders by state; a waiting booking pays in PAY with its points, a membership in VIPORDER. */
	@Test
	public void tabsListOrdersAndWaitingOnesPay() {
		Activity out = open(ACTAction.ORDER);
		assertEquals(ACTAction.LOGIN, nextIntent(out).getAction());
		assertTrue(out.isFinishing());

		signIn("13800000001");
		HeiOrderActivityTest.book(HeiOrderActivityTest.bookingScreen(1, "青山湖黑坑", 1), 9);
		Activity vip = open(ACTAction.VIP);
		click(vip, R.id.tv_vip_month);
		waitFor("member order", () -> nextIntent(vip) != null);

		Activity a = open(ACTAction.ORDER);
		ListView usable = tab(a, R.id.btn_myorder_useable, 0, 1);
		assertEquals("青山湖黑坑", text(usable.getAdapter().getView(0, null, usable), R.id.tv_order_name));
		tab(a, R.id.btn_myorder_old, 2, 4);
		tab(a, R.id.btn_myorder_all, 3, 7);
		ListView waiting = tab(a, R.id.btn_myorder_pay, 1, 2);

		View booking = row(waiting, "预约钓位");
		assertEquals(View.VISIBLE, booking.findViewById(R.id.tv_order_pay).getVisibility());
		booking.findViewById(R.id.tv_order_pay).performClick();
		Intent it = nextIntent(a);
		assertEquals(ACTAction.PAY, it.getAction());
		DingEntity order = (DingEntity) it.getSerializableExtra("order");
		assertEquals(order.getCode(), order.getOrderId());
		PayActivity pay = open(it);
		assertEquals("9号", text(pay, R.id.tv_pay_location));
		assertEquals("（积分余额：520.00）", text(pay, R.id.tv_pay_userpoint));
		((RushBuyCountDownTimerView) pay.findViewById(R.id.timeup_ordershow)).stop();

		row(waiting, "购买会员").findViewById(R.id.tv_order_pay).performClick();
		it = nextIntent(a);
		assertEquals(ACTAction.VIPORDER, it.getAction());
		assertEquals("month", it.getStringExtra("category"));
		assertEquals("6.00", it.getStringExtra("totalFee"));
	}
}
