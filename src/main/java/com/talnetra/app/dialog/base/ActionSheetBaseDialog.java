/*
 * Builds a bottom sheet from two rounded white blocks: one holds an optional grey title and the
 * item list, the other is a "cancel" row 7 dp below it. Views are made in onCreateView and filled
 * in setUiBeforShow. So the title, isTitleShow, corner radius and selectItemIndex values in place
 * when the dialog is shown are the ones used. A tap on an item goes only to the listener, and
 * nothing here closes the sheet on an item tap; only the cancel row calls dismiss.
 */
package com.talnetra.app.dialog.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.dialog.listener.OnOperItemClickL;

/**
 * 底部的操作列表:标题(可隐藏)、各项与"取消";selectItemIndex 所指的一项以强调色显示。
 */
public class ActionSheetBaseDialog extends BottomBaseDialog<ActionSheetBaseDialog> {

	protected String[] items;
	/** 当前选中的一项,-1 为没有 */
	protected int selectItemIndex = -1;
	protected String title;
	protected boolean isTitleShow = true;
	/**
	 * Kept in dp and converted when the UI is bound, so setCornerRadius must come before show to
	 * be seen.
	 */
	protected float cornerRadius_DP = 5;
	protected int itemTextColor = Color.parseColor("#333333");
	/**
	 * Used only for the row whose position equals selectItemIndex.
	 */
	protected int selectItemTextColor = Color.parseColor("#FF5000");
	protected TextView tv_title;
	protected ListView lv;
	protected TextView tv_cancel;
	private OnOperItemClickL onOperItemClickL;

	public ActionSheetBaseDialog(Context context, String[] items, View animateView) {
		super(context, animateView);
		this.items = items;
		this.title = context.getString(R.string.action_sheet_title);
	}

	public ActionSheetBaseDialog title(String title) {
		this.title = title;
		return this;
	}

	public ActionSheetBaseDialog isTitleShow(boolean isTitleShow) {
		this.isTitleShow = isTitleShow;
		return this;
	}

	public ActionSheetBaseDialog setCornerRadius(float cornerRadius_DP) {
		this.cornerRadius_DP = cornerRadius_DP;
		return this;
	}

	public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
		this.onOperItemClickL = onOperItemClickL;
	}

	/**
	 * Converts dp to pixels with the screen density and truncates; for example 12 dp at density
	 * 2.75 gives 33 px.
	 */
	private int dp(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
	}

	/**
	 * Each call makes a new drawable; it is called once for the sheet block and once for the
	 * cancel row.
	 */
	private GradientDrawable corner() {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(cornerRadius_DP));
		return bg;
	}

	@Override
	public View onCreateView() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// The root stays transparent, so the 7 dp gap between the sheet and the cancel row shows
		// what lies behind the window, not white.
		root.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout sheet = new LinearLayout(context);
		sheet.setOrientation(LinearLayout.VERTICAL);
		tv_title = new TextView(context);
		tv_title.setGravity(Gravity.CENTER);
		tv_title.setTextColor(Color.parseColor("#8F8F8F"));
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv_title.setPadding(dp(10), dp(12), dp(10), dp(12));
		sheet.addView(tv_title);
		lv = new ListView(context);
		// The divider height is 1 raw pixel, not 1 dp.
		lv.setDividerHeight(1);
		sheet.addView(lv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(sheet);

		tv_cancel = new TextView(context);
		tv_cancel.setText(R.string.action_sheet_cancel);
		tv_cancel.setGravity(Gravity.CENTER);
		// The cancel row uses the normal item colour, not the selected one.
		tv_cancel.setTextColor(itemTextColor);
		tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		tv_cancel.setPadding(0, dp(12), 0, dp(12));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = dp(7);
		root.addView(tv_cancel, lp);
		return root;
	}

	@Override
	public void setUiBeforShow() {
		// GONE also removes the title's space, so the list then starts at the top of the rounded
		// block.
		tv_title.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
		tv_title.setText(title);
		((View) tv_title.getParent()).setBackgroundDrawable(corner());
		tv_cancel.setBackgroundDrawable(corner());
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through BottomBaseDialog.dismiss and BaseDialog.dismiss, so any page and
				// dismiss animations play.
				dismiss();
			}
		});
		lv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// simple_list_item_1 has a TextView as its root, so the cast holds. Rows are
				// recycled, so gravity and colour are set on every call; otherwise a reused row
				// could keep the selected colour.
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setGravity(Gravity.CENTER);
				// Example: with selectItemIndex 2 the third row is orange and the rest dark grey;
				// the default -1 matches no row.
				tv.setTextColor(position == selectItemIndex ? selectItemTextColor : itemTextColor);
				return tv;
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onOperItemClickL != null) {
					onOperItemClickL.onOperItemClick(parent, view, position, id);
				}
			}
		});
	}
}
