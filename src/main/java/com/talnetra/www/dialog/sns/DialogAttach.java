/*
 * Builds an attachment action menu whose items depend on whether the upload succeeded. After
 * success the items are preview, delete, delete all and back; after failure a retry-upload item is
 * inserted at index 1, which shifts the later items down. onClick reads the same flag to map the
 * index back to the item shown. Every callback is skipped when no listener is set, and the back
 * item falls through with no call.
 */
package com.talnetra.www.dialog.sns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.talnetra.www.R;
import com.talnetra.www.listener.sns.AttachDialogListener;

public class DialogAttach extends AlertDialog.Builder implements DialogInterface.OnClickListener{

	private AttachDialogListener onAttachDialogListener;
	/**
	 * Fixed at construction and must match the item array chosen there, since onClick uses it to
	 * interpret indices.
	 */
	private boolean mIsSuccess;
	private View v;
	public DialogAttach(Context context,boolean isSuccess,View v) {
		super(context);
		this.mIsSuccess=isSuccess;
		this.v=v;
		setTitle(context.getString(R.string.attach));
		if(isSuccess){
			CharSequence []picItems={"预览",context.getString(R.string.del),context.getString(R.string.del_all),context.getString(R.string.back)};
			this.setItems(picItems, this);
		}else{
			CharSequence []picItems={"预览",context.getString(R.string.try_upload),context.getString(R.string.del),context.getString(R.string.del_all),context.getString(R.string.back)};
			this.setItems(picItems, this);
		}
		
	}
	public void setOnAttachDialogListener(AttachDialogListener onAttachDialogListener) {
		this.onAttachDialogListener = onAttachDialogListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Example: index 2 means delete all after a success but a single delete after a failure.
		if(mIsSuccess){
			if(which==0){
				if(this.onAttachDialogListener!=null)
					this.onAttachDialogListener.onPrePic(v);
			}else if(which==1){
				if(this.onAttachDialogListener!=null)
					this.onAttachDialogListener.onAttachRemoveOk();
			}else if(which==2){
				if(this.onAttachDialogListener!=null)
					this.onAttachDialogListener.onAttachRemoveAllOk();
			}
		}else{
			if(which==0){
				if(this.onAttachDialogListener!=null)
					this.onAttachDialogListener.onPrePic(v);
			}else if(which==1){
				if(this.onAttachDialogListener!=null)
					this.onAttachDialogListener.onTryUpload();
			}else if(which==2){
				if(this.onAttachDialogListener!=null)
					this.onAttachDialogListener.onAttachRemoveOk();
			}else if(which==3){
				if(this.onAttachDialogListener!=null)
					this.onAttachDialogListener.onAttachRemoveAllOk();
			}
		}
	}
}
