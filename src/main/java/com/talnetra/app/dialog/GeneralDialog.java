/*
 * Builds the dialog's views in code in onCreateView and styles them in setUiBeforShow. The setters
 * only store values and return this for chaining, so a setter's value reaches the views only when
 * setUiBeforShow runs. All three buttons are always created, and btnNum decides which of them are
 * visible. Setters that take an OnBtnClickL wrap it into a View.OnClickListener first.
 */
package com.talnetra.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.dialog.base.BaseDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

/**
 * 通用提示对话框:标题(可隐藏)、标题下的线、内容(文字或视图)与一到三个按钮。
 * 两个按钮时左为 negative、右为 positive;一个按钮时为 neutral;按钮不会自行关闭对话框。
 */
public class GeneralDialog extends BaseDialog<GeneralDialog> {

	/** 标题居左、内容居左 */
	public static final int STYLE_ONE = 0;
	/** 标题、内容居中 */
	public static final int STYLE_TWO = 1;

	/**
	 * These views are null until onCreateView runs, and setUiBeforShow relies on them.
	 */
	protected LinearLayout ll_container;
	protected TextView tv_title;
	protected View v_line_title;
	protected LinearLayout ll_content;
	protected TextView tv_content;
	protected LinearLayout ll_btns;
	protected TextView tv_btn_left;
	protected TextView tv_btn_right;
	protected TextView tv_btn_middle;

	protected String title;
	protected boolean isTitleShow = true;
	protected float titleTextSize_SP = 16;
	protected int titleTextColor = Color.parseColor("#333333");
	protected float titleHeight_DP = 48;
	protected int titleLineColor = Color.parseColor("#E5E5E5");
	protected float titleLineHeight_DP = 1;
	protected String content;
	protected View contentView;
	protected int contentTextColor = Color.parseColor("#383838");
	protected float contentTextSize_SP = 15;
	protected int style = STYLE_ONE;
	protected int btnNum = 2;
	protected int dividerColor = Color.parseColor("#E5E5E5");
	protected int leftBtnTextColor = Color.parseColor("#8A000000");
	protected int rightBtnTextColor = Color.parseColor("#FF5000");
	protected int middleBtnTextColor = Color.parseColor("#FF5000");
	protected float leftBtnTextSize_SP = 15;
	protected float rightBtnTextSize_SP = 15;
	protected float middleBtnTextSize_SP = 15;
	protected String btnLeftText;
	protected String btnRightText;
	protected String btnMiddleText;
	protected View.OnClickListener onBtnLeftClick;
	protected View.OnClickListener onBtnRightClick;
	protected View.OnClickListener onBtnMiddleClick;

	/**
	 * The default width is 88% of the screen, and callers may change it afterwards;
	 * OrderExchangeGoodsActivity uses 0.85. The middle button's default text is the same "ok"
	 * string as the right button's.
	 */
	public GeneralDialog(Context context) {
		super(context);
		widthScale(0.88f);
		title = context.getString(R.string.general_dialog_title);
		btnLeftText = context.getString(R.string.general_dialog_cancel);
		btnRightText = context.getString(R.string.general_dialog_ok);
		btnMiddleText = context.getString(R.string.general_dialog_ok);
	}

	/**
	 * Converts dp to pixels with the display metrics dm and truncates the result. For example, at
	 * density 2.0, dp(45) gives 90.
	 */
	private int dp(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
	}

	/**
	 * Width 0 with weight 1 makes the visible buttons share the row equally, while GONE buttons
	 * take no space.
	 */
	private TextView button() {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setMinHeight(dp(45));
		ll_btns.addView(tv, new LinearLayout.LayoutParams(0, dp(45), 1));
		return tv;
	}

	@Override
	public View onCreateView() {
		ll_container = new LinearLayout(context);
		ll_container.setOrientation(LinearLayout.VERTICAL);
		tv_title = new TextView(context);
		tv_title.setGravity(Gravity.CENTER_VERTICAL);
		ll_container.addView(tv_title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		v_line_title = new View(context);
		ll_container.addView(v_line_title);
		ll_content = new LinearLayout(context);
		ll_content.setOrientation(LinearLayout.VERTICAL);
		tv_content = new TextView(context);
		tv_content.setPadding(dp(15), dp(20), dp(15), dp(20));
		ll_content.addView(tv_content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ll_container.addView(ll_content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ll_btns = new LinearLayout(context);
		ll_btns.setOrientation(LinearLayout.HORIZONTAL);
		// The call order fixes the row's order as left, middle, right.
		tv_btn_left = button();
		tv_btn_middle = button();
		tv_btn_right = button();
		ll_container.addView(ll_btns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return ll_container;
	}

	@Override
	public void setUiBeforShow() {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(3));
		ll_container.setBackgroundDrawable(bg);

		tv_title.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
		v_line_title.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
		// A null or empty title shows as "".
		tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
		tv_title.setTextColor(titleTextColor);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize_SP);
		tv_title.setHeight(dp(titleHeight_DP));
		tv_title.setPadding(dp(15), 0, dp(15), 0);
		v_line_title.setBackgroundColor(titleLineColor);
		v_line_title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(titleLineHeight_DP)));

		// A custom view replaces the text view. Removing all views first also takes out a
		// contentView added on an earlier run, so adding it again doesn't fail for already having
		// a parent.
		if (contentView != null) {
			ll_content.removeAllViews();
			ll_content.addView(contentView);
		} else {
			tv_content.setText(content);
			tv_content.setTextColor(contentTextColor);
			tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize_SP);
		}
		// STYLE_TWO centres the text. STYLE_ONE or any other value aligns it left and centred
		// vertically.
		int gravity = style == STYLE_TWO ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT;
		tv_title.setGravity(gravity);
		tv_content.setGravity(gravity);

		ll_btns.setBackgroundColor(Color.TRANSPARENT);
		// All three buttons are bound whatever btnNum is. A null listener clears any earlier one.
		bind(tv_btn_left, btnLeftText, leftBtnTextColor, leftBtnTextSize_SP, onBtnLeftClick);
		bind(tv_btn_right, btnRightText, rightBtnTextColor, rightBtnTextSize_SP, onBtnRightClick);
		bind(tv_btn_middle, btnMiddleText, middleBtnTextColor, middleBtnTextSize_SP, onBtnMiddleClick);
		// With btnNum 1 only the middle button shows, and with 2 only the left and right buttons.
		// With 3, or any other value such as 0, all three show.
		tv_btn_left.setVisibility(btnNum == 1 ? View.GONE : View.VISIBLE);
		tv_btn_right.setVisibility(btnNum == 1 ? View.GONE : View.VISIBLE);
		tv_btn_middle.setVisibility(btnNum == 2 ? View.GONE : View.VISIBLE);
		GradientDrawable line = new GradientDrawable();
		line.setColor(dividerColor);
		// A 1×1 px drawable gives one-pixel dividers. SHOW_DIVIDER_BEGINNING adds one before the
		// first visible button, and SHOW_DIVIDER_MIDDLE adds one between buttons.
		line.setSize(1, 1);
		ll_btns.setDividerDrawable(line);
		ll_btns.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_BEGINNING);
	}

	private void bind(TextView btn, String text, int color, float size, View.OnClickListener l) {
		btn.setText(text);
		btn.setTextColor(color);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		btn.setOnClickListener(l);
	}

	/**
	 * A null OnBtnClickL stays null, so bind clears the button's click action.
	 */
	private static View.OnClickListener wrap(final OnBtnClickL l) {
		return l == null ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				l.onBtnClick();
			}
		};
	}

	public GeneralDialog isTitleShow(boolean isTitleShow) {
		this.isTitleShow = isTitleShow;
		return this;
	}

	public GeneralDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public GeneralDialog setTitleTextSize(float titleTextSize_SP) {
		this.titleTextSize_SP = titleTextSize_SP;
		return this;
	}

	public GeneralDialog setTitleTextColor(int titleTextColor) {
		this.titleTextColor = titleTextColor;
		return this;
	}

	public GeneralDialog setTitleHeight(float titleHeight_DP) {
		this.titleHeight_DP = titleHeight_DP;
		return this;
	}

	public GeneralDialog setTitleLineColor(int titleLineColor) {
		this.titleLineColor = titleLineColor;
		return this;
	}

	public GeneralDialog setTitleLineHeight(float titleLineHeight_DP) {
		this.titleLineHeight_DP = titleLineHeight_DP;
		return this;
	}

	public GeneralDialog setContent(String content) {
		this.content = content;
		return this;
	}

	public GeneralDialog setContent(View contentView) {
		this.contentView = contentView;
		return this;
	}

	public GeneralDialog setStyle(int style) {
		this.style = style;
		return this;
	}

	/** 按钮个数:1 只有中间的按钮,2 左右两个,3 三个 */
	public GeneralDialog setBtnNum(int btnNum) {
		this.btnNum = btnNum;
		return this;
	}

	public GeneralDialog setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		return this;
	}

	/** 文字为空时保留默认的文字 */
	public GeneralDialog setNegativeButton(String text, OnBtnClickL l) {
		// The listener is replaced even when the text is kept. Passing a null listener therefore
		// removes the click action.
		return setNegativeButton(text, wrap(l));
	}

	public GeneralDialog setNegativeButton(String text, View.OnClickListener l) {
		if (!TextUtils.isEmpty(text)) {
			btnLeftText = text;
		}
		onBtnLeftClick = l;
		return this;
	}

	public GeneralDialog setPositiveButton(String text, OnBtnClickL l) {
		// Wrapped, then handled as in the View.OnClickListener version.
		return setPositiveButton(text, wrap(l));
	}

	public GeneralDialog setPositiveButton(String text, View.OnClickListener l) {
		if (!TextUtils.isEmpty(text)) {
			btnRightText = text;
		}
		onBtnRightClick = l;
		return this;
	}

	public GeneralDialog setNeutralButton(String text, OnBtnClickL l) {
		// Wrapped, then handled as in the View.OnClickListener version.
		return setNeutralButton(text, wrap(l));
	}

	public GeneralDialog setNeutralButton(String text, View.OnClickListener l) {
		if (!TextUtils.isEmpty(text)) {
			btnMiddleText = text;
		}
		onBtnMiddleClick = l;
		return this;
	}
}
