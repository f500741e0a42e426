/*
 * Lists the device's images in a grid, newest first, and lets the user tick some of them. The
 * chosen file paths are returned to the calling activity. onFillData creates the adapter, sets the
 * tap-to-toggle listener and calls loadImage, which fills the adapter from MediaStore. The send
 * button returns between one and nine checked paths as RESULT_OK under the "paths" key; the back
 * button finishes without a result.
 */
package com.talnetra.www.activity.myapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.ActPreviewPic;
import com.talnetra.www.adapter.ImageAdapter;
import com.talnetra.www.extension.BaseFragment;

import java.util.ArrayList;

public class FragmentMultiChooseImage extends BaseFragment{
	private TextView lblTitle;
	private Button btnTop;
	private Button btnPreShowImage;
	private Button btnModify;
	private Button btnSend;
	private ImageAdapter adapter;
	private GridView gvImage;
	
	
	@Override
	protected int genRootViewResource() {
		return R.layout.fragment_multipe_choose_image;
	}
	
	@Override
	protected void initialView() {
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		btnTop = (Button) findViewById(R.id.btnTop);
		gvImage = (GridView) findViewById(R.id.gvImage);
		btnPreShowImage = (Button) findViewById(R.id.btnPreShowImage);
		btnModify = (Button) findViewById(R.id.btnModify);
		btnSend = (Button) findViewById(R.id.btnSend);
		
	
		setOnClick(R.id.btnBack);
		setOnClick(R.id.btnPreShowImage);
		setOnClick(R.id.btnModify);
		setOnClick(R.id.btnSend);
	}
	
	@Override
	protected void onFillData() {
		lblTitle.setText("选择照片");
		btnTop.setVisibility(View.GONE);
		adapter = new ImageAdapter(getActivity());
		gvImage.setAdapter(adapter);
		gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping toggles membership: a checked path is unchecked, any other path is
				// checked, and the grid is then redrawn.
				String val = adapter.getItem(position);
				if(adapter.isChecked(val)){
					adapter.removeCheck(val);
				}else{
					adapter.addCheck(val);
				}
				adapter.notifyDataSetChanged();
			}
		});
		loadImage();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.btnSend:
			btnSend();
			break;
		}
	}
	
	private void loadImage(){
		// Only the file path column is read, sorted by DATE_TAKEN descending, so the newest photo
		// comes first.
		String orderBy = MediaStore.Images.Media.DATE_TAKEN;//排序
		String[] projection={MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID};//要查询的列
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection,null,null,orderBy+" DESC");
		// With no rows the adapter stays empty and no refresh is issued.
		if(cursor.getCount() > 0){
			int index = 0;
			while(cursor.moveToNext()){
				index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				adapter.add(cursor.getString(index));
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	
	private void btnSend(){
		// The selection must hold 1 to 9 paths; with 0 or 10, for example, an alert appears and no
		// result is set.
		if(adapter.getCheckAll().size() == 0) {
			this.alertMessage("至少选择一张图片");
		}else if(adapter.getCheckAll().size() > 9) {
			this.alertMessage("最多选择9张图片");
		}else{
			Intent intent = new Intent();
			Bundle bunde = new Bundle();
			// The cast requires getCheckAll to return an ArrayList; the caller reads the list back
			// with the "paths" key.
			bunde.putStringArrayList("paths", (ArrayList<String>) adapter.getCheckAll());
			intent.putExtras(bunde);
			getActivity().setResult(getActivity().RESULT_OK,intent);
			getActivity().finish();
		}
	}
	
	@SuppressWarnings("unused")
	private void btnShowImage(String filepath){
		Intent intent = new Intent(getActivity(),ActPreviewPic.class);
		intent.putExtra(ActPreviewPic.PATH, filepath);
		intent.putExtra(ActPreviewPic.TYPE, ActPreviewPic.TYPE_SNS);
	}
}
