/*
 * Shows the stored common phrases as a list and lets the user pick one. A tap copies the phrase
 * into the non-editable field and remembers it. The confirm button returns it to the caller as the
 * "result" extra with RESULT_OK. If nothing has been picked, the button shows a prompt and the
 * screen stays open.
 */
package com.talnetra.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.adapter.CommonLanguageAdapter;
import com.talnetra.www.common.Utils;

import java.util.List;

/**
 *常用语
 */

public class ActCommonLanguage extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from FaFa when the activity is constructed and passed unchanged to the adapter.
	 */
	private List<String> list = FaFa.getCommonLanguege();
	private EditText commonText;
	private ListView commonList;
	private CommonLanguageAdapter<String> commonAdapter;
	private Button commonButton;
	/**
	 * Stays empty until a list item is tapped; onClick uses this, not the field text, to decide.
	 */
	private String commonLanguege = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_language);
		findControl();
		setData();
	}

	private void findControl(){
		commonText = (EditText) findViewById(R.id.lvcommonLanguegeText);
		commonList = (ListView) findViewById(R.id.lvCommonLanguege);
		commonButton = (Button) findViewById(R.id.commonLanguegeOk);
		commonAdapter = new CommonLanguageAdapter<String>(this, R.layout.simple_list_item, list);
	}
	
	private void setData(){
		// Disabled so the field only ever shows a phrase picked from the list.
		commonText.setEnabled(false);
		commonButton.setOnClickListener(this);
		commonList.setAdapter(commonAdapter);
		commonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String comStr = commonAdapter.getItem(position);
				commonText.setText(comStr);
				commonLanguege = comStr;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Without a selection, a toast-style message is shown and no result is set.
		if (Utils.stringIsNull(commonLanguege)) {
			Utils.showMsg(this, "请选择常用语", false);
		} else {
			Intent i = new Intent();
			i.putExtra("result", commonLanguege);
			setResult(RESULT_OK, i);
			finish();
		}
	}
}
