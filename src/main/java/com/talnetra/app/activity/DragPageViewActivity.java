/*
 * Lets the user page through default pictures fetched from the server and return one to the
 * caller. init wires the views, shows a progress dialog and requests the pictures. On success the
 * adapter is filled, size and currentPos are set and the adapter is handed to the page view. The
 * adapter's refresh callback keeps currentPos and the "p/size" counter in step with the page
 * shown. The submit button returns the picture at currentPos under "key_url" with result code 100.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.view.drag.DragPageView;
import com.talnetra.app.view.drag.DragPageViewAdapter;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.DefautPictureVo;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

public class DragPageViewActivity extends UBaseActivity{
	
	
	private DragPageView pageView;
	private TopTitleBarView topTitleBarView;
	private TextView serialNumber;
	private ImageView submitImage;
	private DragPageViewAdapter pageViewAdapter;
	
	private SweetAlertDialog pDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drag_page_layout);
		
		init();
	}
	
	//数据记录
	private int size = 0 ;
	/**
	 * One-based position of the picture shown, or 0 while nothing is loaded; submit does nothing
	 * while it is 0.
	 */
	private int currentPos = 0 ;
	
	private void init() {
		pageView = (DragPageView) findViewById(R.id.drag_image);
		topTitleBarView = (TopTitleBarView) findViewById(R.id.toptitlebarview) ;
		serialNumber = (TextView) findViewById(R.id.serial_number) ;
		submitImage = (ImageView) findViewById(R.id.submit);
		
		pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText(getString(R.string.app_data_loading));
		pDialog.setCancelable(true);
		
		pageViewAdapter = new DragPageViewAdapter(this);
		topTitleBarView.setTtileTxt("默认图");
		topTitleBarView.showActionBtn0(View.GONE) ;
		pDialog.show();
		
		
		
		pageViewAdapter.setRefreshUILintener(new DragPageViewAdapter.RefreshUILintener() { //改变当前位置
			@Override
			public void refreshUI(int pos) {
				//位置为0时显示为size
				int p = pos == 0 ? DragPageViewActivity.this.size : pos ; 
				// The mapped value is also stored, so with 5 pictures a pos of 0 makes currentPos
				// 5 and submit reads adapter index 4.
				DragPageViewActivity.this.currentPos = p ;
				serialNumber.setText( p + "/" + size);
			}
		});
		
		submitImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (currentPos == 0) {
					return;
				}
				// currentPos is one-based, so the adapter index is one less.
				DefautPictureVo   vo  = (DefautPictureVo) pageViewAdapter.getItem(currentPos - 1);
				new ImageView(DragPageViewActivity.this) ;
				
				Intent  intent = new Intent(); 
				intent.putExtra("key_url", vo.img);
				DragPageViewActivity.this.setResult(100, intent);
				DragPageViewActivity.this.finish();
			}
		});
		
		initData();
		
	}
	
	
	private void initData() {
		RestHttpClient.getDefaultPictrue(new OnJsonResultListener<DefautPictureVo[]>() {

			@Override
			public void onSuccess(DefautPictureVo[] vo) {
				List<DefautPictureVo> objects = new ArrayList<DefautPictureVo>();
				
				  // A null array leaves size, currentPos and the adapter untouched; an empty array
				  // sets both counters to 0, which keeps submit inert.
				  if(vo != null) {
					   size = vo.length ;
					   for(int i = 0 ; i < size ;i++) {
						  DefautPictureVo   item = vo[i] ;
						  objects.add(item);
					   }
					   pageViewAdapter.setData(objects);
					   currentPos = size > 0 ? 1 : 0 ;
					   pageView.initDatas(pageViewAdapter);
					   pDialog.dismiss();
				  }
				
				
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// Failure only closes the dialog; the counters stay 0, so submit does nothing.
				pDialog.dismiss();
			}
		}) ;

	}
	
}
