/*
 * Binds ShopListInfo items to item_shop_list rows with a banner picture, the item name, its
 * current price and a sales count. The banner is loaded by URL through the ImageLoader singleton,
 * with rounded corners and one placeholder for the loading, empty and failed states. Row views are
 * looked up once and then reused through a ViewHolder in the view tag. getItem returns the
 * position, not the ShopListInfo.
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
import com.alvenor.happyfishing.vo.ShopListInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ShopAdapter extends BaseAdapter {
	private Context context;
	private List<ShopListInfo> list;
	private ImageLoader loader;

	public ShopAdapter(List<ShopListInfo> list, Context context) {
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
		TextView price;
		TextView num;
		TextView content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shop_list, null);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView
					.findViewById(R.id.img_shop_list_item);
			vh.price = (TextView) convertView
					.findViewById(R.id.tv_shop_list_money);
			vh.num = (TextView) convertView
					.findViewById(R.id.tv_shop_list_num);
			vh.content = (TextView) convertView
					.findViewById(R.id.tv_shop_list_info);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ShopListInfo item = list.get(position);
		// Options are built anew for every row bind; RoundedBitmapDisplayer(10) rounds the corners
		// with a radius of 10 pixels.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.jiazai3x)
				.showImageForEmptyUri(R.drawable.jiazai3x)
				.showImageOnFail(R.drawable.jiazai3x)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		loader.displayImage(item.getListBannerUrl(), vh.img, options);
		vh.content.setText(item.getName());
		// Appending "" turns the price into a String before it reaches setText.
		vh.price.setText(item.getCurPrice()+"");
		// The sale count is followed directly by a fixed suffix, with no space between them.
		vh.num.setText(item.getSaleCount()+"购买");
		return convertView;
	}

}
