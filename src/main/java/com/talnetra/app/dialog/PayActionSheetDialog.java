/*
 * Action-sheet dialog built from the given mode names and anchor view; it records the preselected
 * item index and requests a width scale of 1.
 */
package com.talnetra.app.dialog;

import android.content.Context;
import android.view.View;

import com.talnetra.app.dialog.base.ActionSheetBaseDialog;

public class PayActionSheetDialog extends ActionSheetBaseDialog {
	
	public PayActionSheetDialog(Context context, String[] modeNames,View showView,int selectItemIndex) {
		super(context,modeNames,showView);
		this.selectItemIndex = selectItemIndex;
		widthScale(1f);
	}
}
