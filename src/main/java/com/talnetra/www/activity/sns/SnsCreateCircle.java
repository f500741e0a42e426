/*
 * Android screen that creates a social circle. The user enters a name and description, picks a
 * parent category and then a child category, chooses the join method and copy permission, and can
 * attach a logo before the form is posted to the server. Categories come from the local database,
 * or from the server when the database holds none. A logo is chosen through a bottom dialog;
 * camera or gallery results start a crop, and the finished crop is uploaded. The upload stores the
 * returned paths in fields that the submit request later sends. A successful create caches the
 * circle, broadcasts a refresh and opens the member-invite screen.
 */
package com.talnetra.www.activity.sns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.adapter.CircleTypeAdapter;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeCircleDao;
import com.talnetra.www.database.dao.WeCircleTypeDao;
import com.talnetra.www.listener.GetDataCallback;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.CircleType;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The activity itself listens for parent-spinner selections and for clicks on the three buttons of
 * the logo dialog.
 */
public class SnsCreateCircle extends BasePopupActivity implements
		OnItemSelectedListener, OnClickListener {
	private EditText etCirName;
	private Spinner spParent;
	private Spinner spChild;
	private RadioGroup rgButton;
	private RadioButton rbPublic;
	private RadioGroup rgButton2;
	private RadioButton rbPublic2;
	private Button btnSubmit;
	private EditText etCirDesc;
	private ImageView ivHead;
	
	private CircleTypeAdapter parentAdapter;
	private CircleTypeAdapter childAdapter;
	private InputMethodManager imm;
	/**
	 * Every child category from the loaded type list, filtered per parent each time a parent is
	 * selected.
	 */
	private List<CircleType> allChilds;

	/**
	 * Photo file returned by UUtil.cameraPic, later fed to the crop step; both temp files are
	 * deleted once an upload attempt ends.
	 */
	private File cameraTempFile;
	/**
	 * Crop output that uploadHead sends to the server.
	 */
	private File cutTempFile;
	private AlertDialog dialog;

	/**
	 * Paths the upload response returns; they stay null until an upload succeeds and are posted as
	 * they are with the create request.
	 */
	private String filePath;
	private String fileSmallPath;
    private String fileBigPath;
	private LayoutInflater inflater;
	/**
	 * Form values sent as strings: "0" while the first radio button of each group is checked,
	 * otherwise "1"; both start at "0".
	 */
	private String joinMethod = "0";
	private String allowCopy = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Temp file paths are restored here so a camera or crop result can still be handled after
		// the activity is recreated.
		String cameraPath = savedInstanceState == null ? null : savedInstanceState.getString("cameraTempFile");
		if (cameraPath != null) {
			cameraTempFile = new File(cameraPath);
		}
		String cutPath = savedInstanceState == null ? null : savedInstanceState.getString("cutTempFile");
		if (cutPath != null) {
			cutTempFile = new File(cutPath);
		}
		setContentView(R.layout.sns_create_circle);
		initView();
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraTempFile != null) {
			outState.putString("cameraTempFile", cameraTempFile.getAbsolutePath());
		}
		if (cutTempFile != null) {
			outState.putString("cutTempFile", cutTempFile.getAbsolutePath());
		}
	}

	private void initView() {
		etCirName = (EditText) findViewById(R.id.etCirName);
		spParent = (Spinner) findViewById(R.id.spParent);
		spChild = (Spinner) findViewById(R.id.spChild);
		rgButton = (RadioGroup) findViewById(R.id.rgButton);
		rbPublic = (RadioButton) findViewById(R.id.rbPublic);
		rgButton2 = (RadioGroup) findViewById(R.id.rgButton2);
		rbPublic2 = (RadioButton) findViewById(R.id.rbPublic2);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		etCirDesc = (EditText) findViewById(R.id.etCirDesc);
		ivHead = (ImageView) findViewById(R.id.ivHead);
	}

	private void initData() {
		inflater = LayoutInflater.from(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Loads every stored circle type; parents feed the first spinner, and children are kept
		// aside for filtering.
		List<CircleType> allType = (List<CircleType>) SQLiteManager.getInstance(this).query(WeCircleTypeDao.class, null, null);
		allChilds = SnsUtil.findAllChild(allType);
		parentAdapter = new CircleTypeAdapter(this,
				android.R.layout.simple_spinner_item,SnsUtil.findAllParent(allType));
		parentAdapter.setmDropDownResource(android.R.layout.simple_spinner_dropdown_item);
		spParent.setAdapter(parentAdapter);
		spParent.setOnItemSelectedListener(this);
		// When nothing is stored, types are fetched from the server, and the callback rebuilds
		// both the child pool and the parent list from the manager's list.
		if(allType.size()==0){
			final SnsManager sm = SnsManager.getInstance(SnsCreateCircle.this);
			sm.loadCirClassServer(new GetDataCallback() {
				@Override
				public void onFinish() {
					allChilds = SnsUtil.findAllChild(sm.getTypeList());
					parentAdapter.clear();
					parentAdapter.addAll(SnsUtil.findAllParent(sm.getTypeList()));
					parentAdapter.notifyDataSetChanged();
				}
			});
		}
		// The child spinner starts empty; onItemSelected fills it for the chosen parent.
		childAdapter = new CircleTypeAdapter(this,android.R.layout.simple_spinner_item,new ArrayList<CircleType>());
		childAdapter.setmDropDownResource(android.R.layout.simple_spinner_dropdown_item);
		spChild.setAdapter(childAdapter);

		rgButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The listener ignores checkedId and reads rbPublic directly, so any other button
				// in the group counts as "1".
				if (rbPublic.isChecked()) {
					joinMethod = "0";
				} else {
					joinMethod = "1";
				}
			}
		});

		rgButton2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (rbPublic2.isChecked()) {
					allowCopy = "0";
				} else {
					allowCopy = "1";
				}
			}
		});
	}

	public void btnSubmitClick(View v) {
		// Disabled to block double submission; each validation exit and each response callback
		// enables it again.
		btnSubmit.setEnabled(false);
		//隐藏键盘
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(etCirName.getWindowToken(),0);
		}
		String circleName = etCirName.getText().toString().trim();
		// A name that is empty after trimming stops the request before any network call.
		if (Utils.stringIsNull(circleName)) {
			alertMessage("圈子名称为空");
			btnSubmit.setEnabled(true);
			return;
		}
		String cirDesc = etCirDesc.getText().toString().trim();
		// If the chosen parent has no children, or the types have not loaded yet, there is no
		// child selection and the user is asked to choose a category.
		CircleType cirType = (CircleType) spChild.getSelectedItem();
		// The child spinner is null when the parent has no children, or when types have not loaded
		// yet.
		if (cirType == null) {
			alertMessage("请选择圈子分类");
			btnSubmit.setEnabled(true);
			return;
		}
		String typeId = cirType.getId();
		showProgress(getString(R.string.txt_data_upload));
		RequestParams params = new RequestParams();
		params.put("circle_name", circleName);
		params.put("circle_desc", cirDesc);
		params.put("join_method", joinMethod);
		params.put("allow_copy", allowCopy);
		params.put("circle_class_id", typeId);
		// If no logo was uploaded, these three values are null.
		params.put("logo_path", filePath);
		params.put("logo_path_small", fileSmallPath);
		params.put("logo_path_big", fileBigPath);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/circle/createcircle", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// optInt yields 0 when "returncode" is absent, so such a response also takes the
				// success branch.
				int rc = response.optInt("returncode");
				if (rc == 0) {
					JSONObject json = response.optJSONObject("circle");
					// The "circle" object is parsed into a Circle, whose id is passed to the
					// invite screen as "circleOrGroup".
					Circle circle = SnsUtil.getCircle(json);
					SnsManager sm = SnsManager.getInstance(SnsCreateCircle.this);
					sm.addCircle(circle);
					// Other screens listening for this action can reload their circle lists.
					sendBroadcast(new Intent("com.talnetra.www.action.REFRESH_CIRCLE"));
					Intent intent = new Intent(SnsCreateCircle.this,
							SnsInviteCircleMember.class);
					intent.putExtra("circleOrGroup", circle.getCircleId());
					startActivity(intent);
					// The new circle is written to the local circle table after the invite screen
					// is started and before this screen closes.
					SQLiteManager.getInstance(SnsCreateCircle.this).save(WeCircleDao.class, circle);
					finish();
				} else {
					// A non-empty "error" text from the server is shown; otherwise a generic
					// failure message is shown.
					String errorMsg = response.optString("error");
					if(Utils.stringIsNull(errorMsg)){
						alertMessage("创建圈子失败");
					}else{
						alertMessage(errorMsg);
					}
				}
				btnSubmit.setEnabled(true);
				closeProgress();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// Both failure overloads re-enable submit and close the progress view, whichever
				// form the error body took.
				SnsCreateCircle.this.btnSubmit.setEnabled(true);
				alertMessage("创建圈子失败");
				closeProgress();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				SnsCreateCircle.this.btnSubmit.setEnabled(true);
				alertMessage("创建圈子失败");
				closeProgress();
			}
		});

	}

	public void btnImgUpload(View v) {
		showDialog();
	}

	public void btnBackClick(View v) {
		finish();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Called for each parent selection, including the first one after the adapter is set; it
		// swaps the child list to that parent's children.
		CircleType parentCir = parentAdapter.getItem(position);
		childAdapter.clear();
		spChild.setSelection(0);
		childAdapter.addAll(SnsUtil.findChild(parentCir, allChilds));
		childAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private void showDialog() {
		// The dialog offers camera, gallery and cancel buttons, all handled by onClick.
		View view = inflater.inflate(R.layout.dialog_setting, null);
		Button btnCameraBut = (Button) view.findViewById(R.id.btnCamera);
		Button btnPicBut = (Button) view.findViewById(R.id.btnPic);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);

		btnCameraBut.setOnClickListener(this);
		btnPicBut.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// show() creates and displays the dialog; setContentView then replaces its content with
		// the inflated view.
		dialog = builder.show();
		dialog.setContentView(view);
		// 点击外部可关闭弹窗
		dialog.setCanceledOnTouchOutside(true);
		Window wind = this.dialog.getWindow();
		WindowManager.LayoutParams layoutParams = wind.getAttributes(); // 获取dialog当前的布局参数
		wind.setWindowAnimations(R.style.dialogAnim); // 设置进出动画
		// Window parameters turn the dialog into a full-width panel anchored at the bottom of the
		// screen.
		layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT; // 宽度
		layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;// 高度
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.alpha = 0.98f; // 透明度，0.0-1.0
		dialog.getWindow().setAttributes(layoutParams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than OK are ignored, so a cancelled pick or crop leaves the fields
		// unchanged and uploads nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 相册选择图片
			case 1:
				if (data != null) {
					Uri fileUri = data.getData();
					// The gallery URI is handed to the crop step, and the crop's output file is
					// kept for the later upload.
					cutTempFile = UUtil.startCutPic(this, fileUri, 120);
				}
				break;
			// 相机获取图片
			case 2:
				// The camera file saved in onClick is the crop input here.
				cutTempFile = UUtil.startCutPic(this,Uri.fromFile(cameraTempFile), 120);
				break;
			case 3:
				// Request code 3 uploads cutTempFile.
				uploadHead();
				break;
			default:
				break;
			}

		}
	}

	/** 上传头像 */
	private void uploadHead() {
		try {
			showProgressPerent(getString(R.string.txt_data_upload), false);
			RequestParams params = new RequestParams();
			// Adding a File can throw FileNotFoundException, which the catch below handles with
			// the same cleanup as onFinish.
			params.put("filepath", cutTempFile);
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/uploadheadimageorlogo", 
					params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							int rc = response.optInt("returncode");
							if (rc == 0) {
								// The three returned paths are kept for btnSubmitClick; only the
								// big one is used for the preview.
								filePath = response.optString("filepath");
								fileSmallPath = response.optString("filepath_small");
								fileBigPath = response.optString("filepath_big");
								// The preview is loaded through the activity's handler instead of
								// directly inside the callback.
								handler.post(new Runnable() {
									@Override
									public void run() {
										UILHelper.displayHeadImage(fileBigPath,ivHead, R.drawable.public_icon_out_circle,true);
									}
								});
							} else {
								alertMessage("头像上传失败！");
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
							super.onFailure(statusCode, headers, responseString,throwable);
							alertMessage("头像上传失败！");
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
							super.onFailure(statusCode, headers, throwable, errorResponse);
							alertMessage("头像上传失败！");
						}
							
						@Override
						public void onProgress(int bytesWritten, int totalSize) {
							super.onProgress(bytesWritten, totalSize);
							// Upload progress as a whole percent, for example 512 of 2048 bytes
							// gives 25.0, shown as 25.
							double percent = (double) bytesWritten/ (double) totalSize * 100;
							setProgressPercent((int) percent);
						}
						
						@Override
						public void onFinish() {
							// Runs after success or failure, removing both temp files and closing
							// the progress view.
							super.onFinish();
							if (cameraTempFile != null) {
								cameraTempFile.delete();
							}
							cutTempFile.delete();
							closeProgress();
						}
					});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// The camera file exists only when the photo came from the camera, so it is checked
			// for null.
			if (cameraTempFile != null) {
				cameraTempFile.delete();
			}
			cutTempFile.delete();
			alertMessage("头像上传失败！");
			closeProgress();
		}
	}

	@Override
	public void onClick(View v) {
		// Each button first dismisses the dialog and then starts its own flow.
		switch (v.getId()) {
		case R.id.btnCancel:
			dialog.dismiss();
			break;
		case R.id.btnCamera:
			dialog.dismiss();
			// The returned file is stored so the camera result in onActivityResult can crop it.
			cameraTempFile = UUtil.cameraPic(this);
			break;
		case R.id.btnPic:
			dialog.dismiss();
			// The gallery result arrives in onActivityResult and carries the chosen image's URI.
			UUtil.selectPics(this);
			break;
		default:
			break;
		}
	}
}
