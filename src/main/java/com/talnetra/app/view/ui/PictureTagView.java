/*
 * Draws a photo tag as a label that points right or left, with optional add, delete and shopping
 * icons, and fades it in and out. directionChange turns direction, addInconVisiblity, isDelete and
 * shoppingInconVisiblity into child visibilities and label margins, and init, onLayout,
 * setAddBtnisibility and directionChange(int) all rerun it. show starts two independent looping
 * pairs of dot animations that keep handing off to each other while isShow is true, and clearAnim
 * or hide stop them by clearing that flag. Taps on the child buttons and the public onClick reach
 * the host through OnChangeTagView.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.R;

/**
 * 标签
 * 
 */
public class PictureTagView extends RelativeLayout implements
		TextView.OnEditorActionListener {

	/**
	 * Host callbacks; each one receives the tag that raised the event, so one listener can serve
	 * many tags.
	 */
	public interface OnChangeTagView {
		void onAddClick(PictureTagView view);

		void onEditClick(PictureTagView view);

		void onDeleteClick(PictureTagView view);

	}
	private static final String TAG = PictureTagView.class.getSimpleName();

	/**
	 * Normal shows the label text and Edit hides it; see setStatus.
	 */
	public enum Status {
		Normal, Edit
	};

	public static final int DIRECTION_RIGHT = 0;
	public static final int DIRECTION_LEFT = 1;
	private Context context;
	private ImageView btn_tagaddLeft;
	private ImageView btn_tagaddRight;
	private FrameLayout leftLayout, rightLayout, leftPrentLayout;

	private View splitLeft, splitRight;
	private TextView tvPictureTagLabel;
	private OnChangeTagView mOnClickTagView;
	private String brandStr = "";
	/**
	 * Holds a View visibility constant; VISIBLE puts the tag in add mode, where the add button
	 * replaces the delete buttons and onClick reports an add.
	 */
	private int addInconVisiblity = View.GONE;
	/**
	 * Used only to space the dot-animation hand-offs 20 ms apart on the thread that built the
	 * view.
	 */
	private Handler handler = new Handler();
	/**
	 * True from show until the next clearAnim; the dot loops check it at each animation end and
	 * stop once it is false.
	 */
	private boolean isShow = false;
	private int direction = DIRECTION_RIGHT;
	/**
	 * When true and add mode is off, directionChange shows deleteBtn1 for a right tag or deleteBtn
	 * for a left one.
	 */
	private boolean isDelete = false;
	private int shoppingInconVisiblity = View.GONE;
	/**
	 * Becomes true the first time the shopping icon is made visible and is never reset, so show
	 * and hide toggle the shopping icon only for tags that have had one.
	 */
	private boolean flag = false;
	private ImageView deleteBtn, deleteBtn1, btnLeftShopping, btnRightShopping;
	private View loTag;
	private ImageView hideTagIcon0, hideTagIcon1;
	private InputMethodManager imm;
	private LinearLayout tagLayout;

	// 四个黑点
	private Animation blackAnimation1, blackAnimation2, blackAnimation3,
			blackAnimation4;
	private ImageView blackIcon1, blackIcon2, blackIcon3, blackIcon4;
	/**
	 * Fixed sizes exposed through getViewWidth and getViewHeight; this class does not use them for
	 * its own layout.
	 */
	private static final int ViewWidth = 80;
	private static final int ViewHeight = 50;

	/**
	 * Shared by both delete buttons and both add buttons; an add-button tap is ignored unless add
	 * mode is on.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == deleteBtn.getId() || id == deleteBtn1.getId()) {
				onDelete();
			}

			if (id == btn_tagaddRight.getId() || id == btn_tagaddLeft.getId()) {
				if (addInconVisiblity == View.VISIBLE)
					onAddClick();
			}
		}
	};

	/**
	 * brandStr may hold HTML, since setTextView parses it, and null keeps the empty default.
	 * direction is assigned first so the directionChange in init lays out the chosen side.
	 */
	public PictureTagView(Context context, int direction, String brandStr) {
		super(context);
		this.context = context;
		this.direction = direction;
		if (brandStr != null)
			this.brandStr = brandStr;
		initViews();
		init();
	}

	/**
	 * Same as the three-argument constructor, but the tag always starts as DIRECTION_RIGHT.
	 */
	public PictureTagView(Context context, String tagName) {
		super(context);
		this.context = context;
		if (tagName != null)
			this.brandStr = tagName;
		initViews();
		init();
	}

	public void setOnClickTagView(OnChangeTagView changeTagView) {
		this.mOnClickTagView = changeTagView;
	}

	// 清除小黑点动画效果
	private void clearAnim() {
		// Clearing each dot animation and dropping isShow makes the end listeners stop posting the
		// next hand-off.
		blackIcon1.clearAnimation();
		blackIcon2.clearAnimation();
		blackIcon3.clearAnimation();
		blackIcon4.clearAnimation();
		isShow = false;
	}

	/**
	 * Pairs with startBlackAnimation2: dot 1 plays, 20 ms after it ends dot 2 plays, then dot 1
	 * again, for as long as isShow stays true.
	 */
	private void startBlackAnimation1(final ImageView imageView) {
		blackAnimation1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// isShow is checked when the animation ends, not when the runnable fires, so a
				// hide inside the 20 ms gap still lets one more dot animation start.
				if (isShow) {
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							imageView.clearAnimation();
							// reset rewinds the shared Animation object so the next startAnimation
							// plays it from the beginning.
							blackAnimation1.reset();
							startBlackAnimation2(blackIcon2);

						}
					}, 20);

				}
			}
		});

		imageView.clearAnimation();
		imageView.startAnimation(blackAnimation1);
	}

	private void startBlackAnimation2(final ImageView imageView) {
		blackAnimation2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (isShow) {
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							imageView.clearAnimation();
							blackAnimation2.reset();
							startBlackAnimation1(blackIcon1);

						}
					}, 20);

				}
			}
		});

		imageView.clearAnimation();
		imageView.startAnimation(blackAnimation2);
	}

	/**
	 * Second, independent loop: it plays blackAnimation3 on blackIcon3 and hands off to
	 * startBlackAnimation5, which plays blackAnimation4 on blackIcon4 and hands back.
	 */
	private void startBlackAnimation4(final ImageView imageView) {
		blackAnimation3.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				if (isShow) {
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							imageView.clearAnimation();
							blackAnimation3.reset();
							startBlackAnimation5(blackIcon4);
						}
					}, 20);
				}
			}
		});

		imageView.clearAnimation();
		imageView.startAnimation(blackAnimation3);
	}

	private void startBlackAnimation5(final ImageView imageView) {
		blackAnimation4.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (isShow) {
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							imageView.clearAnimation();
							blackAnimation4.reset();
							startBlackAnimation4(blackIcon3);

						}
					}, 20);
				}
			}
		});

		imageView.clearAnimation();
		imageView.startAnimation(blackAnimation4);
	}

	// 淡入
	public void show() {
		// Repeated show calls do nothing while shown; only clearAnim, also run by hide, lowers
		// isShow again.
		if (isShow == false) {
			tagLayout.setVisibility(View.VISIBLE);

			// Hides both collapsed markers that hide may have made visible.
			hideTagIcon0.setAlpha(0f);
			hideTagIcon1.setAlpha(0f);

			clearAnim();
			isShow = true;
			this.setAlpha(1);
			Animation am = AnimationUtils.loadAnimation(this.getContext(),
					R.anim.u_alpha_in);

			am.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Restores a shopping icon that hide turned off; isShopping also resets
					// shoppingInconVisiblity, which feeds isShowSplit.
					if (flag && shoppingInconVisiblity == View.GONE)
						isShopping(View.VISIBLE);
					leftLayout.setAlpha(1f);
					rightLayout.setAlpha(1f);
					loTag.setAlpha(1f);

					// Both loops start together: one over blackIcon1 and blackIcon2, one over
					// blackIcon3 and blackIcon4.
					startBlackAnimation1(blackIcon1);
					startBlackAnimation4(blackIcon3);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			startAnimation(am);
		}

	}

	// 淡出
	public void hide() {
		clearAnim();
		Animation am = AnimationUtils.loadAnimation(this.getContext(),
				R.anim.u_alpha_out);
		am.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Goes through isShopping so shoppingInconVisiblity becomes GONE and the next show
				// knows to restore the icon.
				if (flag && shoppingInconVisiblity == View.VISIBLE)
					isShopping(View.GONE);

				leftLayout.setAlpha(0f);
				rightLayout.setAlpha(0f);
				loTag.setAlpha(0f);
				tagLayout.setVisibility(View.GONE);

				// Only the marker for the current direction is shown, and only if it is fully
				// transparent; a right tag ends with hideTagIcon0 at alpha 1 and hideTagIcon1
				// untouched.
				if (direction == DIRECTION_RIGHT && hideTagIcon0.getAlpha() == 0)
					hideTagIcon0.setAlpha(1f);
				else if (direction == DIRECTION_LEFT && hideTagIcon1.getAlpha() == 0)
					hideTagIcon1.setAlpha(1f);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		startAnimation(am);

	}

	/**
	 * 初始化界面
	 */
	protected void initViews() {
		// Attaches the layout's children directly to this view, so the findViewById calls below
		// search them.
		LayoutInflater.from(context).inflate(R.layout.u_picturetagview, this,
				true);
		tvPictureTagLabel = (TextView) findViewById(R.id.tvPictureTagLabel);
		loTag = (View) findViewById(R.id.loTag);

		leftLayout = (FrameLayout) findViewById(R.id.left_animation);
		rightLayout = (FrameLayout) findViewById(R.id.right_animation);
		leftPrentLayout = (FrameLayout) findViewById(R.id.leftPrent_animation);
		tagLayout = (LinearLayout) findViewById(R.id.tagLayout);
		blackIcon1 = (ImageView) findViewById(R.id.blackIcon1);
		blackIcon2 = (ImageView) findViewById(R.id.blackIcon2);
		// blackIcon3 and blackIcon4 map to the ids blackIcon4 and blackIcon5.
		blackIcon3 = (ImageView) findViewById(R.id.blackIcon4);
		blackIcon4 = (ImageView) findViewById(R.id.blackIcon5);
		hideTagIcon0 = (ImageView) findViewById(R.id.hideTagIcon0);
		hideTagIcon1 = (ImageView) findViewById(R.id.hideTagIcon1);

		splitLeft = findViewById(R.id.split_left);
		splitRight = findViewById(R.id.split_right);

		// One Animation per dot from the same resource, so each carries its own listener and is
		// reset on its own.
		blackAnimation1 = AnimationUtils
				.loadAnimation(context, R.anim.u_black_anim);
		blackAnimation2 = AnimationUtils
				.loadAnimation(context, R.anim.u_black_anim);
		blackAnimation3 = AnimationUtils
				.loadAnimation(context, R.anim.u_black_anim);
		blackAnimation4 = AnimationUtils
				.loadAnimation(context, R.anim.u_black_anim);

		deleteBtn1 = (ImageView) findViewById(R.id.deleteBtn1);
		deleteBtn = (ImageView) findViewById(R.id.deleteBtn);

		btnRightShopping = (ImageView) findViewById(R.id.btnRightShopping);
		btnLeftShopping = (ImageView) findViewById(R.id.btnLeftShopping);

		btn_tagaddLeft = ((ImageView) findViewById(R.id.layout_tagaddLeft));
		btn_tagaddRight = ((ImageView) findViewById(R.id.layout_tagaddRight));

		deleteBtn.setOnClickListener(onClickListener);
		deleteBtn1.setOnClickListener(onClickListener);

		if (btn_tagaddLeft != null) {
			btn_tagaddLeft.setOnClickListener(onClickListener);
			// The left add button shows the btn_tagadd bitmap rotated 180 degrees; the right
			// button keeps the layout's own image.
			Bitmap bt = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.btn_tagadd)).getBitmap();
			if (bt != null) {
				Matrix matrix = new Matrix();
				matrix.setRotate(180);
				Bitmap b = Bitmap.createBitmap(bt, 0, 0, bt.getWidth(),
						bt.getHeight(), matrix, true);
				btn_tagaddLeft.setImageBitmap(b);
			}
		}
		if (btn_tagaddRight != null)
			btn_tagaddRight.setOnClickListener(onClickListener);

		if (btnLeftShopping != null) {
			Bitmap bt = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.ico_purchase)).getBitmap();
			if (bt != null) {
				Matrix matrix = new Matrix();
				// Scale (-1, 1) mirrors ico_purchase horizontally for the left shopping icon,
				// unlike the 180-degree turn used for the add button.
				matrix.setScale(-1, 1);
				Bitmap b = Bitmap.createBitmap(bt, 0, 0, bt.getWidth(),
						bt.getHeight(), matrix, true);
				btnLeftShopping.setImageBitmap(b);
			}
		}

		setTextView();
		// show runs before init, so a new tag is already fading in when construction ends.
		show();
	}

	protected void init() {
		imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		Log.d(TAG, "init");
		// Lays the tag out once from the constructor values; onLayout repeats this on every layout
		// pass.
		directionChange();
	}

	public void setIsDelete(boolean b) {
		isDelete = b;
	}

	public void onDelete() {
		// The parent must be a RelativeLayout or null, or the cast throws. The view is removed
		// before the listener runs, so onDeleteClick receives a detached tag.
		RelativeLayout viewParent = (RelativeLayout) getParent();
		if (viewParent != null) {
			viewParent.removeView(this);
		}
		if (mOnClickTagView != null) {
			mOnClickTagView.onDeleteClick(this);
		}
	}

	private void showDelete(int v) {
		Log.d(TAG, "showDelete isDelete = " + isDelete + " v = " + v
				+ " direction = " + direction);
		// Only deleteBtn1 is toggled here; isDelete is kept in step so the next directionChange
		// shows the delete button for the current side.
		isDelete = v == View.VISIBLE;
		deleteBtn1.setVisibility(v);
	}

	public void setStatus(Status stat) {
		switch (stat) {
		case Normal:
			tvPictureTagLabel.setVisibility(View.VISIBLE);
			break;
		case Edit:
			tvPictureTagLabel.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 设置要显示的内容
	 */
	private void setTextView() {
		// Html.fromHtml turns markup and entities in brandStr into styled text.
		if (tvPictureTagLabel != null)
			tvPictureTagLabel.setText(Html.fromHtml(brandStr));
	}

	public void setDisplayText(String tagName) {
		// Unlike the constructors, a null tagName is stored as given.
		brandStr = tagName;
		setTextView();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Any editor action brings the label back; returning true marks the action as consumed.
		setStatus(Status.Normal);
		return true;
	}

	/**
	 * 设置添加标签时，有添加按钮
	 * 
	 * @param visiblity
	 *            (int) show add pic or click then edit
	 */
	public void setAddBtnisibility(int visiblity) {
		addInconVisiblity = visiblity;
		// VISIBLE lets directionChange pick the add button for the current side and hide the
		// delete buttons; other values hide both add buttons directly and leave the rest until the
		// next directionChange, such as the next onLayout.
		if (visiblity == View.VISIBLE)
			directionChange();
		else {
			if (btn_tagaddLeft != null)
				btn_tagaddLeft.setVisibility(visiblity);
			if (btn_tagaddRight != null)
				btn_tagaddRight.setVisibility(visiblity);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Log.d(TAG, "onLayout");
		// Reapplies all direction-dependent state after every layout pass, so changes made between
		// passes take effect here.
		directionChange();
	}

	private void directionChange() {
		LogUtils.debugParts(TAG, "directionChange isDelete = ",
				String.valueOf(isDelete), " direction = ",
				String.valueOf(direction));
		// Values other than DIRECTION_RIGHT and DIRECTION_LEFT match no case, and only the
		// shopping icon is updated.
		switch (direction) {
		// Right-pointing tag: the left frames show, while the add button, deleteBtn1 and the split
		// all sit on the right.
		case DIRECTION_RIGHT:// 向右
			leftLayout.setVisibility(View.VISIBLE);
			leftPrentLayout.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			if (addInconVisiblity == View.VISIBLE) {
				btn_tagaddLeft.setVisibility(View.GONE);
				btn_tagaddRight.setVisibility(View.VISIBLE);

				deleteBtn1.setVisibility(View.GONE);
				deleteBtn.setVisibility(View.GONE);
			} else {
				btn_tagaddLeft.setVisibility(View.GONE);
				btn_tagaddRight.setVisibility(View.GONE);

				if (isDelete) {
					deleteBtn1.setVisibility(View.VISIBLE);
					deleteBtn.setVisibility(View.GONE);
				} else {
					deleteBtn1.setVisibility(View.GONE);
					deleteBtn.setVisibility(View.GONE);
				}
			}
			// With a split, the label gets 12 dp on the side away from the split; without one,
			// d_15 on both sides. A right tag with add mode off, shopping GONE and isDelete false
			// gets no split and d_15 margins.
			if (isShowSplit()) {
				splitLeft.setVisibility(View.GONE);
				splitRight.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams relLay = (LinearLayout.LayoutParams) tvPictureTagLabel
						.getLayoutParams();
				if (relLay != null) {
					relLay.setMargins(
							UUtil.dip2px(getContext(), 12), 0, 0, 0);
				}
			} else {
				splitLeft.setVisibility(View.GONE);
				splitRight.setVisibility(View.GONE);
				LinearLayout.LayoutParams relLay = (LinearLayout.LayoutParams) tvPictureTagLabel
						.getLayoutParams();
				if (relLay != null) {
					relLay.setMargins(
							(int) getResources().getDimension(R.dimen.d_15), 0,
							(int) getResources().getDimension(R.dimen.d_15), 0);
				}
			}
			break;
		// Mirror of the right case, using btn_tagaddLeft, deleteBtn and splitLeft.
		case DIRECTION_LEFT:// 向左
			rightLayout.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.GONE);
			leftPrentLayout.setVisibility(View.GONE);
			if (addInconVisiblity == View.VISIBLE) {
				btn_tagaddLeft.setVisibility(View.VISIBLE);
				btn_tagaddRight.setVisibility(View.GONE);
				deleteBtn1.setVisibility(View.GONE);
				deleteBtn.setVisibility(View.GONE);
			} else {
				btn_tagaddLeft.setVisibility(View.GONE);
				btn_tagaddRight.setVisibility(View.GONE);
				if (isDelete) {
					deleteBtn1.setVisibility(View.GONE);
					deleteBtn.setVisibility(View.VISIBLE);
				} else {
					deleteBtn1.setVisibility(View.GONE);
					deleteBtn.setVisibility(View.GONE);
				}
			}

			if (isShowSplit()) {
				splitLeft.setVisibility(View.VISIBLE);
				splitRight.setVisibility(View.GONE);
				LinearLayout.LayoutParams relLay = (LinearLayout.LayoutParams) tvPictureTagLabel
						.getLayoutParams();
				if (relLay != null) {
					relLay.setMargins(0, 0,
							UUtil.dip2px(getContext(), 12), 0);
				}

			} else {
				splitLeft.setVisibility(View.GONE);
				splitRight.setVisibility(View.GONE);
				LinearLayout.LayoutParams relLay = (LinearLayout.LayoutParams) tvPictureTagLabel
						.getLayoutParams();
				if (relLay != null) {
					relLay.setMargins(
							(int) getResources().getDimension(R.dimen.d_15), 0,
							(int) getResources().getDimension(R.dimen.d_15), 0);
				}
			}

			break;
		}
		// Runs last so the shopping icon follows the direction just applied.
		setShoppingIcon();
	}

	public void directionChange(int dir) {
		Log.d(TAG, "directionChange int dir");
		// -1 flips between the two directions; any other value is stored as given before the
		// layout is reapplied.
		if (dir == -1) {
			if (direction == DIRECTION_RIGHT)
				direction = DIRECTION_LEFT;
			else
				direction = DIRECTION_RIGHT;
		} else {
			direction = dir;
		}

		directionChange();
	}

	/**
	 * Takes a View visibility constant; VISIBLE shows the icon on the tag's current side.
	 */
	public void isShopping(int isShow) {
		shoppingInconVisiblity = isShow;
		setShoppingIcon();
	}

	private void setShoppingIcon() {
		// Only VISIBLE shows an icon; INVISIBLE and GONE both hide both icons.
		if (shoppingInconVisiblity == View.VISIBLE) {
			flag = true;
			if (direction == DIRECTION_LEFT) {
				btnLeftShopping.setVisibility(View.VISIBLE);
				btnRightShopping.setVisibility(View.GONE);
			} else {
				btnLeftShopping.setVisibility(View.GONE);
				btnRightShopping.setVisibility(View.VISIBLE);
			}

		}else{
			btnLeftShopping.setVisibility(View.GONE);
			btnRightShopping.setVisibility(View.GONE);
		}
	}

	/**
	 * Entry point for a tap on the whole tag, separate from the button listener: add mode reports
	 * an add, otherwise an edit.
	 */
	public void onClick() {
		if (addInconVisiblity == View.VISIBLE) {
			onAddClick();
		} else {
			onEditClick();
		}
	}

	public void onAddClick() {

		Log.d(TAG, "onClick");
		if (mOnClickTagView != null)
			mOnClickTagView.onAddClick(this);
	}

	public void onEditClick() {

		Log.d(TAG, "onClick");
		if (mOnClickTagView != null)
			mOnClickTagView.onEditClick(this);
	}

	public int getDirection() {
		return direction;
	}

	public static int getViewWidth() {
		return ViewWidth;
	}

	public static int getViewHeight() {
		return ViewHeight;
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private float zx = 0;
	private float zy = 0;

	public void setInitlizeXY(float x, float y) {
		zx = x;
		zy = y;
	}

	public float getInitlizeX() {
		return zx;
	}

	public float getInitlizeY() {
		return zy;
	}

	private boolean isShowSplit() {
		// True when the add button, the shopping icon or delete mode is on, which decides the
		// split and the 12 dp margin.
		return addInconVisiblity == View.VISIBLE || shoppingInconVisiblity == View.VISIBLE || isDelete;
	}

}
