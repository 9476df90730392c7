/*
 * Tests the payment screen for a fresh pond booking: WeChat and on-site payment, points payment
 * through the pay-password keypad popup, the popup shown to a member without a pay password, and
 * the 15-minute countdown that closes the page. Every PayActivity opened through pay is recorded,
 * so the After hook can stop its countdown view; the hook also clears the happyfishing.data
 * property. Screens that start only after a server reply are collected through started, which
 * keeps polling nextIntent.
 */
package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.view.RushBuyCountDownTimerView;
import com.alvenor.happyfishing.vo.DingEntity;
import com.alvenor.happyfishing.wxapi.WXPayEntryActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.FishingServer;

public class PayActivityTest extends AppTestBase {
	/**
	 * Indexed by digit, so KEYS[c - '0'] is the key for character c; for example '6' maps to
	 * tv_pop_pay_six.
	 */
	private static final int[] KEYS = { R.id.tv_pop_pay_zero, R.id.tv_pop_pay_one, R.id.tv_pop_pay_two,
			R.id.tv_pop_pay_three, R.id.tv_pop_pay_four, R.id.tv_pop_pay_five, R.id.tv_pop_pay_six,
			R.id.tv_pop_pay_seven, R.id.tv_pop_pay_eight, R.id.tv_pop_pay_nine };
	/**
	 * Held per test instance, so each test stops only the screens it opened.
	 */
	private final List<PayActivity> opened = new ArrayList<PayActivity>();

	/** Stops the countdowns left running, so no later test hears their end. */
	@After
	public void stopCountdowns() {
		for (PayActivity a : opened) {
			((RushBuyCountDownTimerView) a.findViewById(R.id.timeup_ordershow)).stop();
		}
		// Clears the seed path that pointsWithoutPayPasswordAskForOne sets.
		System.clearProperty("happyfishing.data");
	}

	/** A member's new booking of pond 1, position 9, tomorrow: the intent HEIORDER opens PAY with. */
	private static Intent booking() {
		// Signing in here means every caller books as the member.
		signIn("13800000001");
		// Pond 1, named 青山湖黑坑, position 9; book returns the intent that opens PAY.
		return HeiOrderActivityTest.book(HeiOrderActivityTest.bookingScreen(1, "青山湖黑坑", 1), 9);
	}

	private PayActivity pay(Intent it) {
		PayActivity a = open(it);
		// Recorded before returning, so the After hook stops its timer even if the test then
		// fails.
		opened.add(a);
		return a;
	}

	private static Intent started(Activity a) {
		// The one-element array lets the lambda keep the intent it found; waiting ends at the
		// first non-null nextIntent.
		Intent[] it = new Intent[1];
		waitFor("next screen", () -> (it[0] = nextIntent(a)) != null);
		return it[0];
	}

	private static View popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Fails at once if the latest popup is not showing, so a dismissed popup from an earlier
		// tap is never read.
		assertTrue(p.isShowing());
		return p.getContentView();
	}

	/** Taps the six digits on the pay password keypad. */
	private static void enter(String pass) {
		View keypad = popup();
		for (char c : pass.toCharArray()) {
			// Expects digits only; any other character gives an index outside 0 to 9.
			keypad.findViewById(KEYS[c - '0']).performClick();
		}
	}

	/** J14/J15: WeChat hands over the server's pay request and leaves the order unpaid; cash then ends on the result screen. */
	@Test
	public void weChatLeavesUnpaidAndCashEndsOnResult() {
		PayActivity a = pay(booking());
		assertEquals("青山湖黑坑", text(a, R.id.tv_pay_name));
		assertEquals("9号", text(a, R.id.tv_pay_location));
		// The booking costs 30.00.
		assertEquals("￥30.00", text(a, R.id.tv_pay_money));
		assertEquals("（积分余额：520.00）", text(a, R.id.tv_pay_userpoint));
		// With the default method (WeChat), only the server's pay request is handed over: a toast
		// appears and no screen starts.
		click(a, R.id.btn_pay);
		waitFor("WeChat", () -> "正常调起支付".equals(toast()));
		assertNull(nextIntent(a));

		// Paying on site completes the order, and the result screen is WXPayEntryActivity, matched
		// by class name instead of action.
		click(a, R.id.lin_pay_daokeng);
		click(a, R.id.btn_pay);
		Intent it = started(a);
		assertEquals(WXPayEntryActivity.class.getName(), it.getComponent().getClassName());
		WXPayEntryActivity r = open(it);
		assertEquals("支付成功", text(r, R.id.tv_payResult));
		assertEquals("您已成功预约钓位，请按时到坑", text(r, R.id.tv_orderresult_top));
		click(r, R.id.tv_orderresult_bottom);
		assertEquals(ACTAction.ORDER, nextIntent(r).getAction());

		// Paying again is refused by the server because the order is already paid.
		click(a, R.id.btn_pay);
		waitFor("paid", () -> "订单已支付".equals(toast()));
	}

	/** J14: points need the pay password: a wrong one is refused; the right one pays, deducts the points and records a spending bill. */
	@Test
	public void pointsPayWithPayPassword() {
		PayActivity a = pay(booking());
		click(a, R.id.lin_pay_jifen);
		click(a, R.id.btn_pay);
		// The popup states the price in points: 30.00.
		assertEquals("30.00积分", text(popup(), R.id.tv_pop_one));
		// 123456 is the login password, not the pay password, so the server refuses it and no
		// screen starts.
		enter("123456");
		waitFor("refusal", () -> "支付密码错误".equals(toast()));
		assertNull(nextIntent(a));

		click(a, R.id.btn_pay);
		// The seeded pay password 654321 pays, and the result screen opens.
		enter("654321");
		assertEquals(WXPayEntryActivity.class.getName(), started(a).getComponent().getClassName());
		// Signing in again refetches the user so the deduction is visible.
		signIn("13800000001");
		// 49000 matches a balance kept in hundredths: 52000 for 520.00, less 3000 for 30.00.
		assertEquals(49000, APPVAR.userInfo.getUserPoint());
		MyBillActivity bills = open(new Intent(ACTAction.MYBILL).putExtra("type", 0));
		ListView lv = (ListView) bills.findViewById(R.id.lv_mybill_bill);
		// The spending tab now holds four rows, and the new payment is the first.
		waitFor("bills", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("青山湖黑坑", text(row, R.id.tv_bill_item_name));
		assertEquals("-30", text(row, R.id.tv_bill_item_point));
		assertEquals("-钓位预约", text(row, R.id.tv_bill_item_type));
	}

	/** J14: a member without a pay password who picks points gets the popup that opens PAYPASS. */
	@Test
	public void pointsWithoutPayPasswordAskForOne() throws Exception {
		// Copies the seed data with this member's payPwd set to null, points the property at the
		// copy, then resets the stub server.
		Path seed = Files.createTempFile("seed", ".json");
		String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
		Files.write(seed, text.replace("\"payPwd\": \"654321\"", "\"payPwd\": null").getBytes(StandardCharsets.UTF_8));
		System.setProperty("happyfishing.data", seed.toString());
		FishingServer.reset();
		PayActivity a = pay(booking());
		click(a, R.id.lin_pay_jifen);
		click(a, R.id.btn_pay);
		View p = popup();
		assertEquals("您尚未设置支付密码，为了您的账号安全，请您设置支付密码", text(p, R.id.tv_pop));
		// The popup's button leads to PAYPASS.
		p.findViewById(R.id.btn_pop).performClick();
		assertEquals(ACTAction.PAYPASS, nextIntent(a).getAction());
	}

	/**
	 * J14/J31: in the afternoon (24-hour times), the page closes when the countdown of the last second
	 * ends, and at once for an order older than 15 minutes.
	 */
	@Test
	public void countdownClosesPage() {
		TimeZone zone = TimeZone.getDefault();
		// Chooses a UTC offset that makes local time 16:xx. off is (16 − UTC hour) mod 24, kept
		// non-negative. For example, at 20:00 UTC, (16 − 20) % 24 = −4, then +24 = 20, and % 24 =
		// 20. Because 20 > 12 it becomes −4, and UTC−4 reads 16:00. Offsets stay within −11 to
		// +12.
		int off = ((16 - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(off > 12 ? off - 24 : off)));
		try {
			Intent it = booking();
			PayActivity a = pay(it);
			assertFalse(a.isFinishing());
			// A fresh order starts at 15 minutes, so the minutes tens digit is 1.
			assertEquals("1", text(a, R.id.tv_min_decade));

			DingEntity order = (DingEntity) it.getSerializableExtra("order");
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Backdates the order by 899 s, leaving 1 s of the 900 s window, so the countdown ends
			// almost at once.
			ReflectionHelpers.setField(order, "dateCreated", f.format(new Date(System.currentTimeMillis() - 899000)));
			PayActivity last = pay(new Intent(it).putExtra("order", order));
			waitFor("countdown end", () -> last.isFinishing());
			// All four digits read 0 when the page closes.
			assertEquals("0000", text(last, R.id.tv_min_decade) + text(last, R.id.tv_min_unit) + text(last, R.id.tv_sec_decade)
					+ text(last, R.id.tv_sec_unit));
			// At 16 minutes old the order is past the window, so the page finishes while opening.
			ReflectionHelpers.setField(order, "dateCreated", f.format(new Date(System.currentTimeMillis() - 16 * 60000)));
			assertTrue(pay(new Intent(it).putExtra("order", order)).isFinishing());
		} finally {
			// Restores the default zone whatever happens, since the setting is JVM-wide.
			TimeZone.setDefault(zone);
		}
	}
}
