/*
 * Edits one product tag (brand, colour, category and image) received as the JSON extra "tagInfo",
 * and hands it back as JSON under the same key. Child screens report through onActivityResult with
 * request codes 600 to 605. Each branch updates productTag, then refreshes the labels, the save
 * button's enabled state and the no-sales marker. Saving uploads the product directly when its
 * image URL is remote. For a local file the image goes to an UploadImageFragment, and a TextHolder
 * arriving through EventBus supplies the uploaded key, which is joined to AppConfig.qiniuHeadUrl
 * before the product upload. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.talnetra.app.activity.collocation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.AppConfig;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.fragment.UploadImageFragment;
import com.talnetra.app.payload.TextHolder;
import com.talnetra.app.util.BitmapUtils;
import com.talnetra.app.util.ImageUtils;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.app.vo.ProductTagVo;
import com.talnetra.app.vo.UploadProductVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;

public class CollocationUploadProductTagActivity extends UBaseActivity {
	static final String TAG = CollocationUploadProductTagActivity.class
			.getSimpleName();
	LinearLayout queryLayout;
	TextView labelText;
	private ImageView tagImageView;
	private Button saveButton;
	LinearLayout categoryLayout;
	/**
	 * Created lazily once and reused for every tag-count query.
	 */
	private TagCountResponseHandler queryCallback;
	private TextView colorText;
	private TextView brandText;
	TextView cateText;
	private ImageView noSalesImage;
	private Uri imageUri;
	private Bitmap bitmap;
	ProductTagVo productTag;
	LoadingDialog saveDialog;
	/**
	 * The four category level names joined by spaces, shown in cateText; empty until a category is
	 * applied.
	 */
	private String categoryName = "";
	CatalogueVo catalogue;

	private void queryCategory(String cateId) {
		// The category row is disabled before any request is made. With an empty id it stays
		// disabled and no request is sent.
		categoryLayout.setEnabled(false);
		if (!TextUtils.isEmpty(cateId)) {
			ApiClient.getCategoryListByDepth("0", new CatalogueCallback(this,
					cateId));
		}
	}

	private void applyCatalogue(){
		StringBuffer list =new StringBuffer("");
		// For example, levels A, B, C and D give the label "A B C D". The product keeps only the
		// fourth level's name and id. A null level name is appended as the text "null".
		categoryName = list.append(catalogue.oneLevelName).append(" ").append(catalogue.twoLevelName).append(" ").
				append(catalogue.threeLevelName).append(" ").append(catalogue.fourLevelName).toString();
		this.productTag.uploadProductVo.cateValue = catalogue.fourLevelName;
		this.productTag.uploadProductVo.cateId = catalogue.fourLevelId;
		// updateImageState must come after changeToNoSales, because it reads the type value that
		// changeToNoSales may just have set to 101.
		updateLabels();
		updateSaveButton();
		changeToNoSales();
		updateImageState();
	}
	
	View.OnClickListener clickListener = new TagActivityClickListener(this);

	private void showLoading() {
		// The dialog is built once and reused; callers show it themselves.
		if(saveDialog == null){
			saveDialog = new LoadingDialog(this, getString(R.string.action_save));
			saveDialog.setCancelable(false);
		}
	}

	private void parseTagInfo() {
		this.imageUri = getIntent().getData();
		String tagInfo = getIntent().getStringExtra("tagInfo");
		final Gson gson = new GsonBuilder().create();
		Log.d(TAG, "parseParmater tagInfo = " + tagInfo);
		// Gson returns null for a null string, so a missing extra leaves productTag null.
		this.productTag = gson.fromJson(tagInfo, ProductTagVo.class);
	}

	private void updateImageView() {
		Log.d(TAG, "updateImageView");
		if (imageUri != null) {
			// Remote URIs load asynchronously through ImageLoader, while local ones are decoded
			// synchronously into the bitmap field.
			if (ImageUtils.isRemoteUri(imageUri)) {
				ImageLoader.getInstance().displayImage(imageUri.toString(),
						this.tagImageView, AppConfig.sampleImageOptions, null);
			} else {
				bitmap = BitmapUtils.loadBitmap(
						CollocationUploadProductTagActivity.this, imageUri);
				if (this.tagImageView != null) {
					if (bitmap != null) {
						Log.d(TAG, "updateImageView init mUri == "
								+ imageUri.toString() + " mbmp is null = "
								+ (bitmap == null) + "Width :"
								+ bitmap.getWidth() + " Height :"
								+ bitmap.getHeight());
					}
					this.tagImageView.setImageBitmap(bitmap);
				} else {
					LogUtils.error(TAG
							+ " updateImageView get bitmap is null mUri = "
							+ imageUri);
				}
				
			}
			
			
			// The no-sales marker is refreshed only when there is an image URI.
			updateImageState();
			
		} else {
			Log.d(TAG, "updateImageView mUri is null");
		}
	}

	final void backToPrevious() {
		final Gson gson = new GsonBuilder().create();
		// The whole tag, including any edits, is serialised and returned with RESULT_OK.
		String tagJson = gson.toJson(this.productTag);
		final Intent intent = new Intent();
		intent.putExtra("tagInfo", tagJson);
		LogUtils.debug(TAG + " backToPre taginfo = " + tagJson);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void queryByCategoryBrandColor() {
		if(queryCallback == null){
			queryCallback = new TagCountResponseHandler(this);
		}
		Log.d(TAG, "queryByCategroyAndBrandAndColor");
		// The count query needs a category id, a brand and a colour, where a colour of "0" counts
		// as unset. Otherwise the query row is hidden.
		if (productTag.uploadProductVo.cateId != null
				&& productTag.uploadProductVo.brandValue != null
				&& !"".equals(productTag.uploadProductVo.brandValue)
				&& !"0".equals(productTag.uploadProductVo.colorValue)
				&& !UUtil.isNullOrEmpty(productTag.uploadProductVo.colorValue)) {
			
			ApiClient.searchTopProductsByUpload(productTag.uploadProductVo.colorCode,
					productTag.uploadProductVo.cateId,
					productTag.uploadProductVo.brandCode, null,
					queryCallback);
		} else {
			Log.d(TAG,
					" queryByCategroyAndBrandAndColor parmater is no value ");
			queryLayout.setVisibility(View.GONE);
		}
	}

	final void syncTagText() {
		if (productTag != null && productTag.tagVo != null) {
			// The tag text takes the brand exactly as shown in the label.
			productTag.tagVo.text = brandText.getText().toString();
		}
	}

	private void updateLabels() {
		if (productTag != null && productTag.tagVo != null) {
			// Only non-empty values overwrite the labels, so a cleared value leaves the old text
			// on screen. Every call ends by re-running the count query.
			if (!UUtil.isNullOrEmpty(productTag.uploadProductVo.brandValue)) {
				brandText.setText(Html
						.fromHtml(productTag.uploadProductVo.brandValue));
			}
			if (!UUtil.isNullOrEmpty(productTag.uploadProductVo.colorValue)) {
				colorText.setText(productTag.uploadProductVo.colorValue);
			}
			if (!UUtil.isNullOrEmpty(productTag.uploadProductVo.cateValue)) {
				// The check uses cateValue, but the label shows the full path held in
				// categoryName.
				cateText.setText(categoryName);
			}
			queryByCategoryBrandColor();
		}
	}

	private void changeToNoSales() {
		LogUtils.debug(TAG + " changeToNoSales ");
		// Runs only when the tag is linked to a product code. It unlinks the tag by clearing the
		// product code, the attribute code and updateId, and sets type 101, which updateImageState
		// shows as the no-sales marker.
		if (productTag != null && productTag.uploadProductVo != null
				&& productTag.tagVo != null
				&& productTag.tagVo.attributes != null
				&& !UUtil.isNullOrEmpty(productTag.tagVo.attributes.code)) {
			LogUtils.debug(TAG + " changeToNoSales ");
			productTag.uploadProductVo.productCode = "";
			productTag.tagVo.attributes.code = "";

			productTag.tagVo.attributes.type = 101;

			productTag.uploadProductVo.updateId = "";
		}
	}

	private void updateImageState() {
		LogUtils.debug(TAG + " changeImageState ");
		if (productTag != null && productTag.tagVo != null
				&& productTag.tagVo.attributes != null
				&& productTag.tagVo.attributes.type == 101) {
			this.noSalesImage.setVisibility(View.VISIBLE);
		} else {
			this.noSalesImage.setVisibility(View.GONE);
		}
	}

	private void updateSaveButton() {
		// Save is enabled only when colour is non-empty and not "0", brand is non-empty, and
		// cateId is non-empty.
		if (productTag != null
				&& productTag.uploadProductVo != null
				&& !"0".equals(productTag.uploadProductVo.colorValue)
				&& !UUtil.isNullOrEmpty(productTag.uploadProductVo.colorValue)
				&& productTag.uploadProductVo.brandValue != null
				&& !UUtil.isNullOrEmpty(productTag.uploadProductVo.brandValue)
				&& productTag.uploadProductVo.cateId != null
				&& !"".equals(productTag.uploadProductVo.cateId)) {
			this.saveButton.setBackgroundResource(R.drawable.count_belong);
			this.saveButton.setEnabled(true);
		} else {
			this.saveButton.setBackgroundResource(R.drawable.count_belong_none);
			this.saveButton.setEnabled(false);
		}
	}

	final void saveData() {
		if (productTag != null) {
			showLoading();
			saveDialog.show();
			// There are three cases: a remote image uploads the product now, a local image is
			// uploaded first, and no image closes the dialog without saving.
			if (ImageUtils.isRemoteUrl(productTag.uploadProductVo.productImage)) {
				LogUtils.debug(TAG + " saveData ");
				uploadProduct();
			} else if (!UUtil.isNullOrEmpty(productTag.uploadProductVo.productImage)) {
				LogUtils.debug(TAG + " saveData before upload image ");
				UploadImageFragment uploadImage = new UploadImageFragment();
				String imagePath = ImageUtils.getRealPath(
						CollocationUploadProductTagActivity.this,
						Uri.parse(productTag.uploadProductVo.productImage));
				// The dialog stays open here; onEventMainThread is where it is dismissed or where
				// the upload continues.
				uploadImage.setImage(Uri.fromFile(new File(imagePath)));
			} else {
				if (saveDialog != null) {
					saveDialog.dismiss();
				}
			}
		}
	}

	private void uploadProduct() {
		if(productTag != null){
			// This flag only controls logging of the request JSON; the upload runs either way.
			if (com.talnetra.www.AppConfig.enabled) {
				final Gson gson = new GsonBuilder().create();
				String tagJson = gson.toJson(this.productTag.uploadProductVo,
						UploadProductVo.class);
				LogUtils.error(TAG + " upload json =  tagJson = " + tagJson);
			}
			ApiClient.uploadUserProduct(this.productTag.uploadProductVo,
					new TagProductCallback(this));
		}
	}

	final void startSnapshootActivity() {
		Intent intent = new Intent(this, CollocationProductSnapshootActivity.class);
		intent.setData(imageUri);
		String originUri = productTag.originUri;
		Log.d(TAG, "startCollocationProductSnapshootActivity originUrl = "
				+ originUri);
		// Without an origin URL the crop screen is not launched. Its result comes back as request
		// code 600.
		if (originUri != null && !"".equals(originUri)) {
			intent.putExtra("originUrl", productTag.originUri);
			startActivityForResult(intent,
					600);
		}
	}

	public void initCloseButton() {
		TextView closeText = (TextView) findViewById(R.id.text_close);
		if (closeText != null) {
			closeText
					.setOnClickListener(new TagActivityCloseListener(this));
		}
	}

	public void initViews() {
		tagImageView = (ImageView) findViewById(R.id.tag_image);

		saveButton = (Button) findViewById(R.id.save_btn);
		if (saveButton != null) {
			saveButton.setOnClickListener(clickListener);
		}

		queryLayout = (LinearLayout) findViewById(R.id.query_label_layout);
		if (queryLayout != null) {
			queryLayout.setOnClickListener(clickListener);
		}

		labelText = (TextView) findViewById(R.id.query_tip);

		LinearLayout color = (LinearLayout) findViewById(R.id.color_layout);
		if (color != null) {
			color.setOnClickListener(clickListener);
		}

		LinearLayout brand = (LinearLayout) findViewById(R.id.brand_layout);
		if (brand != null) {
			brand.setOnClickListener(clickListener);
		}

		categoryLayout = (LinearLayout) findViewById(R.id.category_layout);
		if (categoryLayout != null) {
			categoryLayout.setOnClickListener(clickListener);
		}

		
		LinearLayout labels = (LinearLayout) findViewById(R.id.adjust_layout);
		if (labels != null) {
			labels.setOnClickListener(clickListener);
		}

		this.colorText = (TextView) findViewById(R.id.color_text);
		this.brandText = (TextView) findViewById(R.id.brand_text);
		this.cateText = (TextView) findViewById(R.id.category_text);

		noSalesImage = (ImageView) findViewById(R.id.nosales_imag);
		if (noSalesImage != null) {
			noSalesImage.setOnClickListener(clickListener);
		}

		updateSaveButton();
		updateImageView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		
		Log.d(TAG, "onActivityResult requestCode = " + requestCode);
		Bundle extras = data.getExtras();
		switch (requestCode) {
		case 600:
			Uri image = data.getData();
			final String originUri = data.getStringExtra("originUri");
			// Overwritten even when the returned extra is absent, which sets the origin to null.
			this.productTag.originUri = originUri;
			if (image != null) {
				imageUri = image;
				if (this.productTag != null
						&& this.productTag.uploadProductVo != null) {
					this.productTag.uploadProductVo.productImage = image
							.toString();
				}
				Log.d(TAG,
						"onActivityResult REQUEST_CODE_SNAPSHOOT new uri = "
								+ imageUri.toString());
				updateImageView();
			}
			break;
		case 601:
			String tagProductStirng = extras.getString("tagJson");
			// A picked product: the tag takes its code, id and full upload data. Type becomes 100
			// when a code is present and 101 otherwise, and the category is fetched again for its
			// labels.
			productTag.tagVo.attributes.code = extras.getString("code");
			productTag.tagVo.attributes.id = extras.getString("productId");
			final Gson gson = new GsonBuilder().create();
			final UploadProductVo uploadProduct = gson.fromJson(
					tagProductStirng, UploadProductVo.class);
			this.productTag.uploadProductVo = uploadProduct;
			this.productTag.tagVo.text = uploadProduct.brandValue;
			if(UUtil.isNullOrEmpty(productTag.tagVo.attributes.code)){
				productTag.tagVo.attributes.type = 101;
			}else{
				productTag.tagVo.attributes.type = 100;
			}
			this.productTag.uploadProductVo.updateId = productTag.tagVo.attributes.id;
			updateLabels();
			// The image is reloaded from the product's own image URL.
			imageUri = Uri.parse(productTag.uploadProductVo.productImage);
			updateImageView();
			updateSaveButton();
			String cateId = productTag.uploadProductVo.cateId;
			queryCategory(cateId);
			break;
		case 602:
			// 品类
			String list = data.getStringExtra("data");
			// The returned JSON is a CatalogueVo; an empty or unparseable result leaves the tag
			// unchanged.
			if(!TextUtils.isEmpty(list)){
				catalogue = new Gson().fromJson(list, CatalogueVo.class);
				if(catalogue != null)
					applyCatalogue();
			}
			break;
		case 603:
			// 品牌
			if(extras != null){
				// A brand change unlinks any selected product through changeToNoSales, and the
				// colour branch does the same.
				productTag.uploadProductVo.brandCode = extras.getString("brandID");
				productTag.uploadProductVo.brandValue = extras.getString("brandName");
				updateLabels();
				updateSaveButton();
				changeToNoSales();
				updateImageState();
			}
			break;
		case 604:
			if(extras != null){
				productTag.uploadProductVo.colorValue = extras.getString("name");
				productTag.uploadProductVo.colorCode = extras.getString("code");
				Log.d(TAG, "onActivityResult color name = " + productTag.uploadProductVo.colorValue);
				updateLabels();
				updateSaveButton();
				changeToNoSales();
				updateImageState();
			}
			
			break;
		case 605:
			if(extras != null){
				// A product chosen here is applied, marked as linked (type 100) and returned at
				// once through backToPrevious. The last updateId assignment leaves it equal to
				// productId.
				this.productTag.tagVo.attributes.code = extras.getString("code");
				this.productTag.tagVo.attributes.id = extras
						.getString("productId");
				this.productTag.uploadProductVo.updateId = productTag.tagVo.code;
				final String imageUrl = extras.getString("imageUrl");
				productTag.uploadProductVo.productImage = imageUrl;
				this.productTag.tagVo.attributes.id = extras
						.getString("productId");
				this.productTag.uploadProductVo.updateId = productTag.tagVo.attributes.id;
				this.productTag.tagVo.attributes.type = 100;
				syncTagText();
				backToPrevious();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_tag);
		parseTagInfo();
		initCloseButton();
		initViews();
		updateLabels();
		// Registered after the views are built, because the event handler touches the dialog and
		// product state.
		EventBus.getDefault().register(this);
		LogUtils.debug(TAG + "onCreate");
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(TextHolder textHolder) {
		// A null holder only closes the dialog. Otherwise the local image is deleted and replaced
		// by the hosted URL, which makes the product upload send a remote image.
		if (textHolder == null) {
			if (saveDialog != null) {
				saveDialog.dismiss();
			}
		} else {
			BitmapUtils.deleteImage(productTag.uploadProductVo.productImage, CollocationUploadProductTagActivity.this);
			productTag.uploadProductVo.productImage = AppConfig.qiniuHeadUrl + textHolder.text;
			uploadProduct();
		}
	}
}
