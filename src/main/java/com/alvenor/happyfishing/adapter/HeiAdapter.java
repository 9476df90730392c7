/*
 * Fills item_heikeng rows from a list of Item_fish, each with a name, an introduction and a
 * picture fetched by URL through the shared ImageLoader instance. Recycled rows keep their view
 * lookups in a ViewHolder stored as the view tag. getItem and getItemId both return the position
 * itself, not the Item_fish.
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
import com.alvenor.happyfishing.vo.Item_fish;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class HeiAdapter extends BaseAdapter {
	private Context context;
	private List<Item_fish> list;
	/**
	 * Taken from ImageLoader.getInstance(), so the library must be configured before the first
	 * displayImage call.
	 */
	private ImageLoader loader;

	public HeiAdapter(List<Item_fish> list, Context context) {
		this.list = list;
		this.context = context;
		loader = ImageLoader.getInstance();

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

	class ViewHolder {
		ImageView img;
		TextView content;
		TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_heikeng, null);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.item_fish_img);
			vh.name = (TextView) convertView
					.findViewById(R.id.item_fish_tv_name);
			vh.content = (TextView) convertView
					.findViewById(R.id.item_fish_tv_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Item_fish item = list.get(position);
		// Options are rebuilt on every bind. One placeholder drawable covers loading, an empty URI
		// and a failed load, and RoundedBitmapDisplayer rounds the corners with a radius of 10
		// pixels.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.jiazai3x)
				.showImageForEmptyUri(R.drawable.jiazai3x)
				.showImageOnFail(R.drawable.jiazai3x)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		loader.displayImage(item.getHeadImage(), vh.img, options);
		// Name and introduction are set on every bind, so a recycled row never keeps text from an
		// earlier item.
		vh.name.setText(item.getName());
		vh.content.setText(item.getIntroduction());
		return convertView;
	}

}
