package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.ACTAction;

import org.junit.Test;

public class SeachActivityTest extends AppTestBase {

	/** Opens SEACH as the tab's search icon does and searches for the keyword. */
	private static SeachActivity search(int type, String keyword) {
		SeachActivity a = open(new Intent(ACTAction.SEACH).putExtra("type", type));
		((EditText) a.findViewById(R.id.atv_search)).setText(keyword);
		click(a, R.id.tv_seach_seach);
		return a;
	}

	private static ListView results(SeachActivity a, int rows) {
		ListView lv = (ListView) a.findViewById(R.id.lv_seach);
		waitFor("results", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
		return lv;
	}

	/** J9: one keyword finds only ponds for type 1 and only shops for type 2; a row opens HS_INFO. */
	@Test
	public void keywordFindsPondsOrShopsByType() {
		SeachActivity a = search(1, "青山");
		ListView lv = results(a, 1);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("青山湖黑坑", text(row, R.id.item_fish_tv_name));
		lv.performItemClick(row, 0, 0);
		Intent it = nextIntent(a);
		assertEquals(ACTAction.HS_INFO, it.getAction());
		assertEquals(1, it.getIntExtra("id", -1));

		a = search(2, "青山");
		lv = results(a, 1);
		row = lv.getAdapter().getView(0, null, lv);
		assertEquals("渔乐渔具店", text(row, R.id.item_fish_tv_name));
		lv.performItemClick(row, 0, 0);
		assertEquals(5, nextIntent(a).getIntExtra("id", -1));
	}

	/** J9: an empty keyword is refused without a search; a keyword with no match shows tv_no. */
	@Test
	public void emptyKeywordRefusedAndNoMatchShown() {
		SeachActivity a = search(1, "  ");
		assertEquals("请输入搜索内容", toast());
		assertNull(((ListView) a.findViewById(R.id.lv_seach)).getAdapter());

		a = search(2, "黑坑");
		results(a, 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no).getVisibility());
	}
}
