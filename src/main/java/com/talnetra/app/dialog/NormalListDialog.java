/*
 * Shows a centred dialog, 80% of the screen wide, with a title over a list of strings, and passes
 * a tap on a row to the click listener with its position. onCreateView builds the white rounded
 * panel. setUiBeforShow, which BaseDialog calls when the window is attached, then fills the title
 * and the list from the fields. So title() and setOnOperItemClickL take effect when they are
 * called before the dialog is shown.
 */
package com.talnetra.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.dialog.base.BaseDialog;
import com.talnetra.app.dialog.listener.OnOperItemClickL;

/**
 * 居中的列表对话框:标题与各项,点击一项交给 OnOperItemClickL。
 */
public class NormalListDialog extends BaseDialog<NormalListDialog> {

	private String[] items;
	private String title;
	private TextView tv_title;
	private ListView lv;
	private OnOperItemClickL onOperItemClickL;

	public NormalListDialog(Context context, String[] items) {
		super(context);
		this.items = items;
		// Default title from a string resource; title() replaces it.
		this.title = context.getString(R.string.action_sheet_title);
		// Example: on a screen 1080 px wide, BaseDialog makes the window and its content 864 px
		// wide.
		widthScale(0.8f);
	}

	public NormalListDialog title(String title) {
		this.title = title;
		return this;
	}

	public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
		this.onOperItemClickL = onOperItemClickL;
	}

	@Override
	public View onCreateView() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		// A 5 dp corner radius; at density 3 this is 15 px.
		bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm));
		root.setBackgroundDrawable(bg);
		tv_title = new TextView(context);
		tv_title.setGravity(Gravity.CENTER_VERTICAL);
		tv_title.setTextColor(Color.parseColor("#333333"));
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
		tv_title.setPadding(pad, pad, pad, pad);
		root.addView(tv_title);
		lv = new ListView(context);
		root.addView(lv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	public void setUiBeforShow() {
		// Runs after onCreateView, so tv_title and lv already exist here.
		tv_title.setText(title);
		lv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no listener set a tap does nothing, and this dialog does not close itself
				// on a tap either way.
				if (onOperItemClickL != null) {
					onOperItemClickL.onOperItemClick(parent, view, position, id);
				}
			}
		});
	}
}
