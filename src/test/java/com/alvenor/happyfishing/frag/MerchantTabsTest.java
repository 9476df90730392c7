package com.alvenor.happyfishing.frag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.act.ZongActivity;
import com.alvenor.happyfishing.tool.ACTAction;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MerchantTabsTest extends AppTestBase {

	/** Opens ZONG on a page, as the main screen's tab entries do, and waits for that tab's list. */
	private static Fragment tab(int page, Class<? extends Fragment> cls, int rows) {
		Activity zong = open(new Intent(ACTAction.ZONG).putExtra("frags", page));
		Fragment f = null;
		for (Fragment x : zong.getFragmentManager().getFragments()) {
			if (cls.isInstance(x)) f = x;
		}
		ListView lv = (ListView) f.getView().findViewById(R.id.lv_heikeng);
		waitFor("list", () -> lv.getAdapter().getCount() == rows);
		return f;
	}

	private static String row(ListView lv, int pos) {
		return text(lv.getAdapter().getView(pos, null, lv), R.id.item_fish_tv_name);
	}

	/** J6: the pond tab lists the ponds from the server; a row opens HS_INFO, the search icon SEACH with type 1. */
	@Test
	public void pondTabListsPondsAndOpensDetailAndSearch() {
		Fragment f = tab(1, HeiFrag.class, 4);
		ListView lv = (ListView) f.getView().findViewById(R.id.lv_heikeng);
		assertEquals(View.GONE, f.getView().findViewById(R.id.tv_no).getVisibility());
		assertEquals("青山湖黑坑", row(lv, 0));
		assertEquals("南湾野钓塘", row(lv, 3));
		lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
		Intent it = nextIntent(f.getActivity());
		assertEquals(ACTAction.HS_INFO, it.getAction());
		assertEquals(3, it.getIntExtra("id", -1));
		assertEquals("金水塘黑坑", it.getStringExtra("name"));
		f.getView().findViewById(R.id.img_title_layout_right).performClick();
		it = nextIntent(f.getActivity());
		assertEquals(ACTAction.SEACH, it.getAction());
		assertEquals(1, it.getIntExtra("type", -1));
	}

	/** J6/J7: a list request that fails after ZONG is gone still shows its toast, without a crash. */
	@Test
	public void failureAfterLeavingShowsToast() {
		ActivityController<ZongActivity> c = Robolectric.buildActivity(ZongActivity.class,
				new Intent(ACTAction.ZONG).putExtra("frags", 1)).setup();
		List<Fragment> frags = c.get().getFragmentManager().getFragments();
		c.pause().stop().destroy();
		for (Fragment f : frags) {
			if (f instanceof HeiFrag || f instanceof ShopFrag) {
				ShadowToast.reset();
				// what the request's error listener sends
				((Handler) ReflectionHelpers.getField(f, "handler")).sendEmptyMessage(500);
				shadowOf(Looper.getMainLooper()).idle();
				assertEquals("网络请求出错", toast());
			}
		}
	}

	/** J6: ZONG recreated, as on rotation, holds its three tabs once each. */
	@Test
	public void recreatedZongKeepsThreeTabs() {
		ActivityController<ZongActivity> c = Robolectric.buildActivity(ZongActivity.class,
				new Intent(ACTAction.ZONG).putExtra("frags", 1)).setup();
		c.recreate();
		assertEquals(3, ((ViewGroup) c.get().findViewById(R.id.lin_zong_frags)).getChildCount());
	}

	/** J7: the shop tab lists the shops; a row opens HS_INFO with type 5, the search icon SEACH with type 2. */
	@Test
	public void shopTabListsShopsAndOpensDetailAndSearch() {
		Fragment f = tab(2, ShopFrag.class, 3);
		ListView lv = (ListView) f.getView().findViewById(R.id.lv_heikeng);
		assertEquals("渔乐渔具店", row(lv, 0));
		assertEquals("江畔钓具坊", row(lv, 2));
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Intent it = nextIntent(f.getActivity());
		assertEquals(ACTAction.HS_INFO, it.getAction());
		assertEquals(6, it.getIntExtra("id", -1));
		assertEquals(5, it.getIntExtra("type", -1));
		f.getView().findViewById(R.id.img_title_layout_right).performClick();
		it = nextIntent(f.getActivity());
		assertEquals(ACTAction.SEACH, it.getAction());
		assertEquals(2, it.getIntExtra("type", -1));
	}
}
