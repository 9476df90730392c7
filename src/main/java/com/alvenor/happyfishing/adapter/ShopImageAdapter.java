/*
 * Shows a grid of local drawables, one item_shop_image cell for each resource id in the array
 * given to the int[] constructor. getCount and getView read only that array, so imgsid alone sets
 * the adapter's size and images. Cells are recycled through a ViewHolder in the view tag.
 */
package com.alvenor.happyfishing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvenor.happyfishing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShopImageAdapter extends BaseAdapter {
	private Context context;
	private String[] list;
	private int[] imgsid;
	private ImageLoader loader;

	public ShopImageAdapter(String[] list, Context context) {
		this.list = list;
		this.context = context;
		loader = ImageLoader.getInstance();

	}

	/**
	 * The constructor that fills imgsid, the array every cell reads.
	 */
	public ShopImageAdapter(int[] images, Context context){
		this.imgsid = images;
		this.context = context;
		loader = ImageLoader.getInstance();
		
	}
	@Override
	public int getCount() {
		return imgsid.length;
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
	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shop_image, null);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.item_fish_img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Each bind sets the drawable directly by resource id, replacing whatever a reused cell
		// showed; no ImageLoader call is involved.
		vh.img.setImageResource(imgsid[position]);
		return convertView;
	}

}
