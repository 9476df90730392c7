/*
 * Binds each BillInfo in a list to an item_bill row showing its name, date, a type label and a
 * point amount. The int given to the constructor sets the mode for the whole list: 1 shows points
 * gained in green, and any other value shows points used in red. Rows are reused through a
 * ViewHolder kept in the view's tag, so every bind rewrites all four text views.
 */
package com.alvenor.happyfishing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.vo.BillInfo;

import java.util.List;

public class BillAdapter extends BaseAdapter {
	private List<BillInfo> list;
	private Context context;
	/**
	 * Fixed for the adapter's lifetime and compared with 1 in getView to pick gained or used
	 * points.
	 */
	private int type;
    public BillAdapter(List<BillInfo> list,Context context,int type){
    this.list = list;
	this.context = context;
	this.type=type;
    }
	@Override
	public int getCount() {
		return list.size();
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
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_bill, null);
			vh=new ViewHolder();
			vh.date=(TextView) convertView.findViewById(R.id.tv_bill_item_date);
			vh.name=(TextView) convertView.findViewById(R.id.tv_bill_item_name);
			vh.type=(TextView) convertView.findViewById(R.id.tv_bill_item_type);
			vh.point=(TextView) convertView.findViewById(R.id.tv_bill_item_point);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		BillInfo info=list.get(position);
		vh.name.setText(info.getName());
		vh.date.setText(info.getDate());
		if(type==1){
			// Integer division by 100 drops the remainder, so a pointGet of 250 shows "+2" and 99
			// shows "+0".
			int num=info.getPointGet()/100;
			vh.point.setText("+"+num);
			vh.point.setTextColor(context.getResources().getColor(R.color.green));
			// Only the exact type "fishpond" gets the first label; any other value, including
			// null, gets the second.
			if("fishpond".equals(info.getType())){
				vh.type.setText("-鱼回收");
			}else{
				vh.type.setText("-渔具购买");
			}
			
		}else{
			int num=info.getPointUse()/100;
			vh.point.setText("-"+num);
			vh.point.setTextColor(context.getResources().getColor(R.color.red_app));
			if("fishpond".equals(info.getType())){
				vh.type.setText("-钓位预约");
			}else{
				vh.type.setText("-渔具购买");
			}
			
		}
		return convertView;
	}
	class ViewHolder{
		TextView name;
		TextView date;
		TextView type;
		TextView point;
		
	}
}
