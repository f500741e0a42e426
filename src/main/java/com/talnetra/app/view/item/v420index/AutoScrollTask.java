/*
 * Periodic tick that does nothing while the user is dragging. Otherwise it advances currentPage by
 * one, wrapping by page count, and asks the owner's handler to show it; the first tick after a
 * drag is skipped.
 */
package com.talnetra.app.view.item.v420index;

/*
 * 定时任务，控制每几秒滚动一次
 */
class AutoScrollTask implements Runnable
{
    final IndexMoreAdvertisingView owner;
    
    AutoScrollTask(IndexMoreAdvertisingView ad){
    	owner = ad;
    }

    public void run() {
        if (!owner.userScrolling){
        	// A drag sets skipTicks to 0, so this tick only restores it to 1 and auto-advance
        	// resumes on the next one.
        	if(owner.skipTicks == 0){
        		owner.skipTicks += 1;
        	}else{
        		// With 3 items pageViews holds 5 pages, so page 3 becomes 4, the copy of the first
        		// item, and the owner's onPageSelected maps it back to 1.
        		owner.currentPage = (owner.currentPage + 1) % owner.pageViews.size();
        		owner.handler.obtainMessage().sendToTarget();
        	}
        }
    }

}
