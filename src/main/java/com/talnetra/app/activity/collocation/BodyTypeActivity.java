/*
 * Lets the user pick one of four body types and hands the chosen name back to the starting
 * activity. initViews fills a list of four names and a list of four check icons in the same order
 * as the four tappable layouts, so index 0 to 3 means the same choice in both. Tapping a layout
 * stores its name in bodyType and calls selectBodyType to redraw the icons. Confirm returns the
 * stored name with RESULT_OK, or shows a toast if nothing was tapped yet. Cancel finishes with no
 * result.
 */
package com.talnetra.app.activity.collocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.util.UUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 体型选择
 */
public class BodyTypeActivity extends UBaseActivity{

	private TextView cancelView, confirmView;
	/**
	 * Name of the picked body type; it stays null until a layout is tapped, and confirm checks
	 * this.
	 */
	String bodyType;
	/**
	 * Names in display order; index i matches icon i in bodyTypeIcons and the i-th layout.
	 */
	private List<String> bodyTypeNames = new ArrayList<String>();
	private RelativeLayout layoutOne, layoutTwo, layoutThree, layoutFour;
	private List<ImageView> bodyTypeIcons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collocation_body_type);
		initViews();
	}
	
	private void initViews() {
		bodyTypeNames.add("纤细");
		bodyTypeNames.add("匀称");
		bodyTypeNames.add("微胖");
		bodyTypeNames.add("肥胖");
		bodyTypeIcons = new ArrayList<ImageView>();
		confirmView = (TextView) findViewById(R.id.fns_confirm);
		confirmView.setOnClickListener(clickListener);
		cancelView = (TextView) findViewById(R.id.cancel);
		layoutOne = (RelativeLayout) findViewById(R.id.layout_one);
		// Icons are added in layout order so that selectBodyType(n) can reach the icon for layout
		// n by index.
		ImageView ivOne = (ImageView) findViewById(R.id.select_one);
		bodyTypeIcons.add(ivOne);
		layoutTwo = (RelativeLayout) findViewById(R.id.layout_two);
		ImageView ivTwo = (ImageView) findViewById(R.id.select_two);
		bodyTypeIcons.add(ivTwo);
		layoutThree = (RelativeLayout) findViewById(R.id.layout_three);
		ImageView ivThree = (ImageView) findViewById(R.id.select_three);
		bodyTypeIcons.add(ivThree);
		layoutFour = (RelativeLayout) findViewById(R.id.layout_four);
		ImageView ivFour = (ImageView) findViewById(R.id.select_four);
		bodyTypeIcons.add(ivFour);
		
		cancelView.setOnClickListener(clickListener);
		layoutOne.setOnClickListener(clickListener);
		layoutTwo.setOnClickListener(clickListener);
		layoutThree.setOnClickListener(clickListener);
		layoutFour.setOnClickListener(clickListener);
	}
	
	/** select the body type */
	void selectBodyType(int n) {
		// The list is created in initViews, so when it is null or empty there is nothing to mark.
		if (bodyTypeIcons == null || bodyTypeIcons.size() <=0) {
			return;
		}else {
			// Index n gets the chosen drawable and every other icon gets the unchosen one, so
			// exactly one icon is marked for n in 0 to 3 and none for any other n.
			for (int i = 0; i < bodyTypeIcons.size(); i++) {
				if (i ==n) {
					bodyTypeIcons.get(i).setImageDrawable(getResources().getDrawable(R.drawable.chosen_icon));
					continue;
				}
				bodyTypeIcons.get(i).setImageDrawable(getResources().getDrawable(R.drawable.chose_not));
			}
		}
	}
	
	/** view event */
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				finish();
				break;
			case R.id.fns_confirm:
				// Confirm does nothing but show a toast until some layout has set bodyType.
				if (bodyType == null || bodyType == "") {
					UUtil.showToast(BodyTypeActivity.this, "请选择您的体型");
				} else {
					Intent intent = new Intent();
					intent.putExtra("body_type", bodyType);
					// The name goes back to the starting activity under the body_type extra.
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			case R.id.layout_one:
				// For example, tapping layout_two sets bodyType to the second name and marks icon
				// 1.
				bodyType = bodyTypeNames.get(0);
				selectBodyType(0);
				break;
			case R.id.layout_two:
				bodyType = bodyTypeNames.get(1);
				selectBodyType(1);
				break;
			case R.id.layout_three:
				bodyType = bodyTypeNames.get(2);
				selectBodyType(2);
				break;
			case R.id.layout_four:
				bodyType = bodyTypeNames.get(3);
				selectBodyType(3);
				break;
			default:
				break;
			}
			
		}
	};
}
