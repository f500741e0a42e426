/*
 * Shows a top notification banner in fragment activities, but leaves receiver registration to
 * subclasses or callers. setContentView builds the banner, the receiver and the tap handler. The
 * no-argument registerReceiver() and unregisterReceiver() start and stop listening, while the
 * lifecycle overrides only call super. Until registerReceiver() is called, broadcasts never reach
 * showPopu. A received Popup fills the banner, shows it and arms a 15-second hide; a tap hides it
 * and may start the Popup's intent.
 */
package com.talnetra.www.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.model.popup.Popup;

public class BasePopupFragmentActivity extends BaseFragmentActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initPopup();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initPopup();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initPopup();
	}

	private View base_msgs;
	private TextView titile;
	private TextView content;
	private TextView num;
	private OverlayThread overlayThread;
	private BroadcastReceiver popupReceiver;
	private IntentFilter intentFilter;

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Overloads the Context method: the two-argument call inside registers popupReceiver rather
	 * than recursing, and a failure triggers one unregister and retry.
	 */
	public void registerReceiver(){
		try {
			registerReceiver(popupReceiver, intentFilter);
		} catch (Exception e) {
			unregisterReceiver(popupReceiver);
			registerReceiver(popupReceiver, intentFilter);
		}
	}
	
	/**
	 * Cancels the pending hide and closes the banner before unregistering; exceptions, such as
	 * unregistering a receiver that is not registered, are swallowed, so a repeated call is
	 * absorbed.
	 */
	public void unregisterReceiver(){
		try {
			handler.removeCallbacks(overlayThread);
			closePopu();
			if (popupReceiver != null) {
				unregisterReceiver(popupReceiver);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Called by each setContentView overload; the banner is inflated without a parent and given
	 * full width, wrapped height, top gravity and a 50 dip top margin.
	 */
	private void initPopup() {
		base_msgs = inlfater.inflate(R.layout.popup_show, null);
		titile = (TextView) base_msgs.findViewById(R.id.show_titile);
		content = (TextView) base_msgs.findViewById(R.id.show_content);
		num = (TextView) base_msgs.findViewById(R.id.show_num);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP;
		lp.topMargin = (int) Utils.dipToPx(this.getApplicationContext(), 50);
		this.addContentView(base_msgs, lp);

		initPopuReceive();
		overlayThread = new OverlayThread();
		registerPopuListener();
	}

	private void initPopuReceive() {
		popupReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.talnetra.www.ACTION_SHOW_POPUP")) {
					showPopu(intent);
				}
			}
		};
		intentFilter = new IntentFilter("com.talnetra.www.ACTION_SHOW_POPUP");
	}

	private void registerPopuListener() {
		base_msgs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Object obj = v.getTag();
				if (obj != null && obj instanceof Popup) {
					Popup pop = ((Popup) obj);
					Intent it = pop.getPopupIntent();
					if (it != null) {
						closePopu();
						BasePopupFragmentActivity.this.startActivity(it);
					} else {
						closePopu();
					}
				} else {
					handler.removeCallbacks(overlayThread);
					closePopu();
				}
			}
		});
	}

	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			closePopu();
		}
	}

	private void showPopu(Intent intent) {
		Parcelable obj = intent.getParcelableExtra("SHOW_POPUP");
		if (obj != null && obj instanceof Popup) {
			Popup pop = ((Popup) obj);
			// Popups of type "p7_" are dropped entirely, tag included, so a tap keeps acting on
			// the previous Popup.
			if (!pop.getPopupType().equals("p7_")) {
				base_msgs.setTag(pop);
				titile.setText(Utils.stringIsNull(pop.getContentTitle()) ? "" : pop.getContentTitle() + ":");
				content.setText(Utils.messageToString(pop.getContentText(), getApplicationContext()));
				if (pop.getNum() > 0) {
					num.setText(""+pop.getNum());
					num.setVisibility(View.VISIBLE);
				} else {
					num.setVisibility(View.GONE);
				}
				// Cancelling and reposting restarts the 15000 ms timer for each accepted popup;
				// the fade-in runs only if the banner was hidden.
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 15000);

				if (base_msgs.getVisibility() != View.VISIBLE) {
					base_msgs.setVisibility(View.VISIBLE);
					base_msgs.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.in_alpha));
				}
			}
		}
	}

	private void closePopu() {
		// Animates only on an actual change, so repeated calls from the timer, taps or
		// unregisterReceiver() do not replay the fade-out.
		if (base_msgs.getVisibility() != View.GONE) {
			base_msgs.setVisibility(View.GONE);
			base_msgs.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.out_alpha));
		}
	}
}
