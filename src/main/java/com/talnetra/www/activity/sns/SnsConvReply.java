/*
 * Lets the user write a reply to an SNS conversation, with @ mentions, emoticons and file or
 * picture attachments, and posts it to the server. Each picker is started with
 * startActivityForResult, using as request code the absolute hashCode of a button or of a constant
 * string, and onActivityResult routes each result by that code. Camera and gallery pictures pass
 * through ActPreviewPic, are copied, and then go to uploadFile, as picked documents do. uploadFile
 * records an Attach in the shared attachs list and starts an UploadView upload at once; the
 * server's file_id is later written into that Attach. Sending joins the stored ids into the
 * request, and the HTTP callbacks report back through handler messages that onHandlerMessage turns
 * into UI changes or finish().
 */
package com.talnetra.www.activity.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActFileSelector;
import com.talnetra.www.activity.ActPreviewPic;
import com.talnetra.www.adapter.EmoListAdapter;
import com.talnetra.www.common.EmotesUtils;
import com.talnetra.www.common.MimeType;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.dialog.sns.DialogAttach;
import com.talnetra.www.extension.mb2c.activity.group.SnsAtNew;
import com.talnetra.www.listener.sns.AttachDialogListener;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Attach;
import com.talnetra.www.net.FaFaHttpClient;
import com.talnetra.www.view.DragableSpace;
import com.talnetra.www.view.UploadView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * sns会话回复
 * 
 */

public class SnsConvReply extends SnsConvReplyBase {
	/**
	 * Used only as the source of a request code, via Math.abs(img.hashCode()), for the gallery
	 * pick.
	 */
	private static final String img = "image";
	/**
	 * Hash source for the request code of the ActPreviewPic step, which camera and gallery
	 * pictures both go through.
	 */
	private static final String previewPic = "previewpic";
	private static final int UPLOADFILE_SUCCESS = 10005;
	/**
	 * Read from the intent in findControl and possibly null; btnReplyCopySendBut turns null into
	 * "" before sending.
	 */
	private String reply_to = "", reply_name = ""; // @参数
	/**
	 * One Attach per started upload, added before the upload finishes; its id stays empty until
	 * the server answers. Read when sending and when checking for duplicate names.
	 */
	private List<Attach> attachs;
	private SnsManager sm;
	/**
	 * Camera output file, kept in a field because the camera writes to it and onActivityResult
	 * needs its path after the camera returns.
	 */
	private File TmpPhoteFile;

	protected void findControl() {
		super.findControl();
		reply_to = getIntent().getStringExtra("reply_to");
		reply_name = getIntent().getStringExtra("reply_to_name");
		// A fresh list for each activity instance, so no attachment carries over from an earlier
		// reply.
		attachs = new ArrayList<Attach>();
	}

	protected void setData() {
		super.setData();
		sm = SnsManager.getInstance(this.getApplicationContext());
		copyTool.setVisibility(View.GONE);
		replyTool.setVisibility(View.VISIBLE);
		replyAttach.setVisibility(View.VISIBLE);
		replyFaceBut.setTag(false);
		replyCopyBack.setOnClickListener(this);
		replyAtBut.setOnClickListener(this);
		replyFaceBut.setOnClickListener(this);
		replyCameraBut.setOnClickListener(this);
		replyFileBut.setOnClickListener(this);
		replyInputBut.setOnClickListener(this);
		replySenBut.setOnClickListener(this);

		// Touching the text field closes the emoticon panel and swaps the face and input buttons
		// back, matching onCilickInput but without toggling the keyboard.
		replyCopyContent.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (emoView != null) {
					if (emoView.getVisibility() == View.VISIBLE) {
						replyFaceBut.setTag(false);
						replyInputBut.setVisibility(View.GONE);
						replyFaceBut.setVisibility(View.VISIBLE);
						emoView.setVisibility(View.GONE);
					}
				}
				// Returning false lets the touch still reach the text field, so it keeps focus and
				// the cursor moves.
				return false;
			}
		});
		replyCopyType.setText(getString(R.string.lbl_reply));
	}

	/**
	 * Runs on the handler's thread, so network callbacks change views only by posting messages
	 * here.
	 */
	@Override
	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case SEND_PROGRESS_MSG:// 开启进度状态
			showProgress(msg.obj.toString());
			break;
		case CLOSE_PROGRESS_MSG:// 关闭进度状态
			closeProgress();
			break;
		case SEND_SUCCESS:
			// On success the field is cleared and RESULT_OK is returned with res=1 and the conv
			// object, so the caller can refresh before this screen closes.
			initView();
			replySenBut.setEnabled(true);
			closeProgress();
			alertMessage(getString(R.string.txt_reply_conv_suc));
			Intent i = new Intent();
			i.putExtra("res", 1);
			i.putExtra("conv", conv);
			setResult(Activity.RESULT_OK, i);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						replyCopyContent.getWindowToken(), 0);
			}
			finish();
			break;
		case SEND_ERROR:
			replySenBut.setEnabled(true);
			closeProgress();
			alertMessage(getString(R.string.txt_reply_conv_los));
			break;
		case UPLOADFILE_SUCCESS:
			// The message object must be an Attach; it is added to attachs and the panel's
			// visibility is updated.
			Attach attach = (Attach) msg.obj;
			attachs.add(attach);
			setAttch();
			closeProgress();
		}
	}

	/** 设置附件显示 */
	private void setAttch() {
		// The attachment panel is visible only while attachs holds at least one entry.
		int size = attachs.size();
		if (size > 0)
			replyAttach.setVisibility(View.VISIBLE);
		else
			replyAttach.setVisibility(View.GONE);
	}

	protected void btnReplyCopyAtBut() {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					replyCopyContent.getWindowToken(), 0);
		}
		Intent intent = new Intent(this, SnsAtNew.class);
		// The same hashCode expression is checked in onActivityResult to find the chosen mention.
		startActivityForResult(intent,
				Math.abs(replyAtBut.hashCode()));
	}

	/**
	 * 提交回复评论
	 */
	protected void btnReplyCopySendBut() {
		// Content that is empty after trim is refused with a message and no request is made.
		String content = replyCopyContent.getText().toString().trim();
		if (Utils.stringIsNull(content)) {
			alertMessage(getString(R.string.txt_reply_content_not_null));
		} else {
			String conv_id = conv.getConvId();
			// Local copies with null turned into "" so every request parameter has a value.
			final String reply_to = this.reply_to == null ? "" : this.reply_to;
			final String reply_to_name = reply_name == null ? "" : reply_name;
			// The button stays disabled until SEND_SUCCESS or SEND_ERROR comes back. Every server
			// callback sends one of the two, so it is re-enabled on both success and failure.
			replySenBut.setEnabled(false);
			Utils.sendMessage(handler, SEND_PROGRESS_MSG,
					getString(R.string.txt_data_upload));
			RequestParams params = new RequestParams();
			params.put("conv_id", conv_id);
			params.put("replayvalue", content);
			params.put("reply_to", reply_to);
			params.put("reply_to_name", reply_to_name);

			// Joins the attach ids with commas and drops the trailing comma. For example, ids 7
			// and 9 give "7,9", and no attachs give "". An attach whose upload has not returned
			// yet has no id and is skipped.
			StringBuffer att = new StringBuffer();
			for (Attach attach : attachs) {
				if (Utils.stringIsNull(attach.getAttachId()))
					continue;
				att.append(attach.getAttachId()).append(",");
			}
			if (!Utils.stringIsNull(att.toString()))
				att.delete(att.length() - 1, att.length());
			params.put("attachs", att.toString());

			SnsLoadDataManager.getInstance().asyncPostRelativeUrl(
					"/interface/convinfo/replyconv", params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							// A reply without returncode reads as -1, so only an explicit 0 counts
							// as success.
							if (response.optInt("returncode", -1) == 0) {
								Utils.sendMessage(handler, SEND_SUCCESS);
							} else {
								Utils.sendMessage(handler, SEND_ERROR);
							}
						}

						// Both failure overloads send SEND_ERROR, so the button comes back whether
						// the failure body is text or JSON.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Utils.sendMessage(handler, SEND_ERROR);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							Utils.sendMessage(handler, SEND_ERROR);
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sns_reply_copy_back:
			btnReplyCopyBack();
			break;
		case R.id.reply_SendBut: // 发送评论内容
			btnReplyCopySendBut();
			break;
		case R.id.repy_AtBut: // @好友
			btnReplyCopyAtBut();
			break;
		case R.id.repy_FileBut:// 文档
			btnFileClick();
			break;
		case R.id.repy_CameraBut:
			btnCarmeraClick();
			break;
		case R.id.repy_FaceBut: // emo表情
			btnEmoClick();
			break;
		case R.id.repy_InputBut: // 光标
			onCilickInput();
			break;
		}
	}

	private void btnFileClick() {
		inputMethodManager.hideSoftInputFromWindow(
				replyCopyContent.getWindowToken(), 0);
		Intent i = new Intent(this, ActFileSelector.class);
		// Asks the selector for several files from the external storage root; the NoPattern regex
		// keeps image extensions out, since pictures go through the camera or gallery path.
		i.putExtra("Single", false);
		i.putExtra("Path", Environment.getExternalStorageDirectory().getPath());
		i.putExtra("Type", "File");
		i.putExtra("NoPattern", "\\.(bmp|gif|jpeg|jpg|png)$");
		try {
			startActivityForResult(i, Math.abs(
					replyFileBut.hashCode()));
		} catch (Exception e) {
			alertMessage(getString(R.string.txt_install_file_app));
		}
	}
	
	private void btnCarmeraClick() {
		inputMethodManager.hideSoftInputFromWindow(
				replyCopyContent.getWindowToken(), 0);
		final CharSequence[] picItems = { getString(R.string.txt_local_pic), getString(R.string.txt_camera) };
		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.txt_pic_type))
				.setItems(picItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int picItem) {
						// Item 0 is the local gallery and item 1 the camera, matching the order of
						// picItems.
						if (picItem == 0) {
							Intent getImage = new Intent(Intent.ACTION_PICK);
							getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								        "vnd.android.cursor.dir/image");
							startActivityForResult(getImage, Math.abs(img.hashCode()));
						} else {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

							// The camera writes into a new file in the "fafa" directory, named by
							// Utils.getStringSends() plus ".jpg".
							String fileName = Utils.getStringSends() + ".jpg";
							String pathRoot = DirManager.getInstance(FaFa.getApp()).
									getPath("fafa");
							TmpPhoteFile = new File(pathRoot, fileName);
							intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(TmpPhoteFile));
							try{
								startActivityForResult(intent, Math.abs(replyCameraBut.hashCode()));
							}catch(Exception e){
								Utils.showGravityMsg(SnsConvReply.this,getString(R.string.txt_camera_error),true,Gravity.CENTER);
							}
						}
					}
				}).create();
		dlg.show();
	}

	public final void btnEmoClick() { // 表情按钮
		// The face button's tag holds whether the emoticon panel is open; setData starts it at
		// false.
		boolean isDown = (Boolean) replyFaceBut.getTag();
		if (!isDown) {
			// The emoticon views are inflated and wired only on the first open; later opens just
			// show the view again.
			if (emoView == null) {
				emoView = snsStub.inflate();
				emoView.setVisibility(View.VISIBLE);
				dragSpace = (DragableSpace) findViewById(R.id.space);// 分页
				dragSpace.setOnScreenChanged(new DragableSpace.ScreenChanged() {
					public void onChanged(int curScreen, int nextScreen) {
						if (curScreen != nextScreen)
							setImageViewFocus(nextScreen);
					}
				});
				// 三个表情页面控件
				mGridViews[0] = (GridView) dragSpace
						.findViewById(R.id.dialogEmotionGridview1);
				mGridViews[1] = (GridView) dragSpace
						.findViewById(R.id.dialogEmotionGridview2);
				mGridViews[2] = (GridView) dragSpace
						.findViewById(R.id.dialogEmotionGridview3);

				emoPage1 = (ImageView) findViewById(R.id.emoPage1);
				emoPage2 = (ImageView) findViewById(R.id.emoPage2);
				emoPage3 = (ImageView) findViewById(R.id.emoPage3);
				msgStrings = EmotesUtils.send_sns_strings;
				// 加载表情 页面数据
				mGridViews[0].setAdapter(new EmoListAdapter(this,
						EmotesUtils.imgId1));
				mGridViews[1].setAdapter(new EmoListAdapter(this,
						EmotesUtils.imgId2));
				mGridViews[2].setAdapter(new EmoListAdapter(this,
						EmotesUtils.imgId3));

				mKeyEventDel = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL);

				AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Each page shows 20 emoticons and then one more cell that works as
						// backspace. For a cell below 20, the text index is page*20+position, so
						// page 1, cell 3 gives msgStrings[23] with image imgId2[3].
						if (position < 20) {
							int[] ids = EmotesUtils.imgId1;
							if (dragSpace.getCurrentScreen() == 1)
								ids = EmotesUtils.imgId2;
							else if (dragSpace.getCurrentScreen() == 2)
								ids = EmotesUtils.imgId3;
							setFace(replyCopyContent, msgStrings[dragSpace
									.getCurrentScreen() * 20 + position],
									ids[position]);
						} else {
							// A cell at position 20 or above sends a DEL key to the text field.
							replyCopyContent.dispatchKeyEvent(mKeyEventDel);
						}
					}
				};
				mGridViews[0].setOnItemClickListener(listener);
				mGridViews[1].setOnItemClickListener(listener);
				mGridViews[2].setOnItemClickListener(listener);
			} else {
				if (null != emoView) {
					if (emoView.getVisibility() == View.GONE) {
						emoView.setVisibility(View.VISIBLE);
					}
				}
			}

			if (inputMethodManager.isActive(replyCopyContent)) {
				inputMethodManager.hideSoftInputFromWindow(
						replyCopyContent.getWindowToken(), 0);
			}
			replyFaceBut.setTag(true);
		} else {
			replyFaceBut.setTag(false);
		}
		// Both branches swap the face button for the input button.
		replyFaceBut.setVisibility(View.GONE);
		replyInputBut.setVisibility(View.VISIBLE);
	}

	/**
	 * Relies on emoView being set; btnEmoClick inflates it before it ever shows replyInputBut.
	 */
	protected void onCilickInput() {
		replyFaceBut.setTag(false);
		replyInputBut.setVisibility(View.GONE);
		replyFaceBut.setVisibility(View.VISIBLE);
		emoView.setVisibility(View.GONE);
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void initView() {
		replyCopyContent.setText("");
		replyCopyContent.requestFocus();
	}

	/**
	 * Every branch runs only on RESULT_OK, and each compares requestCode to the hash expression
	 * used to start that activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (Math.abs(replyAtBut.hashCode()) == requestCode) {
				String res = data.getStringExtra("result");
				replyCopyContent.append(res);
			}
			
			if(requestCode == Math.abs(replyCameraBut.hashCode())){
				// The camera returns no path here; the photo is read from the TmpPhoteFile set
				// before the camera was launched.
				String filepath = TmpPhoteFile.getPath();
				Intent intent = new Intent(this, ActPreviewPic.class);
				intent.putExtra(ActPreviewPic.PATH, filepath);
				intent.putExtra(ActPreviewPic.TYPE, ActPreviewPic.TYPE_SNS);
				startActivityForResult(intent, Math.abs(previewPic.hashCode()));
			}
			
			if(requestCode == Math.abs(replyFileBut.hashCode())){
				ArrayList<String> listFile = data.getStringArrayListExtra("Result");
				for (String filepath : listFile) {
					File file = new File(filepath);
					// Size in whole megabytes by integer division, so 19.9 MB gives 19 and is
					// uploaded, and any file of 20 MB or more is refused with its name.
					long size = (file.length() / (1024 * 1024));
					if (size >= 20) {
						alertMessage(getString(R.string.txt_file_size_permission, file.getName()));
						continue;
					}
					uploadFile(filepath, replyFileBut.hashCode());
				}
			}
			
			if(requestCode == Math.abs(img.hashCode())){
				String filepath = Utils.getMediaStoreImages(data, getApplicationContext());
				Intent intent = new Intent(this, ActPreviewPic.class);
				intent.putExtra(ActPreviewPic.PATH, filepath);
				intent.putExtra(ActPreviewPic.TYPE, ActPreviewPic.TYPE_SNS);
				startActivityForResult(intent, Math.abs(previewPic.hashCode()));
			}
			
			if(requestCode == Math.abs(previewPic.hashCode())){
				// The previewed picture is copied to a new generated name in "fafa", and that copy
				// is uploaded. A failed copy is only logged, and the upload still goes ahead.
				String filepath = data.getStringExtra("path");
				String fileName = Utils.getStringSends() + ".jpg";
				String pathRoot = DirManager.getInstance(this).
						getPath("fafa");
				File newFile = new File(pathRoot,fileName);
				try {
					Utils.copyFile(new File(filepath), newFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				String pathSns = DirManager.getInstance(this).getPath("sns");
				// The preview source is deleted only when it lies inside the "sns" directory;
				// gallery originals elsewhere are left alone.
				if (filepath.startsWith(pathSns))
					new File(filepath).delete();
				uploadFile(newFile.getPath(), previewPic.hashCode());
				// Removes the camera's original file; the upload works from the copy.
				if (TmpPhoteFile != null) {
					TmpPhoteFile.delete();
				}
			}
		}

	}

	/**
	 * Uploads one file and adds its UploadView to the attachment panel. A name already in attachs
	 * is refused with a message.
	 */
	private void uploadFile(String filepath, int requestCode) {
		try {
			final String baseFilePath = DirManager.getInstance(this).getPath("sns");//sns目录
			RequestParams params = new RequestParams();
			final File file = new File(filepath);
			String filename = file.getName();
			if (checkUploading(filename)) {
				alertMessage(getString(R.string.repeat_file, filename));
			} else {
				String ext = Utils.getFileExt(filename);
				// The extension is the text after the last dot, so ".jpg" gives "jpg"; with no dot
				// lastIndexOf is -1 and the whole string is kept. A null ext gives "".
				final String fileExt = ext == null ? "" : ext.substring(ext.lastIndexOf(".") + 1);
				Attach attach = new Attach();
				attach.setFileName(filename);
				attach.setFileExt(fileExt);
				// 原始图片
				if (MimeType.getMimeType(fileExt) == 1)
					Utils.resizePic(this, filepath);
				params.put("filename", filename);
				// This put can throw FileNotFoundException, which comes before attachs.add, so a
				// missing file leaves no Attach behind.
				params.put("userfile", file);
				params.put("circle_id", sm.getCircleId());
				// An empty group id from SnsManager is sent as "ALL".
				params.put("group_id", Utils.stringIsNull(sm.getGroupId()) ? "ALL" : sm.getGroupId() );
				final UploadView view = new UploadView(getApplicationContext());
				view.setUrl(FaFaHttpClient.getAbsoluteUrl("/interface/fileupload"));
				view.setParams(params);
				// The Attach tag links the view to its entry in attachs; the remove handlers and
				// parseResponse find the entry through it.
				view.setTag(attach);
				if (MimeType.getMimeType(fileExt) != 1)
					view.setName(filename);
				// Added before the upload starts, so checkUploading blocks a second upload of the
				// same name, and the send skips this entry until its id is set.
				attachs.add(attach);
				SnsUtil.setAttachImageView(getApplicationContext(), view.getImageView(),
						filepath, fileExt);
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(final View v) {
						UploadView upv = (UploadView) v;
						// Taps do nothing while an upload is running; afterwards the dialog offers
						// retry or removal, based on whether the upload failed.
						if (!upv.isUploading()) {
							DialogAttach buil = new DialogAttach(SnsConvReply.this, !upv.isFial(),v);
							buil.setOnAttachDialogListener(new AttachDialogListener() {
								public void onTryUpload() {
									upv.upload();
								}
	
								public void onAttachRemoveOk() {
									if (replyAttach != null) {
										handler.post(new Runnable() {
											public void run() {
												// Removes the view and the first Attach with the
												// same file name, which checkUploading keeps unique.
												replyAttach.removeView(v);
												Object tag = v.getTag();
												if (tag instanceof Attach) {
													Attach attach = null;
													Iterator<Attach> iterator = attachs.iterator();
													while (iterator.hasNext()) {
														attach = iterator.next();
														if (attach.getFileName().equals(((Attach) tag).getFileName())) {
															attachs.remove(attach);
															break;
														}
													}
												}
											}
										});
									}
								}
	
								public void onAttachRemoveAllOk() {
									if (replyAttach != null) {
										handler.post(new Runnable() {
											public void run() {
												replyAttach.removeAllViews();
												attachs.clear();
											}
										});
									}
								}
	
								public void onPrePic(View v) {
								}
							});
							buil.create().show();
						}
					}
				});
				final String s = fileExt;
				view.setOnCallBack(new UploadView.UploadViewCallBack() {
					public boolean parseResponse(String response) {
						try {
							if (response != null) {
								String s1 = response.trim();
								// Only text that starts like JSON is parsed, and it counts only as
								// an object whose returncode is 0; anything else, or any
								// exception, returns false.
								if ((s1.startsWith("{") || s1.startsWith("["))) {
									Object obj = new JSONTokener(s1).nextValue();
									if (obj instanceof JSONObject &&((JSONObject) obj).optInt("returncode", -1) == 0) {
										final String id = ((JSONObject) obj).optString("file_id");
	
										// 遍历 返回chat_attach_id
										int count = replyAttach.getChildCount();
										// The returned file_id goes to the Attach whose file name
										// matches this upload, found through the panel's view
										// tags.
										for (int i = 0; i < count; i++) {
											View v = replyAttach.getChildAt(i);
											Object tag = v.getTag();
											if (tag instanceof Attach) {
												Attach attach = (Attach) tag;
												if (filename.equals(attach.getFileName())) {
													attach.setAttachId(id);
													break;
												}
											}
										}
										// For pictures, the file is copied to the original-size
										// cache slot before resizePic_80dip runs on the same path,
										// and to the small slot after it; then the local file is
										// deleted.
										if (MimeType.getMimeType(s) == 1) {
											File fileSmall = UILHelper.getFile(1, id);
											File fileOrg = UILHelper.getFile(2, id);
											Utils.copyFile(file, fileOrg);
											Utils.resizePic_80dip(SnsConvReply.this, filepath);
											Utils.copyFile(file, fileSmall);
											file.delete();
										} else {
											// Other files are copied under the "sns" directory as
											// base + id + extension, with no separator added; for
											// example, id "42" and ext "pdf" give base + "42pdf".
											String filePath = baseFilePath + id + s;
											Utils.copyFile(file, new File(filePath));
										}
										return true;
									}
								}
							}
						} catch (Exception e) {
						}
						return false;
					}
	
							public void onSuccess() {
							
							}
	
							public void onProgress(int bytesWritten, int bytesTotal) {
								
							}
	
							public void onFailure() {
								
							}
						});
						view.upload();
						SnsConvReply.this.replyAttach.addView(view);
						// Posted so the scroll runs after the new view is laid out and the newest
						// attachment is in sight.
						handler.post(new Runnable() {
							public void run() {
								scrollView.fullScroll(View.FOCUS_DOWN);
							}
						});
			}
		} catch (FileNotFoundException e) {
			alertMessage(getString(R.string.txt_no_find_file));
		}
	}

	/**
	 * 验证上传文件 知否重复
	 */
	private boolean checkUploading(String fileName) {
		// Matches on file name alone, so two files with the same name from different folders count
		// as duplicates.
		boolean res = false;
		Iterator<Attach> iterator = attachs.iterator();
		while (iterator.hasNext()) {
			Attach attach = iterator.next();
			if (attach.getFileName().equals(fileName)) {
				res = true;
				break;
			}
		}
		return res;
	}
}
