/*
 * Renders each fitting-room appointment as a list row. A row shows the shop and room name,
 * appointment number, product picture, description, unit price, product code, quantity, colour,
 * size, creation date and item count. The list comes from setmFittingRooms, which stores the
 * caller's reference itself, so later changes to that list appear on the next redraw. A ViewHolder
 * kept in each view's tag spares repeated view lookups on recycled rows.
 */
package com.talnetra.www.designer.cloudstores.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.cloudstores.bean.APP_BillAppointmentInfo;

import java.util.ArrayList;
import java.util.List;

public class FittingRoomListViewAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starting with an empty list means getCount returns 0 before setmFittingRooms is called.
	 */
	private List<APP_BillAppointmentInfo> mFittingRooms = new ArrayList<APP_BillAppointmentInfo>();

	public FittingRoomListViewAdapter(Context context) {
		this.mContext = context;
	}

	public void setmFittingRooms(List<APP_BillAppointmentInfo> mFittingRooms) {
		this.mFittingRooms = mFittingRooms;
	}

	@Override
	public int getCount() {
		return mFittingRooms.size();
	}

	@Override
	public Object getItem(int position) {
		return mFittingRooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position.
		return mFittingRooms != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_item_my_fittingroom_list, null);
			holder = new ViewHolder();
			holder.fitting_room_name = (TextView) convertView
					.findViewById(R.id.fitting_room_name);
			holder.fitting_room_code = (TextView) convertView
					.findViewById(R.id.item_fitting_room_code);
			holder.fitting_room_product_pic = (ImageView) convertView
					.findViewById(R.id.fitting_room_product_pic);
			holder.fitting_room_product_name = (TextView) convertView
					.findViewById(R.id.fitting_room_product_name);
			holder.fitting_room_product_price = (TextView) convertView
					.findViewById(R.id.fitting_room_product_price);
			holder.fitting_room_product_sku_code = (TextView) convertView
					.findViewById(R.id.fitting_room_product_sku_code);
			holder.fitting_room_product_num = (TextView) convertView
					.findViewById(R.id.fitting_room_product_num);
			holder.fitting_room_product_color = (TextView) convertView
					.findViewById(R.id.fitting_room_product_color);
			holder.fitting_room_product_size = (TextView) convertView
					.findViewById(R.id.fitting_room_product_size);
			holder.fitting_room_date = (TextView) convertView
					.findViewById(R.id.fitting_room_date);
			holder.fitting_room_num = (TextView) convertView
					.findViewById(R.id.item_fitting_room_num);
			convertView.setTag(holder);
		} else {
			// A recycled view carries the holder that was set in its tag when it was first
			// inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		APP_BillAppointmentInfo info = mFittingRooms.get(position);
		UILHelper.loadImageUrl(info.getImageUrl(), holder.fitting_room_product_pic, R.drawable.default100);
		// Shop name and fitting name are joined with no separator, and either is skipped when null
		// or empty, so shop "A" with a null room gives "A".
		String fittingName = "";
		if (info.getShopName() != null && !info.getShopName().equals("")) {
			fittingName = info.getShopName();
		}
		if (info.getFittingName() != null && !info.getFittingName().equals("")) {
			fittingName = fittingName + info.getFittingName();
		}
		holder.fitting_room_name.setText(fittingName);
		holder.fitting_room_code.setText("单号：" + info.getAppointmentNo());
		holder.fitting_room_product_name.setText(info.getDescription());
		// Unit price is the total money divided by the quantity in double arithmetic, so 300 over
		// 2 gives "￥150.0". A quantity of 0 yields Infinity or NaN rather than an exception.
		holder.fitting_room_product_price.setText("￥" + String.valueOf(info.getTotalMoney().doubleValue()/info.getQty()));
		// A null or empty product code shows the label with nothing after it.
		String code = "";
		if (info.getProductCode() != null && !info.getProductCode().equals("")) {
			code = info.getProductCode();
		}
		holder.fitting_room_product_sku_code.setText("商品款号：" + code);
		holder.fitting_room_product_num.setText("x" + info.getQty());
		holder.fitting_room_product_color.setText("颜色：" + info.getProdColor());
		holder.fitting_room_product_size.setText("尺码：" + info.getProdSpec());
		holder.fitting_room_date.setText(info.getCreateDate());
		holder.fitting_room_num.setText("共" + info.getClothesCount() + "件商品");
		return convertView;
	}

	class ViewHolder {
		TextView fitting_room_name;
		TextView fitting_room_code;
		ImageView fitting_room_product_pic;
		TextView fitting_room_product_name;
		TextView fitting_room_product_price;
		TextView fitting_room_product_sku_code;
		TextView fitting_room_product_num;
		TextView fitting_room_product_color;
		TextView fitting_room_product_size;
		TextView fitting_room_date;
		TextView fitting_room_num;
	}
}
