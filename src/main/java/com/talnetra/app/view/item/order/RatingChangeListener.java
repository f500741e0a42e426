/*
 * Stores a new star count from the custom rating bar, together with the current trimmed review
 * text, into an OrderAppraiseView's data. It then posts a what=0 message to the view's handler,
 * doing for the stars what AppraiseTextWatcher does for the text.
 */
package com.talnetra.app.view.item.order;

import android.os.Message;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.widget.CustomRatingBar;
import com.talnetra.app.view.widget.RatingChangeListenerInterface;

class RatingChangeListener implements RatingChangeListenerInterface{
	final OrderAppraiseView owner;
	
	RatingChangeListener(OrderAppraiseView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onRatingChanged(CustomRatingBar customRatingBar, int item, int rating) {
		// The text is read again here so that data keeps the rating and the text from the same
		// moment.
		String content = owner.appraiseEdit.getText().toString().trim();
		owner.data.appraiseRating  =rating;
		owner.data.appraiseContent = content;
		
		LogUtils.error("Rating Star count= " + rating);
		// With no handler bound, the change is stored but no message is sent.
		if(owner.handler != null){
			Message msg = Message.obtain();
			msg.what = 0;
			owner.handler.sendMessage(msg);
		}
	}
}
