package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.ACTAction;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.FishingServer;

/** J23 MYBILL. */
public class MyBillActivityTest extends AppTestBase {

	/** J23: the bottom bar opens the income tab; the spending tab lists a points payment just made. */
	@Test
	public void incomeAndSpendingTabs() throws Exception {
		String token = FishingServer.token("13800000001");
		JSONObject order = call("appOrder/makeOrder?merchantId=2&location=1&reserveTime=" + LocalDate.now() + "&token=" + token)
				.getJSONObject("order");
		assertEquals(2000, call("orderPay/pointPay?merchantId=2&payPass=654321&pointValue=5000&token=" + token
				+ "&orderId=" + order.getString("orderId")).getInt("status"));
		signIn("13800000001");
		MainActivity main = open(ACTAction.MAIN);
		click(main, R.id.lin_main_bottom);
		MyBillActivity bill = next(main);
		View row = waitRows(bill, 2);
		assertEquals("渔乐渔具店", text(row, R.id.tv_bill_item_name));
		assertEquals("-渔具购买", text(row, R.id.tv_bill_item_type));
		assertEquals("+35", text(row, R.id.tv_bill_item_point));
		click(bill, R.id.btn_mybill_zhichu);
		row = waitRows(bill, 4);
		assertEquals("柳岸垂钓园", text(row, R.id.tv_bill_item_name));
		assertEquals("-钓位预约", text(row, R.id.tv_bill_item_type));
		assertEquals("-50", text(row, R.id.tv_bill_item_point));
		assertEquals(View.GONE, bill.findViewById(R.id.tv_mybill_no).getVisibility());
	}

	/** J23: logged out it opens LOGIN; an empty tab shows tv_mybill_no and no rows. */
	@Test
	public void loggedOutAndEmpty() {
		MyBillActivity bill = open(ACTAction.MYBILL);
		assertEquals(ACTAction.LOGIN, nextIntent(bill).getAction());
		signIn("13900000002");
		MyBillActivity bill2 = open(ACTAction.MYBILL);
		waitRows(bill2, 1);
		click(bill2, R.id.btn_mybill_zhichu);
		waitFor("tv_mybill_no", () -> bill2.findViewById(R.id.tv_mybill_no).getVisibility() == View.VISIBLE);
		assertEquals(0, ((ListView) bill2.findViewById(R.id.lv_mybill_bill)).getAdapter().getCount());
	}

	/** Waits for n rows and returns the first. */
	private static View waitRows(Activity bill, int n) {
		ListView lv = bill.findViewById(R.id.lv_mybill_bill);
		waitFor(n + " bills", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
		return lv.getAdapter().getView(0, null, lv);
	}

	/** Sends the query as a POST form body, where the server takes a pay password. */
	private static JSONObject call(String path) throws Exception {
		String[] p = path.split("\\?", 2);
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("happyfishing.server") + FishingServer.PROJECT + p[0]).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(p[1].getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Logs in and drops the MAIN screen that login started. */
}
