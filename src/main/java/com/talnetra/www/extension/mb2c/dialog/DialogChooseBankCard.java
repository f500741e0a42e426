/*
 * Shows a bottom sheet holding a bank card list that fills the screen width and two thirds of the
 * window height. Pressing back, touching outside or tapping any row closes it. The list adapter is
 * built from the context alone.
 */
package com.talnetra.www.extension.mb2c.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnetra.www.R;
import com.talnetra.www.common.WindowProperty;
import com.talnetra.www.extension.mb2c.adapter.myearningadapter.WxSellerBankCardAdapter;
import com.talnetra.app.vo.WsCardInfo;

import java.util.List;

public class DialogChooseBankCard extends Dialog {
	
	private WxSellerBankCardAdapter wxSellerAdapter;
	private List<WsCardInfo> bankList;
	private Context mContext;
	private ListView lvBankCardListView;
	
	/**
	 * The context must be an Activity, since init casts it to build WindowProperty.
	 */
	public DialogChooseBankCard(Context context) {
		super(context, R.style.Dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		mContext = context;
		ViewGroup root = (ViewGroup)View.inflate(context, R.layout.mb2c_dialog_choose_bindbankcard, null);
		setContentView(root);
		
		// Looked up before init, which attaches the adapter to it.
		lvBankCardListView = (ListView)root.findViewById(R.id.lv_chooseBandingBank);
		init();
	}
	
	private void init() {
		Window wind = getWindow();
		WindowManager.LayoutParams layoutParams = wind.getAttributes();

		WindowProperty wProperty = new WindowProperty((Activity)mContext);
		wind.setWindowAnimations(R.style.dialogAnim);
		
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Divides before multiplying, so the result is truncated: a 1000 px window gives 1000/3 =
		// 333, times 2 = 666.
		layoutParams.height = wProperty.getWindowHeight() / 3 * 2;
		// Gravity.BOTTOM pins the sheet to the bottom edge.
		layoutParams.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(layoutParams);
		
		wxSellerAdapter = new WxSellerBankCardAdapter(getContext());
		lvBankCardListView.setAdapter(wxSellerAdapter);
		wxSellerAdapter.notifyDataSetChanged();
		// A tap on a row only closes the dialog; no selection is reported.
		lvBankCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
			}
			
		});
	}

}
