/*
 * Lays out a page of numbered positions as checkbox cells, running from start to at most 27 past
 * it and never beyond total. Positions listed in takenPositions are drawn selected and made
 * unclickable; the others can be checked one at a time. A tap stores the checked number in select,
 * which getView reads to redraw the checked cell after scrolling or paging. The tap also reports
 * the number through ICallBack, which must be set before the first tap. setStart and
 * setTakenPositions change state without notifying the view, so the caller decides when to
 * refresh.
 */
package com.alvenor.happyfishing.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.alvenor.happyfishing.R;

import java.util.List;

public class PositionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The checkbox view checked by the last tap; the next tap unchecks it before checking the new
	 * one.
	 */
	private CheckBox checkedBox;
	/**
	 * The checked position number, or -1 before any tap; it is a position number, not an index
	 * into the grid.
	 */
	private int select = -1;
	private int start, total;
	private List<String> takenPositions;
	ICallBack icallBack = null;

	public void setStart(int start) {
		this.start = start;
	}

	public void setTakenPositions(List<String> list) {
		// Entries are matched against the string form of each position number, so they must look
		// like "12".
		this.takenPositions = list;
		Log.d("my", "Ts---------" + list.size());
	}

	public void setICallBack(ICallBack iBack) {
		this.icallBack = iBack;
	}

	public interface ICallBack {
		void onGetLocation(int location);
	}

	public PositionAdapter(int start, int total, Context context) {
		this.context = context;
		this.start = start;
		this.total = total;
	}

	@Override
	public int getCount() {
		// Caps a page at 28 cells. With start 1 and total 100 it returns 28 (positions 1 to 28).
		// With start 90 and total 100, 90 + 27 exceeds 100, so it returns 11 (positions 90 to
		// 100).
		if (start + 27 > total) {
			return total - start + 1;
		} else {
			return 28;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_grid_position, null);
			vh = new ViewHolder();
			vh.checkBox = (CheckBox) convertView.findViewById(R.id.cb_grid_pos);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// position is relative to the page, so start is added to get the number shown; for
		// example, start 29 and position 0 show "29".
		String pStr = (start + position) + "";
		vh.checkBox.setText(pStr);
		if (null != takenPositions && takenPositions.contains(pStr)) {
			vh.checkBox.setSelected(true);
			vh.checkBox.setClickable(false);
			vh.checkBox.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			// A reused cell drops the taken or checked look of the position it showed before.
			boolean checked = select == start + position;
			vh.checkBox.setSelected(false);
			vh.checkBox.setClickable(true);
			vh.checkBox.setChecked(checked);
			vh.checkBox.setTextColor(context.getResources().getColor(checked ? R.color.white : R.color.black));
		}

		vh.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = ((CheckBox) v).getText().toString();
				if (null == takenPositions || !takenPositions.contains(str)) {
					if (null == checkedBox) {
						checkedBox = (CheckBox) v;
						checkedBox.setChecked(true);
						checkedBox.setTextColor(context.getResources().getColor(R.color.white));
					} else {
						checkedBox.setChecked(false);
						checkedBox.setTextColor(context.getResources().getColor(R.color.black));
						checkedBox = (CheckBox) v;
						checkedBox.setChecked(true);
						checkedBox.setTextColor(context.getResources().getColor(R.color.white));
					}
					// Parsing the cell's own text gives the absolute position number, which stays
					// valid when start changes.
					select = Integer.parseInt(checkedBox.getText().toString());
				} else {
					((CheckBox) v).setChecked(false);
				}
				// On a tap on a taken number, select is left unchanged, so the callback receives
				// the previous choice or -1.
				icallBack.onGetLocation(select);
			}
		});
		return convertView;
	}

	public int getLocation() {

		return select;

	}

	class ViewHolder {
		CheckBox checkBox;
	}
}
