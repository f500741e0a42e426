/*
 * Draws a vertical strip of section letters, each centred in an equal slice of the height, and
 * turns a press or drag on it into a jump in the list. setData records one letter and its starting
 * row for each section position. A touch maps its y to a slice with getLetterAt and calls the
 * list's filterList, which looks up the row through getPositionForLetter. The touching flag lets
 * PinnedHeaderListView keep routing a drag to the bar after the finger leaves its bounds; that
 * list measures, lays out and draws the bar and forwards touches to it.
 */
package com.talnetra.app.view.extend.listviewfilter.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.talnetra.app.view.extend.listviewfilter.FilterHelper;
import com.talnetra.app.vo.BrandInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引条：竖排各段的字母，按下或滑动到某个字母时让列表跳到该段（IIndexBarFilter）。
 */
public class IndexBarView extends View {

    /**
     * Parallel lists: letters.get(i) begins at row positions.get(i).
     */
    private final List<String> letters = new ArrayList<String>();
    private final List<Integer> positions = new ArrayList<Integer>();
    private PinnedHeaderListView listView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touching;

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 sp text, converted with the display's metrics.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * One letter per section: the section of the row at each section position (a brand's first
     * letter, or the row's own text).
     */
    public void setData(PinnedHeaderListView listView, List<?> listItems, List<Integer> sectionPositions) {
        this.listView = listView;
        letters.clear();
        positions.clear();
        for (Integer position : sectionPositions) {
            // Rows are looked up by section position, so every position must be an index into
            // listItems.
            Object item = listItems.get(position);
            // Non-brand items use their string form as the letter.
            letters.add(item instanceof BrandInfo ? FilterHelper.sectionOf((BrandInfo) item) : String.valueOf(item));
            positions.add(position);
        }
        invalidate();
    }

    public List<String> getLetters() {
        return letters;
    }

    /** The row where the letter's section begins, or -1. */
    public int getPositionForLetter(String letter) {
        // Takes the first match, so a repeated letter resolves to its earlier section.
        int index = letters.indexOf(letter);
        return index < 0 ? -1 : positions.get(index);
    }

    /** The letter at a height within this bar, or null when it shows none. */
    public String getLetterAt(float y) {
        if (letters.isEmpty() || getHeight() <= 0) {
            return null;
        }
        // The height is sliced evenly: with 400 px and 8 letters, y = 130 gives 130 / 400 * 8 =
        // 2.6, which is index 2; a y above or below the bar clamps to the first or last letter.
        int index = (int) (y / getHeight() * letters.size());
        index = Math.max(0, Math.min(letters.size() - 1, index));
        return letters.get(index);
    }

    boolean contains(float x, float y) {
        // Compares against getLeft and getTop, so x and y are in the parent's coordinates.
        return getVisibility() == VISIBLE && x >= getLeft() && x < getRight() && y >= getTop() && y < getBottom();
    }

    boolean isTouching() {
        return touching;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24 dp wide unless the layout params give a positive width; the height comes from the
        // params or else from the spec's size.
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        int width = getLayoutParams() != null && getLayoutParams().width > 0 ? getLayoutParams().width : defaultWidth;
        int height = getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height
                : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            // Subtracting half of ascent plus descent moves the baseline so the glyphs' middle
            // sits at the slice's centre.
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Set on down and on each move, so the list keeps sending events here until up or
                // cancel.
                touching = true;
                String letter = getLetterAt(event.getY());
                if (letter != null && listView != null) {
                    // Called on every move, even within the same slice.
                    listView.filterList(event.getY(), getHeight(), letter);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasTouching = touching;
                touching = false;
                // Claims the up or cancel only if a touch was under way.
                return wasTouching;
            default:
                return false;
        }
    }
}
