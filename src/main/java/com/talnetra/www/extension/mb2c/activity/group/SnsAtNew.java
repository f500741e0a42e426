/*
 * A contact picker: the rows come from SnsAtAdapterNew, and each tap flips the contact's expanded
 * flag, which serves here as the selection mark, and updates the row's check box to match. The OK
 * button builds mention text from the flagged contacts and returns it; the back button finishes
 * without setting a result.
 */
package com.talnetra.www.extension.mb2c.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.extension.mb2c.adapter.SnsAtAdapterNew;
import com.talnetra.www.model.Contact;

/**
 * 选择要 @ 的联系人：点一行勾选或取消，确定后以 "result" 返回 "@姓名{企业},@姓名{企业}"（RESULT_OK），
 * 由发动态、回复的页面接在正文后。
 */
public class SnsAtNew extends BaseActivity {
	private SnsAtAdapterNew adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mb2c_sns_at_new);
		adapter = new SnsAtAdapterNew(this);
		ListView list = (ListView) findViewById(R.id.sns_at_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Contact c = adapter.getItem(position);
				// The mark is kept on the Contact because atText reads it from the adapter's list;
				// the check box is set here so the row shows the change at once.
				c.setExpanded(!c.isExpanded());
				((CheckBox) view.findViewById(R.id.cbBox)).setChecked(c.isExpanded());
			}
		});
		findViewById(R.id.sns_at_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.sns_at_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("result", atText());
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	/** 所勾选的联系人，依列表次序，以逗号隔开 */
	String atText() {
		StringBuilder res = new StringBuilder();
		for (Contact c : adapter.getList()) {
			if (c.isExpanded()) {
				// A comma goes before every entry but the first, so two picks give "@A{x},@B{y}"
				// and none gives an empty string.
				if (res.length() > 0) {
					res.append(",");
				}
				res.append("@").append(c.getChName()).append("{").append(c.getEname()).append("}");
			}
		}
		return res.toString();
	}
}
