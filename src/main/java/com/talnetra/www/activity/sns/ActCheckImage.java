/*
 * Displays a swipeable full-screen gallery of images passed in the intent. onCreate looks up the
 * views, then setData reads the image list, the starting page and a flag that shows or hides the
 * save bar. An adapter listener keeps the "current/total" label in step with paging, and tapping
 * an image closes the screen. Starting another activity and finishing this one use custom slide
 * animations, applied on the parent when the screen is embedded in one.
 */
package com.talnetra.www.activity.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.model.ImageInfo;
import com.talnetra.www.view.photo.HackyViewPager;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.talnetra.www.view.photo.adapter.BasePagerAdapter;
import com.talnetra.www.view.photo.adapter.UrlAndFilePagerAdapter;

import java.util.List;

public class ActCheckImage extends Activity {

	public static final int HDL_HEAD_IMAGE = 0;

	private HackyViewPager gallery;
	private TextView page;
	private List<ImageInfo> imageInfos;
	private UrlAndFilePagerAdapter adapter;
	private RelativeLayout bottomBar;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.act_check_image);
		findControl();
		setData();
	}

	/**
	 * 设置activity跳转过渡状态
	 * */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from counting as a user leaving, so
		// onUserLeaveHint is not called here; the transition is then set on the parent when one
		// exists, because that activity owns the window animation.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		super.startActivityForResult(intent, requestCode);
		if (getParent() == null) {
			overridePendingTransition(R.anim.in_right_to_left,
					R.anim.out_right_to_left);
		} else {
			getParent().overridePendingTransition(R.anim.in_right_to_left,
					R.anim.out_right_to_left);
		}
	}

	/**
	 * 设置activity结束过渡状态
	 * */
	@Override
	public void finish() {
		super.finish();
		if (getParent() == null) {
			overridePendingTransition(R.anim.in_left_to_right,
					R.anim.out_left_to_right);
		} else {
			getParent().overridePendingTransition(R.anim.in_left_to_right,
					R.anim.out_left_to_right);
		}
	}

	protected void findControl() {
		gallery = (HackyViewPager) findViewById(R.id.imgGallery);
		page = (TextView) findViewById(R.id.page);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
	}

	protected void setData() {
		// 是否隐藏保存按钮
		int flag = getIntent().getIntExtra("key_show_image_flag", -1);
		if(flag == 0){
			bottomBar.setVisibility(View.GONE);
		}else{
			bottomBar.setVisibility(View.VISIBLE);
		}
		
		// The "image_check" list is required, because size() is called on it below.
		imageInfos = getIntent().getParcelableArrayListExtra(
				"image_check");
		// Pages are 1-based here, and the default of 1 opens the first image.
		int pageIndex = getIntent().getIntExtra("image_page", 1);
		adapter = new UrlAndFilePagerAdapter(getApplicationContext(), imageInfos);
		page.setText(pageIndex + "/" + imageInfos.size());
		gallery.setOffscreenPageLimit(3);
		gallery.setAdapter(adapter);
		// 因为页数是从1开始的，而页面位置是从0开始的，所以需要减1
		gallery.setCurrentItem(pageIndex > 0 ? (pageIndex > imageInfos.size() ? imageInfos
				.size() : pageIndex - 1) : (0));
		adapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {

			@Override
			public void onItemChange(int currentPosition) {
				// Adapter positions are 0-based, so position 2 of 3 images shows "3/3".
				page.setText((currentPosition + 1) + "/" + imageInfos.size());
			}
		});

		adapter.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				ActCheckImage.this.finish();
			}
		});
	}

	/**
	 * Saves the image at the adapter's current position only when that position is below the item
	 * count; otherwise it shows a save-failure toast.
	 */
	public void btnSave(View view){
		int index = adapter.getCurrentPosition();
		if(index < adapter.getCount()){
			ImageInfo img = adapter.getItem(index);
			img.saveImage();
		}else{
			FaFaCoreService.displayToast("文件保存失败！");
		}
	}

}
