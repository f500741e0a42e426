/*
 * Builds the shop management screen for the signed-in user: name and avatar come from the fragment
 * arguments, a small copy of the avatar is blurred into a square header background, and store
 * figures come from the "MySelfStore" request. Without a stored user id the screen sends the user
 * to login and loads nothing. The response fills the product, profit, settlement and follower
 * counts and stores protocol and toBeSettledMoney, which the settlement screen later receives.
 * onClick routes each tapped area to its own screen.
 */
package com.talnetra.www.designer.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.activity.ActCommodity;
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.ActFansOrAtten;
import com.talnetra.www.extension.mb2c.activity.ActMyEarnings;
import com.talnetra.www.extension.mb2c.activity.Mb2cActUserCenter;
import com.talnetra.www.extension.mb2c.activity.shop.TobeSettledMoneyActivity;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.StoreInfo;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.MySelfStoreFilterList;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragmentShopManagement extends BaseFragment {

	private CircleImageView shop_managerment_avatar;
	private TextView shop_managerment_nickname;
	private TextView shop_managerment_my_product_num;
	
	private TextView shop_managerment_my_profit_num;
	private TextView shop_managerment_money_tobe_settled_num;
	private TextView shop_managerment_consumer_management_num;
	private LinearLayout shop_managerment_background;
	/**
	 * Defaults to 1 and stays so unless a successful response carries store info.
	 */
	private int protocol = 1;
	private DecimalFormat df;
	/**
	 * The raw settled amount string from the response, passed on unformatted; null until a
	 * successful load.
	 */
	private String toBeSettledMoney;
	private String userId;
	
	@Override
	protected int genRootViewResource() {
		return R.layout.layout_my_shop;
	}
	
	@Override
	protected void initialView() {
		super.initialView();
		
		shop_managerment_nickname = (TextView) findViewById(R.id.shop_managerment_nickname);
		shop_managerment_background = (LinearLayout) findViewById(R.id.shop_managerment_background);
		shop_managerment_my_product_num = (TextView) findViewById(R.id.shop_managerment_my_product_num);
		shop_managerment_my_profit_num = (TextView) findViewById(R.id.shop_managerment_my_profit_num);
		shop_managerment_money_tobe_settled_num = (TextView) findViewById(R.id.shop_managerment_money_tobe_settled_num);
		shop_managerment_consumer_management_num = (TextView) findViewById(R.id.shop_managerment_consumer_management_num);
		shop_managerment_avatar = (CircleImageView) findViewById(R.id.shop_managerment_avatar);
		// Width and height are both the screen width, giving a square header.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AndroidUtil.getScreenWidth(getActivity()), AndroidUtil.getScreenWidth(getActivity()));
		shop_managerment_background.setLayoutParams(layoutParams);
		
		setOnClick(R.id.shop_managerment_btnBack);
		setOnClick(R.id.shop_managerment_avatar);
		setOnClick(R.id.shop_managerment_my_product);
		setOnClick(R.id.shop_managerment_my_profit);
		setOnClick(R.id.shop_managerment_money_tobe_settled);
		setOnClick(R.id.shop_managerment_consumer_management);
	}
	
	@Override
	protected void onFillData() {
		super.onFillData();
		userId = SettingsManager.getSettingsManager(getActivity()).getUserId();
    	// A null or empty id ends setup here, so neither the avatar nor the store request is
    	// loaded.
    	if (userId == null || "".equals(userId)) {
    		Utils.toLogin(getActivity());
    		return;
    	} else {
    		String userName = (String) getArguments().get("userName");
    		shop_managerment_nickname.setText(userName);
    		String userPortrait = (String) getArguments().get("userPortrait");
    		if(!TextUtils.isEmpty(userPortrait)){
			    	// Derives the thumbnail address by swapping the extension: "a/face.png"
			    	// becomes "a/face--100x100.jpg", "a/face.jpg" becomes "a/face--100x100.jpg";
			    	// an address with neither extension stays unchanged.
			    	String userImageLittle = "";
					if(userPortrait.contains(".png")){
						userImageLittle = userPortrait.replace(".png", "--100x100.jpg");
					}else{
						userImageLittle = userPortrait.replace(".jpg", "--100x100.jpg");
					}
					// The full image fills the avatar, with the login-before head drawable as
					// placeholder; only the thumbnail feeds the blurred background.
					UILHelper.loadImageUrl(userPortrait, shop_managerment_avatar,R.drawable.index_leftmenu_login_before_head);
		    	try {
					UILHelper.loadImageUrl(userImageLittle, new SimpleImageLoadingListener(){

						// setBackground needs API level 16, and the annotation silences lint for
						// that call.
						@SuppressLint("NewApi") @Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							BufferedOutputStream bos = null;
							FileOutputStream fos = null;
							String path = DirManager.getInstance(FaFa.getApp()).getPath("tmp");
							File dirFile = new File(path);
							// mkdir creates only the last folder, so the parent of the tmp path
							// must already exist.
							if (!dirFile.exists()) {
								dirFile.mkdir();
							}
							File myCaptureFile = new File(path+"/a.jpg");
							try {
								fos = new FileOutputStream(myCaptureFile);
								bos = new BufferedOutputStream(fos);
								if (loadedImage != null) { 
									// Writes the thumbnail as JPEG at quality 30 into the
									// temporary file before blurring.
									loadedImage.compress(Bitmap.CompressFormat.JPEG, 30, bos);
									    try {
											// Blurs the bitmap with radius 15; any failure here is
											// swallowed and the header keeps its previous
											// background.
											Bitmap fastBlur = AndroidUtil.fastblur(loadedImage, 15);
											BitmapDrawable bd = new BitmapDrawable(getActivity().getResources(), fastBlur);
											shop_managerment_background.setBackground(bd);
									} catch (Exception e) {
									}
								}
							} catch (FileNotFoundException e1) {
								e1.printStackTrace();
							} finally {
								try {
									if (bos != null) {
										bos.flush();
										bos.close();
									}
									if (myCaptureFile!=null) {
										// The temporary file is removed in the finally block, so
										// it exists only during this callback.
										myCaptureFile.delete();
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					});
				} catch (Exception e2) {
				}
    		}
    		loadMyShopInfos();
    	}
	}
	private void loadMyShopInfos() {
		// The progress dialog shown here is closed in onFinish, which runs after success and after
		// failure.
		showProgress("正在加载店铺信息...");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserId" , userId);
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("MySelfStore", params, new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
			}
			
			@Override
			public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
				
			}
			
			@Override
			public void onFinish() {
				closeProgress();
			}
			
			@Override
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					int total = response.optInt("total");
					// A total of zero leaves every count untouched; otherwise only the first entry
					// of results is used.
					if(total > 0){
						Gson gson = new Gson();
						List<MySelfStoreFilterList> mySelfStoreFilterList = gson.fromJson(
								response.optJSONArray("results").toString(), 
								new TypeToken<List<MySelfStoreFilterList>>(){}.getType());;
						if (mySelfStoreFilterList == null || mySelfStoreFilterList.size() <= 0) {
							return;
						}
						MySelfStoreFilterList mySelfStoreFilter = mySelfStoreFilterList.get(0);
						if (mySelfStoreFilter == null) {
							return;
						}
						shop_managerment_my_product_num.setText(TextUtils.isEmpty(String.valueOf(mySelfStoreFilter.getColCount()))?"0":String.valueOf(mySelfStoreFilter.getColCount()));
						
						// NumberFormat.getInstance uses the default locale, so grouping and the
						// decimal sign follow it.
						df = (DecimalFormat) NumberFormat.getInstance();   
						//设置保留位数   
						df.setMaximumFractionDigits(2); 
						
						// An empty profit or one equal to zero shows the literal "0.00"; otherwise
						// the parsed value is formatted with df.
						shop_managerment_my_profit_num.setText((!TextUtils.isEmpty(mySelfStoreFilter.getProfit())&&Double.parseDouble(mySelfStoreFilter.getProfit())!= 0)?df.format(Double.parseDouble(mySelfStoreFilter.getProfit())):"0.00");
						shop_managerment_money_tobe_settled_num.setText((!TextUtils.isEmpty(mySelfStoreFilter.getSettledAmount())&&Double.parseDouble(mySelfStoreFilter.getSettledAmount())!= 0)?df.format(Double.parseDouble(mySelfStoreFilter.getSettledAmount())):"0.00");
						StoreInfo storeInfo = mySelfStoreFilter.getStoreInfo();
						if(storeInfo != null){
							protocol = storeInfo.getProtocol();
						}
						// Kept as the server string, not the formatted text shown above.
						toBeSettledMoney = mySelfStoreFilter.getSettledAmount();
						shop_managerment_consumer_management_num.setText(TextUtils.isEmpty(String.valueOf(mySelfStoreFilter.getConcernedCount()))?"0":String.valueOf(mySelfStoreFilter.getConcernedCount()));
					}
				}else{
					String msg = response.optString("message");
					Toast.makeText(getActivity(), msg , Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_managerment_btnBack:
			getActivity().finish();
			break;
		case R.id.shop_managerment_avatar:
			startUserCenterActivity();
			break;
		case R.id.shop_managerment_my_product:
			startActCommodity();
			break;
		case R.id.shop_managerment_my_profit:
			startMyIncomeActivity();
			break;
		case R.id.shop_managerment_money_tobe_settled:
			startTobeSettledMoneyActivity();
			break;
		case R.id.shop_managerment_consumer_management:
			startFansActivity();
			break;
		}
	}

	/**
	 * Opens the earnings screen with an empty title and the title-display flag set to true.
	 */
	private void startMyIncomeActivity() {
		Intent mIntent = new Intent();
		mIntent.setClass(getActivity(), ActMyEarnings.class);
		mIntent.putExtra("key_title", "");
		mIntent.putExtra("key_function_show_title", true);
		getActivity().startActivity(mIntent);
	}
	
	private void startTobeSettledMoneyActivity() {
		Intent intent = new Intent(getActivity(), TobeSettledMoneyActivity.class);
		// Passes protocol and the raw settled amount stored by the last successful store request.
		intent.putExtra("protocol", protocol);
		intent.putExtra("tobesettledmoney", toBeSettledMoney);
		startActivity(intent);
	}
	
	private void startUserCenterActivity() {
		Intent intent = new Intent(getActivity(), Mb2cActUserCenter.class);
		startActivity(intent);
	}

	private void startActCommodity() {
		// Sends the user id read during onFillData.
		getActivity().startActivity(new Intent(getActivity(), ActCommodity.class).putExtra("userId", userId));
	}
	
	private void startFansActivity() {
		Intent intent = new Intent(getActivity(), ActFansOrAtten.class);
		// Reads the user id again from settings instead of using the userId field, and passes 0
		// for the fans-or-attention key along with the concern-button flag.
		intent.putExtra("userId", SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
		intent.putExtra("key_title_fans_and_atten", 0);
		intent.putExtra("key_show_concern_btn", true);
		startActivity(intent);
	}

}
