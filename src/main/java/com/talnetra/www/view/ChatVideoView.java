/*
 * A video bubble for a chat video message, built from chat_video: a thumbnail, a play button, a
 * circular progress indicator and a retry button. initData binds a VideoMessage and hides
 * progress, retry and play. It shows play again only when the video was sent by this user or
 * already received, and it labels retry by direction. Tapping the thumbnail or play opens the
 * local file in the video player when it is available, and otherwise starts the same upload or
 * download retry as the retry button. Callers drive progress and retry through setProgress and
 * showTry.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActPlayVideo;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.model.immessage.MessageFile;
import com.talnetra.www.model.immessage.VideoMessage;
import com.talnetra.www.model.immessage.task.RequestRecveFileTaskNew;
import com.talnetra.www.model.immessage.task.SendFileTaskNew;

public class ChatVideoView extends RelativeLayout {

	/**
	 * Bound message; every click handler does nothing while it is null.
	 */
	private VideoMessage videoMsg;
	private ImageView video;
	private Button videoBtn;
	private CircleProgressBar videoPro;
	private Button tryBtn;

	public ChatVideoView(Context context) {
		super(context);
		init();
	}

	public ChatVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VideoMessage getVideoMsg() {
		return videoMsg;
	}

	public void setVideoMsg(VideoMessage videoMsg) {
		this.videoMsg = videoMsg;
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.chat_video, this, true);
		video = (ImageView) view.findViewById(R.id.video);
		videoBtn = (Button) view.findViewById(R.id.video_btn);
		videoPro = (CircleProgressBar) view.findViewById(R.id.video_prog);
		tryBtn = (Button) view.findViewById(R.id.video_send_revc);
		video.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (videoMsg != null) {
					// A video counts as received when getSuccessAttachs contains its file id; own
					// videos are always treated as available.
					if (videoMsg.isSelf()||videoMsg.getSuccessAttachs().indexOf(videoMsg.getFileId())!=-1) {
						String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath("receive");
						// The local file is the receive directory joined with the file id, e.g.
						// "dir/abc" for file id "abc"; it is used for self-sent videos too.
						final String filepath = String.format("%s/%s",pathRecv, videoMsg.getFileId());// 获取本地存储地址
						Intent intent = new Intent(getContext(),
								ActPlayVideo.class);
						// NEW_TASK lets the player start even when the view's context is not an
						// Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(
								Uri.parse(String.format("file://%s", filepath)),
								"video/*");
						getContext().startActivity(intent);
					} else {
						tryAgain();// 重试
					}
				}
			}
		});
		videoBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (videoMsg != null) {
					// The play button repeats the thumbnail's tap behaviour, so either one plays
					// the video or starts a retry.
					if (videoMsg.isSelf()||videoMsg.getSuccessAttachs().indexOf(videoMsg.getFileId())!=-1) {
						String pathRecv = DirManager.getInstance(FaFa.getApp())
								.getPath("receive");
						final String filepath = String.format("%s/%s",
								pathRecv, videoMsg.getFileId());// 获取本地存储地址
						Intent intent = new Intent(getContext(),
								ActPlayVideo.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(
								Uri.parse(String.format("file://%s", filepath)),
								"video/*");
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
				if (videoMsg != null) {
					tryAgain();// 重试
				}
			}
		});
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		super.setOnLongClickListener(l);
		// The tags capture videoMsg at call time, so bind the message before setting the
		// long-click listener, or all five tags hold the previous or null message.
		this.setTag(videoMsg);
		// The listener and tag are spread to every child so that a long press anywhere in the
		// bubble reaches the same handler with the message.
		tryBtn.setOnLongClickListener(l);
		tryBtn.setTag(videoMsg);
		video.setOnLongClickListener(l);
		video.setTag(videoMsg);
		videoPro.setOnLongClickListener(l);
		videoPro.setTag(videoMsg);
		videoBtn.setOnLongClickListener(l);
		videoBtn.setTag(videoMsg);
	}

	public void initData(VideoMessage videoMsg) {
		this.videoMsg = videoMsg;
		hideProgress();
		hideTry();
		// Play is hidden first and shown again only for a playable video, so a reused view does
		// not keep the previous message's play button.
		hidePlay();
		// Unlike the image view, a null message is accepted here and leaves the bubble with every
		// overlay hidden.
		if (videoMsg != null) {
			if (videoMsg.isSelf()||videoMsg.getSuccessAttachs().indexOf(videoMsg.getFileId())!=-1) {
				showPlay();
			}
			if (videoMsg.isSelf()) {
				tryBtn.setText(getContext().getString(R.string.try_upload));
			} else {
				tryBtn.setText(getContext().getString(R.string.lbl_try_download));
			}
		}
	}

	private void tryAgain() {
		// Progress is reset and shown even when a task for this file already exists; in that case
		// no new task is started.
		videoPro.setProgress(0);
		showProgress();
		ImMessageFileManager imf = ImMessageFileManager
				.getInstance(getContext());
		MessageFile mf = imf.getMessageFile(videoMsg.getFileId(),
				videoMsg.isSelf());
		if (mf == null) {
			mf = new MessageFile(videoMsg.getFileId(), videoMsg.isSelf());
		}
		// containsRunnable and putRunnable keep a single registered task per message file, so
		// repeated taps do not start duplicate transfers.
		if (!imf.containsRunnable(mf)) {
			if (!videoMsg.isSelf()) {
				RequestRecveFileTaskNew task = new RequestRecveFileTaskNew(mf,
						videoMsg.getFrom());
				imf.putRunnable(mf, task);
				imf.runTask(task, null);
			} else {
				// Outgoing transfers take the file length from the manager before the send task is
				// created.
				mf.setFileLength(imf.getFileLength(videoMsg.getFileId()));
				SendFileTaskNew task = new SendFileTaskNew(mf,
						videoMsg.getFrom());
				imf.putRunnable(mf, task);
				imf.runTask(task, null);
			}
		}
	}

	public void setImageViewBitmap(Bitmap bm) {
		video.setImageBitmap(bm);
	}

	public void setImageViewDrawable(Drawable drawable) {
		video.setImageDrawable(drawable);
	}

	public void setImageViewResource(int resId) {
		video.setImageResource(resId);
	}

	public void setImageViewBackgroundColor(int color) {
		video.setBackgroundColor(color);
	}

	public void setImageViewBackgroundDrawable(Drawable background) {
		video.setBackgroundDrawable(background);
	}

	public void setImageViewBackgroundResource(int resid) {
		video.setBackgroundResource(resid);
	}

	/**
	 * Showing progress always hides the retry button, and showTry hides progress, so at most one
	 * of the two is visible.
	 */
	public void showProgress() {
		hideTry();
		videoPro.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		videoPro.setVisibility(View.GONE);
	}

	public void setProgress(int progress) {
		// Values are clamped to 0..100, e.g. 150 shows as 100 and -5 as 0.
		showProgress();
		if (progress < 0) {
			videoPro.setProgress(0);
		} else if (progress > 100) {
			videoPro.setProgress(100);
		} else {
			videoPro.setProgress(progress);
		}
	}

	public void showTry() {
		hideProgress();
		tryBtn.setVisibility(View.VISIBLE);
	}

	public void hideTry() {
		tryBtn.setVisibility(View.GONE);
	}

	/**
	 * Play visibility is independent of progress and retry, so callers must hide it themselves
	 * while a transfer runs.
	 */
	public void showPlay() {
		videoBtn.setVisibility(View.VISIBLE);
	}

	public void hidePlay() {
		videoBtn.setVisibility(View.GONE);
	}

	@Override
	public int hashCode() {
		// Adds the bound message's hash to the view's own hash, falling back to the view's hash
		// alone when no message is bound.
		return videoMsg != null ? videoMsg.hashCode() + super.hashCode()
				: super.hashCode();
	}

}
