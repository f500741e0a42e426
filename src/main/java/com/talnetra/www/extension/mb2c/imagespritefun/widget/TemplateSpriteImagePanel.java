/*
 * A RelativeLayout that places one template tile on a board and sizes it from scaled template
 * dimensions. The constructor stores the url, flag, position and size, sets its own margins, and
 * adds itself to the given parent view. For the template background it also loads the url as the
 * panel's background image and centres a TextView over it. onMeasure divides width and height by
 * TemplateMainSprite.drawableScale. Touches are always consumed. Once a target view is set, a
 * short or nearly still tap is reported to OnImagePanelClickListener.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.talnetra.www.common.image.BackgroundViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.imagespritefun.TemplateMainSprite;

/**
 * 画板
 */
public class TemplateSpriteImagePanel extends RelativeLayout implements View.OnTouchListener {
	private Context mContext;

	private ImageView targetView;// 目标view

	private OnImagePanelClickListener mOnImagePanelClickListener;

	public static final int PADDING = 1;

	private TextView tv;

	private String url; // 模板图片地址

	private String flag; // 模板id

	private boolean isTemplate; // 是否是第一个背景

	/**
	 * xPosition and yPosition are treated as the tile's centre in unscaled units: initLayout
	 * subtracts half the size before scaling.
	 */
	private int xPosition; // 模板在画板的x坐标起点

	private int yPosition; // 模板在画板的y坐标起点

	private ViewGroup view; // 画板view 用于add这个画板

	// 画板的宽高
	private int width, height;

	// 按比例缩放
	private enum Ratio {
		WIDTH, HEIGHT;
	}

	public void setTargetView(ImageView targetView) {
		this.targetView = targetView;
	}

	public TextView getTv() {
		return tv;
	}

	public void setTv(TextView tv) {
		this.tv = tv;
	}

	public void setOnImagePanelClickListener(OnImagePanelClickListener mOnImagePanelClickListener) {
		this.mOnImagePanelClickListener = mOnImagePanelClickListener;
	}

	public interface OnImagePanelClickListener {

		public void onImagePanelClick();

	}

	Paint mPaint;

	public TemplateSpriteImagePanel(Context context, String url, String flag, boolean isTemplate, int xPosition,
			int yPosition, ViewGroup view, int width, int height) {
		super(context);
		mContext = context;
		setOnTouchListener(this);
		this.url = url;
		this.flag = flag;
		this.isTemplate = isTemplate;
		this.xPosition = xPosition;
		this.yPosition = yPosition;
		this.view = view;
		this.width = width;
		this.height = height;
		tv = new TextView(mContext);
		initLayout();
		// Only a template background gets the image and the label; otherwise the panel stays empty
		// at its given size.
		if (isTemplate) {
			setBackgroud();
			tv.setText("你好啊");
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			tv.setGravity(Gravity.CENTER);
			addView(tv, params);
		}
		// The panel attaches itself last, so its layout params and children are already in place
		// when it joins the parent.
		this.view.addView(this);
	}

	/** 设置背景 */
	public void setBackgroud() {

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		// The url is requested through UILHelper with R.drawable.default160 passed for both
		// drawable arguments. It is then displayed by the shared ImageLoader into a
		// BackgroundViewAware that wraps this panel, using default-built options.
		UILHelper.loadBackgroudUrl(url, this, R.drawable.default160, R.drawable.default160);

		ImageLoader sImageLoader = UILHelper.getImageLoader(mContext);
		sImageLoader.displayImage(url, this != null ? new BackgroundViewAware(this)
				: new NonViewAware(new ImageSize(400, 800), ViewScaleType.CROP), builder.build());

	}

	private void initLayout() {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Both coordinates must be non-zero to be used. Otherwise the top-left corner goes to the
		// screen centre, raised by 50 × density: a 1080 × 1920 screen with density 3 gives margins
		// 540 and 810.
		if (xPosition != 0 && yPosition != 0) {
			float x = ((xPosition - width / 2) / TemplateMainSprite.drawableScale);
			// Example: yPosition 600, height 400, drawableScale 2 and density 3 give (600 − 200) /
			// 2 + 150 = 350.
			float y = ((yPosition - height / 2) / TemplateMainSprite.drawableScale + 50 * TemplateMainSprite.density);
			params.setMargins((int) x, (int) y, 0, 0);
		} else {
			params.setMargins(TemplateMainSprite.screenWidth / 2, (int) (TemplateMainSprite.screenHeight / 2 - 50 * TemplateMainSprite.density), 0, 0);
		}
		setLayoutParams(params);

	}

	@SuppressLint("WrongCall")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A width of 800 with drawableScale 2 gives 400. Passing EXACTLY specs makes
		// RelativeLayout fit its children to this fixed size whatever the parent offers.
		int mwidth = (int) (width / TemplateMainSprite.drawableScale);
		int mheight = (int) (height / TemplateMainSprite.drawableScale);

		// RelativeLayout measures the children and works out where its layout puts them.
		super.onMeasure(MeasureSpec.makeMeasureSpec(mwidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mheight, MeasureSpec.EXACTLY));
		setMeasuredDimension(mwidth, mheight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	long deltaTime;
	long downTime = 0;
	long upTime = 0;
	double distance;
	float downX = 0;
	float downY = 0;
	float upX = 0;
	float upY = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (targetView != null) {
			// While a target is set, the parent is stopped from intercepting the rest of this
			// gesture, for example to scroll.
			getParent().requestDisallowInterceptTouchEvent(true);
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				downTime = event.getEventTime();
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				upTime = event.getEventTime();
				upX = event.getX();
				upY = event.getY();
				deltaTime = (upTime - downTime);
				distance = Math.sqrt(Math.abs(downX - upX) * Math.abs(downX - upX) + Math.abs(downY - upY)
						* Math.abs(downY - upY));
				// 响应单击事件阀值定为50ms 按下到抬起如果两点间距小于5则为单击
				if (deltaTime < 50 || distance < 5) {
					if (mOnImagePanelClickListener != null) {
						mOnImagePanelClickListener.onImagePanelClick();

					}
				}
				break;

			}
		}
		// true is returned even without a target, so the panel keeps receiving the whole gesture.
		return true;
	}
}
