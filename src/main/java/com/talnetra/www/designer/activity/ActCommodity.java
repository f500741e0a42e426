/*
 * Shows three pages of CommodityFragment in a ViewPager, with three tab labels and three indicator
 * images above them. onCreate runs four steps in order: it finds the views, builds the fragments,
 * attaches the adapter and then sets the click listeners. Tapping a label calls setCurrentItem.
 * When the selected page changes, whether by a swipe or a tap, onPageSelected passes the position
 * to initTextView, which restyles all three labels and indicators.
 */
package com.talnetra.www.designer.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.designer.adapter.ViewPagerAdapter;
import com.talnetra.www.designer.fragment.CommodityFragment;

@SuppressLint("ResourceAsColor") public class ActCommodity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ViewPager viewPager;
	private Button btnBack;
	private TextView oneTextView, twoTextView, threeTextView;
	private ImageView oneImageView, twoImageView, threeImageView;
	/**
	 * Array index is the pager position (0, 1, 2), the same values onClick passes to
	 * setCurrentItem and initTextView switches on.
	 */
	private Fragment[] fragmentArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commodity);
		initView();
		// initFragment must run before initViewPage because the adapter is built from
		// fragmentArray. initView must run first because viewPager is looked up there.
		initFragment();
		initViewPage();
		initListener();
	}

	public  void  initView(){
		((TextView)findViewById(R.id.lblTitle)).setText(R.string.my_product);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		btnBack   = (Button) findViewById(R.id.btnBack);
		
		oneTextView = (TextView) findViewById(R.id.oneText);
		twoTextView = (TextView) findViewById(R.id.twoText);
		threeTextView = (TextView) findViewById(R.id.threeText);
		
		oneImageView = (ImageView) findViewById(R.id.oneImage);
		twoImageView = (ImageView) findViewById(R.id.twoImage);
		threeImageView = (ImageView) findViewById(R.id.threeImage);
	}
	
	public  void  initListener(){
		btnBack.setOnClickListener(this);
		oneTextView.setOnClickListener(this);
		twoTextView.setOnClickListener(this);
		threeTextView.setOnClickListener(this);
	}
	
	public  void initFragment(){
		Bundle oneBundle = new Bundle();
		CommodityFragment oneFragment = new CommodityFragment();
		// Arguments carry a 1-based number under "key" while pager positions are 0-based, so the
		// fragment at position 0 gets 1 and the one at position 2 gets 3.
		oneBundle.putInt("key", 1);
		oneFragment.setArguments(oneBundle);
		
		CommodityFragment twoFragment = new CommodityFragment();
		Bundle  twoBundle = new Bundle();
		twoBundle.putInt("key", 2);
		twoFragment.setArguments(twoBundle);
		
		CommodityFragment threeFragment = new CommodityFragment();
		Bundle threeBundle = new Bundle();
		threeBundle.putInt("key", 3);
		threeFragment.setArguments(threeBundle);
		
		fragmentArray = new Fragment[]{oneFragment,twoFragment,threeFragment};
	}
	
	public  void initViewPage(){
		ViewPagerAdapter adapter = new ViewPagerAdapter(fm,fragmentArray);
		viewPager.setAdapter(adapter);
		// Label styling is done only here, so a tap that changes the page is restyled the same way
		// as a swipe.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				initTextView(position);
			} 
			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int position) {}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.oneText:
			viewPager.setCurrentItem(0);
			break;
		case R.id.twoText:
			viewPager.setCurrentItem(1);
			break;
			
		case R.id.threeText:
			viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Each case sets all six views, so no styling from the previous page is left over. For
	 * example, position 1 makes label two black, labels one and three grey, and shows only
	 * twoImageView. Any position outside 0–2 changes nothing.
	 */
	public void  initTextView(int position){
		switch (position) {
		case 0:
			oneTextView.setTextColor(Color.BLACK);
			twoTextView.setTextColor(Color.parseColor("#919191"));
			threeTextView.setTextColor(Color.parseColor("#919191"));
			
			oneImageView.setVisibility(View.VISIBLE);
			twoImageView.setVisibility(View.INVISIBLE);
			threeImageView.setVisibility(View.INVISIBLE);
			
			
			break;
		case 1:
			oneTextView.setTextColor(Color.parseColor("#919191"));
			twoTextView.setTextColor(Color.BLACK);
			threeTextView.setTextColor(Color.parseColor("#919191"));
			
			
			oneImageView.setVisibility(View.INVISIBLE);
			twoImageView.setVisibility(View.VISIBLE);
			threeImageView.setVisibility(View.INVISIBLE);
			
			break;
		case 2:
			oneTextView.setTextColor(Color.parseColor("#919191"));
			twoTextView.setTextColor(Color.parseColor("#919191"));
			threeTextView.setTextColor(Color.BLACK);
			
			oneImageView.setVisibility(View.INVISIBLE);
			twoImageView.setVisibility(View.INVISIBLE);
			threeImageView.setVisibility(View.VISIBLE);
			
			break;

		default:
			break;
		}
	}
}
