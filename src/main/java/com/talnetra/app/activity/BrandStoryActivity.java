/*
 * Shows a brand's name, story text and logo, all taken from the intent extras "brandName",
 * "brandStory" and "brandLogo" rather than fetched. The title bar is set up first with an empty
 * title. initViews then fills the views and registers a pre-draw listener on the brand panel.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 品牌故事
 */
public class BrandStoryActivity extends UBaseActivity {
    private TopTitleBarView titleBar;
    private ImageView logoImage;
    private TextView nameText;
    private TextView storyText;
    RelativeLayout container;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_story);
        initTitleBar();
        initViews();
    }

	public void initViews() {
		String brandLogo = getIntent().getStringExtra("brandLogo");
		String brandStory = getIntent().getStringExtra("brandStory");
		String brandName = getIntent().getStringExtra("brandName");
		
		container = (RelativeLayout)findViewById(R.id.brand_panel);
		logoImage = (ImageView)findViewById(R.id.brand_logo);
		storyText = (TextView)findViewById(R.id.brand_story);
		nameText = (TextView)findViewById(R.id.brand_name);
		
		nameText.setText(brandName);
		storyText.setText(brandStory);
		// Universal Image Loader fetches the logo in the background with the shared sample
		// options, so the image can appear after the texts.
		ImageLoader.getInstance().displayImage(brandLogo,logoImage,AppConfig.sampleImageOptions);
		// The listener is called before the panel is drawn, once its layout has been measured, and
		// it receives this activity.
		container.getViewTreeObserver().addOnPreDrawListener(new BrandStoryPreDrawListener(this));
	}

	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.app_titlebar);
		titleBar.setTitle("");
		titleBar.setActionTxtVisibility(View.GONE);
	}
    
}
