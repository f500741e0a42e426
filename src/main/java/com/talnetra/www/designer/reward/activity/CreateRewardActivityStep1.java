/*
 * Shows the first reward-creation screen as a popup and sends both of its buttons to one click
 * handler.
 */
package com.talnetra.www.designer.reward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;

/**
 * First step of reward creation: back closes it, next goes on to the amount step.
 */
public class CreateRewardActivityStep1 extends BasePopupActivity implements
		View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_reward_step_one);
		Button backButton = (Button) findViewById(R.id.new_reward_step_one_back_button);
		backButton.setOnClickListener(this);
		Button nextStepButton = (Button) findViewById(R.id.next_step);
		nextStepButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The two buttons share this listener and are told apart by view id; any other id does
		// nothing.
		switch (v.getId()) {
			case R.id.next_step:
				// Next opens step three directly and does not finish this screen, so this step
				// stays in the back stack beneath it.
				startActivity(new Intent(this, CreateRewardActivityStep3.class));
				break;
			case R.id.new_reward_step_one_back_button:
				// Closes only this popup; nothing is passed back to the screen that opened it.
				this.finish();
				break;
		}
	}
	
}
