/*
 * Lets the user pick material for the collage through two fragments, a product category list and
 * the user's own materials, switched by setTabSelection, and can also capture a photo or pick one
 * from the gallery. A captured or picked image is shrunk, PNG-encoded, Base64-encoded and posted
 * as a material for the current user, after which the materials tab reloads or a toast reports the
 * outcome. A result that comes back under request code 100 is passed straight through to this
 * activity's caller. userId and nickName are read in onCreate and stamped on every upload.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.talnetra.www.FaFa;
import com.talnetra.www.LogHelper;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentMyMaterial;
import com.talnetra.www.extension.mb2c.fragment.FragmentProductCategory;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.material.WXPicMaterialCreate;
import com.talnetra.www.extension.mb2c.imagespritefun.https.HttpsRequestUtil;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseMaterialActivity extends BaseFragmentActivity{
	private static final String TAG = "ChooseMaterialActivity";
    private int productFragmentId = 0;

    private int myMaterialFragment = 1;
    /**
     * Tab indexes for setTabSelection; currentFragment starts at -1 and decides after an upload
     * whether the materials list is reloaded.
     */
    private int currentFragment = -1;
    
    private android.support.v4.app.FragmentManager fragmentManager;
    /*商品分类fragment*/
    FragmentProductCategory fragmentProductCategory;
    /*我的素材*/
    FragmentMyMaterial fragmentMyMaterial;
    
    private TextView mTitle;
    
    StaffFullManager staffFullManager;
    
    /**
     * Set once in onCreate from the settings and the current staff record, and sent with every
     * upload request.
     */
    public String userId;
    public String nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaFa.addCreateModuleActiviys(this);
		setContentView(R.layout.title_bar_add_new);
		staffFullManager = StaffFullManager.getInstance(this);
		userId = SettingsManager.getSettingsManager(this).getUserId();
		nickName = staffFullManager.getCurrentStaffFull().getNickName();
		Log.d(TAG, "userId : " + userId + " nickName : " + nickName);
		Button btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mTitle = (TextView)findViewById(R.id.lblTitle);
		mTitle.setText("所有分类");
		fragmentManager = getSupportFragmentManager();
		// Shows the category tab first, so currentFragment is 0 until the user switches.
		setTabSelection(0);
	}
    //设置fragment
    public void setTabSelection(int index) {
        // Each fragment is created and added to R.id.content only on first use, then shown or
        // hidden on later switches, so it keeps its state across tab changes. Hiding both first
        // leaves only the selected one visible; an index other than 0 or 1 just hides both and
        // commits.
        currentFragment = index;
        // 开启一个Fragment事务
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (fragmentProductCategory == null) {
                    fragmentProductCategory = new FragmentProductCategory();
                    // 初始化赋值
                    transaction.add(R.id.content, fragmentProductCategory);
                } else {
                    transaction.show(fragmentProductCategory);
                }
                break;
            case 1:
                if (fragmentMyMaterial == null) {
                    fragmentMyMaterial = new FragmentMyMaterial();
                    transaction.add(R.id.content, fragmentMyMaterial);
                } else {
                    transaction.show(fragmentMyMaterial);
                    // Reopening the materials tab reloads its list, so uploads made while another
                    // tab was shown appear.
                    fragmentMyMaterial.refresh();
                }
                break;

            default:
                break;
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (fragmentProductCategory != null) {
            transaction.hide(fragmentProductCategory);
        }
        if (fragmentMyMaterial != null) {
            transaction.hide(fragmentMyMaterial);
        }
    }
    
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();

    }
	
	// 启动相机
    public void startCameraActivity(){
    	// With no output Uri the camera returns a small thumbnail in the data extra, which
    	// onActivityResult reads under request code 1.
    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 1);
    }
    
    /**
     * 从相册获取图片
     */
    public void getAlbumBitmap() {
        // Request code 2 leads to the gallery branch, which resolves a file path from the returned
        // Uri.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// These request codes belong to this activity and are separate from the codes
			// TemplateMainSprite uses.
			if (requestCode == 1) {//相机带回
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                Log.d("tag",photo + "");
                compressBitmap(photo);
            } else if (requestCode == 2) {//相册带回的
                Uri originalUri = data.getData();        //获得图片的uri 
                String[] proj = {MediaStore.Images.Media.DATA};
                // The DATA column gives the picked image's file path, read from the first row.
                Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String img_path = cursor.getString(actual_image_column_index);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels, so
                // the sample size is known before the real decode. Example: a 4000 by 3000 image
                // against 200 by 100 gives ratios 20 and 30, so inSampleSize 20, which the decoder
                // rounds down to the power of two 16.
                opts.inJustDecodeBounds = true;
                //返回为空
                BitmapFactory.decodeFile(img_path, opts);
                opts.inSampleSize = calculateInSampleSize(opts, 200, 100);
                opts.inJustDecodeBounds = false;
                // RGB_565 stores two bytes per pixel and drops alpha.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap bitmap = BitmapFactory.decodeFile(img_path, opts);
                // If the file cannot be decoded, a failure toast is shown and nothing is uploaded.
                if (bitmap == null) {
                    Toast.makeText(this, R.string.status_add_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                compressBitmap(bitmap);
            } else if(requestCode == 100){
            	// Forwards whatever a child screen returned under code 100 to this activity's
            	// caller and closes.
            	setResult(RESULT_OK,data);
            	finish();
            }
        }
	}
	
	/**
	 * Re-encodes while the PNG is over 100 KB, lowering the quality argument by 10 per pass and
	 * stopping after the pass at 10, so at most ten extra encodes run. The resulting bytes are
	 * decoded again with a sample size aimed at 600 by 600 before upload.
	 */
	private void compressBitmap(Bitmap photo) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, baos);//图像压缩比

        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            photo.compress(Bitmap.CompressFormat.PNG, options, baos);
            if(options <= 10){
            	break;
            }
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // This decode only reads bounds and returns no pixels; a fresh stream is built for the
        // real decode because this pass consumed the first one.
        Bitmap scaleBitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inSampleSize = calculateInSampleSize(newOpts, 600, 600);
        newOpts.inJustDecodeBounds = false;
        isBm = new ByteArrayInputStream(baos.toByteArray());
        scaleBitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        LogHelper.i(TAG, "compressBitmap : width : " + scaleBitmap.getWidth() + " height : "
        				+ scaleBitmap.getHeight() + "byte : " + baos.toByteArray().length);

        //进行回收操作
        if (photo != null && !photo.isRecycled()) {
        	// photo is recycled only after scaleBitmap has been decoded from the byte copy, so the
        	// caller's bitmap is unusable once this method runs.
        	photo.recycle();
        }
        
        // 将压缩后的图片上传到服务器
        sendBitmapToServer(scaleBitmap);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void sendBitmapToServer(Bitmap scaleBitmap) {
		// Base64.DEFAULT inserts line breaks in the text; the result fills pictureData with type
		// png and the bitmap's pixel width and height as strings.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		String baseStr = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		WXPicMaterialCreate materialCreate = new WXPicMaterialCreate();
		materialCreate.setPictureData(baseStr);
		materialCreate.setPictureType("png");
		materialCreate.setUserId(userId);
		materialCreate.setCreateUser(nickName);
		materialCreate.setDescription("uploadMaterialPic");
		materialCreate.setWidth(String.valueOf(scaleBitmap.getWidth()));
		materialCreate.setHeight(String.valueOf(scaleBitmap.getHeight()));
		// Gson serialises the entity, and the text is parsed into the JSONObject that is posted;
		// on a parse error the stack trace is printed and jsonObject stays null.
		Gson gson = new Gson();
		String jsString = gson.toJson(materialCreate);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The progress dialog opened here is closed in both the success and the error listener.
		showProgress(getResources().getString(R.string.txt_data_upload));
		// The service and method are named by strings, and DefaultRetryPolicy gives the request a
		// 5000 ms timeout.
		HttpsRequestUtil.doHttpsVolleyPost(this, 
				"WXSC_Collocation", 
				"WxPicMaterialCreate", 
				"POST", 
				jsonObject, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String jsonObject) {
						closeProgress();
						// On the materials tab the list reloads to show the new item; on any other
						// tab only a success toast appears.
						if(currentFragment == 1){
							fragmentMyMaterial.refresh();
						}else {
							Toast.makeText(ChooseMaterialActivity.this, R.string.status_add_success, Toast.LENGTH_SHORT).show();
						}
					}
    	
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.d(TAG, "create material failed!");
						closeProgress();
						Toast.makeText(ChooseMaterialActivity.this, R.string.status_add_fail, Toast.LENGTH_SHORT).show();
					}

				}, new DefaultRetryPolicy(5000, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		
	}

	/**
	 * Returns the bitmap as a Parcelable extra under the local-image action. setResult receives
	 * the same Intent that is filled in afterwards, so the extras are in place when finish
	 * delivers it.
	 */
	private void backToMainSprite(Bitmap scaleBitmap) {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		intent.setAction("com.fqjj.net.local");
		intent.putExtra("local_image", scaleBitmap);
		finish();
	}
	
	//根据实际与期望大小对原图片进行缩小
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Returns 1 when the image fits both limits; otherwise the smaller rounded ratio, so one
        // side stays near or above its requested size. Example: 1200 by 800 against 600 by 600
        // gives width ratio 2 and height ratio 1, so 1.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
