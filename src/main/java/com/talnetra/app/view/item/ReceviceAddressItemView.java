/*
 * Shows one receiving address row: name, phone, the full address and a mark for the default
 * address. The row reports to its host through the Handler given to setCallHandler: a successful
 * delete sends what 1000 with the deleted id in the bundle under "key_red_id", and a successful
 * change of default sends an empty message 1001. Edit opens AddReceviceAddressActivity for a
 * result with the address and the count set by setNum. An optional LoadingDialog is shown while a
 * request runs; failures dismiss it here, successes do not.
 */
package com.talnetra.app.view.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.activity.AddReceviceAddressActivity;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.view.uview.CustomToast;
import com.talnetra.app.vo.ReceiverFilter;
import com.talnetra.www.R;

public class ReceviceAddressItemView  extends LinearLayout implements IData,View.OnClickListener{
	private Handler handler;
	private TextView nameTvt;
	private TextView phoneTvt;
	private TextView addressTvt;
	private ImageView defaultImage;
	private LinearLayout layuot_edit;
	private LinearLayout layuot_delete;
	private LinearLayout layout_address;
	private Context context;
	/**
	 * Passed to the edit screen as the "num" extra; stays 0 unless setNum is called.
	 */
	private int count = 0;
	public ReceviceAddressItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.activity_receiving_address_layout_item, this);
		init();
	}
	private void init(){
		nameTvt = (TextView) findViewById(R.id.receice_name);
		phoneTvt = (TextView) findViewById(R.id.receice_phone);
		addressTvt = (TextView) findViewById(R.id.receice_address);
		defaultImage = (ImageView) findViewById(R.id.img_receice_defaule_address);
		layout_address = (LinearLayout) findViewById(R.id.layout_receice_defaule_address);
		layuot_edit = (LinearLayout) findViewById(R.id.layuot_edit);
		layuot_delete = (LinearLayout)findViewById(R.id.layuot_delete);
		layout_address.setOnClickListener(this);
		layuot_edit.setOnClickListener(this);
		layuot_delete.setOnClickListener(this);
	}
	@Override
	public void setCallHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void setData(Object vo) {
		if(null!=vo){
			ReceiverFilter receiverFilter = (ReceiverFilter)vo;
			nameTvt.setText(""+receiverFilter.getName());
			phoneTvt.setText(""+receiverFilter.getMobileno());
			// The parts are joined without separators in the order province, city, county, street
			// address.
			addressTvt.setText(receiverFilter.getProvince()+receiverFilter.getCity()+receiverFilter.getCounty()+receiverFilter.getAddress());
			// Only the value "1" shows the checked icon; every other value shows the unchecked
			// one.
			if(receiverFilter.getIsdefault().equals("1")){ 
				defaultImage.setImageResource(R.drawable.ico_checked);
			}else {
				defaultImage.setImageResource(R.drawable.ico_unchecked);
			}
			// The same address object is tagged on each clickable child and on the row, so onClick
			// can read it from whichever view was clicked.
			layuot_delete.setTag(receiverFilter);
			layuot_edit.setTag(receiverFilter);
			layout_address.setTag(receiverFilter);
			setTag(receiverFilter);
		}
	}
	@Override
	public void onClick(View view) {
		final ReceiverFilter receiverFilter = (ReceiverFilter)view.getTag();
		switch (view.getId()) {
		case R.id.layuot_delete:
			createDeleteDialog(receiverFilter);
			break;
		case R.id.layout_receice_defaule_address:
			// Clicking the mark of an address that is already default, or whose flag is null,
			// sends nothing.
			if(receiverFilter.getIsdefault()!=null){
				if(!receiverFilter.getIsdefault().equals("1")){
					submitDefaultAddress(receiverFilter);
				}
			}
			break;
		case R.id.layuot_edit:
			Intent intent = new Intent(context,AddReceviceAddressActivity.class);//显示和编辑收货地址界面
			intent.putExtra("data", receiverFilter);
			intent.putExtra("num", count);
			((Activity)context).startActivityForResult(intent,0);
			break;

		default:
			break;
		}
	}
	
	/**加载中dialog*/
	private LoadingDialog dialog;
	public void setLoadingDialog(LoadingDialog dialog) {
		this.dialog = dialog;
	}
	/**创建删除dialog*/
	private void createDeleteDialog(final ReceiverFilter receiverFilter) {
		// The delete request is sent only after the confirm button; cancel just closes the dialog.
		final GeneralDialog generalDialog = new GeneralDialog(this.getContext());
		generalDialog.isTitleShow(false);
		generalDialog.setContent("确认删除收货地址?");
		generalDialog.setPositiveButton("确认", new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				generalDialog.dismiss();
				if(null!=dialog){
					dialog.setTitleText(getResources().getString(R.string.deleting_address));
					dialog.show();
				}
				RestHttpClient.deleteReceviceArress(receiverFilter.getId(), new OnJsonResultListener<String>() {
					
					@Override
					public void onSuccess(String vo) {
						Message message = new Message();
						// delete succeeded
						message.what = 1000;
						Bundle bundle = new Bundle();
						bundle.putString("key_red_id",receiverFilter.getId());
						message.setData(bundle);
						// The handler must have been set through setCallHandler before the delete
						// completes.
						handler.sendMessage(message);
					}
					
					@Override
					public void onFailure(int errorCode, String msg) {
						if(null!=dialog){
							dialog.dismiss();
						}
						CustomToast.createToast(context,getResources().getString(R.string.txt_del_conv_los),CustomToast.TOAST_FAIL).show();
						
					}
				});
				
			}
		});
		generalDialog.setNegativeButton("取消", new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				generalDialog.dismiss();
			}
		});
		generalDialog.show();
	}
	/**
	 * 更改为默认地址
	 * */
	private void submitDefaultAddress(final ReceiverFilter receiverFilter) {
		// The flag is changed on the shared object before the request and is reverted on
		// failure.
		final String oldDefault = receiverFilter.getIsdefault();
		receiverFilter.setIsdefault("1");
		if(null!=dialog){
			dialog.setTitleText(getResources().getString(R.string.seting_default_address));
			dialog.show();
		}
		// The whole address object is sent with its flag already set to "1" by the line above.
		RestHttpClient.updateReceviceArress(receiverFilter,new OnJsonResultListener<String>() {
			@Override
			public void onSuccess(String vo) {
				// default address updated, refresh
				handler.sendEmptyMessage(1001);
			}
			@Override
			public void onFailure(int errorCode, String msg) {
				receiverFilter.setIsdefault(oldDefault);
				if(null!=dialog){
					dialog.dismiss();
				}
				CustomToast.createToast(context,"默认地址失败!",CustomToast.TOAST_FAIL).show();
			}
		});
		
	}
	public void setNum(int count) {
		this.count = count ;
	}
}
