/*
 * Represents one text row of a NumberPicker and draws it. The row's top within the picker is
 * offset plus scrollOffset. scrollBy folds a move into offset and zeroes scrollOffset, while
 * setScrollOffset applies a temporary shift on top of offset. isCentered tests the row's position
 * against a center band derived from the picker's viewHeight and itemHeight. draw uses that test
 * to pick the color and to scale the text between the normal and selected sizes.
 */
package com.talnetra.www.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

class PickerItem {
    private TextPaint paint;
    /**
     * Created lazily on the first draw; isVisible reads bounds, so it must not run before draw has
     * been called.
     */
    private Rect bounds;
    public int index;
    public String text;
    public int x;
    public int offset;
    public int scrollOffset;

    final NumberPicker picker;

    public PickerItem(NumberPicker numberPicker) {
        this.picker = numberPicker;
        this.index = 0;
        this.text = "";
        this.x = 0;
        this.offset = 0;
        this.scrollOffset = 0;
    }

    public void setScrollOffset(int n) {
        this.scrollOffset = n;
    }

    /**
     * Signed gap between the row's top and the top a centered row would have; with viewHeight 300
     * and itemHeight 60, a row at top 100 gives 150 - 30 - 100 = 20.
     */
    public float getDistanceToCenter() {
        return (this.picker.viewHeight / 2f) - (this.picker.itemHeight / 2) - (this.offset + this.scrollOffset);
    }

    public void draw(Canvas canvas) {
        if (this.paint == null) {
            this.paint = new TextPaint();
            this.paint.setAntiAlias(true);
        }
        if (this.bounds == null) {
            this.bounds = new Rect();
        }
        if (isCentered()) {
            // Text size grows from the normal to the selected size as the item nears the center
            this.paint.setColor(this.picker.selectedColor);
            float distanceToCenter = getDistanceToCenter();
            // Takes the absolute distance, so rows above and below the center shrink in the same
            // way.
            if (!(distanceToCenter > 0.0f)) {
                distanceToCenter *= -1.0f;
            }
            // The size is normal + (1 - distance / itemHeight) * (selected - normal); with normal
            // 14, selected 20, itemHeight 60 and distance 30 this gives 14 + 0.5 * 6 = 17, and at
            // distance 0 the full 20.
            float divideReduce = this.picker.normalTextSize;
            float divideAdd = this.picker.selectedTextSize - this.picker.normalTextSize;
            float f = ((1.0f - (distanceToCenter / ((float) this.picker.itemHeight))) * divideAdd) + divideReduce;
            this.paint.setTextSize(f);
        } else {
            this.paint.setColor(this.picker.normalColor);
            this.paint.setTextSize(this.picker.normalTextSize);
        }
        this.paint.getTextBounds(this.text, 0, this.text.length(), this.bounds);
        if (isVisible()) {
            // Replaces text itself with the version cut to the picker's width, so later draws and
            // listener reports use the shortened string.
            this.text = TextUtils.ellipsize(this.text, this.paint, (float) this.picker.getWidth(), TextUtils.TruncateAt.END).toString();
            // x centers the measured text within itemWidth, starting at this.x; the baseline sits
            // at the row's vertical middle plus half the text height.
            canvas.drawText(this.text, (((float) this.x) + (this.picker.itemWidth / 2.0f)) - ((float) (this.bounds.width() / 2)), (float) ((this.offset + this.scrollOffset) + (this.picker.itemHeight / 2) + (this.bounds.height() / 2)), this.paint);
            this.picker.invalidate();
        }
    }

    public boolean isCentered() {
        int top = this.offset + this.scrollOffset;
        // The center band is the centered row slot shrunk by 2 px at each end; with viewHeight 300
        // and itemHeight 60 it runs from 122 to 178.
        float centerTop = this.picker.viewHeight / 2.0f - this.picker.itemHeight / 2 + 2.0f;
        float centerBottom = this.picker.viewHeight / 2.0f + this.picker.itemHeight / 2 - 2.0f;
        // True if the row's top lies in the band, its bottom lies in it, or the row covers the
        // whole band; a row at top 100 counts, because its bottom at 160 falls within 122 to 178.
        return top >= centerTop && top <= centerBottom
                || top + this.picker.itemHeight >= centerTop && top + this.picker.itemHeight <= centerBottom
                || top <= centerTop && top + this.picker.itemHeight >= centerBottom;
    }

    public void scrollBy(int n) {
        // Any pending scrollOffset is dropped rather than added, so each move is relative to
        // offset alone.
        this.scrollOffset = 0;
        this.offset += n;
    }

    public boolean isVisible() {
        // The row is hidden once its top is below the view's bottom, or once its text baseline,
        // computed as in draw, is above the top edge.
        if (this.offset + this.scrollOffset > this.picker.viewHeight || this.offset + this.scrollOffset + (this.picker.itemHeight / 2) + (this.bounds.height() / 2) < 0) {
            return false;
        }
        return true;
    }
}
