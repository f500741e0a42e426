/*
 * Lays out a module's data as FoundButton icons in two rows: the first four items go into fuc1 and
 * every later item into fuc2. Both constructors inflate the same layout through initFlate. setData
 * empties both rows and refills them whenever the module has at least one item.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.item.foundtemplate.FoundButton;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.talnetra.www.R;

public class IconModuleItemView extends LinearLayout implements IData {
	private LinearLayout bannerViewPage;
	private LinearLayout fuc1;
	private LinearLayout fuc2;

	public IconModuleItemView(Context context) {
		super(context);
		initFlate();
	}

	public IconModuleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFlate();
	}

	private void initFlate() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.u_found_template_1, this);
		bannerViewPage = (LinearLayout) findViewById(R.id.bannerViewPage);
		fuc1 = (LinearLayout) findViewById(R.id.fuc1);
		fuc2 = (LinearLayout) findViewById(R.id.fuc2);
	}

	@Override
	public void setCallHandler(Handler handle) {

	}

	@Override
	public void setData(Object object) {
		if (object != null) {
			IndexModuleListVo inconModule = (IndexModuleListVo) object;
			// Null or empty data leaves both rows exactly as the previous bind left them.
			if (inconModule.data != null && inconModule.data.size() > 0) {
				// Both rows are emptied first so each call rebuilds them from the new data.
				fuc1.removeAllViews();
				fuc2.removeAllViews();
				for (int i = 0; i < inconModule.data.size(); i++) {
					FoundButton foundButton = new FoundButton(getContext(),
							null);
					foundButton.setData(inconModule.data.get(i));
					// Every button gets layout weight 1, so buttons in the same row share its
					// space equally by weight.
					LayoutParams params = new LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1);
					foundButton.setLayoutParams(params);
					foundButton.setGravity(Gravity.CENTER);
					// 前四个放第一行，其余放第二行
					if (i < 4) {
						fuc1.addView(foundButton);
					} else {
						// fuc2's visibility is only ever set to VISIBLE here; a bind with four or
						// fewer items leaves it as it was, but emptied.
						fuc2.setVisibility(View.VISIBLE);
						fuc2.addView(foundButton);
					}
				}
			}
		}
	}
}
