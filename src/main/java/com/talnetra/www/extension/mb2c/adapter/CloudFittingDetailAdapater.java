package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.ShoppingCartCreateDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 云试衣间里的商品：点一行勾选或取消，getAllChecked 给出勾选的商品（加入购物袋或购买用）。
 */
public class CloudFittingDetailAdapater extends BaseAdapter {
	private Context mContext;
	private List<ShoppingCartCreateDto> shoppingCartList = new ArrayList<ShoppingCartCreateDto>();
	/**
	 * Holds the items themselves. contains and remove go by ShoppingCartCreateDto.equals.
	 */
	private List<Object> checked = new ArrayList<Object>();

	public CloudFittingDetailAdapater(Context context) {
		this.mContext = context;
	}

	public void setShoppingCartList(List<ShoppingCartCreateDto> list) {
		this.shoppingCartList = list == null ? new ArrayList<ShoppingCartCreateDto>() : list;
		// Drops checks for items missing from the new list. It does not refresh; call
		// notifyDataSetChanged.
		checked.retainAll(shoppingCartList);
	}

	public List<Object> getAllChecked() {
		// A copy, so callers cannot change the selection through it.
		return new ArrayList<Object>(checked);
	}

	public void clearChecked() {
		checked.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shoppingCartList.size();
	}

	@Override
	public ShoppingCartCreateDto getItem(int position) {
		return shoppingCartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.mb2c_cloud_fitting_detail_item, null);
		}
		final ShoppingCartCreateDto item = getItem(position);
		final CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_fitting_check);
		// Set on every bind because a recycled row still shows its last item's state.
		check.setChecked(checked.contains(item));
		((TextView) convertView.findViewById(R.id.tv_fitting_name)).setText(item.getProductName());
		((TextView) convertView.findViewById(R.id.tv_fitting_spec)).setText(
				(item.getProColorName() == null ? "" : item.getProColorName()) + " "
						+ (item.getProSizeName() == null ? "" : item.getProSizeName()));
		((TextView) convertView.findViewById(R.id.tv_fitting_price)).setText(
				String.format("￥%s x%s", item.getPRICE(), item.getQTY()));
		UILHelper.loadImageUrl(item.getFilePath(), (ImageView) convertView.findViewById(R.id.img_fitting_product), R.drawable.default100);
		// Replaced on each bind so a recycled row toggles the item it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checked.contains(item)) {
					// item is not an int, so this is remove(Object). It drops the first equal
					// entry.
					checked.remove(item);
				} else {
					checked.add(item);
				}
				check.setChecked(checked.contains(item));
			}
		});
		return convertView;
	}
}
