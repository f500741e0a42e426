/*
 * Runs a timed scroll of a NumberPicker on a worker thread, then settles the final offset, clears
 * the picker's scrolling flag and calls finishScroll.
 */
package com.talnetra.www.widget;

class PickerScrollRunnable implements Runnable {
    final int delta;
    final NumberPicker picker;

    PickerScrollRunnable(NumberPicker numberPicker, int delta) {
        this.picker = numberPicker;
        this.delta = delta;
    }

    @Override
    public void run() {
        // Scroll in 10px steps every 5ms, up to five item heights
        int i;
        // With itemHeight 60 the loop runs for i = 0, 10, ... 290, which is thirty steps of 5 ms
        // each.
        for (i = 0; i < picker.itemHeight * 5; i += 10) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.picker.scrollItems(this.delta > 0 ? i : -1 * i);
        }
        NumberPicker numberPicker = this.picker;
        // i has already stepped past the last value used, so 10 is taken back; with itemHeight 60
        // the loop ends at i 300 and applies 290, or -290 when delta is not positive.
        int finalOffset = this.delta > 0 ? i - 10 : (-1 * i) + 10;
        numberPicker.applyOffset(finalOffset);
        this.picker.scrolling = false;
        this.picker.finishScroll();
    }
}
