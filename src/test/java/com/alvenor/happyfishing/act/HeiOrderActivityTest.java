package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.vo.DingEntity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class HeiOrderActivityTest extends AppTestBase {

	/** Logs in and drops the screens the login started. */

	/** From the pond's detail button to HEIORDER, once the taken positions of the day (0 = today) arrived. */
	static HeiOrderActivity bookingScreen(int pond, String name, int day) {
		HsInfoActivity hs = HsInfoActivityTest.detail(pond, name, 4);
		click(hs, R.id.btn_hs_go);
		HeiOrderActivity a = next(hs);
		// The first reply may already be handled inside setup(); its field tells when it was.
		waitFor("taken positions", () -> ReflectionHelpers.getField(a, "locations") != null);
		if (day > 0) {
			GridView gv = (GridView) a.findViewById(R.id.gv_horder_position);
			ListAdapter before = gv.getAdapter();
			((LinearLayout) a.findViewById(R.id.lin_horder_date)).getChildAt(day).performClick();
			waitFor("taken positions", () -> gv.getAdapter() != before);
		}
		return a;
	}

	/** The grid cell of position n in the first range, as the grid shows it. */
	static CheckBox cell(HeiOrderActivity a, int n) {
		GridView gv = (GridView) a.findViewById(R.id.gv_horder_position);
		return (CheckBox) gv.getAdapter().getView(n - 1, null, gv).findViewById(R.id.cb_grid_pos);
	}

	/** Picks position n, taps the button and returns the intent PAY was opened with (member). */
	static Intent book(HeiOrderActivity a, int n) {
		cell(a, n).performClick();
		click(a, R.id.btn_horder_go);
		Intent[] it = new Intent[1];
		waitFor("PAY", () -> (it[0] = nextIntent(a)) != null);
		assertEquals(ACTAction.PAY, it[0].getAction());
		return it[0];
	}

	/** J13: five dates, ranges of 28, tomorrow's taken position 8 not pickable, a free one booked and PAY opened with the order. */
	@Test
	public void memberBooksFreePositionAndPays() {
		signIn("13800000001");
		HeiOrderActivity a = bookingScreen(1, "青山湖黑坑", 1);
		assertEquals("共60个钓位", text(a, R.id.tv_horder_total));
		LinearLayout dates = (LinearLayout) a.findViewById(R.id.lin_horder_date);
		assertEquals(5, dates.getChildCount());
		assertTrue(((TextView) dates.getChildAt(0)).getText().toString().endsWith("( 今天 )"));
		assertEquals(3, ((LinearLayout) a.findViewById(R.id.lin_horder_limit)).getChildCount());
		assertEquals(28, ((GridView) a.findViewById(R.id.gv_horder_position)).getAdapter().getCount());
		CheckBox taken = cell(a, 8);
		assertTrue(taken.isSelected());
		taken.performClick();
		assertFalse(taken.isChecked());
		assertFalse(a.findViewById(R.id.btn_horder_go).isEnabled());
		// the grid reuses the taken cell's view for free position 10
		GridView gv = (GridView) a.findViewById(R.id.gv_horder_position);
		CheckBox reused = (CheckBox) gv.getAdapter().getView(9, gv.getAdapter().getView(7, null, gv), gv).findViewById(R.id.cb_grid_pos);
		assertEquals("10", reused.getText().toString());
		assertFalse(reused.isSelected());
		assertTrue(reused.isClickable());

		DingEntity order = (DingEntity) book(a, 9).getSerializableExtra("order");
		assertEquals(9, order.getLocation());
		assertEquals(LocalDate.now().plusDays(1).toString(), order.getReserveTime());
		assertEquals("青山湖黑坑", order.getMerchantName());
		assertEquals(3000, order.getPointVal());
		assertEquals(52000, order.getUserPoint());
	}

	/** J13: a position taken after the screen loaded is refused by the server; no PAY opens. */
	@Test
	public void positionTakenMeanwhileIsRefused() {
		signIn("13800000001");
		HeiOrderActivity late = bookingScreen(3, "金水塘黑坑", 0);
		book(bookingScreen(3, "金水塘黑坑", 0), 5);
		cell(late, 5).performClick();
		click(late, R.id.btn_horder_go);
		waitFor("refusal", () -> "该钓位已被预约，请选择其他钓位".equals(toast()));
		assertNull(nextIntent(late));
	}

	/** J13: a non-member gets the upgrade dialog, whose button opens VIP. */
	@Test
	public void nonMemberIsOfferedUpgrade() {
		signIn("13900000002");
		HeiOrderActivity a = bookingScreen(1, "青山湖黑坑", 0);
		cell(a, 3).performClick();
		click(a, R.id.btn_horder_go);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ACTAction.VIP, nextIntent(a).getAction());
	}

	/** J13: ranges of 28 from 1 don't overlap; the last one ends at the total, with a shorter grid. */
	@Test
	public void rangesSplitPondWithoutOverlap() {
		signIn("13800000001");
		HeiOrderActivity a = bookingScreen(2, "柳岸垂钓园", 0);
		LinearLayout ranges = (LinearLayout) a.findViewById(R.id.lin_horder_limit);
		assertEquals(2, ranges.getChildCount());
		assertEquals("1-28", text(ranges.getChildAt(0), R.id.tv_text));
		assertEquals("29-40", text(ranges.getChildAt(1), R.id.tv_text));
		ranges.getChildAt(1).performClick();
		assertEquals(12, ((GridView) a.findViewById(R.id.gv_horder_position)).getAdapter().getCount());
	}

	/** J13: a pond without positions offers no range, and another date can still be picked. */
	@Test
	public void pondWithoutPositionsKeepsDates() {
		signIn("13800000001");
		HeiOrderActivity a = open(new Intent(ACTAction.HEIORDER).putExtra("merchantId", 1).putExtra("name", "青山湖黑坑").putExtra("total", 0));
		assertEquals("黑坑数为0", toast());
		assertEquals(0, ((LinearLayout) a.findViewById(R.id.lin_horder_limit)).getChildCount());
		((LinearLayout) a.findViewById(R.id.lin_horder_date)).getChildAt(1).performClick();
		assertFalse(a.findViewById(R.id.btn_horder_go).isEnabled());
	}
}
