/*
 * An image bubble for a chat picture message, built from chat_image: an image, a circular progress
 * indicator and a retry button. initData binds a PictureMessage and resets the view to a
 * placeholder with progress and retry hidden. Callers then drive the visible state through
 * setProgress, showTry and the image setters. Tapping the image opens a full preview when the
 * picture was sent by this user or has already been received. Otherwise the tap starts the same
 * upload or download retry as the retry button.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActPreviewPic;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.model.immessage.MessageFile;
import com.talnetra.www.model.immessage.PictureMessage;
import com.talnetra.www.model.immessage.task.RequestRecveFileTaskNew;
import com.talnetra.www.model.immessage.task.SendFileTaskNew;

public class ChatImageView extends RelativeLayout {

	private ImageView img;
	private CircleProgressBar imgPro;
	private Button tryBtn;
	/**
	 * Bound message; both click handlers do nothing while it is null.
	 */
	private PictureMessage picMsg;

	public PictureMessage getPicMsg() {
		return picMsg;
	}

	public void setPicMsg(PictureMessage picMsg) {
		this.picMsg = picMsg;
	}

	public ChatImageView(Context context) {
		super(context);
		init();
	}

	public ChatImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.chat_image, this, true);
		img = (ImageView) view.findViewById(R.id.chat_img);
		imgPro = (CircleProgressBar) view.findViewById(R.id.chat_img_prog);
		tryBtn = (Button) view.findViewById(R.id.image_send_revc);
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (picMsg != null) {
                    final String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath("receive");
					// The preview path is the receive directory joined with the file id, e.g.
					// "dir/abc" for file id "abc"; the same path is used for self-sent pictures.
					final String filepath = String.format("%s/%s",pathRecv,picMsg.getFileId());// 获取本地存储地址
					// A picture counts as received when getSuccessAttachs contains its file id.
					if (picMsg.isSelf()||picMsg.getSuccessAttachs().indexOf(picMsg.getFileId())!=-1) {// 自己发送或已接收成功的图片进行预览
						final Intent intent = new Intent();
						Bundle bundle = new Bundle();
                        bundle.putString(ActPreviewPic.PATH, filepath);
                        intent.setClass(getContext(), ActPreviewPic.class);
						intent.putExtra(ActPreviewPic.TYPE, ActPreviewPic.TYPE_CHAT);
						intent.putExtra(ActPreviewPic.BROWSE, true);
						intent.putExtras(bundle);
						getContext().startActivity(intent);
					} else {
						tryAgain();// 重试
					}
				}
			}
		});
		tryBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (picMsg != null) {
					tryAgain();
				}
			}
		});
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		super.setOnLongClickListener(l);
		img.setOnLongClickListener(l);
		// The tags capture picMsg at call time, so bind the message before setting the long-click
		// listener, or the tags hold the previous or null message.
		this.setTag(picMsg);
		img.setTag(picMsg);
	}

	public void initData(PictureMessage picMsg) {

		this.picMsg = picMsg;
		// Resets a reused view to the placeholder image with no progress or retry showing.
		img.setImageResource(R.drawable.default100);
		hideProgress();
		hideTry();
		// The retry label follows the direction: upload for own messages, download for incoming
		// ones.
		if (picMsg.isSelf()) {
			tryBtn.setText(getContext().getString(R.string.try_upload));
		} else {
			tryBtn.setText(getContext().getString(R.string.lbl_try_download));
		}
	}

	private void tryAgain() {
		// Progress is reset and shown even when a task for this file already exists; in that case
		// no new task is started.
		imgPro.setProgress(0);
		showProgress();
		ImMessageFileManager imf = ImMessageFileManager.getInstance(getContext());
		// Reuses the manager's record for this file and direction, or creates a new one.
		MessageFile mf = imf.getMessageFile(picMsg.getFileId(), picMsg.isSelf());
		if (mf == null) {
			mf = new MessageFile(picMsg.getFileId(), picMsg.isSelf());
		}
		// containsRunnable and putRunnable keep a single registered task per message file, so
		// repeated taps do not start duplicate transfers.
		if (!imf.containsRunnable(mf)) {
			if (!picMsg.isSelf()) {
				RequestRecveFileTaskNew task = new RequestRecveFileTaskNew(mf,picMsg.getFrom());
				imf.putRunnable(mf, task);
				imf.runTask(task,null);
			} else {
				SendFileTaskNew task = new SendFileTaskNew(mf,picMsg.getFrom());
				// Outgoing transfers take the file length from the manager before the task is
				// registered and run.
				mf.setFileLength(imf.getFileLength(picMsg.getFileId()));
				imf.putRunnable(mf, task);
				imf.runTask(task,null);
			}
		}
	}

	public void setImageViewBitmap(Bitmap bm) {
		img.setImageBitmap(bm);
	}

	public void setImageViewDrawable(Drawable drawable) {
		img.setImageDrawable(drawable);
	}

	public void setImageViewResource(int resId) {
		img.setImageResource(resId);
	}

	public void setImageViewBackgroundColor(int color) {
		img.setBackgroundColor(color);
	}

	public void setImageViewBackgroundDrawable(Drawable background) {
		img.setBackgroundDrawable(background);
	}

	public void setImageViewBackgroundResource(int resid) {
		img.setBackgroundResource(resid);
	}

	/**
	 * Showing progress always hides the retry button, and showTry hides progress, so at most one
	 * of the two is visible.
	 */
	public void showProgress() {
		hideTry();
		imgPro.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		imgPro.setVisibility(View.GONE);
	}

	public void setProgress(int progress) {
		// Values are clamped to 0..100, e.g. 150 shows as 100 and -5 as 0.
		showProgress();
		if (progress < 0) {
			imgPro.setProgress(0);
		} else if (progress > 100) {
			imgPro.setProgress(100);
		} else {
			imgPro.setProgress(progress);
		}
	}

	public void showTry() {
		hideProgress();
		tryBtn.setVisibility(View.VISIBLE);
	}

	public void hideTry() {
		tryBtn.setVisibility(View.GONE);
	}

	@Override
	public int hashCode() {
		// Adds the bound message's hash to the view's own hash, falling back to the view's hash
		// alone when no message is bound.
		return picMsg != null ? picMsg.hashCode() + super.hashCode() : super
				.hashCode();
	}

}
