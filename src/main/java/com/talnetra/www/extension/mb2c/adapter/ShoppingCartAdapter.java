/*
 * Backs a shopping-cart list: it holds the cart rows, tracks which rows are checked, and sums
 * quantity and price over the checked rows. Selection lives in two position-keyed structures that
 * every check, uncheck, clear and remove path keeps in step, and each change is reported through
 * ChangeCheckable. getView tags each row's checkbox, delete area and quantity editor with its
 * position, so the listeners can find the row at event time. Tapping the quantity field opens a
 * dialog whose submit writes the new quantity back into the row, and MyTextChange then recomputes
 * the row total and reports it through TextChanged.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.ProductInfo;
import com.talnetra.www.extension.mb2c.model.ProductList;
import com.talnetra.www.extension.mb2c.model.ShoppingCartFilter;
import com.talnetra.www.extension.mb2c.model.ShoppingCartInfo;
import com.talnetra.www.view.AddMinusView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShoppingCartFilter> mData;

	/**
	 * Read in getView to show or hide each row's quantity editor; changing it only shows on screen
	 * after the list is redrawn.
	 */
	private boolean isShowMinus;
	private ChangeCheckable mChangeCheck;
	private DeleteShoppingCart mDeleteShoppingCart;
	private TextChanged mTextChanged;
	private ClickShoppingQty mClickShoppingQty;

	/**
	 * Maps row position to checked state; unchecking stores false rather than removing the key,
	 * and a missing key reads as false.
	 */
	private SparseBooleanArray mCheckStates;
	/**
	 * Holds only the checked rows, with key and value both equal to the row position (getItemId
	 * returns the position), so its size is the checked count and the totals below iterate it.
	 */
	private LongSparseArray<Integer> mCheckIdStates;

	public ShoppingCartAdapter(Context context) {
		mContext = context;
		mData = new ArrayList<ShoppingCartFilter>();
		mCheckStates = new SparseBooleanArray();
		mCheckIdStates = new LongSparseArray<Integer>();
	}

	/**
	 * 是否显示数量修改控件
	 * 
	 * @return
	 */
	public boolean isShowMinus() {
		return isShowMinus;
	}

	public void setShowMinus(boolean isShowMinus) {
		this.isShowMinus = isShowMinus;
	}

	public void setChangeCheck(ChangeCheckable mChangeCheck) {
		this.mChangeCheck = mChangeCheck;
	}

	public void setOnDeleteShoppingCart(DeleteShoppingCart mDeleteShoppingCart) {
		this.mDeleteShoppingCart = mDeleteShoppingCart;

	}

	public void setmTextChanged(TextChanged mTextChanged) {
		this.mTextChanged = mTextChanged;
	}

	public void setmClickShoppingQty(ClickShoppingQty mClickShoppingQty) {
		this.mClickShoppingQty = mClickShoppingQty;
	}

	/**
	 * 获取选中的数量
	 * 
	 * @return
	 */
	public int getCheckIdsCount() {
		// Unchecked rows are deleted from mCheckIdStates, so this counts only checked rows.
		return mCheckIdStates.size();
	}

	/**
	 * 根据position返回是否被选中
	 * 
	 * @param pos
	 */
	public boolean getCheckItem(int pos) {
		return mCheckStates.get(pos);
	}

	/**
	 * 全部选中
	 */
	public void checkAll() {
		// Only rows not yet checked are written, so both structures stay in step; the listener
		// fires once after the loop, even if nothing changed.
		int size = getCount();
		for (int i = 0; i < size; i++) {
			if (!mCheckStates.get(i)) {
				mCheckStates.put(i, true);
				mCheckIdStates.put(i, i);
			}
		}

		if (mChangeCheck != null) {
			mChangeCheck.onChange();
		}

		this.notifyDataSetChanged();
	}

	/**
	 * 取消全部
	 */
	public void uncheckAll() {
		int size = getCount();
		for (int i = 0; i < size; i++) {
			if (mCheckStates.get(i)) {
				mCheckStates.put(i, false);
				mCheckIdStates.delete(i);
			}
		}

		if (mChangeCheck != null) {
			mChangeCheck.onChange();
		}

		this.notifyDataSetChanged();
	}

	/**
	 * 获取所选商品的数量
	 * 
	 * @return
	 */
	public int getProductNum() {
		// Sums cart quantity over the checked rows; for example, checked rows with quantities 1
		// and 3 give 4.
		int num = 0;

		int size = mCheckIdStates.size();
		for (int i = 0; i < size; i++) {
			num += getItem(mCheckIdStates.get(mCheckIdStates.keyAt(i)))
					.getCartInfo().getQty();
		}
		return num;
	}

	/**
	 * 获取选中的购物车列表
	 * 
	 * @return
	 */
	public List<ShoppingCartFilter> getShoppingCartList() {
		// Builds a new list in ascending position order (LongSparseArray keeps its keys sorted),
		// holding the same row objects that getItem returns.
		int size = mCheckIdStates.size();
		List<ShoppingCartFilter> shoppingCartList = new ArrayList<ShoppingCartFilter>();
		ShoppingCartFilter shoppingCartFilter = null;
		for (int i = 0; i < size; i++) {
			shoppingCartFilter = getItem(mCheckIdStates.get(mCheckIdStates
					.keyAt(i)));
			shoppingCartList.add(shoppingCartFilter);
		}
		return shoppingCartList;
	}

	public List<Integer> getCheckPosition() {
		List<Integer> positionList = new ArrayList<Integer>();
		int size = mCheckIdStates.size();
		for (int i = 0; i < size; i++) {
			positionList.add(mCheckIdStates.get(mCheckIdStates.keyAt(i)));
		}

		return positionList;
	}

	/**
	 * 计算商品总价
	 * 
	 * @return
	 */
	public double getCountPrice() {
		double countPrice = 0;
		int size = mCheckIdStates.size();
		for (int i = 0; i < size; i++) {
			ShoppingCartInfo shoppingCartInfo = getItem(
					mCheckIdStates.get(mCheckIdStates.keyAt(i))).getCartInfo();
			// A row without product data adds nothing to the total.
			if (getItem(mCheckIdStates.get(mCheckIdStates.keyAt(i))).getProudctList() == null) {
				continue;
			}

			double salePrice = getItem(
					mCheckIdStates.get(mCheckIdStates.keyAt(i)))
					.getProudctList().getProductInfo().getSalePrice();
			long qty = shoppingCartInfo.getQty();
			// For example, quantity 3 at sale price 12.5 adds 37.5.
			countPrice += qty * salePrice;
		}
		return countPrice;
	}

	/**
	 * Same bookkeeping as the row checkbox listener, but this does not redraw the list; the caller
	 * must call notifyDataSetChanged.
	 */
	public void setCheckItem(int pos, boolean isCheck) {
		boolean oldValue = getCheckItem(pos);
		if (oldValue != isCheck) {
			if (isCheck) {
				mCheckIdStates.put(pos, pos);
			} else {
				mCheckIdStates.delete(pos);
			}
			mCheckStates.put(pos, isCheck);
			if (mChangeCheck != null) {
				mChangeCheck.onChange();
			}
		}
	}

	public void addShoppingCartFilter(ShoppingCartFilter detail) {
		// Adding rows does not redraw the list; callers call notifyDataSetChanged themselves.
		synchronized (mData) {
			mData.add(detail);
		}
	}

	public void addShoppingCartFilters(List<ShoppingCartFilter> details) {
		synchronized (mData) {
			mData.addAll(details);
		}
	}

	public ShoppingCartFilter getShoppingCartFilter(int positon) {
		synchronized (mData) {
			return mData.get(positon);
		}
	}

	public void clear() {
		synchronized (mData) {
			// Both selection structures are emptied along with the rows, because their keys are
			// positions into mData.
			mCheckIdStates.clear();
			mCheckStates.clear();
			mData.clear();
			if (mChangeCheck != null) {
				mChangeCheck.onChange();
			}
		}
	}

	/**
	 * The removed key is dropped. Rows after it shift down one index in mData, and their
	 * selection keys shift with them.
	 */
	public void remveShoppingCartFilter(int position) {
		synchronized (mData) {
			// The removed row's key is deleted first so that getCheckPosition below does not
			// re-add it. For example, checked {1, 3, 5} with row 3 removed becomes {1, 4}.
			mCheckIdStates.delete(position);
			mCheckStates.delete(position);
			mData.remove(position);
			List<Integer> checkedPositions = getCheckPosition();
			mCheckIdStates.clear();
			mCheckStates.clear();
			for (int checked : checkedPositions) {
				int shifted = checked > position ? checked - 1 : checked;
				mCheckIdStates.put(shifted, shifted);
				mCheckStates.put(shifted, true);
			}
			if (mChangeCheck != null) {
				mChangeCheck.onChange();
			}
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ShoppingCartFilter getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position itself, which the checkbox listener uses as its key in
		// mCheckIdStates.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(mContext,
					R.layout.mb2c_lv_item_shopping_cart, null);

			holder.chkProduct = (CheckBox) convertView
					.findViewById(R.id.chkProduct);

			holder.imgProduct = (ImageView) convertView
					.findViewById(R.id.imgProduct);

			holder.txtProductName = (TextView) convertView
					.findViewById(R.id.txtProductName);
			holder.txtProductPrice = (TextView) convertView
					.findViewById(R.id.txtProductPrice);
			holder.txtProductNum = (TextView) convertView
					.findViewById(R.id.txtProductNum);
			holder.txtProductSize = (TextView) convertView
					.findViewById(R.id.txtProductSize);
			holder.txtProductColor = (TextView) convertView
					.findViewById(R.id.txtProductColor);
			holder.txtProductCountPrice = (TextView) convertView
					.findViewById(R.id.txtProductCountPrice);
			holder.cancelLayout = (RelativeLayout) convertView
					.findViewById(R.id.rellyCancel);

			holder.addMinusView = (AddMinusView) convertView
					.findViewById(R.id.addsubminus);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ShoppingCartFilter filter = getItem(position);

		// Row total is quantity times sale price, or 0 without product data; for example, 2 × 12.5
		// is shown as "￥25.0".
		double countPrice = filter.getProudctList() == null ? 0 : filter.getCartInfo().getQty()
				* filter.getProudctList().getProductInfo().getSalePrice();

		holder.txtProductCountPrice.setText(String.format("￥%s",
				String.valueOf(countPrice)));
		holder.txtProductNum.setText(String.format("X%s", filter.getCartInfo()
				.getQty()));

		// The tags are reset on every bind because a recycled row may now show another position,
		// and the listeners read the tag when the event fires.
		holder.chkProduct.setTag(position);
		holder.cancelLayout.setTag(position);
		holder.addMinusView.setTag(position);
		holder.addMinusView.getEtInput().setTag(position);

		if (isShowMinus) {
			holder.addMinusView.setVisibility(View.VISIBLE);
		} else {
			holder.addMinusView.setVisibility(View.GONE);
		}

		// A recycled checkbox still has its previous listener when setChecked runs here, but its
		// tag already holds the new position and the stored state matches, so that listener
		// changes nothing.
		if (mCheckStates.get(position)) {
			holder.chkProduct.setChecked(true);
		} else {
			holder.chkProduct.setChecked(false);
		}

		holder.addMinusView.setTextChangeListener(new MyTextChange(holder));
		holder.addMinusView.getEtInput().setOnClickListener(
				new MyClickShoppingQty(holder));
		holder.chkProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Comparing against the stored state ignores calls where setChecked only
						// mirrors mCheckStates.
						int pos = (Integer) buttonView.getTag();
						boolean value = mCheckStates.get(pos);

						if (value != isChecked) {
							if (isChecked) {
								mCheckIdStates.put(getItemId(pos), pos);
							} else {
								mCheckIdStates.delete(pos);
							}

							mCheckStates.put(pos, isChecked);
							if (mChangeCheck != null) {
								mChangeCheck.onChange();
							}

							notifyDataSetChanged();
						}
					}
				});

		/**
		 * 点击删除
		 * 
		 */
		holder.cancelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only forwards the position; the adapter removes the row only when
				// remveShoppingCartFilter is called.
				int pos = (Integer) v.getTag();

				if (mDeleteShoppingCart != null) {
					mDeleteShoppingCart.onDelete(pos);
				}

			}
		});

		if (filter.getProudctList() != null) {

			ProductList prList = filter.getProudctList();
			ProductInfo prInfo = prList.getProductInfo();

			if (!TextUtils.isEmpty(prInfo.getColorFilePath())) {
				UILHelper.loadImageUrl(prInfo.getColorFilePath(),
						holder.imgProduct, R.drawable.default100);
			}

			holder.txtProductName.setText(prInfo.getProdName());
			// MyTextChange and the quantity dialog parse this text back into a number after the
			// "￥", so it must keep that prefix followed by a plain number.
			holder.txtProductPrice.setText(String.format("￥%s",
					prInfo.getSalePrice()));
			holder.txtProductSize.setText(prInfo.getSpecName());
			holder.txtProductColor.setText(prInfo.getColorName());

		}

		// The click flag is cleared before the quantity text is set, while the dialog's submit
		// sets it before its own setText, so MyTextChange can tell a rebind from a dialog edit
		// when it reports isClickAction.
		holder.addMinusView.setClickAction(false);
		holder.addMinusView.getEtInput().setText(
				String.valueOf(filter.getCartInfo().getQty()));

		return convertView;
	}

	/**
	 * Opens a dialog for editing one row's quantity, seeded from the text that row currently
	 * shows.
	 */
	class MyClickShoppingQty implements View.OnClickListener {

		private ViewHolder mHolder;
		/**
		 * Kept as a field so the submit and cancel listeners can dismiss it; it is assigned when
		 * the dialog is shown, before either button can be tapped.
		 */
		private AlertDialog dialogCenter;

		public MyClickShoppingQty(ViewHolder viewHolder) {
			this.mHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			showDialogModifyShopping(v);
		}

		private void showDialogModifyShopping(final View editview) {

			String productName = mHolder.txtProductName.getText().toString();
			String price = mHolder.txtProductPrice.getText().toString();
			// Takes the text after "￥", for example "12.5" from "￥12.5"; if there is no "￥",
			// indexOf gives -1 and the whole string is kept.
			final String singlePrice = price.substring(
					price.indexOf("￥") + 1, price.length());

			/**
			 * 初始化一个Alertdialog及各个组件
			 */
			String qtyString = mHolder.addMinusView.getEtInput().getText()
					.toString();
			Button btnSubmitDialog;
			Button btnCancleDialog;
			final AddMinusView aMinusView;
			LayoutInflater inflater;

			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater
					.inflate(R.layout.mb2c_dialog_modify_shopping_qty, null);
			btnSubmitDialog = (Button) view.findViewById(R.id.btnSubmitDialog);
			btnCancleDialog = (Button) view.findViewById(R.id.btnCancleDialog);
			aMinusView = (AddMinusView) view.findViewById(R.id.addmodifysubminus);
			final TextView tvPrice = (TextView) view
					.findViewById(R.id.tv_product_price);
			final TextView tvProdQty = (TextView) view
					.findViewById(R.id.tv_product_qty);

			tvPrice.setText(String.format("￥%s", String.valueOf(singlePrice)));
			tvProdQty.setText(String.format("×%s", qtyString));

			aMinusView.getEtInput().setText(qtyString);

			aMinusView.getEtInput().setFocusable(true);
			aMinusView.getEtInput().setFocusableInTouchMode(true);

			aMinusView.setTextChangeListener(new AddMinusView.TextChangeListener() {

				@Override
				public void onTextChange(View view, String text) {

					// The dialog's quantity label updates only for non-empty input.
					if (!TextUtils.isEmpty(text)) {
						tvProdQty.setText(String.format("×%s", text));
					}
				}

			});
			btnSubmitDialog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String value = aMinusView.getEtInput().getText().toString();

					// Empty input leaves the dialog open and the row untouched.
					if (!TextUtils.isEmpty(value)) {

						mHolder.addMinusView.setClickAction(true);

						((EditText) editview).setText(value);
						mHolder.txtProductNum.setText(String.format("×%s", value));

						// For example, singlePrice "12.5" and value "2" give 25.0; a value that is
						// not an integer makes parseInt throw.
						double countPrice = Double.parseDouble(singlePrice)
								* Integer.parseInt(value);

						mHolder.txtProductCountPrice.setText(String.format("￥%s",
								String.valueOf(countPrice)));

						dialogCenter.dismiss();
					}
				}
			});
			btnCancleDialog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogCenter.dismiss();

				}
			});

			// The dialog is built without content and shown first, then its content view, dismiss
			// behaviour and window parameters are applied to the live window.
			dialogCenter = new AlertDialog.Builder(mContext).show();
			dialogCenter.setContentView(view);
			dialogCenter.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
			dialogCenter.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			// Clearing FLAG_ALT_FOCUSABLE_IM above lets the EditText raise the keyboard.
			dialogCenter.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

			DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
			android.view.WindowManager.LayoutParams p = dialogCenter.getWindow()
					.getAttributes(); // 获取对话框当前的参数值
			// Integer arithmetic multiplies before dividing; a 1080-pixel-wide screen gives a
			// 972-pixel dialog.
			p.width = (d.widthPixels * 9 / 10); // 宽度设置为屏幕的0.9
			p.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogCenter.getWindow().setAttributes(p); // 设置生效
		}
	}
	/**
	 * Recomputes a row's total and count label when its quantity text changes, then reports the
	 * position, text and click flag.
	 */
	class MyTextChange implements AddMinusView.TextChangeListener {

		private ViewHolder mHolder;

		public MyTextChange(ViewHolder viewHolder) {
			this.mHolder = viewHolder;
		}

		@Override
		public void onTextChange(View view, String text) {
			if (!TextUtils.isEmpty(text)) {
				String priceString = mHolder.txtProductPrice.getText().toString();

				// For example, price text "￥12.5" and text "3" give 37.5.
				double countPrice = Double.parseDouble(priceString.substring(
						priceString.indexOf("￥") + 1, priceString.length()))
						* Integer.parseInt(text);

				mHolder.txtProductCountPrice.setText(String.format("￥%s",
						String.valueOf(countPrice)));
				mHolder.txtProductNum.setText(String.format("X%s", text));

				// Both the AddMinusView and its EditText carry the position tag, so either one
				// passed as the callback's view yields the row position.
				int pos = (Integer) view.getTag();

				boolean isClickAction = mHolder.addMinusView.isClickAction();

				if (mTextChanged != null) {
					mTextChanged.onTextChanged(pos, text, isClickAction);
				}
			}
		}
	}

	class ViewHolder {

		CheckBox chkProduct;
		ImageView imgProduct;
		TextView txtProductName;
		TextView txtProductPrice;
		TextView txtProductNum;
		TextView txtProductSize;
		TextView txtProductColor;
		TextView txtProductCountPrice;
		RelativeLayout cancelLayout;
		AddMinusView addMinusView;

	}

	/**
	 * Fired after selection changes: checkAll and uncheckAll call it unconditionally, setCheckItem
	 * and the row checkbox only when a state actually changes, and clear and row removal always.
	 */
	public interface ChangeCheckable {
		void onChange();
	}

	public interface DeleteShoppingCart {
		void onDelete(int position);
	}

	/**
	 * isClickAction is true when the quantity came from the dialog's submit and false after a
	 * rebind in getView.
	 */
	public interface TextChanged {
		void onTextChanged(int position, String text, Boolean isClickAction);
	}

	public interface ClickShoppingQty {
		void onClickShoppingQty(int position, String qty);
	}

}
