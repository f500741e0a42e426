/*
 * Lets the user attach a photo for enterprise verification, taken with the camera or picked from
 * the gallery, and then submits it. btnUploadClick starts the camera or the picker.
 * onActivityResult then sends the image to ActPreviewPic, and when the preview comes back OK it
 * uploads the file and passes the returned file id to the authentication endpoint. mFile is the
 * state that links these steps, and it is kept in the instance state so it survives a recreated
 * activity. Every failure along the chain shows the same send-error alert.
 */
package com.talnetra.www.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 实名认证类 - 企业认证
 */

public class ActAuthEnterprise extends BaseActivity{
	/**
	 * Request codes that tell onActivityResult which step is returning, so the three values must
	 * stay distinct.
	 */
	private static final int RS_CAMERA = 0;
	private static final int RS_PREVIEWPIC = 1;
	private static final int RS_PICK = 2;
	private Button btnTop;
	private TextView lblTitle;
	/**
	 * The image being handled: set before the camera starts so the camera writes into it, or set
	 * from the gallery path, and read again when the upload runs.
	 */
	private File mFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_auth_enterprise);
		
		btnTop = (Button)findViewById(R.id.btnTop);
		lblTitle = (TextView)findViewById(R.id.lblTitle);
		btnTop.setVisibility(View.GONE);
		lblTitle.setText(getString(R.string.lbl_act_auth_title2));
		// The activity may be recreated while the camera app is in front. Restoring the path keeps
		// mFile non-null for the RS_CAMERA branch, which calls mFile.getPath().
		if (savedInstanceState != null) {
			String savedPath = savedInstanceState.getString("mFile");
			if (savedPath != null) {
				mFile = new File(savedPath);
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved only once a file has been chosen, so the restore in onCreate may find no key and
		// leave mFile null.
		if (mFile != null) {
			outState.putString("mFile", mFile.getPath());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker does nothing, and no preview or upload follows.
		if (resultCode== RESULT_OK) {
			String filepath;
			switch (requestCode) {
			// Picker and camera share one case: both lead to the preview and differ only in where
			// the path comes from.
			case RS_PICK:
	        case RS_CAMERA:
	        	if(requestCode == RS_CAMERA){
	        		filepath = mFile.getPath();
	        	}else{
	        		// The gallery result is turned into a file path by Utils, and mFile is
	        		// replaced so the later upload sends the picked image.
	        		filepath = Utils.getMediaStoreImages(data,this);
	        		mFile = new File(filepath);
	        	}
	        	Intent intent = new Intent(this, ActPreviewPic.class);
	        	intent.putExtra(ActPreviewPic.PATH, filepath);
	        	intent.putExtra(ActPreviewPic.TYPE, ActPreviewPic.TYPE_OTHER);
	            startActivityForResult(intent,RS_PREVIEWPIC);
	            break;
	        // The preview returned OK, so upload the file, then send its id to the authentication
	        // endpoint.
	        case RS_PREVIEWPIC:
	        	FileInputStream mFiles = null;
	        	boolean fileClose = false;
	        	try {
	        		RequestParams params = new RequestParams();
					params.put("filename", mFile.getName());
					params.put("userfile", mFile);
					params.put("circle_id", SnsManager.getInstance(getApplicationContext()).getCircleId());
					params.put("group_id", "ALL");
					SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/fileupload", params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
							// A missing returncode falls back to -1 and so counts as failure, the
							// same as any nonzero code.
							if(response.optInt("returncode",-1)==0){
								String fileid = response.optString("file_id");
								// An upload that succeeds without a file id still ends in the
								// error alert, and no authentication request is sent.
								if(!Utils.stringIsNull(fileid)){
									RequestParams params = new RequestParams();
									params.put("fileid", fileid);
									// The second request runs only inside the upload's success
									// callback, so the file id always comes from this upload.
									SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/identify/eno/auth", params, new JsonHttpResponseHandler() {
										@Override
										public void onSuccess(int statusCode, Header[] headers,	JSONObject response) {
											if(response.optInt("returncode",-1)==0){
												alertMessage(getString(R.string.txt_auth_successtip2));
											}else{
												alertMessage(getString(R.string.txt_send_data_error));
											}
										}
										// Both failure overloads, text body or JSON body, show the
										// same alert.
										@Override
										public void onFailure(int statusCode,Header[] headers,String responseString,Throwable throwable) {
											alertMessage(getString(R.string.txt_send_data_error));
										}
										@Override
										public void onFailure(int statusCode,Header[] headers,Throwable throwable,JSONObject errorResponse) {
											alertMessage(getString(R.string.txt_send_data_error));
										}
									});
								}else{
									alertMessage(getString(R.string.txt_send_data_error));
								}
							}else{
								alertMessage(getString(R.string.txt_send_data_error));
							}
						}
						@Override
						public void onFailure(int statusCode,Header[] headers,String responseString,Throwable throwable) {
							alertMessage(getString(R.string.txt_send_data_error));
						}
						@Override
						public void onFailure(int statusCode,Header[] headers,Throwable throwable,JSONObject errorResponse) {
							alertMessage(getString(R.string.txt_send_data_error));
						}
					});
				} catch (Exception e) {
					// Any exception thrown while building or starting the upload request lands
					// here and shows the send-error alert.
					alertMessage(getString(R.string.txt_send_data_error));
					e.printStackTrace();
				} finally {
					if(fileClose){
						try {
							mFiles.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
	        	break;
			}
		}
	}
	
	public void btnBackClick(View v){ //返回
		finish();
	}
	
	public void btnUploadClick(View v){ //从相机或相册上传
		// The item order matters: index 0 opens the gallery and index 1 opens the camera, matching
		// the picItem check below.
		final CharSequence[] picItems = {getString(R.string.txt_local_pic),getString(R.string.txt_camera)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.txt_pic_type));
		builder.setItems(picItems,new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int picItem) {
				if (picItem == 0) {
					Intent getImage = new Intent(Intent.ACTION_PICK);
					getImage.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
					startActivityForResult(getImage, RS_PICK);
				}else {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The temp folder is created when it is absent. mkdir creates only the last
					// folder level.
					String pathTemp = DirManager.getInstance(FaFa.getApp()).getPath("tmp");
					File f = new File(pathTemp);
					if (!f.exists()) {
						f.mkdir();
					}
					// The name comes from Utils.getStringSends with ".jpg" added, and mFile is set
					// before launching so the result handler can find the photo.
					String fileName = Utils.getStringSends() + ".jpg";
					mFile = new File(pathTemp, fileName);
					// EXTRA_OUTPUT makes the camera write the image into mFile, which is why the
					// RS_CAMERA branch ignores the result intent.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
					try {
						// If no activity can handle the capture intent, the exception is caught
						// and a camera error is shown.
						startActivityForResult(intent, RS_CAMERA);
					}catch (Exception e) {
						alertMessage(getString(R.string.txt_camera_error));
					}
				}
			}
		});
		builder.create().show();
	}
}
