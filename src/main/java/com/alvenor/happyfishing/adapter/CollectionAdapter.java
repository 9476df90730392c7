/*
 * Adapts a list of CollectionEctity items to rows of the item_heikeng layout. getView inflates a
 * row only when no recycled view is given and caches its three views in a ViewHolder set as the
 * tag. On reuse it fetches them back from the tag, then binds the image, name and info for the
 * position.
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
import com.alvenor.happyfishing.vo.CollectionEctity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 我的收藏列表：每行是商家的图片、名称和简介
 */
public class CollectionAdapter extends BaseAdapter {
	private Context context;
	private List<CollectionEctity> list;
	private ImageLoader loader;

	/**
	 * The list is held, not copied, so it must be non-null, and changes to it show after
	 * notifyDataSetChanged.
	 */
	public CollectionAdapter(List<CollectionEctity> list, Context context) {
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
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift when items are removed.
		return position;
	}

	class ViewHolder {
		ImageView img;
		TextView name;
		TextView info;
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
			vh.info = (TextView) convertView
					.findViewById(R.id.item_fish_tv_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CollectionEctity item = list.get(position);
		// 加载中、无地址、失败都显示同一张占位图
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.jiazai3x)
				.showImageForEmptyUri(R.drawable.jiazai3x)
				.showImageOnFail(R.drawable.jiazai3x)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		// RoundedBitmapDisplayer(10) rounds the corners with a radius of 10 pixels, and the
		// options are rebuilt for every row.
		loader.displayImage(item.getMerchantImage(), vh.img, options);
		vh.name.setText(item.getMerchantName());
		vh.info.setText(item.getMerchantInfo());
		return convertView;
	}

}
