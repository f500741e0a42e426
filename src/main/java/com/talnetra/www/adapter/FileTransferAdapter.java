/*
 * Shows every file-transfer entry held by FileTransferManager as one list row, with its title,
 * name, size, type icon, progress and action buttons. Rows come from a local snapshot that is
 * refilled only when notifyDataSetChanged runs. getView reuses row views through a holder and
 * resets them with initView. It then picks one branch by the item's runtime type, and that branch
 * hides the buttons that don't apply and fills in progress. Each button's tag is set to the item's
 * guid, and getFileType maps a file name's extension to one of a fixed set of icons.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.MimeType;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.FileTransferManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.filetransfer.FileTransferItem;
import com.talnetra.www.model.filetransfer.GroupDownloadFileItem;
import com.talnetra.www.model.filetransfer.GroupUpdateFileItem;
import com.talnetra.www.model.filetransfer.OfflineFileRecverItem;
import com.talnetra.www.model.filetransfer.OfflineFileSenderItem;
import com.talnetra.www.model.filetransfer.OnlineFileRecverItem;
import com.talnetra.www.model.filetransfer.OnlineFileSenderItem;
import com.talnetra.www.model.filetransfer.SnsDownloadFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

public class FileTransferAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Snapshot of the manager's items. The constructor leaves it empty, so getCount returns 0
	 * until notifyDataSetChanged is first called.
	 */
	private List<FileTransferItem> mDataAll;

	private LayoutInflater inflater;

	public FileTransferAdapter(Context context) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
		
		mDataAll = new ArrayList<FileTransferItem>();
	}

	/**
	 * Replaces the snapshot with the manager's current items. Clearing first keeps items from the
	 * previous load from being listed twice.
	 */
	private void loadData() {
		FileTransferManager fm = FileTransferManager.getInstace(mContext);
		mDataAll.clear();
		mDataAll.addAll(fm.getAll());
	}

	/**
	 * Reloads before notifying, so any change in FileTransferManager becomes visible only through
	 * this call. Calling super alone would redraw stale rows.
	 */
	@Override
	public void notifyDataSetChanged() {
		loadData();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataAll.size();
	}

	@Override
	public FileTransferItem getItem(int position) {
		// Returns null for a position at or past the end instead of throwing. A negative position
		// still reaches the list and throws.
		return getCount() <= position ? null : mDataAll.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever a reload reorders or removes items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HolderView holderView;

		// Reads the list directly without the null guard used in getItem, so the position must be
		// within the current snapshot.
		FileTransferItem item = mDataAll.get(position);

		// A row is inflated and its views looked up only once; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(
					R.layout.act_filetransfer_item_new, null);
			holderView.tvTitle = (TextView) convertView
					.findViewById(R.id.tvTitle);
			holderView.tvFileName = (TextView) convertView
					.findViewById(R.id.tvFileName);
			holderView.pbProgress = (ProgressBar) convertView
					.findViewById(R.id.pbProgress);
			holderView.tvFileSize = (TextView) convertView
					.findViewById(R.id.tvFileSize);
			holderView.tvPercent = (TextView) convertView
					.findViewById(R.id.tvPercent);
			holderView.btnAccept = (Button) convertView
					.findViewById(R.id.btnAccept);
			holderView.btnSaveAs = (Button) convertView
					.findViewById(R.id.btnSaveAs);
			holderView.btnRefuse = (Button) convertView
					.findViewById(R.id.btnRefuse);
			holderView.btnSendOffline = (Button) convertView
					.findViewById(R.id.btnSendOffline);
			holderView.btnLaterRcvOfflineFile = (Button) convertView
					.findViewById(R.id.btnLaterRcvOfflineFile);
			holderView.btnCancel = (Button) convertView
					.findViewById(R.id.btnCancel);
			holderView.btnContinue = (Button) convertView
					.findViewById(R.id.btnContinue);
			holderView.btnPause = (Button) convertView
					.findViewById(R.id.btnPause);
			holderView.btnDownLoad = (Button) convertView.findViewById(R.id.btnDownLoad);
			holderView.btnOpenFile = (Button) convertView.findViewById(R.id.btnOpenFile);
			holderView.ivType = (ImageView) convertView.findViewById(R.id.imgFile);
			convertView.setTag(holderView);

		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// Recycled rows still carry the previous item's hidden buttons, disabled accept button,
		// relabelled accept text and progress. Resetting them here lets each branch only hide what
		// it doesn't need.
		initView(holderView);
		// 离线文件发送方
		if (item instanceof OfflineFileSenderItem) {

			holderView.btnDownLoad.setVisibility(View.GONE);
			holderView.btnOpenFile.setVisibility(View.GONE);
			
			holderView.btnSaveAs.setVisibility(View.GONE);

			holderView.btnPause.setVisibility(View.GONE);
			holderView.btnContinue.setVisibility(View.GONE);
			holderView.btnAccept.setVisibility(View.GONE);
			holderView.btnRefuse.setVisibility(View.GONE);
			holderView.btnLaterRcvOfflineFile.setVisibility(View.GONE);
			holderView.btnSendOffline.setVisibility(View.GONE);
			
			// The recipient JID is reduced to its bare address before lookup. A null contact
			// simply keeps the default title.
			Contact contact = ContactsManager.getInstance(mContext).getFriend(
					StringUtils.parseBareAddress(((OfflineFileSenderItem) item).getJidTo()));

			String title_pattern = "发送文件给 %s";
			// Only a found contact whose status type equals 6 switches the title to the
			// offline-file pattern.
			if (contact != null && contact.getStatusType() == 6)
				title_pattern = "发送离线文件给 %s";

			String title = String.format(title_pattern,
					((OfflineFileSenderItem) item).getToNickName());

			holderView.tvTitle.setText(title);
			holderView.tvFileName.setText(item.getFileName());
			holderView.tvFileSize.setText(Utils.HRSize(item.getFileLength()));

			// Sender rows take the icon from the local file path, while receiver rows use the file
			// name.
			holderView.ivType.setImageDrawable(getFileType(item.getFilePath()));

			// Until sending starts, the bar stays at 0 and the percent text stays empty, as set by
			// initView.
			if (((OfflineFileSenderItem) item).isStartSender()) {
				int showPercent;
				// The percent is clamped to 0..100 before display, so -5 shows 0% and 130 shows
				// 100%. In-range values are cast to int.
				if (item.getPercent() < 0) {
					showPercent = 0;
				} else if (item.getPercent() > 100) {
					showPercent = 100;
				} else {
					showPercent = (int) item.getPercent();
				}
				holderView.pbProgress.setProgress(showPercent);
				holderView.tvPercent.setText(String.format("%d%s", showPercent,
						"%"));
			}

			// 离线文件接收方
		} else if (item instanceof OfflineFileRecverItem) {

			holderView.btnDownLoad.setVisibility(View.GONE);
			holderView.btnOpenFile.setVisibility(View.GONE);
			holderView.btnPause.setVisibility(View.GONE);
			holderView.btnContinue.setVisibility(View.GONE);
			holderView.btnSendOffline.setVisibility(View.GONE);
			holderView.btnCancel.setVisibility(View.GONE);

			holderView.tvTitle.setText(String.format("接收来自 %s 的离线文件",
					((OfflineFileRecverItem) item).getToNickName()));
			holderView.tvFileName.setText(item.getFileName());

			// Accepting stays disabled while the file length is still 0, and is re-enabled once a
			// nonzero length is known.
			holderView.btnAccept.setEnabled(false);

			holderView.ivType.setImageDrawable(getFileType(item.getFileName()));

			if (item.getFileLength() != 0) {
				holderView.tvFileSize.setText(Utils.HRSize(item.getFileLength()));
				holderView.btnAccept.setEnabled(true);
			}

			// Once receiving has started, the accept, refuse, save-as and later-receive buttons
			// are hidden. Only cancel remains, along with the clamped progress.
			if (((OfflineFileRecverItem) item).isStartRecver()) {
				holderView.btnAccept.setVisibility(View.GONE);
				holderView.btnRefuse.setVisibility(View.GONE);
				holderView.btnSaveAs.setVisibility(View.GONE);
				holderView.btnCancel.setVisibility(View.VISIBLE);
				holderView.btnLaterRcvOfflineFile.setVisibility(View.GONE);
				int showPercent;
				if (item.getPercent() < 0) {
					showPercent = 0;
				} else if (item.getPercent() > 100) {
					showPercent = 100;
				} else {
					showPercent = (int) item.getPercent();
				}
				holderView.pbProgress.setProgress(showPercent);
				holderView.tvPercent.setText(String.format("%d%s", showPercent,
						"%"));
			}

			// 在线文件发送方
		} else if (item instanceof OnlineFileSenderItem) {
			
			holderView.btnDownLoad.setVisibility(View.GONE);
			holderView.btnOpenFile.setVisibility(View.GONE);
			
			holderView.btnSaveAs.setVisibility(View.GONE);

			holderView.btnPause.setVisibility(View.GONE);
			holderView.btnContinue.setVisibility(View.GONE);
			holderView.btnAccept.setVisibility(View.GONE);
			holderView.btnRefuse.setVisibility(View.GONE);
			holderView.btnLaterRcvOfflineFile.setVisibility(View.GONE);
			
			// The title is chosen the same way as for an offline sender. The contact status can
			// switch an online send to the offline wording.
			Contact contact = ContactsManager.getInstance(mContext).getFriend(
					StringUtils.parseBareAddress(((OnlineFileSenderItem) item).getJidTo()));

			String title_pattern = "发送文件给 %s";
			if (contact != null && contact.getStatusType() == 6)
				title_pattern = "发送离线文件给 %s";

			String title = String.format(title_pattern,
					((OnlineFileSenderItem) item).getToNickName());

			holderView.tvTitle.setText(title);
			holderView.tvFileName.setText(item.getFileName());
			holderView.tvFileSize.setText(Utils.HRSize(item.getFileLength()));
			holderView.ivType.setImageDrawable(getFileType(item.getFilePath()));
			if (((OnlineFileSenderItem) item).isStartSender()) {
				holderView.btnSaveAs.setVisibility(View.GONE);
				int showPercent;
				if (item.getPercent() < 0) {
					showPercent = 0;
				} else if (item.getPercent() > 100) {
					showPercent = 100;
				} else {
					showPercent = (int) item.getPercent();
				}
				holderView.pbProgress.setProgress(showPercent);
				holderView.tvPercent.setText(String.format("%d%s", showPercent,
						"%"));
			}

			// 在线文件接收方
		} else if (item instanceof OnlineFileRecverItem) {

			holderView.btnDownLoad.setVisibility(View.GONE);
			holderView.btnOpenFile.setVisibility(View.GONE);
			holderView.btnPause.setVisibility(View.GONE);
			holderView.btnContinue.setVisibility(View.GONE);
			holderView.btnLaterRcvOfflineFile.setVisibility(View.GONE);
			holderView.btnSendOffline.setVisibility(View.GONE);
			holderView.btnCancel.setVisibility(View.GONE);

			holderView.tvTitle.setText(String.format("接收来自 %s 的文件",
					((OnlineFileRecverItem) item).getToNickName()));
			holderView.tvFileName.setText(item.getFileName());
			holderView.tvFileSize.setText(Utils.HRSize(item.getFileLength()));

			holderView.ivType.setImageDrawable(getFileType(item.getFileName()));

			// Before receiving starts, the row keeps accept, refuse and save-as visible. After it
			// starts, those give way to cancel.
			if (((OnlineFileRecverItem) item).isStartRecver()) {
				holderView.btnAccept.setVisibility(View.GONE);
				holderView.btnRefuse.setVisibility(View.GONE);
				holderView.btnSaveAs.setVisibility(View.GONE);
				holderView.btnCancel.setVisibility(View.VISIBLE);
				holderView.btnLaterRcvOfflineFile.setVisibility(View.GONE);
				int showPercent;
				if (item.getPercent() < 0) {
					showPercent = 0;
				} else if (item.getPercent() > 100) {
					showPercent = 100;
				} else {
					showPercent = (int) item.getPercent();
				}
				holderView.pbProgress.setProgress(showPercent);
				holderView.tvPercent.setText(String.format("%d%s", showPercent,
						"%"));
			}

		}else if (item instanceof GroupUpdateFileItem) {
			
			// Upload rows keep only the cancel button from the defaults, plus progress once the
			// upload has started.
			holderView.btnDownLoad.setVisibility(View.GONE);
			holderView.btnOpenFile.setVisibility(View.GONE);
			
			holderView.btnAccept.setVisibility(View.GONE);
			holderView.btnSaveAs.setVisibility(View.GONE);
			holderView.btnSendOffline.setVisibility(View.GONE);
			holderView.btnLaterRcvOfflineFile.setVisibility(View.GONE);
			holderView.btnRefuse.setVisibility(View.GONE);
			holderView.btnPause.setVisibility(View.GONE);
			holderView.btnContinue.setVisibility(View.GONE);
			
			holderView.tvTitle.setText("上传文件");
			holderView.tvFileName.setText(item.getFileName());
			holderView.tvFileSize.setText(Utils.HRSize(item.getFileLength()));

			holderView.ivType.setImageDrawable(getFileType(item.getFilePath()));

			if (((GroupUpdateFileItem) item).isStartUpdate()) {

				int showPercent;
				if (item.getPercent() < 0) {
					showPercent = 0;
				} else if (item.getPercent() > 100) {
					showPercent = 100;
				} else {
					showPercent = (int) item.getPercent();
				}
				holderView.pbProgress.setProgress(showPercent);
				holderView.tvPercent.setText(String.format("%d%s", showPercent,
						"%"));
			}
			
		}else if (item instanceof SnsDownloadFileItem) {
			
			// Download, save-as and cancel remain visible until the download starts. Open and
			// install appear only on completion.
			holderView.btnSendOffline.setVisibility(View.GONE);
			holderView.btnLaterRcvOfflineFile.setVisibility(View.GONE);
			
			holderView.btnPause.setVisibility(View.GONE);
			holderView.btnContinue.setVisibility(View.GONE);
			holderView.btnOpenFile.setVisibility(View.GONE);
			holderView.btnAccept.setVisibility(View.GONE);
			holderView.btnRefuse.setVisibility(View.GONE);
			
			holderView.tvTitle.setText("下载文件");
			holderView.tvFileName.setText(item.getFileName());
			holderView.ivType.setImageDrawable(getFileType(item.getFileName()));

			// Once the download has started, the download and save-as buttons are hidden and the
			// clamped progress is shown.
			if (((SnsDownloadFileItem) item).isStart()) {
				int showPercent;
				if (item.getPercent() < 0) {
					showPercent = 0;
				} else if (item.getPercent() > 100) {
					showPercent = 100;
				} else {
					showPercent = (int) item.getPercent();
				}
				holderView.pbProgress.setProgress(showPercent);
				holderView.tvPercent.setText(String.format("%d%s", showPercent,
						"%"));
				
				holderView.btnDownLoad.setVisibility(View.GONE);
				holderView.btnSaveAs.setVisibility(View.GONE);
				
				// Completion is judged by the clamped percent, so any reported value of 100 or
				// more counts as finished.
				if (showPercent == 100) {
					//如果是apk,显示安装按钮
					String fileType = Utils.getMIMEType(new File(((SnsDownloadFileItem) item).getSavePath()));
					if (MimeType.otherMime.get("apk").equals(fileType)) {
						holderView.btnAccept.setText("安装");
						holderView.btnAccept.setVisibility(View.VISIBLE);
					}
					//其他文件，显示打开按钮
					else {
						holderView.btnOpenFile.setVisibility(View.VISIBLE);
					}
				}
			}
			
		} else {
			//下载文件

			holderView.btnDownLoad.setVisibility(View.GONE);
			// Every item type not matched above lands here and is cast to GroupDownloadFileItem.
			// Any other type would make the casts throw ClassCastException.
			holderView.btnOpenFile.setVisibility(View.GONE);
			holderView.btnSaveAs.setVisibility(View.GONE);
			holderView.btnAccept.setVisibility(View.GONE);
			holderView.btnSendOffline.setVisibility(View.GONE);
			holderView.btnLaterRcvOfflineFile.setVisibility(View.GONE);
			holderView.btnRefuse.setVisibility(View.GONE);
			holderView.btnPause.setVisibility(View.GONE);
			holderView.btnContinue.setVisibility(View.GONE);

			holderView.tvTitle.setText("下载文件");
			holderView.tvFileName.setText(item.getFileName());

			holderView.ivType.setImageDrawable(getFileType(item.getFileName()));

			if (((GroupDownloadFileItem) item).isStartDownload()) {

				int showPercent;
				if (item.getPercent() < 0) {
					showPercent = 0;
				} else if (item.getPercent() > 100) {
					showPercent = 100;
				} else {
					showPercent = (int) item.getPercent();
				}
				holderView.pbProgress.setProgress(showPercent);
				holderView.tvPercent.setText(String.format("%d%s", showPercent,
						"%"));
			}
			
			// Exactly one of continue or pause is shown, depending on whether the download is
			// paused.
			if(((GroupDownloadFileItem) item).isPause()){
				holderView.btnContinue.setVisibility(View.VISIBLE);
				holderView.btnPause.setVisibility(View.GONE);
			} else {
				holderView.btnContinue.setVisibility(View.GONE);
				holderView.btnPause.setVisibility(View.VISIBLE);
			}

		}

		// Every action button carries the item's guid, so the item can be found from the clicked
		// button itself rather than from a row position.
		holderView.btnDownLoad.setTag(item.getGuid());
		holderView.btnOpenFile.setTag(item.getGuid());
		holderView.btnAccept.setTag(item.getGuid());
		holderView.btnSaveAs.setTag(item.getGuid());
		holderView.btnRefuse.setTag(item.getGuid());
		holderView.btnSendOffline.setTag(item.getGuid());
		holderView.btnCancel.setTag(item.getGuid());
		holderView.btnContinue.setTag(item.getGuid());
		holderView.btnPause.setTag(item.getGuid());
		holderView.btnLaterRcvOfflineFile.setTag(item.getGuid());
		return convertView;
	}

	/**
	 * Restores each view to visible, the accept button to its default label and enabled state, and
	 * progress to 0 with empty percent text. Every branch in getView starts from this state.
	 */
	private void initView(HolderView holderView) {
		holderView.btnAccept.setText("接收");
		holderView.btnAccept.setEnabled(true);
		holderView.btnDownLoad.setVisibility(View.VISIBLE);
		holderView.btnOpenFile.setVisibility(View.VISIBLE);
		holderView.tvTitle.setVisibility(View.VISIBLE);
		holderView.tvFileName.setVisibility(View.VISIBLE);
		holderView.pbProgress.setVisibility(View.VISIBLE);
		holderView.tvFileSize.setVisibility(View.VISIBLE);
		holderView.tvPercent.setVisibility(View.VISIBLE);
		holderView.btnAccept.setVisibility(View.VISIBLE);
		holderView.btnSaveAs.setVisibility(View.VISIBLE);
		holderView.btnRefuse.setVisibility(View.VISIBLE);
		holderView.btnSendOffline.setVisibility(View.VISIBLE);
		holderView.btnLaterRcvOfflineFile.setVisibility(View.VISIBLE);
		holderView.btnCancel.setVisibility(View.VISIBLE);
		holderView.btnContinue.setVisibility(View.VISIBLE);
		holderView.btnPause.setVisibility(View.VISIBLE);
		holderView.ivType.setVisibility(View.VISIBLE);
		
		holderView.pbProgress.setProgress(0);
		holderView.tvPercent.setText("");
	}

	/**
	 * Caches one row's view lookups. It is stored as the row's tag and recovered when the row is
	 * recycled.
	 */
	private class HolderView {
		TextView tvTitle;

		TextView tvFileName;

		ProgressBar pbProgress;

		TextView tvFileSize;

		TextView tvPercent;

		ImageView ivType;

		Button btnAccept;

		Button btnSaveAs;

		Button btnRefuse;

		Button btnSendOffline;

		Button btnLaterRcvOfflineFile;

		Button btnCancel;

		Button btnPause;

		Button btnContinue;
		
		Button btnDownLoad;
		
		Button btnOpenFile;

	}
	
	
	/**
	 * 根据文件的后缀名获得对应此文件类型的icon
	 */
	public Drawable getFileType(String filename) {
		// The returned icon depends only on the extension.
		Drawable type;
		String ext = Utils.getFileExt(filename);
		// A missing extension falls back to the generic icon.
		if(Utils.stringIsNull(ext)){
			type =  mContext.getResources().getDrawable(R.drawable.otherfileicon);
		}else{
			// The extension's first character is dropped before it is looked up and matched.
			ext = ext.substring(1);
			int mimeType = MimeType.getMimeType(ext);
			// The checks run in order and the first match wins. An extension matching more than
			// one pattern gets the earlier icon, and anything unmatched gets the generic one.
			if(mimeType == 1){ // 图片
				type = mContext.getResources().getDrawable(R.drawable.img);
			}else if(mimeType != 1 && ext.matches(MimeType.regDoc)){
				type = mContext.getResources().getDrawable(R.drawable.doc);
			}else if(mimeType != 1 && ext.matches(MimeType.regPdf)){
				type = mContext.getResources().getDrawable(R.drawable.pdf);
			}else if(mimeType != 1 && ext.matches(MimeType.regPpt)){
				type = mContext.getResources().getDrawable(R.drawable.ppt);
			}else if(mimeType != 1 && ext.matches(MimeType.regXls)){
				type = mContext.getResources().getDrawable(R.drawable.xls);
			}else if(mimeType != 1 && ext.matches(MimeType.regZip)){
				type = mContext.getResources().getDrawable(R.drawable.zip);
			}else if(mimeType != 1 && ext.matches(MimeType.regMedia)){
				type = mContext.getResources().getDrawable(R.drawable.media);
			}else{
				type =  mContext.getResources().getDrawable(R.drawable.otherfileicon);
			}
		}
		return type;
		
	}
}
