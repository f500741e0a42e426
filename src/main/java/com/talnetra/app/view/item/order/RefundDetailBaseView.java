/*
 * Shows one after-sale refund record as an order-list style row: status, order number, refund
 * amount, a product list that folds after five items, and action buttons that depend on the state.
 * deliver drives everything: it sets the header texts, then calls bindProductList and
 * bindStateButtons. bindStateButtons stores an {item position, action code} array in each button's
 * tag. onClick turns that array into a Message whose what code depends on the action and sends it
 * to the handler from bindHandler. Fields such as statusText, expandLayout, inflater, handler and
 * itemPosition are inherited from OrderListItemView.
 */
package com.talnetra.app.view.item.order;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.order.OrderAction;
import com.talnetra.app.order.RefundStatusUtils;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.RefunProdtlVo;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;
import java.util.List;

public class RefundDetailBaseView extends OrderListItemView {

    private static String TAG = RefundDetailBaseView.class.getSimpleName();
	protected TextView amountText;

	public RefundDetailBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The parent's initViews runs first because footerLayout, hidden below, is not looked up here.
	 * Then the bottom button bar is made visible.
	 */
	@Override
	public void initViews() {
		super.initViews();
		extraButton = (Button) findViewById(R.id.extraButton);
		spareButton = (Button) findViewById(R.id.spareButton);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		amountText = (TextView) findViewById(R.id.amountText);

		bottomLayout.setVisibility(View.VISIBLE);
		footerLayout.setVisibility(View.GONE);
	}

	@Override
	public void bindHandler(Handler handler) {
		super.bindHandler(handler);
	}

	@Override
	public void deliver(Object data) {
		// The cast assumes a RefundGoodsDetailInfoVo. The header texts are set before the
		// product-list check, so they update even when there are no products.
		RefundGoodsDetailInfoVo vo = (RefundGoodsDetailInfoVo) data;

		statusText.setText(vo.getOrderReturnInfo().getStateName());
		orderNoText.setText(vo.getOrderReturnInfo().getOrderno());
		// The return amount is turned into a string, formatted by UUtil.formatPrice and prefixed
		// with a currency sign.
		amountText.setText(String.format(
				"￥%s",
				UUtil.formatPrice(String.valueOf(vo.getOrderReturnInfo()
						.getReturnAmount()))));

		// Each deliver attaches a new RefundExpandToggleListener, replacing the one before.
		expandLayout.setOnClickListener(new RefundExpandToggleListener(this));

		// A missing or empty product list returns here, before the product rows and buttons are
		// rebuilt.
		if (vo.getProdList() == null || vo.getProdList().size() <= 0)
			return;

		bindProductList(vo.getProdList(), itemPosition);
		// This view always passes true, so the money status key is used, and the button label is
		// the fixed after-sale detail text.
		bindStateButtons(vo.getOrderReturnInfo().getState(), "售后详情", true,
				itemPosition);
	}

	protected void bindStateButtons(String state, String moneyText,
			boolean isMoney, int position) {
		// RefundStatusUtils first maps the state to a status key. A key that matches no branch
		// leaves the buttons' visibility, text and tags unchanged, but the listeners below are
		// still attached.
		String currentState;
		if (isMoney)
			currentState = RefundStatusUtils.getMoneyStatusKey(state);
		else
			currentState = RefundStatusUtils.getGoodsStatusKey(state);

		// In the money states only the spare button is shown, labelled with moneyText, and its
		// tag's action code names the money stage. For example, a key of "approve_money" at
		// position 3 tags it with {3, APPROVED code}, which onClick turns into what 2005.
		if (currentState.equals("applayed_money")) {
			this.spareButton.setVisibility(View.VISIBLE);
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setText(moneyText);
			this.extraButton.setText("取消退款");
			this.spareButton.setTag(new Object[] { position,
					OrderAction.APPLAYED.getCode() });
			this.extraButton.setTag(new Object[] { position,
					OrderAction.CANCELRETURNMONEY.getCode() });

		} else if (currentState.equals("approve_money")) {
			this.spareButton.setVisibility(View.VISIBLE);
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setText(moneyText);

			this.spareButton.setTag(new Object[] { position,
					OrderAction.APPROVED.getCode() });
		} else if (currentState.equals("refuse_money")) {
			this.spareButton.setVisibility(View.VISIBLE);
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setText(moneyText);

			this.spareButton.setTag(new Object[] { position,
					OrderAction.REFUSED.getCode() });
		} else if (currentState.equals("return_success_money")) {
			this.spareButton.setVisibility(View.VISIBLE);
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setText(moneyText);

			this.spareButton.setTag(new Object[] { position,
					OrderAction.REFUNDSUCESS.getCode() });
		} else if (currentState.equals("canceled_money")) {
			this.spareButton.setVisibility(View.VISIBLE);
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setText(moneyText);

			this.spareButton.setTag(new Object[] { position,
					OrderAction.REFUNDMONEYDETAIL.getCode() });
		}

		else if (currentState.equals("applyed_goods")) {
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setVisibility(View.VISIBLE);
			this.extraButton.setText("取消退货");
			this.spareButton.setText(moneyText);

			this.extraButton.setTag(new Object[] { position,
					OrderAction.CANCELRETURNGOODS.getCode() });
			this.spareButton.setTag(new Object[] { position,
					OrderAction.RETURNEDDETAILGOODS.getCode() });
		} else if (currentState.equals("approve_goods")) {
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setVisibility(View.VISIBLE);
			this.spareButton.setText(moneyText);

			this.spareButton.setTag(new Object[] { position,
					OrderAction.RETURNEDDETAILGOODS.getCode() });
		} else if (currentState.equals("returned_goods")) {
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setVisibility(View.VISIBLE);
			this.spareButton.setText(moneyText);

			this.spareButton.setTag(new Object[] { position,
					OrderAction.RETURNEDDETAILGOODS.getCode() });
		} else if (currentState.equals("received_goods")) {
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setVisibility(View.VISIBLE);
			this.spareButton.setText(moneyText);

			this.spareButton.setTag(new Object[] { position,
					OrderAction.RETURNEDDETAILGOODS.getCode() });
		} else if (currentState.equals("storage_goods")) {
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setVisibility(View.VISIBLE);
			this.spareButton.setText(moneyText);

			this.spareButton.setTag(new Object[] { position,
					OrderAction.RETURNEDDETAILGOODS.getCode() });
		} else if (currentState.equals("sendback_goods")) {
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setVisibility(View.VISIBLE);
			this.spareButton.setText(moneyText);

			this.spareButton.setTag(new Object[] { position,
					OrderAction.RETURNEDDETAILGOODS.getCode() });
		} else if (currentState.equals("return_success_money")) {
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setVisibility(View.VISIBLE);
			this.spareButton.setText(moneyText);

			this.spareButton.setTag(new Object[] { position,
					OrderAction.RETURNEDDETAILGOODS.getCode() });
		} else if (currentState.equals("refuse_goods")) {
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setVisibility(View.VISIBLE);
			this.spareButton.setText(moneyText);

			this.spareButton.setTag(new Object[] { position,
					OrderAction.RETURNEDDETAILGOODS.getCode() });
		} else if (currentState.equals("canceled_goods")) {
			this.extraButton.setVisibility(View.GONE);
			this.spareButton.setVisibility(View.VISIBLE);
			this.spareButton.setText(moneyText);

			this.spareButton.setTag(new Object[] { position,
					OrderAction.RETURNEDDETAILGOODS.getCode() });
		}

		// The view listens both to its own buttons and to clicks on the whole row. onClick tells
		// them apart by the type of view clicked.
		this.extraButton.setOnClickListener(this);
		this.spareButton.setOnClickListener(this);
		this.setOnClickListener(this);
	}

    protected void bindProductList(List<RefunProdtlVo> list, int position) {
        // Both containers are emptied first, so a repeated deliver rebuilds the list instead of
        // appending to it.
        firstItemsLayout.removeAllViews();
        extraItemsLayout.removeAllViews();
        // The row position is kept on the toggle view as a tag.
        expandLayout.setTag(R.id.itemPosition, Integer.valueOf(position));
        // Up to five products fit in the first container; the toggle appears only from six
        // products on.
        if(list.size() <= 5) {
            expandLayout.setVisibility(View.GONE);
        } else {
            expandLayout.setVisibility(View.VISIBLE);
            // The fold tags are written only while the extraItemsLayout tag is absent. The first
            // delivery sets the label, the collapsed flag and the hidden count, and later
            // deliveries keep them. For example, with 8 products the label counts 3 (8 - 5), and
            // rows 6 to 8 go into the hidden container.
            if(expandLayout.getTag(R.id.extraItemsLayout) == null) {
                expandText.setText(String.format("显示其余%s款", new Object[]{Integer.valueOf(list.size() - 5)}));
                expandLayout.setTag(R.id.expandStatus, Boolean.valueOf(false));
                expandLayout.setTag(R.id.extraItemsLayout, extraItemsLayout);
                expandLayout.setTag(R.id.expandText, expandText);
                expandLayout.setTag(R.id.expandIcon, expandIcon);
                expandLayout.setTag(R.id.extraItemsCount, Integer.valueOf(list.size() - 5));
            }
            // The stored expand flag decides whether the extra container is visible, so a row that
            // was expanded stays expanded after rebinding.
            boolean expandStatus = ((Boolean) expandLayout.getTag(R.id.expandStatus)).booleanValue();
            if(expandStatus) {
                extraItemsLayout.setVisibility(View.VISIBLE);
            } else {
                extraItemsLayout.setVisibility(View.GONE);
            }
        }
        int index = 0;
        Iterator<RefunProdtlVo> iterator = list.iterator();
        while(iterator.hasNext()) {
            RefunProdtlVo vo = iterator.next();
            // Each product gets its own row view, inflated with no parent and added to one of the
            // containers below.
            View productView = inflater.inflate(R.layout.return_product_item, null);
            ImageView productImage = (ImageView) productView.findViewById(R.id.productImage);
            ImageView activityImage = (ImageView) productView.findViewById(R.id.activityImage);
            TextView productNameText = (TextView) productView.findViewById(R.id.productNameText);
            TextView productAmountText = (TextView) productView.findViewById(R.id.productAmountText);
            TextView colorText = (TextView) productView.findViewById(R.id.colorText);
            TextView sizeText = (TextView) productView.findViewById(R.id.sizeText);
            TextView priceText = (TextView) productView.findViewById(R.id.priceText);
            TextView brandText = (TextView) productView.findViewById(R.id.brandText);
            View divider = productView.findViewById(R.id.divider);
            productNameText.setText(vo.getProdName());
            String returnQty = vo.getRefundQty();
            // An empty refund quantity falls back to the ordered quantity, so the row shows a ×qty
            // value either way.
            if(TextUtils.isEmpty(returnQty)) {
                returnQty = vo.getQty();
            }
            productAmountText.setText(String.format("×%s", new Object[]{returnQty}));
            colorText.setText(UUtil.formatColorOrSize(vo.getColorName(), true));
            sizeText.setText(UUtil.formatColorOrSize(vo.getSpecName(), false));
            priceText.setText(String.format("￥%s", new Object[]{UUtil.formatTwoDecimals(vo.getSalePrice())}));
            brandText.setVisibility((UUtil.isEmptyOrNull(vo.getBrand_name())) ? View.GONE : View.VISIBLE);
            brandText.setText(vo.getBrand_name());

            // Indexes 0 to 4 go to the first container and 5 onward to the extra one.
            if(index >= 5) {
                extraItemsLayout.addView(productView);
            } else {
                firstItemsLayout.addView(productView);
            }

            // Only the very first row hides its divider. The first row in the extra container
            // keeps its divider.
            if(index == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            index++;
            // The thumbnail URL is requested at 120 by 120, then Universal Image Loader loads it
            // into the image view asynchronously.
            String prodImageUrl = UUtil.getSoaThumbUrl(vo.getProdUrl(), 120, 120);
            ImageLoader.getInstance().displayImage(prodImageUrl, productImage, AppConfig.sampleImageOptions);
            // The activity badge is shown only when an icon URL is present.
            if(!UUtil.isEmptyOrNull(vo.getActivity_icon())) {
                activityImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(vo.getActivity_icon(), activityImage, AppConfig.sampleImageOptions);
            } else {
                activityImage.setVisibility(View.GONE);
            }
        }
    }

	@Override
	public void onClick(View v) {
        LogUtils.debugSkipNulls(TAG, "onClick");
		Object[] objects = null;
		// a click on the item itself uses the tag of its detail button
		if (v instanceof RefundDetailBaseView) {
			// The spare button's tag is used even when that button is hidden.
			View thisView = v.findViewById(R.id.spareButton);
			if (thisView != null) {
				objects = (Object[]) thisView.getTag();
			}
		} else {
			objects = (Object[]) v.getTag();
		}

		// A click with no tag, a tag lacking the action code, or a row whose spare button has no
		// tag is logged and dropped.
		if (objects == null || objects.length < 2) {
			LogUtils.debugSkipNulls(TAG, "objects == null || objects.length < 2");
			return;
		}

		// Element 0 is the item position and element 1 the action code. The whole array travels as
		// message.obj.
		String action = (String) objects[1];
		Message message = new Message();
		message.obj = objects;
		// Detail-type actions share what 2005, cancel refund uses 2007 and cancel return uses
		// 2008. Any other code leaves what at 0, and the message is still sent.
		if (action.equals(OrderAction.APPLAYED.getCode())
				|| action.equals(OrderAction.APPROVED.getCode())
				|| action.equals(OrderAction.REFUSED.getCode())
				|| action.equals(OrderAction.REFUNDSUCESS.getCode())
				|| action.equals(OrderAction.REFUNDMONEYDETAIL.getCode())
				|| action.equals(OrderAction.RETURNEDDETAILGOODS.getCode())) {
			message.what = 2005;
		} else if (action.equals(OrderAction.CANCELRETURNMONEY.getCode())) {
			message.what = 2007;
		} else if (action.equals(OrderAction.CANCELRETURNGOODS.getCode())) {
			message.what = 2008;
		}

		// Without a bound handler the click has no effect.
		if (handler != null) {
            handler.sendMessage(message);
        }
	}
}
