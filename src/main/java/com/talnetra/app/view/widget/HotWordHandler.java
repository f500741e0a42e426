/*
 * Drives hot-word display on the main looper and holds the view only weakly, so a queued message
 * does nothing once the view has been collected.
 */
package com.talnetra.app.view.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnetra.app.util.LogUtils;

import java.lang.ref.WeakReference;

class HotWordHandler extends Handler {

	private WeakReference<HotWordView> viewRef;

	public HotWordHandler(HotWordView view) {
		super(Looper.getMainLooper());
		viewRef = new WeakReference<HotWordView>(view);
	}

	@Override
	public void handleMessage(Message msg) {
		LogUtils.debugSkipNulls(HotWordView.TAG," handleMessage msg.what = ", String.valueOf(msg.what));
		final HotWordView view = viewRef.get();
		switch (msg.what) {
			case 273:
				LogUtils.debugSkipNulls(HotWordView.TAG," handleMessage CODE_IN ");
				if(view != null){
					view.showWords();
				}
				break;
			// The message logged as CODE_OUT runs translateOutAll, which returns a delay in
			// milliseconds. Any queued 273 message is removed first so only one show is pending,
			// and then 273 is posted after that delay.
			case 290:
				LogUtils.debugSkipNulls(HotWordView.TAG," handleMessage CODE_OUT "); 
				if(view != null){
					int delay =  view.translateOutAll();
					Message msgIn = new Message();
					msgIn.what = 273;
					removeMessages(273);
					sendMessageDelayed(msgIn, delay);
				}
				break;
		}
	}
}
