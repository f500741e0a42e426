/*
 * Builds a duration picker on a cyclic wheel with nine entries: one to eight hours, plus all day.
 * On OK the label at the wheel's current position is passed as a string to the listener; cancel
 * calls nothing. The localized hour and all-day words are read before the labels are built.
 */
package com.talnetra.www.dialog.sns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.talnetra.www.R;
import com.talnetra.www.listener.sns.OnDialogOkListener;
import com.talnetra.www.view.sns.ArrayWheelAdapter;
import com.talnetra.www.view.sns.WheelView;

/**
 * sns动态：选择持续时长dialog
 *
 */
public class SnsWillDurDialog extends AlertDialog.Builder{
	private WheelView activeTime;
	private OnDialogOkListener onDialogOkListener;
	/**
	 * This listener is created before the constructor runs, but it reads the wheel and labels only
	 * on click, after the constructor has set both.
	 */
	private DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(which==DialogInterface.BUTTON_POSITIVE){
				if(onDialogOkListener!=null){
					// The listener receives display text, not a number; for example, item 2 gives
					// "3" plus the hour word, and item 8 gives the all-day text.
					String willDur=activeTimeTitle[activeTime.getCurrentItem()];
					onDialogOkListener.onDialogOkListener(willDur);
				}
			}
		}
	};
	private String hour;
	private String day_all;
	private String[] activeTimeTitle;
	public SnsWillDurDialog(Context context) {
		super(context);
		View textEntryView = LayoutInflater.from(context).inflate(R.layout.sns_will_dur, null);
		setTitle(context.getString(R.string.titile_will_dur));
		setView(textEntryView);
		activeTime=(WheelView) textEntryView.findViewById(R.id.activeTime);
		hour=context.getString(R.string.txt_hour);
		day_all=context.getString(R.string.txt_allday);
		// Must follow the two resource reads above, because the labels are built from hour and
		// day_all.
		setData();
		setPositiveButton(R.string.dialog_rename_button_ok, listener);
		setNegativeButton(R.string.dialog_rename_button_cancle, listener);
	}

	private void setData() {
		activeTimeTitle=new String[] {"1"+hour,"2"+hour,"3"+hour,"4"+hour,"5"+hour,"6"+hour,"7"+hour,"8"+hour,day_all};
		activeTime.setAdapter(new ArrayWheelAdapter<String>(activeTimeTitle,5));
		// With cycling on, scrolling past the all-day entry wraps back to one hour.
		activeTime.setCyclic(true);
		activeTime.setCurrentItem(0);
		activeTime.TEXT_SIZE = 30;
	}

	public void setOnDialogOkListener(OnDialogOkListener onDialogOkListener) {
		this.onDialogOkListener = onDialogOkListener;
	}
}
