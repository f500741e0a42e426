/*
 * Presents a cancelable dialog pinned to the bottom of the screen, full width and two fifths of
 * the screen height, over a list of strings. The click handler defined here reads the wheel's
 * current index, stores the matching string as the clicked view's tag and passes the view to
 * whatever StatureOnClickListener was registered.
 */
package com.talnetra.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talnetra.app.R;
import com.talnetra.app.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class DialogStature extends Dialog {
	List<String> data = new ArrayList<String>();
	public DialogStature(Context context, List<String> data) {
		super(context, R.style.dialog_theme);
		this.data = data;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		setContentView(View.inflate(context, R.layout.popup_wheem, null));
		// The context must be an Activity or the cast fails; its display metrics supply the screen
		// height used below.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		Window dialogWindow = this.getWindow();
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setWindowAnimations(R.style.AnimBottom);
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		// Integer division runs before the multiplication, so a 1921-pixel screen gives 1921 / 5 =
		// 384, times 2 = 768 pixels.
		lp.height = dm.heightPixels / 5 * 2;
		
		lp.gravity = Gravity.BOTTOM;

		getWindow().setAttributes(lp);
		initView();
	}

	public void initView() {
	}
	
	public void setDialogSexSelctOnClick(StatureOnClickListener listener) {
		this.dialogSelctOnClick = listener;
	}

	public void setItems(int currentitem, int visibleItems) {
		myWheelView.setCurrentItem(currentitem);
		myWheelView.setVisibleItems(visibleItems);
	}

	private String item = null;
	StatureOnClickListener dialogSelctOnClick;
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int i = myWheelView.getCurrentItem();
			// The tag carries the chosen string to the listener, which can read it back with
			// getTag.
			v.setTag(data.get(i));
			if (dialogSelctOnClick != null) {
				dialogSelctOnClick.onClick(v);
			}
		}
	};

	WheelView myWheelView;

	public interface StatureOnClickListener {
		void onClick(View v);
	}
}
