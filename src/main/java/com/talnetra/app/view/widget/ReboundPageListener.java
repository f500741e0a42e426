/*
 * Follows page changes of ReboundViewPager and forwards each event to the pager's optional
 * external listener. It also records the current page, the last page and the scroll offset that
 * the rebound logic reads, and resets the offset when scrolling stops.
 */
package com.talnetra.app.view.widget;

import android.support.v4.view.ViewPager;

class ReboundPageListener implements ViewPager.OnPageChangeListener {
    final ReboundViewPager pager;

    ReboundPageListener( ReboundViewPager pager ) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged( int state ) {
        if( this.pager.pageListener != null ) {
            this.pager.pageListener.onPageScrollStateChanged( state );
        }
        // State 0 is ViewPager.SCROLL_STATE_IDLE; once scrolling settles, the stored offset is
        // cleared so no partial scroll stays recorded.
        if( state == 0 ) {
            this.pager.pageOffset = 0.0f;
        }
    }

    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
        if( this.pager.pageListener != null ) {
            this.pager.pageListener.onPageScrolled( position, positionOffset, positionOffsetPixels );
        }
        // lastPage gets the same position; ReboundPullHelper.setPull later passes it to
        // updatePageOffsets.
        this.pager.currentPage = position;
        this.pager.pageOffset = positionOffset;
        this.pager.lastPage = position;
        ReboundViewPager.updatePageOffsets( this.pager, position );
    }

    @Override
    public void onPageSelected( int position ) {
        if( this.pager.pageListener != null ) {
            this.pager.pageListener.onPageSelected( position );
        }
    }
}
