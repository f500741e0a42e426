/*
 * Shows one saved receiving address with delete, edit and set-as-default actions. deliver fills
 * the texts and tags each action view, and the item itself, with the same ReceiverFilter; onClick
 * reads that tag back to decide what to do. Delete goes through a confirmation dialog and
 * DeleteConfirmListener. Edit launches the address editor for a result. Set-default calls the
 * server through SetDefaultResponseCallback. Results reach the screen as messages on the handler
 * given to bindHandler, and the loading dialog is optional.
 */
package com.talnetra.app.view.item.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.AddReceviceAddressActivity;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.ReceiverFilter;

public class ReceiverAddressItem extends LinearLayout implements
		View.OnClickListener, ResponseSink {
	/**
	 * Package-visible so the listener and callback classes in this package can reach the context,
	 * handler and loading dialog.
	 */
	Context context;

	Handler handler;

	private TextView nameText;
	private TextView mobileText;
	private TextView addressText;
	private ImageView defaultImage;
	private LinearLayout deleteLayout;
	private LinearLayout editLayout;
	private LinearLayout setDefaultLayout;

	/**
	 * Passed unchanged to the editor as the num extra; set through setNum.
	 */
	private int num = 0;

	LoadingDialog loadingDialog;

	public ReceiverAddressItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater from = LayoutInflater.from(context);
		from.inflate(R.layout.receiver_address_item, this);
		initViews();
	}

	private void initViews() {
		nameText = (TextView) findViewById(R.id.nameText);
		mobileText = (TextView) findViewById(R.id.mobileText);
		addressText = (TextView) findViewById(R.id.defaultAddressText);
		defaultImage = (ImageView) findViewById(R.id.defaultImage);
		
		setDefaultLayout=(LinearLayout) findViewById(R.id.setDefaultLayout);
		editLayout = (LinearLayout) findViewById(R.id.editLayout);
		deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
		
		setDefaultLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
	}

	private void showDeleteDialog(final ReceiverFilter receiverFilter) {
		final GeneralDialog dialog = new GeneralDialog(getContext());
		dialog.isTitleShow(false);
		dialog.setContent("确认删除收货地址?");
		dialog.setPositiveButton("确认", new DeleteConfirmListener(this, dialog, receiverFilter));
		dialog.setNegativeButton("取消", new CancelDeleteListener(this, dialog));
		dialog.show();
	}
	
	private void setDefaultAddress(final ReceiverFilter receiverFilter){
		// Marks the shared filter object as default before the request is sent; a failed update
		// puts the old flag back.
		String oldDefault = receiverFilter.getIsdefault();
		receiverFilter.setIsdefault("1");
		if (loadingDialog != null) {
			loadingDialog.setTitleText(getResources().getString(
					R.string.updating_userinfo));
			loadingDialog.show();
		}
		ApiClient.updateReceiver(receiverFilter, new SetDefaultResponseCallback(this, receiverFilter, oldDefault));
	}

	@Override
	public void bindHandler(Handler handler) {
		this.handler = handler;
	}

	public void setLoadingDialog(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void deliver(Object data) {
		if (data != null) {
			ReceiverFilter receiverFilter = (ReceiverFilter) data;

			// Concatenating with an empty string shows a null name or number as the text null
			// instead of throwing.
			nameText.setText(""+receiverFilter.getName());
			mobileText.setText(""+receiverFilter.getMobileno());
			addressText.setText(receiverFilter.getProvince()
					+ receiverFilter.getCity() + receiverFilter.getCounty()
					+ receiverFilter.getAddress());
			// A flag of "1" shows the aff_of image; any other value shows aff_on.
			if(receiverFilter.getIsdefault().equals("1")){
				defaultImage.setImageResource(R.drawable.aff_of);
			}else {
				defaultImage.setImageResource(R.drawable.aff_on);
			}

			
			// onClick reads the filter back from the clicked view's tag, so every action works on
			// the address delivered most recently.
			deleteLayout.setTag(receiverFilter);
			editLayout.setTag(receiverFilter);
			setDefaultLayout.setTag(receiverFilter);
			
			this.setTag(receiverFilter);
		}
	}

	@Override
	public void onClick(View v) {
		ReceiverFilter filter = (ReceiverFilter) v.getTag();
		switch (v.getId()) {
		case R.id.deleteLayout:
			showDeleteDialog(filter);
			break;
		case R.id.editLayout:
			Intent intent = new Intent(context, AddReceviceAddressActivity.class);
			intent.putExtra("data", filter);
			intent.putExtra("num", num);
			((Activity) context).startActivityForResult(intent, 0);
			break;
		case R.id.setDefaultLayout:
			// Only a non-null flag other than "1" starts the request, so tapping the address that
			// is already the default does nothing.
			if((filter.getIsdefault()!=null)&&(!filter.getIsdefault().equals("1"))){
				setDefaultAddress(filter);
			}
			break;
		}
	}

	public void setNum(int num) {
		this.num = num;
	}
}
