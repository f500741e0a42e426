/*
 * Builds a collage screen from a saved template. The launching Intent carries layout mappings,
 * template product details and module info, and these become one TemplateSpriteImagePanel per
 * mapping inside imageRelayout, each scaled by drawableScale and rotated or mirrored from its
 * transform data. Screen size is read first because drawableScale and gap are derived from
 * screenWidth and screenHeight. Tapping a panel stores it in the static currentView, and the add
 * button opens ChooseMaterialActivity with request code 1; a product returned under that code
 * becomes the target view of currentView. A result under request code 3 redraws from the returned
 * Intent.
 */
package com.talnetra.www.extension.mb2c.imagespritefun;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.ChooseMaterialActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.Collocation;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.CollocationCreate;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.DetailList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult.LayoutMappingList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult.ModuleInfo;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.template.TemplateDetailList;
import com.talnetra.www.extension.mb2c.imagespritefun.utils.TransformUtil;
import com.talnetra.www.extension.mb2c.imagespritefun.widget.TemplateSpriteImagePanel;
import com.talnetra.www.extension.mb2c.imagespritefun.widget.SpriteImageView;
import com.talnetra.www.extension.mb2c.imagespritefun.widget.TemplateSpriteImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 模版主页面（拼图）
 * 
 */
@SuppressWarnings("unused")
public class TemplateMainSprite extends BaseActivity {
	private RelativeLayout imageRelayout;
	private LinearLayout addNew;
	private ImageView createNewText, createNew2;
	/**
	 * Only the add button has a case here; clicks from any other view fall through and do nothing.
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.add_new://添加图片按钮
				startProductChoiceActivity();
				break;
			}
		}
	};
	private CollocationCreate collocationCreate;
	public static TemplateSpriteImagePanel imagePanel;
	public static Collocation collocation = new Collocation();
	/**
	 * Static so that panel click callbacks and onActivityResult share the last tapped panel; it
	 * stays null until a panel is tapped, and a returned product is ignored until then.
	 */
	public static TemplateSpriteImagePanel currentView;
	private Animation bottomEditIn, bottomEditOut;
	private FrameLayout root;
	public static ImageView replaceView; 
	private int backWidth;
	private int MAX_COUNT = 20;
	/**
	 * drawableScale is the template width over screenWidth. gap is screenHeight minus that width,
	 * and it is set only when the ratio is below 1.
	 */
	public static float density, gap = 0, drawableScale;
	public static int screenWidth, screenHeight,sourceBitmapWidth;
	// 对话框Id
	private final static int DIALOG_QUIT = 0; // 提示:退出
	private final static int DIALOG_CREATE_NEW = 1; // 提示:新建
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaFa.addCreateModuleActiviys(this);
		setContentView(R.layout.activity_template_sprite);
		
		// Must run before initTemplate, since getDrawableScale divides by screenWidth.
		getScreenSize();
		
		initView();
		initTemplate(getIntent());
	}

	public void initView() {
		imageRelayout = (RelativeLayout) findViewById(R.id.imageRelayout);
		addNew = (LinearLayout) findViewById(R.id.add_new);
		createNew2 = (ImageView) findViewById(R.id.create_new2);
		addNew.setOnClickListener(myOnClickListener);
	}
	/**
	 * Activity接收返回数据	
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				ImageInfos ii = (ImageInfos) data.getSerializableExtra("image_info");
			} else if (requestCode == 1) {
				if ("com.fqjj.net.product".equals(data.getAction())) {
					ImageInfos ii = (ImageInfos) data.getSerializableExtra("image_info");
					byte[] bts = data.getByteArrayExtra("image_bitmap");
					// The panel's tag holds the LayoutMappingList set in
					// drawImageSpringfromDraftData, so the new SpriteImageView reuses that
					// mapping's picture and transform.
					if (bts != null && bts.length > 0 && currentView != null) {
						BitmapFactory.decodeByteArray(bts, 0, bts.length);
						LayoutMappingList lp = (LayoutMappingList) currentView.getTag();
						SpriteImageView  sv = new SpriteImageView(this, lp.getPictureUrl(), imagePanel, TransformUtil.toAndroidData(lp));  
						currentView.setTargetView(sv);  
					}
				}
			} else if (requestCode == 3) {
				if ("com.fqjj.templete".equals(data.getAction())) {//从模版带回
					// The returned Intent must carry the same three extras as the launching one
					// for anything to be drawn.
					initTemplate(data);
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including right after onCreate; backWidth is still at its default
		// of 0 here, so the 600 fallback width is used.
		getDrawableScale(backWidth);
	}
	
	//获取手机分辨率
	private void getScreenSize(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		Log.i("i", "screenWidth:"+screenWidth);
		Log.i("i", "screenHeight:"+screenHeight);
		
		sourceBitmapWidth = 300;//设置成固定值.
	}
	

	/**
	 * A width of 0 falls back to 600. Example: screenWidth 1080 and width 540 give drawableScale
	 * 0.5, and with screenHeight 1920 gap becomes 1380; a ratio of 1 or more leaves gap at its
	 * previous value.
	 */
	private void getDrawableScale(int width) {
		float effectiveWidth;
		if (width==0) {
			effectiveWidth = 600;
		}else {
			effectiveWidth = width;
		}
		drawableScale = effectiveWidth/screenWidth ;
		if(drawableScale < 1){
			gap = screenHeight - effectiveWidth;
		}
		Log.i("i", ""+drawableScale);
	}

	
	/**
	 * Nothing is drawn unless both lists are present, and module is read only in that case, so it
	 * must then be non-null. Each TemplateDetailList is copied field by field into a DetailList in
	 * the same order, so entry i still lines up with mapping i.
	 */
	private void initTemplate(Intent data){
		@SuppressWarnings("unchecked")
		List<LayoutMappingList> list = (List<LayoutMappingList>) data.getSerializableExtra("layout_mapping");
		@SuppressWarnings("unchecked")
		ArrayList<TemplateDetailList> listtemp = (ArrayList<TemplateDetailList>) data.getSerializableExtra("template_detailLists");
		ModuleInfo module = (ModuleInfo) data.getSerializableExtra("moduleinfo");
		List<DetailList> dlList = new ArrayList<DetailList>(); 
		if (list!=null && listtemp!=null) {
			for(int i = 0; i < listtemp.size(); i++){
				DetailList d = new DetailList();
				TemplateDetailList t = listtemp.get(i);
				d.setModuleId(t.getModuleId());
				d.setId(t.getId());
				d.setProductId(t.getProductId());
				d.setProductName(t.getProductName());
				d.setColorCode(t.getColorCode());
				d.setProductCode(t.getProductCode());
				d.setSourceType(t.getSourceType());
				d.setProductPrice(t.getProductPrice());
				d.setColorName(t.getColorName());
				d.setProductUrl(t.getProductPictureUrl());
				dlList.add(d);
			}
			//1.设置drawableScale.
			getDrawableScale(module.getBackWidth());
			
			//2.画布局
			drawImageSpringfromDraftData(list, dlList);
		}
	
	}
	
	// 草稿箱功能 - 根据草稿箱数据绘制拼图(配套模版)
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void drawImageSpringfromDraftData(List<LayoutMappingList> mappList, List<DetailList> detailList) {
		// detailList is read by the same index, so it needs at least as many entries as mappList.
		for (int i = 0; i < mappList.size(); i++) {
			LayoutMappingList lp = mappList.get(i);
			TransformUtil.ServerData sdData = new TransformUtil.ServerData();
			sdData.rx = lp.getRectRx();
			sdData.ry = lp.getRectRy();
			sdData.sx = lp.getRectSx();
			sdData.sy = lp.getRectSy();
			sdData.width = lp.getWidth();
			// The rectangle values become a rate, an angle and a flop flag that drive the panel's
			// scale, rotation and mirroring below.
			TransformUtil.AndroidData ad = TransformUtil.toAndroidData(sdData);
			//绑定商品信息
			DetailList detail = detailList.get(i);
			ImageInfos ii = new ImageInfos();
			ii.setProductId(detail.getProductId());
			ii.setProductUrl(detail.getProductUrl());
			ii.setProductName(detail.getProductName());
			ii.setColorName(detail.getColorName());
			ii.setProductCode(detail.getProductCode());//商品码
			ii.setSourceType(detail.getSourceType());//商品来源类型
			ii.setProductPrice(detail.getProductPrice());//商品价格
			ii.setColorName(detail.getColorName());//商品颜色名字
			ii.setColorCode(detail.getColorCode());//商品颜色Code
			boolean isTemplate = true;
			if (lp.getItemType() == 1) {
				isTemplate = true;
			}
			TemplateSpriteImagePanel spriteImagePanel = new TemplateSpriteImagePanel(this, lp.getPictureUrl(), lp.getProductName(),
					isTemplate, lp.getxPosition(), lp.getyPosition(), imageRelayout, lp.getWidth(), lp.getHeight());
			// The listener captures this panel, so tapping it makes it the currentView whose
			// target a later product result replaces.
			spriteImagePanel.setOnImagePanelClickListener(new TemplateSpriteImagePanel.OnImagePanelClickListener() {
				@Override
				public void onImagePanelClick() {
					currentView = spriteImagePanel;
				}
			});
			spriteImagePanel.setTag(lp);
			// Dividing by drawableScale converts the rate to screen scale: rate 1 with
			// drawableScale 0.5 gives scale 2 on both axes.
			spriteImagePanel.setScaleX((float) ad.rate / drawableScale);
			spriteImagePanel.setScaleY((float) ad.rate / drawableScale);
			spriteImagePanel.setRotation((float)ad.angle);
			// A 180 degree turn about the Y axis mirrors the panel horizontally; setting 0
			// otherwise clears any earlier flip.
			if (ad.flop) {
				spriteImagePanel.setRotationY(180);//镜像翻转
			}else {
				spriteImagePanel.setRotationY(0);
			}
			
			// Only item type 2 gets a TemplateSpriteImageView target at load time. Other panels get their
			// target when a product comes back with request code 1.
			if (lp.getItemType() == 2) {
				TemplateSpriteImageView  sv = new TemplateSpriteImageView(this, lp.getPictureUrl(), spriteImagePanel);  
				spriteImagePanel.setTargetView(sv);  
			}
		}
	}
	
	// 启动商品选择界面
	private void startProductChoiceActivity() {
		Intent intent = new Intent(TemplateMainSprite.this, ChooseMaterialActivity.class);
		// Request code 1 routes the chosen product back to the branch of onActivityResult that
		// replaces currentView's target.
		startActivityForResult(intent, 1);
	}
	

	
}
