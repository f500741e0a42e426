package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.ActFileSelector.TargetFileTypes;
import com.talnetra.www.model.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选文件页的目录列表：文件夹与文件各一行，文件行带勾选框；记下勾选的文件路径（单选时只留最后一个），
 * 并把已选个数写在提交按钮上。
 */
public class FileSelectorAdapter<T extends FileInfo> extends ArrayAdapter<T> {

	private final int resource;
	private final int textViewResourceId;
	private final TargetFileTypes targetFileType;
	private final boolean isSingle;
	private final ArrayList<String> filePaths = new ArrayList<String>();
	private Button btnSubmit;

	public FileSelectorAdapter(Context context, int resource, int textViewResourceId, List<T> objects,
			TargetFileTypes targetFileType, boolean isSingle) {
		super(context, resource, textViewResourceId, objects);
		this.resource = resource;
		this.textViewResourceId = textViewResourceId;
		this.targetFileType = targetFileType;
		this.isSingle = isSingle;
	}

	public void setBtnSubmit(Button btnSubmit) {
		this.btnSubmit = btnSubmit;
		showCount();
	}

	/** 勾选的文件路径（页面的提交结果）。 */
	public ArrayList<String> getFilePath() {
		return filePaths;
	}

	/** 点了一个文件：未选则选上（单选时换掉原来的），已选则取消。 */
	public void changeFilePath(String path) {
		if (filePaths.remove(path)) {
			showCount();
			return;
		}
		if (isSingle) {
			filePaths.clear();
			notifyDataSetChanged();
		}
		filePaths.add(path);
		showCount();
	}

	private void showCount() {
		if (btnSubmit == null) {
			return;
		}
		btnSubmit.setText(filePaths.isEmpty() ? getContext().getString(R.string.file_selector_submit)
				: getContext().getString(R.string.file_selector_submit_count, filePaths.size()));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.imgFileIcon);
			holder.name = (TextView) convertView.findViewById(textViewResourceId);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.chkFile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FileInfo info = getItem(position);
		boolean isFile = "1".equals(info.getFileType());
		holder.name.setText(info.getFileName());
		holder.icon.setImageResource(isFile ? R.drawable.otherfileicon : R.drawable.menuicon_file);
		// 只选文件夹时文件不列出；文件行才可勾选
		holder.checkBox.setVisibility(isFile && targetFileType != TargetFileTypes.Folder ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(filePaths.contains(info.getFilePath()));
		return convertView;
	}

	public static class ViewHolder {
		public ImageView icon;
		public TextView name;
		public CheckBox checkBox;
	}
}
