/*
 * Exercises the message list, the message detail and the handling of a tapped push notification,
 * using the stub server's data for two accounts. The helpers read rows straight from the list
 * adapter: openList waits for a row count, dots counts visible unread markers in the first three
 * rows, and tapRow clicks a row and returns the intent it started. Opening a message changes
 * server state, so later list loads show fewer dots, and after a fresh sign-in the user's hasRead
 * flag reads false. Pushes go through PushAgent.notificationClicked with a UMessage built from an
 * extras map.
 */
package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.ACTAction;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.vo.Mvo;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J20 MESSAGE, J21 MSGINFO, J22 push tap. */
public class MessageActivityTest extends AppTestBase {

	/** J20: the user's messages, newest first, with unread dots; a row opens MSGINFO with that message. */
	@Test
	public void messagesListAndRowOpensDetail() {
		signIn("13800000001");
		// The first account holds three messages.
		MessageActivity list = openList(3);
		View row = row(list, 0);
		assertEquals("特权要过期啦。", text(row, R.id.tv_msg_con));
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_msg_point).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.tv_no).getVisibility());
		assertEquals(3, dots(list));
		// Row index 1 maps to msgId 2 in the stub data.
		Intent it = tapRow(list, 1);
		assertEquals(ACTAction.MSGINFO, it.getAction());
		assertEquals(2, ((Mvo) it.getSerializableExtra("mvo")).getMsgId());
		// back from the detail, the list still shows its three rows
		list.onStart();
		assertEquals(3, ((ListView) list.findViewById(R.id.lv_message_list)).getCount());
	}

	/** J20: an account without messages sees tv_no. */
	@Test
	public void noMessagesShowsTvNo() {
		signIn("13900000002");
		MessageActivity list = open(ACTAction.MESSAGE);
		// An empty list is signalled by tv_no turning visible, so that is what is awaited; the
		// adapter then exists with zero rows.
		waitFor("tv_no", () -> list.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
		assertEquals(0, ((ListView) list.findViewById(R.id.lv_message_list)).getAdapter().getCount());
	}

	/** J21: each type's texts and button; opening marks the message read on the server (list and hasRead). */
	@Test
	public void detailByTypeMarksRead() {
		signIn("13800000001");
		// Before any detail is opened, the user's hasRead flag is true.
		assertTrue(APPVAR.userInfo.isHasRead());
		MessageActivity list = openList(3);
		// For each row index 0 to 2: the expected title, the button text, and the action the
		// button starts.
		String[][] want = { { "VIP会员即将到期", "立即续费", ACTAction.VIP }, { "成功升级VIP会员服务", "立享特权", ACTAction.ZONG },
				{ "VIP会员服务已关闭", "立即开通", ACTAction.VIP } };
		for (int i = 0; i < 3; i++) {
			MsgInfo info = open(tapRow(list, i));
			assertEquals(want[i][0], text(info, R.id.tv_message_title));
			assertEquals(want[i][1], text(info, R.id.btn_messageDes));
			click(info, R.id.btn_messageDes);
			Intent go = nextIntent(info);
			assertEquals(want[i][2], go.getAction());
			if (i == 0) {
				assertEquals(View.VISIBLE, info.findViewById(R.id.tv_message_con).getVisibility());
			}
			if (i == 1) {
				assertEquals("服务类型：季度VIP", text(info, R.id.tv_message_category));
				assertEquals("开通时长：3个月", text(info, R.id.tv_message_time));
				// Row 1's button opens ZONG with frags 1, the same extra the main screen's first
				// tab sends.
				assertEquals(1, go.getIntExtra("frags", -1));
			}
		}
		// Messages are marked read on the server, so the list is reopened until no dots remain.
		waitFor("read on the server", () -> dots(openList(3)) == 0);
		// Clearing isLogin lets signIn log in again and refetch the user, whose hasRead is now
		// false.
		APPVAR.isLogin = false;
		signIn("13800000001");
		assertFalse(APPVAR.userInfo.isHasRead());
	}

	/** J22: a tapped push of type 2 opens MSGINFO and marks it read; types 0 and 1 open MYBILL on spending and income. */
	@Test
	public void pushTapOpensDetailOrBills() {
		signIn("13800000001");
		Intent it = push("2", "3");
		assertEquals(ACTAction.MSGINFO, it.getAction());
		MsgInfo info = open(it);
		assertEquals("VIP会员即将到期", text(info, R.id.tv_message_title));
		// The push's outDate is ten days ahead, and the detail shows it after the "到期时间：" prefix.
		assertEquals("到期时间：" + LocalDate.now().plusDays(10), text(info, R.id.tv_message_outDate));
		// Opening message 3 from the push marks only that one read, so 2 of the 3 dots remain.
		waitFor("read on the server", () -> dots(openList(3)) == 2);
		// Type 0 opens MYBILL on spending, whose top row is -30; type 1 opens it on income, whose
		// top row is +35.
		for (int type = 0; type < 2; type++) {
			it = push("" + type, null);
			assertEquals(ACTAction.MYBILL, it.getAction());
			MyBillActivity bill = open(it);
			ListView lv = bill.findViewById(R.id.lv_mybill_bill);
			waitFor("bills", () -> lv.getAdapter() != null);
			View row = lv.getAdapter().getView(0, null, lv);
			assertEquals(type == 0 ? "-30" : "+35", text(row, R.id.tv_bill_item_point));
		}
	}

	/**
	 * Detail fields are added only when msgId is given, since types 0 and 1 carry none. createDate
	 * is yesterday at 08:00:00 and outDate is ten days ahead. Returns the activity the click
	 * handler started on the application.
	 */
	private static Intent push(String type, String msgId) {
		Map<String, String> extra = new HashMap<>();
		extra.put("type", type);
		if (msgId != null) {
			extra.put("msgId", msgId);
			extra.put("category", "season");
			extra.put("createDate", LocalDate.now().minusDays(1) + " 08:00:00");
			extra.put("outDate", LocalDate.now().plusDays(10).toString());
		}
		PushAgent.getInstance(RuntimeEnvironment.getApplication())
				.notificationClicked(RuntimeEnvironment.getApplication(), new UMessage(extra));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Waits for exactly n rows, because the rows arrive after the screen opens.
	 */
	private static MessageActivity openList(int n) {
		MessageActivity list = open(ACTAction.MESSAGE);
		ListView lv = list.findViewById(R.id.lv_message_list);
		waitFor("messages", () -> lv.getAdapter().getCount() == n);
		return list;
	}

	private static View row(Activity list, int i) {
		ListView lv = list.findViewById(R.id.lv_message_list);
		// A null convertView makes getView build a fresh row, so its fields reflect the adapter's
		// current data.
		return lv.getAdapter().getView(i, null, lv);
	}

	/**
	 * Reads rows 0 to 2 only, so the list must hold at least three rows.
	 */
	private static int dots(Activity list) {
		int n = 0;
		for (int i = 0; i < 3; i++) {
			n += row(list, i).findViewById(R.id.img_msg_point).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return n;
	}

	private static Intent tapRow(Activity list, int i) {
		ListView lv = list.findViewById(R.id.lv_message_list);
		// Passes the same index as position and id; the returned intent is the one the row click
		// started.
		lv.performItemClick(row(list, i), i, i);
		return nextIntent(list);
	}

	/** Logs in and drops the MAIN screen that login started. */
}
