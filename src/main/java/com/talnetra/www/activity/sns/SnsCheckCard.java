/*
 * Shows a read-only card for the circle held by SnsManager. onCreate sets the layout and reads
 * that circle, and init fills every view from it. The launching intent's action then decides
 * whether the bottom bar shows.
 */
package com.talnetra.www.activity.sns;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Circle;

/**
 * 查看圈子名片
 */
public class SnsCheckCard extends BaseActivity{
	private Intent intent;
	private LinearLayout circleButtom;		//底部
	private TextView circleDesc;			//圈子描述
	private TextView extendArea;			//外部域
	private TextView circleCreate;			//创建时间	
	private TextView hostCircleName;		//圈主
	private TextView circleName;			//圈子名
	private ImageView circleHead;			//圈子头
	private Circle circle;
	private SnsManager sm;
	
	private void init(){
		circleHead = (ImageView)findViewById(R.id.circleHead);
		circleName = (TextView)findViewById(R.id.circleName);
		hostCircleName = (TextView)findViewById(R.id.hostCircleName);
		circleCreate = (TextView)findViewById(R.id.circleCreate);
		extendArea = (TextView)findViewById(R.id.extendArea);
		circleDesc = (TextView)findViewById(R.id.circleDesc);
		
		circleButtom = (LinearLayout)findViewById(R.id.circleButtom);
		
		circleHead.setImageResource(R.drawable.public_head_person);
		UILHelper.displayHeadImage(circle.getLogoPathBig() , circleHead, 0, true);
		circleName.setText(Html.fromHtml(circle.getCircleName()+""));
		// Keeps only the text before the first space of the creation date, so a value with a time
		// part after a space shows just its date part; a value with no space is kept whole.
		String result = circle.getCreateDate().split(" ")[0];
		// Only the label goes through Html.fromHtml; the manager name is joined by string
		// concatenation, so the result is plain text.
		hostCircleName.setText(Html.fromHtml("圈          主:")+circle.getManager());
		circleCreate.setText(Html.fromHtml("创建时间:"+result));
		extendArea.setText(Html.fromHtml("外部域名:")+circle.getNetworkDomain());
		circleDesc.setText(circle.getCircleDesc());
		
	}
	
	public void circleBack(View view){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sns_check_card);
		sm = SnsManager.getInstance(this);
		// The circle comes from the shared SnsManager, not the intent, so it must be set there
		// before this screen starts; init reads its fields at once.
		circle = sm.getCircle();
		init();
		intent = getIntent();
		String action = intent.getAction();
		// An action of "main" hides the bottom bar; any other action, including none, shows it.
		if("main".equals(action)){
			circleButtom.setVisibility(View.GONE);
		}
		else{
			circleButtom.setVisibility(View.VISIBLE);
		}
	}
	
}
