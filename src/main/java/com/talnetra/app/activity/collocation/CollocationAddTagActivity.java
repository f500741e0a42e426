/*
 * Lets the user place labelled tags on a photo, with an optional sticker image over it, and passes
 * the photo, sticker and tags on to CollocationUploadTagActivity. A touch on the screen records a
 * position and opens ChooseTagTypeDialog. onEventMainThread turns four chooser event types into a
 * TagVo, and addTag places it as a PictureTagView at the recorded position. gotoNext reads each
 * tag's TagVo back from its view tag, replaces its coordinates with fractions of the photo size
 * and sends the list as JSON. The activity joins the upload screen's static activityList so that
 * screen can finish it.
 */
package com.talnetra.app.activity.collocation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.event.ChooseBrandItemEvent;
import com.talnetra.app.event.ChooseDesignerItemEvent;
import com.talnetra.app.event.ChooseProductItemEvent;
import com.talnetra.app.event.ChooseTopicItemEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.utils.BitmapUtil;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.ChooseTagTypeDialog;
import com.talnetra.app.view.ui.PictureTagLayout;
import com.talnetra.app.view.ui.PictureTagView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.TagVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CollocationAddTagActivity extends UBaseActivity implements
		IInt { // 添加标签
	private ImageView photoV;
	private ImageView tiezhiV;
	private Uri imgUri;
	private Uri tieziUri;
	private TopTitleBarView topTitleBarView;
	private PictureTagLayout pictureTagLayout;
	/**
	 * Rebuilt from the tag views on every gotoNext call, so it always matches the tags currently
	 * on screen.
	 */
	private List<TagVo> tagVoList;
	private String tagJson = null;
	/**
	 * Raw screen position in pixels of the last touch, used for the next tag. It stays at 500,700
	 * until the first touch, so the tag added from the dialog that init opens lands there.
	 */
	private float tagX = 500;
	private float tagY = 700;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collocation_add_tag_main);
		// Being in the shared static list lets CollocationUploadTagActivity finish this screen
		// after a successful upload; onDestroy removes it again.
		CollocationUploadTagActivity.activityList.add(this);
		intTopBar();
		init();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		CollocationUploadTagActivity.activityList.remove(this);
		super.onDestroy();
	}

	@Override
	public void intTopBar() {
		// Registering here rather than in onResume keeps events arriving for the whole life of the
		// activity, until onDestroy unregisters.
		EventBus.getDefault().register(this);
		topTitleBarView = (TopTitleBarView) findViewById(R.id.toptitlebarview);
		topTitleBarView.setTtileTxt("添加标签");
		topTitleBarView.setTitleBg(android.graphics.Color.WHITE);
		topTitleBarView.setActionTxt("下一步", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoNext();
			}
		});
	}


	@Override public void init() {
		String fileUrl = getIntent().getStringExtra("url"); // 背景图片
		String tieziUrl = getIntent().getStringExtra("tieziUrl"); // 贴纸
		// Without a url extra nothing is set up, not even pictureTagLayout, which openDiagot,
		// gotoNext and hideTagDelete all read.
		if (fileUrl != null) {
			imgUri = Uri.fromFile(new File(fileUrl));
			Bitmap bmp = BitmapUtil.getBitmapFromUri(this, imgUri);
			photoV = (ImageView) findViewById(R.id.photoV);
			tiezhiV = (ImageView) findViewById(R.id.tiezhiV);
			pictureTagLayout = (PictureTagLayout) findViewById(R.id.pictureTagLayout);
			ViewGroup.LayoutParams lp = photoV.getLayoutParams();
			lp.width = AppConfig.screenWidth;
			// Height keeps the bitmap's aspect ratio at full screen width: a 2000x3000 bitmap on a
			// 1080-pixel screen gives 3000 / (2000 / 1080) = 1620.
			lp.height = (int) (Float.valueOf(bmp.getHeight()) / (Float
					.valueOf(bmp.getWidth()) / AppConfig.screenWidth));
			photoV.setLayoutParams(lp);
			if (tieziUrl != null && !tieziUrl.equals("")) {
				tieziUri = Uri.fromFile(new File(tieziUrl));
				Bitmap tieziBmp = BitmapUtil.getBitmapFromUri(CollocationAddTagActivity.this,
						tieziUri);
				tiezhiV.setImageBitmap(tieziBmp);
				// The sticker view reuses the photo's layout params so both images cover the same
				// area.
				tiezhiV.setLayoutParams(lp);
			}
			photoV.setImageBitmap(bmp);
			addPrompt();
			openDiagot(); // 自动打开标签对话框
		}
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// Raw coordinates are relative to the screen; y is reduced by dip2px of 48 before it
			// is kept as the next tag position.
			tagX = event.getRawX();
			tagY = event.getRawY()
					- UUtil.dip2px(CollocationAddTagActivity.this, 48);

			// 打开分类选择
			openDiagot();
			// Delete buttons on existing tags are hidden on every touch that reaches the activity.
			hideTagDelete();
		}
		return super.onTouchEvent(event);
	}

	private void openDiagot() {
		// The child count is the tag count, because addTag adds one PictureTagView per tag; from
		// ten tags on, the toast shows and no dialog opens.
		if (pictureTagLayout.getChildCount() >= 10) {
			Toast.makeText(CollocationAddTagActivity.this, "最多添加10个标签!",
					Toast.LENGTH_SHORT).show();
		} else {
			ChooseTagTypeDialog tabDialog = new ChooseTagTypeDialog(
					CollocationAddTagActivity.this);
			tabDialog.show();
		}
	}

	// 收集标签坐标后跳转到上传页
	private void gotoNext() {
		Intent intent = new Intent(this, CollocationUploadTagActivity.class);
		tagVoList = new ArrayList<TagVo>();
		// Each child is cast to PictureTagView and expected to carry the TagVo that addTag stored
		// as its tag; the loop stops at the first null child.
		for (int i = 0; i < pictureTagLayout.getChildCount(); i++) {
			PictureTagView tagView = (PictureTagView) pictureTagLayout
					.getChildAt(i);
			if (tagView == null) {
				break;
			}
			TagVo tagVo = (TagVo) tagView.getTag();

			// X,Y 轴坐标
			tagVo.x = (tagView.getX() + UUtil.dip2px(
					CollocationAddTagActivity.this, 10))
					/ AppConfig.screenWidth;
			// y is measured from the photo's top and divided by the photo height less half the tag
			// height; that half uses integer division.
			tagVo.y = (tagView.getY() - photoV.getY() + UUtil.dip2px(
					CollocationAddTagActivity.this, 10))
					/ (photoV.getHeight() - tagView.getHeight() / 2);
			if (tagVo.attributes != null) { // 箭头方向
				// Arrow direction is stored only for tags with attributes, which every tag built
				// in onEventMainThread has.
				tagVo.attributes.flip = tagView.getDirection();
			}
			tagVoList.add(tagVo);
			LogUtils.debugParts("坐标: x" + tagView.getX() + " y:" + tagView.getY() + " py:"
					+ photoV.getY());
		}
		Gson gson = new GsonBuilder().create();
		// CollocationUploadTagActivity parses this JSON back into a TagVo array.
		tagJson = gson.toJson(tagVoList);
		// The Uri string form is passed, so the next screen rebuilds it with Uri.parse. The
		// sticker extra is added only when a sticker was loaded.
		intent.putExtra("url", imgUri.toString());
		if (tieziUri != null) {
			intent.putExtra("tiezhi_url", tieziUri.toString());
		}
		intent.putExtra("tagJson", tagJson);
		startActivity(intent);
	}

	private void addPrompt() {
	}

	/**
	 * The view is positioned by a one-shot global layout listener, so setX/setY run after its
	 * first layout. The TagVo goes into the view tag, where gotoNext reads it back.
	 */
	private void addTag(TagVo tagVo) {
		final PictureTagView tagView = new PictureTagView(
				CollocationAddTagActivity.this, tagVo.text);
		final ViewTreeObserver vto = tagView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener keeps later layout passes from resetting the tag to
				// whatever tagX and tagY hold at that time.
				tagView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				tagView.setX(tagX);
				tagView.setY(tagY);
			}
		});
		tagView.setIsDelete(true); // 设置是否显示删除
		tagView.showDelete(View.VISIBLE);
		tagView.setTag(tagVo);
		pictureTagLayout.addView(tagView);
	}

	// 隐藏标签删除
	private void hideTagDelete() {
		for (int i = 0; i < pictureTagLayout.getChildCount(); i++) {
			((PictureTagView) pictureTagLayout.getChildAt(i))
					.showDelete(View.GONE);
		}
	}

	/**
	 * Greenrobot EventBus calls this on the main thread; because the parameter is Object, it
	 * receives every posted event. Only the four chooser types are handled, each giving a TagVo
	 * with display text and an attributes TagVo holding the id and type code. The x and y stored
	 * here are raw pixels, which gotoNext overwrites with fractions.
	 */
	public void onEventMainThread(Object obj) {
		if (obj instanceof ChooseProductItemEvent) { // 商品
			ChooseProductItemEvent event = (ChooseProductItemEvent) obj;
			if (obj != null && event.clsInfo != null) {
				TagVo tagVo = new TagVo();
				tagVo.x = tagX;
				tagVo.y = tagY;
				tagVo.text = event.clsInfo.name;
				TagVo subTagVo = new TagVo();
				subTagVo.id = String.valueOf(event.clsInfo.id); // 商品ID
				subTagVo.type = 0; // 0:商品 1：品牌 2：设计师
				tagVo.attributes = subTagVo;
				addTag(tagVo);
			}
		} else if (obj instanceof ChooseDesignerItemEvent) {
			ChooseDesignerItemEvent event = (ChooseDesignerItemEvent) obj; // 设计师
			if (obj != null && event.collocationVo != null) {
				TagVo tagVo = new TagVo();
				tagVo.x = tagX;
				tagVo.y = tagY;
				tagVo.text = event.collocationVo.nick_name;
				TagVo subTagVo = new TagVo();
				subTagVo.id = String.valueOf(event.collocationVo.user_id); // 设计师ID
				subTagVo.type = 2; // 0:商品 1：品牌 2：设计师
				tagVo.attributes = subTagVo;
				addTag(tagVo);
			}
		} else if (obj instanceof ChooseBrandItemEvent) {
			ChooseBrandItemEvent event = (ChooseBrandItemEvent) obj; // 品牌
			if (obj != null && event.brandVo != null) {
				TagVo tagVo = new TagVo();
				tagVo.x = tagX;
				tagVo.y = tagY;
				tagVo.text = event.brandVo.english_name;
				TagVo subTagVo = new TagVo();
				subTagVo.id = String.valueOf(event.brandVo.temp_id); // 品牌ID
				subTagVo.type = 1; // 0:商品 1：品牌 2：设计师
				tagVo.attributes = subTagVo;
				addTag(tagVo);
			}
		}  else if (obj instanceof ChooseTopicItemEvent) { // 话题
			ChooseTopicItemEvent event = (ChooseTopicItemEvent) obj;
			if (obj != null && event.topicVo != null) {
				TagVo tagVo = new TagVo();
				tagVo.x = tagX;
				tagVo.y = tagY;
				tagVo.text = event.topicVo.name;
				TagVo subTagVo = new TagVo();
				subTagVo.id = String.valueOf(event.topicVo.id); // 话题ID
				subTagVo.type = 3; // 0:商品 1：品牌 2：设计师 3:话题
				tagVo.attributes = subTagVo;
				addTag(tagVo);
			}
		}
	}

}
