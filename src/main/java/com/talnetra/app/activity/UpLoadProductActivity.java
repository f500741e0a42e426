/*
 * Lets a user describe a product by picking an image, a catalogue, a brand and a color, each
 * opened with its own request code and returned through onActivityResult. Every pick updates the
 * shared fields, may start a similar-product query, and re-checks whether submit can be enabled.
 * Submitting shows a loading dialog and hands the image file to an UploadImageFragment. The
 * uploaded key comes back as a TextHolder on EventBus, and the product record is then sent with
 * ApiClient.uploadUserProduct. A return from CorrespondProductActivity posts a BooleanPayload and
 * closes the screen.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.activity.collocation.CorrespondProductActivity;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.fragment.UploadImageFragment;
import com.talnetra.app.fragment.brand.AllBrandAlphabeticalSearchFragment;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.payload.BooleanPayload;
import com.talnetra.app.payload.TextHolder;
import com.talnetra.app.util.ImageUtils;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.app.vo.UploadProductVo;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UpLoadProductActivity extends UBaseActivity implements View.OnClickListener {
	private RelativeLayout catalogueLayout, brandLayout, colorLayout;
	RelativeLayout correspondLayout;
	private TextView catalogueText, brandText, colorText;
	TextView correspondText;
	private ImageView productImage;
	private TopTitleBarView titleBar;
	private Button submitButton;

	private CatalogueVo catalogue; // product catalogue
	private String brandCode; // selected brand id
	private String brandName;
	private String cateId;
	private String cateName;
	/**
	 * The text "0" means no color has been chosen; startSimilarQuery and updateSubmitButton both
	 * treat "0" or null as missing.
	 */
	private String colorCode = "0"; // selected colorId
	private String colorName;
	private String catalogueLabel = ""; // display catalogue

	/**
	 * Shared by the similar-product query and the upload; its title is replaced before each show,
	 * and initViews makes it non-cancelable.
	 */
	LoadingDialog requestDialog; 
	private String imageUrl; // uploaded image url
	private Uri imageUri; // selected local url
	private static final String LOG_TAG = UpLoadProductActivity.class.getSimpleName();;

	// request find products with depends those infos
	private void startSimilarQuery() {
		// Brand name, catalogue name and a real color code are all required. For example, with
		// brand and catalogue chosen but colorCode still "0", nothing is sent and no dialog
		// appears.
		if (TextUtils.isEmpty(brandName) || TextUtils.isEmpty(cateName) || colorCode == null || colorCode.equals("0")) {
			return;
		}
		// The request goes out before the dialog is shown, and similarHandler receives the answer.
		requestSimilarProducts();
		requestDialog.setTitleText("正在查询相似单品...");
		requestDialog.show();
	}

	// display catalogue
	private void showCatalogue(CatalogueVo newCatalogue) {
		// Joins the four level names with single spaces, so levels A, B, C and D give "A B C D".
		// Only the fourth level's name and id are kept as the category.
		catalogueLabel = newCatalogue.oneLevelName + " " + newCatalogue.twoLevelName + " " + newCatalogue.threeLevelName + " " + newCatalogue.fourLevelName;
		cateName = newCatalogue.fourLevelName;
		cateId = newCatalogue.fourLevelId;
		catalogueText.setText(catalogueLabel);
		// Runs after cateName is set, so the query gate sees the new catalogue.
		startSimilarQuery();
		updateSubmitButton();
	}

	/**
	 * Turns the submit button on or off. It needs an image, brand
	 * name, catalogue name and a color code other than "0".
	 */
	private void updateSubmitButton() {
		if (imageUri == null || TextUtils.isEmpty(brandName) || TextUtils.isEmpty(cateName) || colorCode == null || colorCode.equals("0")) {
			submitButton.setBackgroundResource(R.drawable.button_cart_addcart_nor);
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
			submitButton.setBackgroundResource(R.drawable.button_black_bottom);
		}
	}

	private void uploadProduct() {
		// Builds the record from the current picks plus imageUrl, which onEventMainThread sets
		// just before calling here; the reply goes to UploadProductResponseHandler.
		UploadProductVo uploadProductVo = new UploadProductVo();
		uploadProductVo.cateId = "" + cateId;
		uploadProductVo.cateValue = cateName;
		uploadProductVo.colorCode = colorCode;
		uploadProductVo.colorValue = colorName;
		uploadProductVo.brandCode = brandCode;
		uploadProductVo.brandValue = brandName;
		uploadProductVo.productImage = imageUrl;
		ApiClient.uploadUserProduct(uploadProductVo, new UploadProductResponseHandler(this));
	}

	private JsonHttpResponseHandler similarHandler = new ProductCountResponseHandler(this);

	private void uploadImageToQiniu() {
		UploadImageFragment uploadFragment = new UploadImageFragment();
		// Resolves the content URI to a file path and gives the fragment a file URI for that path.
		String realPath = ImageUtils.getRealPath(this, imageUri);
		LogUtils.debug(LOG_TAG + " onUpToQiniu  " + realPath);
		uploadFragment.setImage(Uri.fromFile(new File(realPath)));
	}

	private void requestSimilarProducts() {
		ApiClient.searchTopProductsByUpload(colorCode, String.valueOf(cateId), brandCode, "", similarHandler);
	}

	/**
	 * 控件初始化
	 */
	public void initViews() {
		correspondLayout = (RelativeLayout) findViewById(R.id.correspond_layout);
		correspondText = (TextView) findViewById(R.id.tagCorrespondText);
		correspondLayout.setOnClickListener(this);
		catalogueLayout = (RelativeLayout) findViewById(R.id.catalogue_layout);
		brandLayout = (RelativeLayout) findViewById(R.id.brand_layout);
		colorLayout = (RelativeLayout) findViewById(R.id.color_layout);
		catalogueText = (TextView) findViewById(R.id.tagCatalogueText);
		brandText = (TextView) findViewById(R.id.tagBrandText);
		colorText = (TextView) findViewById(R.id.tagColorText);
		productImage = (ImageView) findViewById(R.id.product_img);
		titleBar = (TopTitleBarView) findViewById(R.id.topTitleBar);
		submitButton = (Button) findViewById(R.id.product_add_button);
		submitButton.setEnabled(false);
		catalogueLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		colorLayout.setOnClickListener(this);
		productImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		titleBar.setActionBtn0Visibility(View.GONE);
		titleBar.setTitle("上传单品");
		
		requestDialog = new LoadingDialog(this, getString(R.string.login_label));
		requestDialog.setCancelable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result without extras is ignored, including a 605 return, so the screen closes only
		// when CorrespondProductActivity returns extras.
		if (data == null || data.getExtras() == null) {
			return;
		}
		CatalogueVo catalogueVo;
		String jsonStr;
		Bundle extras = data.getExtras();
		switch (requestCode) {
		// Request 90 is the image pick; the new URI arrives as the string extra newUrl.
		case 90:
			imageUri = Uri.parse(extras.getString("newUrl")); // android got uri need parse
			productImage.setImageURI(imageUri);
			updateSubmitButton();
			break;
		// Request 88 is the catalogue pick, returned as JSON in the data extra and parsed with
		// Gson; empty text or a null parse result is skipped.
		case 88:
			jsonStr = data.getStringExtra("data");
			if (!TextUtils.isEmpty(jsonStr)) {
				catalogue = new Gson().fromJson(jsonStr, CatalogueVo.class);
				if (catalogue != null) {
					showCatalogue(catalogue);
				}
			}
			break;
		case 89:
			brandCode = extras.getString("brandID");
			brandName = extras.getString("brandName");
			brandText.setText(brandName);
			startSimilarQuery();
			updateSubmitButton();
			break;
		case 91:
			colorName = extras.getString("name");
			colorCode = extras.getString("code");
			colorText.setText(colorName);
			startSimilarQuery();
			updateSubmitButton();
			break;
		// Request 605 is the return from CorrespondProductActivity; a BooleanPayload(true) is
		// posted on EventBus before this screen finishes.
		case 605:
			EventBus.getDefault().post(new BooleanPayload(true));
			finish();
			break;
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.correspond_layout:
			// Sends the current picks twice, once as a single JSON tag object and once as separate
			// brandId, categoryId and colorCode extras; any of them may still be null or "0" here.
			Intent detailIntent = new Intent(this, CorrespondProductActivity.class);
			UploadProductVo vo = new UploadProductVo();
			vo.brandCode = brandCode;
			vo.brandValue = brandName;
			vo.cateId = cateId;
			vo.cateValue = cateName;
			vo.colorCode = colorCode;
			vo.colorValue = colorName;
			Gson gson = new Gson();
			detailIntent.putExtra("tagJson", gson.toJson(vo));
			detailIntent.putExtra("brandId", brandCode);
			detailIntent.putExtra("categoryId", cateId);
			detailIntent.putExtra("colorCode", colorCode);
			startActivityForResult(detailIntent, 605);
			break;
		case R.id.catalogue_layout:
			IntentNavigator.openProductTypeSelect(this, catalogue, 88, UpLoadProductActivity.class.getSimpleName());
			break;
		case R.id.color_layout:
			IntentNavigator.openColorList(this, colorCode, colorName, 91);
			break;
		case R.id.brand_layout:
			IntentNavigator.openFragmentContainer(this, "品牌类别", null, AllBrandAlphabeticalSearchFragment.class.getName(), false, 89);
			break;
		case R.id.product_img:
			IntentNavigator.openGalleryForImage(this, true, 90);
			break;
		case R.id.product_add_button:
			// The dialog is shown before the upload starts, and onEventMainThread dismisses it
			// only when the event is null.
			requestDialog.setTitleText("正在上传商品...");
			requestDialog.show();
			uploadImageToQiniu();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up the views, and registration comes
		// afterwards so that events arrive only once the view fields are set.
		setContentView(R.layout.activity_upload_product);
		initViews();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(TextHolder event) {
		if (event != null) {
			// The uploaded key is appended to AppConfig.qiniuHeadUrl to form the image URL stored
			// in the product record.
			imageUrl = AppConfig.qiniuHeadUrl + event.text;
			if (imageUrl == null) {
				ErrorMessages.reportError(this, -2006, null);
			} else {
				uploadProduct();

			}
		} else {
			// A null event reports error -2006 and closes the loading dialog so the screen can be
			// used again.
			ErrorMessages.reportError(this, -2006, null);
			if (requestDialog != null) {
				requestDialog.dismiss();
			}
		}

	}

}
