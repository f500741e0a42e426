/*
 * Lists the signed-in user's collocations in a pull-to-refresh grid, fetched page by page from the
 * "PersonalCollocationInfoFilter" endpoint with the userId taken from the fragment arguments.
 * initialView wires the adapter and listeners, and onFillData issues the first load. Pulling down
 * restarts at page 1, pulling up advances a page while items remain, and onResume reloads the
 * current page after the adapter drops it. Tapping an item opens the collocation detail screen
 * with its id. The class also holds helpers for a bottom-anchored picture-source dialog, JPEG size
 * reduction, sample-size calculation and Base64 encoding of a bitmap.
 */
package com.talnetra.www.extension.mb2c.fragment.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.LogHelper;
import com.talnetra.www.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.adapter.OtherShopOriginalCollationAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationOriginal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentMyShop extends BaseFragment{

	private LinearLayout include_no_store;
	private LayoutInflater inflater;
	private AlertDialog dialog;
	/**
	 * Set to the file returned by UUtil.cameraPic when the camera option is chosen in the
	 * background dialog.
	 */
	public File cameraTempFile;
	public File cutTempFile;
	private PullToRefreshGridView myCollocation;
	private OtherShopOriginalCollationAdapter mOtherShopOriginalCollationAdapter;
	/**
	 * Read from the "userId" argument in initialView and sent with every page request.
	 */
	private String userId;

	// 搭配信息
	private List<CollocationOriginal> collocationOriginals;
	/**
	 * The 1-based page to request; pull-up advances it, and it is rolled back when that request
	 * fails.
	 */
	private int pageIndex = 1;
	/**
	 * Total item count reported by the server, not a page count; it is compared against pageIndex
	 * * pageSize to decide whether another page exists.
	 */
	private int pageTotal;
	private int pageSize = 6;
	/**
	 * Set just before a pull-up load and consumed by loadOriginalCollocationInfo, which resets it
	 * so that only that one request counts as a next-page load.
	 */
	private boolean pullingUp;
	private ImageView msgtipImg;
	private TextView tv_msgtip;

	@Override
	protected void initialView() {
		super.initialView();
		include_no_store = (LinearLayout) findViewById(R.id.person_center_include_no_store);
		msgtipImg = (ImageView) findViewById(R.id.msgtipImg);
		tv_msgtip = (TextView) findViewById(R.id.tv_msgtip);
		myCollocation = (PullToRefreshGridView) findViewById(R.id.personal_center_mycollocation_gridview);
		userId = getArguments().getString("userId");
		// A null or empty id sends the user to login; the method does not return here, so the
		// adapter and listeners are still set up.
		if (userId == null || "".equals(userId)) {
			Utils.toLogin(getActivity());
		}
		collocationOriginals = new ArrayList<CollocationOriginal>();
		mOtherShopOriginalCollationAdapter = new OtherShopOriginalCollationAdapter(
				getActivity());
		myCollocation.setAdapter(mOtherShopOriginalCollationAdapter);
		bindListener();
	}

	@Override
	protected void onFillData() {
		super.onFillData();
		loadOriginalCollocationInfo();
	}

	@SuppressWarnings("rawtypes")
	private void bindListener() {
		setOnClick(R.id.personal_center_mycollocation_btnBack);
		myCollocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter position maps directly to the item, and only its id is passed to the
				// detail screen, under "IDS".
				CollocationOriginal collocationSetFilter = mOtherShopOriginalCollationAdapter
						.getItem(position);
				Intent intent = new Intent(getActivity(),
						Mb2cActCollocationsDetail.class);
				intent.putExtra("IDS", collocationSetFilter.getId());
				startActivity(intent);
			}

		});
		
		myCollocation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshBase) {
				// Going back to page 1 makes the success handler clear the adapter before adding,
				// so a refresh replaces the list instead of appending to it.
				pageIndex = 1;
				pageTotal = 0;
				loadOriginalCollocationInfo();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshBase) {
				// With pageSize 6 and a total of 14, page 1 gives 6 < 14 and page 2 gives 12 < 14,
				// so pages 2 and 3 load; at page 3, 18 < 14 fails and the end message is shown.
				if (pageIndex * pageSize < pageTotal) {
					pageIndex++;
					pullingUp = true;
					loadOriginalCollocationInfo();
				} else {
					alertMessage("数据已全部显示");
					// No request starts on this branch, so onFinish will not run; instead, the
					// refresh state is ended by posting onRefreshComplete to run after this
					// callback returns.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							myCollocation.onRefreshComplete();
						}
					}, 0);
				}
			}

		});
	}

	private void loadOriginalCollocationInfo() {
		showProgress("正在加载......");
		// Captured in a final local so the async callbacks know whether this request advanced
		// pageIndex. Clearing the field at once keeps a later pull-down or onResume load from
		// being treated as a next page.
		final boolean isNextPage = pullingUp;
		pullingUp = false;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("PersonalCollocationInfoFilter", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					// A total of zero switches to the empty-state view and hides the grid; a
					// positive total with an empty results list leaves the screen unchanged.
					if (response.optInt("total") > 0) {
						Gson gson = new Gson();
						pageTotal = response.optInt("total");
						List<CollocationOriginal> collocationFilters = gson
								.fromJson(response.optJSONArray("results")
										.toString(),
										new TypeToken<List<CollocationOriginal>>() {
										}.getType());
						if (collocationFilters != null
								&& collocationFilters.size() > 0) {
							// collocationOriginals ends up holding only the latest page, which
							// onResume later hands to the adapter as the items to drop.
							collocationOriginals.clear();
							collocationOriginals.addAll(collocationFilters);
							// Page 1 clears the adapter first, so its items replace the old list;
							// later pages are appended.
							if (pageIndex == 1) {
								mOtherShopOriginalCollationAdapter.clear();
							}
							mOtherShopOriginalCollationAdapter
									.addCollocation(collocationFilters);
							mOtherShopOriginalCollationAdapter
									.notifyDataSetInvalidated();
						}
					} else {
						include_no_store.setVisibility(View.VISIBLE);
						myCollocation.setVisibility(View.GONE);
						msgtipImg.setImageResource(R.drawable.btn_no_collocation);
						tv_msgtip.setText("暂无我的搭配");

					}
				} else {
					String msg = response.optString("message");
					// Undoing the increment lets the next pull-up retry the same page.
					if (isNextPage) pageIndex--;
					alertMessage(msg);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				if (isNextPage) pageIndex--;
				alertMessage("搭配信息获取失败");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				if (isNextPage) pageIndex--;
				alertMessage("搭配信息获取失败");
			}

			@Override
			public void onFinish() {
				// Runs after success and after failure, so the progress indicator and the refresh
				// animation are ended either way.
				closeProgress();
				myCollocation.onRefreshComplete();
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_center_mycollocation_btnBack:
			getActivity().finish();
			break;
		}
	}
	
	/**
	 * 设置背景图DIALOG
	 */
	private void showSetShopBackGroundDialog(View v) {
		// Builds a sheet with camera, gallery and cancel buttons; each button dismisses the dialog
		// stored in the field before it acts.
		View view = inflater.inflate(R.layout.dialog_setting, null);
		Button btnCameraBut = (Button) view.findViewById(R.id.btnCamera);
		Button btnPicBut = (Button) view.findViewById(R.id.btnPic);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);

		btnCameraBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				cameraTempFile = UUtil.cameraPic(getActivity());

			}
		});

		btnPicBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				UUtil.selectPics(getActivity());
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// The dialog is shown before setContentView, so the custom view replaces the builder's
		// default content in the window that now exists. The attributes below are then applied:
		// full width, wrapped height, bottom gravity and 0.98 alpha.
		dialog = builder.show();
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window wind = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = wind.getAttributes();
		wind.setWindowAnimations(R.style.dialogAnim);
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.alpha = 0.98f;
		dialog.getWindow().setAttributes(layoutParams);
	}

	/**
	 * <b>说明: </b> 质量压缩
	 * 
	 * @param bitmap 原图，压缩后会被回收
	 * @return 压缩后的 Bitmap
	 */
	private Bitmap compressBitmap(Bitmap bitmap) {
		// Starting at 100, each loop pass clears the buffer, re-encodes at the current quality and
		// then lowers it by 10. It stops once the output is 100 KB or less, or after the pass at
		// quality 10. The first pass repeats the quality-100 encoding. Because of integer
		// division, anything up to 103,423 bytes counts as 100 KB and ends the loop.
		int quality = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// 循环判断如果压缩后图片是否大于100kb,大于继续压缩
		while (baos.toByteArray().length / 1024 > 100) {
			// 重置baos即清空baos
			baos.reset();
			// 每次都减少10
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			if (quality > 10) {
				quality -= 10;
			} else {
				break;
			}
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// A bounds-only decode reads the compressed image's size without allocating pixels, so
		// calculateInSampleSize can aim for about 600 by 600 before the real decode.
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bais, null, newOpts);
		newOpts.inSampleSize = calculateInSampleSize(newOpts, 600, 600);
		newOpts.inJustDecodeBounds = false;
		// 按采样率重新解码质量压缩后的数据
		ByteArrayInputStream resultBais = new ByteArrayInputStream(baos.toByteArray());
		Bitmap scBitmap = BitmapFactory.decodeStream(resultBais, null, newOpts);
		LogHelper.i("SetMyShopBackGround", "compressBitmap : width : "
				+ scBitmap.getWidth() + " height : " + scBitmap.getHeight()
				+ "byte : " + baos.toByteArray().length);
		// The input bitmap is recycled here, so callers must not use it after this call.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return scBitmap;

	}

	/**
	 * Bitmap 转 Base64 字符串
	 * 
	 * @param bmp
	 * @return JPEG 数据的 Base64 编码
	 */
	private String byteBitmap(Bitmap bmp) {
		// Re-encodes at full JPEG quality; NO_WRAP keeps the Base64 text on one line.
		ByteArrayOutputStream byaos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, byaos);
		return Base64.encodeToString(byaos.toByteArray(), Base64.NO_WRAP).trim();
	}

	/**
	 * Returns the smaller of the rounded height and width ratios, or 1 when both sides fit. For
	 * 1800 wide by 1200 high against 600, widthRatio is 3 and heightRatio is 2, so 2 is returned.
	 * The result can be 0 when one side is far below the target: 650 by 100 gives 0, which
	 * BitmapFactory treats like 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if ((height <= reqHeight) && (width <= reqWidth))
			return inSampleSize;
		int heightRatio = Math.round((float) height / reqHeight);
		int widthRatio = Math.round((float) width / reqWidth);
		if(heightRatio >= widthRatio)
			return widthRatio;
		return heightRatio;
	}

	@Override
	protected int genRootViewResource() {
		return R.layout.activity_myshop;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The check skips the reload until a load has stored a page. The adapter then drops that
		// page's items and the same pageIndex is fetched again; a page-1 result also clears the
		// adapter.
		if (collocationOriginals != null && collocationOriginals.size() > 0) {
			mOtherShopOriginalCollationAdapter
					.clearCurrentPage(collocationOriginals);
			loadOriginalCollocationInfo();
		}
	}

}
