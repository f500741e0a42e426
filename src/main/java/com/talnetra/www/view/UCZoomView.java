/*
 * ImageView with two roles, each switched on by an XML flag. In porter-duff mode it paints its
 * bitmap centred, darkens the unfinished upper part row by row with a one-pixel translucent strip,
 * and prints the progress as a percentage; otherwise it draws as a plain ImageView. With zoom/move
 * on, touches drive a small state machine: one finger drags, a second finger starts pinch zoom,
 * and lifting a finger ends it. Zoom resizes the view's own frame within bitmap-based limits and
 * records whether the frame covers the screen size the caller supplies. Dragging only moves along
 * such covered axes.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.talnetra.www.R;

import java.text.DecimalFormat;

public class UCZoomView extends ImageView {
	
    private enum MODE {
        NONE, DRAG, ZOOM
    }
    
    /**
     * Finger spacing at the last applied zoom step; each new spacing is divided by it to get the
     * step's scale ratio.
     */
    private float beforeLenght;
    private float afterLenght;
    
    /**
     * Frame computed by the latest setScale step, before it is passed to setFrame.
     */
    private int currentLeft;
    private int currentTop;
    private int currentRight;
    private int currentBottom;
    
    private int height;
    private int width;
    
    private int bitmapW;
    private int bitmapH;
    
    /**
     * startX is the touch X inside the view at finger down and startY is the raw Y minus the
     * view's top; currentX and currentY hold the raw screen position from the previous event.
     */
    private int startX;
    private int startY;
    private int currentX;
    private int currentY;
    
    /**
     * -1 means the original frame is not recorded yet; onLayout tests orgTop against it.
     */
    private int orgTop = -1; 
    private int orgLeft = -1; 
    private int orgBottom  = -1; 
    private int orgRight  = -1; 
    
    private float scaleTemp;
    // 缩放模式
    private MODE mode = MODE.NONE; 
    //是否监听到碰到控制线
    private boolean isControl_V = false;
    /**
     * Set by setScale when the frame spans the full screen height (V) or width (H); dragging along
     * an axis is only allowed while its flag is set.
     */
    private boolean isControl_H = false;
   
    /**
     * Zoom limits derived from the bitmap size; they stay 0 until setZoomLimits runs, which
     * setScale checks through MaxW.
     */
    private int MaxW ;
    private int MaxH ;
    private int MinW ;
    private int MinH ;
    
    /**
     * Screen bounds supplied by the caller through setScreen_W and setScreen_H; they stay 0 if
     * never set.
     */
    private int screenW ;
    private int screenH ;
    
    public static final int FG_HEIGHT 			= 1;
    public static final int FOREGROUND_COLOR 	= 0x77ff0000; 
    public static final int TEXT_COLOR 			= 0xff7fff00;
    public static final int FONT_SIZE 			= 30;
    
    private boolean porterduffMode;
    private boolean isZoomOrMove;
    
    private Bitmap bitmapFg;
    private Bitmap bitmapBg;
    
    private Paint paint;
    
    private float progress;
    private float txtBaseY;
    
    private DecimalFormat decFormat;
    private TouchEventListener touchEventListener;
    
    private boolean loading;
    
    public UCZoomView(Context context) {
		super(context);
	}

	public UCZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typArray = 
				context.obtainStyledAttributes(attrs, R.styleable.UcZoom,0,0);
		// Index 0 turns on porter-duff mode and index 1 zoom/move; both must be read before init,
		// which checks porterduffMode.
		porterduffMode = typArray.getBoolean(0, false);
		isZoomOrMove = typArray.getBoolean(1, false);
		init(context);
		typArray.recycle();
	}
	
	private void init(Context context) {
		
		Drawable bmpDrawable = getDrawable();
		
		// Porter-duff drawing needs a BitmapDrawable set from XML; without one the mode is
		// switched off so onDraw falls back to the ImageView drawing.
		if(porterduffMode && 
				bmpDrawable != null && 
					( bmpDrawable instanceof BitmapDrawable) ) {
			bitmapBg =((BitmapDrawable)bmpDrawable).getBitmap();
			width = bitmapBg.getWidth();
			height = bitmapBg.getHeight();
			bitmapFg = createForegroundBitmap(width);
		}else {
			porterduffMode = false;
		}
		
		paint = new Paint();
		paint.setFilterBitmap(false);
		paint.setAntiAlias(true);
		paint.setTextSize(FONT_SIZE);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics(); 
		// Centres the text vertically in the bitmap: top is negative and bottom positive, so with
		// height 100, top -28 and bottom 7 the baseline is (100 - 7 + 28) / 2 = 60.5.
		txtBaseY = (height-fontMetrics.bottom-fontMetrics.top)/2;
		
		// The percent pattern multiplies by 100, so progress is a fraction: 0.256 formats as
		// "25.6%".
		decFormat = new DecimalFormat("0.0%");
	}
	
	
	private static Bitmap createForegroundBitmap(int w) {
		// One row tall and as wide as the background; onDraw stamps it once per darkened row.
		Bitmap bm = Bitmap.createBitmap(w, FG_HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(FOREGROUND_COLOR);
		c.drawRect(0, 0, w,FG_HEIGHT, p);
		return bm;
	}
	
	public void setProgress (float progress) {
		if(porterduffMode) {
			this.progress = progress;
			invalidate();
		}
	}
	
	public void isZoomOrMove(boolean bool) {
		isZoomOrMove = bool;
	}
	
	/**
	 * Only takes effect in porter-duff mode; it rebuilds the strip and text baseline for the new
	 * size, and setImageBitmap also resets the zoom limits.
	 */
	public void setBitmap(Bitmap bg) {
		if(porterduffMode) {
			this.bitmapBg = bg;
			width = bitmapBg.getWidth();
			height = bitmapBg.getHeight();
			bitmapFg = createForegroundBitmap(width);
			
			Paint.FontMetrics fontMetrics = paint.getFontMetrics(); 
			txtBaseY = (height-fontMetrics.bottom-fontMetrics.top)/2;
			setImageBitmap(bg);
		}
	}
	
	public void setScreen_W(int screen_W) {
		this.screenW = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screenH = screen_H;
	}
    
	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setPorterDuffMode(boolean bool) {
		this.porterduffMode = bool; 
	}
        
	@Override
	public void setImageBitmap(Bitmap bmp) {
        super.setImageBitmap(bmp);
        // bmp must not be null, since its size is read right away.
        setZoomLimits(bmp.getWidth(), bmp.getHeight());
    }

    private void setZoomLimits(int width, int height) {
        bitmapW = width;
        bitmapH = height;
        
        // For a 200x150 bitmap the frame may grow to 600x450 and shrink to 100x75; the halves use
        // integer division.
        MaxW = bitmapW * 3;
        MaxH = bitmapH * 3;
        MinW = bitmapW / 2;
        MinH = bitmapH / 2;
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(porterduffMode) {
			// Offsets that centre the bitmap in the view; they are negative when the bitmap is
			// larger than the view.
			int tmpW = (getWidth()-width)/2;
			int tmpH = (getHeight()-height)/2;
			canvas.drawBitmap(bitmapBg, tmpW, tmpH, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
			// Rows from the top that stay darkened: progress 0.3 with height 100 gives tH 70, so
			// rows 0 to 69 are covered and the bottom 30 stay bright. DARKEN keeps the darker
			// value of each channel, and the xfermode is cleared afterwards so the text draws
			// normally.
			int tH  = height - (int) (progress * height) ;
			for(int i=0;i<tH;i++) {
				canvas.drawBitmap(bitmapFg, tmpW, tmpH+i, paint);
			}
			paint.setXfermode(null);
			
			int oriColor = paint.getColor();
			paint.setColor(TEXT_COLOR);
			paint.setTextSize(FONT_SIZE);
			String tmp = decFormat.format(progress);
			float tmpWidth = paint.measureText(tmp);
			// The label is centred horizontally over the bitmap using its measured width.
			canvas.drawText(decFormat.format(progress),tmpW+(width-tmpWidth)/2,tmpH+txtBaseY,paint);
			paint.setColor(oriColor);
		}else {
			super.onDraw(canvas);
		}
	}
	
	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout with zoom/move on records the frame, so later layouts caused by
        // dragging or zooming do not replace it; refreshOriginal records it again on demand.
        if(orgTop==-1 && isZoomOrMove) {
        	setOrgLayout(left,top,right,bottom);
        }
    }
	
	/**接口回调*/
	public interface TouchEventListener {
		void onTouchEventListener(MotionEvent ev);
	}
	
	public void setOnTouchEventListener(TouchEventListener l) {
		this.touchEventListener = l;
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// The listener sees every event first, whether or not zoom/move is on.
		if(touchEventListener!=null) {
			touchEventListener.onTouchEventListener(event);
		}

		if (isZoomOrMove) {
			// ACTION_MASK drops the pointer index bits so the second-finger down and up actions
			// match their cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: 
				onTouchDown(event);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				onPointerDown(event);
				break;
			case MotionEvent.ACTION_MOVE:
				onTouchMove(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = MODE.NONE;
				break;
			}
		}
        // The event is always consumed so the following MOVE and UP events keep arriving here.
        return true;
    }
	
	private void setOrgLayout(int left,int top,int right,int bottom) {
        this.orgTop    = top;
        this.orgLeft   = left;
        this.orgBottom = bottom;
        this.orgRight  = right;
	}
	
	/**手指按下*/
    void onTouchDown(MotionEvent event) {
     	mode = MODE.DRAG;
   		currentX = (int) event.getRawX();
   		currentY = (int) event.getRawY();
   		startX = (int) event.getX();
   		startY = currentY - getTop();
    }
    
    /**多个手指按下*/
    void onPointerDown(MotionEvent event) {
    	if (event.getPointerCount() == 2) {
    		mode = MODE.ZOOM;
    		beforeLenght = getDistance(event);
    	}
    } 
    
  
    /**手指移动*/
    void onTouchMove(MotionEvent event) {
    	int left;
    	int top;
    	int right;
    	int bottom;
    	
    	if (mode == MODE.DRAG) {
    		// The proposed frame is built from the raw position stored at the previous event,
    		// which is updated at the end of this branch.
    		left = currentX - startX;
    		right = currentX + getWidth() - startX;
    		top = currentY - startY;
    		bottom = currentY - startY + getHeight();
    		
    		// Horizontally, an edge that would move inside the screen is pinned, left at 0 or
    		// right at screenW, so the image keeps covering the width; without the flag, the
    		// current left and right are kept.
    		if (isControl_H) {
    			if(left >= 0) {
    				left = 0;
    				right = getWidth();
    			}
    			if(right <= screenW) {
    				left = screenW - getWidth();
    				right = screenW;
    			}
    		} else {
    			left = getLeft();
    			right = getRight();
    		}
    		
    		if (isControl_V) {
	    		if(top >= 0) {
					top = 0;
					bottom = getHeight();
				}
				if(bottom <= screenH ) {
					top = screenH - getHeight();
					bottom = screenH;
				}
    		} else {
    			top = getTop();
    			bottom = getBottom();
    		}
			
			// The view is only moved when at least one axis overflows the screen.
			if (isControl_H || isControl_V) {
				setPosition(left, top, right, bottom);
			}
    		currentX = (int) event.getRawX();
    		currentY = (int) event.getRawY();
    	}
    	else if (mode == MODE.ZOOM) {
			afterLenght = getDistance(event);
			float gapLenght = afterLenght - beforeLenght;
			// Changes of 5 px or less are ignored as jitter; otherwise, say 220 / 200, a ratio of
			// 1.1 is applied and becomes the new baseline, so each step scales relative to the
			// last one.
			if (Math.abs(gapLenght) > 5f) {
				scaleTemp = afterLenght / beforeLenght;
				setScale(scaleTemp);
				beforeLenght = afterLenght;
			}
    	}
    }
    
    /**第二个手指触摸屏幕时，返回两个手指的距离*/
    float getDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Needs two pointers.
        return (float) Math.sqrt(x * x + y * y);
    }
    
    /**(相对位置)*/
    private void setPosition(int left, int top, int right, int bottom) {
    	layout(left, top, right, bottom);
    }
	
    /**缩放*/
	public void setScale(float scale) {
		// Shift per edge: width 400 and scale 1.1 give (int)(400 * 0.1) / 4 = 10 px on each side.
		int disX = (int) (getWidth() *  Math.abs(1 - scale)) / 4;
		int disY = (int) (getHeight() * Math.abs(1 - scale)) / 4;
		Drawable d = getDrawable();
		// Limits are derived from the drawable on first use when setImageBitmap never ran.
		if(MaxW == 0 && d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			setZoomLimits(d.getIntrinsicWidth(), d.getIntrinsicHeight());
		}
		
		
		//放大
		if(scale > 1.0f && getWidth() <= MaxW) { 
			// Grows every edge outward, but only while the width is within MaxW, so one step can
			// end slightly past the limit.
			currentLeft = getLeft() - disX;
			currentTop = getTop() - disY;
			currentRight = getRight() + disX;
			currentBottom = getBottom() + disY;
			setFrame(currentLeft, currentTop, currentRight, currentBottom);
			
			//判断高
			if(currentTop <= 0 && currentBottom >= screenH) {
				// After growing, each axis is flagged if the frame now spans the whole screen in
				// that direction.
				isControl_V = true;
			} else {
				isControl_V = false;
			}
			
			//判断宽
			if(currentLeft <= 0 && currentRight >= screenW ) {
				isControl_H = true;
			} else {
				isControl_H = false;
			}
		}
		//缩小
		else if(scale < 1.0f && getWidth() >= MinW) {
			// Shrinks every edge inward while the width is at least MinW; on a flagged axis the
			// blocks below keep the frame against the screen edges.
			currentLeft = getLeft()+disX;
			currentTop = getTop()+disY;
			currentRight = getRight()-disX;
			currentBottom = getBottom()-disY;
			
			if(isControl_V) {
				// If the top would drop below 0, it is pinned to 0 and the bottom takes the whole
				// 2 * disY; if that leaves a gap at the bottom, it is pinned to screenH and the
				// axis loses its flag.
				if(currentTop > 0) {
					currentTop = 0;
					currentBottom = getBottom() - disY * 2;
					if(currentBottom < screenH) {
						currentBottom = screenH;
						isControl_V = false;
					}
				}
			}
			
			if(isControl_V && currentBottom < screenH) {
				currentBottom = screenH;
				currentTop = getTop() + disY * 2;
				if(currentTop > 0) {
					currentTop = 0;
					isControl_V = false;
				}
			}
			
			if(isControl_H) {
				if(currentLeft >= 0) {
					currentLeft = 0;
					// For example, left -5 with disX 10 gives currentLeft 5, so left becomes 0 and
					// right moves in by 20 instead.
					currentRight = getRight() - disX * 2;
					if(currentRight <= screenW) {
						currentRight = screenW;
						isControl_H = false;
					}
				}
			}
			
			if(isControl_H && currentRight <= screenW) {
				currentRight = screenW;
				currentLeft = getLeft() + disX * 2;
				if(currentLeft >= 0) {
					currentLeft = 0;
					isControl_H = false;
				}
			}
			
			if(!isControl_H && !isControl_V) {
				setFrame(currentLeft, currentTop, currentRight, currentBottom);
			} else {
				setFrame(currentLeft, currentTop, currentRight, currentBottom);
			}
		} 
	}
	
	public void refreshOriginal()
	{
		// Records the current frame as the one originalPosition restores.
		setOrgLayout(getLeft(),getTop(),getRight(),getBottom());
	}
    
	/** 恢复原位 **/
	public void originalPosition() {
		// Before any frame is recorded, all four edges are still -1.
		setFrame(orgLeft, orgTop, orgRight, orgBottom);
	}
}
