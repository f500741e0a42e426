/*
 * Shows a picked image scaled to fit between the title bar and the bottom bar, with a
 * PictureTagLayout overlay of the same size on which product tags are placed. Each onResume runs
 * loadImage, which decodes the bitmap if there is none, sizes both views and adds a default-text
 * tag only while resumed is true. clipImage cuts a square of the bitmap around a tag, saves it and
 * passes it to uploadTag, which opens the product-tag screen with request code 601.
 * onActivityResult then writes the returned tag into currentTagView and may add another default
 * tag. gotoNext sends every tag with real text as fractions of the layout size to
 * NewCollocationUploadTagActivity.
 */
package com.talnetra.app.activity.collocation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.media.MediaUtils;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.BitmapUtils;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.ScreenUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.DirectionalInputBar;
import com.talnetra.app.view.ui.PanelStateListener;
import com.talnetra.app.view.ui.PictureTagLayout;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ProductTagVo;
import com.talnetra.app.vo.TagVo;
import com.talnetra.app.vo.UploadProductVo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CollocationAddTagProductActivity extends UBaseActivity
{
	static final String TAG = CollocationAddTagProductActivity.class.getSimpleName();
	private TopTitleBarView titleBar;
	private PictureTagLayout tagLayout;
	private ImageView imageView;

	/**
	 * Image decoded at roughly screen size and kept across resumes unless recycled; clipImage
	 * works in its pixel space.
	 */
	private Bitmap bitmap;
	private List<TagVo> tagVos;
	/**
	 * Placeholder text of a new tag; a tag still holding it, or holding empty text, counts as
	 * unset in updateNextButton and gotoNext.
	 */
	private String defaultText = "";
	
	/**
	 * Read from the rateType extra with default 1; the value 3 moves the default tag 30dp left.
	 */
	private int rateType; //搭配比例
	private Uri imageUri;
	/**
	 * When true, a successful return from the product-tag screen also adds a fresh default tag.
	 */
	boolean isAdd;
    private LinearLayout bottomLayout;
	
	private String tagJson = null;

    /**
     * Pixel size given to both the image view and the tag layout; gotoNext divides tag positions
     * by these values.
     */
    private int layoutWidth = 0;  
    private int layoutHeight = 0;
	/**
	 * Side of the square, in bitmap pixels, that clipImage cuts around a tag.
	 */
	private float clipWidth = 750f;
	private float clipHeight = 750f;
	/**
	 * Set only in onCreate and cleared in onPause, so loadImage adds a default tag on the first
	 * resume but not on later ones.
	 */
	private boolean resumed = false;
	/**
	 * Step counter for findNextPosition; addTagView resets it for each new tag.
	 */
	private int retryCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collocation_upload_add_tags);
		defaultText = getString(R.string.collocation_tag_default);
        initTitleBar();
        findViews();
        resumed = true;
	}
	
    @Override
    protected void onPause()
    {
        super.onPause();
        resumed = false;
    }


	@Override
	protected void onResume()
	{
		super.onResume();
		
        loadImage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult requestCode= "+requestCode+" resultCode = "+resultCode);
		// Only a RESULT_OK reply that carries data can update a tag.
		if (data != null && resultCode == RESULT_OK) {	
			Bundle bundle = data.getExtras(); 
			String gsonString = bundle.getString("tagInfo");
			Log.d(TAG, "onActivityResult result= "+gsonString+" mIsAdd = "+isAdd);
		    // Without tagInfo JSON there is nothing to apply, so the button state is left as it
		    // is.
		    if(gsonString == null || gsonString == ""){
		        return;
		    }
			Gson gson = new GsonBuilder().create(); 
			ProductTagVo p = gson.fromJson(gsonString,ProductTagVo.class);
			// The result goes to currentTagView; if that is null, the result is dropped but a
			// default tag may still be added below.
			updateCurrentTag(p);
			if(isAdd){
				addDefaultTag();
			}
			updateNextButton();
		}
	}
	

    private void loadImage(){
    	// Runs only when the starting intent has a url extra; the image itself is read from the
    	// intent's data URI.
    	if(getIntent().getStringExtra("url") != null){
    		imageUri = getIntent().getData();
    		rateType = getIntent().getIntExtra("rateType",1);
    		Log.d(TAG, "init imgUri = "+imageUri.toString()); 
    		ScreenUtils screenUtils = new ScreenUtils(this);
    		// A live bitmap from an earlier resume is reused, so coming back from another screen
    		// does not decode the image again.
    		if(bitmap== null || bitmap.isRecycled()){    			
    			bitmap = BitmapUtils.decodeSampledBitmap(this, MediaUtils.resolvePath(this, imageUri.toString()), screenUtils.getScreenWidth(), screenUtils.getScreenHeight());
    			imageView.setImageBitmap(bitmap);
    		} 
		    // Sizing must follow decoding because it needs the bitmap's aspect ratio.
		    calculateLayoutSize();
    		if(resumed)
    			addDefaultTag();
            updateNextButton();
    	}
    }
    
    final void updateNextButton() {
    	if(tagLayout == null || titleBar == null)
    		return;
    	// 空标签处理
    	if(tagLayout.getChildCount() == 0)
    		titleBar.setActionTxtEnabled(false);

    	// The action is enabled only if some tag has text that is neither empty nor the default;
    	// for example, one default tag plus one named tag enables it.
    	boolean isEnabled = false;
    	for(int i = 0; i < tagLayout.getChildCount(); i++){
    		DirectionalInputBar bar  = (DirectionalInputBar) tagLayout.getChildAt(i);
    		
    		// A null child ends the scan, so tags after it are not checked.
    		if(bar == null)
    			break;

    		// Each tag view carries its ProductTagVo as its view tag, which addTagView and
    		// updateCurrentTag set.
    		ProductTagVo productTagVo = (ProductTagVo) bar.getTag();
    		if(productTagVo!=null && productTagVo.tagVo!=null) {
    			if(!"".equals(productTagVo.tagVo.text) && !defaultText.equals(productTagVo.tagVo.text))
    				isEnabled = true;
    		}
    	}
    	titleBar.setActionTxtEnabled(isEnabled);
    }
    

    /**
     * Fits the bitmap's aspect ratio into the free area and gives the image view and the tag
     * layout that exact size, so one scale factor maps layout pixels to image pixels.
     */
    private void calculateLayoutSize(){
    	if(bitmap!=null){
    		ScreenUtils u = new ScreenUtils(CollocationAddTagProductActivity.this);
    		int scrrentWidth = u.getScreenWidth();
    		int scrrentHeight = u.getScreenHeight() - u.getNavigationBarHeight();
    		int statusBarHeight = u.getStatusBarHeight();
    		int topHeight = u.getViewHeight(titleBar);
    		int downHeight = u.getViewHeight(bottomLayout);

    		Log.d(TAG, "calculateLayoutSize scrrentWidth = "+scrrentWidth +" scrrentHeight = "+scrrentHeight
    				+" windowUtil.getWindowHeight() = " +u.getScreenHeight() +" statusBarHeight = "+statusBarHeight
    				+" topHeight = "+topHeight+" downHeight = "+downHeight +" mBmp.getWidth() = "+bitmap.getWidth()
    				+" mBmp.getHeight() = "+bitmap.getHeight() +" docview height = "+ getWindow().getDecorView().getHeight());

    		// Free height is the screen height minus the navigation bar, status bar, title bar and
    		// bottom layout.
    		int gapAreaHeight = scrrentHeight - statusBarHeight - topHeight - downHeight;
    		int gapAreaWidth = scrrentWidth;
    		
    		Log.d(TAG, "calculateLayoutSize gapAreaWidth = " +gapAreaWidth+" gapAreaHeight = "+gapAreaHeight);
    		
    		//未裁减之前的初始大小
    		float ineH = (float)gapAreaWidth / Float.valueOf(bitmap.getWidth()) * Float.valueOf(bitmap.getHeight());
    		float ineW = 0;

    		// Full width is tried first, and if the height that results is too tall the image is
    		// fitted to the height instead. For example, a 1000x2000 bitmap in a 1080x1500 area
    		// would be 2160 high, so the height becomes 1500 and the width 1500/2000*1000 = 750.
    		if(ineH > gapAreaHeight)
    		{
    			ineH = (float)gapAreaHeight;
    			ineW = ineH / Float.valueOf(bitmap.getHeight()) * Float.valueOf(bitmap.getWidth());
    		}else{
    			ineW = gapAreaWidth;
    		}
    		
    		Log.d(TAG, "calculateLayoutSize layoutHeight = " +ineH+" layoutWidth = "+ineW );

    		// Adding 0.5 before the int cast rounds to the nearest pixel.
    		this.layoutWidth = (int) (ineW + 0.5f);
    		this.layoutHeight = (int) (ineH + 0.5f);

    		ViewGroup.LayoutParams layout = imageView.getLayoutParams();
    		layout.width = this.layoutWidth;
    		layout.height = this.layoutHeight;
    		imageView.setLayoutParams(layout);
    		
    		ViewGroup.LayoutParams tagLayoutParams = tagLayout.getLayoutParams();
    		tagLayoutParams.width = this.layoutWidth;
    		tagLayoutParams.height = this.layoutHeight;
            tagLayout.setLayoutParams(tagLayoutParams);
    	}
    }

    
	/**
	 * A single handler instance is shared by every tag view as its callback.
	 */
	private PanelStateListener tagListener = new TagViewActionHandler(this);
	
	public void initTitleBar()
	{
		titleBar = (TopTitleBarView) findViewById(R.id.topTitle);
		titleBar.setTitle(getString(R.string.addTag));
		titleBar.setTheme(1);
		titleBar.setActionText(getString(R.string.add_tag), new AddTagProductClickListener(this));
	}
	
	public void findViews()
	{
		
		imageView  = (ImageView) findViewById(R.id.collocation_iv_image_tag);
		tagLayout = (PictureTagLayout) findViewById(R.id.collocation_ll_parent_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
	}

	/**
	 * Only a tag whose clipped product image path is set opens the product-tag screen; the reply
	 * comes back to onActivityResult.
	 */
	final void uploadTag(ProductTagVo productTagVo) {
		if (productTagVo == null || productTagVo.tagVo == null)
			return;
		if(UUtil.isNullOrEmpty(productTagVo.uploadProductVo.productImage))
			return;
		
		// A tag without an origin URI takes it from the originUrl extra.
		if(UUtil.isNullOrEmpty(productTagVo.originUri))
			productTagVo.originUri = getIntent().getStringExtra("originUrl");
		
		Gson gson = new GsonBuilder().create();
		String tagJson = gson.toJson(productTagVo);
		IntentNavigator.openUploadProductTag(this, productTagVo.uploadProductVo.productImage, tagJson, 601);
	}
	
	/**
	 * With 9 or more tags present nothing is added, so this path never adds a tenth tag.
	 */
	private void addDefaultTag() {
		int count = tagLayout.getChildCount();
		if(count > 8)
			return;
		// Integer division happens before the float conversion, so a layoutHeight of 1501 gives
		// 750.
		float py = layoutHeight/2;
		float px = layoutWidth/2;
		   if(this.rateType == 3)
			   px = px-UUtil.dpToPx(this,30);
        addTag(px, py);
	}

	final void gotoNext() {
		Intent intent = new Intent(this, NewCollocationUploadTagActivity.class);
		tagVos = new ArrayList<TagVo>();
		List<String> list = new ArrayList<String>();
		Log.d(TAG, "gotoNext count = "+tagLayout.getChildCount());
		// Null views, views without a ProductTagVo and tags with empty or default text are
		// skipped, so only named tags are sent on.
		for (int i = 0; i < tagLayout.getChildCount(); i++){
			DirectionalInputBar view = (DirectionalInputBar) tagLayout.getChildAt(i);
			if(view == null){
				Log.d(TAG, "tagView is null i = "+i);
				continue;
			}
			
			ProductTagVo productTagVo = (ProductTagVo) view.getTag();
			if(productTagVo == null){
				Log.d(TAG, "productTagVo is null i = "+i);
				continue;
			}
			
			TagVo tagVo = productTagVo.tagVo;
			
			if (tagVo == null || UUtil.isNullOrEmpty(tagVo.text) || defaultText.equals(tagVo.text)){
				Log.d(TAG, "tagVo text is null i = "+i);
				continue;
			}
			// A null brand code is recorded as an empty string, so brandList has one entry per
			// sent tag in the same order.
			if(productTagVo.uploadProductVo.brandCode != null){
			    list.add(productTagVo.uploadProductVo.brandCode);
			    tagVo.brandCode = productTagVo.uploadProductVo.brandCode;
			}else{
			    list.add("");
			    tagVo.brandCode = "";
			}	 
			// Positions are stored as fractions of the layout size; y uses the vertical middle of
			// the view, so a 100px-high view at y=400 in a 1000px layout gives (400+50)/1000 =
			// 0.45.
			tagVo.x = (view.getX()+view.getWidth())/layoutWidth;
			tagVo.y = (view.getY()+view.getHeight()/2)/layoutHeight;
			
			// The x set above is replaced here: with flip 1, x sits 10dp in from the view's right
			// edge, and otherwise 10dp in from its left edge.
			if(tagVo.attributes != null)
			    tagVo.attributes.flip = view.getDirection();
			if(tagVo.attributes != null && tagVo.attributes.flip == 1)
			    tagVo.x =  (view.getX()+view.getWidth()-UUtil.dpToPx(this, 10)) / layoutWidth; 
			else
			    tagVo.x =  (view.getX()+UUtil.dpToPx(this, 10)) / layoutWidth;
			
			tagVos.add(tagVo);
			LogUtils.error(TAG + "position: x"+tagVo.x +" y:"+tagVo.y  +" tagVo.attributes.flip "+tagVo.attributes.flip);
			LogUtils.error(TAG + "position: x"+view.getX() +" y:"+view.getY()  +" py:"+imageView.getY());
		}
		Gson gson = new GsonBuilder().create();
		tagJson = gson.toJson(tagVos);
		// The image URI is passed twice, as the url string and as the imgUri Uri.
		intent.putExtra("url", imageUri.toString());
		intent.putExtra("tagJson", tagJson);
		intent.putExtra("imgUri",imageUri);
		intent.putExtra("brandList", list.toArray(new String[list.size()]));
		// The bitmap's pixel size is sent along with the tags; both values are 0 when no bitmap
		// was decoded.
		int iw = 0;
		int ih = 0;
		if(bitmap != null){
			iw = bitmap.getWidth();
			ih =bitmap.getHeight();
		}
		intent.putExtra("imageWidth",iw);
		intent.putExtra("imageHeight",ih);
		LogUtils.error(TAG + "gotoNext imageWidth = "+iw+" imageHeight = "+ih +" tagJson = "+tagJson);
		startActivity(intent);
	}

	/** Moves the tag view down until it no longer overlaps another tag, giving up after 20 tries. */
	void findNextPosition(DirectionalInputBar tagView) {
		if (retryCount >= 20)
			return;
		retryCount++;
		boolean isOverlap = PictureTagLayout.checkOverlapWithAll(tagView, tagLayout);
		Log.d(TAG, "findNextPostion isOverlap " + isOverlap + " view.getY() " + tagView.getY());
		if (isOverlap) {
			// The tag steps down by one tag height and wraps to the top once it would pass the
			// bottom. For example, with a height of 60 in a 600 layout, y 480 moves to 540, then
			// 600 > 540 so it goes to 0.
			float nextY = tagView.getY() + tagView.getHeight();
			if (nextY <= layoutHeight - tagView.getHeight())
				tagView.setY(nextY);
			else
				tagView.setY(0f);
			// After 10 steps the tag is put in the top-left corner for the remaining tries.
			if (retryCount > 10) {
				tagView.setX(0f);
				tagView.setY(0f);
			}
			// The new position is recorded as the tag's initial position before the next overlap
			// check.
			tagView.setInitlizeXY(tagView.getX(), tagView.getY());
			findNextPosition(tagView);
		} else {
			Log.d(TAG, "findNextPostion not isOverlap ");
		}
	}
	
	private void addTagView(ProductTagVo productTagVo) {
		// The tag view is created with the tag's current text; the layout listener gets both the
		// view and its ProductTagVo.
		DirectionalInputBar tagView = new DirectionalInputBar(this, productTagVo.tagVo.text);
		ViewTreeObserver vto = tagView.getViewTreeObserver();
		TagLayoutListener tagLayoutlistener = new TagLayoutListener(this, tagView,productTagVo);
		// The counter is reset here so the next findNextPosition run starts from zero for this
		// tag.
		retryCount = 0;
		vto.addOnGlobalLayoutListener(tagLayoutlistener);
		// The starting position is the ProductTagVo's x and y, which addTag sets in layout pixels.
		tagView.setInitlizeXY(productTagVo.tagVo.x, productTagVo.tagVo.y);
	    tagView.setIsDelete(true);
	    tagView.setTag(productTagVo);
	    
	    // The add button is hidden once more than 8 tags exist, the same limit addDefaultTag uses.
	    if (tagLayout.getChildCount() > 8) {
			tagView.setAddBtnisibility(View.GONE);
		} else {			
			tagView.setAddBtnisibility(View.VISIBLE);
		}
	    
	    tagView.setCallback(tagListener);
	    tagLayout.addView(tagView);
	}

	private void addTag(float px, float py) {

		// A new tag gets default text, attribute type 101 and an empty UploadProductVo whose
		// product fields are filled in later.
		TagVo tagVo = new TagVo();
		tagVo.attributes = new TagVo();
		tagVo.attributes.type = 101;
		tagVo.x = px ;
		tagVo.y = py ;
		tagVo.text = defaultText;
		ProductTagVo productTagVo = new ProductTagVo();
		productTagVo.tagVo = tagVo;
		productTagVo.uploadProductVo = new UploadProductVo();
		addTagView(productTagVo);
	}

	private void updateCurrentTag(ProductTagVo productTagVo) {
		LogUtils.debug(TAG +"updateCurrentTag");
		// The edited view takes the returned ProductTagVo and its text and hides its add button;
		// with no current view or no tag text object, nothing changes.
		if(currentTagView != null && productTagVo != null && productTagVo.tagVo!=null){
			currentTagView.setTag(productTagVo);
			LogUtils.debug(TAG + " updateCurrentTag pre text = "+productTagVo.tagVo.text);
			currentTagView.setText(productTagVo.tagVo.text);
			currentTagView.setAddBtnisibility(View.GONE);
			LogUtils.debug(TAG + " updateCurrentTag end");
		}
	}
	/**
	 * Tag view that updateCurrentTag writes the product-tag result into.
	 */
	DirectionalInputBar currentTagView = null;
	
	/**
	 * Maps the tag's view position into bitmap pixels, cuts a box of about clipWidth by clipHeight
	 * around it inside the bitmap, saves the piece, stores its URI as the product image and calls
	 * uploadTag.
	 */
	final void clipImage(final ProductTagVo productTagVo){
	    if(bitmap == null || imageView == null)
	        return;
	        
	    Bitmap bf = null;
	    Uri uri = null;
	    float imageWidth = bitmap.getWidth();
	    float imageHeight = bitmap.getHeight();
	    float screntW = imageView.getWidth();
	    float screntH = imageView.getHeight();
	    int pontX,pontY,w,h;
	    
	    Log.d(TAG, " clipImage imageWidth = " +imageWidth+ "imageHeight = " +imageHeight+ "screntW = " +screntW+ "screntH = " +screntH
                        +"tagVo.x = "+productTagVo.tagVo.x+ "tagVo.y = " +productTagVo.tagVo.y);
	    
	        // The scale is bitmap size over displayed size, so a 1500px-wide bitmap shown at 750px
	        // doubles tagX.
	        float tagX = imageWidth / screntW * productTagVo.tagVo.x;
	        float tagY = imageHeight / screntH * productTagVo.tagVo.y;
	
		    Log.d(TAG, "clipImage tagX = " +tagX+ "tagY = " +tagY);
	        // The box is centred on the tag and clamped at 0 on the left; if it would pass the
	        // right edge it starts at imageWidth - clipWidth, or 0 for a narrower image. For
	        // example, with width 1500 and tagX 1400, 1775 > 1500 so pontX = 750.
	        if(((tagX + clipWidth /2) <= imageWidth)){
	            float left = tagX - clipWidth/2 > 0 ? tagX - clipWidth/2:0;
	            pontX = (int) left;
	        }else{
	            pontX = (int) (imageWidth - clipWidth > 0 ? imageWidth - clipWidth: 0);
	        }
	        
	        // The vertical start is chosen the same way against imageHeight.
	        if(((tagY + clipHeight/2) <= imageHeight)){
	            float top = tagY - clipHeight/2 > 0 ? tagY - clipWidth/2:0;
	            pontY = (int) top;
	        }else{
	            pontY = (int) (imageHeight - clipHeight > 0 ? imageHeight - clipWidth: 0);
	        }
	        
            // On a side where the image is smaller than the box, the box shrinks to the image
            // size.
            w = (int) (imageWidth > clipWidth ? clipWidth:imageWidth);
            h = (int) (imageHeight > clipHeight ? clipHeight:imageHeight);  
            Log.d(TAG, "clipImage pontX = "+pontX+" pontY = "+pontY+" w="+w+" h = "+h);   
            
	        try {
	            // If the region cannot be cut, the whole bitmap is saved instead.
	            bf = Bitmap.createBitmap(bitmap, pontX, pontY, w, h, null, false);
	        } catch (Exception e) {
	          e.printStackTrace();
	          bf = bitmap;
	        } 
            Log.d(TAG, "clipImage pontX = "+pontX+"pontY = "+pontY+" w = "+w+" h = "+h);
	        // A mutable copy is saved under a name that starts with the current time in
	        // milliseconds.
	        uri = BitmapUtils.saveBitmap(System.currentTimeMillis() + "tagImage", bf.copy(bf.getConfig(), true), 0, this.getApplicationContext());
	        productTagVo.uploadProductVo.productImage = uri.toString();
		    uploadTag(productTagVo);
	}

}
