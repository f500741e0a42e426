/*
 * Builds a menu for one mentioned staff member, taken from the tag of the given view, with the
 * member's nickname as title and three items: delete, delete all and back. Choosing index 0 passes
 * that view to the removal listener, index 1 asks for removal of all, and index 2 does nothing
 * beyond the builder's own dismissal.
 */
package com.talnetra.www.dialog.sns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.talnetra.www.R;
import com.talnetra.www.listener.sns.OnAtDialogRemoveListener;
import com.talnetra.www.model.sns.Staff;

public class DialogAt extends AlertDialog.Builder implements DialogInterface.OnClickListener{
	private OnAtDialogRemoveListener onAtDialogListener;
	private View view;
	private Staff staff;
	
	public DialogAt(Context context,View view) {
		super(context);
		this.view=view;
		// The view's tag must hold a Staff; any other tag type throws ClassCastException here.
		staff=(Staff) view.getTag();
		setTitle(staff.getNickName());
		CharSequence []picItems={context.getString(R.string.del),context.getString(R.string.del_all),context.getString(R.string.back)};
		this.setItems(picItems, this);
	}
	public void setOnDialogRemoveListener(
			OnAtDialogRemoveListener onAtDialogListener) {
		this.onAtDialogListener = onAtDialogListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Indices follow the order of picItems; with no listener set, every choice is ignored.
		if(which==0){
			if(this.onAtDialogListener!=null)
				this.onAtDialogListener.onAtDialogRemoveOk(view);
		}
		if(which==1){
			if(this.onAtDialogListener!=null)
				this.onAtDialogListener.onAtDialogRemoveAllOk();
		}
	}
}
