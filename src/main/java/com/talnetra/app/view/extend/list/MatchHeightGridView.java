/*
 * GridView that, after normal measuring, replaces its measured height with the total height of all
 * its rows. That total is every row's height plus spacing and padding, so all items fit without
 * the grid scrolling. Each row's height is taken from its first item, measured at the column width
 * with unbounded height. An empty grid keeps the height from the normal measure.
 */
package com.talnetra.app.view.extend.list;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MatchHeightGridView extends GridView {

    public MatchHeightGridView(Context context) {
        super(context);
    }

    public MatchHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getCount() > 0) {
            View temp;
            int totalHeight = 0;
            int columns = getNumColumns();
            int rows = getCount() / columns;
            if (getCount() % columns != 0) {
                rows = rows + 1;
            }
            int verticalSpacing = getVerticalSpacing();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            // Spacing only falls between rows: 7 items in 3 columns give 3 rows and 2 gaps, so the
            // total starts at 2 * spacing + top + bottom padding.
            rows--;
            totalHeight = rows * verticalSpacing + paddingTop + paddingBottom;
            for (int i = 0; i < getCount(); i++) {
                // Passing null as the convert view makes the adapter build a new view for every
                // item on each measure pass.
                temp = getAdapter().getView(i, null, this);
                temp.measure(MeasureSpec.makeMeasureSpec(getColumnWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // Only the first item of each row (i = 0, 3, 6 with 3 columns) adds its height, so
                // a taller item later in a row is not counted.
                if (i % columns == 0) {
                    totalHeight += temp.getMeasuredHeight();
                }
            }
            setMeasuredDimension(getMeasuredWidth(), totalHeight);
        }
    }
}
