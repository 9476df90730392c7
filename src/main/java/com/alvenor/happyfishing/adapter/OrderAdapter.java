/*
 * Binds a list of DingEntity orders to item_order rows showing a picture, a kind label, a name, a
 * validity line, a price, a pay button and an expired marker. Entities whose type is "member" are
 * shown as membership purchases, with the category mapped to a label and a start-to-end validity
 * range. Every other type is shown as a seat booking with the merchant name and reserve time. The
 * status string decides whether the pay button or the expired marker appears. Tapping the pay
 * button starts an activity by action string, and the same type test chooses a membership payment
 * screen or a general payment screen.
 */
package com.alvenor.happyfishing.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.vo.DingEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

//订单适配器
public class OrderAdapter extends BaseAdapter {
	private List<DingEntity> arrayList;
	/**
	 * Created once from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater layoutInflater;
	private ImageLoader loader;
	private Context context;
	public OrderAdapter(List<DingEntity> arrayList, Context context) {
		super();
		this.arrayList = arrayList;
		this.layoutInflater=LayoutInflater.from(context);
		this.context=context;
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return arrayList.size() ;
	}

	@Override
	public Object getItem(int position) {
		// Returns the DingEntity itself, so an AdapterView's getItemAtPosition yields the order
		// object.
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder_Order holder;

		if (convertView == null) {
			holder = new ViewHolder_Order();
			convertView=layoutInflater.inflate(R.layout.item_order, null);
			holder.imageRequestView = (ImageView) convertView.findViewById(R.id.img_order_photo);
			holder.old=(ImageView) convertView.findViewById(R.id.img_order_old);
			holder.tv_order_merchanttype=(TextView)convertView.findViewById(R.id.tv_order_type);
			holder.tv_order_merchantname=(TextView)convertView.findViewById(R.id.tv_order_name);
			holder.tv_order_price=(TextView)convertView.findViewById(R.id.tv_order_moeny);
			holder.tv_order_date=(TextView)convertView.findViewById(R.id.tv_order_date);
			holder.tv_order_pay=(TextView)convertView.findViewById(R.id.tv_order_pay);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder_Order) convertView.getTag();
		}
		final DingEntity entity=arrayList.get(position);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.jiazai3x)
				.showImageForEmptyUri(R.drawable.jiazai3x)
				.showImageOnFail(R.drawable.jiazai3x)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		loader.displayImage(entity.getPicUrl(), holder.imageRequestView, options);
		final String type=entity.getType();
		if("member".equals(type)){
			holder.tv_order_merchanttype.setText("购买会员");
			// The known categories map to fixed labels; an unknown or null category is passed to
			// setText unchanged.
			String str=entity.getCategory();
			if("month".equals(str)){
				str="月度VIP";
			}else if("season".equals(str)){
				str="季度VIP";
			}else if("year".equals(str)){
				str="年度VIP";
			}
			// String concatenation turns a null date into the text "null" rather than failing.
			holder.tv_order_date.setText("有效期："+entity.getStartOfDate()+"至"+entity.getOutOfDate());
			holder.tv_order_merchantname.setText(str);
		}else{
			holder.tv_order_merchantname.setText(entity.getMerchantName());
			holder.tv_order_merchanttype.setText("预约钓位");
			holder.tv_order_date.setText("有效期："+entity.getReserveTime());
		}
		holder.tv_order_price.setText("￥"+entity.getTotalFee());
		// Both markers are hidden first because a recycled row may still show them from its
		// previous order; only the status checks below turn one back on.
		holder.tv_order_pay.setVisibility(View.GONE);
		holder.old.setVisibility(View.GONE);
		final String status=entity.getStrStatus();
		//判断状态展示
		if("waitPay".equals(status)){
			holder.tv_order_pay.setVisibility(View.VISIBLE);
		}else if("expiredCash".equals(status)){
			holder.old.setVisibility(View.VISIBLE);
		}else if("expiredUse".equals(status)){
			holder.old.setVisibility(View.VISIBLE);
		}
		//点击去付款
		holder.tv_order_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the order code into orderId on the entity before the Intent is built, so
				// the entity sent in the non-member branch carries it.
				entity.setOrderId(entity.getCode());
				Intent it = new Intent();
				if ("member".equals(type)) {
					it.setAction("com.alvenor.happyfishing.act.VIPORDER");
					it.putExtra("orderId", entity.getCode());
					it.putExtra("dateCreated", entity.getDateCreated());
					it.putExtra("totalFee", entity.getTotalFee());
					it.putExtra("category",entity.getCategory());
					it.putExtra("startOfDate", entity.getStartOfDate());
					it.putExtra("outOfDate", entity.getOutOfDate());
				} else {
					Log.d("my", entity.toString());
					it.setAction("com.alvenor.happyfishing.act.PAY");
					// putExtra with this object compiles only because DingEntity is Serializable
					// or Parcelable.
					it.putExtra("order", entity);
				}
				context.startActivity(it);
			}
		});
		
		return convertView;
	}
    
	/**
	 * Static, so each row's tag holds no reference back to the adapter.
	 */
	private static class ViewHolder_Order {
		ImageView imageRequestView,old;
		TextView tv_order_merchanttype,tv_order_merchantname,tv_order_price,tv_order_date,tv_order_pay;
	}
	
	
	
}
