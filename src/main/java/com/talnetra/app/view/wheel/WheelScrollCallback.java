package com.talnetra.app.view.wheel;

/**
 * Connects WheelScroller events to a WheelView. It marks scrolling started and finished with
 * listener notifications, applies each distance through doScroll, and starts a justify scroll for
 * any leftover offset.
 */
class WheelScrollCallback implements ScrollCallback{

    final WheelView wheelView;
    
    WheelScrollCallback(WheelView view) {
        this.wheelView = view;
    }
    
    @Override
    public void onStart(){
        wheelView.isScrollingPerformed = true;
        wheelView.notifyScrollStarted();
    }
    
    @Override
    public void onScroll(int distance){
        wheelView.doScroll(distance);
        // Caps the offset at one view height in either direction and stops the scroller at the
        // cap; e.g. height 300 and offset 320 become 300.
        int height = wheelView.getHeight();
        if (wheelView.scrollingOffset > height) {
            wheelView.scrollingOffset = height;
            wheelView.scroller.stop();
        } else if (wheelView.scrollingOffset < -height) {
            wheelView.scrollingOffset = -height;
            wheelView.scroller.stop();
        }
    }
    
    @Override
    public void onFinish() {
        // The flag makes the finish notification fire once per started scroll.
        if (wheelView.isScrollingPerformed) {
            wheelView.notifyScrollFinished();
            wheelView.isScrollingPerformed = false;
        }
        wheelView.scrollingOffset = 0;
        wheelView.invalidate();
    }
    
    @Override
    public void onJustify() {
        // An offset of one pixel or less is left as is; a larger one is scrolled out over the
        // default 400 ms, since time 0 selects it.
        if (Math.abs(wheelView.scrollingOffset) > 1) {
            wheelView.scroller.startScroll(wheelView.scrollingOffset, 0);
        }
    }
}
