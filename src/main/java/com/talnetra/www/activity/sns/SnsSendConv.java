/*
 * Composes a post from text, picture attachments, a public or private setting and @mentions, and
 * sends it to the server in one request. Pictures from the camera or the multi-picker go through a
 * preview screen, are copied under the "fafa" directory and passed to uploadFile, which starts an
 * UploadView upload at once and records an Attach in attachs. When an upload answers returncode 0,
 * its file_id is stored on the matching Attach, and sendConv later posts the comma-joined ids with
 * the text and group. Child screens report back through onActivityResult, keyed by hash-based
 * request codes, and network outcomes reach the UI as handler messages handled in
 * onHandlerMessage.
 */
package com.talnetra.www.activity.sns;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActMultiChooseImage;
import com.talnetra.www.activity.ActPreviewPic;
import com.talnetra.www.common.MimeType;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.dialog.sns.DialogAttach;
import com.talnetra.www.extension.mb2c.activity.group.SnsAtNew2;
import com.talnetra.www.listener.sns.AttachDialogListener;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.ImageInfo;
import com.talnetra.www.model.sns.Attach;
import com.talnetra.www.net.FaFaHttpClient;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.view.UploadView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 发帖
 */
public class SnsSendConv extends SnsBasePopu implements View.OnClickListener{
	//布局
	private Button btnBack, btnSend, btnCameraBut;
	private RelativeLayout rlPermission, rlAt;
	private TextView lblTitle,tvSendPermiss;
	private EditText convContent;
	private Dialog dialog;
	private FlowLayout attachFlow;
	
	
	//成员变量
	private InputMethodManager imm; 	
	/**
	 * Target file for a camera capture, created in btnCamera; its path is read when the camera
	 * result arrives, and it is deleted once the previewed copy has been handed to uploadFile.
	 */
	protected File TmpPhoteFile;
	/**
	 * One Attach per UploadView added to attachFlow, also set as that view's tag; matched by file
	 * name for the duplicate check and for removal, and read by getAttach for uploaded ids.
	 */
	private List<Attach> attachs;
	/**
	 * Permission chosen on SnsSendConvPermission: 0 public, 1 private; it decides the group_id
	 * sent and whether the @ row is shown.
	 */
	private int type = 0;
	
	/**
	 * Add-photo tile; it stays the last child of attachFlow because uploads are inserted at index
	 * 0, and it is re-added after a remove-all.
	 */
	private View addView;
	
	//dialog
	private static final int DLG_EXIT 			= 100;
	private static final int DLG_SEND 			= 101;
	private static final int REFRESH_SNS 		= 10004;
	private static final int SEND_CONV_ERROR 	= 10005;
	
	
	private static final int SNS_SEND_CONV		= 0;
	private static final int SNS_SEND_ASK 		= 1;
	private static final int SNS_SEND_ACTIVE 	= 2;
	private static final int SNS_SEND_VOTE 		= 3;

	/**
	 * The hashCodes of these strings are used as request codes so onActivityResult can tell child
	 * results apart; Math.abs keeps a code non-negative, since startActivityForResult only returns
	 * a result for codes of 0 or more.
	 */
	private static final String img = "image";
	private static final String multiPic = "multiPic";
	private static final String previewPic = "previewpic";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_send_conv_new);
		findControl();
		setData();

	}
	
	/**
	 * 初始化控件
	 */
	@Override
	protected void findControl() {
		super.findControl();		
		btnBack 		= (Button) findViewById(R.id.sns_conv_back);
		lblTitle 		= (TextView) findViewById(R.id.sns_conv_type);
		convContent		= (EditText) findViewById(R.id.convContent);
		attachFlow		= (FlowLayout) findViewById(R.id.convAttach);
		rlPermission 	= (RelativeLayout) findViewById(R.id.rlPermission);
		rlAt 			= (RelativeLayout) findViewById(R.id.rlAt);
		btnSend			= (Button) findViewById(R.id.btnSend);
		tvSendPermiss 	= (TextView) findViewById(R.id.tvSendPermiss);

		
		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		rlPermission.setOnClickListener(this);
		rlAt.setOnClickListener(this);
	} 
	
	
	@Override
	protected void setData() {
		super.setData();
		attachs = new ArrayList<Attach>();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		//初始化 增加附件按钮
		addView = LayoutInflater.from(this).inflate(R.layout.btn_add_photo, null);
		// A child count of 10 means nine upload tiles plus this add tile, so after nine pictures a
		// tap shows the limit message instead of the source dialog.
		addView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (attachFlow.getChildCount() == 10) {
					alertMessage("最多添加9张图片");
				} else {
					showDialog();
				}
			}
		});
		attachFlow.addView(addView);
	}

	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		// Handles both the screen's own views and the buttons of the bottom dialog built in
		// showDialog; the dialog cases dismiss the dialog field, which showDialog sets before
		// those buttons can be tapped.
		switch (v.getId()) {
            //导航-发送动态
			case R.id.btnSend:
				onClickSnsSend(SNS_SEND_CONV, true);
				break;
			case R.id.btnCancel:
				dialog.dismiss();
				break;
		//导航-返回
		case R.id.sns_conv_back:
			// checkUnSend only looks at the text, so attachments alone leave the screen without
			// the exit prompt.
			imm.hideSoftInputFromWindow(convContent.getWindowToken(), 0); //强制隐藏键盘
			if(checkUnSend()){
				showDialog(DLG_EXIT);
			}else{
				finish();
			}
			break;

		case R.id.btnCamera:
				dialog.dismiss();
				btnCamera();
			break;
		case R.id.btnPic:
				dialog.dismiss();
				btnPic();
			break;
		case R.id.rlPermission:
			Intent intent = new Intent(this, SnsSendConvPermission.class);
			intent.putExtra("type", type);
			// v is rlPermission here, so the request code equals rlPermission.hashCode(), which
			// onActivityResult compares against.
			startActivityForResult(intent,v.hashCode());
			break;
		case R.id.rlAt:
			// A private post (type 1) takes no @mentions; the row is also hidden when private is
			// chosen.
			if(type==1){
				alertMessage("该动态为私密");
				return;
			}
			btnAt();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results are ignored, so a camera cancel leaves TmpPhoteFile in place.
		if(resultCode == RESULT_OK){
			if(requestCode == img.hashCode()){
				String filepath = Utils.getMediaStoreImages(data, getApplicationContext());
				Intent intent = new Intent(this,ActPreviewPic.class);
				intent.putExtra(ActPreviewPic.PATH,filepath);
				intent.putExtra(ActPreviewPic.TYPE,ActPreviewPic.TYPE_SNS);
				startActivityForResult(intent,Math.abs(previewPic.hashCode()));
			}else if(requestCode == btnSend.hashCode()){
				String filepath = TmpPhoteFile.getPath();
				Intent intent = new Intent(this,ActPreviewPic.class);
				intent.putExtra(ActPreviewPic.PATH,filepath);
				intent.putExtra(ActPreviewPic.TYPE,ActPreviewPic.TYPE_SNS);
				startActivityForResult(intent,Math.abs(previewPic.hashCode()));
			}else if(requestCode == Math.abs(previewPic.hashCode())){
				String filepath = data.getStringExtra("path");
				String fileName = Utils.getStringSends()+".jpg";
				String pathRoot = DirManager.getInstance(SnsSendConv.this).getPath("fafa");
				File newFile = new File(pathRoot, fileName);
				// A failed copy is only logged; uploadFile is still called with the new path.
				try {
					Utils.copyFile(new File(filepath), newFile);
				} catch (IOException e) {
					e.printStackTrace();
				}

				// 如果是拍照或来自SNS的图片不保留源文件,
				String pathSns = DirManager.getInstance(SnsSendConv.this).getPath("sns");
				if(filepath.startsWith(pathSns)){
					new File(filepath).delete();
				}

				uploadFile(newFile.getPath(), null, previewPic.hashCode());
				// Deleted after the copy has been uploaded; for a gallery preview this may be an
				// earlier camera file or null.
				if (TmpPhoteFile != null){
					TmpPhoteFile.delete();
				}
			}else if(requestCode == Math.abs(multiPic.hashCode())){
				@SuppressWarnings("unchecked")
				List<String> paths = (List<String>) data.getStringArrayListExtra("paths");

				for(String filepath : paths){
					String fileName = new File(filepath).getName();
					String pathRoot = DirManager.getInstance(SnsSendConv.this).getPath("fafa");
					// The copy keeps the picked file's name under the "fafa" root, and the
					// original path is passed on as orgPath for previewing.
					File newFile = new File(pathRoot, fileName);
					try {
						Utils.copyFile(new File(filepath), newFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// 如果是拍照或来自SNS的图片不保留源文件,
					String pathSns = DirManager.getInstance(SnsSendConv.this).getPath("sns");
					if(filepath.startsWith(pathSns)){
						new File(filepath).delete();
					}
					uploadFile(newFile.getPath(), filepath, previewPic.hashCode());
					if (TmpPhoteFile != null){
						TmpPhoteFile.delete();
					}
				}
			}else if(requestCode == rlPermission.hashCode()){
				// Missing extra gives 0 (public); values other than 0 or 1 leave the label and @
				// row unchanged.
				type = data.getIntExtra("type", 0);
				if(type == 0){
					tvSendPermiss.setText("公开");
					rlAt.setVisibility(View.VISIBLE);
				}else if(type==1){
					tvSendPermiss.setText("私密");
					rlAt.setVisibility(View.GONE);
				}
			}else if(requestCode == rlAt.hashCode()){
				String res = data.getStringExtra("result");
				// The chosen @ text is appended at the end of the content, not at the cursor.
				convContent.append(res);
			}
		}
	}
	
	/*
	 * 选择@对象
	 */
	private void btnAt(){
			if (imm.isActive())	
				imm.hideSoftInputFromWindow(convContent.getWindowToken(), 0);
			Intent intent = new Intent(this, SnsAtNew2.class);
			startActivityForResult(intent, rlAt.hashCode());
	}
	
	
	private void btnPic(){
		final Intent intent = new Intent(getApplicationContext(), ActMultiChooseImage.class);
		startActivityForResult(intent, Math.abs(multiPic.hashCode()));
	}
	
	/**
	 * 使用照相机进行拍照
	 */
	private void btnCamera() {
		// The capture goes to a generated name under the "fafa" root; if starting the camera
		// throws, for example when no app handles the intent, an error message is shown instead.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String fileName = Utils.getStringSends()+".jpg";
		String pathRoot = DirManager.getInstance(FaFa.getApp()).getPath("fafa");
		TmpPhoteFile = new File(pathRoot, fileName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(TmpPhoteFile));
		try {
			startActivityForResult(intent, btnSend.hashCode());
		} catch (Exception e) {
			Utils.showGravityMsg(SnsSendConv.this, getString(R.string.txt_camera_error), true, Gravity.CENTER);
		}
	}
	
	/**
	 * builder.show() creates and shows an empty dialog first, and setContentView then replaces its
	 * content; the window attributes make it full width, content height and pinned to the bottom.
	 */
	private void showDialog(){
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting, null);
		btnCameraBut = (Button) view.findViewById(R.id.btnCamera);
		Button btnPicBut = (Button) view.findViewById(R.id.btnPic);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		btnCameraBut.setOnClickListener(this);
		btnPicBut.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		dialog = builder.show();
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true); // 外部点击取消
		//设置窗口宽度铺满并显示在底部
		Window wind = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = wind.getAttributes(); 
		wind.setWindowAnimations(R.style.dialogAnim);

		layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.alpha=0.98f;

		dialog.getWindow().setAttributes(layoutParams);
	}
	
	 /**
     * 
     * 检查是否重复上传
     * 
     * @param fileName
     * @return
     */
    private boolean checkUploading(String fileName){
		// Linear scan by file name only, so two different files both named a.jpg count as
		// duplicates and the second is refused.
		boolean res = false;
		for(Attach attach :attachs){
			if(attach.getFileName().equals(fileName)){
				res = true;
				break;
			}
		}
		return res;
	}
	
    /**
     * 上传文件
     * 
     * @param filepath
     * @param orgPath
     * @param requestCode
     */
    private void uploadFile(final String filepath, String orgPath, final int requestCode) {
		try {
			String baseFilePath = DirManager.getInstance(SnsSendConv.this).getPath("sns");
			RequestParams params = new RequestParams();
			final File file = new File(filepath);
			final String filename = file.getName();

			if(checkUploading(filename)){	//如果存在相同文件
				alertMessage(getString(R.string.repeat_file, filename));
			}else{
				final String ext = Utils.getFileExt(filename);
				// Takes the text after the last dot, lowercased; with no dot lastIndexOf gives -1
				// and the whole string is kept, so ".JPG" and "JPG" both give "jpg"; null gives
				// "".
				final String fileExt = ext == null ? "" : ext.substring(ext.lastIndexOf(".") + 1).toLowerCase();
				
				Attach attach = new Attach();
				attach.setFileName(filename);
				attach.setFileExt(fileExt);
				attach.setFilePath(orgPath);		//从本地获取图片时的原路径，filepath为拷贝的路径
				
				// Files whose getMimeType is 1 are resized in place before upload; the same type
				// later gets cache copies and shows no name label.
				if (MimeType.getMimeType(fileExt) == 1){
					Utils.resizePic(this, filepath);
				}
				
				params.put("filename", filename);
				// Putting a File into RequestParams throws FileNotFoundException when it is
				// missing, which the catch below turns into a 10001 message and a not-found alert.
				params.put("userfile", file);
				params.put("circle_id", SnsManager.getInstance(getApplicationContext()).getCircleId());
				params.put("group_id", getGroupId());
				
				final UploadView uv = new UploadView(getApplicationContext());
				uv.setUrl(FaFaHttpClient.getAbsoluteUrl("/interface/fileupload"));
				uv.setParams(params);
				uv.setTag(attach);
				// Added before the upload starts, so getAttach sees it too, but without an id
				// until parseResponse stores one.
				attachs.add(attach);
				
				if (MimeType.getMimeType(fileExt) != 1){
					uv.setName(filename);
				}
				
				SnsUtil.setAttachImageView(getApplicationContext(), uv.getImageView(), filepath, fileExt);
				uv.setOnClickListener(new View.OnClickListener(){
					public void onClick(final View v) {							//点击未在上传的文件时弹出附件操作dialog
						final UploadView upv = (UploadView)v;
						// Taps during an upload are ignored; DialogAttach is told whether the last
						// upload succeeded through !isFial().
						if(!upv.isUploading()){
							DialogAttach buil = new DialogAttach(SnsSendConv.this, !upv.isFial(), v);
							buil.setOnAttachDialogListener(new AttachDialogListener() {
								@Override
								public void onTryUpload() {
									upv.upload();
								}
								@Override
								public void onAttachRemoveOk() {
									if(attachFlow != null){
										// The view changes are posted to the handler so they run
										// on its thread's queue.
										handler.post(new Runnable() {
											@Override
											public void run() {
												attachFlow.removeView(v);
												Object tag = v.getTag();
												if(tag instanceof Attach){
													// Removes the first Attach with the same name; the
													// duplicate check in uploadFile leaves at most one.
													for(Attach attach : attachs){
														if(attach.getFileName().equals((((Attach)tag).getFileName()))){
															attachs.remove(attach);
															break;
														}
													}
												}
											}
										});
									}
								}
								@Override
								public void onAttachRemoveAllOk() {
									if(attachFlow != null){
										handler.post(new Runnable() {
											@Override
											public void run() {
												attachFlow.removeAllViews();
												attachFlow.addView(addView);
												attachs.clear();
											}
										});
									}
								}
								@Override
								public void onPrePic(View v) {
									btnPrePicture(v);
								}
							});
							buil.create().show();
						}
					}
				});
				uv.setOnCallBack(
						new UploadView.UploadViewCallBack() {
							// Treats the reply as a success only when it parses as a JSON object
							// with returncode 0; the file_id is then stored on the Attach whose
							// name matches this upload. Any other reply, or any exception while
							// copying, returns false.
							public boolean parseResponse(String response) {
								try {
									if (response != null) {
										String json = response.trim();
										if (json.startsWith("{") || json.startsWith("[")) {
											Object jsonObj = new JSONTokener(json).nextValue();
											if (jsonObj instanceof JSONObject && 0 == ((JSONObject) jsonObj).optInt("returncode", -1)) {
												String id = ((JSONObject) jsonObj).optString("file_id");
												
												int count = attachFlow.getChildCount();
												for(int i = 0;i < count;i++){
													Object tag = attachFlow.getChildAt(i).getTag();
													if(tag instanceof Attach){
														Attach attach = (Attach) tag;
														if(filename.equals(attach.getFileName())){
															attach.setAttachId(id);
															break;
														}
													}
												}
												
												// 拷贝图片到缓存目录,
												if (MimeType.getMimeType(fileExt) == 1){
													File fileSmall = UILHelper.getFile(1, id);
													File fileOrg = UILHelper.getFile(2, id);
													Utils.copyFile(file, fileOrg);
													Utils.resizePic_80dip(SnsSendConv.this,filepath);
													Utils.copyFile(file, fileSmall);
													
													file.delete();
												} else {
													// 拷贝其他附件到SNS附件目录,使用ID+后缀的文件名,
													String filePath = baseFilePath + id + fileExt;
													Utils.copyFile(file, new File(filePath));
												}
												return true;
											}
										}
									}
								}catch (Exception e) {
								}
								return false;
							}

							public void onSuccess(){
							}

							@Override
							public void onProgress(int bytesWritten, int totalSize) {
							}
							public void onFailure() {
							}
						}
				);
				uv.upload();
				// Each tile is a 60dip square inserted at index 0, so the newest attachment shows
				// first and the add tile stays last.
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)Utils.dipToPx(SnsSendConv.this, 60),(int)Utils.dipToPx(SnsSendConv.this, 60));
				attachFlow.addView(uv, 0, lp);
				
			}

		} catch (FileNotFoundException e) {
			Utils.sendMessage(handler, 10001);
			alertMessage(getString(R.string.txt_no_find_file));
		}
	}
    
    /**
     * Builds the viewer list from every UploadView in display order using each Attach's original
     * path; curIndex is 1-based and defaults to 1. Example: tiles [A, B, add], tapping B gives two
     * entries with curIndex 2.
     */
    private void btnPrePicture(View view){
		Attach mAttach = (Attach)view.getTag();
		ArrayList<ImageInfo> infos = new ArrayList<ImageInfo>();
		int curIndex = 1;
		for(int i = 0;i < attachFlow.getChildCount();i++){
			View v = attachFlow.getChildAt(i);
			if(v != null){
				if(v instanceof UploadView){
					Attach att = (Attach)((UploadView)v).getTag();
					ImageInfo  info = new ImageInfo();
					info.setId(att.getFilePath());
					info.setUri(att.getFilePath());
					infos.add(info);
					// Matches the tapped Attach by identity or by an equal non-null original path.
					if(att == mAttach || (att.getFilePath() != null && att.getFilePath().equals(mAttach.getFilePath()))){
						curIndex = infos.size();
					}
				}
			}
		}
		
		Intent intent = new Intent(this, ActCheckImage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putParcelableArrayListExtra("image_check", infos);
		intent.putExtra("image_page", curIndex);
		startActivity(intent);
    	
    }

    /**
     * 根据权限类型获取group_id
     * @return
     */
    private String getGroupId(){
    	// 0 maps to "ALL", 1 to "PRIVATE", anything else to "".
    	String groupid = "";
    	if(type == 0){
    		groupid = "ALL";
    	}
    	if(type == 1){
    		groupid ="PRIVATE";
    	}
    	return groupid;
    }
    
	private void sendConv(String groupid){
		RequestParams params = new RequestParams();
		// The text is sent untrimmed, although check() tests the trimmed text.
		params.put("conv_content", convContent.getText().toString());
		params.put("attachs", getAttach());
		params.put("circle_id", SnsManager.getInstance(getApplicationContext()).getCircleId());
		params.put("group_id", groupid);
		
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/newconv/trend", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
				dealResult(jsonObject);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.sendMessage(handler, SEND_CONV_ERROR, getString(R.string.txt_send_los));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Utils.sendMessage(handler, SEND_CONV_ERROR, getString(R.string.txt_send_los));
			}
		});
	}
	
    private String getAttach(){
    	// Joins ids that are not empty with commas and strips the trailing comma: ids "a", null,
    	// "b" give "a,b"; no ids give "".
    	StringBuffer att = new StringBuffer();
    	for(Attach attach:attachs){
    		if(!Utils.stringIsNull(attach.getAttachId()))
    			att.append(attach.getAttachId()).append(",");
    	}
    	if(!Utils.stringIsNull(att.toString())){
    		att.delete(att.length()-1, att.length());
    	}
    	return att.toString();
    }
	
	
	@SuppressWarnings("incomplete-switch")
	private void dealResult(JSONObject jsonObject) {
		// 0 posts REFRESH_SNS, while 1, 2, 3 and 9999 post the send-failure message; any other
		// code posts nothing.
		int returncode = jsonObject.optInt("returncode", -1);
		switch(returncode){
		case 0:
			Utils.sendMessage(handler, REFRESH_SNS);
			break;
		case 1:
			Utils.sendMessage(handler, SEND_CONV_ERROR, getString(R.string.txt_send_los));
			break;
		case 2:
			Utils.sendMessage(handler, SEND_CONV_ERROR, getString(R.string.txt_send_los));
			break;
		case 3:
			Utils.sendMessage(handler, SEND_CONV_ERROR, getString(R.string.txt_send_los));
			break;
		case 9999:
			Utils.sendMessage(handler, SEND_CONV_ERROR, getString(R.string.txt_send_los));
			break;
		}
	}

	//子类实现
	@Override
	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
		// 10001 re-enables sending and closes the progress shown by onClickSnsSend; the success
		// and error cases route through it.
		case 10001:
			btnSend.setEnabled(true);
			closeProgress();
			break;
		case REFRESH_SNS:
			imm.hideSoftInputFromWindow(convContent.getWindowToken(), 0);
			Utils.sendMessage(handler, 10001);
			alertMessage(getString(R.string.txt_send_suc));
			
			//更新数据
			Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 25);
			SnsUtil.refreshCircleConvNum();
			//更新气泡信息
			sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 31));
			sendBroadcast(intent);
			finish();
			break;
		case SEND_CONV_ERROR:
			Utils.sendMessage(handler, 10001);
			alertMessage(msg.obj.toString());
			btnSend.setEnabled(true);
			break;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);//创建一个构建器
		builder.setTitle("温馨提示");
		switch(id){
		case DLG_EXIT: //退出提示
			builder.setMessage("您有动态未发送，是否要退出？");
        	builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dismissDialog(DLG_EXIT);
                    }
                });
          builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog(DLG_EXIT);
                    }
                });
		  dialog = builder.create();
		  break;
	
		case DLG_SEND: //发送提示
			builder.setMessage("您有文件未上传完成，这时发布将会造成动态无法显示未上传完成的文件，是否确定发送？");
        	builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	// Confirming sends with the upload check turned off, so files still
                    	// uploading are left out of the id list.
                    	onClickSnsSend(SNS_SEND_CONV, false);
                        dismissDialog(DLG_SEND);
                    }
                });
          builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog(DLG_SEND);
                    }
                });
		  dialog = builder.create();
		  break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	@Override
	public void onBackPressed() { //退出判断
		if(checkUnSend()){
			showDialog(DLG_EXIT);
		}else{
			super.onBackPressed();
		}
	}
	
	
	/**
	 * @Comment 是否有未发送的内容
	 * 
	 * @return
	 */
	private boolean checkUnSend(){
		// Only non-empty text counts as unsent content; the switch always takes the SNS_SEND_CONV
		// case.
		boolean res = false;
		switch(SNS_SEND_CONV){
		case SNS_SEND_CONV:
			if(!Utils.stringIsNull(convContent.getText().toString())){
				res = true;
			}
			break;
		}
		return res;
	}
			
	/**
	 * 发送按钮点击事件
	 * @param currentScreen 当前操作界面
	 */
	private void onClickSnsSend(final int currentScreen, boolean isCheckUploading){
		// Sends only when check passes and, if asked, no UploadView is still uploading; the send
		// button stays disabled until a 10001 message re-enables it.
		if(check(currentScreen)){
			if(isCheckUploading && attachUploading()){
				alertMessage("您有文件未上传完成");
			}else{
				// 设置不可用
				btnSend.setEnabled(false);
				showProgress(getString(R.string.txt_data_upload));
				switch(currentScreen){
					case SNS_SEND_CONV:
						sendConv(getGroupId());
						break;
				}
			}
		}
	}
	
	/**
	 * @Comment 检查是否为空
	 * 
	 * @return
	 */
	private boolean check(int currentScreen){
		boolean b = true;
		switch(currentScreen){
		case SNS_SEND_CONV:
			// Whitespace-only text counts as empty and is refused with txt_conv_not_null.
			String content = convContent.getText().toString().trim();
			if(Utils.stringIsNull(content)){
				b = false;
				alertMessage(getString(R.string.txt_conv_not_null));
			}
			break;
		}
		return b;
	}
	
	/**
	 * @Comment 附件中是否有正在上传的
	 * 
	 * @return
	 */
	private boolean attachUploading(){
		boolean b = false;
		// Scans every child of attachFlow; only UploadView children can be uploading, so the add
		// tile never counts.
		if(attachFlow != null){
			for(int i = 0;i < attachFlow.getChildCount();i++){
				View view = attachFlow.getChildAt(i);
				if(view instanceof UploadView && ((UploadView)view).isUploading()){
					b = true;
					break;
				}
			}
		}
		
		return b;
	}

}
