/*
 * Shows a list of Mvo messages in item_message rows. Each row gets a fixed picture and text chosen
 * from the message's numeric type, a marker when the message is unread, and the creation date.
 * Views are found once per inflated row and kept in a ViewHolder in the view's tag, so each bind
 * must set every field again.
 */
package com.alvenor.happyfishing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.vo.Mvo;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private List<Mvo> list;
	private Context context;
	public MessageAdapter(List<Mvo> ms, Context context){
		this.list=ms;
		this.context=context;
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

	class ViewHolder{
		ImageView img;
		/**
		 * Unread marker, shown or removed on every bind.
		 */
		ImageView icon;
		TextView con;
		TextView date;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView==null){
			vh=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_message, null);
			vh.img=(ImageView) convertView.findViewById(R.id.img_msg);
			vh.icon=(ImageView) convertView.findViewById(R.id.img_msg_point);
			vh.con=(TextView) convertView.findViewById(R.id.tv_msg_con);
			vh.date=(TextView) convertView.findViewById(R.id.tv_msg_date);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		Mvo m=list.get(position);
		// Only types 2, 3 and 4 have an image and text. Any other type clears what a recycled row
		// last showed.
		switch(m.getType()){
		case 2:
			vh.img.setImageResource(R.drawable.jijiangguoqi3x);
			vh.con.setText("特权要过期啦。");
			break;
		case 3:
			vh.img.setImageResource(R.drawable.vip3x);
			vh.con.setText("已成功升级为VIP会员。");
			break;
		case 4:
			vh.img.setImageResource(R.drawable.vipguanbi3x);
			vh.con.setText("特权已关闭。");
			break;
		default:
			vh.img.setImageDrawable(null);
			vh.con.setText("");
			break;
		}
		// The marker uses GONE rather than INVISIBLE, so a read message's row reserves no space
		// for it.
		if(!m.isRead()){
			vh.icon.setVisibility(View.VISIBLE);
		}else{
			vh.icon.setVisibility(View.GONE);
		}
		// The date text is shown as getCreateDate returns it, with no formatting here.
		vh.date.setText(m.getCreateDate());
		return convertView;
	}

}
