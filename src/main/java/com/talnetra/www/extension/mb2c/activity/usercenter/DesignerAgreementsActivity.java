/*
 * Opens the designer agreement layout as a popup activity whose back button closes it.
 */
package com.talnetra.www.extension.mb2c.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;

public class DesignerAgreementsActivity extends BasePopupActivity{
	
	private Button backButton;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_designer_agreement);
		backButton = (Button) findViewById(R.id.designer_agreement_btnBack);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override public void onClick(View v) {
				// Finishing returns the user to the screen that started this activity.
				finish();
			}
		});
		
	}
	
}
