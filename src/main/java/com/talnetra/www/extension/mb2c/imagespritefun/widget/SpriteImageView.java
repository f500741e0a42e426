/*
 * An ImageView for one picture on the board that places itself from layout data, draws a spinning
 * arc until its bitmap arrives, and can report its final placement in server terms. The url
 * constructors turn an AndroidData record (centre, size, angle, flop, rate) into margins, rotation
 * and scale inside a RelativeLayout panel, then start a remote load. The Bitmap constructor sets
 * the image directly and skips the transform. Every constructor adds the view to its panel and
 * routes its touches to a MultiTouchListener. A click dims the sibling views and calls
 * MainSprite.enterEditMode. getViewStatuInfos reverses the placement: it reads scale, rotation,
 * flip and centre off the view, converts them with TransformUtil.toServerData, and fills a
 * WxTemplateLayoutMappingCreateDto, taking the product and text fields from the view's ImageInfos
 * tag.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.gesture.MultiTouchListener;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.WxTemplateLayoutMappingCreateDto;
import com.talnetra.www.extension.mb2c.imagespritefun.utils.TransformUtil;

/**
 * 继承自ImageView,可在画板中拖动、缩放、旋转的拼图图片
 */
@SuppressLint("AppCompatCustomView")
public class SpriteImageView extends ImageView implements View.OnClickListener, Cloneable {
	private static final String TAG = "SpriteImageView";
	/**
	 * Width of the red border rectangle that onDraw paints once a bitmap is present.
	 */
	public static final float STROKE_WIDTH = 0.3f;
	public static final int PADDING = 1;
	Paint mPaint;
	private Context ctx;
	private MultiTouchListener mTouchLisener = new MultiTouchListener();
	private ViewGroup mImagePlanel;
	/** 外框宽、长、中心x坐标、中心点y坐标 */
	private int width, height;
	/**
	 * The centre is in panel pixels. initLayout treats 0 on either axis as "no position" and
	 * centres the view in the panel instead.
	 */
	private float centerX, centerY;

	private TransformUtil.AndroidData androidData;

	/**
	 * This flag switches onDraw from the spinner to the border and stops cancelled loads from
	 * retrying. It is set by setImageBitmap and by every completed remote load, even one that
	 * returned a null bitmap.
	 */
	private boolean isBitmapLoaded = false;

	@TargetApi(11)
	public SpriteImageView(Context context, String url, ViewGroup imagePlanel, TransformUtil.AndroidData androidData) {
		super(context);
		ctx = context;
		mImagePlanel = imagePlanel;
		this.androidData = androidData;
		/*
		 * 这个centerX和centerY，与右上角对齐 左上角对齐不一样，centerX是相对于左上角的值，右上角对齐的要转换
		 * ，注意，相对于左上角仅是x轴，y轴均是相对于上，是一样
		 */
		if (this.androidData != null) {
			// For example, a centerX of 600 with drawableScale 2 and a panel offsetX of 20 gives a
			// centre of 320.
			this.centerX = ((float) androidData.centerX / MainSprite.drawableScale);
			this.centerY = ((float) androidData.centerY / MainSprite.drawableScale);
			if (mImagePlanel instanceof SpriteImagePanel) {
				SpriteImagePanel p = (SpriteImagePanel) mImagePlanel;
				this.centerX = this.centerX + p.offsetX;
				this.centerY = this.centerY + p.offsetY;
			}
			// The size is truncated to int after scaling, so a width of 301 with a scale of 2
			// gives 150.
			this.width = (int) (androidData.width / MainSprite.drawableScale);
			this.height = (int) (androidData.height / MainSprite.drawableScale);
			
		}
		// CENTER draws the bitmap unscaled in the middle of the fixed width × height box and crops
		// whatever does not fit.
		setScaleType(ScaleType.CENTER);

		setStroke();

		initLayout();

		findImage(url);

	}

	@TargetApi(11)
	public SpriteImageView(Context context, String url, ViewGroup imagePlanel, int w, int h) {
		// Size is set after the delegated constructor has run initLayout, so the layout is
		// computed again with the given width and height.
		this(context, url, imagePlanel, null);
		// With no AndroidData the centre stays 0, so this second initLayout centres the box: a
		// panel 1000 wide and w 200 give a left margin of 400.
		this.width = w;
		this.height = h;
		initLayout();
	}

	public SpriteImageView(Context context, Bitmap b, ViewGroup imagePlanel, int w, int h) {
		super(context);
		ctx = context;
		mImagePlanel = imagePlanel;
		this.width = w;
		this.height = h;

		// The bitmap is stored under R.id.cache_bitmap, as a finished remote load does, and
		// setImageBitmap marks it loaded so no spinner is drawn.
		setTag(R.id.cache_bitmap, b);
		setImageBitmap(b);
		setScaleType(ScaleType.CENTER);

		setStroke();
		// 设置笔刷的颜色,目前设置成透明色
		mPaint.setColor(getResources().getColor(android.R.color.transparent));
		// setAlpha after setColor overrides the colour's alpha to 1 of 255, and a stroke width of
		// 0 draws a hairline, so the border is almost invisible for bitmap-built views.
		mPaint.setAlpha(1);
		mPaint.setStrokeWidth(0.0F);

		initLayout();
	}

	@SuppressLint("WrongCall")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's specs are ignored and the view measures exactly width × height, so
		// WRAP_CONTENT in initLayout resolves to this size. While the size is still 0, the view
		// measures 0 × 0.
		int mwidth = width;
		int mheight = height;
		setMeasuredDimension(mwidth, mheight);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Every bitmap set on the view ends the spinner, whether it comes from a constructor or
		// from the loader.
		isBitmapLoaded = true;
		super.setImageBitmap(bm);
	}

	@TargetApi(11)
	private void setStroke() {
		// 仅是为了onDraw方式获得边框,需要设置属Stroke
		mPaint = new Paint();
		// 获得空心矩形
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.RED); // 边框颜色
		mPaint.setStrokeWidth(STROKE_WIDTH);
		// 因为这里 需要添加点击删除 粘帖
		setOnClickListener(this);
		setOnTouchListener(mTouchLisener);
		// Every constructor runs this, so creating the view always attaches it to the given panel,
		// which must be non-null.
		mImagePlanel.addView(SpriteImageView.this);
	}

	private Paint progressPaint;
	private RectF oval;
	private static final int PROGRESS_RADIUS = 30;

	private void initLayout() {
		progressPaint = new Paint();
		oval = new RectF();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		/*
		 * 求出左上右下距离外边框的距离
		 */
		float marginLeft = centerX - width / 2;
		float marginTop = centerY - height / 2;

		if (centerX == 0 || centerY == 0) {// 无位置的情况，应该默认放在中间
			// getWidth and getHeight return the panel's laid-out size, which is 0 before its first
			// layout pass.
			marginLeft = (mImagePlanel.getWidth() - width) / 2;
			marginTop = (mImagePlanel.getHeight() - height) / 2;
		}

		float marginRight = mImagePlanel.getWidth() - marginLeft - width;
		float marginBottom = mImagePlanel.getHeight() - marginTop - height;

		/*
		 * AndroidData用来控制对象的格式信息
		 */
		if (null != androidData) {
			if (androidData.flop) {
				// 水平翻转，java angle是顺时针，安卓正相反
				setRotationY(180);
				// A mirrored view stores the angle negated, and getViewStatuInfos negates it again
				// when rotationY is 180. So an angle of 30 becomes −30 on the view and 30 again in
				// the DTO.
				setRotation(-(float) androidData.angle);
			} else {
				setRotationY(0);
				setRotation((float) androidData.angle);
			}
			// Scale is also divided by drawableScale: a rate of 3 with drawableScale 2 gives 1.5.
			setScaleX((float) (androidData.rate / MainSprite.drawableScale));
			setScaleY((float) (androidData.rate / MainSprite.drawableScale));
		}

		// The margins are truncated to int, so a left margin of 220.7 becomes 220.
		params.setMargins((int) marginLeft, (int) marginTop, (int) marginRight, (int) marginBottom);

		setLayoutParams(params);

	}

	public void findImage(String sPath) {
		// 从服务器读取图片
		getImageFromRemote(sPath, this);
	}

	private void getImageFromRemote(String url, final View target) {
		// The listener is an inner class, so it sets this view's bitmap and flag directly. target
		// receives only the tags, and in this class it is always this view.
		UILHelper.loadImageUrl(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				isBitmapLoaded = true;
				if (loadedImage != null) {
					setImageBitmap(loadedImage);
					target.setTag(R.id.cache_bitmap, loadedImage);
					target.setTag(R.id.img_url, url); // 把加载图片对应的url设置到target的tag中
				}
			}

			/**
			 * 任务被取消回调
			 */
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				super.onLoadingCancelled(imageUri, view);

				// While no bitmap has arrived, a cancelled load is retried under a new URI with a
				// timestamp query, through the same method. After a successful retry, R.id.img_url
				// holds that timestamped URI.
				if (ctx != null) {
					if (imageUri != null && !isBitmapLoaded) {
						// 重新加载，加载之前在url后面追加一个时间戳,防止系统缓存的图片
						imageUri = imageUri + "?timestamp=" + System.currentTimeMillis();
						getImageFromRemote(imageUri, target);
					}
				}
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The spinner or border is painted before super.onDraw, so the bitmap is drawn on top of
		// the border, which is inset 1 px.
		if (!isBitmapLoaded) {
			drawProgress(canvas);
		} else {
			canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, mPaint);
		}
		super.onDraw(canvas);
	}

	private float angle = 0;

	/** 画圆弧 */
	private void drawProgress(Canvas canvas) {
		// The arc sits in a 60 px square (radius 30) centred on the box. For a 200 × 100 box it
		// spans x 70 to 130 and y 20 to 80.
		oval.left = width / 2 - PROGRESS_RADIUS;
		oval.top = height / 2 - PROGRESS_RADIUS;
		oval.right = width / 2 + PROGRESS_RADIUS;
		oval.bottom = height / 2 + PROGRESS_RADIUS;
		progressPaint.setAntiAlias(true);

		progressPaint.setColor(Color.WHITE);
		progressPaint.setAlpha(127);
		canvas.drawColor(0); // 清空画布
		// 画外圈圆形
		final int progressWidth = 4;
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(progressWidth);

		// A full half-transparent white ring is drawn first, then a grey half ring starting at
		// angle.
		canvas.drawArc(oval, -90F, 360F, false, progressPaint);
		progressPaint.setColor(Color.parseColor("#c0c0c0"));
		canvas.drawArc(oval, angle, 180F, false, progressPaint);

		// The angle advances 5° per frame and resets to 0 once it passes 360. invalidate()
		// requests the next frame, so the arc spins until the flag turns onDraw to the border.
		if (angle > 360F) {
			angle = 0;
		}

		angle = angle + 5F;
		this.invalidate();
	}

	/**
	 * The context given to the constructor must be a MainSprite, because onClick casts it to call
	 * enterEditMode.
	 */
	@TargetApi(11)
	@Override
	public void onClick(View v) {
		// 把其他的压低，把自己显现
		hideSiblingsView(v);
		// SpriteImagePanel 中使用 v参数，进到 SpriteImageView的onClick(view),使用该 view切换边框的显示 隐藏
		((MainSprite) ctx).enterEditMode(v);

	}

	/**
	 * 把其他的压低，把自己显现
	 * 
	 * @param v
	 */
	@TargetApi(11)
	private void hideSiblingsView(View v) {
		// Every child, including v, is dimmed to 0.3 and made unclickable, then v alone is
		// restored. The cast requires every child of the panel to be an ImageView.
		ImageView img;
		int count = mImagePlanel.getChildCount();
		for (int i = 0; i < count; i++) {
			img = (ImageView) mImagePlanel.getChildAt(i);
			img.setAlpha(.3F);
			img.setClickable(false);
		}
		v.setAlpha(1F);
		v.setClickable(true);

	}

	/**
	 * 获取拼图信息(坐标，缩放，方向/旋转角)
	 * 
	 * @param v
	 * 
	 * @return 拼图数据dto 定义说明见 AndroidData
	 * 
	 */
	@TargetApi(11)
	public WxTemplateLayoutMappingCreateDto getViewStatuInfos(View v) {

		WxTemplateLayoutMappingCreateDto wxTemplateLayoutMappingCreateDto = new WxTemplateLayoutMappingCreateDto();

		// 取得缩放比率
		float scale = getScaleX(); // 缩放的时候只需判断x
		// 角度
		float angle = getRotation();
		// 取得左上角坐标
		float x = getX();
		float y = getY();
		// 取得view大小，移动缩放不影响view大小
		int width = getWidth();
		int height = getHeight();
		// 中心坐标，以y轴对称性来说，获取的是y轴顶端对称的点，即未选择的 图片左上角
		int centerX = (int) (width / 2 + x);
		int centerY = (int) (height / 2 + y);

		// The cast requires the view's plain tag to hold an ImageInfos; the keyed tags set by this
		// class are separate.
		ImageInfos tagObject = (ImageInfos) this.getTag();
		wxTemplateLayoutMappingCreateDto.setProductId(tagObject.getProductId());
		wxTemplateLayoutMappingCreateDto.setProductName(tagObject.getProductName());

		/**
		 * 对这里的layoutid，与服务端确认是直接使用1
		 */
		wxTemplateLayoutMappingCreateDto.setLayoutId(1);

		wxTemplateLayoutMappingCreateDto.setItemType(tagObject.getItemType());
		wxTemplateLayoutMappingCreateDto.setPictureUrl(tagObject.getProductUrl());

		// 文字图片处理
		wxTemplateLayoutMappingCreateDto.setTextFontId(tagObject.getTextFontId());
		wxTemplateLayoutMappingCreateDto.setTextContent(tagObject.getTextContent());
		wxTemplateLayoutMappingCreateDto.setTextColor(tagObject.getTextColor());
		wxTemplateLayoutMappingCreateDto.setTextScale(tagObject.getTextScale());
		wxTemplateLayoutMappingCreateDto.setTextPoint(tagObject.getTextPoint());

		TransformUtil.AndroidData dto = new TransformUtil.AndroidData();

		// Width and height are the unscaled box size; rate carries the scale and angle carries the
		// rotation.
		dto.width = this.width;
		dto.height = this.height;
		dto.centerX = centerX;
		dto.centerY = centerY;

		dto.rate = scale;
		dto.angle = angle;

		// 设置设置角度 判断是否反转
		if (getRotationY() == 180) {
			dto.flop = true;
			dto.angle = -dto.angle;
		} else {
			dto.flop = false;
		}

		TransformUtil.ServerData serverData = TransformUtil.toServerData(dto); // 转为服务端坐标系下的数据
		wxTemplateLayoutMappingCreateDto.setWidth(serverData.width);
		wxTemplateLayoutMappingCreateDto.setHeight(serverData.height);

		wxTemplateLayoutMappingCreateDto.setRectRx(serverData.rx);
		wxTemplateLayoutMappingCreateDto.setRectRy(serverData.ry);

		wxTemplateLayoutMappingCreateDto.setRectSx(serverData.sx);
		wxTemplateLayoutMappingCreateDto.setRectSy(serverData.sy);

		wxTemplateLayoutMappingCreateDto.setxPosition(serverData.centerX);
		wxTemplateLayoutMappingCreateDto.setyPosition(serverData.centerY);
	
		return wxTemplateLayoutMappingCreateDto;

	}

}
