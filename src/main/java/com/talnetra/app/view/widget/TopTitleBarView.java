/*
 * A title bar built from an inflated layout. The constructor reads five attributes by index and
 * finds every child view. It then sets the initial visibility, applies the theme and attaches the
 * default badge. Public setters change the visibility, icon, text and click listener of single
 * buttons, and several hide a neighbouring view as they show their own. Badges are BadgeHelper
 * objects created on first use and attached to the action buttons. As a FlipListener, the bar
 * passes flip animation progress on to its ScrollListener.
 */
package com.talnetra.app.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.anim.FlipAnimation;
import com.talnetra.app.anim.FlipListener;
import com.talnetra.www.R;

public class TopTitleBarView extends LinearLayout  implements FlipListener {
	Context context;
	private LinearLayout titleBar;
	private ImageView backBtn,leftIconBtn,filterBtn,rightTxtBtn;
	private TextView leftFilterTxt;
	private ImageView actionBtn0,actionBtn1,actionBtn2,rightIconBtn,rightDotBtn,rightBtn;
	private ImageView extraBtn;
	private TextView titleText,actionTxt;
	/**
	 * Created lazily: defaultBadge by refreshBadge, badge0 by the actionBtn0 count setters, badge1
	 * by startRotateAnimation or setActionBtn1Num, and badge2 by setActionBtn2Num.
	 */
	private BadgeHelper defaultBadge,badge0,badge1,badge2;
	private boolean isRotateAnimation;//actionBtn1是否翻转动画
	/**
	 * These four flags come from the layout attributes and are read only by applyInitialVisibility
	 * and refreshBadge.
	 */
	private boolean showBack=false;
	private boolean showBadge=false;
	private boolean showRightIcon=false;
	private boolean showActionTxt=true;
	private LinearLayout customViewContainer;
	private ScrollListener animationListener;
	/**
	 * A value of 0 selects the titlebar_bg_logined background, a shown divider and the confirm
	 * text style. Any other value selects a transparent bar, white back and share icons and a
	 * hidden divider.
	 */
	private int theme;
	private View divider;
	/**
	 * Attributes are read by styleable index 0 to 4 before inflating, because initViews applies
	 * them at once. The defaults are false, false, false, true and theme 0.
	 */
	public TopTitleBarView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
				R.styleable.TopTitleBarView);
		showBack = styledAttributes.getBoolean(0, false);
		showBadge = styledAttributes.getBoolean(1, false);
		showRightIcon = styledAttributes.getBoolean(2, false);
		showActionTxt = styledAttributes.getBoolean(3, true);
		theme=styledAttributes.getInteger(4, 0);
		LayoutInflater.from(getContext()).inflate(R.layout.top_title_bar_view, this);
		initViews();
	}

	/**
	 * Attaches the app-wide badge count to actionBtn0, but only when showBadge is set; the helper
	 * is created either way. setTheme calls this again, so the count is reread on every theme
	 * change.
	 */
	private void refreshBadge(){
		if(defaultBadge==null){
			defaultBadge = new BadgeHelper(getContext());
		}
		if(showBadge){
			defaultBadge.setBadgeCount(AppConfig.badgeCount);
			defaultBadge.setTargetView(actionBtn0);
		}
	}
	
	private void initViews(){

		// The layout must contain each of these ids, because the calls below use the views
		// directly.
		titleBar=(LinearLayout)findViewById(R.id.titlebar_layout);
		divider=findViewById(R.id.line_divider);
		backBtn = (ImageView) findViewById(R.id.btn_back);
		leftFilterTxt=(TextView)findViewById(R.id.title_lefttop_filter);
		rightTxtBtn=(ImageView)findViewById(R.id.title_right_txt);
		rightIconBtn = (ImageView) findViewById(R.id.title_icon_right);
		rightDotBtn = (ImageView) findViewById(R.id.title_right_dot_icon);
		extraBtn=(ImageView)findViewById(R.id.btn_extra);
		actionBtn0=(ImageView)findViewById(R.id.btn_action0);
		actionBtn1=(ImageView)findViewById(R.id.btn_action1);
		actionBtn2=(ImageView)findViewById(R.id.btn_action2);
		titleText=(TextView)findViewById(R.id.tv_title);
		actionTxt=(TextView)findViewById(R.id.tv_action);
		customViewContainer=(LinearLayout)findViewById(R.id.customview_container);
		rightBtn=(ImageView)findViewById(R.id.title_right);
		leftIconBtn=(ImageView)findViewById(R.id.title_icon_left);
		filterBtn=(ImageView)findViewById(R.id.title_top_filter);
		// The default back action casts the context to Activity, so the bar must be inflated with
		// an Activity context or a click throws ClassCastException. setBackClickListener or
		// setLeftIcon replace this action.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				((Activity)getContext()).onBackPressed();
			}

		});
		// These three listeners do nothing, but setting them makes the buttons clickable.
		// setActionBtn0Icon and setRightBtnClick replace the first two.
		actionBtn0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
			}
		});

		rightBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
			}
		});
		leftIconBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
			}
		});
		// Visibility is set first, then the theme inside it, then the badge; refreshBadge has
		// therefore already run once through setTheme.
		applyInitialVisibility();
		refreshBadge();
	}
	/**
	 * 根据布局属性设置各按钮的初始可见性并应用主题
	 */
	private void applyInitialVisibility(){
		// The attributes map crosswise onto views: showBack drives rightBtn, showBadge drives
		// actionBtn0, showRightIcon drives leftIconBtn and showActionTxt drives backBtn.
		setRightBtnVisibility(showBack ? View.VISIBLE : View.GONE);
		setActionBtn0Visibility(showBadge ? View.VISIBLE : View.GONE);
		setLeftIconVisibility(showRightIcon ? View.VISIBLE : View.GONE);
		setBackBtnVisibility(showActionTxt?View.VISIBLE:View.GONE);
		setTheme(theme);
	}
	/**
	 * 设置标题大小
	 */
	public void setTitleSize(){
		// Fixed at 17 in scaled pixels, the unit TextView.setTextSize uses by default.
		titleText.setTextSize(17);
	}
	
	@Override
	public void onProgress(float interpolatedTime) {	
		// Forwards each progress value of the flip animation (started by startRotateAnimation with
		// this view as listener) to the scroll listener, if one is set.
		if(animationListener!=null)
			animationListener.onScroll(interpolatedTime);
	}
	public void setBackVisibility(int visibility){
		this.backBtn.setVisibility(visibility);
	}
	/**
	 * 隐藏返回图标，显示右侧图标
	 * @param iconId
	 * @param listener
	 */
	public void setRightIconBtn(int iconId,View.OnClickListener listener){
		// Takes the back button's slot: the back button is hidden and the right icon is shown with
		// the given image and listener.
		this.backBtn.setVisibility(View.GONE);
		this.rightIconBtn.setVisibility(View.VISIBLE);
		this.rightIconBtn.setImageResource(iconId);
		this.rightIconBtn.setOnClickListener(listener);
	}
	public void setBackClickListener(OnClickListener listener)
	{
		this.backBtn.setOnClickListener(listener);
	}
	/**
	 * 设置自定义控件
	 * @param view
	 */
	public void setCustomView(View view)
	{
		// Each call adds another child that fills the container, and earlier custom views are not
		// removed. The title and the right text or logo view are hidden.
		customViewContainer.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		customViewContainer.addView(view, params);
		rightTxtBtn.setVisibility(View.GONE);
	}
	/**
	 * 设置图标动画监听
	 * @param listener
	 */
	public void setAnimationListener(ScrollListener listener){
		this.animationListener=listener;
	}
	/**
	 * 设置title
	 * @param title
	 */
	public void setTitle(String title)
	{
		// Null hides the title, while any string, even an empty one, shows it. Both paths hide the
		// logo view rightTxtBtn, so this method leaves at most the title visible.
		if (title == null) {
			rightTxtBtn.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
		} else{
			rightTxtBtn.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(title);
		}
	}
	/**
	 * 设置标题左侧的筛选文字
	 * @param text
	 * @param listener
	 */
	public void setLeftFilterText(String text,View.OnClickListener listener){
		// Replaces the back button with the filter text. A null text keeps the previous text, but
		// the listener is still set.
		backBtn.setVisibility(View.GONE);
		leftFilterTxt.setVisibility(View.VISIBLE);
		if(text!=null)
			leftFilterTxt.setText(text);
		leftFilterTxt.setOnClickListener(listener);
	}
	public void hideActionBtn0()
	{
		actionBtn0.setVisibility(View.GONE);
	}
	/**
	 * 设置筛选按钮的可见性
	 * @param visibility
	 */
	public void setFilterBtnVisibility(int visibility){
		filterBtn.setVisibility(visibility);
		// A new TopBarCloseListener is installed on every call, whatever the visibility.
		filterBtn.setOnClickListener(new TopBarCloseListener(this));
	}
	/**
	 * 设置动作按钮0的图标，iconId不大于0时隐藏
	 * @param iconId
	 * @param listener
	 */
	public void setActionBtn0Icon(int iconId, OnClickListener listener)
	{
		// A zero or negative iconId only hides the button, leaving its icon and listener
		// unchanged.
		if (iconId <= 0) {
			actionBtn0.setVisibility(View.GONE);
		} else {
			
			actionBtn0.setImageResource(iconId);
			actionBtn0.setOnClickListener(listener);
			actionBtn0.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 设置rightBtn的点击监听
	 * @param listener
	 */
	public void setRightBtnClick(OnClickListener listener)
	{
		if (rightBtn != null) {
			rightBtn.setOnClickListener(listener);
		}
	}
	public void setActionText(String strTitle, OnClickListener listener)
	{
		// The text replaces actionBtn1. A null or empty string hides the text and blanks it, but
		// the listener is attached anyway.
		actionBtn1.setVisibility(View.GONE);
		actionTxt.setVisibility(TextUtils.isEmpty(strTitle)?View.GONE:View.VISIBLE);
		actionTxt.setText(TextUtils.isEmpty(strTitle)?"":strTitle);
		actionTxt.setOnClickListener(listener);
	}
	/**
	 * 加入翻转动画
	 */
	public void startRotateAnimation(){
		// The badge is reattached to actionBtn1 on every call, but the flip runs only after
		// setIsRotateAnimition(true).
		if(badge1==null){
			badge1 = new BadgeHelper(getContext());
		}
		badge1.setTargetView(actionBtn1);
		if(isRotateAnimation){
			// The pivot is the badge's centre: a 40 by 30 px badge gives 20, 15. Before the badge
			// is laid out its size is 0, so the pivot is its top-left corner.
			final float centerX = badge1.getWidth() / 2.0f;
			final float centerY = badge1.getHeight() / 2.0f;
			FlipAnimation rotation =
					new FlipAnimation(centerX, centerY, false);
			rotation.setListener(this);
			// Fill-after keeps the end state of the flip once the animation finishes.
			rotation.setFillAfter(true);
			badge1.startAnimation(rotation);
		}
	}
	/**
	 * 设置动作按钮0的可见性
	 * @param visibility
	 */
	public void setActionBtn0Visibility(int visibility) {
		actionBtn0.setVisibility(visibility);
	}
	/**
	 * 隐藏标题文字，显示右侧文本控件
	 * @param listener
	 */
	public void setRightTxtClickListener(OnClickListener listener)
	{
		// Shows the logo view in the title's place; a later setTitle hides it again.
		titleText.setVisibility(View.GONE);
		rightTxtBtn.setVisibility(View.VISIBLE);
		rightTxtBtn.setOnClickListener(listener);
	}
	/**
	 * 隐藏红点图标并设置动作按钮1的图标
	 * @param iconId
	 * @param listener
	 */
	public void setRightDotIcon(int iconId, OnClickListener listener)
	{
		// Hides the red dot and gives actionBtn1 its icon and listener without changing
		// actionBtn1's visibility. setActionBtn1 also shows the button.
		rightDotBtn.setVisibility(View.GONE);
		actionBtn1.setImageResource(iconId);
		actionBtn1.setOnClickListener(listener);
	}
	public void hideRightDot(){
		rightDotBtn.setVisibility(View.GONE);
	}
	/**
	 * 设置rightBtn的可见性
	 * @param visibility
	 */
public void setRightBtnVisibility(int visibility){
	this.rightBtn.setVisibility(visibility);
}
/**
 * 设置动作按钮2
 * @param iconId
 * @param listener
 */
	public void setActionBtn2Icon(int iconId, OnClickListener listener)
	{
		// Same pattern for actionBtn2, except that extraBtn is hidden instead.
		extraBtn.setVisibility(View.GONE);
		actionBtn2.setImageResource(iconId);
		actionBtn2.setOnClickListener(listener);
	}
	public void setActionBtn1Visibility(int visibility) {
		actionBtn1.setVisibility(visibility);
	}
	public void setActionBtn2Visibility(int visibility) {
		actionBtn2.setVisibility(visibility);
	}
	public void setLeftIconVisibility(int visibility) {
		leftIconBtn.setVisibility(visibility);
	}
	public void setBackBtnVisibility(int visibility) {
		backBtn.setVisibility(visibility);
	}
	/** 
	 * 设置动作按钮1的角标数
	 * @param num
	 */
	public void setBadge1Count(int num)
	{
		// badge1 must already exist, created by startRotateAnimation or setActionBtn1Num;
		// otherwise this throws NullPointerException.
		badge1.setBadgeCount(num);
	}
	public void setActionTxtVisibility(int visibility){
		actionTxt.setVisibility(visibility);
	}
	/**
	 * 设置小红点的数字
	 * @param num
	 */
	public void setActionBtn0Num(int num)
	{
		// setActionBtn0Num and setActionBtn0RoundDot do the same thing: create badge0 on first
		// use, attach it to actionBtn0 and set the count.
		if(badge0==null){
			badge0 = new BadgeHelper(getContext());
		}
		badge0.setTargetView(actionBtn0);
		badge0.setBadgeCount(num);
	}
	public void setActionBtn0RoundDot(int num)
	{
		if(badge0==null){
			badge0 = new BadgeHelper(getContext());
		}
		badge0.setTargetView(actionBtn0);
		badge0.setBadgeCount(num);
	}
	/**
	 * 设置动作按钮1的角标数
	 * @param num
	 */
	public void setActionBtn1Num(int num)
	{
		if(badge1==null){
			badge1 = new BadgeHelper(getContext());
		}
		badge1.setTargetView(actionBtn1);
		badge1.setBadgeCount(num);
	}
	/**
	 * 设置动作按钮2的角标数
	 * @param num
	 */
	public void setActionBtn2Num(int num)
	{
		if(badge2==null){
			badge2 = new BadgeHelper(getContext());
		}
		badge2.setTargetView(actionBtn2);
		badge2.setBadgeCount(num);
	}


	public void setActionTxtEnabled(boolean b) {
		// Enabling restores the theme's text style: the confirm style for theme 0 and TopBarTitle
		// otherwise. Disabling only greys the text color, which a later re-enable or setTheme
		// overrides.
		actionTxt.setEnabled(b);
		if (b) {
			if (this.theme == 0)
				actionTxt.setTextAppearance(getContext(),
						R.style.title_text_s_color_confirm);
			else
				actionTxt.setTextAppearance(getContext(),
						R.style.TopBarTitle);

		}else
		actionTxt.setTextColor(Color.GRAY);
	}
	public void setBackBtn(int iconId){
		backBtn.setImageResource(iconId);
	}
	
	public void setIsRotateAnimition(boolean isRotateAnimition){
		this.isRotateAnimation=isRotateAnimition;
	}
	
	public void setLeftFilterTxtEnabled(boolean b){
		// Same rule as setActionTxtEnabled, applied to the left filter text.
		leftFilterTxt.setEnabled(b);
		if (b) {
			if (this.theme == 0)
				leftFilterTxt.setTextAppearance(getContext(),
						R.style.title_text_s_color_confirm);
			else
				leftFilterTxt.setTextAppearance(getContext(),
						R.style.TopBarTitle);

		}else
		leftFilterTxt.setTextColor(Color.GRAY);
		
	}
	public void setTheme(int theme){
		this.theme=theme;
		// Both branches set the same views, so switching themes replaces every themed icon and
		// style. Only the background, the back icon, the actionBtn0 and actionBtn1 icons, the text
		// styles and the divider differ between them.
		if(theme==0){
			titleBar.setBackgroundResource(R.drawable.titlebar_bg_logined);
			backBtn.setImageResource(R.drawable.home_btn);
			leftFilterTxt.setTextAppearance(getContext(),
					R.style.title_text_s_color_confirm);
			leftIconBtn.setImageResource(R.drawable.home_share);
			filterBtn.setImageResource(R.drawable.ic_summary);
			rightTxtBtn.setImageResource(R.drawable.ic_yunmail);
			rightBtn.setImageResource(R.drawable.home_more2);
			actionBtn0.setImageResource(R.drawable.ic_share);
			actionBtn1.setImageResource(R.drawable.ic_yunmail_read);
			actionTxt.setTextAppearance(getContext(),
					R.style.title_text_s_color_confirm);
			titleText.setTextAppearance(getContext(),
					R.style.title_text_s_color_confirm);
			divider.setVisibility(View.VISIBLE);
			
		}else{
			titleBar.setBackgroundColor(Color.TRANSPARENT);
			backBtn.setImageResource(R.drawable.home_white_btn);
			leftFilterTxt.setTextAppearance(getContext(),
					R.style.TopBarTitle);
			leftIconBtn.setImageResource(R.drawable.home_share);
			filterBtn.setImageResource(R.drawable.ic_summary);
			rightTxtBtn.setImageResource(R.drawable.ic_yunmail);
			rightBtn.setImageResource(R.drawable.home_more2);
			actionBtn0.setImageResource(R.drawable.ic_share_white);
			actionBtn1.setImageResource(R.drawable.ic_yunmail_unread);
			actionTxt.setTextAppearance(getContext(),
					R.style.TopBarTitle);
			titleText.setTextAppearance(getContext(),
					R.style.TopBarTitle);
			divider.setVisibility(View.GONE);
		}
		// The setTextAppearance calls above may change the text size, so the action text size is
		// set afterwards, in pixels, from the dimension resource.
		float dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.top_title_bar_action_txt);
		actionTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,dimensionPixelSize);
		// Reruns refreshBadge so the default badge shows the current app badge count.
		refreshBadge();
	}

	public void setTtileTxtColor(int color) {
		titleText.setTextColor(color);
		
	}

	public void setlineVisible(int visible) {
		divider.setVisibility(visible);
		
	}


	/** The title (the pages' other name for setTitle). */
	public void setTtileTxt(String title) {
		// Alias of setTitle, so null hides the title.
		setTitle(title);
	}
	/** A logo in the title's place; listener may be null. */
	public void setLogoImg(int resId, OnClickListener listener) {
		// The resource goes into rightTxtBtn, which then replaces the title; with a null listener
		// the logo has no click action.
		rightTxtBtn.setImageResource(resId);
		setRightTxtClickListener(listener);
	}
	/** The back button's icon and click. */
	public void setLeftIcon(int resId, OnClickListener listener) {
		// Unlike setBackBtn, this also sets the listener and makes the button visible.
		backBtn.setImageResource(resId);
		backBtn.setOnClickListener(listener);
		backBtn.setVisibility(View.VISIBLE);
	}
	public void setBackListen(OnClickListener listener) {
		setBackClickListener(listener);
	}
	public void setActionTxt(String text, OnClickListener listener) {
		setActionText(text, listener);
	}
	public void setTitleBg(int color) {
		// Replaces whatever background setTheme set with a plain color, until the next setTheme
		// call.
		titleBar.setBackgroundColor(color);
	}
	public void setActionBtn0(int iconId, OnClickListener listener) {
		setActionBtn0Icon(iconId, listener);
	}
	public void setActionBtn1(int iconId, OnClickListener listener) {
		// Sets the icon and listener through setRightDotIcon, which also hides the red dot, and
		// then shows the button.
		setRightDotIcon(iconId, listener);
		actionBtn1.setVisibility(View.VISIBLE);
	}
	public void setActionBtn2(int iconId, OnClickListener listener) {
		// Same as above for actionBtn2, with extraBtn hidden.
		setActionBtn2Icon(iconId, listener);
		actionBtn2.setVisibility(View.VISIBLE);
	}
	/**
	 * These are aliases of the visibility setters; the value is a View constant such as VISIBLE or
	 * GONE.
	 */
	public void showActionBtn0(int visibility) {
		setActionBtn0Visibility(visibility);
	}
	public void showActionBtn1(int visibility) {
		setActionBtn1Visibility(visibility);
	}
	public void showActionBtn2(int visibility) {
		setActionBtn2Visibility(visibility);
	}
}
