/*
 * Row of page dots for ViewFlow, which drives it through the package-private setCount and
 * setCurrent. onMeasure reserves a cell four radii wide for each dot. onDraw centres the row and
 * fills the current dot dark.
 */
package com.talnetra.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * ViewFlow 的页码指示：一排小圆点，当前页实心深色，其余浅色。
 */
public class CircleFlowIndicator extends View {

	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private int count;
	private int current;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 3 dp converted to pixels, and every other size here is derived from it.
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
		activePaint.setColor(Color.DKGRAY);
		inactivePaint.setColor(Color.LTGRAY);
	}

	void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	void setCurrent(int current) {
		this.current = current;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot gets a cell four radii wide (its diameter plus a diameter of gap): 5 dots with
		// a 6 px radius need 120 px plus padding.
		int width = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
		int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float step = radius * 4;
		// Starts at the centre of the first cell so the whole row is centred: a width of 200 and 5
		// cells of 24 px give (200 - 120) / 2 + 12 = 52.
		float left = (getWidth() - count * step) / 2 + step / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			// A current index outside 0 to count - 1 leaves every dot light.
			canvas.drawCircle(left + i * step, cy, radius, i == current ? activePaint : inactivePaint);
		}
	}
}
