/*
 * Shows two on/off switches for new-message sound and vibration and saves each change to settings.
 * Each switch's current state lives in its view tag as a Boolean, seeded from SettingsManager in
 * setData and flipped on every click, so the tag, the background and the stored setting move
 * together.
 */
package com.talnetra.www.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talnetra.www.R;
import com.talnetra.www.manager.SettingsManager;

public class ActNewMsgNotice extends BasePopupActivity{
	private Button btnBack;
	private View msgTone, msgVbartor;
	private SettingsManager mSettings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_new_msg_notice);
		initView();
		setData();
	}
	
	private void initView() {
		msgTone = findViewById(R.id.msg_hint_voice_btn);
		msgVbartor = findViewById(R.id.msg_hint_vibrator_btn);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void setData() {
		mSettings = SettingsManager.getSettingsManager(getApplicationContext());
		if(mSettings.isMessageTone()){
			msgTone.setBackgroundDrawable(getResources().getDrawable(R.drawable.on_btn));
		}else{
			msgTone.setBackgroundDrawable(getResources().getDrawable(R.drawable.off_btn));
		}
		// The tag, not the background, is what the click handlers read back as the current state.
		msgTone.setTag(mSettings.isMessageTone());
		if(mSettings.isMessageVibrator()){
			msgVbartor.setBackgroundDrawable(getResources().getDrawable(R.drawable.on_btn));
		}else{
			msgVbartor.setBackgroundDrawable(getResources().getDrawable(R.drawable.off_btn));
		}
		msgVbartor.setTag(mSettings.isMessageVibrator());
	}
	
	public void btnMsgVoiceClick(View v){
		boolean on = false;
		try{
			// A missing tag throws and is caught, and any text other than "true" parses as false;
			// either way the click turns the switch on.
			on = Boolean.parseBoolean(msgTone.getTag().toString());
		}catch (Exception e) {}
		
		if(on){
			msgTone.setBackgroundDrawable(getResources().getDrawable(R.drawable.off_btn));
		}else{
			msgTone.setBackgroundDrawable(getResources().getDrawable(R.drawable.on_btn));
		}
		// Switching off (on was true) writes "0", switching on writes "1"; saveLoginInfo then
		// persists the setting.
		mSettings.setString("setting_message_tone", on ? "0" : "1");
		mSettings.saveLoginInfo();
		msgTone.setTag(!on);
	}
	
	public void btnMsgVibratorClick(View v){
		boolean on = false;
		try{
			on = Boolean.parseBoolean(msgVbartor.getTag().toString());
		}catch (Exception e) {}
		
		if(on){
			msgVbartor.setBackgroundDrawable(getResources().getDrawable(R.drawable.off_btn));
		}else{
			msgVbartor.setBackgroundDrawable(getResources().getDrawable(R.drawable.on_btn));
		}
		// Same scheme as the sound switch, under the vibrator key.
		mSettings.setString("setting_message_vibrator", on ? "0" : "1");
		mSettings.saveLoginInfo();
		msgVbartor.setTag(!on);
	}
}
