/*
 * Adapter for the shopping cart list with two row kinds: ordinary cart lines become
 * CollocationItemView rows bound to the adapter's callBackHandler, and gift lines are inflated
 * from a gift layout coloured by stock. Each row caches its views in a holder kept as the view
 * tag, so a recycled view skips building. Each bind also writes the row's position back into its
 * ShoppingCartFilter.
 */
package com.talnetra.app.fragment.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ViewUtils;
import com.talnetra.app.view.item.shopping.CollocationItemView;
import com.talnetra.app.vo.ShoppingCartFilter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 购物车列表adapter
 * 
 * 
 */
public class ShopCartAdapter extends BaseListAdapter {
	/**
	 * Owning fragment; supplies the activity, handler and resources used to build and colour rows.
	 */
	final ShopCartFragment fragment;

	public ShopCartAdapter(ShopCartFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	// 返回有多少种View类型
	@Override
	public int getViewTypeCount() {
		// Must match getItemViewType, which returns only 0 or 1; the list keeps a separate recycle
		// pool per type.
		return 2;
	}

	// 指定位置item的viewtype,这个方法必须与上面返回的值相匹配
	@Override
	public int getItemViewType(int position) {
		// Assumes every item is a ShoppingCartFilter; isGifts alone decides the result, 1 for a
		// gift and 0 otherwise.
		ShoppingCartFilter item = (ShoppingCartFilter) getItem(position);
		int type = -1;
		if (item.isGifts) {// 赠品
			type = 1;
		} else {// 正常购物车内品
			type = 0;
		}
		int result = 0;
		if (type == 0) {
			result = 0;
		} else if (type == 1) {
			result = 1;
		}
		return result;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		// A null item returns convertView unchanged, which may itself be null.
		if (item != null) {
			int i = getItemViewType(position);
			if (i == 0) {
				ShopCartItemViewHolder holder;
				if (convertView == null) {
					holder = new ShopCartItemViewHolder();
					CollocationItemView civ = new CollocationItemView(fragment.getActivity(), fragment.getHandler(), null, item, position);
					holder.itemView = civ;
					civ.setTag(holder);
					convertView = civ;
				} else {
					holder = (ShopCartItemViewHolder) convertView.getTag();
				}
				// Rebound on every call because a recycled row may have shown another item.
				holder.itemView.deliver(item);
				holder.itemView.bindHandler(this.callBackHandler);
			} else if (i == 1) {// 赠品
				ShopCartGiftViewHolder holder;
				if (convertView == null) {
					holder = new ShopCartGiftViewHolder();
					convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_shopcart_gift, null);
					holder.brandView = ViewUtils.findView(convertView, R.id.tv_sci_brandname);
					holder.nameView = ViewUtils.findView(convertView, R.id.tv_sci_productname);
					holder.statusView = ViewUtils.findView(convertView, R.id.tv_sci_fulfil);
					holder.priceView = ViewUtils.findView(convertView, R.id.tv_sci_price);
					holder.imageView = ViewUtils.findView(convertView, R.id.iv_sci_coverimg);
					convertView.setTag(holder);
					//赠品不支持编辑
					convertView.setTag(R.id.tag_is_edit, false);
				} else {
					holder = (ShopCartGiftViewHolder) convertView.getTag();
				}
				holder.brandView.setText(((ShoppingCartFilter)item).proudctList.productInfo.brand_name);
				holder.nameView.setText(((ShoppingCartFilter)item).proudctList.productInfo.proD_NAME);
				String userNum = ((ShoppingCartFilter)item).proudctList.productInfo.user_num;
				// A gift counts as in stock when user_num is neither empty/null nor "0": "2" picks
				// the in-stock label in status_status, while "0" or an empty value picks the
				// sold-out label in status_disabled.
				if(!UUtil.isEmptyOrNull(userNum)  && !"0".equals(userNum)){//赠品有库存
					holder.statusView.setText("[赠品]");
					holder.statusView.setTextColor((fragment.getResources().getColor(R.color.status_status))); 
				}else{//赠品无库存
					holder.statusView.setText("[赠品已送完]");
					holder.statusView.setTextColor((fragment.getResources().getColor(R.color.status_disabled)));
				}

				// The same stock test picks enabled or disabled colours for brand, name and price,
				// so a sold-out gift row reads as greyed out.
				holder.brandView.setTextColor(((!UUtil.isEmptyOrNull(userNum)  && !"0".equals(userNum))) ? fragment.getResources().getColor(R.color.status_enabled) : fragment.getResources().getColor(R.color.status_disabled));
				holder.nameView.setTextColor(((!UUtil.isEmptyOrNull(userNum)  && !"0".equals(userNum))) ? fragment.getResources().getColor(R.color.status_enabled) : fragment.getResources().getColor(R.color.status_disabled));
				holder.priceView.setTextColor(((!UUtil.isEmptyOrNull(userNum)  && !"0".equals(userNum))) ? fragment.getResources().getColor(R.color.status_enabled) : fragment.getResources().getColor(R.color.status_disabled));

				String imagePath = ((ShoppingCartFilter)item).proudctList.productInfo.coloR_FILE_PATH;
				ImageLoader.getInstance().displayImage(imagePath, holder.imageView, AppConfig.sampleImageOptions);
			}
			((ShoppingCartFilter) item).showPosition = position;

			// initPosition keeps the first position an item was drawn at, with -1 meaning not yet
			// drawn: an item first drawn at 3 keeps 3 when later drawn at 5, while showPosition
			// follows every bind.
			if ((((ShoppingCartFilter) item).initPosition == -1)
					|| (position == ((ShoppingCartFilter) item).initPosition)) {
				((ShoppingCartFilter) item).initPosition = position;
			}
		}
		return convertView;
	}
}
