/*
 * Lets the user browse external storage and pick files or a folder, then hands the choice back to
 * the caller. Intent extras read in InitialInputData set the start path, the target type and the
 * name patterns. BindList lists CurrentPath through TargetFilter into listName, which the list
 * adapter shares. Tapping a folder row or a breadcrumb entry in the popup changes CurrentPath and
 * rebinds; back and up remove the last path segment and restore the scroll offset saved on the way
 * in. Submitting runs sendFile, which checks the selection and may ask for confirmation off Wi-Fi;
 * setResult then either starts a callback intent or sets an activity result.
 */
package com.talnetra.www.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.adapter.FileSelectorAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.model.FileInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class ActFileSelector extends BaseActivity {
    TextView headTitle;
    ListView lvFile;
    Button btnSubmit;
    Button btBack;
     // 允许选取的文件类型，有文件、文件夹、全部三种
    public enum TargetFileTypes {
        File, Folder, All
    }
    // 记录首次路径
    String StartPath;
    // 当前显示的路径内容
    String CurrentPath;
    // 允许选中文件的正则表达式
    Pattern FilePattern;
    // 不允许选中文件的正则表达式
    Pattern FileNoPattern;
    // 当前比较的类型
    TargetFileTypes TargetFileType;
    // 比较器,判断文件名的规则
    FileFilter TargetFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            // Directories are always accepted. In Folder mode files are rejected. Otherwise a file
            // must match FilePattern when it is set, and FileNoPattern is checked only when
            // FilePattern is absent, so NoPattern is ignored whenever Pattern is given. Both use
            // find(), so a partial match of the name is enough: the pattern "\.pdf" accepts
            // "a.pdf.bak".
            return (TargetFileType == TargetFileTypes.Folder && pathname
                    .isFile()) ? false
                    : (FilePattern != null && pathname.isFile()) ? FilePattern
                            .matcher(pathname.getName()).find()
                            : (FileNoPattern != null && pathname.isFile()) ? !FileNoPattern
                                    .matcher(pathname.getName()).find() : true;
        }
    };
    // 列出当前目录中问价的适配器
    FileSelectorAdapter<FileInfo> adapter;
    // 是否自单选
    boolean IsSingle;
    /**
     * Rows for the current directory. BindList hands this same list object to the adapter, so it
     * is cleared and refilled in place rather than replaced.
     */
    ArrayList<FileInfo> listName = new ArrayList<FileInfo>();
    FilePathAdapter filePathAdapter;
    ListView listView;
    View popupView;
    /**
     * Breadcrumb segments for the popup: the storage root first, then one "/name" entry per deeper
     * directory, so joining entries 0..i gives the path of level i.
     */
    ArrayList<String> names = new ArrayList<String>();
    private PopupWindow popupWindow;
    EditText txtPath;
    /**
     * Set by btnUp_Click so that the next BindList restores the saved scroll position instead of
     * jumping to the top.
     */
    boolean isBackUp = false;
    /**
     * Parallel stacks: each list tap pushes the tapped position and its offset from the top, and
     * each move up pops the last pair.
     */
    LinkedList<Integer> mPositionsList = new LinkedList<Integer>();
    LinkedList<Integer> mHeightsList = new LinkedList<Integer>();
    /**
     * Counts back presses at the storage root. Two presses close the screen, and any other key or
     * a move up resets the count.
     */
    int back = 0;
    

    public class FileComparator implements Comparator<File> {
		@Override
		public int compare(File object1, File object2) {
			// Folders sort before files (0 versus 1). Arrays.sort on objects is stable, so the
			// order from listFiles is kept within each group.
			return (object1.isFile() ? 1 : 0) - (object2.isFile() ? 1 : 0);
		}
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_file_selector);
        // The order matters: input data sets CurrentPath and the filter state, and the controls
        // must exist before BindList writes txtPath and sets the list adapter.
        InitialInputData();
        InitialControls();
        BindList();
    }

    /**
     * 获取附件选择初始化数据
     */
    private void InitialInputData() {
        final Intent intent = getIntent();
        IsSingle = intent.getBooleanExtra("Single", false);
        // The start path is always the external storage directory; none of the extras read here
        // changes it.
        File selPath = new File(Environment.getExternalStorageDirectory().toString());
        String path = selPath.exists()?selPath.getAbsolutePath():Environment.getExternalStorageDirectory().toString();
        StartPath = path;
        // Falls back to the filesystem root when the storage path string is empty.
        if (TextUtils.isEmpty(StartPath))
            StartPath = "/";
        CurrentPath = StartPath;
        String strType = intent.getStringExtra("Type");
        if (TextUtils.isEmpty(strType))
            TargetFileType = TargetFileTypes.All;
        else
            TargetFileType = TargetFileTypes.valueOf(strType);
        strType = intent.getStringExtra("Pattern");
        if (!TextUtils.isEmpty(strType))
            FilePattern = Pattern.compile(strType,
                    Pattern.CASE_INSENSITIVE);
        strType = intent.getStringExtra("NoPattern");
        if (!TextUtils.isEmpty(strType))
            FileNoPattern = Pattern.compile(strType,
                    Pattern.CASE_INSENSITIVE);
    }

    private void InitialControls() {
        headTitle = (TextView) findViewById(R.id.headTitle);
        String title = getIntent().getStringExtra("key_title");
        if(Utils.stringIsNull(title)){
        	headTitle.setText(getResources().getString(R.string.select_file));
        }else{
        	headTitle.setText(title);
        }
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btBack = (Button)findViewById(R.id.btnBack);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(
                R.layout.login_select_userid_popupwindow, null);
        listView = (ListView) popupView.findViewById(R.id.lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // Rebuilds the path of the tapped level by joining breadcrumb entries 0..arg2.
                // With entries [R, "/DCIM", "/Camera"], tapping index 1 gives R + "/DCIM".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i <= arg2; i++) {
                    sb.append(names.get(i));
                }
                CurrentPath = sb.toString();
                closePopWindow();
                BindList();
            }
        });

        btBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnOK_Click();
            }
        });

        txtPath = (EditText) findViewById(R.id.txtPath);
        txtPath.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The breadcrumb list is rebuilt from CurrentPath on every tap, before the popup
                // adapter is refreshed, so it always matches the path being shown.
                names.clear();
                names.addAll(getFileTreeString(CurrentPath));
                // Three cases: the first tap creates and shows the popup, a tap while it is open
                // closes it, and later taps refresh and reopen it. The up-arrow icon is set only
                // when the popup is actually shown, which needs at least one breadcrumb entry.
                if (popupWindow == null) {
                    initPopWindow();
                    if (names.size() != 0) {// 路径显示有文件夹才显示下拉列表
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.showAsDropDown(txtPath);// 设置pop关联的控件
                        txtPath.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                getResources().getDrawable(
                                        R.drawable.file_up),
                                null);
                    }
                } else if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    filePathAdapter.notifyDataSetChanged();
                } else {
                    filePathAdapter.notifyDataSetChanged();
                    if (names.size() != 0) {
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.showAsDropDown(txtPath);
                        txtPath.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                getResources().getDrawable(
                                        R.drawable.file_up),
                                null);
                    }
                }
            }
        });

        lvFile = (ListView) findViewById(R.id.lvFile);
        lvFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				ListItemClick(arg2, arg1);
			}
		});
    }

    private void closePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void initPopWindow() {
        // 将列表添加到适配器中
        filePathAdapter = new FilePathAdapter(this,
                R.layout.file_path_item, names);
        listView.setAdapter(filePathAdapter);
        popupWindow = new PopupWindow(
                popupView,
                txtPath.getWidth(),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);// 把listview加载到popupWindow
        popupWindow.setFocusable(true);
        popupWindow
                .setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Every dismissal of the popup, whether through closePopWindow, the back
                        // key or a second tap on the path field, restores the down-arrow icon.
                        txtPath.setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        null,
                                        getResources().getDrawable(
                                                        R.drawable.file_down),
                                        null);
                    }
                });
    }
    
    private void ListItemClick(int position, View view) {
        closePopWindow();
        FileInfo fileInfo = listName.get(position);
        // Saves where the tapped row sits so that moving back up can restore it; a first visible
        // index of 0 is replaced by -1. Example: position 2, row height 100, divider 1 and top
        // visible 0 give (2 - -1) * 101 - 1 = 302; top visible 3 and position 5 give 2 * 101 - 1 =
        // 201.
        int mFirstVisiblePosition = lvFile.getFirstVisiblePosition() == 0?-1:lvFile.getFirstVisiblePosition();
        int mToTopHeight = (position - mFirstVisiblePosition)*(view.getHeight() + lvFile.getDividerHeight()) - lvFile.getDividerHeight();
        // A pair is pushed on every tap, including taps that only toggle a checkbox.
        mPositionsList.add(position);
        mHeightsList.add(mToTopHeight);
        // A type of "1" toggles the row's checkbox and passes the path to the adapter's selection;
        // any other type opens the entry as the new CurrentPath.
        if (fileInfo.getFileType().equals("1")) {
            FileSelectorAdapter.ViewHolder holder = (FileSelectorAdapter.ViewHolder) view
                    .getTag();
            holder.checkBox.toggle();
            adapter.changeFilePath(fileInfo.getFilePath());
        } else {
            CurrentPath = fileInfo.getFilePath();
            BindList();
        }
    }

    // 适配器
    private class FilePathAdapter extends ArrayAdapter<String> {
        // 上下文
        Context context;
        // ListView子项布局文件的id
        int textViewResourceId;

        /**
         * 创建一个ArrawAdapter
         * 
         * @param context
         *            上下文
         * @param textViewResourceId
         *            ListView子项布局文件的id
         * @param objects
         *            数据集
         */
        public FilePathAdapter(Context context, int textViewResourceId,
                List<String> objects) {
            super(context, textViewResourceId, objects);
            this.textViewResourceId = textViewResourceId;
            this.context = context;
        }

        /**
         * Each breadcrumb row is indented 10dp per level, so row 0 (the root) has no left padding
         * and row 2 has 20dp; the right padding is forced to 0.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 获取convertView对应的view，以达到重用convertView的目的
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(textViewResourceId, null);
            }
            // 获取显示内容的TextView控件，并设置对应的名称
            TextView textView = (TextView) convertView
                    .findViewById(R.id.textView1);
            textView.setText(getItem(position));
            convertView.setPadding(
                    position * (int) Utils.dipToPx(context, 10), convertView
                            .getPaddingTop(), 0,
                    convertView.getPaddingBottom());
            return convertView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open popup. Otherwise it moves up one level until CurrentPath
            // equals the storage root (compared after adding a trailing slash), where it takes two
            // presses to leave.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                String textPath = CurrentPath;
                if (!textPath.endsWith("/"))
                    textPath += "/";
                if (!textPath.equals(Environment
                        .getExternalStorageDirectory().toString() + "/")) {
                    back = 0;
                    btnUp_Click();
                } else {
                    // 按两次退出
                    back++;
                    if (back == 1) {
                        Utils.showGravityMsg(
                                getApplicationContext(), "再按一次退出文件选择",
                                true, Gravity.CENTER);
                    }
                    if (back >= 2) {
                        finish();
                    }
                }
            }
            // Back is always consumed here, so the default back handling never runs for it.
            return true;
        }
        // Any other key resets the double-press counter before normal handling.
        back = 0;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Moves up one level unless already at the storage root; adding a trailing slash first lets
     * both "root" and "root/" count as the root.
     */
    public void btnBeforeClick(View view) {
        String textPath = CurrentPath;
        if (!textPath.endsWith("/"))
            textPath += "/";
        if (!textPath.equals(Environment.getExternalStorageDirectory()
                .toString() + "/")) {
            btnUp_Click();
        }
    }

    private void btnUp_Click() {
        // Cuts everything from the last slash, so R + "/DCIM/Camera" becomes R + "/DCIM"; the
        // breadcrumb list drops its last entry to match.
        int posSlash = CurrentPath.lastIndexOf("/");
        CurrentPath = CurrentPath.substring(0, posSlash);
        if (names.size() != 0) {
            names.remove(names.get(names.size() - 1));
        }
        isBackUp = true;
        BindList();
    }

    private void sendFile(){
    	// File mode needs at least one checked file, and Folder mode rejects a path field that
    	// names a file. Otherwise an empty selection falls back to the current directory.
    	ArrayList<String> listResult = adapter.getFilePath();
        if (TargetFileType == TargetFileTypes.File && listResult.size() == 0) {
            Utils.showGravityMsg(this, "请选择文件", true, Gravity.CENTER);
        } else if (TargetFileType == TargetFileTypes.Folder
                && new File(txtPath.getText().toString()).isFile()) {
            Utils.showGravityMsg(this, "请选择文件夹", true, Gravity.CENTER);
        } else {
            if (listResult.size() == 0)
                listResult.add(CurrentPath);
            // On Wi-Fi the result is sent at once; otherwise the user must confirm in a dialog
            // first.
            if(Utils.isWifi(this)){
            	setResult();
            }else{
            	AlertDialog dialog = new AlertDialog.Builder(this)
				 .setTitle(getString(R.string.txt_dialog_title))
				 .setMessage(getString(R.string.txt_alert_cost))
				 .setPositiveButton(getString(R.string.txt_dialog_exit_ok), onClickListener)
				 .setNegativeButton(getString(R.string.txt_dialog_exit_cancel), onClickListener)
				 .create();
            	dialog.show();
            }
        }
    }
    
    /**
     * 对话框
     */
	DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm button sends the result;
			// the other button just closes the dialog.
			if (which == -1) {
				setResult();
			} else {
				dialog.dismiss();
			}
		}
	};
    /**
     * 确定
     */
    private void btnOK_Click() {
        final Intent intent = getIntent();
        // When launched as a main entry there is no caller to return to, so the screen just
        // closes. Otherwise the selection is sent according to the target type set at startup.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            finish();
        } else {
        	if(TargetFileType == TargetFileTypes.File || TargetFileType == TargetFileTypes.All){
        		sendFile();
        	}
        	if(TargetFileType == TargetFileTypes.Folder){
        		sendFile();
        	}
        }
    }

    private void setResult() {
    	// 回调
    	Intent callbackIntent = getIntent().getParcelableExtra("callback_intent");
    	// With a callback intent, the path field text is passed on by starting that intent.
    	// Without one, the adapter's paths go back to the caller as "Result", and FileId and
    	// FileName are copied only when FileId was supplied.
    	if (callbackIntent != null) {
    		callbackIntent.putExtra("path", txtPath.getText().toString());
    		startActivity(callbackIntent);
    		finish();
    	} else {
    		Intent intent = new Intent();
    		intent.putStringArrayListExtra("Result", adapter.getFilePath());
    		if (getIntent().getStringExtra("FileId") != null) {
    			intent.putExtra("FileId", getIntent().getStringExtra("FileId"));
    			intent.putExtra("FileName", getIntent().getStringExtra("FileName"));
    		}
    		setResult(RESULT_OK, intent);
    		finish();
    	}
	}
    
    private void BindList() {
        File baseDir = new File(CurrentPath);
        // listFiles returns null when CurrentPath is not a readable directory; then nothing is
        // rebuilt, and the list and the path field keep their previous contents.
        File[] listFiles = baseDir.listFiles(TargetFilter);
        if(listFiles != null){
            Arrays.sort(listFiles, new FileComparator());
            listName.clear();
            txtPath.setText(CurrentPath);
            for (File item : listFiles) {
            	// Hidden entries pass the filter but are skipped here, so they never appear in the
            	// list.
            	if(item.isHidden()){
            		continue;
            	}
                FileInfo fileinfo = new FileInfo();
                fileinfo.setFilePath(item.getPath());
                fileinfo.setFileName(item.getName());
                fileinfo.setFileType(item.isFile());
                listName.add(fileinfo);
            }
            // The adapter is created once with listName, the target type and the single-choice
            // flag; after that, refilling listName and notifying is enough.
            if(adapter == null){
            	adapter = new FileSelectorAdapter<FileInfo>(this, R.layout.file_selector_item, R.id.txtUserName,
                        listName,TargetFileType, IsSingle);
                adapter.setBtnSubmit(btnSubmit);
                lvFile.setAdapter(adapter);
            }else{
            	adapter.notifyDataSetChanged();
            }
            // After a move up, the last saved position and offset are applied and popped; any
            // other rebind scrolls to the first row.
            if(isBackUp){
            	isBackUp = false;
            	lvFile.setSelectionFromTop(mPositionsList.getLast(), mHeightsList.getLast());
            	mPositionsList.removeLast();
            	mHeightsList.removeLast();
            }else{
            	lvFile.setSelection(0);
            }
        }
    }

    private ArrayList<String> getFileTreeString(String path) {
        ArrayList<String> items = new ArrayList<String>();
        // Returns the root alone when path is the root. Otherwise it adds one "/seg" per segment
        // of the relative path, so R + "/DCIM/Camera" gives [R, "/DCIM", "/Camera"].
        String root = Environment.getExternalStorageDirectory().toString();
        items.add(root);
        if (!path.equals(root)) {
            // 取根目录之后的相对路径
            String relative = path.startsWith(root + "/")
                    ? path.substring(root.length() + 1) : path.substring(12);
            String[] split = relative.split("/");
            for (String string : split) {
                items.add("/" + string);
            }
        }
        return items;
    }
}
