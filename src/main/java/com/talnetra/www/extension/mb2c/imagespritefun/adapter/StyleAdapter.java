/*
 * Shows each object of a JSON array as a one-line, centred, bordered TextView labelled with its
 * "name". getItem and getItemId carry no data, so callers read a cell's meaning from its tags: the
 * plain tag holds the "id", R.id.name holds the name, and R.id.is_style_selected is reset to false
 * on every bind.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StyleAdapter extends BaseAdapter {
	private JSONArray jsonArray;
	private Context context;

	public StyleAdapter(JSONArray jsArray, Context ctx) {
		this.jsonArray = jsArray;
		// Each entry's name is read and discarded; a JSONException is only printed, so
		// construction continues past bad entries.
		for (int i = 0; i < jsArray.length(); i++) {
			try {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				obj.getString("name");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		this.context = ctx;
	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int id=0;
		String name = "";
		String nameOri="";
		try {
			JSONObject obj = (JSONObject) jsonArray.get(position);
			name = obj.getString("name");
			nameOri=name ;
			id = obj.getInt("id");
		} catch (JSONException e) {
			// On failure the cell keeps id 0 and an empty name.
			e.printStackTrace();
		}
		TextView tv;
		if (convertView == null) {
			tv = new TextView(context);
		} else {
			tv = (TextView) convertView;
		}
		tv.setGravity(Gravity.CENTER);
		// 35 dp converted to pixels; at density 2.0 this is 70.
		tv.setHeight((int) (35 * MainSprite.density));
		tv.setMaxLines(1);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setTag(Integer.valueOf(id));
		tv.setText(name);
		// Resets the selection state, since a recycled view may still carry a value from its
		// previous row.
		tv.setTag(R.id.is_style_selected, Boolean.valueOf(false));
		tv.setTag(R.id.name, nameOri);
		Drawable d = context.getResources().getDrawable(R.drawable.text_view_border);
		tv.setBackgroundDrawable(d);
		return tv;
	}

}
