/*
 * Dialog that holds a member list and a confirm button, sized to two thirds of the window height.
 * Callers fill the list through getLv; the confirm button only dismisses. The context must be an
 * Activity because of the cast used for sizing.
 */
package com.talnetra.www.dialog.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.talnetra.www.R;
import com.talnetra.www.common.WindowProperty;

public class DialogSelectMembers extends Dialog{
	
	private ListView lv;
	private Button btnSure;
	
	public DialogSelectMembers(Context context){
		super(context, R.style.Dialog);
		View view=LayoutInflater.from(context).inflate( R.layout.dialog_list_members, null);
		lv=(ListView) view.findViewById(R.id.lvMembers);
		btnSure=(Button) view.findViewById(R.id.btnSure);
		setContentView(view);
		WindowManager.LayoutParams lp=getWindow().getAttributes();
		// Integer math multiplies before dividing; for example, a window height of 1920 gives 1920
		// * 2 / 3 = 1280.
		lp.height=new WindowProperty((Activity)context).getWindowHeight() * 2 / 3;
		btnSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	
	/**
	 * The caller attaches the adapter and any selection handling; this dialog does neither.
	 */
	public ListView getLv() {
		return lv;
	}
	
}
