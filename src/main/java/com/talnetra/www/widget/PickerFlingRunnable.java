/*
 * Animates a picker fling on a worker thread. Each step moves every PickerItem of the NumberPicker
 * by one pixel in the direction of delta's sign, sends message 1 to the picker's handler and
 * sleeps 2 ms. When the steps run out, it reports the item that ended up centered to the picker's
 * listener.
 */
package com.talnetra.www.widget;

import android.os.Message;

import java.util.Iterator;

class PickerFlingRunnable implements Runnable {
    final int delta;
    final NumberPicker picker;

    PickerFlingRunnable(NumberPicker numberPicker, int delta) {
        this.picker = numberPicker;
        this.delta = delta;
    }

    @Override
    public void run() {
        // steps is the absolute value of delta, and sign keeps the direction; a delta of zero is
        // treated as negative.
        int steps = this.delta > 0 ? this.delta : this.delta * -1;
        int sign;
        if (this.delta > 0) {
            sign = 1;
        } else {
            sign = -1;
        }
        // Move all items one pixel per step, then report the centered item
        while (true) {
            // The decrement comes before the test, so delta 5 gives four one-pixel moves, at steps
            // 4 down to 1, and then the final pass at 0.
            steps--;
            if (steps <= 0) {
                // For any nonzero delta, steps is 0 here, so this pass only calls scrollBy(0),
                // which resets each item's scrollOffset. For delta 0, steps is -1 and sign is -1,
                // so the items move by +1.
                Iterator it = this.picker.items.iterator();
                while (it.hasNext()) {
                    ((PickerItem) it.next()).scrollBy(steps * sign);
                }
                Message message = new Message();
                // The message is handled on the handler's thread, so the picker's reaction to code
                // 1 runs there and not on this worker.
                message.what = 1;
                this.picker.handler.sendMessage(message);
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only the first centered item is reported; nothing is reported when no item is
                // centered or the listener is null.
                for (PickerItem pickerItem : this.picker.items) {
                    if (!pickerItem.isCentered()) {
                        continue;
                    }
                    if (this.picker.listener != null) {
                        this.picker.listener.onItemSelected(pickerItem.index, pickerItem.text);
                    }
                    break;
                }
                return;
            }
            Iterator it = this.picker.items.iterator();
            while (it.hasNext()) {
                ((PickerItem) it.next()).scrollBy(1 * sign);
            }
            Message message = new Message();
            message.what = 1;
            this.picker.handler.sendMessage(message);
            // The sleep paces the steps; an interrupt is printed and the loop continues.
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
